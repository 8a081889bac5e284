package app.routing

import xh.d0_2

class FailedRouteTracker {

    private val failedRoutes = LinkedHashSet<d0_2>()

    @Synchronized
    fun unmarkFailed(route: d0_2) {
        failedRoutes.remove(route)
    }

    @Synchronized
    fun markFailed(failedRoute: d0_2) {
        failedRoutes.add(failedRoute)
    }

    @Synchronized
    fun isFailed(route: d0_2): Boolean = route in failedRoutes
}

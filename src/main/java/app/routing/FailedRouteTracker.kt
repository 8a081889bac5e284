/*
 * Records okhttp Routes marked as failed in a synchronized set; repeated marks keep one entry, and
 * unmarking clears isFailed.
 */
package app.routing

import okhttp3.Route

class FailedRouteTracker {

    private val failedRoutes = LinkedHashSet<Route>()

    @Synchronized
    fun unmarkFailed(route: Route) {
        failedRoutes.remove(route)
    }

    @Synchronized
    fun markFailed(failedRoute: Route) {
        failedRoutes.add(failedRoute)
    }

    @Synchronized
    fun isFailed(route: Route): Boolean = route in failedRoutes
}

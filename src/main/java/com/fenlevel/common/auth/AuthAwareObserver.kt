package com.fenlevel.common.auth

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.fenlevel.common.R
import com.fenlevel.common.Resource
import com.fenlevel.navigation.extension.safeNavigate

/**
 * Token validation errors start a token refresh instead of reaching handleResult. Subclasses only
 * see every other result.
 */
abstract class AuthAwareObserver<T>(
    private val fragment: Fragment
) : Observer<Resource<T>?> {

    abstract fun handleSuccessfulAuthRefresh()

    abstract fun handleResult(result: Resource<T>)

    /*
        Observer passed to the auth manager for checking state of refresh token handling
     */
    private val tokenRefreshStateObserver =
        AuthManager.createStandardTokenRefreshStateObserver(
            fragment,
            handleSuccessfulAuthRefresh = this::handleSuccessfulAuthRefresh,
            handleFailedAuthRefresh = this::handleFailedAuthRefresh
        )

    /*
        Default behaviour for continued auth error is to return to Explore page, but can be overridden
     */
    open fun handleFailedAuthRefresh() {
        // findNavController throws if the fragment is not hosted in a NavHostFragment.
        val navController = fragment.findNavController()
        navController.safeNavigate(R.id.fragment_explore)
    }

    private fun Resource<T>.isErrorCausedByTokenValidationException(): Boolean =
        this is Resource.Error &&
                error.isErrorCausedByTokenValidationException()

    /**
     * Final so subclasses cannot skip the token error check.
     */
    final override fun onChanged(t: Resource<T>?) {
        // A combined LiveData holds null until each of its sources has a value; the screen stays as it is.
        t ?: return
        when {
            t.isErrorCausedByTokenValidationException() -> {
                AuthManager.initiateTokenRefreshIfNeeded(
                    fragment,
                    tokenRefreshStateObserver,
                    fragment.lifecycleScope
                )
            }
            else -> handleResult(t)
        }
    }
}

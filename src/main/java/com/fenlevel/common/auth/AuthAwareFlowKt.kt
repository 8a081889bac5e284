/*
 * Adds a token-aware collector for paging load states. Each emitted CombinedLoadStates is checked
 * for a token validation failure in refresh, prepend or append. Any such failure starts a
 * fragment-scoped token refresh instead of passing the states to action. The JvmName keeps the
 * generated class name fixed for Java callers.
 */
@file:JvmName("AuthAwareFlowKt")

package com.fenlevel.common.auth

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import kotlinx.coroutines.flow.Flow

/*
    Wrap a Flow<CombinedLoadStates> (e.g. pagingFlow<Type>) to perform auth/paging checks
 */
suspend fun Flow<CombinedLoadStates>.collectAuthAwarePaging(
    fragment: Fragment,
    handleSuccessfulAuthRefresh: () -> Unit,
    action: suspend (loadStates: CombinedLoadStates) -> Unit
) {
    collect { loadStates ->
        // Potential paging errors due to access token expiring,
        val refreshLoadError = loadStates.refresh as? LoadState.Error
        val prependLoadError = loadStates.prepend as? LoadState.Error
        val appendLoadError = loadStates.append as? LoadState.Error

        // Checks run in refresh, prepend, append order and the first match wins; when a refresh is
        // started, action is not called for that emission.
        when {
            refreshLoadError?.error?.isErrorCausedByTokenValidationException() == true ->
                fragment.initiateTokenRefreshIfNeeded(handleSuccessfulAuthRefresh)
            prependLoadError?.error?.isErrorCausedByTokenValidationException() == true ->
                fragment.initiateTokenRefreshIfNeeded(handleSuccessfulAuthRefresh)
            appendLoadError?.error?.isErrorCausedByTokenValidationException() == true ->
                fragment.initiateTokenRefreshIfNeeded(handleSuccessfulAuthRefresh)
            else -> action(loadStates)
        }
    }
}

/**
 * Pairs AuthManager's standard refresh observer with the fragment's lifecycleScope.
 */
fun Fragment.initiateTokenRefreshIfNeeded(handleSuccessfulAuthRefresh: () -> Unit) {
    AuthManager.initiateTokenRefreshIfNeeded(
        this,
        AuthManager.createStandardTokenRefreshStateObserver(
            this,
            handleSuccessfulAuthRefresh
        ),
        lifecycleScope
    )
}

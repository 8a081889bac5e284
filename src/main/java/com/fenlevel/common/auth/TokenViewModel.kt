/*
 * Holds the signed-in state for the UI as LiveData and moves tokens between LocalTokenStorage and
 * the AuthenticationDataSource. useTokens loads stored tokens into the data source. When none are
 * stored and fetchGuidIfAbsent is set, it instead requests a fresh anonymous token with a signed
 * JWT. logoutAndRefreshAnonToken clears stored tokens first, then stores either the anonymous
 * token that logout returns or, if that throws, a newly requested one. Each path catches
 * exceptions and still runs its callback.
 */
package com.fenlevel.common.auth

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenlevel.common.Resource
import com.fenlevel.common.util.OpenForTesting
import com.fenlevel.shared.Data
import com.fenlevel.shared.authentication.AuthenticationDataSource
import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import kotlinx.coroutines.launch

@OpenForTesting
open class TokenViewModel(
    application: Application,
    val authenticationDataSource: AuthenticationDataSource
) : AndroidViewModel(application) {

    constructor(application: Application) : this(
        application,
        Data.provideAuthenticationDataSource()
    )

    /**
     * Has no value until useTokens, setUserToken or removeTokens assigns one. useTokens reads it
     * to skip loading when a user token is already held.
     */
    private val _userToken = MutableLiveData<Resource<UserToken?>>()

    /**
     * Publishes Success(null) so observers see the signed-out state at once. Setting value needs
     * the main thread, which viewModelScope's default dispatcher provides.
     */
    private fun removeTokens() {
        LocalTokenStorage.removeUserToken(getApplication())
        LocalTokenStorage.removeAnonymousTokenGuid(getApplication())
        _userToken.value = Resource.Success(null)
    }

    /**
     * Reads the data source, not the LiveData. isCurrentlyLoggedIn depends on this value.
     */
    fun getCurrentUserToken() = authenticationDataSource.currentUserToken

    fun getGuid(context: Context) = LocalTokenStorage.retrieveAnonymousTokenGuid(context)

    fun getUserId(context: Context) = LocalTokenStorage.getUserId(context)

    val userToken: LiveData<Resource<UserToken?>> get() = _userToken

    fun isCurrentlyLoggedIn(): Boolean = getCurrentUserToken() != null

    fun logoutAndRefreshAnonToken(callback: (() -> Unit)? = null) {
        viewModelScope.launch {
            // Removal happens before the network call, so the user is signed out locally even if
            // logout fails.
            removeTokens()

            try {
                val result = authenticationDataSource.logout()
                LocalTokenStorage.storeAnonymousTokenGuid(
                    getApplication(),
                    result
                )
                callback?.invoke()
            } catch (e: Exception) {
                // Logout failed: request a fresh anonymous token instead
                try {
                    val signedJwt = ApiHelpers.createSignedJwt()
                    val newAnonToken = authenticationDataSource.getAnonymousToken(signedJwt)
                    LocalTokenStorage.storeAnonymousTokenGuid(
                        getApplication(),
                        newAnonToken
                    )
                } catch (e2: Exception) {
                }
                callback?.invoke()
            }
        }
    }

    /**
     * Publishes the data source's token, whereas useTokens publishes the token rebuilt from
     * storage.
     */
    fun setUserToken() {
        val userToken = authenticationDataSource.currentUserToken
        _userToken.value = Resource.Success(userToken)
    }

    fun storeUserToken(context: Context, userToken: UserToken) {
        LocalTokenStorage.storeUserToken(context, userToken)
    }

    /**
     * Branches are checked in order: a held user token, then a stored anonymous token, then
     * fetching if allowed, else only the callback. For example, on a first launch with
     * fetchGuidIfAbsent false, nothing is loaded and only the callback runs.
     */
    fun useTokens(context: Context, fetchGuidIfAbsent: Boolean, callback: (() -> Unit)? = null) {
        val currentToken = _userToken.value?.data()

        when {
            currentToken != null -> {
                callback?.invoke()
            }
            LocalTokenStorage.hasAnonymousTokenGuid(context) -> {
                // Set before launching so observers see Loading before the coroutine resumes.
                _userToken.value = Resource.Loading()
                viewModelScope.launch {
                    try {
                        val retrievedGuid =
                            LocalTokenStorage.retrieveAnonymousTokenGuid(context) ?: ""
                        val anonymousToken = AnonymousToken(retrievedGuid)
                        // This is null for an anonymous-only session, and the data source receives
                        // it as-is alongside the anonymous token.
                        val userToken = LocalTokenStorage.recreateUserToken(context)
                        _userToken.value = Resource.Success(userToken)
                        authenticationDataSource.useTokens(anonymousToken, userToken)
                        callback?.invoke()
                    } catch (e: Exception) {
                        callback?.invoke()
                    }
                }
            }
            // This branch stores the new anonymous token but never updates _userToken, which keeps
            // whatever value it had.
            fetchGuidIfAbsent -> {
                viewModelScope.launch {
                    try {
                        val signedJwt = ApiHelpers.createSignedJwt()
                        val newGuid = authenticationDataSource.getAnonymousToken(signedJwt)
                        LocalTokenStorage.storeAnonymousTokenGuid(context, newGuid)
                        val newUserToken = LocalTokenStorage.recreateUserToken(context)
                        authenticationDataSource.useTokens(newGuid, newUserToken)
                        callback?.invoke()
                    } catch (e: Exception) {
                        callback?.invoke()
                    }
                }
            }
            else -> callback?.invoke()
        }
    }
}

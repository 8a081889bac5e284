package com.fenlevel.common.auth

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.fenlevel.common.R
import com.fenlevel.common.SessionShopViewModel
import com.fenlevel.common.myplus.MyPlusViewModel
import com.fenlevel.common.payments.PaymentsViewModel
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.Data
import com.fenlevel.shared.authentication.AuthenticationDataSource
import com.fenlevel.shared.model.Link
import com.fenlevel.shared.plus.model.State
import com.fenlevel.shared.util.Constants
import com.fenlevel.shared.util.SignUpEventSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Facilitates app-wide login, user token refresh and logout operations, and signals their results
 * to consumers.
 */
object AuthManager {

    private val _loginState = MutableLiveData(LoginState.LOGIN_IDLE)
    val loginState: LiveData<LoginState>
        get() = _loginState

    private val _tokenRefreshState = MutableLiveData(TokenRefreshState.REFRESH_IDLE)
    val tokenRefreshState: LiveData<TokenRefreshState>
        get() = _tokenRefreshState

    private val _logoutState = MutableLiveData(LogoutState.LOGOUT_IDLE)
    val logoutState: LiveData<LogoutState>
        get() = _logoutState

    internal val authRepo: AuthenticationDataSource = Data.provideAuthenticationDataSource()

    /**
     * These keys must match the argument names the web dialog destination reads from its bundle.
     */
    private const val TOKEN_NAV_ARG = "token"
    private const val WEB_URL_NAV_ARG = "webUrl"
    private const val SCREEN_TITLE_NAV_ARG = "screenTitle"
    private const val SOURCE_TRACKER_NAV_ARG = "signUpEventSource"
    private const val IS_VALIDATING_LOYALTY = "isValidatingLoyalty"

    /**
     * Creates a standard, basic user token refresh state observer which will take defined actions
     * when a token refresh is completed or fails. Once the refresh succeeds or fails, this observer
     * removes itself from the token refresh state's observers. Failed token refresh will trigger
     * a logout (using AuthManager.logout()) with the failure callback run on its completion.
     *
     * @param fragment Fragment which this user token refresh state observer is bound to
     * @param handleSuccessfulAuthRefresh Callback to invoke when the user token refresh succeeds
     * @param handleFailedAuthRefresh Callback to invoke after logout when the user token refresh
     *        fails. Default: navigate to the explore screen
     *
     * @return An observer ready to add to AuthManager.tokenRefreshState, or any other LiveData
     *         provider of the same token refresh state type
     */
    fun createStandardTokenRefreshStateObserver(
        fragment: Fragment,
        handleSuccessfulAuthRefresh: () -> Unit,
        handleFailedAuthRefresh: () -> Unit = { fragment.findNavController().safeNavigate(R.id.fragment_explore) }
    ) = object : Observer<TokenRefreshState> {
        // The observer is one-shot: it removes itself after the first terminal state, so it must
        // be re-added for each refresh.
        override fun onChanged(refreshState: TokenRefreshState) {
            when (refreshState) {
                TokenRefreshState.REFRESH_SUCCEEDED -> {
                    handleSuccessfulAuthRefresh()
                    tokenRefreshState.removeObserver(this)
                }
                TokenRefreshState.REFRESH_IDLE,
                TokenRefreshState.REFRESH_IN_PROGRESS -> {}
                TokenRefreshState.REFRESH_FAILED_OR_CANCELLED -> {
                    // handleFailedAuthRefresh runs only after logout has finished switching to the
                    // anonymous token.
                    logout(fragment, handleFailedAuthRefresh)
                    tokenRefreshState.removeObserver(this)
                }
            }
        }
    }

    /**
     * Starts a user token refresh in the given coroutine scope, unless one is already in progress.
     * When successful, stores and signals the new user token through the activity's
     * TokenViewModel, then reports the result through the token refresh state.
     *
     * @param fragment Consumer fragment
     * @param tokenRefreshStateObserver A post-refresh observer of the current token refresh state
     * @param coroutineScope Coroutine scope calling the refresh operation
     *
     * @see tokenRefreshState
     */
    fun initiateTokenRefreshIfNeeded(
        fragment: Fragment,
        tokenRefreshStateObserver: Observer<TokenRefreshState>,
        coroutineScope: CoroutineScope
    ) {
        // A second call while a refresh is running returns here without attaching its observer, so
        // only the first caller's observer receives the result.
        if (tokenRefreshState.value == TokenRefreshState.REFRESH_IN_PROGRESS) return

        // The state is set before observing so the observer's first delivery is IN_PROGRESS, which
        // it ignores, rather than a leftover SUCCEEDED or FAILED from an earlier refresh that
        // would fire its callbacks at once.
        _tokenRefreshState.value = TokenRefreshState.REFRESH_IN_PROGRESS
        // Bound to the fragment's lifecycle, so the observer only receives values while the
        // fragment is started and is dropped when it is destroyed.
        tokenRefreshState.observe(fragment, tokenRefreshStateObserver)

        coroutineScope.launch {
            try {
                val newUserToken = authRepo.refreshUserToken()
                // Resolved inside the coroutine; if the fragment is detached by then,
                // requireContext throws and the catch reports the refresh as failed.
                val tokenViewModel: TokenViewModel by fragment.activityViewModels()

                // Store & signal new token
                tokenViewModel.storeUserToken(fragment.requireContext(), newUserToken)
                tokenViewModel.setUserToken()

                // postValue is used because the coroutine may not run on the main thread; the
                // value reaches observers on a later main-thread pass.
                _tokenRefreshState.postValue(TokenRefreshState.REFRESH_SUCCEEDED)
            } catch (e: Exception) {
                // Catching Exception also catches coroutine cancellation, so a cancelled refresh
                // is reported as FAILED_OR_CANCELLED too.
                _tokenRefreshState.postValue(TokenRefreshState.REFRESH_FAILED_OR_CANCELLED)
            }
        }
    }

    /**
     * Logout flow, involving clearing existing shop IDs, clearing Plus details locally, handling
     * logout for payments, and switching back to an anonymous token.
     *
     * @param originFragment Fragment whose activity-scoped view models are used for the logout
     * @param onComplete Optional callback run once the logout has completed
     *
     * @see TokenViewModel.logoutAndRefreshAnonToken
     */
    fun logout(
        originFragment: Fragment,
        onComplete: (() -> Unit)? = null
    ){
        // setValue must run on the main thread, so logout must be called from it.
        _logoutState.value = LogoutState.LOGOUT_IN_PROGRESS

        val sessionShopViewModel: SessionShopViewModel by originFragment.activityViewModels()
        val myPlusViewModel: MyPlusViewModel by originFragment.activityViewModels()
        val tokenViewModel: TokenViewModel by originFragment.activityViewModels()
        val paymentsViewModel: PaymentsViewModel by originFragment.activityViewModels()

        // Local shop, Plus and payment data is cleared at once, before the anonymous token request
        // starts.
        sessionShopViewModel.clearAllShopIds()
        myPlusViewModel.removePlusDetails()
        paymentsViewModel.handleLogout()

        // LOGOUT_SUCCEEDED and onComplete both wait for this callback, not for the local clearing
        // above.
        tokenViewModel.logoutAndRefreshAnonToken {
            _logoutState.value = LogoutState.LOGOUT_SUCCEEDED
            onComplete?.invoke()
        }
    }

    /**
     * Reported when the application is opening the Auth web view (in any dialog) to begin the login
     * flow.
     */
    fun notifyLoginRequest() {
        // setValue notifies observers even when the value is unchanged, so this check stops
        // repeated login requests from emitting IN_PROGRESS again.
        if (_loginState.value != LoginState.LOGIN_IN_PROGRESS) {
            _loginState.value = LoginState.LOGIN_IN_PROGRESS
        }
    }

    /**
     * Reported when the authenticated web view has closed (in any dialog).
     *
     * @param success Login succeeded?
     */
    fun notifyLoginResult(success: Boolean) {
        // Main-thread only, like every setValue in this object.
        _loginState.value =
            if(success) LoginState.LOGIN_SUCCEEDED
            else LoginState.LOGIN_FAILED_OR_CANCELLED
    }

    /**
     * Reported when a standard user token refresh completes, whether successfully or not.
     *
     * @param success Refresh succeeded?
     */
    fun notifyTokenRefreshResult(success: Boolean) {
        // Sets the state whether or not a refresh is in progress, and reaches observers added
        // through createStandardTokenRefreshStateObserver.
        _tokenRefreshState.value =
            if(success) TokenRefreshState.REFRESH_SUCCEEDED
            else TokenRefreshState.REFRESH_FAILED_OR_CANCELLED
    }

    /**
     * Shows the complete-registration web flow when the user's Plus details are awaiting
     * registration and carry a registration link, or the login screen otherwise.
     */
    fun showLoginOrCompleteRegistrationScreen(
        originFragment: Fragment,
        signUpEventSource: SignUpEventSource,
    ) {
        val myplusViewModel: MyPlusViewModel by originFragment.activityViewModels()
        // Missing details or missing data lead to the login screen below.
        val myPlusDetails = myplusViewModel.myplusDetails.value?.data()

        // The registration link may be missing, in which case the login screen is shown
        myPlusDetails?.let {
            if(myPlusDetails.state == State.TO_REGISTER &&
                myPlusDetails.completeRegistrationLink != null) {
                showCompleteRegistrationScreen(originFragment, myPlusDetails.completeRegistrationLink!!)
                return
            }
        }

        showLoginScreen(originFragment, signUpEventSource) // generic case!
    }

    /**
     * Shows the email validation web flow when the user's Plus details are awaiting validation
     * and carry a validation link, or the login screen otherwise.
     */
    fun showLoginOrValidateEmailScreen(
        originFragment: Fragment,
        signUpEventSource: SignUpEventSource,
    ) {
        val myPlusViewModel: MyPlusViewModel by originFragment.activityViewModels()
        val myPlusDetails = myPlusViewModel.myplusDetails.value?.data()

        // The validation link may be missing, in which case the login screen is shown
        myPlusDetails?.let {
            if(it.state == State.TO_VALIDATE && myPlusDetails.validateRegistrationLink != null) {
                showCompleteRegistrationScreen(originFragment, myPlusDetails.validateRegistrationLink!!, true)
                return
            }
        }

        showLoginScreen(originFragment, signUpEventSource) // generic case!
    }

    /**
     * Launches the web flow named by the given link in the web dialog.
     *
     * @param originFragment Fragment spawning this flow
     * @param link Link naming the target web page in which the flow will occur
     * @param isValidatingLoyalty Whether the flow validates the user's email. Default: false
     */
    private fun showCompleteRegistrationScreen(
        originFragment: Fragment,
        link: Link,
        isValidatingLoyalty: Boolean = false
    ){
        // The login state is marked IN_PROGRESS before navigating, so observers see it while the
        // web dialog is open.
        _loginState.value = LoginState.LOGIN_IN_PROGRESS

        val bundle = Bundle()
        bundle.putString(WEB_URL_NAV_ARG, link.webUrl)
        // A missing destination title becomes an empty title.
        bundle.putString(SCREEN_TITLE_NAV_ARG, link.destinationTitle ?: "")
        bundle.putString(TOKEN_NAV_ARG, "")
        bundle.putBoolean(IS_VALIDATING_LOYALTY, isValidatingLoyalty)
        originFragment.findNavController()
            .navigate(R.id.dialog_web, bundle)
    }

    /**
     * Launches the Login webflow from any consumer screen which chooses to invoke it, giving all
     * sign-in triggers a simple interface.
     *
     * @param originFragment The fragment starting the flow. At the end, user is presumed
     *        to return to this fragment.
     * @param signUpEventSource The source from which the flow was triggered, passed with the flow
     *        bundle
     */
    fun showLoginScreen(
        originFragment: Fragment,
        signUpEventSource: SignUpEventSource
    ){
        _loginState.value = LoginState.LOGIN_IN_PROGRESS

        val bundle = Bundle()
        bundle.putString(WEB_URL_NAV_ARG, Constants.LOGIN_URL)
        bundle.putString(SCREEN_TITLE_NAV_ARG, originFragment.getString(R.string.action_sign_in))
        bundle.putString(TOKEN_NAV_ARG, "")
        // The source is passed as its string form.
        bundle.putString(SOURCE_TRACKER_NAV_ARG, signUpEventSource.toString())
        originFragment.findNavController().navigate(R.id.dialog_web, bundle)
    }

    /**
     * Launches the Upgrade to Plus webflow from any consumer screen which chooses to invoke it.
     *
     * @param originFragment The fragment starting the flow. At the end, user is presumed to return
     *        to this fragment.
     */
    fun showLoyaltyUpgradeScreen(originFragment: Fragment) {
        _loginState.value = LoginState.LOGIN_IN_PROGRESS

        val bundle = Bundle()
        bundle.putString(WEB_URL_NAV_ARG, Constants.UPGRADE_URL)
        bundle.putString(SCREEN_TITLE_NAV_ARG, originFragment.getString(R.string.action_upgrade_to_plus))
        bundle.putString(TOKEN_NAV_ARG, "")
        originFragment.findNavController().navigate(R.id.dialog_web, bundle)
    }
}

/*
 * Robolectric test of AuthAwareObserver against Host's server. It signs in through the web sign-in
 * form, leaves the data source holding a refresh token that cannot refresh, then feeds the
 * observer an ordinary error followed by a TokenValidationException. The ordinary error must reach
 * handleResult. The token error must not; instead it triggers a refresh whose failure logs the
 * user out and navigates to Explore. signInCode and idleUntil are the helpers this flow needs.
 */
package com.fenlevel.common.auth

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import com.fenlevel.common.R
import com.fenlevel.common.Resource
import com.fenlevel.shared.util.TokenValidationException
import com.fenlevel.testing.Host
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthAwareObserverTest {
    class Screen : Fragment()

    @Before
    fun start() = Host.start()

    /** The code the server's sign-in page sends the web view to (webview/token/<code>). */
    private fun signInCode(email: String): String {
        val form = URL("${Host.server.baseUrl}/webview/signin").openConnection() as HttpURLConnection
        /**
         * Redirects are not followed, so the redirect's Location header, which ends in the code,
         * can be read.
         */
        form.instanceFollowRedirects = false
        form.requestMethod = "POST"
        form.doOutput = true
        form.outputStream.use { it.write("email=$email".toByteArray()) }
        return form.getHeaderField("Location").substringAfterLast('/')
    }

    private fun idleUntil(done: () -> Boolean) {
        // Polls for up to ten seconds, idling the main looper and sleeping so work on other
        // threads can progress; on timeout it simply returns and the assertions then fail.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aTokenValidationErrorRefreshesTheTokenAndAFailedRefreshLogsOut() {
        // The theme is set before setup so that onCreate and the inflated views use it.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.Theme_Brand) }.setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        // Explore is a destination here because logout is expected to navigate there.
        host.navController.graph = host.navController.createGraph(startDestination = R.id.fragment_plus) {
            fragment<Screen>(R.id.fragment_plus)
            fragment<Screen>(R.id.fragment_explore)
        }
        // Idling creates the start fragment so that primaryNavigationFragment is not null.
        shadowOf(Looper.getMainLooper()).idle()
        val screen = host.childFragmentManager.primaryNavigationFragment!!

        // Signed in as the web sign-in leaves the app; the server has since forgotten the refresh token.
        val tokens = ViewModelProvider(activity)[TokenViewModel::class.java]
        val auth = tokens.authenticationDataSource
        val anonymous = runBlocking { auth.getAnonymousToken("jwt") }
        auth.useTokens(anonymous, null)
        val signedIn = runBlocking { auth.getUserToken(signInCode("reader@example.com")) }
        // The data source keeps the altered token, while the view model below stores the original
        // one.
        auth.useTokens(anonymous, signedIn.copy(refreshToken = "forgotten"))
        tokens.storeUserToken(activity, signedIn)
        tokens.setUserToken()

        val results = mutableListOf<Resource<String>>()
        val pageResult = MutableLiveData<Resource<String>>()
        // handleSuccessfulAuthRefresh is left empty because the refresh here is meant to fail.
        pageResult.observe(screen, object : AuthAwareObserver<String>(screen) {
            override fun handleSuccessfulAuthRefresh() {}
            override fun handleResult(result: Resource<String>) { results += result }
        })
        val otherError = Resource.Error<String>(IOException("timeout"))
        pageResult.value = otherError
        // A token error follows the ordinary one; only the first should reach results.
        pageResult.value = Resource.Error(TokenValidationException("Invalid user token detected remotely", null, true))
        idleUntil { host.navController.currentDestination?.id == R.id.fragment_explore }

        assertEquals(listOf(otherError), results)
        assertEquals(TokenRefreshState.REFRESH_FAILED_OR_CANCELLED, AuthManager.tokenRefreshState.value)
        assertEquals(LogoutState.LOGOUT_SUCCEEDED, AuthManager.logoutState.value)
        assertEquals(R.id.fragment_explore, host.navController.currentDestination?.id)
        assertFalse(tokens.isCurrentlyLoggedIn())
        // After logout the user token reads as Success(null), and the guid falls back to the
        // anonymous token.
        assertEquals(Resource.Success(null), tokens.userToken.value)
        assertEquals(auth.getCurrentAnonymousToken().token, tokens.getGuid(activity))
    }
}

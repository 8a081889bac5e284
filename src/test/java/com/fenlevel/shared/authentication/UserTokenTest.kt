/*
 * Checks how an expired or replaced user token shows up through a review request, and that a
 * refresh recovers. It relies on the fresh anonymous session from Host.start and on Host.signIn
 * for a user token issued by the test server.
 */
package com.fenlevel.shared.authentication

import com.fenlevel.shared.Data
import com.fenlevel.shared.util.TokenValidationException
import com.fenlevel.testing.Host
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserTokenTest {
    @Before
    fun startHost() = Host.start()

    @Test
    fun anExpiredOrReplacedUserTokenIsRefusedAndARefreshRecovers() = runBlocking {
        val auth = Data.provideAuthenticationDataSource()
        val reviews = Data.provideReviewDataSource()
        val signedIn = Host.signIn("reader@example.com")

        // A stored token that has expired since it was issued.
        auth.useTokens(auth.currentAnonymousToken, signedIn.copy(expires = "2020-01-01 09:00:00"))
        val expired = runCatching { reviews.getReviewPermissions() }.exceptionOrNull() as TokenValidationException
        // Detected by the app itself, not by the server.
        assertFalse(expired.wasRemoteDetection)

        // The refresh replaces the stored user token with a new one from the server.
        auth.refreshUserToken()
        assertTrue(reviews.getReviewPermissions().canWriteReviews)

        // The token the refresh replaced is refused by the server.
        auth.useTokens(auth.currentAnonymousToken, signedIn)
        val replaced = runCatching { reviews.getReviewPermissions() }.exceptionOrNull() as TokenValidationException
        assertTrue(replaced.wasRemoteDetection)
    }
}

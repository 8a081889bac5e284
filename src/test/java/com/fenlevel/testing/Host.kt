package com.fenlevel.testing

import android.content.ContentProvider
import android.content.pm.PackageManager
import androidkeystore.AndroidKeyStoreProvider
import androidx.test.core.app.ApplicationProvider
import apiserver.ApiServer
import com.fenlevel.shared.Data
import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.util.ApiEnv
import com.fenlevel.shared.util.Constants
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.UUID
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import org.robolectric.Robolectric

/**
 * The host side of a test: what the phone and its system provide before the app's own code runs,
 * and the API server stand-in in place of the real server.
 */
object Host {
    /** One stand-in server for the run; the app's URLs are pointed at it before Constants is first read. */
    val server: ApiServer by lazy {
        ApiServer.start().also { System.setProperty("fenlevel.api.url", it.baseUrl) }
    }

    /**
     * Also sets up the data layer as the app's Application does and starts each test on a fresh
     * anonymous session, as the app does when it restores a stored GUID (Data's singletons outlive a test).
     */
    fun start() {
        AndroidKeyStoreProvider.install()
        // A new process has no FirebaseApp yet (the manifest's FirebaseInitProvider makes it), nor
        // the Remote Config caches of an earlier one.
        FirebaseApp.clearInstancesForTest()
        ConfigCacheClient.clearInstancesForTest()
        ConfigStorageClient.clearInstancesForTest()
        startManifestProviders()
        server
        Data.SITE_ID = 1
        Data.API_ENV = ApiEnv.LIVE
        Data.provideAuthenticationDataSource().useTokens(AnonymousToken(UUID.randomUUID().toString()), null)
    }

    /** Signs in on the stand-in's web sign-in page, as in the app's web view, and swaps the code for a user token. */
    suspend fun signIn(email: String): UserToken {
        val page = URL(Constants.LOGIN_URL).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        page.requestMethod = "POST"
        page.doOutput = true
        page.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        page.outputStream.use { it.write("email=${URLEncoder.encode(email, "UTF-8")}".toByteArray()) }
        val code = page.getHeaderField("Location").substringAfter(Constants.WEBVIEW_INTERCEPT_TOKEN_PATH)
        return Data.provideAuthenticationDataSource().getUserToken(code)
    }

    /**
     * The system creates each ContentProvider the manifest declares (such as androidx.startup's
     * InitializationProvider) before Application.onCreate; Robolectric does not, so it is done here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun startManifestProviders() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS)
        info.providers?.forEach {
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
    }
}

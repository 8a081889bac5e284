package com.fenlevel.testing

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import androidkeystore.AndroidKeyStoreProvider
import androidx.test.core.app.ApplicationProvider
import apiserver.ApiServer
import com.fenlevel.common.auth.LocalTokenStorage
import com.fenlevel.shared.Data
import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.util.ApiEnv
import com.fenlevel.shared.util.Constants
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import java.util.UUID
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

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
     * What the phone does before the app's Application.onCreate (ShadowAppStart runs it): the key
     * store, the API stand-in in place of the server, and the manifest's ContentProviders.
     */
    fun boot() {
        AndroidKeyStoreProvider.install()
        server
        // A new process has no FirebaseApp yet (the manifest's FirebaseInitProvider makes it), nor the Remote
        // Config caches and data layer of an earlier one; this JVM keeps the last test's.
        FirebaseApp.clearInstancesForTest()
        ConfigCacheClient.clearInstancesForTest()
        ConfigStorageClient.clearInstancesForTest()
        Data::class.java.declaredFields.filter { it.type.name.endsWith("DataSource") }.forEach {
            it.isAccessible = true
            it.set(null, null)
        }
        startManifestProviders()
    }

    /**
     * The device as an earlier run of the app leaves it: the anonymous GUID the stand-in issued then, in the
     * app's secure storage, and the books that session put in its basket. (On this host the app can't get a
     * GUID itself: the key that signs that request stays sealed.) The app's session restore finds it.
     */
    fun returningDevice(vararg basket: String) {
        val guid = (Json.parseToJsonElement(call("/oapi/create_guid", null, "{}")) as JsonObject)["data"]!!.jsonPrimitive.content
        basket.forEach { call("/anon/basket", guid, """{"isbn":"$it","quantity":1}""") }
        LocalTokenStorage.storeAnonymousTokenGuid(ApplicationProvider.getApplicationContext(), AnonymousToken(guid))
    }

    private fun call(path: String, guid: String?, body: String): String {
        val http = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        guid?.let { http.setRequestProperty("AnonGuid", it) }
        http.outputStream.use { it.write(body.toByteArray()) }
        return http.inputStream.use { it.readBytes().decodeToString() }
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

    /**
     * Lets the app load: runs the main looper (advancing its clock as time passes) until the stand-in
     * has had no request for a while and nothing is left to run now, so results from the network
     * threads have reached the screen. Gives up after [timeoutMs].
     */
    fun settle(timeoutMs: Long = 20_000) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + timeoutMs
        var quiet = 0
        while (quiet < 20 && System.currentTimeMillis() < end) {
            val answered = server.requestsAnswered
            looper.idleFor(Duration.ofMillis(50))
            Thread.sleep(25)
            quiet = if (server.requestsInFlight == 0 && server.requestsAnswered == answered && looper.isIdle) quiet + 1 else 0
        }
        looper.idle()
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

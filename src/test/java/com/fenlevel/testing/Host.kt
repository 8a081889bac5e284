package com.fenlevel.testing

import android.app.Activity
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidkeystore.AndroidKeyStoreProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import apiserver.ApiServer
import com.fenlevel.app.R
import com.fenlevel.common.auth.LocalTokenStorage
import com.fenlevel.shared.Data
import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.storage.EncryptedSharedPreferencesFactory
import com.fenlevel.shared.util.ApiEnv
import com.fenlevel.shared.util.Constants
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import java.util.UUID
import com.fenlevel.featureflag.FeatureFlagManager
import com.fenlevel.featureflag.RemoteConfigManagerProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import com.russhwolf.settings.SharedPreferencesSettings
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
        // Android's runtime gives every process a default handler for uncaught exceptions before the app runs
        // (Crashlytics passes them on to it); here it logs them, as logcat would. Without one, Crashlytics
        // ends the JVM on a background thread's exception, such as Firebase Sessions' when Robolectric binds
        // its service without a binder.
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> Log.e("AndroidRuntime", "Uncaught in ${thread.name}", e) }
        AndroidKeyStoreProvider.install()
        server
        // A new process has no FirebaseApp yet (the manifest's FirebaseInitProvider makes it), nor the Remote
        // Config caches of an earlier one, nor the ViewModel factory that holds an earlier Application, nor the
        // app's feature-flag singletons; this JVM keeps the last test's.
        FirebaseApp.clearInstancesForTest()
        ConfigCacheClient.clearInstancesForTest()
        ConfigStorageClient.clearInstancesForTest()
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        listOf(FeatureFlagManager::class.java, RemoteConfigManagerProvider::class.java).forEach {
            it.getDeclaredField("nullableInstance").apply { isAccessible = true }.set(null, null)
        }
        // Nor androidx.startup's record of the initializers it ran, and the app's settings stores are on its new
        // preferences file.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        startManifestProviders()
        Class.forName("com.fenlevel.shared.storage.SettingsKt").declaredFields.filter { it.type == Lazy::class.java }.forEach {
            it.isAccessible = true
            val store = it.get(null) as Lazy<*>
            if (store.isInitialized()) {
                SharedPreferencesSettings::class.java.getDeclaredField("delegate").apply { isAccessible = true }
                    .set(store.value, EncryptedSharedPreferencesFactory.sharedPreferences)
            }
        }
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

    /**
     * Starts the app's activity as Android does: from the launcher's intent, or, given a link, from the VIEW
     * intent a link tapped in a browser or a notification makes (each resolved through the manifest, in a new
     * task), or the [tapped] intent of a notification; an activity that restarts itself for it is followed to the
     * one it starts. Then lets it load ([settle]).
     */
    fun launch(link: String? = null, tapped: Intent? = null): Activity {
        val context = ApplicationProvider.getApplicationContext<Context>()
        var intent: Intent? = tapped ?: if (link == null) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).apply {
                val activity = context.packageManager.resolveActivity(this, 0)!!.activityInfo
                setClassName(activity.packageName, activity.name)
            }
        }
        intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        var activity: Activity
        do {
            @Suppress("UNCHECKED_CAST")
            val activityClass = Class.forName(intent!!.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            intent = if (activity.isFinishing) shadowOf(activity).peekNextStartedActivity() else null
        } while (intent?.component?.packageName == context.packageName)
        settle()
        return activity
    }

    /** The screen on top: the last destination's fragment (a dialog's too). */
    fun top(activity: Activity): Fragment =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!.childFragmentManager.fragments.last()

    /** Taps the shown text under [view] as a finger would (its nearest clickable view) and lets the app load. */
    fun tap(view: View, text: String) {
        fun find(v: View): View? = when {
            !v.isShown -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var target = find(view) ?: error("No \"$text\" in ${texts(view)}")
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()
        settle()
    }

    /** The texts under [view]: TextViews shown (and, [inWindow], drawn inside the window), in layout order. */
    fun texts(view: View, inWindow: Boolean = false): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(
            view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() && (!inWindow || view.getGlobalVisibleRect(Rect())) },
        )
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), inWindow) }
        else -> emptyList()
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

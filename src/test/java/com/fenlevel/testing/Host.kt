package com.fenlevel.testing

import android.content.ContentProvider
import android.content.pm.PackageManager
import androidkeystore.AndroidKeyStoreProvider
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import org.robolectric.Robolectric

/**
 * The host side of a test: what the phone and its system provide before the app's own code runs.
 */
object Host {
    fun start() {
        AndroidKeyStoreProvider.install()
        // A new process has no FirebaseApp yet (the manifest's FirebaseInitProvider makes it), nor
        // the Remote Config caches of an earlier one.
        FirebaseApp.clearInstancesForTest()
        ConfigCacheClient.clearInstancesForTest()
        ConfigStorageClient.clearInstancesForTest()
        startManifestProviders()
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

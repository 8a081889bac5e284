package com.fenlevel.testing

import android.content.ContentProvider
import android.content.pm.PackageManager
import androidkeystore.AndroidKeyStoreProvider
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric

/**
 * The host side of a test: what the phone and its system provide before the app's own code runs.
 */
object Host {
    fun start() {
        AndroidKeyStoreProvider.install()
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
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
    }
}

package com.fenlevel.testing

import com.fenlevel.app.util.Application
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * Robolectric hook on the manifest's Application (robolectric.properties names it): when Robolectric
 * calls its onCreate, the host's part (Host.boot) runs first, as the system's does on a phone, then
 * the app's own onCreate, unchanged.
 */
@Implements(Application::class)
class ShadowAppStart : ShadowApplication() {
    @RealObject
    private lateinit var application: Application

    @Implementation
    fun onCreate() {
        Host.boot()
        reflector(AppReflector::class.java, application).onCreate()
    }

    @ForType(Application::class)
    interface AppReflector {
        @Direct
        fun onCreate()
    }
}

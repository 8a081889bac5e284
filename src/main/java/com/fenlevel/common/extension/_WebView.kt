package com.fenlevel.common.extension

import android.webkit.WebView
import com.fenlevel.shared.Data

/**
 * Returns the default headers for web view requests.
 *
 * @param anonGuid The current anonymous GUID.
 */
fun WebView.defaultHeaders(anonGuid: String?): MutableMap<String, String> {
    val headers = mutableMapOf<String, String>()

    // The AnonGuid header is omitted when the id is null.
    anonGuid?.let { headers.put("AnonGuid", it) }

    val info = Data.deviceInfo
        // Device headers are added only once Data.deviceInfo is set. Before that, the map may be
        // empty.
        if (info != null) {
            headers.put("DeviceOSName", info.deviceOsName)
            headers.put("DeviceOSVersion", info.deviceOsVersion)
            headers.put("AppVersion", info.appVersion)
            headers.put("AppBuild", info.appBuild)
        }

    return headers
}

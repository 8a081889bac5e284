package com.fenlevel.navigation.extension

import android.net.Uri
import com.fenlevel.navigation.util.Constants

object DeepLinkUtil {

    /**
     * here we preprocess the given url and append query parameters to
     * the deep link / app links based on the certain rules implemented here
     */
    fun preprocessDeepLink(url: String, screenTitle: String?): Uri {
        // Only links of the form prefix/web?url= get the modal default. All other links only get
        // the screen title.
        return if (url.startsWith(Constants.deepLinkPrefix + "/web?url=")) {
            // check whether there is a modal query parameter in deep link / app link
            // if yes then ignore those
            // else add query parameter 'modal' on web urls
            val uri = Uri.parse(url)
            val uriBuilder = uri.buildUpon()
            if (uri.getQueryParameter("modal") == null) uriBuilder.appendQueryParameter(
                "modal",
                "false"
            )
            val netUri = uriBuilder.build()
            // The screen title is added after modal, so a web link can end up with both
            // parameters.
            netUri.withScreenTitleQueryIfPresent(screenTitle)
        } else {
            Uri.parse(url).withScreenTitleQueryIfPresent(screenTitle)
        }
    }
}

/*
 * Builds, on every read, a deep link that passes the FAQ URL to the /web route, titled with the
 * localized loyalty FAQ string.
 */
package com.fenlevel.common.util

import android.content.Context
import com.fenlevel.common.R
import com.fenlevel.navigation.util.Constants
import com.fenlevel.shared.model.Link
import com.fenlevel.shared.util.Constants as SharedConstants

class FaqLinkHelper(private val context: Context) {

    val faqLink: Link get() = Link(
        null,
        Constants.deepLinkPrefix + "/web?url=" + SharedConstants.FAQ_URL,
        "",
        context.getString(R.string.title_loyalty_FAQ)
    )
}

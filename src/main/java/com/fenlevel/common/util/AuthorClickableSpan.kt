/*
 * Clickable text span that opens the listing for one contributor by building a deep link from the
 * contributor's id and name, and draws its text without an underline.
 */
package com.fenlevel.common.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.navigation.NavController
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.navigation.util.Constants
import com.fenlevel.shared.book.model.Contributor
import com.fenlevel.shared.model.Link

class AuthorClickableSpan(
    private val contributor: Contributor,
    private val navController: NavController
) : ClickableSpan() {
    override fun onClick(widget: View) {
        val link =
            Link(appUrl = Constants.deepLinkPrefix + "/plp?contributorId=" + contributor.contributorId, text = "", destinationTitle = contributor.name)
        navController.safeNavigate(link)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}

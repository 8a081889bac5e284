/*
 * Span that navigates to a fixed Link through the NavController found from the clicked view, and
 * draws its text bold with no underline.
 */
package com.fenlevel.common.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.navigation.findNavController
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.Link

class ClickableLinkSpan(private val link: Link) : ClickableSpan() {
    override fun onClick(widget: View) {
        // findNavController throws if no NavController is set on the view or its ancestors.
        val navController = widget.findNavController()
        navController.safeNavigate(link)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.isFakeBoldText = true
    }
}

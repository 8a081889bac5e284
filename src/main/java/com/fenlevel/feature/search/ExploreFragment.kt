/*
 * Subclasses SearchFragment with isShowingHome fixed to true, and marks the root view as an
 * accessibility pane titled from title_explore.
 */
package com.fenlevel.feature.search

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat

class ExploreFragment : SearchFragment() {

    override fun isShowingHome(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.apply {
            ViewCompat.setAccessibilityPaneTitle(this, getString(R.string.title_explore))
            // Lets screen readers focus the root as a single unit.
            ViewCompat.setScreenReaderFocusable(binding.root, true)
        }
    }
}

/*
 * Binds a synopsis component into a list item: the companion inflates the layout binding and wraps
 * it in a holder, and bind shows the component's text and makes the continue-reading button
 * navigate to the component's link through the supplied NavController.
 */
package com.fenlevel.common.component.synopsis

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavController
import com.fenlevel.common.component.ComponentViewHolder
import com.fenlevel.common.databinding.ComponentSynopsisBinding
import com.fenlevel.common.util.setTextUnderlineForBrand
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.SynopsisComponent

class SynopsisViewHolder
constructor(private val binding: ComponentSynopsisBinding)
: ComponentViewHolder<SynopsisComponent>(binding.root) {

    companion object {
        fun inflateAndCreate(
            root: ViewGroup,
            attachToRoot: Boolean = false,
            inflater: LayoutInflater = LayoutInflater.from(root.context)
        ): SynopsisViewHolder {
            val binding = ComponentSynopsisBinding.inflate(inflater, root, attachToRoot)
            return SynopsisViewHolder(binding)
        }
    }

    // Nothing is released here because the only per-item state is the button's click listener, and
    // each bind replaces it with a new one.
    override fun recycle() {
    }

    override fun bind(component: SynopsisComponent, isLastItem: Boolean, navController: NavController) {
        binding.textDescription.text = component.text
        binding.buttonContinueReading.setTextUnderlineForBrand()

        binding.buttonContinueReading.setOnClickListener {
            navController.safeNavigate(component.link)
        }
    }
}

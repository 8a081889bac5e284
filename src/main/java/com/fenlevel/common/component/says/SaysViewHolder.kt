/*
 * Shows one "says" component by copying its text into a single text view. The companion factory
 * inflates the binding and builds the holder.
 */
package com.fenlevel.common.component.says

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.navigation.NavController

import com.fenlevel.common.component.ComponentViewHolder
import com.fenlevel.common.databinding.ComponentFenlevelSaysBinding
import com.fenlevel.shared.model.SayComponent

class SaysViewHolder(private val binding: ComponentFenlevelSaysBinding) : ComponentViewHolder<SayComponent>(binding.root) {
    companion object {
        fun inflateAndCreate(root: ViewGroup, attachToRoot: Boolean = false, inflater: LayoutInflater = LayoutInflater.from(root.context)): SaysViewHolder {
            val binding = ComponentFenlevelSaysBinding.inflate(inflater, root, attachToRoot)
            return SaysViewHolder(binding)
        }
    }

    override fun recycle() = Unit

    /**
     * Only the text is bound. The animate flag and navController are unused and no listener is
     * set, so recycle has nothing to undo.
     */
    override fun bind(component: SayComponent, animate: Boolean, navController: NavController) {
        binding.textDescription.text = component.text
    }
}

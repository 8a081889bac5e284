/*
 * Shows the saved-for-later empty state, whose one button navigates up from the current
 * destination. The companion factory inflates the binding, and recycle has nothing to release.
 */
package com.fenlevel.common.component.standard

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.navigation.NavController

import com.fenlevel.common.component.ComponentViewHolder
import com.fenlevel.common.databinding.ComponentSavedforlaterEmptyBinding
import com.fenlevel.common.extension.findNavController
import com.fenlevel.shared.model.StandardComponent

class SavedForLaterEmptyViewHolder(private val binding: ComponentSavedforlaterEmptyBinding) :
    ComponentViewHolder<StandardComponent>(binding.root) {
    companion object {
        fun inflateAndCreate(root: ViewGroup, attachToRoot: Boolean = false, inflater: LayoutInflater = LayoutInflater.from(root.context)): SavedForLaterEmptyViewHolder {
            val binding = ComponentSavedforlaterEmptyBinding.inflate(inflater, root, attachToRoot)
            return SavedForLaterEmptyViewHolder(binding)
        }
    }

    override fun recycle() = Unit

    /**
     * The component, animate flag and passed navController are all ignored.
     */
    override fun bind(component: StandardComponent, animate: Boolean, navController: NavController) {
        bind()
    }

    fun bind() {
        // The controller is looked up from the binding at tap time, and rebinding just replaces
        // this listener.
        binding.buttonBackToBasket.setOnClickListener {
            binding.findNavController().navigateUp()
        }
    }
}

/*
 * Shows one ribbon component: a title whose text color and a background color both come from color
 * strings on the component, plus an optional tap target. The companion factory inflates the
 * binding and wraps it. The adapter then calls bind for each ribbon, and recycle does nothing
 * because no load or listener outlives the next bind.
 */
package com.fenlevel.common.component.ribbon

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.navigation.NavController

import com.fenlevel.common.component.ComponentViewHolder
import com.fenlevel.common.databinding.ComponentRibbonBinding
import com.fenlevel.common.util.ColorUtils
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.RibbonComponent

class RibbonViewHolder(private val binding: ComponentRibbonBinding) : ComponentViewHolder<RibbonComponent>(binding.root) {
    companion object {
        fun inflateAndCreate(root: ViewGroup, attachToRoot: Boolean = false, inflater: LayoutInflater = LayoutInflater.from(root.context)): RibbonViewHolder {
            val binding = ComponentRibbonBinding.inflate(inflater, root, attachToRoot)
            return RibbonViewHolder(binding)
        }
    }

    override fun recycle() = Unit

    override fun bind(component: RibbonComponent, animate: Boolean, navController: NavController) {
        with(binding) {
            textTitle.text = component.title
            textTitle.setTextColor(ColorUtils.parseColorSafely(binding.root.context, component.textColor, android.R.color.primary_text_light))
            root.setBackgroundColor(ColorUtils.parseColorSafely(binding.root.context, component.backgroundColor, android.R.color.transparent))
            // Holders are reused, so the old listener is dropped first. Without this, a ribbon
            // with no link would still navigate to the previous ribbon's link.
            root.setOnClickListener(null)
            component.link?.let {
                root.setOnClickListener { _ ->
                    navController.safeNavigate(it)
                }
            }
        }
    }
}

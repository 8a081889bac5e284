/*
 * Base class for holders that display one Component subtype T. Subclasses must implement bind and
 * recycle, and may override lifecycleObserver and setViewPool, whose defaults return null and do
 * nothing.
 */
package com.fenlevel.common.component

import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.shared.model.Component

abstract class ComponentViewHolder<T : Component>(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    open val lifecycleObserver: LifecycleObserver?
        get() = null

    abstract fun bind(
        component: T,
        highlighted: Boolean = false,
        navController: NavController,
    )

    abstract fun recycle()

    open fun setViewPool(viewPool: RecyclerView.RecycledViewPool) { }
}

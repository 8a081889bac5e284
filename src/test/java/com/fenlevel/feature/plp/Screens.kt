package com.fenlevel.feature.plp

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.app.R
import com.fenlevel.testing.Host

/** Test helpers for the browse and product-list screens, driven through the app's activity. */
internal object Screens {
    fun nav(activity: Activity): NavController = activity.findNavController(R.id.fragment_nav_host)

    /** The screen on top: the last destination's fragment (a dialog's too). */
    fun top(activity: Activity): Fragment =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!.childFragmentManager.fragments.last()

    fun screen(activity: Activity): View = top(activity).requireView()

    fun title(activity: Activity): String = screen(activity).findViewById<Toolbar>(R.id.toolbar)!!.title.toString()

    /** Taps the shown text under [view] as a user does (its nearest clickable view) and lets the app load. */
    fun tap(view: View, text: String) {
        var target: View? = find(view, text) ?: error("No \"$text\" in ${Host.texts(view)}")
        while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
        target!!.performClick()
        Host.settle()
    }

    private fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text?.toString()?.trim() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The product list's books as title and price, in the list's order (all loaded, not only those in view). */
    fun books(activity: Activity): List<String> {
        val adapter = screen(activity).findViewById<RecyclerView>(R.id.recycler_results)!!.adapter as ConcatAdapter
        return adapter.adapters.filterIsInstance<PlpAdapter>().single().snapshot().items
            .filterIsInstance<PlpViewModel.BookOrComponentOrEmpty.PlpBook>()
            .map { "${it.book.title} ${it.book.sellingPriceFormatted}" }
    }
}

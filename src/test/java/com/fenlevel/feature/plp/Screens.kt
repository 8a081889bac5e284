package com.fenlevel.feature.plp

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.app.R
import com.fenlevel.testing.Host

/** Test helpers for the browse and product-list screens, driven through the app's activity. */
internal object Screens {
    fun nav(activity: Activity): NavController = activity.findNavController(R.id.fragment_nav_host)

    fun screen(activity: Activity): View = Host.top(activity).requireView()

    fun title(activity: Activity): String = screen(activity).findViewById<Toolbar>(R.id.toolbar)!!.title.toString()

    /** The product list's books as title and price, in the list's order (all loaded, not only those in view). */
    fun books(activity: Activity): List<String> {
        val adapter = screen(activity).findViewById<RecyclerView>(R.id.recycler_results)!!.adapter as ConcatAdapter
        return adapter.adapters.filterIsInstance<PlpAdapter>().single().snapshot().items
            .filterIsInstance<PlpViewModel.BookOrComponentOrEmpty.PlpBook>()
            .map { "${it.book.title} ${it.book.sellingPriceFormatted}" }
    }
}

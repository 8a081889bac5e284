/*
 * Checks that ComponentsAdapter gives each component type found in a set of CMS pages its own view
 * holder, and gives an unknown type a view with no height. The page helper reads a page's JSON
 * from the Host server, parses it and runs it through process. The single test joins five such
 * pages and binds them all to a RecyclerView inside a themed activity. It then compares the class
 * of each laid-out holder with a table that maps component names to holder classes. The
 * feature-flag and remote-config singletons are installed before binding, and the main looper is
 * idled after the components are set.
 */
package com.fenlevel.common.component

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fenlevel.common.R
import com.fenlevel.common.component.calltoaction.CallToActionListener
import com.fenlevel.common.component.featureditem.FeaturedItemViewHolder
import com.fenlevel.common.component.featureitemcarousel.FeatureItemCarouselViewHolder
import com.fenlevel.common.component.bannercarousel.BannerCarouselViewHolder
import com.fenlevel.common.component.imagetext.ImageTextViewHolder
import com.fenlevel.common.component.linkcarousel.LinkCarouselViewHolder
import com.fenlevel.common.component.list.ListViewHolder
import com.fenlevel.common.component.localtask.LocalTaskViewHolder
import com.fenlevel.common.component.ribbon.RibbonViewHolder
import com.fenlevel.common.component.says.SaysViewHolder
import com.fenlevel.common.component.standard.StandardViewHolder
import com.fenlevel.common.component.tagcloud.TagCloudViewHolder
import com.fenlevel.common.extension.process
import com.fenlevel.common.myplus.MyPlusViewModel
import com.fenlevel.featureflag.FeatureFlagManager
import com.fenlevel.featureflag.RemoteConfigManagerImpl
import com.fenlevel.featureflag.RemoteConfigManagerProvider
import com.fenlevel.shared.Data
import com.fenlevel.shared.model.Component
import com.fenlevel.shared.model.DynamicComponent
import com.fenlevel.shared.model.RibbonComponent
import com.fenlevel.shared.util.AddToBasketEventSource
import com.fenlevel.testing.Host
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ComponentsAdapterTest {
    @Before
    fun start() = Host.start()

    /** A CMS page as the server sends it, decoded and ordered as the app does. */
    private fun page(path: String): List<Component> =
        Data.provideComponentsRawJsonParser().parseFromJson(URL("${Host.server.baseUrl}/anon/$path").readText())!!.process().toList()

    private val noActions = object : CallToActionListener {
        override fun onAddToBasketAction(isbn: String, ctaSourceKey: String, addToBasketEventSource: AddToBasketEventSource, segmentId: Int?) {}
        override fun onNavigateToPdpAction(isbn: String) {}
    }

    @Test
    fun eachComponentTypeIsShownByItsHolderAndAnUnknownOneByNothing() {
        RemoteConfigManagerProvider.setInstance(RemoteConfigManagerImpl())
        FeatureFlagManager.setInstance(FeatureFlagManager().apply { initializeFlags(ApplicationProvider.getApplicationContext(), "fenlevel") })
        // The pages are joined in this order, so adapter positions follow it. The double-bang in
        // page fails the test at once if the parser returns null for any of them.
        val components = page("home") + page("page/basket") + page("page/search") + page("page/99991") + page("page/-12345")
        // The theme is set before setup, so views inflated into the activity already resolve the
        // brand theme's attributes.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.Theme_Brand) }.setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        // A list 200000 pixels tall gives the LinearLayoutManager room to lay out every row.
        // findViewHolderForAdapterPosition returns null for a position with no laid-out holder,
        // and the double-bang below would then fail.
        activity.setContentView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200_000))
        val adapter = ComponentsAdapter(noActions, activity.lifecycle::addObserver,
            ViewModelProvider(activity)[MyPlusViewModel::class.java], NavController(activity))
        list.adapter = adapter
        adapter.components = components.toTypedArray()
        // Idling the main looper runs the layout that assigning the array schedules; until it
        // runs, no holder exists.
        shadowOf(Looper.getMainLooper()).idle()

        val holders = components.indices.map { list.findViewHolderForAdapterPosition(it)!! }
        val expected = mapOf(
            "RibbonComponent" to RibbonViewHolder::class, "BannerCarouselComponent" to BannerCarouselViewHolder::class,
            "StandardComponent" to StandardViewHolder::class, "FeaturedItemComponent" to FeaturedItemViewHolder::class,
            "LinkCarouselComponent" to LinkCarouselViewHolder::class, "DynamicComponent" to ComponentsAdapter.UnknownViewHolder::class,
            "FeatureItemCarouselComponent" to FeatureItemCarouselViewHolder::class, "TagCloudComponent" to TagCloudViewHolder::class,
            "ListComponent" to ListViewHolder::class, "LocalTaskComponent" to LocalTaskViewHolder::class,
            "ImageTextComponent" to ImageTextViewHolder::class, "SayComponent" to SaysViewHolder::class,
        )
        // Comparing sets proves that the pages together hold every type in the table and no type
        // missing from it; several components of one type are allowed.
        assertEquals(expected.keys, components.map { it.javaClass.simpleName }.toSet())
        // The component's simple name is the failure message, so a mismatch names the type whose
        // holder was wrong.
        components.zip(holders).forEach { (component, holder) ->
            assertEquals(component.javaClass.simpleName, expected[component.javaClass.simpleName], holder::class)
        }
        val ribbon = components.indexOfFirst { it is RibbonComponent }
        // If the holder has no text_title, findViewById gives null and the safe call passes that
        // null on, so the check against the title fails.
        assertEquals((components[ribbon] as RibbonComponent).title, holders[ribbon].itemView.findViewById<TextView>(R.id.text_title)?.text)
        val unknown = holders[components.indexOfFirst { it is DynamicComponent }].itemView
        // A zero height is how the holder for a DynamicComponent shows nothing while still filling
        // its adapter position.
        assertEquals(0, unknown.height)
    }
}

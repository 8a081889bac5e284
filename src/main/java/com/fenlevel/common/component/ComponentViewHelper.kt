/*
 * Maps each Component model subclass to an integer RecyclerView view type, builds the matching
 * view holder for a type, and binds a component to a holder by checking the holder's class. The
 * three methods form one chain: the type returned for a component picks the holder class in
 * createViewHolder, and bindComponentViewHolder then casts the component to the class that holder
 * expects, so the three when blocks must agree. Header and unknown holders come from factories the
 * caller supplies. The only state is a set of RecycledViewPools owned by each instance and handed
 * to holders of selected types.
 */
package com.fenlevel.common.component

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.component.author.AuthorViewHolder
import com.fenlevel.common.component.banner.BannerViewHolder
import com.fenlevel.common.component.bannercarousel.BannerCarouselViewHolder
import com.fenlevel.common.component.calltoaction.CallToActionListener
import com.fenlevel.common.component.calltoaction.PdpCallToActionListener
import com.fenlevel.common.component.composite.CompositeViewHolder
import com.fenlevel.common.component.customerreview.CustomerReviewViewHolder
import com.fenlevel.common.component.event.EventViewHolder
import com.fenlevel.common.component.featureditem.FeaturedItemViewHolder
import com.fenlevel.common.component.featureditem.PersonalisedFeaturedItemViewHolder
import com.fenlevel.common.component.featureitemcarousel.FeatureItemCarouselViewHolder
import com.fenlevel.common.component.imagetext.ImageTextViewHolder
import com.fenlevel.common.component.linkcarousel.LinkCarouselViewHolder
import com.fenlevel.common.component.list.ListViewHolder
import com.fenlevel.common.component.localtask.LocalTaskViewHolder
import com.fenlevel.common.component.mediareview.MediaReviewViewHolder
import com.fenlevel.common.component.review.ReviewViewHolder
import com.fenlevel.common.component.ribbon.RibbonViewHolder
import com.fenlevel.common.component.says.SaysViewHolder
import com.fenlevel.common.component.standard.StandardViewHolder
import com.fenlevel.common.component.standard.WishListEmptyViewHolder
import com.fenlevel.common.component.synopsis.SynopsisViewHolder
import com.fenlevel.common.component.tagcloud.TagCloudViewHolder
import com.fenlevel.common.component.titleStrip.TitleStripViewHolder
import com.fenlevel.common.component.video.VideoViewHolder
import com.fenlevel.common.component.wishlist.WishlistViewHolder
import com.fenlevel.common.extension.getKey
import com.fenlevel.featureflag.FeatureFlagManager
import com.fenlevel.shared.model.AuthorComponent
import com.fenlevel.shared.model.BannerCarouselComponent
import com.fenlevel.shared.model.BannerComponent
import com.fenlevel.shared.model.Component
import com.fenlevel.shared.model.CompositeComponent
import com.fenlevel.shared.model.EventComponent
import com.fenlevel.shared.model.FeatureItemCarouselComponent
import com.fenlevel.shared.model.FeaturedItemComponent
import com.fenlevel.shared.model.ImageTextComponent
import com.fenlevel.shared.model.LinkCarouselComponent
import com.fenlevel.shared.model.ListComponent
import com.fenlevel.shared.model.LocalTaskComponent
import com.fenlevel.shared.model.MediaReviewComponent
import com.fenlevel.shared.model.ReviewComponent
import com.fenlevel.shared.model.RibbonComponent
import com.fenlevel.shared.model.SayComponent
import com.fenlevel.shared.model.StandardComponent
import com.fenlevel.shared.model.SynopsisComponent
import com.fenlevel.shared.model.TagCloudComponent
import com.fenlevel.shared.model.TitleStripComponent
import com.fenlevel.shared.model.VideoComponent
import com.fenlevel.shared.model.WishlistComponent
import com.fenlevel.shared.util.FeatureFlag

/**
 * A helper class that abstracts specific logic for binding [ComponentViewHolder]s.
 */
class ComponentViewHelper {

    companion object {

        /**
         * All view types sit at or above this value: TYPE_UNKNOWN is 1000 itself, the standard
         * block runs from 1001 (TYPE_HEADER) to 1011 (TYPE_CUSTOMER_REVIEW), and the custom block
         * continues from 1012. Every type must be distinct, because createViewHolder takes the
         * first matching branch and a duplicate would make a later branch unreachable.
         */
        private const val COMPONENT_VIEW_TYPE_RANGESTART = 1000 // the minimum value (inclusive) for type view values

        // Standard View Types
        const val TYPE_HEADER = COMPONENT_VIEW_TYPE_RANGESTART + 1
        const val TYPE_AUTHOR = TYPE_HEADER + 1
        const val TYPE_BANNER = TYPE_AUTHOR + 1
        const val TYPE_COMPOSITE = TYPE_BANNER + 1
        const val TYPE_EVENT = TYPE_COMPOSITE + 1
        const val TYPE_FEATURED_ITEM = TYPE_EVENT + 1
        const val TYPE_LIST = TYPE_FEATURED_ITEM + 1
        const val TYPE_LOCAL_TASK = TYPE_LIST + 1
        const val TYPE_MEDIA_REVIEW = TYPE_LOCAL_TASK + 1
        const val TYPE_REVIEW = TYPE_MEDIA_REVIEW + 1
        const val TYPE_CUSTOMER_REVIEW = TYPE_REVIEW + 1

        // Custom Page View Types
        const val TYPE_RIBBON = COMPONENT_VIEW_TYPE_RANGESTART + 12
        const val TYPE_SAY = TYPE_RIBBON + 1
        const val TYPE_STANDARD = TYPE_SAY + 1
        const val TYPE_SYNOPSIS = TYPE_STANDARD + 1
        const val TYPE_TAG_CLOUD = TYPE_SYNOPSIS + 1
        const val TYPE_BASKET_SECTION = TYPE_TAG_CLOUD + 1
        const val TYPE_EMPTY_WISH_LIST = TYPE_BASKET_SECTION + 1
        const val TYPE_IMAGE_TEXT = TYPE_EMPTY_WISH_LIST + 1
        const val TYPE_VIEW_ALL_EDITIONS = TYPE_IMAGE_TEXT + 1
        const val TYPE_LINK_CAROUSEL = TYPE_VIEW_ALL_EDITIONS + 1
        const val TYPE_VIDEO = TYPE_LINK_CAROUSEL + 1

        const val TYPE_FEATURE_ITEM_CAROUSEL = TYPE_VIDEO + 1
        const val TYPE_TITLE_STRIP = TYPE_FEATURE_ITEM_CAROUSEL + 1
        const val TYPE_WISHLIST = TYPE_TITLE_STRIP + 1
        const val TYPE_BANNER_CAROUSEL = TYPE_WISHLIST + 1
        /**
         * Last value in the chain, 1027 (TYPE_BANNER_CAROUSEL 1026 + 1). A new type appended here
         * gets 1028 and needs its own branch in createViewHolder and, if it is bound here, in
         * bindComponentViewHolder.
         */
        const val TYPE_PERSONALISED_FEATURED_ITEM = TYPE_BANNER_CAROUSEL + 1

        // Used for any bound component that doesn't have its own view implementation
        const val TYPE_UNKNOWN = COMPONENT_VIEW_TYPE_RANGESTART
    }

    /**
     * Each pool belongs to this helper instance and is passed through setViewPool to every holder
     * of one type that it creates, so all composite holders from one helper share
     * compositeViewPool, and likewise for the other pools. A second helper instance starts with
     * its own empty pools. The default setViewPool in ComponentViewHolder ignores the pool, so the
     * effect depends on each subclass.
     */
    private val compositeViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
    private val eventViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
    private val linkCarouselViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
    private val localTaskViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
    private val reviewViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
    private val standardViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
    private val featureItemViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
    private val wishlistViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * Branches are tested top to bottom and the first matching is check wins. Two classes are
     * split by content: a FeaturedItemComponent yields 1027 or 1006, and a ReviewComponent yields
     * 1011 or 1010. Any Component subclass not listed returns TYPE_UNKNOWN (1000), which has no
     * branch in createViewHolder and so reaches createUnknownViewHolder. TYPE_HEADER,
     * TYPE_EMPTY_WISH_LIST and the other types not returned here can only reach createViewHolder
     * from elsewhere.
     */
    fun getComponentItemViewType(component: Component) = when (component) {
        is AuthorComponent -> TYPE_AUTHOR
        is BannerComponent -> TYPE_BANNER
        is BannerCarouselComponent -> TYPE_BANNER_CAROUSEL
        is CompositeComponent -> TYPE_COMPOSITE
        is EventComponent -> TYPE_EVENT
        is FeaturedItemComponent -> {
            // Only an explicit true picks the personalised holder. False, and null if the property
            // is nullable, fall through to TYPE_FEATURED_ITEM. Both holders are bound with the
            // same FeaturedItemComponent cast.
            if (component.isPersonalised == true) {
                TYPE_PERSONALISED_FEATURED_ITEM
            } else {
                TYPE_FEATURED_ITEM
            }
        }
        is FeatureItemCarouselComponent -> TYPE_FEATURE_ITEM_CAROUSEL
        is ImageTextComponent -> TYPE_IMAGE_TEXT
        is LinkCarouselComponent -> TYPE_LINK_CAROUSEL
        is ListComponent -> TYPE_LIST
        is LocalTaskComponent -> TYPE_LOCAL_TASK
        is MediaReviewComponent -> TYPE_MEDIA_REVIEW
        is ReviewComponent -> {
            // CUSTOMER selects CustomerReviewViewHolder, and every other display type becomes
            // TYPE_REVIEW and ReviewViewHolder. Both holders receive the component cast to
            // ReviewComponent when bound.
            if (component.displayType == ReviewComponent.DisplayType.CUSTOMER) {
                TYPE_CUSTOMER_REVIEW
            } else {
                TYPE_REVIEW
            }
        }
        is RibbonComponent -> TYPE_RIBBON
        is SayComponent -> TYPE_SAY
        is StandardComponent -> TYPE_STANDARD
        is SynopsisComponent -> TYPE_SYNOPSIS
        is TagCloudComponent -> TYPE_TAG_CLOUD
        is TitleStripComponent -> TYPE_TITLE_STRIP
        is VideoComponent -> TYPE_VIDEO
        is WishlistComponent -> TYPE_WISHLIST
        else -> TYPE_UNKNOWN
    }

    /**
     * Chooses the holder class from viewType alone. The component is not available here, so any
     * choice based on content must already be encoded in the type. onSaveState reaches only the
     * feature item carousel. callToActionListener reaches only the customer review, featured item,
     * personalised featured item and carousel holders. The rest are built from parent, false and
     * the inflater.
     */
    fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        createHeaderViewHolder: (ViewGroup) -> RecyclerView.ViewHolder,
        createUnknownViewHolder: (ViewGroup) -> RecyclerView.ViewHolder,
        onSaveState: ((String, Parcelable) -> Unit)?,
        callToActionListener: CallToActionListener
    ): RecyclerView.ViewHolder {
        // Built once per call from the parent's context, so inflated item views use the parent's
        // theme and resources.
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // getComponentItemViewType never returns TYPE_HEADER, so the caller assigns this type
            // and supplies the factory.
            TYPE_HEADER -> createHeaderViewHolder(parent)
            TYPE_AUTHOR -> AuthorViewHolder.inflateAndCreate(parent, false, inflater)
            TYPE_BANNER -> BannerViewHolder.inflateAndCreate(parent, false, inflater)
            TYPE_BANNER_CAROUSEL -> BannerCarouselViewHolder.inflateAndCreate(parent, false, inflater)
            // apply returns the holder itself after setting its pool, so the when branch still
            // yields the holder.
            TYPE_COMPOSITE -> CompositeViewHolder.inflateAndCreate(parent, false, inflater).apply {
                setViewPool(compositeViewPool)
            }
            TYPE_CUSTOMER_REVIEW -> {
                // The listener is forwarded only when it is a PdpCallToActionListener, smart cast
                // here; any other listener becomes null. Both calls read the two feature flags at
                // creation time and pass them as booleans, alongside the FeatureFlagManager
                // instance.
                if (callToActionListener is PdpCallToActionListener) {
                    CustomerReviewViewHolder.inflateAndCreate(
                        parent,
                        false,
                        inflater,
                        FeatureFlagManager.getInstance().isFeatureEnabled(FeatureFlag.FEATURE_NATIVE_WRITE_CUSTOMER_REVIEW),
                        FeatureFlagManager.getInstance().isFeatureEnabled(FeatureFlag.DISPLAY_NATIVE_CUSTOMER_REVIEWS),
                        callToActionListener,
                        FeatureFlagManager.getInstance()
                    )
                } else {
                    CustomerReviewViewHolder.inflateAndCreate(
                        parent,
                        false,
                        inflater,
                        FeatureFlagManager.getInstance().isFeatureEnabled(FeatureFlag.FEATURE_NATIVE_WRITE_CUSTOMER_REVIEW),
                        FeatureFlagManager.getInstance().isFeatureEnabled(FeatureFlag.DISPLAY_NATIVE_CUSTOMER_REVIEWS),
                        null,
                        FeatureFlagManager.getInstance()
                    )
                }
            }
            TYPE_EVENT -> EventViewHolder.inflateAndCreate(parent, false, inflater).apply {
                setViewPool(eventViewPool)
            }
            // Only the carousel receives onSaveState; single featured items get the
            // call-to-action listener only.
            TYPE_FEATURED_ITEM -> FeaturedItemViewHolder.inflateAndCreate(
                parent, false, inflater,
                callToActionListener
            )
            // onSaveState may be null and is passed on as it is. This holder also gets the shared
            // featureItemViewPool.
            TYPE_FEATURE_ITEM_CAROUSEL -> FeatureItemCarouselViewHolder.inflateAndCreate(
                parent,
                false,
                inflater,
                onSaveState,
                callToActionListener,
                FeatureFlagManager.getInstance()
            ).apply {
                setViewPool(featureItemViewPool)
            }
            TYPE_IMAGE_TEXT -> ImageTextViewHolder.inflateAndCreate(parent, false, inflater)
            TYPE_LINK_CAROUSEL -> LinkCarouselViewHolder.inflateAndCreate(parent, false, inflater).apply {
                setViewPool(linkCarouselViewPool)
            }
            TYPE_LIST -> ListViewHolder.inflateAndCreate(parent, false, inflater)
            TYPE_LOCAL_TASK -> LocalTaskViewHolder.inflateAndCreate(parent, false, inflater).apply {
                setViewPool(localTaskViewPool)
            }
            TYPE_MEDIA_REVIEW -> MediaReviewViewHolder.inflateAndCreate(parent, false, inflater)
            TYPE_PERSONALISED_FEATURED_ITEM -> PersonalisedFeaturedItemViewHolder.inflateAndCreate(
                parent, false, inflater,
                callToActionListener
            )
            TYPE_REVIEW -> ReviewViewHolder.inflateAndCreate(parent, false, inflater).apply {
                setViewPool(reviewViewPool)
            }
            TYPE_RIBBON -> RibbonViewHolder.inflateAndCreate(parent, false, inflater)
            TYPE_SAY -> SaysViewHolder.inflateAndCreate(parent, false, inflater)
            TYPE_STANDARD -> StandardViewHolder.inflateAndCreate(parent, false, inflater).apply {
                setViewPool(standardViewPool)
            }
            TYPE_SYNOPSIS -> SynopsisViewHolder.inflateAndCreate(parent, false, inflater)
            TYPE_TAG_CLOUD -> TagCloudViewHolder.inflateAndCreate(parent, false, inflater)
            // This holder is bound with a StandardComponent, but getComponentItemViewType maps
            // StandardComponent to TYPE_STANDARD, so this type has to come from the caller.
            TYPE_EMPTY_WISH_LIST -> WishListEmptyViewHolder.inflateAndCreate(parent, false, inflater)
            TYPE_TITLE_STRIP ->  TitleStripViewHolder.inflateAndCreate(parent, false, inflater)
            TYPE_VIDEO -> VideoViewHolder.inflateAndCreate(parent, false, inflater)
            TYPE_WISHLIST -> WishlistViewHolder.inflateAndCreate(parent, false, inflater).apply {
                setViewPool(wishlistViewPool)
            }
            else -> createUnknownViewHolder(parent)
        }
    }

    /**
     * Binds the supplied component, if applicable, to the [ComponentViewHolder] type involved.
     */
    fun bindComponentViewHolder(
        holder: RecyclerView.ViewHolder,
        component: Component,
        callToActionSuccesses: Set<String>,
        navController: NavController,
    ) {
        // Dispatches on the holder's runtime class and casts the component with as. If the
        // component does not match the holder, the cast throws ClassCastException. There is no
        // else, so a holder matching no branch is left unbound. highlighted is false everywhere
        // except in the two featured item holders, which pass true when callToActionSuccesses
        // contains the component's getKey() value. For example, key "k1" with successes {"k1"} is
        // highlighted, and with {"k2"} it is not.
        when (holder) {
            is AuthorViewHolder -> holder.bind(
                component as AuthorComponent,
                false,
                navController
            )
            is BannerViewHolder -> holder.bind(
                component as BannerComponent,
                false,
                navController
            )
            is BannerCarouselViewHolder -> holder.bind(
                component as BannerCarouselComponent,
                navController = navController,
            )
            is CompositeViewHolder -> holder.bind(
                component as CompositeComponent,
                false,
                navController
            )
            is CustomerReviewViewHolder -> holder.bind(
                component as ReviewComponent,
                false,
                navController
            )
            is EventViewHolder -> holder.bind(
                component as EventComponent,
                false,
                navController
            )
            is FeatureItemCarouselViewHolder -> {
                // The carousel is bound unhighlighted first. The key of the whole carousel then
                // selects which success entries belong to its items.
                val componentItem = component as FeatureItemCarouselComponent
                holder.bind(
                    componentItem,
                    false,
                    navController
                )
                // Matching is by substring, not equality. With key "c7" and successes {"c7-a",
                // "c7-b", "d1"}, the holder receives {"c7-a", "c7-b"}. Any success string that
                // merely contains the key is included, and an empty success set gives an empty
                // result.
                val itemCtaSuccesses = callToActionSuccesses.filter {
                    it.contains(componentItem.getKey())
                }.toSet()
                holder.updateItemCtaSuccesses(itemCtaSuccesses)
            }
            is FeaturedItemViewHolder -> holder.bind(
                component as FeaturedItemComponent,
                callToActionSuccesses.contains(component.getKey()),
                navController,
            )
            is PersonalisedFeaturedItemViewHolder -> holder.bind(
                component as FeaturedItemComponent,
                callToActionSuccesses.contains(component.getKey()),
                navController,
            )
            is ImageTextViewHolder -> holder.bind(
                component as ImageTextComponent,
                false,
                navController
            )
            is LinkCarouselViewHolder -> holder.bind(
                component as LinkCarouselComponent,
                false,
                navController
            )
            is ListViewHolder -> holder.bind(
                component as ListComponent,
                false,
                navController,
            )
            is LocalTaskViewHolder -> holder.bind(
                component as LocalTaskComponent,
                false,
                navController
            )
            is MediaReviewViewHolder -> holder.bind(
                component as MediaReviewComponent,
                false,
                navController
            )
            is RibbonViewHolder -> holder.bind(
                component as RibbonComponent,
                false,
                navController
            )
            is ReviewViewHolder -> holder.bind(
                component as ReviewComponent,
                false,
                navController
            )
            is SaysViewHolder -> holder.bind(
                component as SayComponent,
                false,
                navController
            )
            is StandardViewHolder -> holder.bind(
                component as StandardComponent,
                false,
                navController
            )
            is SynopsisViewHolder -> holder.bind(
                component as SynopsisComponent,
                false,
                navController
            )
            is TagCloudViewHolder -> holder.bind(
                component as TagCloudComponent,
                false,
                navController
            )
            is TitleStripViewHolder -> holder.bind(
                component as TitleStripComponent,
                false,
                navController
            )
            is VideoViewHolder -> holder.bind(
                component as VideoComponent,
                false,
                navController
            )
            is WishListEmptyViewHolder -> holder.bind(
                component as StandardComponent,
                false,
                navController
            )
            is WishlistViewHolder -> holder.bind(
                component as WishlistComponent,
                false,
                navController
            )
        }
    }
}

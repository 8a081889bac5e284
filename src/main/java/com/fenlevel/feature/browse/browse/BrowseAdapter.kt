/*
 * Shows a browse list of CategoryDisplayViewModel rows in a RecyclerView. Each row's type picks
 * one of four holders: section title, see-all link, recent searches, or navigation item, which is
 * the fallback for any other type. Navigation rows look at the row after them to decide whether
 * their separator runs full width. onViewRecycled later puts back the inset margins and clears the
 * Glide image, so reused holders start clean. Clicks navigate through the binding's nav
 * controller, except on the recent-searches row, which calls the listener the holder got when it
 * was created.
 */
package com.fenlevel.feature.browse.browse

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.dpToPx
import com.fenlevel.common.extension.findNavController
import com.fenlevel.common.util.AnalyticsManager
import com.fenlevel.feature.browse.CategoryDisplayType
import com.fenlevel.feature.browse.CategoryDisplayViewModel
import com.fenlevel.feature.browse.R
import com.fenlevel.feature.browse.databinding.ItemNavigationItemBinding
import com.fenlevel.feature.browse.databinding.ItemSectionTitleBinding
import com.fenlevel.feature.browse.databinding.ItemSeeAllLinkBinding
import com.fenlevel.navigation.extension.safeNavigate

class BrowseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read only in onCreateViewHolder, so it must be set before the recent-searches holder is
     * created; holders that already exist keep the value they got.
     */
    var recentSearchesClickListener: RecentSearchesClickListenerProtocol? = null
    var models: List<CategoryDisplayViewModel> = listOf()
        set(value) {
            field = value
            // Every assignment, even of an equal list, redraws all rows, because no diffing is
            // done.
            notifyDataSetChanged()
        }

    override fun getItemCount() = models.size

    /**
     * Any type other than these three is shown as a navigation item.
     */
    override fun getItemViewType(position: Int): Int = when (models[position].type) {
        CategoryDisplayType.SECTION_TITLE -> TYPE_SECTION_TITLE
        CategoryDisplayType.SEE_ALL_LINK -> TYPE_SEE_ALL_LINK
        CategoryDisplayType.RECENT_SEARCHES -> TYPE_RECENT_SEARCHES
        else -> TYPE_NAVIGATION_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SectionTitleViewHolder -> holder.bind(models[position])
            is SeeAllLinkViewHolder -> holder.bind(models[position])
            is SearchHistoryLinkViewHolder -> holder.bind(models[position])
            is NavigationItemViewHolder -> holder.bind(
                models[position],
                models.getOrNull(position + 1)?.let {
                    // The next row's view type and model are passed along so the separator can
                    // depend on what follows; the last row gets null.
                    Pair(
                        getItemViewType(position + 1),
                        it
                    )
                }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        return when (viewType) {
            TYPE_NAVIGATION_ITEM -> {
                val itemBinding = ItemNavigationItemBinding.inflate(inflater, parent, false)
                NavigationItemViewHolder(itemBinding)
            }
            TYPE_SECTION_TITLE -> {
                val itemBinding = ItemSectionTitleBinding.inflate(inflater, parent, false)
                SectionTitleViewHolder(itemBinding)
            }
            TYPE_SEE_ALL_LINK -> {
                val itemBinding = ItemSeeAllLinkBinding.inflate(inflater, parent, false)
                SeeAllLinkViewHolder(itemBinding)
            }
            TYPE_RECENT_SEARCHES -> {
                val itemBinding = ItemNavigationItemBinding.inflate(inflater, parent, false)
                SearchHistoryLinkViewHolder(itemBinding, recentSearchesClickListener)
            }
            else -> {
                // An unknown view type gets a navigation holder, which matches the fallback in
                // getItemViewType.
                val itemBinding = ItemNavigationItemBinding.inflate(inflater, parent, false)
                NavigationItemViewHolder(itemBinding)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Only navigation holders load remote images and change separator margins, so only they
        // need resetting.
        if (holder is NavigationItemViewHolder) holder.recycle()
    }

    class NavigationItemViewHolder(
        private val binding: ItemNavigationItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Captured from the freshly inflated layout so that non-featured rows can undo a text
         * appearance set by an earlier featured bind on this reused holder.
         */
        private val defaultTypeface = binding.textCategory.typeface
        private val defaultTextColors = binding.textCategory.textColors
        private val defaultTextSize = binding.textCategory.textSize
        private val defaultLetterSpacing = binding.textCategory.letterSpacing

        fun bind(item: CategoryDisplayViewModel, nextItem: Pair<Int, CategoryDisplayViewModel>?) {
            binding.apply {
                // Hidden first so that a reused holder whose new item has no icon does not show
                // the previous image.
                imageIcon.visibility = View.GONE

                item.icon?.let {
                    imageIcon.visibility = View.VISIBLE

                    Glide.with(root)
                        .load(it.url)
                        .placeholder(ColorDrawable(context.getColor(R.color.colorLoading)))
                        .into(imageIcon)
                    imageIcon.contentDescription = it.altText

                    // The icon tint is applied only when an icon is present; the chevron below is
                    // tinted on every bind.
                    ImageViewCompat.setImageTintList(imageIcon, ColorStateList.valueOf(item.styleIconTintColor))
                }

                root.setBackgroundColor(item.styleBackgroundColor)
                textCategory.text = item.title
                ImageViewCompat.setImageTintList(imageChevron, ColorStateList.valueOf(item.styleIconTintColor))

                if (item.featuredLink) {
                    // For featured rows this replaces the style background set just above.
                    root.setBackgroundColor(context.getColor(R.color.colorAccentLighter))
                    textCategory.setTextAppearance(R.style.Widget_Brand_Text_Emphasised_Semibold)
                } else {
                    textCategory.typeface = defaultTypeface
                    textCategory.setTextColor(defaultTextColors)
                    textCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize)
                    textCategory.letterSpacing = defaultLetterSpacing
                }

                // Rows without a navigation item get their click listener cleared, so a reused
                // holder cannot fire the previous row's navigation.
                item.navigationItem?.let { navigationItem ->
                    root.setOnClickListener {
                        // An item with no sub-sections goes straight to its link, and a tap does
                        // nothing if the link is null. Otherwise the tap opens the next level,
                        // carrying the root title and depth.
                        if (navigationItem.navigationSections.isEmpty()) {
                            item.link?.let { findNavController().safeNavigate(it) }
                        } else {
                            findNavController().safeNavigate(
                                navigationItem = navigationItem,
                                rootTitle = item.navigationRootTitle,
                                depth = item.navigationDepth
                            )
                        }
                    }
                } ?: root.setOnClickListener(null)

                // The separator spans the full width before a title or see-all row and around featured items
                val nextAnchorLink = nextItem?.first == TYPE_SECTION_TITLE || nextItem?.first == TYPE_SEE_ALL_LINK
                val isNextFeatured = nextItem?.second?.featuredLink ?: false
                // This step only ever clears margins; recycle restores the 16dp insets. For
                // example, a plain row followed by a section title gets nextAnchorLink true, so
                // its separator spans the full width.
                if (nextAnchorLink || item.featuredLink || isNextFeatured) {
                    viewSeparatorTitle.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        marginStart = 0
                        marginEnd = 0
                    }
                }
            }
        }

        /**
         * Called from onViewRecycled so the next bind starts with inset separators and no pending
         * image load.
         */
        fun recycle() {
            Glide.with(binding.root).clear(binding.imageIcon)
            binding.viewSeparatorTitle.updateLayoutParams<ConstraintLayout.LayoutParams> {
                marginStart = binding.context.dpToPx(16)
                marginEnd = binding.context.dpToPx(16)
            }
        }
    }

    class SectionTitleViewHolder(private val binding: ItemSectionTitleBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CategoryDisplayViewModel) {
            binding.textTitle.text = item.title
            binding.root.setBackgroundColor(item.styleBackgroundColor)
            binding.root.contentDescription = item.title
        }
    }

    class SeeAllLinkViewHolder(private val binding: ItemSeeAllLinkBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CategoryDisplayViewModel) {
            binding.textTitle.text = item.title
            binding.root.setBackgroundColor(item.styleBackgroundColor)
            ImageViewCompat.setImageTintList(binding.imageChevron, ColorStateList.valueOf(item.styleIconTintColor))

            item.link?.let { link ->
                binding.root.setOnClickListener {
                    // The click is tracked before the destination URL is built.
                    AnalyticsManager.getInstance(binding.context).trackBrowseSeeAllClicked(item.title)
                    val newAppUrl = Uri.parse(link.appUrl).buildUpon()
                        .appendQueryParameter("screenTitle", link.destinationTitle)
                        .apply {
                            // Destructuring takes the navigation item's first component as id; the
                            // parameter is added only when a navigation item exists.
                            item.navigationItem?.let { (id) ->
                                appendQueryParameter("navigationItemId", id.toString())
                            }
                        }
                        .build()

                    // Navigates with a copy that carries the rewritten URL, leaving the model's
                    // own link as it was.
                    binding.findNavController().safeNavigate(link.copy(appUrl = newAppUrl.toString()))
                }
            } ?: binding.root.setOnClickListener(null)
        }
    }

    class SearchHistoryLinkViewHolder(
        private val binding: ItemNavigationItemBinding,
        private val itemClickListener: RecentSearchesClickListenerProtocol?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CategoryDisplayViewModel) {
            // The label is always the fixed recent-searches string, and the item's title is
            // ignored.
            binding.textCategory.text = binding.context.getString(R.string.recent_searches)
            binding.root.setBackgroundColor(item.styleBackgroundColor)
            ImageViewCompat.setImageTintList(binding.imageChevron, ColorStateList.valueOf(item.styleIconTintColor))
            binding.imageIcon.setImageDrawable(binding.context.getDrawable(R.drawable.ic_history_black_24dp))
            ImageViewCompat.setImageTintList(binding.imageIcon, ColorStateList.valueOf(item.styleIconTintColor))
            // If the listener was null when the holder was created, the tap does nothing.
            binding.root.setOnClickListener { itemClickListener?.onRecentSearchesClicked() }
        }
    }

    companion object {
        /**
         * These values must stay distinct, because getItemViewType and onCreateViewHolder both
         * switch on them.
         */
        const val TYPE_SECTION_TITLE = 0
        private const val TYPE_NAVIGATION_ITEM = 1
        private const val TYPE_SEE_ALL_LINK = 2
        private const val TYPE_RECENT_SEARCHES = 3
    }
}

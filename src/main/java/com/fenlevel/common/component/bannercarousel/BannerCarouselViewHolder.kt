package com.fenlevel.common.component.bannercarousel

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.navigation.NavController
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import com.fenlevel.common.component.AutoAnimatingComponent
import com.fenlevel.common.component.ComponentViewHolder
import com.fenlevel.common.databinding.ComponentBannerCarouselBinding
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.dpToPx
import com.fenlevel.common.extension.isAccessibilityFeedbackEnabled
import com.fenlevel.shared.model.BannerCarouselComponent

/**
 * Paged banner carousel with tab indicators. By default it auto-advances every six seconds, unless
 * accessibility feedback is enabled.
 */
class BannerCarouselViewHolder(
    private val binding: ComponentBannerCarouselBinding,
    private val isAutoAnimateEnabled: Boolean = !binding.context.isAccessibilityFeedbackEnabled()
) : ComponentViewHolder<BannerCarouselComponent>(binding.root), AutoAnimatingComponent {

    companion object {

        /**
         * 6_000 ms, so the pager moves on by one page every 6 seconds.
         */
        private const val TIMER_INTERVAL: Long = 6_000

        private const val MARGIN = 20 // dpToPx
        private const val VIEW_PAGER_TOP_MARGIN = 16 // dpToPx
        private const val NO_MARGIN = 0

        /**
         * Inflates the view holder from a layout xml file, and returns an instance of BannerCarouselViewHolder.
         *
         * @param root The parent ViewGroup.
         * @param attachToRoot Whether to attach the inflated layout to the parent.
         * @param inflater The LayoutInflater instance to use.
         * @return BannerCarouselViewHolder The BannerCarouselViewHolder instance.
         */
        fun inflateAndCreate(
            root: ViewGroup,
            attachToRoot: Boolean = false,
            inflater: LayoutInflater = LayoutInflater.from(root.context)
        ): BannerCarouselViewHolder {
            return BannerCarouselViewHolder(
                ComponentBannerCarouselBinding.inflate(
                    inflater,
                    root,
                    attachToRoot
                )
            )
        }
    }

    private lateinit var viewAdapter: BannerCarouselAdapter

    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * onPageSelected keeps this in step with the shown page, so the timer advances from wherever
     * the user swiped to.
     */
    private var currentBannerPosition: Int = 0

    private var isInitialPageSelected: Boolean = false
    /**
     * The setter posts or removes the callback only when the state actually changes. Setting true
     * twice never queues two timers.
     */
    override var isAutoAnimating = false
        set(isAutoAnimatingDesired) {
            // Start the auto-animation if we don't have it on and the client wants to.
            if (!field && isAutoAnimatingDesired) {
                // Scroll to next view in the view pager after a given interval.
                handler.postDelayed(autoScrollRunnable, TIMER_INTERVAL)
            }
            // Stop the auto-animation if we have it on and the client doesn't want it.
            if (field && !isAutoAnimatingDesired) {
                handler.removeCallbacks(autoScrollRunnable)
            }

            // Update the state.
            field = isAutoAnimatingDesired
        }

    /**
     * The main looper makes the runnable run on the UI thread, where the pager may be touched.
     */
    private val handler = Handler(Looper.getMainLooper())

    // A runnable that will be called when the timer expires to scroll to the next view in the view pager.
    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            // Wraps at the end. With 3 items the positions go 1, 2, 0, 1 and so on.
            currentBannerPosition++
            if (currentBannerPosition >= viewAdapter.items.size) {
                currentBannerPosition = 0
            }

            binding.viewPagerImages.setCurrentItem(currentBannerPosition, true)

            // Reschedules itself. The loop stops only when isAutoAnimating is set to false.
            handler.postDelayed(this, TIMER_INTERVAL)
        }
    }

    private val onBannerChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager2.SCROLL_STATE_IDLE -> {
                    // Only restore auto-animation if we are automatically animating the view pager.
                    if (isAutoAnimateEnabled) {
                        // Whenever a scroll settles, the timer restarts. If it is already running,
                        // the setter ignores this.
                        isAutoAnimating = true
                    }
                }
                // Pauses the timer while the user drags, so an auto-advance does not pull the page
                // away mid-swipe.
                ViewPager2.SCROLL_STATE_DRAGGING -> {
                    // Stop auto animation when user scrolled through images on their own.
                    // However we are still automatically animating the view pager.
                    isAutoAnimating = false
                }
            }
        }

        override fun onPageSelected(position: Int) {
            this@BannerCarouselViewHolder.currentBannerPosition = position

            // An attempt to focus on the current item if we don't do auto animation.
            if (!isAutoAnimateEnabled) {
                // The first selection fires when the adapter is attached. Skipping it avoids
                // grabbing accessibility focus on initial display.
                if (!isInitialPageSelected) {
                    isInitialPageSelected = true
                    return
                }

                // Deferred until the new page is laid out, so its tagged view can be found. If
                // none is found, nothing happens.
                binding.viewPagerImages.post {
                    (binding.viewPagerImages.findViewWithTag<View?>(BannerCarouselItemViewHolder::class.simpleName + "[$position]"))
                        ?.performAccessibilityAction(
                            AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS,
                            null
                        )
                }
            }
        }
    }

    private fun setUpViewPagerMargins(shouldHavePadding: Boolean) {
        binding.viewPagerImages.layoutParams.also {
            val params = (it as ViewGroup.MarginLayoutParams).apply {
                val sideMargin = if (shouldHavePadding) binding.context.dpToPx(MARGIN) else binding.context.dpToPx(NO_MARGIN)
                // A top gap is added only when a title or subtitle is showing. This relies on
                // their visibility being set before this call.
                val viewPagerTopMargin = if (binding.textTitle.isVisible || binding.textSubtitle.isVisible) {
                    binding.context.dpToPx(VIEW_PAGER_TOP_MARGIN)
                } else {
                    binding.context.dpToPx(NO_MARGIN)
                }
                setMargins(sideMargin, viewPagerTopMargin, sideMargin, binding.context.dpToPx(NO_MARGIN))
            }
            binding.viewPagerImages.layoutParams = params
        }
    }

    /**
     * Cleans up before view is recycled.
     */
    public override fun recycle() {
        // Free up resources by clearing Glide's reference to the original bitmap.
        Glide.with(binding.root).clear(binding.viewPagerImages)
    }

    /**
     * Updates the view holder with a given component.
     *
     * @param component The component object.
     */
    public override fun bind(component: BannerCarouselComponent, isTablet: Boolean, navController: NavController) {
        binding.textTitle.text = component.title
        binding.textSubtitle.text = component.subTitle

        if (component.title.isNullOrBlank()) {
            binding.textTitle.visibility = View.GONE
        } else {
            binding.textTitle.visibility = View.VISIBLE
        }
        if (component.subTitle.isNullOrBlank()) {
            binding.textSubtitle.visibility = View.GONE
        } else {
            binding.textSubtitle.visibility = View.VISIBLE
        }

        viewAdapter = BannerCarouselAdapter(navController)
        viewAdapter.items = component.items.toTypedArray()

        binding.viewPagerImages.adapter = viewAdapter

        // A ViewPager2's first child is its internal RecyclerView. Turning off its nested
        // scrolling stops it from joining the outer list's nested scrolling.
        binding.viewPagerImages.getChildAt(0).apply { (this as? RecyclerView)?.isNestedScrollingEnabled = false }

        // Must come after the title and subtitle visibility are set, because the top margin reads
        // them.
        setUpViewPagerMargins(component.shouldHavePadding)

        // The tabs get no text or icon. They only mirror the current page.
        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(binding.tabImages, binding.viewPagerImages) { _, _ -> }.also { it.attach() }

        // With one page or none there is nothing to switch between, so the indicator is hidden.
        if (component.items.count() <= 1) {
            binding.tabImages.visibility = View.GONE
        } else {
            binding.tabImages.visibility = View.VISIBLE
        }

        binding.viewPagerImages.unregisterOnPageChangeCallback(onBannerChangeListener)
        binding.viewPagerImages.registerOnPageChangeCallback(onBannerChangeListener)

        // Auto-scroll starts only when there are at least two pages and accessibility feedback did
        // not disable it.
        if (component.items.count() > 1 && isAutoAnimateEnabled) {
            isAutoAnimating = true
        }
    }
}

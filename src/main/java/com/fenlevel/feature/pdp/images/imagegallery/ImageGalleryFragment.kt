/*
 * Full-screen gallery screen that reads the image list and start position from navigation args and
 * shows them in a ViewPager2. Its TabLayout labels the tabs from 1 upward. The adapter, tab
 * mediator and start position are set only after submitList has applied the list, so the pager
 * already holds every page when it jumps. The bottom navigation is hidden while the view exists
 * and shown again in onDestroyView.
 */
package com.fenlevel.feature.pdp.images.imagegallery

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.tabs.TabLayoutMediator
import com.fenlevel.common.extension.context
import com.fenlevel.common.util.BottomNavHost
import com.fenlevel.common.util.applyEdgeToEdgeInsets
import com.fenlevel.common.util.trackScreen
import com.fenlevel.common.util.viewBinding
import com.fenlevel.feature.pdp.R
import com.fenlevel.feature.pdp.databinding.FragmentImageGalleryBinding

class ImageGalleryFragment : Fragment(R.layout.fragment_image_gallery) {

    private val binding by viewBinding(FragmentImageGalleryBinding::bind)
    private val args by navArgs<ImageGalleryFragmentArgs>()
    /**
     * Lives as long as the fragment, not the view, which is why onDestroyView clears the pager's
     * reference to it.
     */
    private val imageGalleryAdapter = ImageGalleryAdapter()

    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun onDestroyView() {
        // Detaching before dropping the reference stops the mediator from listening to the pager
        // and adapter of the destroyed view.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        view?.let { FragmentImageGalleryBinding.bind(it).viewPagerImages.adapter = null }
        (activity as? BottomNavHost)?.setBottomNavVisible(true)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        trackScreen("pdp_image")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp)
        binding.toolbar.navigationIcon?.setTint(binding.context.getColor(R.color.white))

        binding.appBar.applyEdgeToEdgeInsets(
            WindowInsetsCompat.Type.systemBars() or
                    WindowInsetsCompat.Type.displayCutout() or
                    WindowInsetsCompat.Type.ime()
        ) { insets ->
            rightMargin = insets.right
            leftMargin = insets.left
            topMargin = insets.top
            bottomMargin = insets.bottom
        }

        // The commit callback runs once the diff is applied. With five images and
        // initialImagePosition 3, the pager already has five pages when it jumps to the fourth.
        imageGalleryAdapter.submitList(args.imageGalleryModel.allImages) {
            if (!isAdded) {
                // the list may finish diffing after the fragment is detached
                return@submitList
            }

            binding.viewPagerImages.adapter = imageGalleryAdapter
            tabLayoutMediator = TabLayoutMediator(
                binding.tabImages,
                binding.viewPagerImages
            ) { tab, position ->
                tab.text = getString(R.string.image_position, position + 1)
            }.apply {
                attach()
            }

            // Posting defers the jump until the pager has laid out with its new adapter. Passing
            // false skips the scroll animation.
            binding.viewPagerImages.post {
                binding.viewPagerImages.setCurrentItem(
                    args.imageGalleryModel.initialImagePosition,
                    false
                )
            }
        }

        (activity as? BottomNavHost)?.setBottomNavVisible(false)
    }
}

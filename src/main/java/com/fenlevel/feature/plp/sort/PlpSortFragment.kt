/*
 * Shows a bottom sheet of sort choices and hands the picked Sort back to whoever listens for this
 * fragment's result, then closes itself. onViewCreated builds one row per choice through
 * createSortItem, and each row's click runs applySortBy with its own Sort. The isWishList argument
 * decides which rows exist, and rows are added in code order, so that order is the order on
 * screen.
 */
package com.fenlevel.feature.plp.sort

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlevel.common.util.viewBinding
import com.fenlevel.feature.plp.R
import com.fenlevel.feature.plp.databinding.FragmentSortOptionsBinding
import com.fenlevel.feature.plp.databinding.ItemSortOptionBinding
import com.fenlevel.shared.book.model.Sort

class PlpSortFragment : BottomSheetDialogFragment() {

    private val binding by viewBinding(FragmentSortOptionsBinding::bind)
    /**
     * Read from the fragment's arguments; when the key is missing, isWishList comes back false, so
     * the non-wish-list rows are shown.
     */
    private val args: PlpSortFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sort_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        // With isWishList true the sheet shows five rows: last added, bestselling, pub date, price
        // ascending, price descending. With it false there are six: bestselling, pub date,
        // relevance, rating, price ascending, price descending.
        if (args.isWishList) binding.linearContent.addView(createSortItem(R.drawable.ic_sort_last_added_black_20dp, R.string.sort_by_last_added) { applySortBy(Sort.LAST_ADDED) })
        binding.linearContent.addView(createSortItem(R.drawable.ic_sort_bestseller_black_20dp, R.string.sort_by_bestselling) { applySortBy(Sort.BESTSELLING) })
        binding.linearContent.addView(createSortItem(R.drawable.ic_sort_pub_date_desc_black_20dp, R.string.sort_by_pubdate_desc) { applySortBy(Sort.PUB_DATE_DESC) })
        if (!args.isWishList) binding.linearContent.addView(createSortItem(R.drawable.ic_sort_relevance_black_20dp, R.string.sort_by_relevance) { applySortBy(Sort.RELEVANCE) })
        if (!args.isWishList) binding.linearContent.addView(createSortItem(R.drawable.ic_filter_rating_primary_20dp, R.string.sort_by_rating) { applySortBy(Sort.RATING) })
        binding.linearContent.addView(createSortItem(R.drawable.ic_sort_price_asc_black_20dp, R.string.sort_by_price_asc) { applySortBy(Sort.PRICE_ASC) })
        binding.linearContent.addView(createSortItem(R.drawable.ic_sort_price_desc_black_20dp, R.string.sort_by_price_desc) { applySortBy(Sort.PRICE_DESC) })
    }

    private fun createSortItem(
            @DrawableRes iconRes: Int,
            @StringRes titleRes: Int,
            onClick: () -> Unit
    ): View {
        // Inflated with attach set to false because the caller adds the row with addView, and a
        // view that already has a parent cannot be added again.
        return ItemSortOptionBinding.inflate(layoutInflater, binding.linearContent, false).apply {
            // AppCompatResources also loads vector drawables on older platform versions.
            imageIcon.setImageDrawable(AppCompatResources.getDrawable(requireContext(), iconRes))
            textTitle.text = requireContext().getText(titleRes)

            root.setOnClickListener { onClick.invoke() }
        }.root
    }

    private fun applySortBy(sortBy: Sort) {
        // The listener must read the result with these exact key strings; a mismatch means the
        // pick is silently ignored.
        setFragmentResult("PlpSortFragment.Result", bundleOf("PlpSortFragment.Sort" to sortBy))
        // Dismissing right after posting means each sheet delivers at most one choice, and a later
        // tap cannot reach this fragment.
        dismiss()
    }
}

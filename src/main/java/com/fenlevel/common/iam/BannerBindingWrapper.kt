/*
 * Bundles a banner layout binding with its dismiss click listener as one data value.
 */
package com.fenlevel.common.iam

import android.view.View
import com.fenlevel.common.databinding.FragmentIamBannerBinding

internal data class BannerBindingWrapper(
    val binding: FragmentIamBannerBinding,
    val dismissListener: View.OnClickListener
)

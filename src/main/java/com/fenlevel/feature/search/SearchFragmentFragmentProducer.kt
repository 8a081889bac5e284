/*
 * Returns the same fragment passed at construction on every call, without creating or looking
 * anything up.
 */
package com.fenlevel.feature.search

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class SearchFragmentFragmentProducer(private val viewModelsFragment: Fragment) :
    Lambda<Fragment>(0), () -> Fragment {
    public operator override fun invoke(): Fragment = viewModelsFragment
}

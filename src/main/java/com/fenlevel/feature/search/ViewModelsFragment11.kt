/*
 * Each invoke hands back the same fragment instance given at construction.
 */
package com.fenlevel.feature.search

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class ViewModelsFragment11(private val fragment: Fragment) :
    Lambda<Fragment>(0), () -> Fragment {
    override operator fun invoke(): Fragment {
        return fragment
    }
}

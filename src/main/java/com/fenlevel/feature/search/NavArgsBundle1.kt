/*
 * Returns the fragment's arguments Bundle and fails fast when none were set.
 */
package com.fenlevel.feature.search

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class NavArgsBundle1(private val fragment: Fragment) :
    Lambda<Bundle>(0), () -> Bundle {
    override operator fun invoke(): Bundle {
        val result = fragment.arguments
        // A null arguments value throws IllegalStateException with a message naming the fragment.
        checkNotNull(result) {
            "Fragment $fragment has null arguments"
        }
        return result
    }
}

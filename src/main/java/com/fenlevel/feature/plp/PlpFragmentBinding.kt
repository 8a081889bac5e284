/*
 * Holds the generated binding's bind function as a plain function value.
 */
package com.fenlevel.feature.plp

import android.view.View
import com.fenlevel.feature.plp.databinding.FragmentPlpBinding

internal val bind: (View) -> FragmentPlpBinding = FragmentPlpBinding::bind

/*
 * Gives the fragment's arguments Bundle when asked and throws IllegalStateException if the
 * fragment has no arguments.
 */
package com.fenlevel.feature.plp.filter

import android.os.Bundle

import androidx.fragment.app.Fragment

private class NavArgsBundleProducer(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}

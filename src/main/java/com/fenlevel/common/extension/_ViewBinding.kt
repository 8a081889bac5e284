/*
 * Exposes the root view's Context, Resources and NavController on the binding; the navigation
 * lookup throws when no NavController is found.
 */
package com.fenlevel.common.extension

import android.content.Context
import android.content.res.Resources
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBinding

fun ViewBinding.findNavController(): NavController = root.findNavController()

val ViewBinding.context: Context
    get() = this.root.context

val ViewBinding.resources: Resources
    get() = this.root.resources

package com.fenlevel.common.extension

import android.content.res.Resources
import androidx.annotation.PluralsRes
import kotlin.math.ceil

// The plural form is chosen from the quantity rounded up; the exact value is used as format argument
fun Resources.getQuantityString(@PluralsRes id: Int, quantity: Float): String =
    getQuantityString(id, ceil(quantity.toDouble()).toInt(), quantity)

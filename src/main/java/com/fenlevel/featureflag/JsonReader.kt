/*
 * Reads a brand's feature-flag JSON asset as text; flavorBrand b opens
 * brandFeatureFlags/feature_flags_b.json, and a missing asset throws IOException.
 */
package com.fenlevel.featureflag

import android.content.Context
import com.fenlevel.shared.util.OpenForTesting

@OpenForTesting
open class JsonReader {
    fun getRawData(context: Context, flavorBrand: String): String {
        val fileName = "brandFeatureFlags/feature_flags_$flavorBrand.json"
        return context.assets.open(fileName).bufferedReader().use { it.readText() }
    }
}

/*
 * Turns a throwable into a localized message: JSON conversion failures, then socket timeouts, get
 * their own strings, and any other error falls back to a generic network message.
 */
package com.fenlevel.common.util

import android.content.Context
import com.fenlevel.common.R
import com.fenlevel.shared.util.isJsonConvertException
import com.fenlevel.shared.util.isSocketTimeoutException

object GenericErrorUtil {

    @Suppress("ThrowableNotThrown")
    fun getErrorMessage(error: Throwable, context: Context): String {
        return when {
            error.isJsonConvertException() ->
                context.getString(R.string.error_content_unavailable)
            error.isSocketTimeoutException() ->
                context.getString(R.string.error_network_timeout)
            else -> context.getString(R.string.error_generic_network)
        }
    }
}

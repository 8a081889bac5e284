/*
 * Gives non-null access to the layout's EditText, throwing IllegalStateException with a message
 * when none is attached.
 */
package com.fenlevel.common.extension

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.requireEditText(): EditText {
    return checkNotNull(this.editText) { "TextInputLayout $this has no edittext." }
}

/*
 * Fragment helpers for spoken accessibility announcements, passing a result back through
 * navigation, and hiding the soft keyboard. The string-resource announcement resolves its text and
 * then delegates to the string form.
 */
package com.fenlevel.common.extension

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.fenlevel.common.util.AccessibilityUtils

fun Fragment.announceForAccessibility(message: String) {
    // requireContext throws if the fragment is not attached.
    AccessibilityUtils.announceForAccessibility(requireContext(), javaClass, message)
}

fun <T> Fragment.setNavigationResult(value: T, key: String) {
    val navController: NavController = findNavController()

    // The value is stored under key in the saved state of the previous back stack entry. When
    // there is no previous entry, nothing is stored.
    navController.previousBackStackEntry?.savedStateHandle?.set(key, value)
}

fun Fragment.dismissKeyboard() {
    val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The window token comes from whichever view inside this fragment's view currently holds
    // focus.
    imm.hideSoftInputFromWindow(this.view?.findFocus()?.windowToken, 0)
}

fun Fragment.announceForAccessibility(stringRes: Int) {
    announceForAccessibility(getString(stringRes))
}

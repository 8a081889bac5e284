package com.fenlevel.common

import androidx.fragment.app.DialogFragment

/**
 * Base of screens that are shown either as a dialog or as a full-screen destination.
 */
abstract class SimpleBaseFragment : DialogFragment()

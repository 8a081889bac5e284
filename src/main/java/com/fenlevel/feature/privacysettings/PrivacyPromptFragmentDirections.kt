/*
 * Builds the argument-free navigation action from the prompt to the privacy settings screen.
 */
package com.fenlevel.feature.privacysettings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class PrivacyPromptFragmentDirections private constructor() {
    companion object {
        fun actionToPrivacySettings(): NavDirections =
            ActionOnlyNavDirections(com.fenlevel.navigation.R.id.action_to_privacy_settings)
    }
}

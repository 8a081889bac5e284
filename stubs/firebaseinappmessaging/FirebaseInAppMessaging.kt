// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging), which the
// registry does not serve. Only what the app calls: the display component it registers, the
// callbacks it reports to, and the message models it shows. No campaigns are fetched here, so
// messages reach the display component only when something hands them to it: the host does, with
// FirebaseInAppMessaging.deliver(message, callbacks), as a campaign's trigger would.
package com.google.firebase.inappmessaging

import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage

/** Shows the messages of running campaigns; the app supplies its own. */
interface FirebaseInAppMessagingDisplay {
    fun displayMessage(inAppMessage: InAppMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks)
}

/** What the display reports back about a message it was given. */
interface FirebaseInAppMessagingDisplayCallbacks {
    enum class InAppMessagingDismissType { UNKNOWN_DISMISS_TYPE, AUTO, CLICK, SWIPE }

    enum class InAppMessagingErrorReason { UNSPECIFIED_RENDER_ERROR, IMAGE_FETCH_ERROR, IMAGE_DISPLAY_ERROR, IMAGE_UNSUPPORTED_FORMAT }

    fun impressionDetected()
    fun messageDismissed(dismissType: InAppMessagingDismissType)
    fun messageClicked(action: Action)
    fun displayErrorEncountered(reason: InAppMessagingErrorReason)
}

/** Holds the display component that messages are handed to. */
class FirebaseInAppMessaging private constructor() {
    var displayComponent: FirebaseInAppMessagingDisplay? = null
        private set

    fun setMessageDisplayComponent(display: FirebaseInAppMessagingDisplay?) {
        displayComponent = display
    }

    /** Host side: hands a campaign's message to the registered display, with the callbacks it reports to. */
    fun deliver(message: InAppMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks) {
        displayComponent?.displayMessage(message, callbacks)
    }

    companion object {
        private val instance = FirebaseInAppMessaging()

        @JvmStatic
        fun getInstance(): FirebaseInAppMessaging = instance
    }
}

// Stand-in for the message models of Firebase In-App Messaging (not served by the registry); see
// FirebaseInAppMessaging.kt. Plain values with the members the app reads.
package com.google.firebase.inappmessaging.model

/**
 * Plain values built by their constructors; the Firebase models also carry campaign metadata and a
 * message type, which these lack.
 */
class Text(val text: String?, val hexColor: String)

class ImageData(val imageUrl: String)

class Button(val text: Text, val buttonHexColor: String)

class Action(val actionUrl: String?, val button: Button? = null)

abstract class InAppMessage(val data: Map<String, String>?)

class BannerMessage(
    val title: Text,
    val body: Text?,
    val imageData: ImageData?,
    val action: Action?,
    val backgroundHexColor: String,
    data: Map<String, String>? = null,
) : InAppMessage(data)

class CardMessage(
    val title: Text,
    val body: Text?,
    val portraitImageData: ImageData?,
    val primaryAction: Action,
    val secondaryAction: Action?,
    val backgroundHexColor: String,
    data: Map<String, String>? = null,
) : InAppMessage(data)

class ImageOnlyMessage(
    val imageData: ImageData,
    val action: Action?,
    data: Map<String, String>? = null,
) : InAppMessage(data)

class ModalMessage(
    val title: Text,
    val body: Text?,
    val imageData: ImageData?,
    val action: Action?,
    val backgroundHexColor: String,
    data: Map<String, String>? = null,
) : InAppMessage(data)

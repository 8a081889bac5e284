// Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common), whose library can't run on this host (see
// BarcodeScanning.kt). Only the members the scan screen calls: a camera image and its rotation.
package com.google.mlkit.vision.common

import android.media.Image

class InputImage private constructor(val mediaImage: Image, val rotationDegrees: Int) {
    companion object {
        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int): InputImage = InputImage(image, rotationDegrees)
    }
}

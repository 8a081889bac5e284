// Stand-in for ML Kit's Barcode (com.google.mlkit:barcode-scanning-common), a result of the stand-in scanner in
// BarcodeScanning.kt. Only the members the scan screen calls.
package com.google.mlkit.vision.barcode.common

class Barcode(val rawValue: String?) {
    companion object {
        const val FORMAT_EAN_13 = 32
        const val FORMAT_EAN_8 = 64
    }
}

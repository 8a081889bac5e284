// Stand-in for ML Kit's barcode scanner (com.google.mlkit:barcode-scanning): its on-device model is a native
// library that doesn't load on this host. Only the members the scan screen calls. The scanner reads the barcodes
// of the asked formats in a camera image's brightness plane with ZXing.
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer

/**
 * getClient turns the options' formats into ZXing hints, and process decodes the image's first
 * plane into an already completed task. Unlike ML Kit, it ignores rotationDegrees, works on the
 * calling thread and finds at most one barcode.
 */
class BarcodeScannerOptions private constructor(internal val formats: Set<Int>) {
    class Builder {
        private var formats = setOf<Int>()

        fun setBarcodeFormats(format: Int, vararg moreFormats: Int): Builder = apply { formats = setOf(format, *moreFormats.toTypedArray()) }

        fun build(): BarcodeScannerOptions = BarcodeScannerOptions(formats)
    }
}

interface BarcodeScanner {
    fun process(image: InputImage): Task<List<Barcode>>
}

object BarcodeScanning {
    private val zxingFormats = mapOf(Barcode.FORMAT_EAN_13 to BarcodeFormat.EAN_13, Barcode.FORMAT_EAN_8 to BarcodeFormat.EAN_8)

    @JvmStatic
    fun getClient(options: BarcodeScannerOptions): BarcodeScanner = object : BarcodeScanner {
        private val reader = MultiFormatReader().apply {
            setHints(
                mapOf(
                    DecodeHintType.POSSIBLE_FORMATS to options.formats.mapNotNull { zxingFormats[it] },
                    DecodeHintType.TRY_HARDER to true,
                ),
            )
        }

        override fun process(image: InputImage): Task<List<Barcode>> {
            val media = image.mediaImage
            val luma = media.planes[0]
            val data = luma.buffer.let { buffer -> ByteArray(buffer.remaining()).also { buffer.get(it) } }
            val source = PlanarYUVLuminanceSource(data, luma.rowStride, media.height, 0, 0, media.width, media.height, false)
            return try {
                Tasks.forResult(listOf(Barcode(reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text)))
            } catch (e: NotFoundException) {
                Tasks.forResult(emptyList())
            } finally {
                reader.reset()
            }
        }
    }
}

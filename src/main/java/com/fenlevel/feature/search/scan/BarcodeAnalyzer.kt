package com.fenlevel.feature.search.scan

import android.annotation.SuppressLint
import android.content.Context
import android.media.Image
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

// This is an analyzer that hooks into CameraX to retrieve a barcode from a live camera stream.
// This Analyzer uses ML Kit to retrieve a barcode from an image, converted to an InputImage using the ImageProxy.image property.

// TODO For now we analyse for EAN_13 and EAN_8 barcodes, but you can get all barcodes by removing the .setBarcodeFormats from BarcodeScannerOptions.Builder
class BarcodeAnalyzer(private val mainExecutor: Executor, private val barcodeListener: (String) -> Unit, private val scanner: BarcodeScanner) : ImageAnalysis.Analyzer {

    /**
     * Falls back to a fixed tag when the class has no simple name.
     */
    private val logTag = BarcodeAnalyzer::class.simpleName ?: "BarcodeAnalyzer"

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        // The underlying image can be null. Such a frame is skipped and only closed.
        imageProxy.image?.let { image ->
            val inputImage = createInputImage(image, imageProxy.imageInfo.rotationDegrees)
            // Pass image to the ML Kit Barcode Scanner
            val task: Task<List<Barcode>> = scanner.process(inputImage)

            try {
                // Tasks.await blocks this analysis thread until ML Kit finishes, so the frame
                // stays open for the whole scan. It throws if called on the main thread, so this
                // analyzer must run on a background executor.
                val barcodes: List<Barcode> = Tasks.await(task)
                // Only the first barcode is reported, and null or blank raw values are dropped.
                // The listener runs on mainExecutor and fires again for every frame that still
                // shows a barcode.
                barcodes.firstOrNull()?.rawValue
                    ?.takeIf { it.isNotBlank() }
                    ?.let { barcode ->
                        mainExecutor.execute { barcodeListener.invoke(barcode) }
                    }
            } catch (e: ExecutionException) {
                Log.e(logTag, "Scanner process failed", e)
            } catch (e: InterruptedException) {
                Log.e(logTag, "Scanner process interrupted", e)
            }
        }

        // Runs whether or not the image was null or the scan failed. CameraX delivers no further
        // frames until this frame is closed.
        imageProxy.close()
    }

    // Constructor for production use
    constructor(context: Context, barcodeListener: (String) -> Unit) : this(
        ContextCompat.getMainExecutor(context), barcodeListener, createScanner()
    )

    // Separated out as it is needed for the secondary constructor
    companion object {
        private fun createScanner(): BarcodeScanner {
            val opts = BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_EAN_13, Barcode.FORMAT_EAN_8)
                .build()
            return BarcodeScanning.getClient(opts)
        }
    }

    // separated out to make unit testing this analyser possible
    @VisibleForTesting
    internal fun createInputImage(image: Image, rotationDegrees: Int) : InputImage {
        // The rotation lets ML Kit read the frame upright whatever the device orientation.
        return InputImage.fromMediaImage(image, rotationDegrees)
    }
}

// Stand-in for CameraX's camera provider (androidx.camera:camera-lifecycle): this host has no camera. Only the
// members the scan screen calls. Its back camera films a picture: the image file named by the system property
// `camera.image` (set by the host). Each time use cases are bound while their lifecycle is started, the camera
// sends that picture to each image analysis as one frame, upright, in the YUV_420_888 form a phone's camera gives.
// Its lens has a fixed focus, so a focus request completes unfocused. Without a picture it sends no frame.
package androidx.camera.lifecycle

import android.content.Context
import android.graphics.ImageFormat
import android.media.Image
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.FocusMeteringResult
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.UseCase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import java.nio.ByteBuffer
import javax.imageio.ImageIO

class ProcessCameraProvider private constructor() {
    private val bound = mutableListOf<UseCase>()

    private val camera = object : Camera {
        override val cameraControl = object : CameraControl {
            override fun startFocusAndMetering(action: FocusMeteringAction): ListenableFuture<FocusMeteringResult> =
                Futures.immediateFuture(FocusMeteringResult(false))
        }
    }

    fun unbindAll() {
        bound.clear()
    }

    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera {
        bound += useCases
        val picture = System.getProperty("camera.image")
        if (picture != null && owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            bound.filterIsInstance<ImageAnalysis>().forEach { it.analyze(Frame(File(picture))) }
        }
        return camera
    }

    /** One frame of the picture in [file]: its brightness (Y) plane and flat colour (U, V) planes. */
    private class Frame(file: File) : ImageProxy {
        override val image: Image
        override val imageInfo = object : ImageInfo {
            override val rotationDegrees = 0
        }

        init {
            val picture = ImageIO.read(file)
            val (width, height) = picture.width to picture.height
            val y = ByteArray(width * height)
            for (row in 0 until height) for (col in 0 until width) {
                val rgb = picture.getRGB(col, row)
                val luma = 0.299 * (rgb shr 16 and 0xff) + 0.587 * (rgb shr 8 and 0xff) + 0.114 * (rgb and 0xff)
                y[row * width + col] = luma.toInt().toByte()
            }
            val chroma = ByteArray((width / 2) * (height / 2)) { 128.toByte() }
            image = YuvImage(width, height, arrayOf(Plane(y, width), Plane(chroma, width / 2), Plane(chroma, width / 2)))
        }

        override fun close() = image.close()
    }

    private class Plane(private val data: ByteArray, private val rowStride: Int) : Image.Plane() {
        override fun getRowStride() = rowStride
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(data).asReadOnlyBuffer()
    }

    private class YuvImage(private val width: Int, private val height: Int, private val planes: Array<Plane>) : Image() {
        private val timestamp = System.nanoTime()
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getWidth() = width
        override fun getHeight() = height
        override fun getTimestamp() = timestamp
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes(): Array<Image.Plane> = arrayOf(*planes)
        override fun close() {}
    }

    companion object {
        private val instance = ProcessCameraProvider()

        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = Futures.immediateFuture(instance)
    }
}

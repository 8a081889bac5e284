// Stand-in for CameraX's core (androidx.camera:camera-core): this host has no camera. Only the members the
// scan screen calls. The use cases keep what the app sets on them; the camera that runs them is the stand-in
// ProcessCameraProvider (CameraProvider.kt), which films a picture from a file.
package androidx.camera.core

import android.media.Image
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

abstract class UseCase

class Preview private constructor() : UseCase() {
    /** Where the camera would draw its picture (a PreviewView's). */
    private var surfaceProvider: SurfaceProvider? = null

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
    }

    interface SurfaceProvider

    class Builder {
        fun build(): Preview = Preview()
    }
}

class ImageAnalysis private constructor() : UseCase() {
    private var executor: Executor? = null
    private var analyzer: Analyzer? = null

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
    }

    /** Hands a frame from the camera to the analyzer on its executor; a frame nobody analyzes is closed. */
    internal fun analyze(frame: ImageProxy) {
        val analyzer = analyzer ?: return frame.close()
        executor!!.execute { analyzer.analyze(frame) }
    }

    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    class Builder {
        /** The stand-in camera sends one frame per binding: there is no backlog to keep or drop. */
        fun setBackpressureStrategy(strategy: Int): Builder = this

        fun build(): ImageAnalysis = ImageAnalysis()
    }

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
    }
}

/** A camera frame: the image and how far it must be turned to stand upright. The analyzer closes it. */
interface ImageProxy : AutoCloseable {
    val image: Image?
    val imageInfo: ImageInfo
    override fun close()
}

interface ImageInfo {
    val rotationDegrees: Int
}

class CameraSelector private constructor() {
    companion object {
        @JvmField
        val DEFAULT_BACK_CAMERA = CameraSelector()
    }
}

interface Camera {
    val cameraControl: CameraControl
}

interface CameraControl {
    fun startFocusAndMetering(action: FocusMeteringAction): ListenableFuture<FocusMeteringResult>

    class OperationCanceledException(message: String) : Exception(message)
}

/** A point on the preview, from 0 to 1 across and down. */
class MeteringPoint(val x: Float, val y: Float)

fun interface MeteringPointFactory {
    fun createPoint(x: Float, y: Float): MeteringPoint
}

class FocusMeteringAction private constructor(private val points: List<Pair<MeteringPoint, Int>>) {
    class Builder(point: MeteringPoint, flags: Int) {
        private val points = mutableListOf(point to flags)

        fun addPoint(point: MeteringPoint, flags: Int): Builder = apply { points += point to flags }

        fun build(): FocusMeteringAction = FocusMeteringAction(points.toList())
    }

    companion object {
        const val FLAG_AF = 1
        const val FLAG_AE = 2
        const val FLAG_AWB = 4
    }
}

class FocusMeteringResult(val isFocusSuccessful: Boolean)

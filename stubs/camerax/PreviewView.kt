// Stand-in for CameraX's PreviewView (androidx.camera:camera-view): this host has no camera to draw. Only the
// members the scan screen calls: a plain dark area whose taps map to points on the picture.
package androidx.camera.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.MeteringPoint
import androidx.camera.core.MeteringPointFactory
import androidx.camera.core.Preview

class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val surfaceProvider: Preview.SurfaceProvider = object : Preview.SurfaceProvider {}

    val meteringPointFactory = MeteringPointFactory { x, y ->
        MeteringPoint(x / width.coerceAtLeast(1), y / height.coerceAtLeast(1))
    }

    init {
        setBackgroundColor(Color.DKGRAY)
    }
}

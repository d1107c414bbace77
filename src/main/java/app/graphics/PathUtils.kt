/*
 * Path and canvas helpers for drawing: trimming a Path to a fractional window with an offset,
 * estimating a Matrix's scale, saving a canvas layer across API levels, closing a Closeable and
 * caching display density. The PathMeasure, the scratch Paths and the float buffer are single
 * instances that every call overwrites.
 */
package app.graphics

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.os.Build
import java.io.Closeable
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.sqrt

object PathUtils {

    val pathMeasure = PathMeasure()
    val segmentPath = Path()
    val tempPath = Path()

    val floatBuffer = FloatArray(4)
    val halfSqrt2 = (sqrt(2.0) / 2).toFloat()

    fun trimPath(path: Path, startValue: Float, endValue: Float, offsetValue: Float): Unit {
        pathMeasure.setPath(path, false)
        val length = pathMeasure.length

        // The path is left unchanged in three cases: start 1 with end 0, a length under 1, or end
        // minus start within 0.01 of 1 (the whole path kept).
        if (startValue == 1f && endValue == 0f) {
            // Every return in trimPath calls endTraceSection first, so any new exit needs the same
            // call.
            kotlin.jvm.internal.AppHelpers.endTraceSection()
            return
        }
        if (length < 1f || abs(endValue - startValue - 1f) < 0.01) {
            kotlin.jvm.internal.AppHelpers.endTraceSection()
            return
        }

        // Example: length 100, start 0.25, end 0.75 and offset 0.5 give 75 and 125. The first
        // segment covers 75 to 100, and the branch below appends 0 to 25.
        val start = length * startValue
        val end = length * endValue
        val newStart = minOf(start, end)
        val newEnd = maxOf(start, end)

        val offset = offsetValue * length
        var newStartFinal = newStart + offset
        var newEndFinal = newEnd + offset

        // Both ends past the length are wrapped back; for example, 120 and 170 become 20 and 70.
        if (newStartFinal >= length && newEndFinal >= length) {
            newStartFinal = MathUtils.floorMod(newStartFinal, length)
            newEndFinal = MathUtils.floorMod(newEndFinal, length)
        }
        if (newStartFinal < 0f) {
            newStartFinal = MathUtils.floorMod(newStartFinal, length)
        }
        if (newEndFinal < 0) {
            newEndFinal = MathUtils.floorMod(newEndFinal, length)
        }

        // Equal ends select nothing, so the path is emptied.
        if (newStartFinal == newEndFinal) {
            path.reset()
            kotlin.jvm.internal.AppHelpers.endTraceSection()
            return
        }
        // A start after the end, such as 80 and 30, becomes -20. The segment then runs 0 to 30,
        // and 80 to 100 is appended below.
        if (newStartFinal >= newEndFinal) {
            newStartFinal -= length
        }

        segmentPath.reset()

        pathMeasure.getSegment(newStartFinal, newEndFinal, segmentPath, true)
        if (newEndFinal > length) {
            tempPath.reset()
            pathMeasure.getSegment(0f, newEndFinal % length, tempPath, true)
            segmentPath.addPath(tempPath)
        } else if (newStartFinal < 0) {
            tempPath.reset()
            pathMeasure.getSegment(newStartFinal + length, length, tempPath, true)
            segmentPath.addPath(tempPath)
        }

        path.set(segmentPath)
        kotlin.jvm.internal.AppHelpers.endTraceSection()
    }

    fun closeQuietly(closeable: Closeable?) {
        // Null is ignored. A runtime exception from close propagates, while a checked one such as
        // IOException is swallowed.
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: RuntimeException) {
                throw e
            } catch (e: Exception) {
            }

        }
    }

    /**
     * -1 means the density has not been read yet. After the first getDensity call, the cached
     * value is reused.
     */
    var densityCache = -1f

    fun getDensity(): Float {
        if (densityCache == -1f) {
            densityCache = Resources.getSystem().displayMetrics.density
        }
        return densityCache
    }

    /**
     * Estimates the matrix's scale by mapping a diagonal vector of unit length
     * and measuring its mapped length.
     */
    fun getMatrixScale(matrix: Matrix): Float {
        floatBuffer[0] = 0f
        floatBuffer[1] = 0f
        floatBuffer[2] = halfSqrt2
        floatBuffer[3] = halfSqrt2
        matrix.mapPoints(floatBuffer)

        // Subtracting the mapped origin removes translation. A uniform scale of 2 gives 2, while
        // scales 2 and 1 give about 1.58.
        val dx1 = (floatBuffer[2] - floatBuffer[0]).toDouble()
        val dy1 = (floatBuffer[3] - floatBuffer[1]).toDouble()
        return hypot(dx1, dy1).toFloat()
    }

    fun saveLayerCompat(canvas: Canvas, bounds: RectF, paint: Paint, saveFlags: Int) {
        // Before API 23 the overload taking saveFlags is used. From 23 on, saveFlags is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            @Suppress("DEPRECATION")
            canvas.saveLayer(bounds, paint, saveFlags)
        } else {
            canvas.saveLayer(bounds, paint)
        }
        kotlin.jvm.internal.AppHelpers.endTraceSection()
    }

}

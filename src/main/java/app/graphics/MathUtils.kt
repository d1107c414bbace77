package app.graphics

import kotlin.math.floor

/** Arithmetic for path lengths. */
object MathUtils {

    /** x modulo y with the sign of y, e.g. floorMod(110f, 100f) = 10f and floorMod(-20f, 100f) = 80f. */
    @JvmStatic
    fun floorMod(x: Float, y: Float): Float = x - floor(x / y) * y
}

/*
 * A two-slot holder whose first and second fields mean different things depending on the
 * constructor used. The main job is SVG path parsing: buildPath splits path data into command
 * letters and number groups and hands each group to appendSegment, which issues the matching
 * android.graphics.Path calls and tracks the current point in companion fields shared by all
 * instances. The built Path is cached in second and copied on later calls. Other uses keep a
 * purchase callback and type for dispatchResult, a head and tail for a synchronized Node queue
 * with append, poll and take, or a LookupMap for cacheList.
 */
package app.chat

import android.graphics.Path
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import java.util.ArrayList
import java.util.HashMap
import java.util.StringTokenizer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import java.util.concurrent.atomic.AtomicReference
import android.content.Context
import app.billing.ConnectionHandler
import com.android.billingclient.api.BillingResult as Result
import com.android.billingclient.api.PurchasesUpdatedListener as UpdateListener
import app.binding.Binding
import app.callbacks.CacheDirProvider
import app.callbacks.SdkExecutors
import app.collection.LookupMap
import app.event.Node
import app.geom.Coordinate
import app.key.ClassTripleKey
import app.pay.InAppPurchaseFragment
import app.purchase.PurchaseCallback
import app.svg.PathCommands

class SvgPathParser : Binding {
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    /**
     * Holds a billing result and its list, with the list in first and the result in second.
     */
    constructor(result: Result, list: java.util.ArrayList<*>) {
        first =  list
        second = result
    }

    constructor(context: Context) {
        this.first = context
        this.second = ConnectionHandler(this)
    }

    constructor(context: Context, listener: UpdateListener) {
        this.first = context
        this.second = ConnectionHandler(this, listener)
    }

    /**
     * Commas become spaces so the space tokenizer in buildPath sees separate numbers, e.g.
     * "M10,20" becomes "M10 20".
     */
    constructor(first: String) {
        if (first.contains(",")) {
            this.first = first.replace(",", " ")
        } else {
            this.first = first
        }
    }

    constructor(first: Any?, second: Any?) {
        this.first = first
        this.second = second
    }

    /**
     * Kind 5 sets up the AtomicReference and LookupMap that cacheList needs; 4 gives two HashMaps;
     * 13 leaves both slots null; any other kind gives a main-thread Handler and a single-thread
     * executor.
     */
    constructor(kind: Int){
        when(kind){
            5 -> {
                this.first = AtomicReference<Any?>()
                this.second = LookupMap<Any?, Any?>()
            }
            4 -> {
                this.first = HashMap<Any, Any>()
                this.second = HashMap<Any, Any>()
            }
            13 -> {

            }
            else -> {
                this.first = Handler(kotlin.jvm.internal.ChatKit.appContext.mainLooper)
                this.second = Executors.newSingleThreadExecutor()
            }
        }
    }

    constructor(provider: CacheDirProvider) {
        // The latch is counted down in finally, so anyone waiting on it is released even when the
        // provider throws, with first then left null.
        this.second = CountDownLatch(1)
        SdkExecutors.getExecutor().execute(FutureTask<Any?> {
            try {
                this.first = provider.call()
            } finally {
                (this.second as CountDownLatch).countDown()
            }
            null
        })
    }

    constructor(fragment: Fragment) {
        this.first = fragment
    }

    constructor(fragment: android.app.Fragment) {
        this.second = fragment
    }

    fun buildPath(toPath: Path){
        // second caches the Path built on the first call, so later calls only copy it into toPath
        // without parsing again.
        if (second != null){
            toPath.set(second as Path?)
            return
        }
        val currentPath = Path()
        // These are companion fields shared by every instance, reset here so each path starts from
        // the origin.
        lastPoint = Coordinate(0f, 0f)
        subpathStart = Coordinate(0f, 0f)
        // Command letters are returned as tokens of their own, so "M10 20L30 40" yields "M", "10
        // 20", "L" and "30 40".
        val st = StringTokenizer(first as String?, "MLHVCSQRAZmlhvcsqraz", true)
        var nextInstruction: String? = ""
        while (st.hasMoreTokens()) {
            val token = st.nextToken()
            if (token.isEmpty()) {
                continue
            }
            // A recognised letter becomes the instruction for the number group that follows; Z and
            // z take no numbers, so they are applied at once with an empty tokenizer.
            if (PathCommands.commands.contains(token)) {
                if (token == "Z" || token == "z") {
                    appendSegment(currentPath, token, StringTokenizer("", ""))
                }
                nextInstruction = token
            } else {
                // Any non-command token is treated as the number group of the last instruction
                // seen.
                appendSegment(
                    currentPath,
                    nextInstruction,
                    StringTokenizer(token, " ")
                )  // draw/move with same instruction
            }
        }
        // The cached Path is kept in second for later calls and also copied into toPath.
        this.second = currentPath
        toPath.set(currentPath)
    }

    fun dispatchResult(result: Result, list: ArrayList<*>){
        val callback = first as PurchaseCallback?
        callback ?: return
        // A response code of 0 means success in the billing library; only then, and only when
        // second holds "inapp", is the list stored on the outer fragment.
        if (result.responseCode == 0) {
            val b = callback as InAppPurchaseFragment.Handler
            if (("inapp" == second as String?)) {
                b.getOuter().results = list
            }
        }
    }

    /**
     * first is the head and second the tail, and both are null or both non-null; a head without a
     * tail throws. notifyAll wakes any thread blocked in take.
     */
    @Synchronized
    fun append(c: Node) {
        if (second != null) {
            (second as Node).next = c
            second = c
        } else {
            if (first != null) {
                throw IllegalStateException("Head present, but no tail")
            }
            second = c
            first = c
        }
        (this as java.lang.Object).notifyAll()
    }

    @Synchronized
    fun poll(): Node? {
        // Returns null on an empty queue; removing the last node also clears the tail so append
        // starts a fresh list.
        val h = this.first as Node?
            ?: return null

        this.first = h.next
        if (first == null) {
            second = null
        }

        return h
    }

    @Synchronized
    @Throws(InterruptedException::class)
    fun take(): Node? {
        // Waits at most once for up to 1000 ms, releasing the lock so append can run, then polls;
        // it can still return null if nothing arrived.
        if (first == null) {
            (this as java.lang.Object).wait(1000)
        }
        return poll()
    }

    fun cacheList(
        viewType: Class<*>,
        layoutRes: Class<*>,
        requestBuilderClass: Class<*>,
        `object`: List<*>
    ) {
        (second as LookupMap<Any?, Any?>).also { it ->
            synchronized(it) {
                // The key combines all three classes, and the put is done under the map's own
                // lock; this needs the kind 5 constructor, since second must be a LookupMap.
                it.put(ClassTripleKey(viewType, layoutRes, requestBuilderClass), `object`)
            }
        }
    }

    companion object {
        @JvmField
        var sharedInstance: SvgPathParser? = null

        // Current point and subpath start, carried between appendSegment calls of one path.
        private var lastPoint = Coordinate(0f, 0f)
        private var subpathStart = Coordinate(0f, 0f)

        @JvmStatic
        fun appendSegment(
            path: Path,
            instruction: String?,
            st: StringTokenizer
        ) {
            // Up to six numbers are read in order into x, y, x1, y1, x2, y2; unused ones stay 0
            // and any beyond six are ignored.
            var i = 0
            var x = 0F
            var y = 0F
            var x1 = 0F
            var y1 = 0F
            var x2 = 0F
            var y2 = 0F
            // A number that fails to parse ends reading but the segment is still drawn, e.g. "10
            // abc" for L gives lineTo(10, 0).
            try {
                while (st.hasMoreTokens()) {
                    val token = st.nextToken()
                    if (token.isEmpty()) {
                        continue
                    }

                    if (i == 0) {
                        x = java.lang.Float.valueOf(token)
                    }
                    if (i == 1) {
                        y = java.lang.Float.valueOf(token)
                    }
                    if (i == 2) {
                        x1 = java.lang.Float.valueOf(token)
                    }
                    if (i == 3) {
                        y1 = java.lang.Float.valueOf(token)
                    }
                    if (i == 4) {
                        x2 = java.lang.Float.valueOf(token)
                    }
                    if (i == 5) {
                        y2 = java.lang.Float.valueOf(token)
                    }

                    i++
                }
            } catch (e: Exception) {
            }

            // Instructions not handled below, such as S or A, make no Path call and leave the
            // current point unchanged.
            if (instruction == "M") {                                  // absolute Move
                path.moveTo(x, y)
                // The current point is tracked because H and V need it and relative commands move
                // from it.
                lastPoint = Coordinate(x, y)
            } else if (instruction == "m") {                           // relative Move
                path.rMoveTo(x, y)
                lastPoint = Coordinate(lastPoint.x + x, lastPoint.y + y)
            }
            if (instruction == "M" || instruction == "m") {
                // Set after either move, so a later Z or z returns the current point to where this
                // subpath began.
                subpathStart = lastPoint
            }

            if (instruction == "L") {                                  // absolute Line
                path.lineTo(x, y)
                lastPoint = Coordinate(x, y)
            } else if (instruction == "l") {                           // relative Line
                path.rLineTo(x, y)
                lastPoint = Coordinate(lastPoint.x + x, lastPoint.y + y)
            }

            if (instruction == "C") {                                  // absolute Cubic Bezier
                path.cubicTo(x, y, x1, y1, x2, y2)
                // For "C 1 2 3 4 5 6" the control points are (1,2) and (3,4) and the curve ends at
                // (5,6), which becomes the current point.
                lastPoint = Coordinate(x2, y2)
            } else if (instruction == "c") {                           // relative Cubic Bezier
                path.rCubicTo(x, y, x1, y1, x2, y2)
                // The end point is an offset from the previous point: from (10,10), "c 0 0 0 0 5
                // 6" ends at (15,16).
                lastPoint = Coordinate(lastPoint.x + x2, lastPoint.y + y2)
            }

            if (instruction == "Q") {                                  // absolute Quad Bezier
                path.quadTo(x, y, x1, y1)
                // The second pair is the end point; for "Q 1 2 3 4" the current point becomes
                // (3,4).
                lastPoint = Coordinate(x1, y1)
            } else if (instruction == "q") {                           // relative Quad Bezier
                path.rQuadTo(x, y, x1, y1)
                lastPoint = Coordinate(lastPoint.x + x1, lastPoint.y + y1)
            }

            if (instruction == "H") {                                  // absolute Horizontal Line
                // Only x is read; y is kept from the current point.
                path.lineTo(x, lastPoint.y)
                lastPoint = Coordinate(x, lastPoint.y)
            } else if (instruction == "h") {                           // relative Horizontal Line
                path.rLineTo(x, 0f)
                lastPoint = Coordinate(lastPoint.x + x, lastPoint.y)
            }

            if (instruction == "V") {                                  // absolute Vertical Line
                // V has a single number, which is parsed into x as the first value.
                path.lineTo(lastPoint.x, x)
                lastPoint = Coordinate(lastPoint.x, x)
            } else if (instruction == "v") {                           // relative Vertical Line
                path.rLineTo(0f, x)
                lastPoint = Coordinate(lastPoint.x, lastPoint.y + x)
            }

            if (instruction == "Z") {                                  // absolute close the current subpath by drawing a line
                // back to the path start
                path.close()
            } else if (instruction == "z") {                           // relative close the current subpath by drawing a line
                // back to the path start
                path.close()
            }
            if (instruction == "Z" || instruction == "z") {
                // After a close the current point returns to the subpath start, so following
                // relative commands measure from there.
                lastPoint = subpathStart
            }
        }

        @JvmStatic
        fun fromView(view: View) :SvgPathParser {
            // Throws ClassCastException unless the view is a LinearLayout; the same view fills
            // both slots.
            view as LinearLayout
            return SvgPathParser(view, view)
        }
    }
}

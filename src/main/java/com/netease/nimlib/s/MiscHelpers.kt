/*
 * Groups stateless static helpers callable from Java through @JvmStatic: two loaders that hand
 * back a one-element iterator of a freshly built provider or dispatcher factory, lookup tables
 * that turn stage and run-reason codes into names, small integer and float arithmetic, and string
 * assembly. The builder helpers append into a caller-owned StringBuilder, so its earlier contents
 * stay in the result and the caller's builder is left changed. The object holds no fields, so
 * calls share no state and need no particular order.
 */
package com.netease.nimlib.s

import android.widget.TextView
import providers.DefaultServiceImpl
import providers.DispatcherFactoryImpl
import services.ServiceProvider
import java.util.ServiceConfigurationError

object MiscHelpers {
    @JvmStatic
    fun loadServiceProviders(): Iterator<ServiceProvider> {
        // Any Throwable from building DefaultServiceImpl, Errors included, is rethrown as a
        // ServiceConfigurationError that keeps the original as its cause and reuses its message;
        // on success the iterator yields exactly one element.
        return try {
            val config = DefaultServiceImpl()
            listOf(config).iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
    }

    @JvmStatic
    fun throwClassCastIfNotNull(value: Any?) {
        // Null passes silently; any non-null value, whatever its type, throws a ClassCastException
        // with no message.
        if (value != null) {
            throw ClassCastException()
        }
    }

    @JvmStatic
    fun runReasonName(runReason: Int): String {
        // Codes outside 1 to 3 give the four-character text "null", not a Kotlin null, so callers
        // always get a non-null String; for example 2 gives SWITCH_TO_SOURCE_SERVICE and 0 gives
        // "null".
        return when (runReason) {
            1 -> {
                "INITIALIZE"
            }
            2 -> {
                "SWITCH_TO_SOURCE_SERVICE"
            }
            3 -> {
                "DECODE_DATA"
            }
            else -> {
                "null"
            }
        }
    }

    @JvmStatic
    fun stageName(stage: Int): String {
        // Same scheme for codes 1 to 6: 4 gives SOURCE, while 0 or 7 give the text "null".
        return when (stage) {
            1 -> {
                "INITIALIZE"
            }
            2 -> {
                "RESOURCE_CACHE"
            }
            3 -> {
                "DATA_CACHE"
            }
            4 -> {
                "SOURCE"
            }
            5 -> {
                "ENCODE"
            }
            6 -> {
                "FINISHED"
            }
            else -> {
                "null"
            }
        }
    }

    @JvmStatic
    fun rescale(value: Float, baseMin: Float, baseScale: Float, baseMax: Float): Float {
        // Shifts by baseMin, scales, then adds baseMax: value 5, baseMin 2, baseScale 3, baseMax 1
        // gives (5 - 2) * 3 + 1 = 10.
        return (value - baseMin) * baseScale + baseMax
    }

    @JvmStatic
    fun scaleAndOffset(value: Int, scale: Int, divisor: Int, baseOffset: Int): Int {
        // Multiplies before dividing, so nothing is lost until the integer division truncates
        // toward zero: 7 * 3 / 2 + 1 = 21 / 2 + 1 = 11. The product can overflow and wrap, and a
        // divisor of 0 throws ArithmeticException.
        return value * scale / divisor + baseOffset
    }

    @JvmStatic
    fun seededHash(value: String, seed: Int, factor: Int): Int {
        // Int arithmetic wraps on overflow rather than failing, so the result may be negative.
        return (value.hashCode() + seed) * factor
    }

    @JvmStatic
    fun concatInt(prefix: String, value: Int, suffix: String): String {
        // The Int is appended in decimal, so ("id=", 42, ";") gives "id=42;".
        return StringBuilder(prefix)
            .append(value)
            .append(suffix)
            .toString()
    }

    @JvmStatic
    fun concatLong(prefix: String, value: Long): String {
        return StringBuilder(prefix)
            .append(value)
            .toString()
    }

    @JvmStatic
    fun concatObject(prefix: String, value: Any?): String {
        // A null value appends the text "null".
        return StringBuilder(prefix)
            .append(value)
            .toString()
    }

    @JvmStatic
    fun concatTwo(left: String, right: String): String {
        return left + right
    }

    @JvmStatic
    fun concatThreeWithBuilder(first: String, second: String, third: String): String {
        return StringBuilder(first)
            .append(second)
            .append(third)
            .toString()
    }

    @JvmStatic
    fun appendWithSuffixAndBuild(value: String, builder: StringBuilder, suffix: String): String {
        // The returned string holds everything already in builder, not just the two new parts, and
        // builder keeps the appended text afterwards.
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun appendIntCharAndBuild(builder: StringBuilder, number: Int, symbol: Char): String {
        builder.append(number)
        builder.append(symbol)
        return builder.toString()
    }

    @JvmStatic
    fun appendIntAndBuild(builder: StringBuilder, number: Int, tail: String): String {
        builder.append(number)
        builder.append(tail)
        return builder.toString()
    }

    @JvmStatic
    fun appendObjectAndBuild(builder: StringBuilder, header: Any?, tail: String): String {
        // A null header appends the text "null".
        builder.append(header)
        builder.append(tail)
        return builder.toString()
    }

    @JvmStatic
    fun appendTwoAndBuild(builder: StringBuilder, first: String, second: String): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    @JvmStatic
    fun appendFourAndBuild(
        builder: StringBuilder,
        first: String,
        second: String,
        third: String,
        fourth: String,
    ): String {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
        return builder.toString()
    }

    @JvmStatic
    fun formatFirstArgs(args: Array<Any>, count: Int, format: String, expression: String): String {
        // copyOf pads with nulls when count exceeds args.size and truncates when it is smaller, so
        // only the first count arguments reach the format; a negative count throws
        // NegativeArraySizeException, and too few arguments for the format's specifiers throws at
        // format time.
        val copy = args.copyOf(count)
        val result = String.format(format, *copy)
        // Throws if format returned null, using expression as the text that names the value in the
        // error.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, expression)
        return result
    }

    @JvmStatic
    fun builderOf(string: String): StringBuilder {
        return StringBuilder().append(string)
    }

    @JvmStatic
    fun builderOfTwo(base: String, suffix: String): StringBuilder {
        return StringBuilder().append(base).append(suffix)
    }

    @JvmStatic
    fun loadDispatcherFactories(): Iterator<DispatcherFactoryImpl> {
        return try {
            // Same wrapping as loadServiceProviders: construction failures surface as
            // ServiceConfigurationError, otherwise one DispatcherFactoryImpl is yielded.
            val dispatcher = DispatcherFactoryImpl()
            listOf(dispatcher).iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
    }

    // Always throws a NullPointerException.
    @JvmStatic
    fun throwNpeForClass(extra: Int, base: Int, clazz: Class<*>) {
        throw null!!
    }

    // Always throws a NullPointerException.
    @JvmStatic
    fun throwNpe(subject: Any?) {
        throw null!!
    }

    // Always throws a NullPointerException.
    @JvmStatic
    fun throwNpeWithIntArgs(subject: Any?, second: Int, third: Int, fourth: Int) {
        throw null!!
    }

    @JvmStatic
    fun appendIntAndSetText(builder: StringBuilder, number: Int, tail: String, view: TextView) {
        // The view shows the whole builder contents, including anything appended before this call.
        builder.append(number)
        builder.append(tail)
        view.text = builder.toString()
    }

    @JvmStatic
    fun appendAndLogEvent(
        builder: StringBuilder,
        prefix: String,
        number: Int,
        tail: String,
        method: String,
    ) {
        // Only prefix is appended; number, tail and method go to logEvent unchanged, followed by
        // the builder's full text.
        builder.append(prefix)
        kotlin.jvm.internal.ChatKit.logEvent(number, tail, method, builder.toString())
    }

    @JvmStatic
    fun appendThree(builder: StringBuilder, first: String, second: String, third: String) {
        // Unlike the AndBuild helpers, nothing is returned, so the caller reads the builder later.
        builder.append(first)
        builder.append(second)
        builder.append(third)
    }

    @JvmStatic
    fun appendFour(
        builder: StringBuilder,
        first: String,
        second: String,
        third: String,
        fourth: String,
    ) {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
    }

    @JvmStatic
    fun concatThree(first: String, second: String, third: String): String {
        return first + second + third
    }
}

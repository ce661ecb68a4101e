/*
 * Holds an integer kind tag next to a loosely typed value, and serves many unrelated interfaces by
 * casting that value to whatever each method needs. Each constructor fixes the kind and builds the
 * matching value: a SQLite open helper, a cached thread pool, a fling model, arc-curve segments,
 * spring specs, a list of longs, a weak reference, and so on. Query binding, database opening,
 * decay-animation math, spring-spec lookup, pointer-change tracking and task execution each read
 * value and work only when the holder was built with the matching constructor. The companion
 * parser turns SVG path text into path node objects, using a holder's FloatArray as a growable
 * argument buffer.
 */
package app.holder

import accessibility.LegacyNodeProvider
import accessibility.ModernNodeProvider
import accessibility.NodeInfo
import android.os.Build
import android.os.Bundle
import androidx.core.widget.NestedScrollView
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import animation.AnimationVector
import animation.ArcSegment
import animation.Cursor2
import animation.FloatSpec
import animation.Frame
import animation.Spec
import animation.SpringFloatSpec
import binding.Binder
import callbacks.Listener
import checks.Preconditions
import collection.IdentifierRequest
import collection.LongMap
import connections.ConnectionPool
import database.Connection
import database.QueryStatement
import emoji.FixedFuture
import emoji.LoadCallback
import emoji.Observer
import fling.Constants
import fling.Defaults
import fling.Model
import fling.Spline
import app.image.request.Handler2
import adapter.Holder
import http.ResponseBody
import input.PointerChange
import input.PointerEvent
import input.PointerState
import java.lang.ref.WeakReference
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import jobs.Handle
import jobs.HandleNode
import loading.Loader
import loading.Provider2
import loading.Resolver
import motion.DecaySpec
import state.Future
import state.States
import tasks.Scheduler
import tasks.TaskRunner
import threads.WorkerThreadFactory
import units.Density
import viewmodel.BookingViewModel
import work.Task

/**
 * The kind field says how value is to be read, for example 6 for an open helper, 12 for a thread
 * pool, 15 for a fling model, 21 for arc curves, 22 for a spring array, 23 for a single spring,
 * and 26 for an identifier list. Each override casts value without checking kind, so calling a
 * method on a holder built for another purpose throws ClassCastException.
 */
class TaggedHolder(
    @JvmField val kind: Int,
    @JvmField var value: Any?,
) : Listener, Observer, Binder, SupportSQLiteQuery, Provider2, Handler2, com.google.firebase.encoders.a_2, Scheduler, Spec, Resolver, Loader, retrofit2.m_2, Cursor2, Frame, androidx.core.view.q_2, DecaySpec {

    companion object {
        /**
         * Parses SVG path data into path nodes. The holder's value is a FloatArray used as the
         * argument buffer; it is replaced by a larger one when it fills up.
         */
        @JvmStatic
        fun parsePathData(holder: TaggedHolder, pathData: String): ArrayList<Any> {
            val nodes = ArrayList<Any>()
            var end = pathData.length
            var start = 0
            // Characters at or below space are trimmed from both ends, so tabs, newlines and
            // control characters all count as separators. A blank string leaves start equal to end
            // and returns an empty list.
            while (start < end && pathData[start] <= ' ') {
                start++
            }
            while (end > start && pathData[end - 1] <= ' ') {
                end--
            }
            // Counts the numbers collected for the current command, and is also the next free slot
            // in the buffer. It is reset only for commands that take numbers.
            var count = 0
            while (start < end) {
                var command = '\u0000'
                var next = start
                // Skip to the next command letter; 'e' belongs to numbers.
                while (true) {
                    next = start + 1
                    command = pathData[start]
                    val lower = command.code or 0x20
                    if ((lower - 'z'.code) * (lower - 'a'.code) <= 0 && lower != 'e'.code) {
                        break
                    }
                    if (next >= end) {
                        command = '\u0000'
                        break
                    }
                    start = next
                }
                if (command != '\u0000') {
                    // Close commands take no numbers, so the argument loop is skipped and next
                    // points just past the letter.
                    if ((command.code or 0x20) != 'z'.code) {
                        count = 0
                        while (true) {
                            // Whitespace between numbers is skipped one character at a time before
                            // each number is read.
                            if (next < end && pathData[next] <= ' ') {
                                next++
                                continue
                            }
                            // End index in the high 32 bits, float bits (NaN when there is no number) in the low 32 bits.
                            val packed: Long = run {
                                // A NaN in the low half means that no number starts at next. The
                                // caller stops gathering arguments for the command when it sees
                                // it.
                                val nanBits = Float.NaN.toRawBits().toLong() and 0xffffffffL
                                if (next == end) {
                                    return@run (next.toLong() shl 32) or nanBits
                                }
                                var ch = pathData[next]
                                // A minus sign followed by neither a digit nor a dot gives NaN,
                                // with the index just past the minus, so the stray sign is
                                // consumed.
                                val negative = ch == '-'
                                val digitsStart: Int
                                if (negative) {
                                    digitsStart = next + 1
                                    if (digitsStart == end) {
                                        return@run (digitsStart.toLong() shl 32) or nanBits
                                    }
                                    ch = pathData[digitsStart]
                                    if (ch !in '0'..'9' && ch != '.') {
                                        return@run (digitsStart.toLong() shl 32) or nanBits
                                    }
                                } else {
                                    digitsStart = next
                                }
                                val length = pathData.length
                                // The mantissa accumulates every digit of the integer and fraction
                                // parts as one integer, and exponent later records how many of
                                // them were fraction digits. For "12.5" this gives mantissa 125,
                                // digitCount 3 and exponent -1.
                                var mantissa = 0L
                                var index = digitsStart
                                while (index != end) {
                                    if (ch !in '0'..'9') {
                                        break
                                    }
                                    mantissa = mantissa * 10L + (ch - '0')
                                    index++
                                    ch = if (index < length) pathData[index] else '\u0000'
                                }
                                var digitCount = index - digitsStart
                                val fractionStart: Int
                                var fractionEnd: Int
                                var exponent: Int
                                if (index != end && ch == '.') {
                                    fractionStart = index + 1
                                    fractionEnd = fractionStart
                                    // Reads four fraction digits at once while all four are decimal digits.
                                    while (end - fractionEnd >= 4) {
                                        // Four UTF-16 code units are packed 16 bits apiece, with
                                        // the first character in the lowest bits. A negative
                                        // fourDigits ends the chunked loop, and whatever digits
                                        // remain are read by the single-digit loop below.
                                        val chunk = pathData[fractionEnd].code.toLong() or
                                            (pathData[fractionEnd + 1].code.toLong() shl 16) or
                                            (pathData[fractionEnd + 2].code.toLong() shl 32) or
                                            (pathData[fractionEnd + 3].code.toLong() shl 48)
                                        val digits0 = chunk - 13511005043687472L
                                        val fourDigits = if ((((chunk + 19703549022044230L) or digits0) and 0x7f007f007f007fL.inv()) != 0L) {
                                            -1
                                        } else {
                                            ((digits0 * 281475406208040961L) ushr 48).toInt()
                                        }
                                        if (fourDigits < 0) {
                                            break
                                        }
                                        mantissa = mantissa * 10000L + fourDigits
                                        fractionEnd += 4
                                    }
                                    ch = if (fractionEnd < length) pathData[fractionEnd] else '\u0000'
                                    while (fractionEnd != end) {
                                        if (ch !in '0'..'9') {
                                            break
                                        }
                                        mantissa = mantissa * 10L + (ch - '0')
                                        fractionEnd++
                                        ch = if (fractionEnd < length) pathData[fractionEnd] else '\u0000'
                                    }
                                    // Exponent becomes minus the number of fraction digits read,
                                    // and subtracting it adds those digits to digitCount. For
                                    // "0.25", exponent is -2 and digitCount grows from 1 to 3.
                                    exponent = fractionStart - fractionEnd
                                    digitCount -= exponent
                                } else {
                                    fractionEnd = index
                                    fractionStart = fractionEnd
                                    exponent = 0
                                }
                                // Input with no digits at all, such as "." or "-.", yields NaN,
                                // with the index left after the dot.
                                if (digitCount == 0) {
                                    return@run (fractionEnd.toLong() shl 32) or nanBits
                                }
                                var numberEnd: Int
                                var explicitExponent: Int
                                // An 'e' or 'E' adds a signed decimal exponent. For "1.5e-3", the
                                // mantissa is 15 and the exponent is -1 + -3 = -4. A bare "1e"
                                // consumes the letter and adds zero.
                                if ((ch.code or 0x20) == 'e'.code) {
                                    numberEnd = fractionEnd + 1
                                    val sign = if (numberEnd < length) pathData[numberEnd] else '\u0000'
                                    val negativeExponent = sign == '-'
                                    if (negativeExponent || sign == '+') {
                                        numberEnd = fractionEnd + 2
                                    }
                                    var expChar = if (numberEnd < length) pathData[numberEnd] else '\u0000'
                                    explicitExponent = 0
                                    while (numberEnd != end) {
                                        if (expChar !in '0'..'9') {
                                            break
                                        }
                                        // The explicit exponent stops growing once it reaches
                                        // 1024, so it never goes above 10239 and cannot overflow
                                        // Int however many exponent digits follow.
                                        if (explicitExponent < 1024) {
                                            explicitExponent = explicitExponent * 10 + (expChar - '0')
                                        }
                                        numberEnd++
                                        expChar = if (numberEnd < length) pathData[numberEnd] else '\u0000'
                                    }
                                    if (negativeExponent) {
                                        explicitExponent = -explicitExponent
                                    }
                                    exponent += explicitExponent
                                } else {
                                    numberEnd = fractionEnd
                                    explicitExponent = 0
                                }
                                var truncated = false
                                // More than 19 significant digits can exceed an unsigned 64-bit
                                // mantissa, so only then are leading zeros discounted and the
                                // digits re-read.
                                if (digitCount > 19) {
                                    // Leading zeros are not significant digits.
                                    var scanChar = pathData[digitsStart]
                                    var scan = digitsStart
                                    while (numberEnd != end && (scanChar == '0' || scanChar == '.')) {
                                        if (scanChar == '0') {
                                            digitCount--
                                        }
                                        scan++
                                        scanChar = if (scan < length) pathData[scan] else '\u0000'
                                    }
                                    if (digitCount > 19) {
                                        // Keep the leading digits below 10^18 and move the rest into the exponent.
                                        var digitChar = pathData[digitsStart]
                                        var position = digitsStart
                                        mantissa = 0L
                                        // The digits are re-read from the start until the mantissa
                                        // reaches 10^18. The unsigned compare matches the rest of
                                        // the routine, where a 19-digit mantissa such as
                                        // 9999999999999999999 wraps negative as a signed Long yet
                                        // still fits unsigned.
                                        while (position != index && java.lang.Long.compareUnsigned(mantissa, 1000000000000000000L) < 0) {
                                            mantissa = mantissa * 10L + (digitChar - '0')
                                            position++
                                            digitChar = if (position < length) pathData[position] else '\u0000'
                                        }
                                        if (java.lang.Long.compareUnsigned(mantissa, 1000000000000000000L) >= 0) {
                                            // The integer digits that were not taken move into the
                                            // exponent. For 25 integer digits, of which 19 were
                                            // kept, the exponent becomes 6 plus any explicit
                                            // exponent.
                                            exponent = index - position + explicitExponent
                                        } else {
                                            var fractionChar = pathData[fractionStart]
                                            var fractionPosition = fractionStart
                                            while (fractionPosition != fractionEnd && java.lang.Long.compareUnsigned(mantissa, 1000000000000000000L) < 0) {
                                                mantissa = mantissa * 10L + (fractionChar - '0')
                                                fractionPosition++
                                                fractionChar = if (fractionPosition < length) pathData[fractionPosition] else '\u0000'
                                            }
                                            exponent = fractionStart - fractionPosition + explicitExponent
                                        }
                                        // A truncated mantissa is no longer exact, so truncated
                                        // numbers are kept out of the direct float path below.
                                        truncated = true
                                    }
                                }
                                // This path needs a mantissa of at most 2^24, where every integer
                                // is exact in float, and an exponent in -10..10. For "12.5", 125f
                                // is divided by the table entry at index 1. Unsigned compare keeps
                                // wrapped 19-digit mantissas out of this path.
                                if (-10 <= exponent && exponent < 11 && !truncated && java.lang.Long.compareUnsigned(mantissa, 16777216L) <= 0) {
                                    // Exact in float: scale by a power of ten directly.
                                    var result = mantissa.toFloat()
                                    result = if (exponent < 0) {
                                        result / FloatTables.powersOfTen[-exponent]
                                    } else {
                                        result * FloatTables.powersOfTen[exponent]
                                    }
                                    if (negative) {
                                        result = -result
                                    }
                                    return@run (numberEnd.toLong() shl 32) or (result.toRawBits().toLong() and 0xffffffffL)
                                }
                                // A zero mantissa keeps its sign, so "-0" becomes -0.0f.
                                if (mantissa == 0L) {
                                    val zero = if (negative) -0.0f else 0.0f
                                    return@run (numberEnd.toLong() shl 32) or (zero.toRawBits().toLong() and 0xffffffffL)
                                }
                                // Exponents between -126 and 127 use the mantissa table.
                                // numberOfLeadingZeros shifts the mantissa so that its top bit is
                                // set before the multiply.
                                if (-126 <= exponent && exponent < 128) {
                                    val factor = FloatTables.mantissas[exponent + 325]
                                    val leadingZeros = java.lang.Long.numberOfLeadingZeros(mantissa)
                                    val normalized = mantissa shl leadingZeros
                                    val normalizedLow = normalized and 0xffffffffL
                                    val normalizedHigh = normalized ushr 32
                                    val factorLow = factor and 0xffffffffL
                                    val factorHigh = factor ushr 32
                                    // The 128-bit product is assembled from 32-bit halves, and the
                                    // cross terms carry into the high word through the ushr 32
                                    // steps.
                                    val cross = factorHigh * normalizedLow
                                    // High 64 bits of the 128-bit product.
                                    val product = normalizedHigh * factorHigh +
                                        ((normalizedHigh * factorLow + ((normalizedLow * factorLow) ushr 32) + (cross and 0xffffffffL)) ushr 32) +
                                        (cross ushr 32)
                                    // The top bit of the product picks a shift of 9 or 10, so that
                                    // the kept bits line up the same way in either case.
                                    val upperBit = (product ushr 63).toInt()
                                    val shifted = product ushr (upperBit + 9)
                                    var shift = leadingZeros + (upperBit xor 1)
                                    val lowBits = product and 0x1ffL
                                    // When the nine low bits are all ones, or all zeros while
                                    // shifted ends in binary 01, this path builds no result, and
                                    // control falls through to the platform parser.
                                    if (lowBits != 511L && (lowBits != 0L || (shifted and 3L) != 1L)) {
                                        var rounded = (shifted + 1L) ushr 1
                                        // Rounding up can carry into 2^53. The value is then reset
                                        // to 2^52 and the shift drops by one, so the exponent
                                        // accounts for the carry.
                                        if (rounded >= 9007199254740992L) {
                                            shift--
                                            rounded = 4503599627370496L
                                        }
                                        val fraction = rounded and 0x10000000000000L.inv()
                                        val biasedExponent = ((exponent * 217706L) shr 16) + 1024 + 63 - shift
                                        // Only biased exponents in 1..2046 give a normal double.
                                        // Anything outside that range falls through to the
                                        // platform parser.
                                        if (biasedExponent >= 1L && biasedExponent <= 2046L) {
                                            val bits = (biasedExponent shl 52) or fraction
                                            var signBit = 0L
                                            if (negative) {
                                                signBit = Long.MIN_VALUE
                                            }
                                            // The bits are assembled as a double and then narrowed
                                            // to float, which is the value returned with the end
                                            // index.
                                            val result = Double.fromBits(bits or signBit).toFloat()
                                            return@run (numberEnd.toLong() shl 32) or (result.toRawBits().toLong() and 0xffffffffL)
                                        }
                                    }
                                }
                                // Cases the fast paths cannot decide go through the platform parser.
                                val result = pathData.substring(next, numberEnd).toFloat()
                                (numberEnd.toLong() shl 32) or (result.toRawBits().toLong() and 0xffffffffL)
                            }
                            // The end index and the float are unpacked. On NaN, next still
                            // advances past any sign or dot that the number reader consumed.
                            next = (packed ushr 32).toInt()
                            val number = Float.fromBits((packed and 0xffffffffL).toInt())
                            if (!number.isNaN()) {
                                val buffer = holder.value as FloatArray
                                val newCount = count + 1
                                buffer[count] = number
                                // The buffer grows once it is full after a store. A 4-slot buffer,
                                // for example, is replaced by an 8-slot copy after its fourth
                                // value. Value must start as a non-empty FloatArray, or the first
                                // store throws.
                                if (newCount >= buffer.size) {
                                    val grown = FloatArray(newCount * 2)
                                    holder.value = grown
                                    System.arraycopy(buffer, 0, grown, 0, buffer.size)
                                }
                                count = newCount
                            }
                            // Any run of commas after a number is skipped, so "1,,2" reads as two
                            // numbers.
                            while (next < end && pathData[next] == ',') {
                                next++
                            }
                            // Gathering stops at the end of the trimmed text, or at the first
                            // position where no number parses, which is normally the next command
                            // letter.
                            if (next >= end || number.isNaN()) {
                                break
                            }
                        }
                    }
                    // The buffer is read again from the holder, because the growth step above may
                    // have replaced it.
                    val args = holder.value as FloatArray
                    // Each command takes its arguments in fixed-size groups, and numbers left over
                    // that do not fill a group are dropped. For "L 10 20 30", count is 3, so one
                    // LineTo is produced and 30 is ignored. Any other letter, such as 'B', throws
                    // IllegalArgumentException.
                    when (command) {
                        'A' -> {
                            // The two arc flags become true for any nonzero number, so 1 and 0.5
                            // are both read as true.
                            for (i in 0..count - 7 step 7) {
                                nodes.add(ArcTo(args[i], args[i + 1], args[i + 2], args[i + 3].compareTo(0.0f) != 0, args[i + 4].compareTo(0.0f) != 0, args[i + 5], args[i + 6]))
                            }
                        }
                        'C' -> {
                            for (i in 0..count - 6 step 6) {
                                nodes.add(CurveTo(args[i], args[i + 1], args[i + 2], args[i + 3], args[i + 4], args[i + 5]))
                            }
                        }
                        'H' -> {
                            for (i in 0..count - 1) {
                                nodes.add(HorizontalTo(args[i]))
                            }
                        }
                        'L' -> {
                            for (i in 0..count - 2 step 2) {
                                nodes.add(LineTo(args[i], args[i + 1]))
                            }
                        }
                        'M' -> {
                            // After the first pair becomes a move, each further pair becomes a
                            // line. With fewer than two numbers, nothing is emitted.
                            val last = count - 2
                            if (last >= 0) {
                                nodes.add(MoveTo(args[0], args[1]))
                                for (i in 2..last step 2) {
                                    nodes.add(LineTo(args[i], args[i + 1]))
                                }
                            }
                        }
                        'Q' -> {
                            for (i in 0..count - 4 step 4) {
                                nodes.add(QuadTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                            }
                        }
                        'S' -> {
                            for (i in 0..count - 4 step 4) {
                                nodes.add(ReflectiveCurveTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                            }
                        }
                        'T' -> {
                            for (i in 0..count - 2 step 2) {
                                nodes.add(ReflectiveQuadTo(args[i], args[i + 1]))
                            }
                        }
                        'V' -> {
                            for (i in 0..count - 1) {
                                nodes.add(VerticalTo(args[i]))
                            }
                        }
                        'Z', 'z' -> {
                            // A close node is added once per letter, whatever numbers follow it.
                            nodes.add(Close.INSTANCE)
                        }
                        'a' -> {
                            for (i in 0..count - 7 step 7) {
                                nodes.add(RelativeArcTo(args[i], args[i + 1], args[i + 2], args[i + 3].compareTo(0.0f) != 0, args[i + 4].compareTo(0.0f) != 0, args[i + 5], args[i + 6]))
                            }
                        }
                        'c' -> {
                            for (i in 0..count - 6 step 6) {
                                nodes.add(RelativeCurveTo(args[i], args[i + 1], args[i + 2], args[i + 3], args[i + 4], args[i + 5]))
                            }
                        }
                        'h' -> {
                            for (i in 0..count - 1) {
                                nodes.add(RelativeHorizontalTo(args[i]))
                            }
                        }
                        'l' -> {
                            for (i in 0..count - 2 step 2) {
                                nodes.add(RelativeLineTo(args[i], args[i + 1]))
                            }
                        }
                        'm' -> {
                            val last = count - 2
                            if (last >= 0) {
                                nodes.add(RelativeMoveTo(args[0], args[1]))
                                for (i in 2..last step 2) {
                                    nodes.add(RelativeLineTo(args[i], args[i + 1]))
                                }
                            }
                        }
                        'q' -> {
                            for (i in 0..count - 4 step 4) {
                                nodes.add(RelativeQuadTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                            }
                        }
                        's' -> {
                            for (i in 0..count - 4 step 4) {
                                nodes.add(RelativeReflectiveCurveTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                            }
                        }
                        't' -> {
                            for (i in 0..count - 2 step 2) {
                                nodes.add(RelativeReflectiveQuadTo(args[i], args[i + 1]))
                            }
                        }
                        'v' -> {
                            for (i in 0..count - 1) {
                                nodes.add(RelativeVerticalTo(args[i]))
                            }
                        }
                        else -> throw IllegalArgumentException("Unknown command for: $command")
                    }
                }
                // The scan resumes where the last number or letter ended, so the next command
                // letter is found on the next pass.
                start = next
            }
            return nodes
        }
    }

    override fun isInfinite(): Boolean = false

    /**
     * Valid only for kind 25 holders, which the float/float/threshold constructor builds. The
     * result comes straight from the wrapped object, and the same holds for the other
     * AnimationVector methods.
     */
    override fun durationNanos(initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): Long =
        (value as com.google.firebase.messaging.y_2).b(initialValue, targetValue, initialVelocity)

    /**
     * Binding arrays are indexed by 1-based parameter position, and this loop starts at 1. Type
     * codes 1 to 5 pick long, double, string, blob or null, and any other code binds nothing. A
     * null string or blob under codes 3 or 4 throws.
     */
    override fun bindTo(program: SupportSQLiteProgram) {
        val statement = value as QueryStatement
        val length = statement.bindingTypes.size
        for (index in 1 until length) {
            when (statement.bindingTypes[index]) {
                1 -> program.bindLong(index, statement.longBindings[index])
                2 -> program.bindDouble(index, statement.doubleBindings[index])
                3 -> program.bindString(index, statement.stringBindings[index]!!)
                4 -> program.bindBlob(index, statement.blobBindings[index]!!)
                5 -> program.bindNull(index)
            }
        }
    }

    override fun velocityThreshold(): Float = 0.0f

    /**
     * The delegate's result is wrapped, so a null result becomes an empty Optional rather than
     * null.
     */
    override fun d(o: Any?): Any? = Optional.ofNullable((value as retrofit2.m_2).d(o as ResponseBody))

    /**
     * The play time is truncated to whole milliseconds, and progress is measured against the
     * sample's duration, or 1 when the duration is not positive. The spline's velocity coefficient
     * times distance over duration gives units per millisecond, and the factor of 1000 converts
     * this to per second.
     */
    override fun decayVelocity(initialVelocity: Float, playTimeNanos: Long): Float {
        val playTimeMillis = playTimeNanos / 1000000L
        val sample = (value as Model).flingSample(initialVelocity)
        val duration = sample.duration
        val velocityCoefficient = Spline.position(if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f).velocityCoefficient
        return Math.signum(sample.initialVelocity) * velocityCoefficient * sample.distance / duration * 1000.0f
    }

    /**
     * The position is initialValue plus the signed fling distance scaled by the spline's distance
     * coefficient at this progress. For 150 ms of a 300 ms fling, progress is 0.5.
     */
    override fun decayValue(initialValue: Float, initialVelocity: Float, playTimeNanos: Long): Float {
        val playTimeMillis = playTimeNanos / 1000000L
        val sample = (value as Model).flingSample(initialVelocity)
        val duration = sample.duration
        val progress = if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f
        val distance = sample.distance
        return Math.signum(sample.initialVelocity) * distance * Spline.position(progress).distanceCoefficient + initialValue
    }

    override fun valueFromNanos(playTimeNanos: Long, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector =
        (value as com.google.firebase.messaging.y_2).g(playTimeNanos, initialValue, targetValue, initialVelocity)

    @Suppress("UNCHECKED_CAST")
    override fun get(index: Int): FloatSpec {
        return when (kind) {
            22 -> (value as Array<SpringFloatSpec>)[index]
            23 -> value as SpringFloatSpec
            else -> value as FloatSpec
        }
    }

    override val sql: String
        get() = (value as QueryStatement).sql

    override fun handle(): Handle = value as HandleNode

    override val hasConnectionPool: Boolean
        get() = true

    override fun velocityFromNanos(playTimeNanos: Long, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector =
        (value as com.google.firebase.messaging.y_2).i(playTimeNanos, initialValue, targetValue, initialVelocity)

    /**
     * The duration is first computed in whole milliseconds, truncated by toLong, and then
     * multiplied into nanoseconds, so any sub-millisecond part is lost.
     */
    override fun decayDurationNanos(initialVelocity: Float): Long =
        (Math.exp((value as Model).deceleration(initialVelocity) / (Constants.decelerationRate - 1.0)) * 1000.0).toLong() * 1000000L

    /**
     * The distance grows exponentially with the model's deceleration and is scaled by friction
     * times the physical coefficient. It takes the sign of the initial velocity before being added
     * to initialValue.
     */
    override fun decayTarget(initialValue: Float, initialVelocity: Float): Float {
        val model = value as Model
        val deceleration = model.deceleration(initialVelocity)
        val rate = Constants.decelerationRate.toDouble()
        val coefficient = (model.friction * model.physicalCoefficient).toDouble()
        val distance = (Math.exp(rate / (rate - 1.0) * deceleration) * coefficient).toFloat()
        return Math.signum(initialVelocity) * distance + initialValue
    }

    override fun endVelocity(initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector =
        (value as com.google.firebase.messaging.y_2).n(initialValue, targetValue, initialVelocity)

    fun addExtraData(id: Int, info: NodeInfo?, key: String?, arguments: Bundle?) {}

    /**
     * A helper with no database name accepts only ":memory:". Otherwise the requested name must
     * match exactly, or match in its final path segment. For example, "/data/db/notes.db" and
     * "notes.db" both reduce to "notes.db" and are accepted. A mismatch throws
     * IllegalArgumentException, and success wraps the helper's writable database.
     */
    override fun open(fileName: String): SQLiteConnection {
        val openHelper = value as SupportSQLiteOpenHelper
        val resolverName = openHelper.databaseName
        if (resolverName == null) {
            require(fileName == ":memory:") {
                "This driver is configured to open an in-memory database but a file-based named '$fileName' was requested."
            }
        } else {
            require(resolverName == fileName || resolverName.substringAfterLast('/', resolverName) == fileName.substringAfterLast('/', fileName)) {
                "This driver is configured to open a database named '${openHelper.databaseName}' but '$fileName' was requested."
            }
        }
        return Connection(openHelper.writableDatabase)
    }

    /**
     * No node info is produced for any id. findFocus and onPerformAction below likewise report
     * nothing.
     */
    fun createNodeInfo(id: Int): NodeInfo? = null

    /**
     * Requires a kind 12 holder, whose pool has no core threads. Each task is handed straight to
     * an idle thread or a new one through the SynchronousQueue.
     */
    fun execute(runnable: Task) {
        (value as ThreadPoolExecutor).execute(runnable)
    }

    fun findFocus(focus: Int): NodeInfo? = null

    /**
     * When c() reports 1, an already completed future holding true is returned. Otherwise a
     * mutable future starting at false is returned, and a LoadCallback that receives it and this
     * holder is registered.
     */
    fun loadPlugin(): Future {
        val emojiCompat = androidx.emoji2.text.n_2.a()
        if (emojiCompat.c() == 1) {
            return FixedFuture(true)
        }
        val loaded = States.mutableFutureOf(false)
        emojiCompat.h(LoadCallback(loaded, this))
        return loaded
    }

    fun onPerformAction(action: Int, argument: Int, arguments: Bundle?): Boolean = false

    /**
     * Value is the map of the previous pointer states by id, and it is updated in place as each
     * pointer is processed. The returned Holder of kind 19 pairs the new change map with the
     * incoming event.
     */
    fun insertTail(event: Holder, positionCalculator: androidx.compose.ui.platform.b0_2): Holder {
        val previous = value as LongMap
        val pointers = event.value as List<*>
        val changes = LongMap(pointers.size)
        val size = pointers.size
        for (index in 0 until size) {
            val pointer = pointers[index] as PointerEvent
            val id = pointer.id
            val state = previous.get(id) as PointerState?
            val previousUptime: Long
            val previousPosition: Long
            val previousDown: Boolean
            // A pointer with no stored state uses its own uptime and position as the previous
            // ones, and previousDown false.
            if (state == null) {
                previousUptime = pointer.uptime
                previousPosition = pointer.position
                previousDown = false
            } else {
                previousUptime = state.uptime
                previousDown = state.down
                previousPosition = positionCalculator.o(state.positionOnScreen)
            }
            val pointerId = pointer.id
            changes.put(
                pointerId,
                PointerChange(
                    pointerId, pointer.uptime, pointer.position, pointer.down, pointer.pressure,
                    previousUptime, previousPosition, previousDown,
                    pointer.type, pointer.historical, pointer.scrollDelta, pointer.originalPosition
                )
            )
            // Only pointers that are down are remembered. A released pointer is removed, so its
            // next appearance is treated as new.
            val down = pointer.down
            if (down) {
                previous.put(id, PointerState(pointer.uptime, pointer.positionOnScreen, down))
            } else {
                previous.remove(id)
            }
        }
        return Holder(19, changes, event)
    }

    fun abortScroll() {
        (value as NestedScrollView).k.abortAnimation()
    }

    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * Kind picks the initial value: 4 gives a connection pool, 14 an insertion-ordered set, 16 an
     * empty LongMap, and 17 a node provider. Kind 3 holds null, and every other kind gets a
     * ConcurrentHashMap with capacity 16.
     */
    constructor(kind: Int) : this(kind, null) {
        value = when (kind) {
            3 -> null
            4 -> ConnectionPool(TaskRunner.INSTANCE)
            14 -> LinkedHashSet<Any>()
            16 -> LongMap(null)
            // API 26 and above get ModernNodeProvider, and older releases get LegacyNodeProvider.
            // Both receive this holder.
            17 -> if (Build.VERSION.SDK_INT >= 26) ModernNodeProvider(this) else LegacyNodeProvider(this)
            else -> ConcurrentHashMap<Any, Any>(16)
        }
    }

    /**
     * Builds a kind 15 holder around a fling model with the default friction, which the decay
     * methods above cast value to.
     */
    constructor(density: Density) : this(15, Model(Defaults.friction, density))

    constructor(openHelper: SupportSQLiteOpenHelper) : this(6, openHelper)

    /**
     * Builds one row of ArcSegment per gap between consecutive time points, so n time points give
     * n - 1 rows. Each row pairs the coordinates of points[index] with those of points[index + 1].
     */
    constructor(modes: IntArray, timePoints: FloatArray, points: Array<FloatArray>) : this(21, null) {
        val segmentCount = timePoints.size - 1
        val curves = arrayOfNulls<Array<ArcSegment?>>(segmentCount)
        var lastArcMode = 1
        var mode = 1
        for (index in 0 until segmentCount) {
            // Mode code 3 alternates arc direction, starting from 1, and codes 1 or 2 reset that
            // alternation. For modes 3, 3, 1, 3, the segments get 2, 1, 1, 2. An unrecognised code
            // keeps the previous segment's mode.
            when (modes[index]) {
                0 -> mode = 3
                1 -> {
                    lastArcMode = 1
                    mode = lastArcMode
                }
                2 -> {
                    lastArcMode = 2
                    mode = lastArcMode
                }
                3 -> {
                    // Alternates between the two arc directions.
                    lastArcMode = if (lastArcMode != 1) 1 else 2
                    mode = lastArcMode
                }
                4 -> mode = 4
                5 -> mode = 5
            }
            val startPoints = points[index]
            val endPoints = points[index + 1]
            val startTime = timePoints[index]
            val endTime = timePoints[index + 1]
            // One segment is made per coordinate pair, rounding up. Four values give two segments,
            // each from an (x, y) pair at offset and offset + 1.
            val count = startPoints.size / 2 + startPoints.size % 2
            val segments = arrayOfNulls<ArcSegment>(count)
            for (segment in 0 until count) {
                val offset = segment * 2
                segments[segment] = ArcSegment(mode, startTime, endTime, startPoints[offset], startPoints[offset + 1], endPoints[offset], endPoints[offset + 1])
            }
            curves[index] = segments
        }
        value = curves
    }

    /**
     * Holding the view model through a WeakReference means this holder does not keep it from being
     * collected.
     */
    constructor(instance: BookingViewModel) : this(28, WeakReference(instance))

    /**
     * A null array gives an empty list with capacity 16. Otherwise the values are copied, so later
     * changes to the caller's array do not reach the list.
     */
    constructor(values: LongArray?) : this(26, null) {
        val list: IdentifierRequest
        if (values != null) {
            val elements = values.copyOf()
            list = IdentifierRequest(elements.size)
            val insertAt = list.size
            if (insertAt < 0) {
                Preconditions.throwIllegalArgument("")
            }
            if (elements.isNotEmpty()) {
                val required = elements.size + insertAt
                val content = list.content
                if (content.size < required) {
                    // Storage grows to the larger of the needed size and one and a half times the
                    // current size. With 4 slots and 10 needed it grows to 10, and with 8 slots
                    // and 10 needed it grows to 12.
                    list.content = content.copyOf(Math.max(required, content.size * 3 / 2))
                }
                val target = list.content
                val currentSize = list.size
                // Existing elements from insertAt onward are moved right to make room before the
                // new values are copied in.
                if (insertAt != currentSize) {
                    target.copyInto(target, elements.size + insertAt, insertAt, currentSize)
                }
                elements.copyInto(target, insertAt, 0, elements.size)
                list.size += elements.size
            }
        } else {
            list = IdentifierRequest(16)
        }
        value = list
    }

    /**
     * The pool keeps no core threads, has no thread limit, and lets idle threads end after 60
     * seconds.
     */
    constructor(threadFactory: WorkerThreadFactory) : this(12, ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory))

    /**
     * Builds a kind 25 holder whose wrapped spec holds either per-dimension springs, when a
     * threshold vector is given, or one spring with threshold 0.01.
     */
    constructor(dampingRatio: Float, stiffness: Float, visibilityThreshold: AnimationVector?) : this(
        25,
        com.google.firebase.messaging.y_2(
            if (visibilityThreshold != null) TaggedHolder(visibilityThreshold, dampingRatio, stiffness) else TaggedHolder(dampingRatio, stiffness)
        )
    )

    /**
     * Creates one spring per dimension of the threshold vector, all sharing the damping ratio and
     * stiffness, each with its own threshold.
     */
    constructor(visibilityThreshold: AnimationVector, dampingRatio: Float, stiffness: Float) : this(22, null) {
        val size = visibilityThreshold.size()
        val springs = arrayOfNulls<SpringFloatSpec>(size)
        for (index in 0 until size) {
            springs[index] = SpringFloatSpec(dampingRatio, stiffness, visibilityThreshold.get(index))
        }
        value = springs
    }

    /**
     * A single spring with visibility threshold 0.01, which get returns for every index.
     */
    constructor(dampingRatio: Float, stiffness: Float) : this(23, SpringFloatSpec(dampingRatio, stiffness, 0.01f))
}

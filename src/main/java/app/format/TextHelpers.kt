/*
 * Static helpers, mostly thin StringBuilder and concatenation wrappers, plus a few for maps, path
 * building, size sums and null checks. Nullable string arguments follow Kotlin and StringBuilder
 * rules, so a null value is written as the text "null" rather than skipped. The builder helpers
 * either return a new StringBuilder, return the full text of the passed builder, or append in
 * place and return nothing. None of them keep state between calls.
 */
package app.format

import androidx.fragment.app.r_2
import androidx.recyclerview.widget.RecyclerView

import com.google.crypto.tink.shaded.protobuf.a0_2
import com.fenveza.app.FavoritesState
import com.fenveza.app.SingletonComponentImpl

import dagger.internal.e_2
import dagger.internal.l_2

import java.util.Collections

import booking.BookingActions
import composable.ComposableScope
import navigation.BackStackEntry
import kotlin.jvm.internal.Intrinsics

/**
 * Small helpers that produce/consume primitive and CharSequence values.
 */
object TextHelpers {

    @JvmStatic
    fun appendIntAndGet(sb: StringBuilder, n: Int, tail: String?): String {
        sb.append(n).append(tail)
        return sb.toString()
    }

    @JvmStatic
    fun appendMixedValues(sb: StringBuilder, b: Boolean, s: String?, i: Boolean, s2: String?) {
        sb.append(b).append(s).append(i).append(s2)
    }

    @JvmStatic
    fun startBuilder(with: String?): StringBuilder = StringBuilder().append(with)

    @JvmStatic
    fun buildFiveParts(s1: String, s2: Int, s3: String?, s4: String?, s5: String?): StringBuilder =
        StringBuilder(s1).append(s2).append(s3).append(s4).append(s5)

    @JvmStatic
    fun buildThreeParts(s1: String, s2: String?, s3: String?): StringBuilder =
        StringBuilder(s1).append(s2).append(s3)

    @JvmStatic
    fun buildFivePartsMixed(s1: String, s2: String?, s3: String?, s4: Int, s5: String?): StringBuilder =
        StringBuilder(s1).append(s2).append(s3).append(s4).append(s5)

    @JvmStatic
    fun createProvider(packed: SingletonComponentImpl?, depth: Int): l_2 =
        e_2.a(FavoritesState(packed, depth))

    @JvmStatic
    fun fromEnd(list: ArrayList<*>, offset: Int): Any? = list[list.size - offset]

    @JvmStatic
    fun concatIntAndString(i: Int, s: String?): String = "$i$s"

    @JvmStatic
    fun appendViewAndGet(v: RecyclerView, sb: StringBuilder): String = sb.append(v.o()).toString()

    @JvmStatic
    fun appendIntPair(sb: StringBuilder, a: Int, sep: String?, b: Int, tail: String?) {
        sb.append(a).append(sep).append(b).append(tail)
    }

    @JvmStatic
    fun concatStringAndInt(first: String, second: Int): String =
        StringBuilder(first).append(second).toString()

    @JvmStatic
    fun singletonMap(classObj: Class<*>?, instance: BookingActions?): HashMap<Class<*>?, BookingActions?> {
        val map = HashMap<Class<*>?, BookingActions?>()
        map[classObj] = instance
        return map
    }

    @JvmStatic
    fun unmodifiableCopy(source: HashMap<*, *>): Map<*, *> =
        Collections.unmodifiableMap(HashMap(source))

    @JvmStatic
    fun appendMixedPair(sb: StringBuilder, a: String?, sep: String?, b: Boolean, tail: String?) {
        sb.append(a).append(sep).append(b).append(tail)
    }

    @JvmStatic
    fun appendListAndGet(sb: StringBuilder, list: List<*>?, tail: String?): String =
        sb.append(list).append(tail).toString()

    @JvmStatic
    fun appendFourValues(startInt: Int, separator: String?, a: String?, b: String?, sb: StringBuilder) {
        sb.append(startInt).append(separator).append(a).append(b)
    }

    @JvmStatic
    fun concatTwoStrings(a: String, b: String?): String = StringBuilder(a).append(b).toString()

    @JvmStatic
    fun appendFourStringsAndGet(sb: StringBuilder, a: String?, b: String?, c: String?, d: String?): String {
        sb.append(a).append(b).append(c).append(d)
        return sb.toString()
    }

    @JvmStatic
    fun closePathWithTwoLines(path: r_2, p1: Float, p2: Float, p3: Float, p4: Float) {
        path.m(p1, p2)
        path.m(p3, p4)
        path.f()
    }

    @JvmStatic
    fun appendBooleanAndStrings(sb: StringBuilder, b: Boolean, s1: String?, s2: String?, s3: String?) {
        sb.append(b).append(s1).append(s2).append(s3)
    }

    @JvmStatic
    fun concatThreeStrings(a: String?, b: String?, c: String?): String = a + b + c

    @JvmStatic
    fun sumThreeVarints(a: Int, b: Int, c: Int): Int =
        a0_2.z(a) + b + c

    @JvmStatic
    fun sumFourVarints(a: Int, b: Int, c: Int, d: Int): Int =
        a0_2.B(a) + b + c + d

    @JvmStatic
    fun checkNotNullArgs(arg0: Int?, arg1: ComposableScope?, message: String, arg2: BackStackEntry?, param: String) {
        // Checks run in order: a null arg0 throws first, then arg1 and arg2 are checked with
        // message and param as the names reported in the exception.
        arg0!!
        Intrinsics.checkNotNullParameter(arg1, message)
        Intrinsics.checkNotNullParameter(arg2, param)
    }

    @JvmStatic
    fun buildTwoPointPath(p1: Float, p2: Float, p3: Float, p4: Float): r_2 {
        // Builds a new r_2 from 2, calls n with the first point pair and m with the second, and
        // returns it.
        val path = r_2(2)
        path.n(p1, p2)
        path.m(p3, p4)
        return path
    }

    @JvmStatic
    fun checkIsNull(value: Any?) {
        // Passes only for null; any non-null value throws ClassCastException.
        if (value != null) throw ClassCastException()
    }
}

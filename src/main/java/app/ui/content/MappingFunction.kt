/*
 * Maps one input to one output, with the stored type choosing the conversion. The conversions read
 * ids and keys from model items, tell whether resources are in night mode, unpack and pack a pair
 * of floats stored in one long, format an Int with a minutes suffix, and set flags on option and
 * builder objects. Each branch casts the input to the type it expects, so an input of the wrong
 * type throws. Type 26 creates a nested MappingFunction(28) for its route, and types 5 to 8 always
 * throw.
 */
package app.ui.content

import android.content.res.Configuration
import android.content.res.Resources
import app.remote.OutboxItem
import app.schedule.weekdayName
import app.work.ui.WorkEntry
import com.fenveza.core.model.CatalogProposal
import com.fenveza.core.model.MasterPlaceCity
import com.fenveza.core.model.MasterPortfolioItem
import com.fenveza.core.model.Review
import com.fenveza.core.model.Work

class MappingFunction(val type: Int) : (Any?) -> Any? {

    /**
     * Both arguments are ignored; this constructor always gives type 15.
     */
    constructor(ignored: Int, state: c0.w_2) : this(15)

    override fun invoke(input: Any?): Any? {
        return when (type) {
            0 -> {
                val item = input as OutboxItem
                item.id
            }

            1 -> {
                val item = input as MasterPortfolioItem
                item.id
            }

            2 -> {
                val item = input as Review
                item.id
            }

            3 -> {
                val resources = input as Resources
                // Only the night bits of uiMode are kept, so the result is true whenever those
                // bits equal UI_MODE_NIGHT_YES, whatever the other bits hold.
                val nightModeMask = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                nightModeMask == Configuration.UI_MODE_NIGHT_YES
            }

            4 -> {
                input as androidx.compose.ui.layout.w1_2
                Unit
            }

            // Types 5 to 8 never return; each throws whatever s.o0_2.j builds from the input.
            5 -> throw s.o0_2.j(input)
            6 -> throw s.o0_2.j(input)
            7 -> throw s.o0_2.j(input)
            8 -> throw s.o0_2.j(input)
            9 -> {
                // Unpacks the two floats of a packed offset; an unspecified offset maps to the fallback vector
                val offset = input as c2.b_2
                val packed = offset.a
                // The mask clears the top bit of each 32-bit half before the comparison, so the
                // sign bits of either half do not affect which path is taken.
                if ((0x7fffffff7fffffffL and packed) != 9205357640488583168L) {
                    // The high 32 bits become the first float and the low 32 bits the second,
                    // which is the reverse of the packing in type 10.
                    s.m_2(
                        Float.fromBits((packed shr 32).toInt()),
                        Float.fromBits((offset.a and 0xffffffffL).toInt())
                    )
                } else {
                    androidx.compose.foundation.text.selection.x0.a
                }
            }

            10 -> {
                // Packs the two floats back into a single long
                val vector = input as s.m_2
                val x = vector.a
                val y = vector.b
                // Without the 0xffffffffL mask, a negative y would sign-extend over x. For
                // example, x = 1.0f (0x3F800000) and y = -1.0f (0xBF800000) correctly pack to
                // 0x3F800000BF800000.
                val packed = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
                c2.b_2(packed)
            }

            11 -> weekdayName(input as Int)
            // Types 12 and 23 make the same a1.a_2.f call with the suffix " мин".
            12 -> a1.a_2.f(input as Int, " мин")
            13 -> null
            14 -> {
                val list = input as List<*>
                // The list needs at least two Number elements; each is truncated by toInt, so 2.7
                // becomes 2.
                c0.k0_2((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }

            15 -> {
                input as e0.n0_2
                Unit
            }

            16 -> {
                val entry = input as Map.Entry<*, *>
                val entryValue = entry.value
                // Byte arrays are joined with ", " through l_2.g0 instead of printing the array
                // reference; a null value prints as null.
                val valueText = if (entryValue is ByteArray) {
                    kotlin.collections.l_2.g0(entryValue, ", ", null, 56)
                } else {
                    entry.value.toString()
                }
                "  " + (entry.key as c5.e_2).a + " = " + valueText
            }

            // Only casts: the same object comes back when it is a c7.h_2, and anything else
            // throws.
            17 -> input as c7.h_2
            18 -> {
                val entry = input as WorkEntry
                entry.key()
            }

            19 -> {
                val work = input as Work
                work.id
            }

            20 -> {
                val entry = input as WorkEntry
                entry.primaryId
            }

            21 -> {
                val entry = input as WorkEntry
                entry.secondaryId
            }

            22 -> {
                val proposal = input as CatalogProposal
                proposal.id
            }

            23 -> a1.a_2.f(input as Int, " мин")
            24 -> {
                val city = input as MasterPlaceCity
                city.name
            }

            25 -> {
                val builder = input as jg.h_2
                builder.b = true
                builder.a = false
                builder.c = true
                Unit
            }

            26 -> {
                val navOptions = input as r5.j0_2
                // The nested MappingFunction(28) sets popUpTo.a to true for the booking/{masterId}
                // route.
                navOptions.b("booking/{masterId}", MappingFunction(28))
                Unit
            }

            27 -> {
                val popUpTo = input as r5.w0_2
                // Type 27 is the only branch that clears popUpTo.a; type 28 and the else branch
                // both set it.
                popUpTo.a = false
                Unit
            }

            28 -> {
                val popUpTo = input as r5.w0_2
                popUpTo.a = true
                Unit
            }

            else -> {
                val popUpTo = input as r5.w0_2
                popUpTo.a = true
                Unit
            }
        }
    }
}

/*
 * A single function object that maps its argument to a key or another value according to kind. The
 * branches return ids for catalog, chat and client models, a joined string for places, and a
 * Keys.combine key for suggestions. Other branches return the result of stepping a SQLiteStatement
 * or a device-dependent value. Each branch casts arg with as, so passing the wrong type for a kind
 * throws ClassCastException. Any kind from 26 upward falls to the MasterClient branch.
 */
package app.catalog

import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.ui.platform.LocalContext
import androidx.sqlite.SQLiteStatement
import com.fenveza.core.model.CatalogCategory
import com.fenveza.core.model.CatalogMasterCard
import com.fenveza.core.model.CatalogService
import com.fenveza.core.model.CatalogServiceWork
import com.fenveza.core.model.CatalogSuggestion
import com.fenveza.core.model.ChatMessage
import com.fenveza.core.model.ChatThread
import com.fenveza.core.model.MasterClient
import com.fenveza.core.model.MasterClientMatch
import com.fenveza.core.model.Place
import util.Keys

internal class ListKeyMapper(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? =
        when (kind) {
            0 -> d0.c_2(w6.m0_2.a((arg as d0.n_2).a()))
            1 -> d0.c_2(w6.m0_2.a((arg as d0.n_2).a()))
            2 -> d0.c_2(w6.m0_2.a((arg as d0.n_2).a()))
            3 -> d0.c_2(w6.m0_2.a((arg as d0.n_2).a()))
            4 -> d0.c_2(w6.m0_2.a((arg as d0.n_2).a()))
            5 -> d0.c_2(w6.m0_2.a((arg as d0.n_2).a()))
            6 -> d0.c_2(w6.m0_2.a((arg as d0.n_2).a()))
            7 -> d0.c_2(w6.m0_2.a((arg as d0.n_2).a()))
            8 -> (arg as CatalogMasterCard).masterId
            9 -> (arg as CatalogMasterCard).masterId
            10 -> (arg as CatalogService).id
            11 -> (arg as CatalogCategory).id
            12 -> {
                val suggestion = arg as CatalogSuggestion
                // This is the same key that LazyListBuilder gives suggestion rows.
                Keys.combine(suggestion.type, suggestion.id)
            }
            13 -> {
                val place = arg as Place
                // This matches the place row key in LazyListBuilder.
                place.name + place.lat + place.lon
            }
            14 -> (arg as CatalogServiceWork).id
            15 -> (arg as CatalogMasterCard).masterId
            16 -> {
                // Reading LocalContext requires the composition-local accessor scope, which is why
                // arg must be that scope for this kind.
                val context = with(arg as CompositionLocalAccessorScope) { LocalContext.currentValue }
                // TV devices get a different spec than phones
                if (!context.packageManager.hasSystemFeature("android.software.leanback")) {
                    y.c_2.c
                } else {
                    y.f_2.b
                }
            }
            17 -> {
                arg as c2.b_2
                y.x_2.a
                Unit
            }
            18 -> {
                arg as r2.w_2
                true
            }
            19 -> (arg as r2.w_2).i != 2
            20 -> {
                arg as Float
                Unit
            }
            21 -> (arg as ChatMessage).id
            22 -> (arg as ChatThread).id
            // Advances the statement by one row and returns whether a row was produced.
            23 -> (arg as SQLiteStatement).step()
            // Steps through every remaining row and collects column 0 as an Int. Duplicates
            // collapse in the set, and toInt keeps only the low 32 bits, so 4294967297 becomes 1.
            24 -> {
                val statement = arg as SQLiteStatement
                buildSet {
                    while (statement.step()) {
                        add(statement.getLong(0).toInt())
                    }
                }
            }
            25 -> (arg as MasterClientMatch).id
            else -> (arg as MasterClient).id
        }
}

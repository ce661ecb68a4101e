package app.catalog.master

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteQuery
import android.graphics.Typeface
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * [kind] 0 renders an offer row of a [MasterOfferGroup], 1 creates a cursor for a bound
 * [SupportSQLiteQuery], any other value resolves a typeface.
 */
class MasterItemFactory(val kind: Int, val target: Any?) : (Any?, Any?, Any?, Any?) -> Any? {
    /** Row content for the offer at the given index. */
    val offerItem: @Composable LazyItemScope.(Int) -> Unit = { index ->
        OfferCard((target as MasterOfferGroup).offers[index])
    }

    /**
     * Only kind 1 builds a cursor. Every other kind, 0 included, takes the typeface branch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            1 -> {
                val query = target as SupportSQLiteQuery
                val driver = p2 as SQLiteCursorDriver
                val editTable = p3 as String?
                val sqliteQuery = p4 as SQLiteQuery?
                query.bindTo(m6.i_2(sqliteQuery!!))
                return SQLiteCursor(driver, editTable, sqliteQuery)
            }
            else -> {
                val intrinsics = target as n3.c_2
                val result = intrinsics.e.a(
                    p1 as j3.w_2?,
                    p2 as j3.o_2,
                    (p3 as j3.l_2).a,
                    (p4 as j3.m_2).a,
                )
                val typeface: Typeface
                if (result !is j3.z_2) {
                    // Keep tracking the pending result so a later load can replace it.
                    val tracker = a4.d_2(result, intrinsics.j)
                    intrinsics.j = tracker
                    typeface = tracker.k as Typeface
                } else {
                    // A j3.z_2 result already holds the typeface and needs no tracker.
                    typeface = result.h as Typeface
                }
                return typeface
            }
        }
    }
}

/*
 * Emits chips for a list of integer options in one of two ways, chosen by kind, which each
 * constructor fixes. Kind 0 builds its own layout node and one SelectableChip per item. Each chip
 * gets a cached IndexedCallback that carries the item to onSelect. Kind 1 passes the same four
 * values to OptionChipsRow.
 */
package app.schedule

import app.ui.content.IndexedCallback
import app.work.ui.OptionChipsRow

/**
 * invoke casts its first argument to the composer and its second to Int, so any other argument
 * types throw ClassCastException.
 */
class SelectableChipsLambda : (Any?, Any?) -> Any? {
    val kind: Int
    val items: List<Int>
    val labelProvider: (Int) -> String
    val selectedIndex: Int
    val onSelect: (Int) -> Unit

    constructor(selectedIndex: Int, items: List<Int>, labelProvider: (Int) -> String, onSelect: (Int) -> Unit) {
        kind = 0
        this.items = items
        this.labelProvider = labelProvider
        this.selectedIndex = selectedIndex
        this.onSelect = onSelect
    }

    constructor(items: List<Int>, selectedIndex: Int, labelProvider: (Int) -> String, onSelect: (Int) -> Unit, flags: Int) {
        kind = 1
        this.items = items
        this.selectedIndex = selectedIndex
        this.labelProvider = labelProvider
        this.onSelect = onSelect
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        if (kind == 0) {
            val composer = p1 as i1.v_2
            val changed = p2 as Int
            // Both arguments come from changed: 3 passes 1 and true, while 2 passes 0 and false
            // because its low two bits equal 2.
            if (composer.C(changed and 1, (changed and 3) != 2)) {
                val scrollState = mg.g0_2.r(composer)
                val modifier = mg.g0_2.v(w1.r_2.b, scrollState, 14)
                // Column node setup
                val measurePolicy = androidx.compose.foundation.layout.x_2.a(
                    androidx.compose.foundation.layout.i_2.c,
                    w1.c_2.m, composer, 0
                )
                val keyHash = composer.x().hashCode()
                val localMap = composer.z()
                val materialized = mg.v_2.q(composer, modifier)
                val factory = w2.l_2.b
                if (composer.v() == null) {
                    i1.b_2.j()
                }
                composer.r()
                if (composer.l()) {
                    composer.u(factory)
                } else {
                    composer.B()
                }
                i1.b_2.n(composer, measurePolicy, w2.l_2.f)
                i1.b_2.n(composer, localMap, w2.l_2.e)
                val setHash = w2.l_2.g
                // e2.r_2.x runs only when composer.l() is true or composer.f() differs from
                // keyHash, the hash taken from composer.x() above.
                if (composer.l() || composer.f() != keyHash) {
                    e2.r_2.x(keyHash, composer, keyHash, setHash)
                }
                i1.b_2.n(composer, materialized, w2.l_2.d)
                composer.L(999757996)
                for (item in items) {
                    val label = labelProvider(item)
                    // The item value, not its position, is compared: items 15, 30 and 45 with
                    // selectedIndex 30 select only the 30 chip.
                    val selected = item == selectedIndex
                    val callback = onSelect
                    val invalid = composer.K(callback) or composer.h(item)
                    var onClick = composer.f()
                    // A new callback is made and passed to E only when K or h returns true or f()
                    // returns i1.u_2.a; otherwise the value from f() is reused.
                    if (invalid || onClick === i1.u_2.a) {
                        onClick = IndexedCallback(item, 2, callback)
                        composer.E(onClick)
                    }
                    SelectableChip(label, selected, onClick as () -> Unit, composer, 0)
                }
                composer.D()
                composer.I()
            } else {
                composer.w()
            }
            return Unit
        }
        val composer = p1 as i1.v_2
        val flags = i1.b_2.q(385)
        OptionChipsRow(items, selectedIndex, labelProvider, onSelect, composer, flags)
        return Unit
    }
}

package app.ui.dialog

import i1.q4_2

/** Supplies item count, keys, content types and composable content to a lazy layout. */
@q4_2
interface LazyItemProvider {
    /**
     * Reports -1 for every key unless overridden.
     */
    fun getIndex(key: Any): Int {
        return -1
    }

    /**
     * Keys default to the item's position.
     */
    fun getKey(index: Int): Any {
        return DefaultItemKey(index)
    }

    fun getContentType(index: Int): Any? {
        return null
    }

    fun getItemCount(): Int

    fun Item(index: Int, key: Any, composer: i1.v_2, changed: Int)
}

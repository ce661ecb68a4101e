package app.coroutine

/** An immutable map of extra values. */
data class Extras(val data: Map<Any, Any>) {

    /**
     * One shared empty instance, so callers need not allocate an empty map.
     */
    companion object {

        /** An empty [Extras] instance. */
        @JvmField
        val EMPTY = Extras(LinkedHashMap<Any, Any>().toMap())
    }
}

package app.coroutine

/** Holds the shared default [ComponentFactory]. */
interface Defaults {

    /**
     * There is a single shared variant-0 factory; LoaderOptions relies on it for equality, hashing
     * and toString.
     */
    companion object {

        /** Default [ComponentFactory] instance. */
        @JvmField
        val DEFAULT_FACTORY: ComponentFactory = ComponentFactory(0)
    }
}

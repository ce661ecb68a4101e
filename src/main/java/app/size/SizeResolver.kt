/*
 * Defines a suspending source of Size and exposes one shared DefaultSizeResolver instance.
 */
package app.size

interface SizeResolver {

    suspend fun size(): Size

    companion object {

        val defaultResolver: DefaultSizeResolver = run {
            Size.UNSPECIFIED
            DefaultSizeResolver()
        }
    }
}

/*
 * Holds the InputMerger log tag, built once with Logger's prefix.
 */
package app.work

internal object InputMergerTag {
    val TAG: String = androidx.work.Logger.tagWithPrefix("InputMerger")
}

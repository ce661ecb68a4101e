/*
 * Both extensions call r() and then b on this manager; the second then sets C to true.
 */
package androidx.compose.foundation.text.selection

internal suspend fun TextFieldSelectionManager.collapseSelection() {
    r()
    TextFieldSelectionManager.b(this)
}

internal suspend fun TextFieldSelectionManager.collapseSelectionAndMark() {
    r()
    TextFieldSelectionManager.b(this)
    C = true
}

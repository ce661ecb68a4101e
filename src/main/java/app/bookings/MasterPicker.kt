/*
 * Holds three prebuilt content wrappers and an entry point that packs change bits for its three
 * arguments, draws the picker through BookingsComposables.MasterPickerContent, and stores a
 * RestartLambda holding the same arguments on the scope from W().
 */
package app.bookings

import callbacks.RestartLambda

object MasterPicker {

    const val DEFAULT_FLAGS = 0

    const val DEFAULT_OPTIONS = 0

    @JvmField
    val `BACK_BUTTON_LAMBDA` = r1.d_2(ScreenContentLambda(0), false, 959995151)

    @JvmField
    val `FEEDBACK_MESSAGE_LAMBDA` = r1.d_2(ScreenContentLambda(1), false, -882130333)

    @JvmField
    val `EMPTY_STATE_LAMBDA` = r1.d_2(ComposableContentLambda(9), false, 1603572072)

    @JvmStatic
    public fun showMasterPicker(flags: Int, options: Int, `$composer`: i1.v_2, label: String?, onBack: lf.a_2, onFindMaster: lf.a_2) {
        val `$composer2` = `$composer`.o(-1123496900)
        var label2 = label
        // Change flags for each parameter
        val changedFlags = (if ((flags and 6) == 0) (if (`$composer2`.k(onBack)) 4 else 2) or flags else flags) or
            (if (`$composer2`.k(onFindMaster)) 32 else 16)
        val labelDefault = options and 4
        val dirty = if (labelDefault != 0) {
            changedFlags or 0x180
        } else {
            changedFlags or (if (`$composer2`.K(label2)) 256 else 128)
        }
        // Worked case: onBack 2, onFindMaster 16 and label 128 mask to 146, so c.w runs; any 4, 32
        // or 256 result makes the masked value differ and the content is drawn.
        if (`$composer2`.C(dirty and 1, (dirty and 0x93) != 146)) {
            if (labelDefault != 0) {
                label2 = null
            }
            BookingsComposables.MasterPickerContent(onBack, onFindMaster, label2, `$composer2`, dirty and 0x3fe)
        } else {
            `$composer2`.w()
        }
        val scope = `$composer2`.W()
        if (scope != null) {
            scope.d = RestartLambda(onBack, onFindMaster, label2, flags, options)
        }
    }
}

package navigation

import androidx.lifecycle.d1_2
import androidx.lifecycle.u0_2

/**
 * Keeps the handle it was built with as a public read-only property.
 */
class SavedStateHandleViewModel(val handle: u0_2) : d1_2()

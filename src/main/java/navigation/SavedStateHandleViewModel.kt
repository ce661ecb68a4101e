/*
 * ViewModel whose only job is to hold a SavedStateHandle.
 */
package navigation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class SavedStateHandleViewModel(val handle: SavedStateHandle) : ViewModel()

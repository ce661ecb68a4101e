/*
 * Routes values from several flows through one FlowCollector class: the caseId fixed at
 * construction picks the type that owner is cast to and what emit does with each value. Several
 * cases fold the value into an owning view model's state flow with update. Case 2 calls owner as a
 * no-argument function, case 4 forwards the value into a channel, and any caseId outside 0–8
 * drives the place selection of PlacesViewModel. The caseId and owner must be paired correctly
 * when the adapter is built, because a mismatch only shows up as a cast failure once a value
 * arrives.
 */
package app.ui.content

import android.os.Build
import android.view.View
import androidx.compose.ui.platform.y2
import app.catalog.CatalogFilterDefaults
import app.catalog.PlacePickerScreen
import app.catalog.PlacesViewModel
import app.catalog.master.MasterProfileViewModel
import app.profile.SavedProfilesViewModel
import app.profile.SettingsViewModel
import app.session.CatalogPlaceSelection
import com.fenveza.core.model.ThemeMode
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

// One collector class for several flows; caseId selects the owner and what to do with each value.
class CallbackAdapter(
    private val caseId: Int,
    private val owner: Any,
) : FlowCollector<Any?> {
    /**
     * Cases 2, 7 and 8 ignore the value itself. Case 3 and the fallback treat null as a real
     * answer, case 4 passes it on, and cases 0, 1, 5 and 6 throw on null because they cast to
     * non-null types.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(o: Any?) {
        when (caseId) {
            0 -> {
                // A single update both replaces the items and clears busy, so observers see the
                // two changes together.
                val result = o as List<Nothing>
                val vm = owner as MasterAccountViewModel
                vm.mutableState.update { current ->
                    current.copy(items = result, busy = false)
                }
            }
            1 -> {
                // Any Number is accepted and narrowed to Float, so an Int 3 arrives as 3.0f and a
                // large Long or a Double can lose precision.
                val position = (o as Number).toFloat()
                val vm = owner as y2
                vm.h.i(position)
            }
            2 -> {
                // Each emission fires the listener once, so two emissions call it twice.
                val listener = owner as () -> Unit
                listener()
            }
            3 -> {
                // A null result leaves the profile untouched and sets favoriteQueued to false. A
                // value such as true sets isFavorite = true on a loaded profile and sets
                // favoriteQueued to true; if no profile is loaded yet, only the flag changes.
                val result = o as Boolean?
                val vm = owner as MasterProfileViewModel
                vm.state.update { current ->
                    current.copy(
                        profile = if (result == null) current.profile else current.profile?.copy(isFavorite = result),
                        favoriteQueued = result != null,
                    )
                }
            }
            4 -> {
                // send suspends while the channel cannot take the value, which holds back the
                // upstream flow; a closed channel makes send throw.
                val channel = owner as SendChannel<Any?>
                channel.send(o)
            }
            5 -> {
                val mode = o as ThemeMode
                val vm = owner as SettingsViewModel
                vm.stateFlow.update { it.copy(themeMode = mode) }
            }
            6 -> {
                val result = o as Pair<*, *>
                val switchedProfiles = result.first as List<Nothing>
                val switchedId = result.second as String
                val vm = owner as SavedProfilesViewModel
                vm.uiState.update { current ->
                    current.copy(profiles = switchedProfiles, activeAccountId = switchedId, pendingRemoval = null)
                }
            }
            7 -> {
                val window = owner as u0.m_2
                // Does nothing below API level 34.
                if (Build.VERSION.SDK_INT >= 34) {
                    androidx.core.os.b_2.i(window.A(), window.i_3 as View)
                }
            }
            8 -> {
                val host = owner as x4.z_2
                if (host.h.b() !is x4.k0_2) {
                    x4.z_2.g(host, true)
                }
            }
            else -> {
                // Any caseId other than 0–8 lands here. A null selection sends the screen back to
                // the place picker, and a chosen place moves the screen on or replaces the current
                // place.
                val selection = o as CatalogPlaceSelection?
                val vm = owner as PlacesViewModel
                val catalogState = vm.uiState
                if (selection == null) {
                    // Queued intents are dropped before the reset so none of them acts on the
                    // cleared place. Unlike a non-null selection, this reset also clears
                    // autoDetectAttempted and detectedPlace.
                    vm.pendingIntents.clear()
                    catalogState.update { current ->
                        current.copy(
                            screen = PlacePickerScreen,
                            place = null,
                            placeLoaded = false,
                            locationDetecting = false,
                            autoDetectFailed = false,
                            autoDetectAttempted = false,
                            placeError = null,
                            detectedPlace = null,
                            suggestions = emptyList(),
                            mastersReason = "",
                            mastersLoading = false,
                            mastersError = null,
                            mastersEndReached = false,
                        )
                    }
                } else {
                    // Choosing a place from the picker moves the screen to CatalogFilterDefaults
                    // and clears the master-list fields and suggestions. It keeps
                    // autoDetectAttempted, so automatic detection is not marked as untried.
                    if (catalogState.value.screen == PlacePickerScreen) {
                        vm.pendingIntents.clear()
                        catalogState.update { current ->
                            current.copy(
                                screen = CatalogFilterDefaults,
                                place = selection,
                                placeLoaded = false,
                                locationDetecting = false,
                                autoDetectFailed = false,
                                suggestions = emptyList(),
                                mastersReason = "",
                                mastersLoading = false,
                                mastersError = null,
                                mastersEndReached = false,
                            )
                        }
                        // Runs after the update so the refresh sees the new place.
                        vm.refresh()
                    } else {
                        // Outside the picker, only the place changes and placeLoaded is reset; the
                        // screen and master-list fields stay as they are.
                        catalogState.update { current ->
                            current.copy(
                                place = selection,
                                placeLoaded = false,
                            )
                        }
                        // Reads the screen again after the update, which does not change it. The
                        // list is reloaded only on CatalogFilterDefaults; on any other screen the
                        // new place is stored without a reload.
                        if (catalogState.value.screen == CatalogFilterDefaults) {
                            vm.refresh()
                        }
                    }
                }
            }
        }
    }
}

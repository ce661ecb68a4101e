/*
 * Adapts each value of an upstream flow for a downstream collector, choosing the conversion by the
 * integer kind fixed at construction. Every kind casts the value to the type it expects, so a
 * value of another type throws ClassCastException. Kind 0 converts outbox rows, kinds 1 to 4 read
 * keys from a Preferences snapshot, and kind 5 unwraps an event state. A value leads to at most
 * one delegate.emit call, made on the caller's coroutine.
 */
package app.remote

import androidx.datastore.preferences.core.Preferences
import androidx.work.impl.constraints.c_2
import app.cache2.OutboxOperationEntity
import app.client.block.ClientChangedEvent
import app.client.block.ErrorEvent
import app.client.block.EmptyEvent
import app.client.block.EventState
import app.client.block.IdleEvent
import app.client.block.LoadingEvent
import app.session.AppPreferences
import app.session.CatalogPlaceSelection
import app.session.CatalogPrefs
import app.session.ThemePrefs
import com.fenveza.core.model.ThemeMode
import kotlinx.coroutines.flow.FlowCollector

// Maps each emitted value according to kind and forwards it to the delegate collector.
class MappingFlowCollector(
    val delegate: FlowCollector<Any?>,
    val kind: Int,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val items = value as List<OutboxOperationEntity>
                // The list is converted element by element, so an empty list emits an empty list.
                delegate.emit(items.map(OutboxOperationEntity::toPendingOperation))
            }
            1 -> {
                val prefs = value as Preferences
                val placeId = prefs[CatalogPrefs.selectedPlaceIdKey]
                val placeName = prefs[CatalogPrefs.selectedPlaceNameKey].orEmpty()
                // A missing or non-positive id or a blank name emits null. Otherwise a stored
                // radius of 250 becomes 100 and a missing radius becomes 30.
                val selection = if (placeId == null || placeId <= 0 || placeName.isBlank()) null
                    else CatalogPlaceSelection(
                        value = placeName,
                        id = placeId,
                        radiusKm = prefs[CatalogPrefs.selectedRadiusKmKey]?.coerceIn(1, 100) ?: 30,
                    )
                delegate.emit(selection)
            }
            // A missing key emits null rather than failing.
            2 -> delegate.emit((value as Preferences)[AppPreferences.activeAccountKey])
            3 -> delegate.emit((value as Preferences)[AppPreferences.accountProfilesKey])
            4 -> {
                val prefs = value as Preferences
                // The stored value, possibly null, is handed to ThemeMode.fromStorage to turn it
                // into a mode.
                delegate.emit(ThemeMode.fromStorage(prefs[ThemePrefs.themeModeKey]))
            }
            // Only a ClientChangedEvent is forwarded. An ErrorEvent rethrows its own error, and
            // the idle, loading and empty states end collection with an IllegalStateException.
            5 -> when (val event = value as EventState<ClientChangedEvent>) {
                is IdleEvent, is LoadingEvent, is EmptyEvent -> error(
                    "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                )
                is ErrorEvent -> throw event.error
                is ClientChangedEvent -> delegate.emit(event.data)
            }
            else -> if (value is c_2) delegate.emit(value)
        }
    }
}

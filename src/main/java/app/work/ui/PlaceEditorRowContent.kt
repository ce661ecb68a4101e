package app.work.ui

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Chips switching the place editor between the "address" and "travel" modes.
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
internal fun placeModeChips(
  editor: MasterPlaceEditor,
  callbacks: MasterServicesActions,
): @Composable FlowRowScope.() -> Unit = {
  FilterChip(editor.mode == "address", { callbacks.onPlaceModeChange("address") }, { Text("Address") })
  FilterChip(editor.mode == "travel", { callbacks.onPlaceModeChange("travel") }, { Text("Travel") })
}

// One selected chip per travel city; clicking a chip toggles that city.
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
internal fun travelCityChips(
  editor: MasterPlaceEditor,
  callbacks: MasterServicesActions,
): @Composable FlowRowScope.() -> Unit = {
  editor.travel.forEach { city ->
    FilterChip(
      selected = true,
      onClick = { callbacks.onPlaceTravelToggle(city) },
      label = { Text(city.name) },
      trailingIcon = { Icon(Icons.Default.Close, contentDescription = null) },
    )
  }
}

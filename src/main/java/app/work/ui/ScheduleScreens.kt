/*
 * Draws the service place editor as a bottom sheet. The sheet shows a title, the mode chips, and
 * then either the address section (CityBlock) or the travel section (ExitPointsSection), followed
 * by a save button. Both sections reuse CityList for the city search field and its suggestions.
 * Every tap on a city goes to onPlaceCityPick, whether it comes from a suggestion row or from a
 * chip. The editor values come in as arguments, and each change goes back through
 * MasterServicesActions.
 */
package app.work.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.InputChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.services.icons.Dimens

/**
 * A shared width value of 560 dp.
 */
val contentWidth = 560.dp

/**
 * ModalBottomSheet and its state holder need this Material 3 opt-in. The sheet switches between an
 * address in a city and travel to cities, and saves.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun EditorRow(editor: MasterPlaceEditor, title: String, actions: MasterServicesActions) {
    // skipPartiallyExpanded makes the sheet open fully, with no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = actions.onPlaceDismiss,
        sheetState = sheetState
    ) {
        Text(text = title, style = MaterialTheme.typography.titleMedium)
        FlowRow(content = placeModeChips(editor, actions))
        // The mode strings "travel" and "address" must match the ones the view model sets and
        // checks; any mode other than "travel" shows the address section.
        if (editor.mode == "travel") ExitPointsSection(editor, actions) else
        CityBlock(editor = editor, actions = actions)
        // The button checks the same saving and completeness conditions that savePlace checks
        // before it sends anything.
        Button(onClick = actions.onPlaceSave, enabled = !editor.saving && editor.isSectionComplete()) { Text("Сохранить") }
    }
}

@Composable
fun CityBlock(editor: MasterPlaceEditor, actions: MasterServicesActions) {
    // A cityId above zero counts as a chosen city. Example: cityId 0 shows "Город не выбран" in
    // the muted colour.
    Text(
        text = if (editor.cityId > 0) "Город: ${editor.cityName}" else "Город не выбран",
        modifier = Modifier.padding(top = Dimens.sectionSpacing),
        style = MaterialTheme.typography.bodySmall,
        color = if (editor.cityId > 0) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurfaceVariant
    )
    CityList(editor = editor, actions = actions)
    // The address is shown as typed; savePlace trims it only when the request is built.
    OutlinedTextField(
        value = editor.address,
        onValueChange = actions.onPlaceAddressChange,
        modifier = Modifier.fillMaxWidth().padding(top = Dimens.itemSpacing),
        label = { Text("Адрес") },
        singleLine = true
    )
}

@Composable
fun CityList(editor: MasterPlaceEditor, actions: MasterServicesActions) {
    OutlinedTextField(
        value = editor.query,
        onValueChange = actions.onPlaceQueryChange,
        modifier = Modifier.fillMaxWidth().padding(top = Dimens.itemSpacing),
        label = { Text("Город") },
        trailingIcon = {
            if (editor.searching) {
                // The spinner shows while searching is true, which the view model sets only for
                // queries of two or more trimmed characters.
                CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
            }
        },
        singleLine = true
    )
    // Each suggestion is a full-width clickable row that passes its city to onPlaceCityPick.
    for (city in editor.suggestions) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { actions.onPlaceCityPick(city) }
                .padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                city.name,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SectionColumn(editor: MasterPlaceEditor, actions: MasterServicesActions) {
    // Lays out the travel cities as suggestion chips that wrap across lines.
    FlowRow(
        modifier = Modifier.fillMaxWidth().padding(top = Dimens.sectionSpacing),
        horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing)
    ) {
        for (city in editor.travel) {
            SuggestionChip(
                onClick = { actions.onPlaceCityPick(city) },
                label = { Text(city.name) }
            )
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ExitPointsSection(editor: MasterPlaceEditor, actions: MasterServicesActions) {
    // The count is shown even when it is zero.
    Text(
        text = "Пункты выезда: ${editor.travel.size}",
        modifier = Modifier.padding(top = Dimens.sectionSpacing),
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )
    // The chip row is drawn only when at least one city is chosen.
    if (editor.travel.isNotEmpty()) {
        FlowRow(
            modifier = Modifier.fillMaxWidth().padding(top = Dimens.itemSpacing),
            horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing)
        ) {
            for (city in editor.travel) {
                // Every chip shows as selected, since each one is a chosen city; tapping it picks
                // the city again, which removes it in travel mode.
                InputChip(
                    selected = true,
                    onClick = { actions.onPlaceCityPick(city) },
                    label = { Text(city.name) }
                )
            }
        }
    }
    // The search field sits below the chips, so new cities are added from its suggestions.
    CityList(editor = editor, actions = actions)
}

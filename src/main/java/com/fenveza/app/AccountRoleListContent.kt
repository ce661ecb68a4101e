/*
 * Draws a bottom tab bar: a divider, then a 64dp row that gives each navigation item returned for
 * the given role one equal-width selectable column with an icon over a label. An item counts as
 * selected when its route equals selectedName, which turns its icon and label to the primary
 * color; the others use onSurfaceVariant. Tapping a column passes that item's route to onSelect.
 * The composable keeps no selection state of its own, so the highlight moves only when the caller
 * passes a new selectedName.
 */
package com.fenveza.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.fenveza.core.model.AccountRole

@Composable
fun AccountRoleListContent(
    role: AccountRole,
    selectedName: String,
    onSelect: (String) -> Unit,
) {
    Column(modifier = androidx.compose.foundation.layout.j.p(Modifier)) {
        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
        // The row is a selectableGroup, so accessibility services treat the tabs as one set of
        // choices.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .selectableGroup(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each item gets weight(1f), so with four items each column takes a quarter of the
            // width, in the order itemsFor returns them.
            MainNavigation.itemsFor(role).forEach { item ->
                val selected = item.route == selectedName
                // The tint is worked out once and shared by the icon and the label, so both change
                // color together.
                val tint = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
                // Role.Tab reports the selected state to accessibility, and fillMaxHeight makes
                // the whole 64dp column the touch target.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .selectable(selected = selected, role = Role.Tab, onClick = { onSelect(item.route) })
                        .padding(vertical = 6.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The icon has no content description because the label below already names
                    // the item.
                    Icon(item.icon, contentDescription = null, modifier = Modifier.size(22.dp), tint = tint)
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = item.label,
                        color = tint,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }
    }
}

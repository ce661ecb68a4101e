/*
 * Lays out the profile body as a full-size lazy column of three single items in a fixed order: the
 * account header, the navigation card and the footer section. The items are separated by a shared
 * spacing dimension. The header tap and the "Мои профили" row in the card both call
 * onOpenProfiles.
 */
package app.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.services.icons.Dimens

@Composable
internal fun ProfileContent(
    state: ProfileUiState,
    callbacks: ProfileActions
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = Dimens.padLg),
        verticalArrangement = Arrangement.spacedBy(Dimens.profileContentSpacing)
    ) {
        item { AccountInfoContent(state, callbacks.onOpenProfiles) }

        item {
            ProfileListSection(state = state, callbacks = callbacks)
        }

        item { ProfileFooterSection(state, callbacks) }
    }
}

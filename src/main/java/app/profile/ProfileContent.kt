/*
 * Builds the profile screen as a padded column with a fixed title. Below the title it shows
 * exactly one of three views, picked from ProfileUiState: a loader, an error view wired to
 * onRetry, or the scrollable profile content. ProfileListSection supplies the card of navigation
 * rows inside that content. Each row opens through its own ProfileActions callback. Only the theme
 * and device rows receive a non-null third argument.
 */
package app.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.Devices
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Palette
import androidx.compose.material.icons.outlined.People
import androidx.compose.material.icons.outlined.PersonSearch
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.profile.AccountComposables.renderFavoritesSection as SettingsActionRow
import app.profile.AccountComposables.renderSettingsRow as ProfileRow
import app.profile.AccountComposables.renderSpacer as SettingsDivider
import app.profile.SectionCard as SettingsCard
import app.services.icons.Dimens
import app.ui.themeModeLabel

@Composable
internal fun ProfileScreen(
    state: ProfileUiState,
    callbacks: ProfileActions
) {
    Surface {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = Dimens.padLg)
        ) {
            ScreenHeader("Профиль", null)
            val isLoading = state.loading
            // Copying state.error into a local lets the null check below smart-cast it to non-null
            // when it is handed to ErrorState.
            val error = state.error
            // Loading takes precedence over an error; the list is shown only when neither applies.
            if (isLoading) {
                LoadingScreen()
            } else if (error != null) {
                ErrorState(error, callbacks.onRetry)
            } else {
                // Only this branch's LazyColumn scrolls, so the header above stays in place while
                // the list moves.
                ProfileContent(state, callbacks)
            }
        }
    }
}

@Composable
internal fun ProfileListSection(state: ProfileUiState, callbacks: ProfileActions) {
    SettingsCard {
        ProfileRow(Icons.Outlined.ChatBubbleOutline, "Сообщения", null, callbacks.onOpenChat)
        // Dividers go only between rows, so the card never starts or ends with one.
        SettingsDivider()
        SettingsActionRow(callbacks.onOpenFavorites)
        SettingsDivider()
        ProfileRow(Icons.Outlined.PersonSearch, "Возможные карточки", null, callbacks.onOpenCardMatches)
        SettingsDivider()
        // themeModeLabel turns the current state.themeMode into the text passed with this row, so
        // the row updates whenever the state's theme changes.
        ProfileRow(Icons.Outlined.Palette, "Тема", themeModeLabel(state.themeMode), callbacks.onOpenTheme)
        SettingsDivider()
        ProfileRow(Icons.Outlined.People, "Мои профили", null, callbacks.onOpenProfiles)
        SettingsDivider()
        // devicesCount is nullable. When it is null, the row gets null like the rows with no
        // value; otherwise a count of 3 is passed as "3".
        ProfileRow(
            Icons.Outlined.Devices,
            "Устройства",
            state.devicesCount?.toString(),
            callbacks.onOpenDevices
        )
        SettingsDivider()
        ProfileRow(Icons.Outlined.Info, "О приложении", null, callbacks.onOpenAbout)
    }
}

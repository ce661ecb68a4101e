package app.ui.lists

import androidx.compose.foundation.lazy.LazyListScope
import app.profile.AccountInfoContent
import app.profile.ProfileActions
import app.profile.ProfileFooterSection
import app.profile.ProfileListSection
import app.profile.ProfileUiState

/** The profile list's items (kind 19, its one kind): the account card, the settings rows, the footer. */
class ListContent(val kind: Int, val state: ProfileUiState, val actions: ProfileActions) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item { AccountInfoContent(state, actions.onOpenProfiles) }
        scope.item { ProfileListSection(state, actions) }
        scope.item { ProfileFooterSection(state, actions) }
    }
}

/*
 * Lays out the FAQ help screen as a fixed top bar over a scrolling column with the search field,
 * results, a contact button and a notice. Input goes back only through SupportFaqActions, and the
 * query shown comes from FaqUiState.
 */
package app.support.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.services.icons.Dimens

/**
 * Only the inner column scrolls, so the top bar and its back action stay in place while the
 * content moves.
 */
@Composable internal fun FaqContainer(state: FaqUiState, actions: SupportFaqActions) { Column(Modifier.fillMaxSize().padding(horizontal = Dimens.screenPadding)) { TopBar("Помощь", actions.onBack); Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) { SearchField(state.query, actions.onQueryChange); FaqSearchResults(state, actions); Button(actions.onContactSupport, Modifier.fillMaxWidth().height(ContactButtonHeight)) { Text("Связаться с поддержкой") }; Text("Мы не просим пароль, одноразовый код, коды из писем или push-подтверждение.", modifier = Modifier.fillMaxWidth().padding(vertical = Dimens.screenPadding), color = MaterialTheme.colorScheme.s_3, textAlign = TextAlign.Center, style = MaterialTheme.typography.l) } } }

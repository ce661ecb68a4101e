/*
 * Hosts the authentication flow in Compose. It gets a LoginViewModel from Hilt, collects its
 * state, and bundles the view model's handlers into one AuthActions. A router then picks the
 * screen for the current AuthStep and hands it the state and those actions. Prefill values are
 * pushed into the view model once per distinct value, and onAuthenticated fires when the state
 * reports authentication. Shared 48 dp full-width buttons keep the steps looking the same.
 */
package com.fenveza.feature.auth

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun AuthScreen(onAuthenticated: () -> Unit, prefillPhone: String? = null, prefillEmail: String? = null) {
    val viewModel: LoginViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    // Keyed on viewModel, so recompositions reuse the same AuthActions and its lambdas; it is
    // rebuilt only for a different view model. The arguments are positional, so their order must
    // match the AuthActions parameters.
    val actions = remember(viewModel) {
        AuthActions(
            viewModel::onPhoneChange,
            viewModel::onEmailChange,
            viewModel::onCodeChange,
            viewModel::onConsentChange,
            viewModel::onRecoveryReasonChange,
            viewModel::onRecoveryContactChange,
            viewModel::submitPhone,
            viewModel::submitEmailCode,
            viewModel::checkChallenge,
            viewModel::useEmailCode,
            viewModel::resendEmailCode,
            viewModel::backToChallenge,
            viewModel::cancelChallenge,
            viewModel::openRegister,
            viewModel::submitRegister,
            viewModel::submitRegisterCode,
            viewModel::skipRegisterCode,
            viewModel::checkRegisterPush,
            viewModel::changeRegisterEmail,
            viewModel::openRecovery,
            viewModel::submitRecovery,
            viewModel::refreshRecovery,
            viewModel::confirmRecoverySms,
            viewModel::claimRecovery,
            viewModel::backToPhone,
        )
    }
    // Runs on first composition and again only when prefillEmail changes, so typing is not
    // overwritten on recomposition; null leaves the field alone.
    LaunchedEffect(prefillEmail) {
        if (prefillEmail != null) viewModel.onEmailChange(prefillEmail)
    }
    LaunchedEffect(prefillPhone) {
        if (prefillPhone != null) viewModel.onPhoneChange(prefillPhone)
    }
    // The == true check makes any other value skip the callback, and keying on the value fires it
    // once per change, not on every recomposition.
    LaunchedEffect(state.authenticated) {
        if (state.authenticated == true) onAuthenticated()
    }
    AuthStateRouter(state, actions)
}

@Composable
fun AuthStateRouter(
    state: AuthUiState,
    actions: AuthActions,
) {
    // Every step gets the same state and actions, and each screen reads only the fields it needs
    // from the shared state.
    when (state.screen) {
        AuthStep.PHONE -> loginScreen(state, actions)
        AuthStep.CHALLENGE -> confirmLoginScreen(state, actions)
        AuthStep.EMAIL_CODE -> emailCodeScreen(state, actions)
        AuthStep.REGISTER -> registrationScreen(state, actions)
        AuthStep.REGISTER_CODE -> checkEmailScreen(state, actions)
        AuthStep.REGISTER_PUSH -> createAccountScreen(state, actions)
        AuthStep.RECOVERY -> CannotLoginScreen(state, actions)
        AuthStep.RECOVERY_STATUS -> RecoveryStatusScreen(state, actions)
    }
}

/** Full-width primary button; while [loading] it is disabled and shows a progress indicator. */
@Composable
fun AuthPrimaryButton(text: String?, loading: Boolean = false, enabled: Boolean = true, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        enabled = enabled && !loading,
        shape = MaterialTheme.shapes.small,
    ) {
        // Since enabled is already forced false while loading, the spinner always appears in a
        // disabled button, which blocks double submits.
        if (loading) {
            CircularProgressIndicator()
        } else {
            Text(text ?: "")
        }
    }
}

@Composable
fun AuthSecondaryButton(label: String, enabled: Boolean, onClick: () -> Unit) {
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        enabled = enabled,
        shape = MaterialTheme.shapes.small,
    ) {
        Text(label)
    }
}

@Composable
fun AuthTextButton(text: String?, onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        Text(text ?: "")
    }
}

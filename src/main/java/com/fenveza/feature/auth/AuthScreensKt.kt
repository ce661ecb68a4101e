package com.fenveza.feature.auth

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenveza.core.model.LoginChallengeState
import app.booking.ui.q8_2
import app.booking.ui.w1_2

@Composable
public fun confirmLoginScreen(state: AuthUiState, actions: AuthActions) {
    // The card action and the Cancel button both call onCancelChallenge. Each missing challenge
    // field falls back to placeholder text, so a null challenge still renders.
    ActionCard(title = "Подтверждение входа", action = actions.onCancelChallenge) {
            KeyValue(state.challenge?.appName ?: "Новое устройство")
            KeyValue("IP: ${state.challenge?.ipAddress ?: "неизвестно"}")
            KeyValue("Страна: ${state.challenge?.country ?: "неизвестно"}")
            // The timer row appears only while challengeExpiresInSec is non-null.
            state.challengeExpiresInSec?.let { KeyValue("Код действует: ${formatTimer(it)}") }
            state.error?.let { ErrorBanner(it) }
            ActionButton(
                text = "Отменить",
                enabled = !state.submitting,
                tonal = true,
                onClick = actions.onCancelChallenge,
            )
    }
}

@Composable
public fun emailCodeScreen(state: AuthUiState, actions: AuthActions) {
    ActionCard(title = "Код на почту", action = actions.onUseEmailCode) {
            OutlinedTextField(
                value = state.emailCodeInput,
                onValueChange = actions.onEmailCodeInputChange,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                label = { Text("Код из письма") },
                supportingText = { Text(state.emailCodeHint) },
            )
            // This screen counts down recoveryExpiresInSec, not the challenge timer, yet Cancel
            // still calls onCancelChallenge.
            state.recoveryExpiresInSec?.let { KeyValue("Код действует: ${formatTimer(it)}") }
            state.error?.let { ErrorBanner(it) }
            ActionButton(
                text = "Отменить",
                enabled = !state.submitting,
                tonal = true,
                onClick = actions.onCancelChallenge,
            )
    }
}

@Composable
public fun loginScreen(state: AuthUiState, actions: AuthActions) {
    // The card has no action here, so a login request is sent only through the button.
    ActionCard(title = "Вход") {
            state.challengeExpiresInSec?.let { KeyValue("Код действует: ${formatTimer(it)}") }
            state.error?.let { ErrorBanner(it) }
            ActionButton(
                text = "Отправить запрос на подтверждение",
                enabled = !state.submitting,
                onClick = actions.onSubmitLogin,
            )
    }
}

@Composable
public fun createAccountScreen(state: AuthUiState, actions: AuthActions) {
    ActionCard(title = "Создать аккаунт", action = actions.onOpenRegister) {
            // Until showRegistrationForm is set, the card shows hints and a button that opens the
            // form. After that, the same card shows the form.
            if (!state.showRegistrationForm) {
                InfoBanner(state.emailHint)
                hintText(state)
                state.error?.let { ErrorBanner(it) }
                ActionButton(
                    text = "Заполнить данные",
                    enabled = !state.submitting,
                    onClick = actions.onOpenRegister,
                )
            } else {
                // The masked contact rows appear when either value is non-blank. Both rows are
                // then shown, even if one value is blank.
                if (state.phone.isNotBlank() || state.email.isNotBlank()) {
                    KeyValue("Телефон: ${formatPhoneMasked(state.phone)}")
                    KeyValue("Email: ${formatEmailMasked(state.email)}")
                    Spacer(Modifier.height(8.dp))
                }
                RegistrationForm.Fields(state, actions)
            }
    }
}

@Composable
public fun checkEmailScreen(state: AuthUiState, actions: AuthActions) {
    ActionCard(title = "Проверьте почту", action = actions.onCheckRegisterPush) {
            InfoBanner(state.emailHint)
            state.recoveryExpiresInSec?.let { KeyValue("Код действует: ${formatTimer(it)}") }
            state.error?.let { ErrorBanner(it) }
            ActionButton(
                text = "Отмена",
                enabled = !state.submitting,
                tonal = true,
                onClick = actions.onCancelRegistration,
            )
    }
}

@Composable
public fun registrationScreen(state: AuthUiState, actions: AuthActions) {
    ActionCard(title = "Регистрация", action = actions.onOpenRegister) {
            RegistrationForm.Fields(state, actions)
    }
}

@Composable
public fun challengeStatusBadge(state: LoginChallengeState) {
    // Both when blocks have no else branch, so a new LoginChallengeState value will not compile
    // until it gets a colour and a label here. EXPIRED and CONSUMED share a colour and differ only
    // by label.
    val bg = when (state) {
        LoginChallengeState.APPROVED -> w1_2.a.current.h
        LoginChallengeState.PENDING -> w1_2.a.current.l
        LoginChallengeState.DENIED -> w1_2.a.current.y
        LoginChallengeState.EXPIRED -> w1_2.a.current.r
        LoginChallengeState.CONSUMED -> w1_2.a.current.r
    }
    val label = when (state) {
        LoginChallengeState.PENDING -> "В процессе"
        LoginChallengeState.APPROVED -> "Подтверждено"
        LoginChallengeState.DENIED -> "Отклонено"
        LoginChallengeState.EXPIRED -> "Истекло"
        LoginChallengeState.CONSUMED -> "Исполнено"
    }
    Surface(
        shape = q8_2.a.current.a,
        color = bg,
    ) {
        Text(label, modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp))
    }
}

@Composable
public fun hintText(state: AuthUiState) {
    Surface(
        shape = q8_2.a.current.b,
        color = w1_2.a.current.I,
    ) {
        Text(text = state.emailHint)
    }
}

/**
 * Negative input is clamped to zero, so an expired countdown shows 0:00. Example: 125 gives 2:05
 * and 59 gives 0:59. Minutes are never capped, so 3600 gives 60:00.
 */
public fun formatTimer(seconds: Int): String {
    val safe = if (seconds < 0) 0 else seconds
    val m = safe / 60
    val s = safe % 60
    return "$m:${s.toString().padStart(2, '0')}"
}

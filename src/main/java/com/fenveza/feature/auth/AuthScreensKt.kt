/*
 * Builds the step screens of the auth flow as Compose functions. Each one reads a single
 * AuthUiState and sends every user action to a callback in AuthActions. Most screens wrap their
 * page in an ActionCard and follow one pattern: an icon and title, the step's fields with
 * per-field error captions, a general error banner, sometimes a notice, and then a primary button
 * whose spinner follows state.submitting. The screens hold no state of their own, so rendering
 * again with a new state is the only way they change. Private helpers supply the shared hint,
 * field-hint and centred link-row layouts, and the file also has a status badge and a
 * minute:second timer formatter.
 */
package com.fenveza.feature.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.MarkEmailRead
import androidx.compose.material.icons.outlined.NotificationsActive
import androidx.compose.material.icons.outlined.PhonelinkLock
import androidx.compose.material.icons.outlined.Smartphone
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.services.icons.Dimens
import com.fenveza.core.model.LoginChallengeState

// The step screens of AuthStateRouter. Each is an ActionCard whose content is the step's page;
// the pages follow their compiled form (AuthScreenContent.kt, one page per step).

@Composable
public fun confirmLoginScreen(state: AuthUiState, actions: AuthActions) {
    // The card action and the decline link both call onCancelChallenge.
    ActionCard(title = "Подтверждение входа", onBack = actions.onCancelChallenge) {
        Spacer(Modifier.height(12.dp))
        AuthIcon(Icons.Outlined.PhonelinkLock)
        Spacer(Modifier.height(Dimens.sectionSpacing))
        TitleWithSubtitle("Подтвердите вход", "Мы отправили запрос на доверенное устройство.")
        Spacer(Modifier.height(Dimens.sectionSpacing))
        Surface(shape = MaterialTheme.shapes.small, color = MaterialTheme.colorScheme.surfaceContainerLowest) {
            WaitingScreenContent(state)
        }
        // The banner and its spacer appear only when state.error is set, so a missing error leaves
        // no blank gap.
        state.error?.let {
            Spacer(Modifier.height(Dimens.sectionSpacing))
            ErrorBanner(it)
        }
        Spacer(Modifier.height(Dimens.sectionSpacing))
        // A manual status poll. It shows a spinner while the previous check is still submitting.
        AuthPrimaryButton("Проверить статус", loading = state.submitting, onClick = actions.onCheckChallenge)
        Spacer(Modifier.height(Dimens.spacingSmall))
        // The e-mail fallback can't fire during a pending request.
        AuthSecondaryButton("Код на подтверждённую почту", !state.submitting, actions.onUseEmailCode)
        Spacer(Modifier.height(Dimens.spacingXs))
        HintLine("Код на почту доступен, только если адрес подтверждён. Если это были не вы, отклоните вход.")
        LinkRow { AuthTextButton("Отклонить вход", actions.onCancelChallenge) }
    }
}

@Composable
public fun emailCodeScreen(state: AuthUiState, actions: AuthActions) {
    ActionCard(title = "Код на почту", onBack = actions.onBackToChallenge) {
        Spacer(Modifier.height(12.dp))
        AuthIcon(Icons.Outlined.MarkEmailRead)
        Spacer(Modifier.height(Dimens.sectionSpacing))
        // With no hint, the subtitle names no address and refers only to the account's confirmed
        // mail.
        val hint = state.emailHint
        TitleWithSubtitle(
            "Введите код",
            if (hint != null) "Код отправлен на $hint. Введите его, чтобы войти. Если письма нет, проверьте «Спам» и запросите новый." else "Код приходит на подтверждённую почту аккаунта. Если письма нет, проверьте «Спам» и запросите новый.",
        )
        Spacer(Modifier.height(Dimens.itemSpacing))
        // The field's done action and the "Войти" button submit the same way.
        CodeField(state.code, actions.onCodeChange, state.codeError != null || state.error != null, actions.onSubmitEmailCode)
        Caption(state.codeError)
        state.error?.let {
            Spacer(Modifier.height(Dimens.sectionSpacing))
            ErrorBanner(it)
        }
        state.notice?.let {
            Spacer(Modifier.height(Dimens.sectionSpacing))
            BodyText(it)
        }
        Spacer(Modifier.height(Dimens.sectionSpacing))
        AuthPrimaryButton("Войти", loading = state.submitting, onClick = actions.onSubmitEmailCode)
        Spacer(Modifier.height(Dimens.spacingSmall))
        // Resending takes priority over the countdown: 30 left gives "Отправить снова через 30 с",
        // 0 gives "Отправить код ещё раз".
        val countdown = state.resendSecondsLeft
        val resendText = if (state.resending) "Отправляем…" else if (countdown > 0) "Отправить снова через $countdown с" else "Отправить код ещё раз"
        // The button is enabled only when nothing is resending or submitting and the countdown is
        // exactly 0. For example, with 5 seconds left it reads "через 5 с" and stays disabled.
        AuthSecondaryButton(resendText, !state.resending && !state.submitting && countdown == 0, actions.onResendEmailCode)
        Spacer(Modifier.height(Dimens.spacingSmall))
        LinkRow { AuthTextButton("Вернуться к подтверждению в приложении", actions.onBackToChallenge) }
    }
}

@Composable
public fun loginScreen(state: AuthUiState, actions: AuthActions) {
    ActionCard(title = "Вход") {
        Spacer(Modifier.height(12.dp))
        AuthIcon(Icons.Outlined.Smartphone)
        Spacer(Modifier.height(Dimens.sectionSpacing))
        Text("ПрофиДом", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelSmall)
        Spacer(Modifier.height(Dimens.spacingXs))
        TitleWithSubtitle("Ваш телефон", "Телефон — это логин. СМС не отправляем.")
        Spacer(Modifier.height(20.dp))
        // The phone field is marked as erroneous only while phoneError is non-null. The caption
        // below shows that same text.
        PlainTextField(state.phone, actions.onPhoneChange, state.phoneError != null)
        Caption(state.phoneError)
        Spacer(Modifier.height(Dimens.spacingSmall))
        Text(
            "Отправим подтверждение в приложение на доверенном устройстве. СМС не отправляем.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        state.error?.let {
            Spacer(Modifier.height(Dimens.sectionSpacing))
            ErrorBanner(it)
        }
        state.notice?.let {
            Spacer(Modifier.height(Dimens.spacingSmall))
            BodyText(it)
        }
        Spacer(Modifier.height(Dimens.sectionSpacing))
        AuthPrimaryButton("Продолжить", loading = state.submitting, onClick = actions.onSubmitPhone)
        // The recovery and register links sit at opposite ends of one full-width row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AuthTextButton("Не могу войти", actions.onOpenRecovery)
            AuthTextButton("Создать аккаунт", actions.onOpenRegister)
        }
        Spacer(Modifier.height(Dimens.spacingSmall))
        // The same reply comes whether or not the number exists.
        BodyText("Если номера нет в системе, мы всё равно ответим одинаково. Это защищает аккаунты.")
        Spacer(Modifier.height(Dimens.sectionSpacing))
        CenteredText("Продолжая, вы принимаете условия сервиса и политику конфиденциальности.")
    }
}

/** Waiting for the registration push on this device; it signs in as soon as the push is there. */
@Composable
public fun createAccountScreen(state: AuthUiState, actions: AuthActions) {
    // Back from this waiting page returns through onOpenRegister.
    ActionCard(title = "Создать аккаунт", onBack = actions.onOpenRegister) {
        Spacer(Modifier.height(12.dp))
        AuthIcon(Icons.Outlined.NotificationsActive)
        Spacer(Modifier.height(Dimens.sectionSpacing))
        TitleWithSubtitle(
            "Подтвердите в приложении",
            "Отправили push на это устройство. Регистрация завершится автоматически, как только придёт подтверждение.",
        )
        Spacer(Modifier.height(Dimens.sectionSpacing))
        // Shows the waiting status in the compact panel that hintText draws.
        hintText(state)
        // The error comes before the notice when both are set.
        state.error?.let {
            Spacer(Modifier.height(Dimens.sectionSpacing))
            ErrorBanner(it)
        }
        state.notice?.let {
            Spacer(Modifier.height(Dimens.sectionSpacing))
            HintLine(it)
        }
        Spacer(Modifier.height(Dimens.sectionSpacing))
        // A manual recheck for when the push confirmation has not arrived. The spinner follows
        // state.submitting.
        AuthPrimaryButton("Проверить снова", loading = state.submitting, onClick = actions.onCheckRegisterPush)
        LinkRow { AuthTextButton("Отменить регистрацию", actions.onBackToPhone) }
    }
}

/** The optional e-mail code after registration; skip and change-email sit next to confirm. */
@Composable
public fun checkEmailScreen(state: AuthUiState, actions: AuthActions) {
    // Back here calls onCheckRegisterPush, not a plain navigation callback.
    ActionCard(title = "Проверьте почту", onBack = actions.onCheckRegisterPush) {
        Spacer(Modifier.height(12.dp))
        AuthIcon(Icons.Outlined.MarkEmailRead)
        Spacer(Modifier.height(Dimens.sectionSpacing))
        // ifBlank also covers an e-mail made only of spaces. Both "" and "  " show "указанную
        // почту".
        TitleWithSubtitle(
            "Код из письма",
            "Отправили код на ${state.email.ifBlank { "указанную почту" }}. Подтверждение поможет восстановить аккаунт.",
            "Необязательно",
        )
        Spacer(Modifier.height(Dimens.itemSpacing))
        // The done action of the field submits the register code, just as the confirm button does.
        // The field shows an error for either codeError or a general error.
        CodeField(state.code, actions.onCodeChange, state.codeError != null || state.error != null, actions.onSubmitRegisterCode)
        Caption(state.codeError)
        state.error?.let {
            Spacer(Modifier.height(Dimens.sectionSpacing))
            ErrorBanner(it)
        }
        Spacer(Modifier.height(Dimens.sectionSpacing))
        AuthPrimaryButton("Подтвердить почту", loading = state.submitting, onClick = actions.onSubmitRegisterCode)
        Spacer(Modifier.height(Dimens.spacingSmall))
        // Skipping is disabled while a code submission is in flight, so the two actions can't
        // overlap.
        AuthSecondaryButton("Пропустить", !state.submitting, actions.onSkipRegisterCode)
        LinkRow { AuthTextButton("Изменить почту", actions.onChangeRegisterEmail) }
    }
}

@Composable
public fun registrationScreen(state: AuthUiState, actions: AuthActions) {
    ActionCard(title = "Регистрация", onBack = actions.onBackToPhone) {
        Spacer(Modifier.height(Dimens.spacingSmall))
        TitleWithSubtitle(
            "Регистрация",
            "Телефон — ваш логин. Вход подтверждается пуш-уведомлением в приложении, без СМС.",
        )
        Spacer(Modifier.height(Dimens.sectionSpacing))
        // A field is marked as erroneous exactly when its error text is set.
        PlainTextField(state.phone, actions.onPhoneChange, state.phoneError != null)
        Caption(state.phoneError)
        Spacer(Modifier.height(Dimens.spacingSmall))
        EmailField(state.email, actions.onEmailChange, state.emailError != null)
        Caption(state.emailError)
        FieldHint("Необязательно. Поможет восстановить аккаунт.")
        Spacer(Modifier.height(Dimens.sectionSpacing))
        // The consent flag, its toggle callback and its error text travel together to one control.
        PersonalDataConsent(state.consentAccepted, actions.onConsentChange, state.consentError)
        state.error?.let {
            Spacer(Modifier.height(Dimens.sectionSpacing))
            ErrorBanner(it)
        }
        Spacer(Modifier.height(Dimens.sectionSpacing))
        AuthPrimaryButton("Создать аккаунт", loading = state.submitting, onClick = actions.onSubmitRegister)
        Spacer(Modifier.height(Dimens.sectionSpacing))
        CenteredText("Нажимая «Создать аккаунт», вы принимаете условия сервиса и политику конфиденциальности.")
    }
}

/** The recovery request form: phone, reason, optional contact. */
@Composable
internal fun RecoveryRequestContent(state: AuthUiState, actions: AuthActions) {
    Spacer(Modifier.height(Dimens.spacingSmall))
    TitleWithSubtitle(
        "Заявка на восстановление",
        "Если пуш-уведомления и подтверждённая почта недоступны, администратор проверит заявку по СМС.",
    )
    Spacer(Modifier.height(Dimens.sectionSpacing))
    PlainTextField(state.phone, actions.onPhoneChange, state.phoneError != null)
    Caption(state.phoneError)
    Spacer(Modifier.height(Dimens.sectionSpacing))
    Text("Причина", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
    Spacer(Modifier.height(Dimens.spacingSmall))
    // The selected reason is kept as an index in state. Changes come back through
    // onRecoveryReasonChange.
    OptionList(state.recoveryReasonIndex, actions.onRecoveryReasonChange)
    Spacer(Modifier.height(Dimens.sectionSpacing))
    // The contact field is never marked as erroneous.
    EmailField(state.recoveryContact, actions.onRecoveryContactChange, false, "Контакт для связи")
    FieldHint("Необязательно: почта или другой телефон.")
    Spacer(Modifier.height(Dimens.sectionSpacing))
    BodyText("Дальше покажем номер администратора и текст СМС. СМС отправляете вы сами — автоматических СМС нет.")
    state.error?.let {
        Spacer(Modifier.height(Dimens.sectionSpacing))
        ErrorBanner(it)
    }
    Spacer(Modifier.height(Dimens.sectionSpacing))
    AuthPrimaryButton("Отправить заявку", loading = state.submitting, onClick = actions.onSubmitRecovery)
    Spacer(Modifier.height(Dimens.sectionSpacing))
    HintLine("Обычно проверяем в течение 24 часов.")
}

/**
 * Full-width, centred, muted small text used for footnotes under actions.
 */
@Composable
private fun HintLine(text: String) {
    Text(
        text,
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodySmall,
    )
}

/**
 * Left-aligned muted text, indented by sectionSpacing and pushed down by spacingXs, placed under a
 * field.
 */
@Composable
private fun FieldHint(text: String) {
    Text(
        text,
        modifier = Modifier.padding(start = Dimens.sectionSpacing, top = Dimens.spacingXs),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
}

/**
 * Centres its content horizontally across the full width.
 */
@Composable
private fun LinkRow(content: @Composable () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) { content() }
}

/**
 * Maps each LoginChallengeState to a container colour and a Russian label. EXPIRED and CONSUMED
 * share surfaceVariant and differ only by label. Both when blocks list every entry without an
 * else, so a new state fails to compile until both handle it.
 */
@Composable
public fun challengeStatusBadge(state: LoginChallengeState) {
    val bg = when (state) {
        LoginChallengeState.APPROVED -> MaterialTheme.colorScheme.secondaryContainer
        LoginChallengeState.PENDING -> MaterialTheme.colorScheme.tertiaryContainer
        LoginChallengeState.DENIED -> MaterialTheme.colorScheme.errorContainer
        LoginChallengeState.EXPIRED -> MaterialTheme.colorScheme.surfaceVariant
        LoginChallengeState.CONSUMED -> MaterialTheme.colorScheme.surfaceVariant
    }
    val label = when (state) {
        LoginChallengeState.PENDING -> "В процессе"
        LoginChallengeState.APPROVED -> "Подтверждено"
        LoginChallengeState.DENIED -> "Отклонено"
        LoginChallengeState.EXPIRED -> "Истекло"
        LoginChallengeState.CONSUMED -> "Исполнено"
    }
    Surface(
        shape = MaterialTheme.shapes.extraSmall,
        color = bg,
    ) {
        Text(label, modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp))
    }
}

/**
 * Wraps WaitingScreenCompactContent in the same small, lowest-container panel used by the other
 * waiting blocks.
 */
@Composable
public fun hintText(state: AuthUiState) {
    Surface(
        shape = MaterialTheme.shapes.small,
        color = MaterialTheme.colorScheme.surfaceContainerLowest,
    ) {
        WaitingScreenCompactContent(state)
    }
}

/**
 * Negatives are clamped to 0. Minutes are unpadded and seconds take two digits. For example, 125
 * gives "2:05", 3600 gives "60:00" and -3 gives "0:00".
 */
public fun formatTimer(seconds: Int): String {
    val safe = if (seconds < 0) 0 else seconds
    val m = safe / 60
    val s = safe % 60
    return "$m:${s.toString().padStart(2, '0')}"
}

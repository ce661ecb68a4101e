/*
 * Draws the master subscription flow in Jetpack Compose from a single MasterSubscriptionUiState
 * and routes every user action through the callbacks in MasterSubscriptionActions.
 * SubscriptionBanner chooses the screen: a loading spinner, a load error with a retry button, the
 * payment step, the success screen, or the overview. SubscriptionContent then chooses between the
 * normal overview and SubscriptionDetails, which is the screen for a hidden profile. The remaining
 * composables are shared building blocks: headers, badges, notice boxes, cards, label/value rows
 * and the submit button. Prices, dates, day counts and errors are all formatted through helpers
 * imported from this package under alias names.
 */
package app.subscription

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fenveza.core.model.MasterSubscriptionState
import glyphs.StatusIcons
import icons.NoticeIcons
import java.util.Locale
import androidx.compose.material.icons.rounded.Warning
import app.subscription.errorMessage as formatError
import app.subscription.formatRubles as formatPrice
import app.subscription.formatRussianDate as formatSubscriptionDate
import app.subscription.pluralizeDays as formatDays

/**
 * Full-screen root of the master subscription flow.
 */
@Composable
fun SubscriptionBanner(
    state: MasterSubscriptionUiState,
    actions: MasterSubscriptionActions,
    modifier: Modifier = Modifier,
) {
    // This fills the screen with the background colour. Loading, then a load error, then the
    // step: only PAY and SUCCESS have their own screens, any other step is SubscriptionContent.
    Surface(
        modifier = modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        // The 16dp horizontal padding is applied here once, so every branch below inherits it.
        // Each branch passes Modifier.weight(1f) so its body fills whatever height the Column has
        // left.
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            // The error is read into a local so that the null check in the when also covers the
            // value handed to formatError.
            val error = state.error
            // The order of checks matters. While loading is true, an error is not shown. An error
            // replaces the whole screen regardless of step, so the payment and success screens are
            // only reachable once neither flag is set.
            when {
                state.loading -> {
                    SectionHeader("Подписка", actions.onBack)
                    // With the weight, the spinner's Box takes all the height below the header, so
                    // the spinner is centred in that space rather than sitting at the top.
                    LoadingIndicator(Modifier.weight(1f))
                }
                error != null -> {
                    SectionHeader("Подписка", actions.onBack)
                    // ToggleRow is used here as the error view: the formatted message sits above a
                    // retry button wired to actions.onRetry.
                    ToggleRow(formatError(error), actions.onRetry, Modifier.weight(1f))
                }
                // The payment and success screens draw their own headers, so no SectionHeader is
                // added in these two branches.
                state.step == MasterSubscriptionStep.PAY -> PaymentStep(state, actions, Modifier.weight(1f))
                state.step == MasterSubscriptionStep.SUCCESS -> PaymentSuccess(state, actions, Modifier.weight(1f))
                else -> SubscriptionContent(state = state, actions = actions, modifier = Modifier.weight(1f))
            }
        }
    }
}

@Composable
fun StatusBadge(badge: MasterSubscriptionBadge) {
    // Background colour of the pill, picked from the tone. Because this when has no else branch,
    // it must list every EventSeverity value, so adding a new tone breaks compilation here until
    // it is handled.
    val container = when (badge.tone) {
        EventSeverity.SUCCESS -> MaterialTheme.colorScheme.secondaryContainer
        EventSeverity.WARNING -> MaterialTheme.colorScheme.tertiaryContainer
        EventSeverity.ERROR -> MaterialTheme.colorScheme.errorContainer
        EventSeverity.NEUTRAL -> MaterialTheme.colorScheme.surfaceVariant
    }
    // Text colour paired with the container above, for example errorContainer with
    // onErrorContainer, so the label stays readable on every tone.
    val content = when (badge.tone) {
        EventSeverity.SUCCESS -> MaterialTheme.colorScheme.onSecondaryContainer
        EventSeverity.WARNING -> MaterialTheme.colorScheme.onTertiaryContainer
        EventSeverity.ERROR -> MaterialTheme.colorScheme.onErrorContainer
        EventSeverity.NEUTRAL -> MaterialTheme.colorScheme.onSurfaceVariant
    }
    // The background is drawn before the padding, so the circle shape covers the padding as well
    // and the label becomes a rounded pill.
    Text(
        text = badge.label,
        modifier = Modifier
            .background(container, CircleShape)
            .padding(horizontal = 8.dp, vertical = 3.dp),
        color = content,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.labelSmall,
    )
}

@Composable
fun ContentCard(
    content: @Composable () -> Unit,
) {
    // Shared card frame: full width, 16dp corners and a 1dp outline. The caller supplies the inner
    // padding and layout.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
        content = content,
    )
}

@Composable
fun LabeledValueRow(label: String, value: String, bold: Boolean = false) {
    // Label and value share a single row.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The weight gives the label all the spare width, which pushes the value to the right
        // edge.
        Text(
            label,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        // With bold=true the value switches to titleMedium and SemiBold; this is used for the
        // amounts in the price cards.
        Text(
            value,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = if (bold) FontWeight.SemiBold else null,
            style = if (bold) MaterialTheme.typography.titleMedium else MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
fun ToggleRow(
    text: String,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The modifier comes from the caller. With a weight it fills the remaining height, and
    // Arrangement.Center then centres the message and button inside that space.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The button has a fixed label and simply calls onToggle. SubscriptionBanner passes its
        // retry action here.
        Button(onClick = onToggle, modifier = Modifier.padding(top = 12.dp)) {
            Text("Повторить")
        }
    }
}

@Composable
fun SubscriptionDetails(
    state: MasterSubscriptionUiState,
    actions: MasterSubscriptionActions,
    modifier: Modifier = Modifier,
) {
    // The screen shown by SubscriptionContent when the subscription is enabled, not paused and not
    // allowed.
    val subscription = state.subscription
    // actionError is shown inline below the buttons. The screen-wide state.error is handled by
    // SubscriptionBanner instead.
    val error = state.actionError
    // The content can be taller than the screen, so the column scrolls. The 12dp spacing separates
    // every block below.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        SectionHeader("Подписка", actions.onBack)
        SubscriptionStatus(state = subscription)
        // Null stays null. A present date is formatted, and the message below also falls back to
        // the dateless text when the formatted result is blank.
        val until = subscription.until?.let { formatSubscriptionDate(it) }
        // Always shown with ERROR severity and the warning icon, because this screen is only
        // reached when access is missing.
        InfoMessage(
            text = if (until != null && !until.isBlank()) {
                "Профиль и работы скрыты из поиска и каталога с " + until +
                    ". Клиенты не могут создать новую запись."
            } else {
                "Профиль и работы скрыты из поиска и каталога. Клиенты не могут создать новую запись."
            },
            severity = EventSeverity.ERROR,
            icon = Icons.Rounded.Warning,
        )
        ContentCard {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Price and period come straight from the subscription. Only the price is shown
                // bold.
                LabeledValueRow("Стоимость", formatPrice(subscription.price), bold = true)
                LabeledValueRow("Период", formatDays(subscription.periodDays))
            }
        }
        InfoMessage(
            text = "Записи сохранены: их можно смотреть, отменять и завершать. " +
                "После оплаты профиль вернётся в поиск.",
            severity = EventSeverity.NEUTRAL,
            icon = NoticeIcons.info(),
        )
        // Pays through the same onExtend action as the extend button on the overview screen. Its
        // enabled state follows SubmitButton's rule.
        SubmitButton(
            state = state,
            text = "Оплатить и вернуть видимость",
            onClick = actions.onExtend,
        )
        // The secondary button is disabled while loading, just like SubmitButton, so the user
        // cannot leave during a request. Otherwise it behaves like the header's back arrow.
        OutlinedButton(
            onClick = actions.onBack,
            modifier = Modifier.fillMaxWidth().height(48.dp),
            enabled = !state.loading,
        ) {
            Text("Позже")
        }
        // Shown only after an action has failed. The text is formatted by the same helper used for
        // load errors.
        if (error != null) {
            Text(
                formatError(error),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Text(
            "По прямой ссылке клиент увидит «Мастер временно недоступен» без кнопки записи. " +
                "Причина оплаты не раскрывается.",
            modifier = Modifier.padding(bottom = 16.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

@Composable
fun SubscriptionStatus(state: MasterSubscriptionState) {
    // daysLeft is nullable. When it is null, the "few days left" badge can never be chosen.
    val remaining = state.daysLeft
    // The first matching branch wins. Disabled comes before paused, and paused comes before
    // active. For example, an enabled, unpaused, active subscription with daysLeft 3 gets a
    // WARNING badge "Осталось" plus formatDays(3). With daysLeft 6 it gets "Активна" with SUCCESS.
    val matching = when {
        !state.enabled -> MasterSubscriptionBadge("Отключена", EventSeverity.NEUTRAL)
        state.paused -> MasterSubscriptionBadge("Пауза", EventSeverity.WARNING)
        state.active && remaining != null && remaining <= 5 -> {
            MasterSubscriptionBadge("Осталось ${formatDays(remaining)}", EventSeverity.WARNING)
        }
        state.active -> MasterSubscriptionBadge("Активна", EventSeverity.SUCCESS)
        // Only reached when active is false, so a paid subscription never shows the trial badge
        // even during a trial.
        state.trialActive -> MasterSubscriptionBadge("Пробный", EventSeverity.SUCCESS)
        state.allowed -> MasterSubscriptionBadge("Доступна", EventSeverity.SUCCESS)
        else -> MasterSubscriptionBadge("Истекла", EventSeverity.ERROR)
    }
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 2.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // Uppercased with Locale.ROOT so the result does not depend on the device locale.
            Text(
                "Видимость в каталоге".uppercase(Locale.ROOT),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
            val until = state.until
            val trialUntil = state.trialUntil
            // This follows the badge's order but has no days-left case. An active subscription
            // whose until is null falls through to the trial and allowed checks. For example,
            // active, until null and allowed gives "Доступ открыт".
            val summary = when {
                !state.enabled -> "Подписка отключена"
                state.paused -> "Приём записей на паузе"
                state.active && until != null -> "Активна до " + formatSubscriptionDate(until)
                state.trialActive && trialUntil != null -> "Пробный период до " + formatSubscriptionDate(trialUntil)
                state.allowed -> "Доступ открыт"
                else -> "Подписка истекла"
            }
            Text(
                summary,
                modifier = Modifier.padding(top = 2.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.headlineMedium,
            )
        }
        // The badge sits in the top-right corner of the row, because the text column beside it
        // takes all the remaining width.
        StatusBadge(badge = matching)
    }
}

@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    // The Box fills the width, and its height comes from the caller's modifier, so the spinner is
    // centred in whatever area the caller gives it.
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

@Composable
fun InfoMessage(text: String, severity: EventSeverity, icon: ImageVector) {
    // Same tone-to-colour mapping as StatusBadge. Both need updating together if the palette
    // changes.
    val container = when (severity) {
        EventSeverity.SUCCESS -> MaterialTheme.colorScheme.secondaryContainer
        EventSeverity.WARNING -> MaterialTheme.colorScheme.tertiaryContainer
        EventSeverity.ERROR -> MaterialTheme.colorScheme.errorContainer
        EventSeverity.NEUTRAL -> MaterialTheme.colorScheme.surfaceVariant
    }
    val content = when (severity) {
        EventSeverity.SUCCESS -> MaterialTheme.colorScheme.onSecondaryContainer
        EventSeverity.WARNING -> MaterialTheme.colorScheme.onTertiaryContainer
        EventSeverity.ERROR -> MaterialTheme.colorScheme.onErrorContainer
        EventSeverity.NEUTRAL -> MaterialTheme.colorScheme.onSurfaceVariant
    }
    // The rounded coloured box for every notice on these screens. The caller picks both the tone
    // and the icon.
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = container,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is decorative, so contentDescription is null and a screen reader announces
            // only the text.
            Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = content)
            Text(
                text,
                modifier = Modifier.padding(start = 10.dp),
                color = content,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

@Composable
fun SubscriptionContent(
    state: MasterSubscriptionUiState,
    actions: MasterSubscriptionActions,
    modifier: Modifier = Modifier,
) {
    // The overview screen. It is used for every step except PAY and SUCCESS once loading has
    // finished without an error.
    val subscription = state.subscription
    val error = state.actionError
    // Enabled but without access: the profile is hidden until payment.
    if (subscription.enabled && !subscription.paused && !subscription.allowed) {
        SubscriptionDetails(
            state = state,
            actions = actions,
            modifier = modifier,
        )
        // Returning early means none of the overview below is composed; SubscriptionDetails draws
        // the whole screen, header included.
        return
    }
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        SectionHeader("Подписка", actions.onBack)
        SubscriptionStatus(state = subscription)
        val daysLeft = subscription.daysLeft
        val trialUntil = subscription.trialUntil
        // The first match wins, and it differs from the badge order. The trial text only appears
        // while not within 5 days of the end of an active subscription. Once enabled and unpaused,
        // !allowed cannot reach this when because of the early return, so the hidden text only
        // appears when enabled is false, which is caught first. Allowed subscriptions without a
        // special case get the generic text.
        val summary = when {
            !subscription.enabled ->
                "Подписка отключена администратором. Профиль не показывается в каталоге."
            subscription.paused ->
                "Вы поставили приём записей на паузу. Профиль виден, но новые клиенты не могут записаться. " +
                    "Существующие записи сохраняются."
            subscription.active && daysLeft != null && daysLeft <= 5 ->
                "Продлите подписку, чтобы профиль и работы оставались в поиске. Клиенты платят 0 ₽."
            subscription.trialActive && trialUntil != null ->
                "Пробный период действует до " + formatSubscriptionDate(trialUntil) +
                    ". После него доступ продлевается оплатой."
            !subscription.active && !subscription.allowed ->
                "Профиль и работы скрыты из поиска. Клиенты не могут создать новую запись. " +
                    "Существующие записи сохраняются."
            else ->
                "Оплата только за видимость мастера. Клиенты не платят, комиссия с записей не удерживается."
        }
        val remaining = subscription.daysLeft
        // Severity example: enabled, allowed, active and daysLeft 4 gives WARNING; with daysLeft
        // 10 it gives SUCCESS. Paused always gives WARNING, and a disabled subscription gives
        // ERROR.
        InfoMessage(
            text = summary,
            severity = if (subscription.enabled && (subscription.allowed || subscription.paused)) {
                if (subscription.paused) {
                    EventSeverity.WARNING
                } else if (subscription.active && remaining != null && remaining <= 5) {
                    EventSeverity.WARNING
                } else {
                    EventSeverity.SUCCESS
                }
            } else {
                EventSeverity.ERROR
            },
            icon = if (subscription.allowed) NoticeIcons.info() else Icons.Rounded.Warning,
        )
        // Always shown, with a dash when there is no trial date.
        TrialNote(subscription)
        Text(
            "Источники доступа",
            modifier = Modifier.padding(top = 2.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleSmall,
        )
        AccessSourcesCard(subscription)
        // The pause switch calls actions.onTogglePause with the requested new value.
        PrimaryAction(state, actions.onTogglePause)
        InfoMessage(
            text = "После истечения записи сохранятся: их можно смотреть, отменять и завершать. " +
                "Новые записи и переносы будут недоступны.",
            severity = EventSeverity.NEUTRAL,
            icon = NoticeIcons.info(),
        )
        // Pays or extends through actions.onExtend. Only the label changes with the state; whether
        // it is enabled follows SubmitButton's rule.
        SubmitButton(
            state = state,
            text = when {
                !subscription.enabled -> "Подписка отключена"
                subscription.virtualEnabled && subscription.price > 0.0 -> {
                    // The restore wording is used only when the subscription is neither paid, nor
                    // in trial, nor allowed.
                    if (!subscription.active && !subscription.trialActive && !subscription.allowed) {
                        "Оплатить и вернуть видимость"
                    } else {
                        "Продлить за " + formatPrice(subscription.price)
                    }
                }
                else -> "Оплата недоступна"
            },
            onClick = actions.onExtend,
        )
        if (error != null) {
            Text(
                formatError(error),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Text(
            "Оплата только за видимость мастера. Клиенты не платят, комиссия с записей не удерживается.",
            modifier = Modifier.padding(bottom = 16.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

@Composable
fun PrimaryAction(state: MasterSubscriptionUiState, onPauseChange: (Boolean) -> Unit) {
    ContentCard {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "Приём записей на паузе",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
            )
            Switch(
                checked = state.subscription.paused,
                onCheckedChange = onPauseChange,
                enabled = !state.loading,
            )
        }
    }
}

@Composable
fun PaymentStep(
    state: MasterSubscriptionUiState,
    actions: MasterSubscriptionActions,
    modifier: Modifier = Modifier,
) {
    val subscription = state.subscription
    val loading = state.loading
    val error = state.actionError
    // payWindow is given the subscription and todayIso; only its from and until are used, and both
    // go directly into the sentence below.
    val range = payWindow(subscription, state.todayIso)
    val price = formatPrice(subscription.price)
    val period = formatDays(subscription.periodDays)
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Back here calls onCancelPay rather than onBack, so leaving the payment step returns to
        // the flow instead of closing it.
        SectionHeader("Оплата подписки", actions.onCancelPay)
        Text(
            "Шаг 2 из 2".uppercase(Locale.ROOT),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
        )
        Text(
            "$price за $period",
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.headlineMedium,
        )
        Text(
            "Доступ продлится с " + range.from + " до " + range.until + ".",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        ContentCard {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                LabeledValueRow("Период", period)
                LabeledValueRow("К оплате", formatPrice(subscription.price), bold = true)
            }
        }
        // The notice is shown only when the subscription reports virtualEnabled, the flag the
        // overview also needs before it offers payment.
        if (subscription.virtualEnabled) {
            InfoMessage(
                text = "Тестовый режим: виртуальный провайдер, деньги не списываются. " +
                    "Реальный агрегатор подключается позже.",
                severity = EventSeverity.WARNING,
                icon = StatusIcons.warning(),
            )
        }
        Text(
            "Способ оплаты",
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleSmall,
        )
        ContentCard {
            // The trailing slot gets an empty lambda, so the row shows only the icon, title and
            // subtitle.
            IconHeader(
                icon = NoticeIcons.info(),
                title = "Платёжный провайдер",
                subtitle = "Оплата на странице провайдера",
            ) {}
        }
        if (error != null) {
            Text(
                formatError(error),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // Same enable rule as SubmitButton: hasActiveAccess() must be true and no request may be
        // loading. It is written out inline because it calls onConfirmPay.
        Button(
            onClick = actions.onConfirmPay,
            modifier = Modifier.fillMaxWidth().height(48.dp),
            enabled = state.hasActiveAccess() && !loading,
        ) {
            // Reads state.loading, which is the same value as the local loading; the spinner
            // appears inside the button while it is disabled.
            if (state.loading) {
                CircularProgressIndicator()
                Spacer(modifier = Modifier.width(8.dp))
            }
            Text("Оплатить $price")
        }
        // Does the same as the header's back arrow, but is disabled while loading.
        OutlinedButton(
            onClick = actions.onCancelPay,
            modifier = Modifier.fillMaxWidth().height(48.dp),
            enabled = !loading,
        ) {
            Text("Назад")
        }
        Text(
            "Карточные данные не вводятся и не хранятся приложением. " +
                "Повторное нажатие не создаёт второй платёж.",
            modifier = Modifier.padding(bottom = 16.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

@Composable
fun SubmitButton(
    state: MasterSubscriptionUiState,
    text: String,
    onClick: () -> Unit,
) {
    // Shared primary button: 48dp high and full width, enabled only when hasActiveAccess() is true
    // and nothing is loading.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        enabled = state.hasActiveAccess() && !state.loading,
    ) {
        // While loading, a spinner and an 8dp gap come before the text; the button is disabled at
        // the same time.
        if (state.loading) {
            CircularProgressIndicator()
            Spacer(modifier = Modifier.width(8.dp))
        }
        Text(text)
    }
}

@Composable
fun IconHeader(icon: ImageVector, title: String, subtitle: String, trailing: @Composable () -> Unit) {
    // The row layout is an icon tile on the left, a title and subtitle taking the middle width,
    // and the caller's trailing content at the right edge.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is drawn on a 34dp rounded tile in surfaceVariant, tinted with the primary
        // colour.
        Box(
            modifier = Modifier
                .size(34.dp)
                .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
        }
        Column(modifier = Modifier.weight(1f).padding(start = 10.dp)) {
            Text(title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleSmall)
            Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        }
        trailing()
    }
}

@Composable
fun TrialNote(state: MasterSubscriptionState) {
    ContentCard {
        Column(modifier = Modifier.padding(16.dp)) {
            // When there is no trialUntil the value is a dash, so the card keeps its height
            // whether or not a trial exists.
            LabeledValueRow(
                label = "Пробный период",
                value = state.trialUntil?.let { formatSubscriptionDate(it) } ?: "—",
            )
        }
    }
}

@Composable
fun AccessSourcesCard(state: MasterSubscriptionState) {
    ContentCard {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each row reflects one flag on its own, so both rows can read active at the same
            // time.
            LabeledValueRow(label = "Оплата", value = if (state.active) "Активна" else "Не активна")
            LabeledValueRow(label = "Пробный период", value = if (state.trialActive) "Активен" else "Не активен")
        }
    }
}

@Composable
fun PaymentSuccess(
    state: MasterSubscriptionUiState,
    actions: MasterSubscriptionActions,
    modifier: Modifier = Modifier,
) {
    val subscription = state.subscription
    // The amount falls back to the list price when it is null. The "Оплачено" row below repeats
    // this same expression.
    val amount = subscription.amount ?: subscription.price
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A top gap, because this screen has no SectionHeader.
        Spacer(modifier = Modifier.height(24.dp))
        Box(
            modifier = Modifier
                .size(64.dp)
                .background(MaterialTheme.colorScheme.secondaryContainer, RoundedCornerShape(28.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = StatusIcons.check(),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = MaterialTheme.colorScheme.onSecondaryContainer,
            )
        }
        Text(
            "Готово".uppercase(Locale.ROOT),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
        )
        Text(
            "Подписка продлена",
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium,
        )
        val now = state.todayIso
        val until = subscription.until
        // Prefer the subscription's own until date. Without one, fall back to the end of the
        // window payWindow computes from todayIso, the same window that the payment step
        // displayed.
        val accessUntil = if (until != null) formatSubscriptionDate(until) else payWindow(subscription, now).until
        val price = formatPrice(amount)
        val period = formatDays(subscription.periodDays)
        Text(
            "Доступ открыт до $accessUntil\n$price · $period",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall,
        )
        ContentCard {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                LabeledValueRow("Оплачено", formatPrice(subscription.amount ?: subscription.price), bold = true)
                LabeledValueRow("Период", formatDays(subscription.periodDays))
            }
        }
        InfoMessage(
            text = "Тестовый платёж: деньги не списаны. Позже подтверждение придёт от платёжного провайдера.",
            severity = EventSeverity.NEUTRAL,
            icon = NoticeIcons.info(),
        )
        // Done is always enabled: the success screen does not check loading or access.
        Button(
            onClick = actions.onDone,
            modifier = Modifier.fillMaxWidth().height(48.dp),
        ) {
            Text("Готово")
        }
        Text(
            "Подписка действует на видимость мастера и приём новых записей.",
            modifier = Modifier.padding(bottom = 16.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

@Composable
fun SectionHeader(text: String, onClick: () -> Unit) {
    // A fixed 48dp header row with a back arrow followed by the title. Every screen in the flow
    // uses it except the success screen.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp)
            .height(48.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // onClick varies by caller: onBack on the overview screens, onCancelPay on the payment
        // step.
        IconButton(onClick = onClick) {
            // The content description gives the icon-only button a spoken label for accessibility
            // services.
            Icon(imageVector = Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Назад")
        }
        Text(
            text,
            modifier = Modifier.padding(start = 8.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

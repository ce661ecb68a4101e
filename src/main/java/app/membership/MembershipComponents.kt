/*
 * Builds the Compose UI of the become-master flow. MembershipScreen collects state from
 * MembershipViewModel and shows one of four things: a loading indicator, an unavailable notice, a
 * load error with retry, or the form. The form has two branches. When a request already exists, it
 * shows the request's summary and one action chosen by its status. Otherwise it shows a
 * step-by-step questionnaire with a progress header, one content item per step and a pinned footer
 * of back and next buttons. All edits go out through one MembershipActions object, whose draft
 * callbacks call updateDraft with a field key, and field errors come back in state.fieldErrors
 * under the same keys.
 */
package app.membership

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenveza.core.model.MembershipCheck
import com.fenveza.core.model.MembershipDirection
import com.fenveza.core.model.MembershipRequest
import com.fenveza.core.model.MembershipStatus
import com.fenveza.core.model.membershipDirectionById
import com.fenveza.core.model.getMembershipDirections
import com.fenveza.core.model.membershipExperienceLabel
import com.fenveza.core.model.membershipStatusLabel
import com.fenveza.core.model.getMembershipServicePresets
import app.britera.state.ErrorInfo
import kotlin.math.roundToInt
import app.services.icons.Dimens.SpacingLarge
import app.services.icons.Dimens.SpacingMedium
import app.services.icons.Dimens.SpacingSmall
import app.input.IconCache.formatPhone
import app.input.IconCache.normalizePhone

/** Что даёт кабинет мастера. */
private val onboardingTips = listOf(
    "Своя карточка мастера в каталоге с услугами и ценами.",
    "Записи от клиентов в приложении и список клиентов.",
    "Чаты с клиентами без переписки в мессенджерах.",
    "Отзывы и рейтинг после выполненных работ.",
)

/**
 * avatarSize is the height of the title bar in BecomeMasterButton and of LoadingPlaceholder.
 * iconSize is the height of the full-width action buttons. buttonHeight is the fixed width of the
 * label column in LabeledValue.
 */
private val avatarSize = 56.dp
private val iconSize = 48.dp
private val smallSpacing = 20.dp
private val borderWidth = 2.dp
private val buttonHeight = 120.dp

@Composable
private fun Banner(error: ErrorInfo, onRetry: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.errorContainer,
    ) {
        Column(Modifier.padding(SpacingLarge)) {
            Text(
                error.message,
                color = MaterialTheme.colorScheme.onErrorContainer,
                style = MaterialTheme.typography.bodyMedium,
            )
            TextButton(onClick = onRetry) { Text("Повторить") }
        }
    }
}

@Composable
private fun EmptyState() {
    // All tips go in a single card, one Text each, in list order; StepLayout shows this card as
    // the BENEFITS step.
    ContentCard {
        onboardingTips.forEach { tip ->
            Text(tip, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/** Карточка на всю ширину. */
@Composable
private fun ContentCard(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(Modifier.padding(SpacingLarge)) {
            content()
        }
    }
}

@Composable
private fun CheckRow(check: MembershipCheck) {
    Row(
        modifier = Modifier.padding(vertical = SpacingSmall),
        verticalAlignment = Alignment.Top,
    ) {
        // A finished check gets a filled check mark in the secondary color, and an open one gets
        // an outlined info icon in the error color. The icon has no content description, so
        // accessibility services read only the title and hint.
        val icon = if (check.done) Icons.Filled.CheckCircle else Icons.Outlined.Info
        val tint = if (check.done) {
            MaterialTheme.colorScheme.secondary
        } else {
            MaterialTheme.colorScheme.error
        }
        Icon(icon, contentDescription = null, tint = tint)
        Spacer(Modifier.width(SpacingMedium))
        Column {
            Text(
                check.title,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                check.hint,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

@Composable
private fun SectionTitle(title: String) {
    ContentCard {
        Text(title, style = MaterialTheme.typography.titleMedium)
    }
}

/** Поле для своих услуг, которых нет среди предложенных. */
@Composable
private fun ServicesPicker(
    state: MembershipUiState,
    onChange: (List<String>) -> Unit
) {
    // The field shows only the entries that are not presets, joined by comma and space; for
    // services [P, "a", "b"] with P a preset, it reads "a, b".
    val custom = state.draft.services
        .filter { !getMembershipServicePresets().contains(it) }
        .joinToString(", ")
    OutlinedTextField(
        value = custom,
        onValueChange = { text ->
            val presets = state.draft.services.filter { getMembershipServicePresets().contains(it) }
            onChange(presets + text.split(",").map { it.trimStart() })
        },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Свои услуги") },
        isError = state.fieldErrors["services"] != null,
    )
}

@Composable
private fun DirectionPicker(
    value: String,
    label: String?,
    onSelect: (MembershipDirection) -> Unit
) {
    Column {
        Text(
            "Направление",
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelLarge,
        )
        Spacer(Modifier.height(SpacingMedium))
        // One row per direction, in the order getMembershipDirections returns. A chip is selected
        // when its id equals value, and a click hands back the whole direction, of which FormBody
        // stores only the id.
        for (direction in getMembershipDirections()) {
            Row(
                modifier = Modifier.padding(vertical = SpacingSmall),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                FilterChip(
                    selected = value == direction.id,
                    onClick = { onSelect(direction) },
                    label = { Text(direction.title) },
                )
                Spacer(Modifier.width(SpacingMedium))
                Text(
                    direction.hint,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // label is the direction field's error message; null hides it.
        if (label != null) {
            Text(
                label,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

@Composable
private fun ErrorCard(error: ErrorInfo, onDismiss: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.errorContainer,
    ) {
        Column(Modifier.padding(SpacingLarge)) {
            // Unlike Banner, the text comes from errorMessage(error) and the button only
            // dismisses, so the form stays on screen beneath this card.
            Text(
                errorMessage(error),
                color = MaterialTheme.colorScheme.onErrorContainer,
                style = MaterialTheme.typography.bodyMedium,
            )
            TextButton(onClick = onDismiss) { Text("Закрыть") }
        }
    }
}

@Composable
private fun ExperienceSlider(years: Int, onChange: (Int) -> Unit) {
    // The slider works in floats, so each move is rounded back to whole years: a drag position of
    // 12.6 sends 13 and 12.4 sends 12. With 39 steps between 0 and 40, there are 41 stops.
    Column {
        Text(
            "Опыт работы: " + membershipExperienceLabel(years),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelLarge,
        )
        // 0..40 лет с шагом в один год
        Slider(
            value = years.toFloat(),
            onValueChange = { onChange(it.roundToInt()) },
            valueRange = 0f..40f,
            steps = 39,
        )
    }
}

@Composable
private fun LoadingIndicator() {
    Column(
        modifier = Modifier.fillMaxSize().padding(SpacingLarge),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator()
        Spacer(Modifier.height(SpacingLarge))
        Text(
            "Загружаем заявку…",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

@Composable
private fun StepContent(
    state: MembershipUiState,
    actions: MembershipActions
) {
    // Name and phone for the PROFILE step. Each field reads its error from fieldErrors under the
    // same key that its updateDraft call in MembershipScreen uses.
    ContentCard {
        ChoiceField(state.draft.name, actions.onNameChange, "Имя и фамилия", state.fieldErrors["name"])
        Spacer(Modifier.height(SpacingMedium))
        ChoiceField(state.draft.phone, actions.onPhoneChange, "Телефон для связи", state.fieldErrors["phone"])
    }
}

@Composable
private fun RequestSummary(request: MembershipRequest) {
    // An empty service list joins to an empty string, which LabeledValue shows as a dash.
    val services = request.draft.services.joinToString(", ")
    ContentCard {
        LabeledValue("Имя и фамилия", request.draft.name)
        LabeledValue("Телефон для связи", request.draft.phone)
        LabeledValue("Услуги", services)
    }
}

/** Проверяет черновик анкеты и показывает список пунктов с отметками. */
@Composable
private fun ValidateDraft(state: MembershipUiState) {
    // Recomputed only when the draft changes by equality, not when other state such as submitting
    // changes. A draft passes when the trimmed name has 3 to 100 characters, the phone from
    // normalizePhone has at least 10, and the trimmed about has at most 2000. It also needs 1 to 8
    // non-blank services of at most 60 trimmed characters each, and a direction id that
    // membershipDirectionById resolves. For example, the name "  Ан " trims to 2 characters and
    // fails.
    val checks = remember(state.draft) {
        val draft = state.draft
        val name = draft.name.trim()
        val about = draft.about.trim()
        val phone = normalizePhone(draft.phone)
        val direction = membershipDirectionById(draft.direction)
        // Blank entries, such as the empty one ServicesPicker adds for an empty field or a
        // trailing comma, are not counted.
        val services = draft.services.filter { !it.isBlank() }
        val nameOk = name.length in 3..100
        val phoneOk = phone.length >= 10
        val aboutOk = about.length <= 2000
        val servicesOk = services.isNotEmpty() &&
            services.size <= 8 &&
            services.none { it.trim().length > 60 }
        // Each row's hint is the entered value when it passes and a prompt when it fails. Services
        // are the exception: they list what was entered whenever any entry is non-blank, so nine
        // services are all shown yet stay unchecked. An empty about passes and reads as optional.
        listOf(
            MembershipCheck("name", "Имя и фамилия", if (nameOk) name else "Как к вам обращаться", nameOk),
            MembershipCheck(
                "phone",
                "Телефон для связи",
                if (phoneOk) formatPhone(phone) else "Клиенты и поддержка",
                phoneOk,
            ),
            MembershipCheck("direction", "Направление", direction?.title ?: "Выберите в анкете", direction != null),
            MembershipCheck(
                "services",
                "Услуги",
                if (services.isEmpty()) "Хотя бы одна услуга" else services.joinToString(", "),
                servicesOk,
            ),
            MembershipCheck("about", "О себе", if (about.isEmpty()) "Необязательно" else about, aboutOk),
        )
    }
    ContentCard {
        checks.forEach { CheckRow(it) }
    }
}

/**
 * The route profile/become-master: the request's state from [MembershipViewModel], the form or the
 * sent request, and the dismissible banner of a failed action. A lost session goes to [onLoggedOut].
 */
@Composable
fun MembershipScreen(onBack: () -> Unit, onOpenCabinet: () -> Unit, onLoggedOut: () -> Unit) {
    val viewModel: MembershipViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    // Keyed on loggedOut, so the effect fires when the flag is already true on first composition
    // or turns true later. It fires again only if the flag goes false and back.
    LaunchedEffect(state.loggedOut) { if (state.loggedOut) onLoggedOut() }
    // Built once per view model, so it keeps the onBack and onOpenCabinet it captured first, and
    // later lambdas from the caller are not picked up. Each draft callback copies the draft with
    // one field changed, for example onPhoneChange sends updateDraft("phone") a copy holding the
    // new phone.
    val actions = remember(viewModel) {
        MembershipActions(
            onBack = onBack,
            onRetry = viewModel::loadMembership,
            onStepNext = viewModel::nextStep,
            onStepBack = viewModel::previousStep,
            onNameChange = { name -> viewModel.updateDraft("name") { it.copy(name = name) } },
            onPhoneChange = { phone -> viewModel.updateDraft("phone") { it.copy(phone = phone) } },
            onDirectionChange = { id -> viewModel.updateDraft("direction") { it.copy(direction = id) } },
            onExperienceChange = { years -> viewModel.updateDraft("experience") { it.copy(experienceYears = years) } },
            onAboutChange = { about -> viewModel.updateDraft("about") { it.copy(about = about) } },
            onServicesChange = { services -> viewModel.updateDraft("services") { it.copy(services = services) } },
            onStartEdit = viewModel::startEdit,
            onWithdraw = viewModel::reloadRequest,
            onOpenCabinet = onOpenCabinet,
            onDismissError = viewModel::dismissError,
        )
    }
    // Copied to locals so the null checks in the when below smart-cast for the calls.
    val error = state.error
    val actionError = state.actionError
    Column(Modifier.fillMaxSize().padding(horizontal = SpacingLarge)) {
        // Branch order sets precedence. Loading hides everything, then comes the unavailable
        // notice, then a load error. Only when none applies does the form show, with a failed
        // action's card above it.
        when {
            state.loading -> LoadingIndicator()
            state.unavailable -> ContentCard {
                Text("Раздел недоступен", style = MaterialTheme.typography.titleMedium)
                Text("Сейчас заявку подать нельзя. Попробуйте позже.", style = MaterialTheme.typography.bodyMedium)
            }
            error != null -> Banner(error, actions.onRetry)
            else -> {
                if (actionError != null) ErrorCard(actionError, actions.onDismissError)
                MembershipForm(state, actions)
            }
        }
    }
}

@Composable
fun MembershipForm(
    state: MembershipUiState,
    actions: MembershipActions
) {
    // The dialog flag lives in composition, so it resets to hidden whenever MembershipForm leaves
    // the composition.
    var showWithdrawDialog by remember { mutableStateOf(false) }
    // Remembered so the swapped callback keeps one identity across recompositions.
    val askWithdraw: () -> Unit = remember { { showWithdrawDialog = true } }
    // Отзыв заявки сначала спрашивает подтверждение
    val dialogActions = actions.copy(onWithdraw = askWithdraw)
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        Column(Modifier.fillMaxSize()) {
            // onBack is always passed here, so the back arrow always shows in this header.
            BecomeMasterButton(onClick = actions.onBack)
            // An existing request takes priority over the questionnaire, whatever the current
            // step.
            if (state.request != null) {
                RequestDetails(state, dialogActions)
            } else {
                StepLayout(state, dialogActions)
            }
        }
    }
    if (showWithdrawDialog) {
        // Confirm hides the dialog first and then calls onWithdraw from the original actions, not
        // the swapped one, so confirming does not reopen the dialog.
        ConfirmDialog(
            onConfirm = {
                showWithdrawDialog = false
                actions.onWithdraw()
            },
            onDismiss = { showWithdrawDialog = false },
        )
    }
}

@Composable
private fun FormBody(
    state: MembershipUiState,
    actions: MembershipActions
) {
    ContentCard {
        // DirectionPicker hands back the whole direction; only its id is stored in the draft.
        DirectionPicker(state.draft.direction, state.fieldErrors["direction"]) {
            actions.onDirectionChange(it.id)
        }
        Spacer(Modifier.height(SpacingMedium))
        ExperienceSlider(state.draft.experienceYears, actions.onExperienceChange)
        Spacer(Modifier.height(SpacingMedium))
        ServicesPicker(state, actions.onServicesChange)
        Spacer(Modifier.height(SpacingMedium))
        // Like every ChoiceField call in this file, this one leaves options at the FieldOptions
        // defaults.
        ChoiceField(state.draft.about, actions.onAboutChange, "О себе", state.fieldErrors["about"])
    }
}

@Composable
private fun StatusContent(
    state: MembershipUiState,
    request: MembershipRequest,
    actions: MembershipActions
) {
    Column(verticalArrangement = Arrangement.spacedBy(SpacingMedium)) {
        // Each shown status gets one button. SUBMITTED gets withdraw, disabled while submitting;
        // REJECTED and REWORK get editing; APPROVED gets the cabinet. The withdraw callback here
        // is the one swapped in MembershipForm, so it opens the confirmation dialog.
        when (request.status) {
            MembershipStatus.SUBMITTED -> OutlinedButton(
                onClick = actions.onWithdraw,
                modifier = Modifier.fillMaxWidth().height(iconSize),
                enabled = !state.submitting,
            ) { Text("Отозвать заявку") }

            MembershipStatus.REJECTED, MembershipStatus.REWORK -> Button(
                onClick = actions.onStartEdit,
                modifier = Modifier.fillMaxWidth().height(iconSize),
            ) { Text("Изменить анкету") }

            MembershipStatus.APPROVED -> Button(
                onClick = actions.onOpenCabinet,
                modifier = Modifier.fillMaxWidth().height(iconSize),
            ) { Text("Открыть кабинет") }
        }
    }
}

@Composable
private fun RequestDetails(
    state: MembershipUiState,
    actions: MembershipActions
) {
    // Reads the request again so the rest can treat it as non-null; with no request, nothing is
    // drawn.
    val request = state.request ?: return
    // Three fixed items: the header with name and status label, the summary, and then the status
    // action.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(SpacingLarge),
    ) {
        item { RequestHeader(request) }
        item { RequestSummary(request) }
        item { StatusContent(state, request, actions) }
    }
}

@Composable
private fun RequestHeader(request: MembershipRequest) {
    ContentCard {
        Text(request.draft.name, style = MaterialTheme.typography.titleMedium)
        Text(membershipStatusLabel(request.status), style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
private fun StepIndicator(step: MembershipStep) {
    Column(Modifier.padding(bottom = SpacingLarge)) {
        // The step number comes from the enum ordinal, and the total is fixed at 4. For ordinal 1
        // the text reads "Шаг 2 из 4" and the bar stands at 2 / 4 = 0.5.
        Text(
            "Шаг ${step.ordinal + 1} из 4",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )
        Spacer(Modifier.height(SpacingSmall))
        Text(
            step.title,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.headlineSmall,
        )
        Spacer(Modifier.height(SpacingMedium))
        LinearProgressIndicator(
            progress = { (step.ordinal + 1) / 4f },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
private fun LabeledValue(label: String, value: String) {
    Row(
        modifier = Modifier.padding(vertical = SpacingSmall),
        verticalAlignment = Alignment.Top,
    ) {
        // The label has a fixed width and the value takes the rest of the row through weight, so
        // values line up in one column and long ones wrap. A blank value shows a dash.
        Text(
            label,
            modifier = Modifier.width(buttonHeight),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            if (value.isBlank()) "—" else value,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

@Composable
private fun ChoiceField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    error: String?,
    options: FieldOptions = FieldOptions()
) {
    // error both turns the field red and is printed below it; null does neither.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        isError = error != null,
        keyboardOptions = KeyboardOptions(keyboardType = options.keyboardType),
        singleLine = options.singleLine,
        minLines = options.minLines,
    )
    if (error != null) {
        Text(
            error,
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
private fun BecomeMasterButton(onClick: (() -> Unit)?) {
    Box(
        modifier = Modifier.fillMaxWidth().height(avatarSize),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            "Стать мастером",
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleMedium,
        )
        // Without a callback, only the centered title is drawn.
        if (onClick != null) {
            IconButton(
                onClick = onClick,
                modifier = Modifier.align(Alignment.CenterStart),
            ) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад")
            }
        }
    }
}

@Composable
private fun LoadingPlaceholder() {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        Spacer(Modifier.height(avatarSize))
    }
}

@Composable
private fun ConfirmDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // Tapping outside the dialog or pressing back counts as cancel, the same as the Отмена button.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) { Text("Отозвать") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Отмена") }
        },
        title = { Text("Отозвать заявку?") },
        text = { Text("Заявку можно будет подать заново.") },
    )
}

@Composable
private fun StepLayout(
    state: MembershipUiState,
    actions: MembershipActions
) {
    // The list state survives step changes, so without the effect below a new step would open at
    // the old scroll position. The effect also runs once on first composition.
    val listState = rememberLazyListState()
    // При смене шага список прокручивается в начало
    LaunchedEffect(state.step) {
        listState.animateScrollToItem(0)
    }
    Column(Modifier.fillMaxSize()) {
        StepIndicator(state.step)
        // weight(1f) gives the list all the space left after the header and footer, so the footer
        // stays pinned at the bottom.
        LazyColumn(
            modifier = Modifier.weight(1f),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(SpacingLarge),
        ) {
            item {
                // The BENEFITS step shows the onboarding tips, the next ones the fields that
                // MembershipViewModel checks on "Далее", the last the checklist before sending.
                when (state.step) {
                    MembershipStep.BENEFITS -> EmptyState()
                    // The name and phone card is followed by the card with direction, experience,
                    // services and about.
                    MembershipStep.PROFILE -> {
                        StepContent(state, actions)
                        FormBody(state, actions)
                    }
                    // The services error is printed here below the field, because ServicesPicker
                    // only marks itself red.
                    MembershipStep.SERVICES -> ContentCard {
                        ServicesPicker(state, actions.onServicesChange)
                        state.fieldErrors["services"]?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                    }
                    MembershipStep.REVIEW -> ValidateDraft(state)
                }
            }
        }
        StepFooter(state, actions)
    }
}

@Composable
private fun StepFooter(
    state: MembershipUiState,
    actions: MembershipActions
) {
    Column(Modifier.padding(bottom = SpacingLarge)) {
        // There is no back button on the first step.
        if (state.step != MembershipStep.BENEFITS) {
            TextButton(
                onClick = actions.onStepBack,
                modifier = Modifier.fillMaxWidth(),
            ) { Text("Назад") }
        }
        // Disabled while state.submitting, with its label switched to the sending text, so taps
        // during that time do not reach nextStep.
        Button(
            onClick = actions.onStepNext,
            modifier = Modifier.fillMaxWidth().height(iconSize),
            enabled = !state.submitting,
        ) {
            Text(if (state.submitting) "Отправляем…" else "Далее")
        }
    }
}

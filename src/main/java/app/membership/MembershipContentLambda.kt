/*
 * Renders one section of the membership form, chosen by an integer variant. It reads draft values
 * and per-field errors from MembershipUiState and sends edits back through MembershipActions. The
 * basic section stacks name, phone, direction, experience and about inputs with large spacing
 * between them. The services section shows headings, a horizontal row of preset chips built by
 * MembershipListLambda, the ServicesPicker and any services error.
 */
package app.membership

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import phone.formatPhone
import app.services.icons.Dimens

/**
 * Captures state and actions so the composable body can be handed around as an object; invoke must
 * be called from inside composition because it emits UI.
 */
internal class MembershipContentLambda(
    private val state: MembershipUiState,
    private val actions: MembershipActions,
    private val variant: Int,
) {
    // Variant 2 renders the basic step fields, variant 4 the services step.
    @Composable
    operator fun invoke() {
        // The when has no else branch, so any variant other than 2 or 4 emits nothing.
        when (variant) {
            2 -> {
                val draft = state.draft
                // fieldErrors is looked up by field name; a key that is absent gives a null error
                // for that field.
                val errors = state.fieldErrors
                ChoiceField(
                    value = draft.name,
                    onChange = { actions.onNameChange(it) },
                    label = "Имя и фамилия",
                    error = errors["name"],
                )
                Spacer(Modifier.height(Dimens.spacingLarge))
                // The displayed value is the phone passed through formatPhone, while edits go
                // straight to onPhoneChange with no wrapping lambda.
                ChoiceField(
                    value = formatPhone(draft.phone),
                    onChange = actions.onPhoneChange,
                    label = "Телефон для связи",
                    error = errors["phone"],
                    MembershipFieldConfig(5),
                )
                Spacer(Modifier.height(Dimens.spacingLarge))
                DirectionPicker(
                    direction = draft.direction,
                    error = errors["direction"],
                    onSelect = actions.onDirectionChange,
                )
                Spacer(Modifier.height(Dimens.spacingLarge))
                ExperienceSlider(
                    years = draft.experienceYears,
                    onChange = actions.onExperienceChange,
                )
                Spacer(Modifier.height(Dimens.spacingLarge))
                ChoiceField(
                    value = draft.about,
                    onChange = { actions.onAboutChange(it) },
                    label = "О себе (необязательно)",
                    error = errors["about"],
                    MembershipFieldConfig(2),
                )
                // The 2000-character limit is only stated in this hint; nothing here checks the
                // length, so a length error can only appear through errors["about"].
                Text(
                    text = "Расскажите об опыте и подходе к работе. Поле необязательное, но если заполнить — не длиннее 2000 символов.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            4 -> {
                Text(
                    text = "Услуги",
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleSmall,
                )
                Spacer(Modifier.height(Dimens.spacingSmall))
                Text(
                    text = "Отметьте услуги, которые вы оказываете. Свои варианты можно добавить в поле ниже.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                Spacer(Modifier.height(Dimens.spacingMedium))
                // Variant 1 selects MembershipListLambda's non-zero branch, which adds one chip
                // item per entry in membershipServicePresets.
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(Dimens.spacingMedium),
                    content = MembershipListLambda(state, actions, 1),
                )
                Spacer(Modifier.height(Dimens.spacingLarge))
                ServicesPicker(state, actions.onServicesChange)
                // The error text is drawn below the picker only when the map holds a "services"
                // entry; otherwise nothing is added.
                val error = state.fieldErrors["services"]
                if (error != null) {
                    Text(
                        text = error,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}

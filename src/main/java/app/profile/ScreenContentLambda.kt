/*
 * Holds a numbered set of Compose UI fragments for the profile, account-deletion, sign-out,
 * account-switcher and support screens. Each instance is bound to one integer case at
 * construction, and calling it from a composable emits the matching fragment. Most cases emit
 * fixed text or an icon, some delegate to whole-screen composables, and three emit nothing. The
 * warning icon is built lazily and stored in a shared AppIcons field, so later compositions reuse
 * the first one built.
 */
package app.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.executors.AppIcons
import app.http.NavigationIcons
import app.icons.HelpIcons
import app.services.icons.Dimens
import kotlin.collections.i0_2

/** Composable content blocks of the profile, account and support screens, selected by [case]. */
class ScreenContentLambda(
    private val case: Int
) {
    /**
     * The first argument is dropped and only case reaches the primary constructor, so both
     * constructors produce identical behaviour for the same case.
     */
    constructor(ignored: Int, case: Int) : this(case)

    /**
     * Being an operator invoke, an instance can be called like a composable lambda, for example
     * ScreenContentLambda(3)() shows the delete-account title.
     */
    @Composable
    operator fun invoke() {
        // Cases 0 through 28 each have a branch, and any other value, including negatives, falls
        // to the else branch and shows the generic details prompt.
        when (case) {
            0 -> Text(text = "Причина (необязательно)")
            1 -> Text(text = "Например: хочу начать заново")
            2 -> Box(modifier = Modifier, contentAlignment = Alignment.Center) {
                // The shared field is read once into a local, so the null check and the Icon
                // argument both use the same value even if the field changes during the call.
                val cached = AppIcons.WarningAmber
                Icon(
                    // Builds the icon once and caches it
                    imageVector = cached ?: run {
                        val imageVector = ImageVector.Builder(
                            name = "Outlined.WarningAmber",
                            defaultWidth = 24.dp,
                            defaultHeight = 24.dp,
                            viewportWidth = 24F,
                            viewportHeight = 24F,
                            tintColor = Color.Unspecified,
                            tintBlendMode = BlendMode.Companion.SrcIn,
                            autoMirror = false,
                        ).apply {
                            // Under NonZero filling, the inner triangle traced first runs in the
                            // opposite direction to the outer one, so their windings cancel and
                            // the inner area renders as a cutout rather than filled.
                            path(
                                fill = SolidColor(value = Color.Black),
                                stroke = null,
                                strokeLineWidth = 1.0F,
                                strokeLineCap = StrokeCap.Companion.Butt,
                                strokeLineJoin = StrokeJoin.Companion.Miter,
                                strokeLineMiter = 1.0F,
                                pathFillType = PathFillType.Companion.NonZero,
                            ) {
                                moveTo(12F, 5.99F)
                                lineTo(19.53F, 19F)
                                lineTo(4.47F, 19F)
                                lineTo(12F, 5.99F)
                                moveTo(12F, 2F)
                                lineTo(1F, 21F)
                                // The relative move goes from (1, 21) by 22 units to (23, 21),
                                // closing the outer triangle's base.
                                horizontalLineToRelative(22F)
                                lineTo(12F, 2F)
                                close()
                                // Tracing from (13, 16): left 2 to (11, 16), down 2 to (11, 18),
                                // right 2 to (13, 18), up 2 back, giving a 2 by 2 square.
                                moveTo(13F, 16F)
                                horizontalLineToRelative(-2F)
                                verticalLineToRelative(2F)
                                horizontalLineToRelative(2F)
                                verticalLineToRelative(-2F)
                                close()
                                // Same pattern as the square above but with 4-unit vertical edges,
                                // so it spans y 10 to 14 as a 2 by 4 bar above the square.
                                moveTo(13F, 10F)
                                horizontalLineToRelative(-2F)
                                verticalLineToRelative(4F)
                                horizontalLineToRelative(2F)
                                verticalLineToRelative(-4F)
                                close()
                            }
                        }
                            .build()
                        // The freshly built vector is both stored in the shared field and returned
                        // as the Icon argument, so only compositions that find the field null pay
                        // the build cost.
                        imageVector.also { AppIcons.WarningAmber = it }
                    },
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
            }
            3 -> Text(text = "Удалить аккаунт?")
            4 -> Text(text = "Записи будут удалены по правилам хранения; восстановить аккаунт нельзя.")
            // Lists the deletion consequences as three bullet rows, repeating in bullet form the
            // points of the case 4 message.
            5 -> Column(
                modifier = Modifier.padding(Dimens.ScreenPadding),
            ) {
                renderBulletItem(text = "Записи удаляются по правилам хранения")
                renderBulletItem(text = "Восстановить аккаунт нельзя")
                renderBulletItem(text = "История у мастеров сохранится без ваших контактов")
            }
            // Label for the entry marked as current, styled with the primary colour so it stands
            // out from other rows.
            6 -> Text(
                text = "Текущее",
                modifier = Modifier.padding(horizontal = Dimens.ItemGap, vertical = Dimens.GapSm),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelMedium,
            )
            7 -> Text(text = "Выйти на всех устройствах?")
            8 -> Text(text = "Текущая сессия тоже завершится. Для входа понадобится push-подтверждение на другом доверенном устройстве, подтверждённый email или восстановление.")
            // Cases 9 and 22 emit the same back-arrow icon, so changing one does not change the
            // other.
            9 -> Icon(
                imageVector = NavigationIcons.back(),
                contentDescription = "Назад",
                tint = MaterialTheme.colorScheme.onSurface,
            )
            // Cases 10, 11 and 24 intentionally emit no UI; callers that pass them get an empty
            // slot.
            10 -> {}
            11 -> {}
            12 -> Text(
                text = "Нет связи. Показаны сохранённые данные профиля.",
                modifier = Modifier.padding(horizontal = Dimens.ScreenPadding, vertical = Dimens.ItemGap),
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                style = MaterialTheme.typography.bodySmall,
            )
            13 -> Column(
                modifier = Modifier.padding(Dimens.ScreenPadding),
            ) {
                Text(
                    text = "Несколько аккаунтов на одном телефоне",
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    style = MaterialTheme.typography.titleSmall,
                )
                Spacer(Modifier.height(Dimens.GapSm))
                Text(
                    text = "Активен всегда один профиль. Переключение — повторный вход: номер подставится сам, а код подтверждения придёт на это устройство.",
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The two string literals are joined at compile time into one message shown when the
            // profile list is empty.
            14 -> Text(
                text = "Список пуст: профиль появится здесь после входа по номеру. " +
                    "Добавьте второй профиль, если работаете и как клиент, и как мастер.",
                modifier = Modifier.padding(Dimens.ScreenPadding),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            15 -> Icon(
                imageVector = i0_2.w(),
                contentDescription = "Убрать профиль",
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // Cases 16 through 21 hand over to composables defined elsewhere in this package,
            // passing no arguments, so those functions must supply their own state.
            16 -> renderDeleteAccountWarning()
            17 -> LoadingScreen()
            18 -> ContentStateScreen()
            19 -> DevicesScreen()
            20 -> AccountSwitcherScreen()
            21 -> AccountSwitcherContent()
            22 -> Icon(
                imageVector = NavigationIcons.back(),
                contentDescription = "Назад",
                tint = MaterialTheme.colorScheme.onSurface,
            )
            23 -> Icon(
                imageVector = HelpIcons.help(),
                contentDescription = "Помощь",
                tint = MaterialTheme.colorScheme.onSurface,
            )
            24 -> {}
            25 -> Text(text = "Найти ответ")
            // No tint is passed here, unlike the other icons, so the Icon default tint applies.
            26 -> Icon(
                imageVector = AppIcons.supportIcon(),
                contentDescription = null,
            )
            // This text, including the time, is a fixed literal; no booking data reaches this
            // branch.
            27 -> Text(text = "Мастер не пришёл в 14:30, запись всё ещё активна.", style = MaterialTheme.typography.bodyMedium)
            28 -> Text(text = "Добавить комментарий")
            else -> Text(text = "Уточните детали обращения.")
        }
    }
}

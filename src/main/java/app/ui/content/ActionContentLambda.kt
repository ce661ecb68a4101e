/*
 * Implements one multiplexed lambda for a group of screens, where the integer given at
 * construction picks one of thirty bodies on every invoke call. Most bodies treat the two
 * arguments as a composer and change flags. They then either emit a single icon or text, such as
 * dialog titles, messages, back arrows or add and delete buttons, or they skip the group. Several
 * others forward to screen composables in SyncScreens, OutboxComposables and MasterScreens. Two
 * bodies instead take a size and a layout direction and return a rounded offset, and the delete
 * and "fewer days" vectors are built on first use and kept in static fields for later calls.
 */
package app.ui.content

import app.booking.ui.AlertDialogs
import app.booking.ui.AppColors
import app.booking.ui.AppColors2
import app.booking.ui.ColorKey
import app.booking.ui.LocalAppColors
import app.booking.ui.Texts
import app.compose.render.ComposeLambda
import app.compose.render.ComposerHelpers
import app.compose.render.ModifierCompanion
import app.compose.render.NodeSetters
import app.compose.render.UiAlignment
import app.compose.render.UiComposer
import app.executors.AppIcons
import app.format.LayoutDirectionArg
import app.holder.CloseCommand
import app.holder.ImageVectorBuilder
import app.holder.MoveToCommand
import app.holder.PathNodeHorizontalLineTo
import app.holder.PathNodeRelativeHorizontalLineTo
import app.holder.PathNodeRelativeVerticalLineTo
import app.holder.VectorDefaults
import app.http.BackNavigationIcons
import app.http.NavHostKt
import app.icons.HintIcons
import app.util.hash.ColorConstants
import app.util.hash.ColorUtils
import app.util.hash.SolidBrush
import app.vectors.IconCache
import java.util.ArrayList

/** Composable lambdas of this screen group; [variant] selects which one runs. */
class ActionContentLambda(@JvmField val variant: Int) : ComposeLambda {

    /**
     * The first argument is discarded and only variant is stored, so both constructors build
     * identical lambdas for the same variant.
     */
    constructor(ignored: Int, variant: Int) : this(variant)

    /**
     * Returns Unit from every composable body and the boxed Int held in round from the two offset
     * bodies; the casts of first and second throw ClassCastException when a variant gets arguments
     * of the other shape, for example an Int size passed to variant 0.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // Only case 21 reads this, as the factor applied for the Ltr direction.
        val bias = -1.0f
        // Assigned only in cases 20 and 21; every other branch returns before the final return, so
        // the read at the end always sees an assigned value.
        val round: Int
        // Any variant outside 0 to 28, negative values included, falls through to the else branch
        // and draws the remove icon.
        when (variant) {
            0 -> {
                val composer = first as UiComposer
                val changed = second as Int
                // The second argument is false only when the low two bits of changed equal 2:
                // changed = 2 gives false, while 0, 1 or 3 give true; the first argument is the
                // lowest bit alone. When shouldExecute returns false the body emits nothing and
                // skipToGroupEnd runs instead, and every other composable case below repeats this
                // check.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The tint is read from the colors composition local each time the body runs;
                    // this case and case 5 use the primary content color.
                    AlertDialogs.icon(BackNavigationIcons.backArrow(), "Назад", null,
                        (composer.consume(ColorKey.localColors) as AppColors2).primaryContentColor, composer, 48, 4)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val composer = first as UiComposer
                val changed = second as Int
                // Variants 1 and 2 emit nothing at all; they only choose between running and
                // skipping.
                if (!composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val composer = first as UiComposer
                val changed = second as Int
                if (!composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val composer = first as UiComposer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Dialog title; every optional argument is passed as zero, false or null, and
                    // the same shape is used for all plain text cases.
                    Texts.text("Удалить запись из очереди?", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val composer = first as UiComposer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Companion message to the title in case 3, saying the action cannot be
                    // undone.
                    Texts.text("Операция не будет выполнена. Это действие нельзя отменить.", null, 0L, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                val composer = first as UiComposer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Identical to case 0; cases 6, 11, 12 and 25 differ from it only by using
                    // secondaryContentColor.
                    AlertDialogs.icon(BackNavigationIcons.backArrow(), "Назад", null,
                        (composer.consume(ColorKey.localColors) as AppColors2).primaryContentColor, composer, 48, 4)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            6 -> {
                val composer = first as UiComposer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    AlertDialogs.icon(BackNavigationIcons.backArrow(), "Назад", null,
                        (composer.consume(ColorKey.localColors) as AppColors2).secondaryContentColor, composer, 48, 4)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            7 -> {
                val composer = first as UiComposer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Title of the photo deletion dialog; case 8 supplies its message and case 9
                    // its icon.
                    Texts.text("Удалить фото?", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            8 -> {
                val composer = first as UiComposer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    Texts.text("Фото исчезнет из портфолио и у клиентов.", null, 0L, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            9 -> {
                val composer = first as UiComposer
                val changed = second as Int
                // The operands of the bitwise and are swapped compared with the other cases, which
                // yields the same lowest bit.
                if (composer.shouldExecute(1 and changed, (changed and 3) != 2)) {
                    // The shared static field is read first; the vector is built only while it is
                    // still null, and the result is stored back at the end so later invocations
                    // reuse that instance.
                    var icon = androidx.work.impl.y_2.d
                    if (icon == null) {
                        // The builder is named Outlined.Delete and given a 24 by 24 size and
                        // viewport, which the path coordinates below are expressed in.
                        val builder = ImageVectorBuilder("Outlined.Delete", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = VectorDefaults.defaultFillType
                        val fill = SolidBrush(ColorConstants.black)
                        // The calls below append the outline in order, so reordering them changes
                        // the drawn shape.
                        val path = androidx.fragment.app.r_2(2)
                        path.n(16.0f, 9.0f)
                        path.v(10.0f)
                        path.j(8.0f)
                        path.u(9.0f)
                        path.k(8.0f)
                        path.o(-1.5f, -6.0f)
                        path.k(-5.0f)
                        path.m(-1.0f, 1.0f)
                        path.j(5.0f)
                        path.v(2.0f)
                        path.k(14.0f)
                        path.u(4.0f)
                        path.k(-3.5f)
                        path.m(-1.0f, -1.0f)
                        path.f()
                        path.n(18.0f, 7.0f)
                        path.j(6.0f)
                        path.v(12.0f)
                        path.h(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.k(8.0f)
                        path.h(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.u(7.0f)
                        path.f()
                        // Only a solid black fill brush is attached to the path.
                        ImageVectorBuilder.addPath(builder, path.a, fill)
                        icon = builder.build()
                        androidx.work.impl.y_2.d = icon
                    }
                    // Unlike the back arrows, this icon gets a size modifier built with 18, and
                    // its color is destructiveColor.
                    AlertDialogs.icon(icon, "Удалить фото",
                        androidx.compose.foundation.layout.h2_2.l(ModifierCompanion.empty, 18),
                        (composer.consume(ColorKey.localColors) as AppColors2).destructiveColor, composer, 432, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            10 -> {
                val composer = first as UiComposer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Title for reporting a review, emitted with the same default arguments as the
                    // other text cases.
                    Texts.text("Пожаловаться на отзыв?", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            11 -> {
                val composer = first as UiComposer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    AlertDialogs.icon(BackNavigationIcons.backArrow(), "Назад", null,
                        (composer.consume(ColorKey.localColors) as AppColors2).secondaryContentColor, composer, 48, 4)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            12 -> {
                val composer = first as UiComposer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    AlertDialogs.icon(BackNavigationIcons.backArrow(), "Назад", null,
                        (composer.consume(ColorKey.localColors) as AppColors2).secondaryContentColor, composer, 48, 4)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            13 -> {
                val composer = first as UiComposer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val modifierCompanion = ModifierCompanion.empty
                    val rowModifier = androidx.compose.foundation.layout.j.s(
                        androidx.compose.foundation.layout.h2_2.c(modifierCompanion, 1.0f), 12)
                    // Children of the row are aligned with UiAlignment.centerVertically.
                    val rowMeasurePolicy = androidx.compose.foundation.layout.b2_2.a(
                        androidx.compose.foundation.layout.i_2.a, UiAlignment.centerVertically, composer, 48)
                    // The key hash and the local map are captured before the node is emitted, so
                    // the node records the values in effect at this position.
                    val hashCode = composer.currentCompositeKeyHash().hashCode()
                    val localMap = composer.currentCompositionLocalMap()
                    val materializedModifier = NavHostKt.drawContentLayer(composer, rowModifier)
                    val nodeFactory = NodeSetters.constructor
                    // A missing applier is reported through invalidApplier, and the throw after it
                    // ensures this branch never continues even if that call returns.
                    if (composer.applier() == null) {
                        ComposerHelpers.invalidApplier()
                        throw NullPointerException()
                    }
                    // Emit the row's layout node, reusing an existing one when not inserting
                    composer.startReusableNode()
                    // On insertion a fresh node is created from nodeFactory; otherwise the node
                    // already in this slot is reused and only its properties are refreshed below.
                    if (composer.isInserting()) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposerHelpers.updateNode(composer, rowMeasurePolicy, NodeSetters.setMeasurePolicy)
                    ComposerHelpers.updateNode(composer, localMap, NodeSetters.setLocalMap)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    // The key hash is rewritten only on insertion or when the remembered value
                    // differs from the current hash; otherwise the setter call is skipped.
                    if (composer.isInserting() || composer.rememberedValue() != hashCode) {
                        ColorUtils.updateCompositeKeyHash(hashCode, composer, hashCode, setKeyHash)
                    }
                    ComposerHelpers.updateNode(composer, materializedModifier, NodeSetters.setModifier)
                    // Children follow in emission order inside the row: the hint icon first, then
                    // the caption text.
                    val hintIcon = HintIcons.hint()
                    val colorsKey = ColorKey.localColors
                    // Colors and typography are consumed after the node has started, so both
                    // children use the locals current at this point.
                    val mutedColor = (composer.consume(colorsKey) as AppColors2).mutedContentColor
                    AlertDialogs.icon(hintIcon, null,
                        androidx.compose.foundation.layout.h2_2.l(modifierCompanion, 18), mutedColor, composer, 432, 0)
                    Texts.text("Если выключить видимость, новые клиенты не увидят профиль. Старые записи сохранятся.",
                        androidx.compose.foundation.layout.j.v(modifierCompanion, 8, 0.0f, 0.0f, 0.0f, 14),
                        (composer.consume(colorsKey) as AppColors2).mutedContentColor, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, (composer.consume(LocalAppColors.localTypography) as AppColors).captionStyle,
                        composer, 54, 0, 131064)
                    // Closes the node opened by startReusableNode; it has to run after both
                    // children so that they attach to this row.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            14 -> {
                val composer = first as UiComposer
                // The flags argument is only cast, which still fails for a non-Int value, and the
                // callee receives updateChangedFlags(1) instead of the caller's flags.
                second as Int
                // Cases 14 to 19 delegate whole screens to composables in this package: sync queue
                // content, top bar and empty state, outbox content and top bar, and master
                // content.
                SyncScreens.syncQueueContent(ComposerHelpers.updateChangedFlags(1), composer)
                return Unit
            }
            15 -> {
                val composer = first as UiComposer
                second as Int
                SyncScreens.syncQueueTopBar(ComposerHelpers.updateChangedFlags(1), composer)
                return Unit
            }
            16 -> {
                val composer = first as UiComposer
                second as Int
                SyncScreens.syncQueueEmpty(ComposerHelpers.updateChangedFlags(1), composer)
                return Unit
            }
            17 -> {
                val composer = first as UiComposer
                second as Int
                OutboxComposables.outboxContent(ComposerHelpers.updateChangedFlags(1), composer)
                return Unit
            }
            18 -> {
                val composer = first as UiComposer
                second as Int
                OutboxComposables.outboxTopBar(ComposerHelpers.updateChangedFlags(1), composer)
                return Unit
            }
            19 -> {
                val composer = first as UiComposer
                second as Int
                MasterScreens.masterContent(ComposerHelpers.updateChangedFlags(1), composer)
                return Unit
            }
            20 -> {
                // Offset that centers content of the given size
                val size = first as Int
                val layoutDirection = second as LayoutDirectionArg
                // With the zero terms removed this is size / 2 rounded: size 101 gives 1 * 50.5,
                // which Math.round turns into 51, and size 100 gives 50; the layout direction does
                // not change the result.
                round = Math.round((1 + 0.0f) * ((size - 0) / 2.0f))
            }
            21 -> {
                // Offset that places content at the start edge for the given layout direction
                val size = first as Int
                // For a non-Ltr direction the factor is -1.0f * -1 = 1, so the result is 2 * size
                // / 2 = size; for Ltr it is bias = -1, giving 0 * size / 2 = 0. With size 100 that
                // yields 100 for non-Ltr and 0 for Ltr.
                round = Math.round(
                    (1 + if ((second as LayoutDirectionArg) != LayoutDirectionArg.Ltr) -1.0f * -1 else bias) *
                        (size / 2.0f))
            }
            22 -> {
                val composer = first as UiComposer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Cases 22 and 28 emit the same label.
                    Texts.text("Название", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            23 -> {
                val composer = first as UiComposer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Cases 23 and 26 pair with 24 and 27: the add buttons use
                    // secondaryContentColor, while the delete buttons use AppIcons.removeIcon and
                    // destructiveColor.
                    AlertDialogs.icon(androidx.work.impl.y_2.R(), "Добавить перерыв", null,
                        (composer.consume(ColorKey.localColors) as AppColors2).secondaryContentColor, composer, 48, 4)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            24 -> {
                val composer = first as UiComposer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    AlertDialogs.icon(AppIcons.removeIcon(), "Удалить перерыв", null,
                        (composer.consume(ColorKey.localColors) as AppColors2).destructiveColor, composer, 48, 4)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            25 -> {
                val composer = first as UiComposer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    AlertDialogs.icon(BackNavigationIcons.backArrow(), "Назад", null,
                        (composer.consume(ColorKey.localColors) as AppColors2).secondaryContentColor, composer, 48, 4)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            26 -> {
                val composer = first as UiComposer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    AlertDialogs.icon(androidx.work.impl.y_2.R(), "Добавить выходные", null,
                        (composer.consume(ColorKey.localColors) as AppColors2).secondaryContentColor, composer, 48, 4)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            27 -> {
                val composer = first as UiComposer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    AlertDialogs.icon(AppIcons.removeIcon(), "Удалить выходные", null,
                        (composer.consume(ColorKey.localColors) as AppColors2).destructiveColor, composer, 48, 4)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            28 -> {
                val composer = first as UiComposer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    Texts.text("Название", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer = first as UiComposer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Same lazy pattern as case 9, except that the vector is kept in
                    // IconCache.remove.
                    var icon = IconCache.remove
                    if (icon == null) {
                        val builder = ImageVectorBuilder("Outlined.Remove", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = VectorDefaults.defaultFillType
                        val fill = SolidBrush(ColorConstants.black)
                        // Going by the command types, the nodes trace a closed rectangle: start at
                        // (19, 13), a line to x = 5, 2 units to y = 11, 14 units right to x = 19,
                        // then 2 units back to y = 13. That gives a bar 14 wide and 2 tall,
                        // centered on x = 12 in the 24-unit viewport.
                        val nodes = ArrayList<Any>(32)
                        nodes.add(MoveToCommand(19.0f, 13.0f))
                        nodes.add(PathNodeHorizontalLineTo(5.0f))
                        nodes.add(PathNodeRelativeVerticalLineTo(-2.0f))
                        nodes.add(PathNodeRelativeHorizontalLineTo(14.0f))
                        nodes.add(PathNodeRelativeVerticalLineTo(2.0f))
                        nodes.add(CloseCommand.close)
                        ImageVectorBuilder.addPath(builder, nodes, fill)
                        icon = builder.build()
                        IconCache.remove = icon
                    }
                    // Here the color is passed as 0L rather than read from the colors local, and
                    // the last two integer arguments differ from the other icon calls.
                    AlertDialogs.icon(icon, "Меньше дней", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
        // Reached only from cases 20 and 21; the Int is boxed because invoke returns Any?.
        return round
    }
}

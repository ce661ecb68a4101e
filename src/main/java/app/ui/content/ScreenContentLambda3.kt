/*
 * Draws one of many screen sections from a single two-argument composable function, choosing the
 * section by `selector` and reading its inputs from the three captured values. Most branches cast
 * the captures and pass them straight to a screen-level composable. Branches 2, 4, 8, 16, 21, 22,
 * 23 and 25 build their UI inline. These inline branches share one pattern: a skip check on the
 * changed flags, callbacks cached in composer slots and rebuilt only when their inputs change, and
 * balanced start/end calls for groups and layout nodes. Each selector expects specific capture
 * types, so creating the lambda with mismatched captures fails with a ClassCastException when it
 * is invoked.
 */
package app.ui.content

import androidx.compose.foundation.layout.LayoutWeightElement
import com.fenveza.core.model.AccountRole
import com.fenveza.core.model.MasterPortfolioItem
import com.fenveza.core.model.MasterScheduleDay
import com.fenveza.core.model.Review
import com.fenveza.core.model.ReviewReportReason
import material.Buttons
import material.PanelState
import material.RadioButtons
import material.Texts
import material.TypeScale
import material.TypeScaleLocal

/**
 * Composable lambda shared by several screens: [selector] picks the section to draw,
 * [capture1]..[capture3] hold the values the lambda was created with.
 */
class ScreenContentLambda3(
    val capture1: Any?,
    val capture2: Any?,
    val capture3: Any?,
    val selector: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Drops the fourth argument and takes the selector from the fifth; for example (a, b, c, 0, 4)
     * builds the same object as (a, b, c, 4), which draws the review-report section.
     */
    constructor(capture1: Any?, capture2: Any?, capture3: Any?, ignored: Int, selector: Int) :
        this(capture1, capture2, capture3, selector)

    /**
     * `composer` must always be a runtime.GroupComposer. The branches that build UI inline also
     * require `changed` to be an Int. Every branch returns Unit, so the `Any?` result carries no
     * data. A selector outside 0..28 falls through to the inbox branch at the end.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // These shared values are read once per call: `modifierRoot` is the base modifier for the
        // inline layouts, `columnAlignment` feeds each column measure policy, and `empty` is the
        // marker compared by identity against `rememberedValue()` to detect a slot that has not
        // been filled yet.
        val modifierRoot = ui.Modifiers.EMPTY
        val columnAlignment = ui.Alignments.COLUMN_ALIGNMENT
        val empty = runtime.Slots.EMPTY
        when (selector) {
            0 -> {
                // Selector 0 casts the three captures to master state, actions and modifier and
                // forwards them. A capture of the wrong type throws here, before any composer
                // call.
                val state = capture1 as MasterState
                val actions = capture2 as MasterActions
                val modifier = capture3 as ui.UiModifier
                val composerImpl = composer as runtime.GroupComposer
                // Like the other forwarding branches, this one computes its flags with
                // `updateFlags` on each call rather than passing `changed` through. Each call site
                // uses its own fixed argument (1 here).
                MasterScreens.MasterContent(state, actions, modifier, composerImpl, runtime.ComposeSupport.updateFlags(1))
                return Unit
            }

            1 -> {
                // Selector 1 forwards two strings and a modifier. It passes 49 to `updateFlags`
                // instead of the 1 used by most forwarding branches.
                val title = capture1 as String
                val subtitle = capture2 as String
                val modifier = capture3 as ui.UiModifier
                val composerImpl = composer as runtime.GroupComposer
                MasterScreens.InfoBlock(title, subtitle, modifier, composerImpl, runtime.ComposeSupport.updateFlags(49))
                return Unit
            }

            2 -> {
                // Selector 2 draws one portfolio button. `state` is not compared for changes; it
                // is only handed to the click callback when that callback is built.
                val onItemClick = capture1 as Function1<*, *>
                val item = capture2 as MasterPortfolioItem
                val state = capture3 as runtime.ValueState<*>
                val composerImpl = composer as runtime.GroupComposer
                val changedFlags = changed as Int
                // The skip decision: when `changedFlags and 3` equals 2, `shouldExecute` is told
                // no input changed, so the composer may skip. For example, changedFlags 2 gives 2
                // and may skip, while 3 gives 3 and always runs the body.
                if (composerImpl.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // `or` on Booleans evaluates both sides, so `changed(item)` still runs when
                    // `changedInstance(onItemClick)` already reports a change.
                    val inputsChanged = composerImpl.changedInstance(onItemClick) or composerImpl.changed(item)
                    var onClick = composerImpl.rememberedValue()
                    // The callback is rebuilt only when an input changed or the slot still holds
                    // the empty marker. On the first composition the slot is empty, so a callback
                    // is created. On later passes with the same click handler and item, the cached
                    // instance is reused, and the button sees the same onClick object.
                    if (inputsChanged || onClick === empty) {
                        onClick = ClickCallback(onItemClick, item, state, 0)
                        composerImpl.updateRememberedValue(onClick)
                    }
                    // The button receives the cached callback and `MasterLambdas.portfolioButton`
                    // as its content. The remaining nulls and falses, plus the two trailing
                    // integers, are fixed at this call site.
                    Buttons.textButton(
                        onClick as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        MasterLambdas.portfolioButton,
                        composerImpl,
                        805306368,
                        510
                    )
                } else {
                    // When skipping, the composer jumps past this group and keeps what it emitted
                    // before; no callback is rebuilt and no button is emitted.
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            3 -> {
                // Selector 3 forwards portfolio state, a click handler and a modifier. The handler
                // is passed through unchanged rather than cached here.
                val state = capture1 as PortfolioState
                val onClick = capture2 as () -> Unit
                val modifier = capture3 as ui.UiModifier
                val composerImpl = composer as runtime.GroupComposer
                PortfolioScreens.PortfolioContent(state, onClick, modifier, composerImpl, runtime.ComposeSupport.updateFlags(1))
                return Unit
            }

            4 -> {
                // Selector 4 draws a review-report form: a title, one selectable row per report
                // reason, and an error line when sending failed.
                val review = capture1 as Review
                val reportState = capture2 as ReportState
                val reportActions = capture3 as ReportActions
                val composerImpl = composer as runtime.GroupComposer
                val changedFlags = changed as Int
                if (composerImpl.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // The same 4f value feeds both the column's arrangement and the modifier on
                    // each reason label, so changing it affects both.
                    val itemSpacing = 4f
                    val columnPolicy = androidx.compose.foundation.layout.x_2.a(
                        androidx.compose.foundation.layout.i_2.g(itemSpacing),
                        columnAlignment,
                        composerImpl,
                        6
                    )
                    // Emit the column node: measure policy, locals, key hash and modifier.
                    val keyHash = composerImpl.currentCompositeKeyHash().hashCode()
                    // The composite key hash and current locals are captured before the node
                    // starts, because both are written into the node right after it is created or
                    // reused.
                    val localMap = composerImpl.currentLocalMap()
                    val columnModifier = modifiers.ModifierSupport.materialize(composerImpl, modifierRoot)
                    val nodeFactory = node.NodeUpdaters.CONSTRUCTOR
                    // A layout node can only be emitted with an applier. Without one,
                    // `invalidApplier()` is called and a NullPointerException is thrown, so
                    // nothing below runs.
                    if (composerImpl.applier() == null) {
                        runtime.ComposeSupport.invalidApplier()
                        throw NullPointerException()
                    }
                    // Starts the column node. It must be matched by the `endNode()` after the
                    // error block, and every child below is emitted inside it.
                    composerImpl.startReusableNode()
                    // On first insertion a new node is created from the factory; on recomposition
                    // the existing node at this position is reused.
                    if (composerImpl.inserting()) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    // The node updates run in this order: measure policy, locals, key hash, then
                    // modifier.
                    runtime.ComposeSupport.applyNodeUpdate(composerImpl, columnPolicy, node.NodeUpdaters.SET_MEASURE_POLICY)
                    runtime.ComposeSupport.applyNodeUpdate(composerImpl, localMap, node.NodeUpdaters.SET_LOCALS)
                    val setKeyHash = node.NodeUpdaters.SET_KEY_HASH
                    // The key hash is written only when inserting or when the slot's remembered
                    // value differs. For example, on recomposition with an unchanged hash, the
                    // comparison is false and no update is issued.
                    if (composerImpl.inserting() || composerImpl.rememberedValue() != keyHash) {
                        hashing.KeyHashUpdater.update(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    runtime.ComposeSupport.applyNodeUpdate(composerImpl, columnModifier, node.NodeUpdaters.SET_MODIFIER)
                    val dateFormat = ReviewFormats.dateFormat
                    // The author name is trimmed before the blank check, so a name of only spaces
                    // trims to length 0 and the title uses the fixed fallback word instead.
                    val authorName = review.authorName.trim()
                    val title = "Отзыв " + (if (authorName.length == 0) "Клиент" else authorName)
                    // Both the text style and the colour are read from composition locals, so they
                    // follow whatever `TypeScaleLocal` and `PaletteLocal` provide above this
                    // lambda.
                    val titleStyle = (composerImpl.consume(TypeScaleLocal.CURRENT) as TypeScale).bodyStyle
                    Texts.text(
                        title,
                        null,
                        (composerImpl.consume(material.PaletteLocal.CURRENT) as material.Palette).secondaryColor,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        titleStyle,
                        composerImpl,
                        0,
                        0,
                        131066
                    )
                    // The loop runs inside a replace group with a fixed key, closed right after
                    // the loop. This gives the variable number of rows their own group.
                    composerImpl.startReplaceGroup(-1654845147)
                    for (reason in ReportReasons.all) {
                        // Each row gets a fresh base modifier from `modifierRoot` and 1.0f, so no
                        // row's modifier carries another row's click handler.
                        val rowBase = androidx.compose.foundation.layout.h2_2.c(modifierRoot, 1.0f)
                        // While a report is being sent, `enabled` is false, which disables both
                        // the row's click handler and the radio button below.
                        val enabled = !reportState.isSending
                        // The select callback depends on the actions instance and the reason's
                        // ordinal. A new ordinal at the same slot, or new actions, rebuilds it.
                        val selectChanged = composerImpl.changedInstance(reportActions) or composerImpl.changedInt(reason.ordinal)
                        var onSelect = composerImpl.rememberedValue()
                        if (selectChanged || onSelect === empty) {
                            // The cached callback binds the actions and this reason, with 4 as its
                            // first argument. Clicking anywhere on the row goes through this
                            // callback.
                            onSelect = callbacks.BoundCallback(4, reportActions, reason)
                            composerImpl.updateRememberedValue(onSelect)
                        }
                        // The row modifier combines the base, the `enabled` flag and the select
                        // callback, so disabling happens on the row rather than only on the radio.
                        val rowModifier = androidx.compose.foundation.a_2.e(rowBase, enabled, null, onSelect as () -> Unit, 14)
                        val rowPolicy = androidx.compose.foundation.layout.b2_2.a(
                            androidx.compose.foundation.layout.i_2.a,
                            ui.Alignments.ROW_ALIGNMENT,
                            composerImpl,
                            48
                        )
                        // Emit the row node for this reason.
                        val rowKeyHash = composerImpl.currentCompositeKeyHash().hashCode()
                        val rowLocalMap = composerImpl.currentLocalMap()
                        val rowNodeModifier = modifiers.ModifierSupport.materialize(composerImpl, rowModifier)
                        val rowNodeFactory = node.NodeUpdaters.CONSTRUCTOR
                        // As with the column, emitting a row without an applier calls
                        // `invalidApplier()` and throws, which ends the whole section mid-loop.
                        if (composerImpl.applier() == null) {
                            runtime.ComposeSupport.invalidApplier()
                            throw NullPointerException()
                        }
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting()) {
                            composerImpl.createNode(rowNodeFactory)
                        } else {
                            composerImpl.useNode()
                        }
                        runtime.ComposeSupport.applyNodeUpdate(composerImpl, rowPolicy, node.NodeUpdaters.SET_MEASURE_POLICY)
                        runtime.ComposeSupport.applyNodeUpdate(composerImpl, rowLocalMap, node.NodeUpdaters.SET_LOCALS)
                        val setRowKeyHash = node.NodeUpdaters.SET_KEY_HASH
                        // The row key hash is compared against the slot value the same way as the
                        // column's, so an unchanged hash on recomposition skips the write.
                        if (composerImpl.inserting() || composerImpl.rememberedValue() != rowKeyHash) {
                            hashing.KeyHashUpdater.update(rowKeyHash, composerImpl, rowKeyHash, setRowKeyHash)
                        }
                        runtime.ComposeSupport.applyNodeUpdate(composerImpl, rowNodeModifier, node.NodeUpdaters.SET_MODIFIER)
                        // The radio is selected only when `selectedReason` equals this reason.
                        // When no reason is selected yet, every radio in the list is drawn
                        // unselected.
                        RadioButtons.radio(
                            reportState.selectedReason == reason,
                            null,
                            null,
                            !reportState.isSending,
                            null,
                            composerImpl,
                            48,
                            52
                        )
                        // The `when` is an expression with no else branch, so Kotlin requires it
                        // to cover every ReviewReportReason constant. Adding a constant to the
                        // enum fails compilation here until a label is given.
                        val reasonLabel: String = when (reason) {
                            ReviewReportReason.SPAM -> "Спам или реклама"
                            ReviewReportReason.ABUSE -> "Оскорбления или угрозы"
                            ReviewReportReason.PERSONAL_DATA -> "Личные данные"
                            ReviewReportReason.NOT_A_CLIENT -> "Автор не был клиентом"
                        }
                        // The label uses the caption-like `labelStyle` from the type scale and
                        // passes the 4f value in its modifier, next to the radio inside the same
                        // row node.
                        Texts.text(
                            reasonLabel,
                            androidx.compose.foundation.layout.j.v(modifierRoot, itemSpacing, 0.0f, 0.0f, 0.0f, 14),
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            (composerImpl.consume(TypeScaleLocal.CURRENT) as TypeScale).labelStyle,
                            composerImpl,
                            48,
                            0,
                            131068
                        )
                        // Closes the row node started for this reason. Each loop pass opens and
                        // closes exactly one row.
                        composerImpl.endNode()
                    }
                    composerImpl.endReplaceGroup()
                    // Both branches open a replace group, each with its own key, and share the
                    // single `endReplaceGroup()` after the if/else. This keeps starts and ends
                    // balanced, whether or not an error is shown.
                    if (reportState.error != null) {
                        composerImpl.startReplaceGroup(240442870)
                        // Reading the error into a local val lets the `is` checks smart-cast it,
                        // so `error.code` is usable inside the ConflictError branch.
                        val error = reportState.error
                        // The checks run in order and the first match wins. For example, a
                        // ConflictError with code "already_reported" gets the already-sent
                        // message, any other ConflictError gets the stale-review message, and an
                        // error matching none of the cases gets the generic retry message.
                        val message: String = if (error is errors.ConflictError) {
                            if (error.code == "already_reported") "Жалоба на этот отзыв уже отправлена." else "Не удалось отправить жалобу: отзыв изменился. Обновите список."
                        } else if (error == errors.NetworkError || error == app.britera.state.OfflineError) {
                            "Нет связи. Проверьте подключение и повторите."
                        } else if (error == errors.SessionExpired) {
                            "Сессия истекла. Войдите снова."
                        } else if (error == errors.NotFound) {
                            "Отзыв больше не найден."
                        } else if (error is errors.RateLimited) {
                            "Слишком много попыток. Попробуйте позже."
                        } else {
                            "Не удалось отправить жалобу. Попробуйте ещё раз."
                        }

                        // The error line uses the body style and the palette's `errorColor`, which
                        // sets it apart from the title drawn above it in `secondaryColor`.
                        val errorStyle = (composerImpl.consume(TypeScaleLocal.CURRENT) as TypeScale).bodyStyle
                        Texts.text(
                            message,
                            null,
                            (composerImpl.consume(material.PaletteLocal.CURRENT) as material.Palette).errorColor,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            errorStyle,
                            composerImpl,
                            0,
                            0,
                            131066
                        )
                    } else {
                        // With no error, an empty group is still started so that the shared
                        // `endReplaceGroup()` below has a matching start.
                        composerImpl.startReplaceGroup(235631298)
                    }
                    composerImpl.endReplaceGroup()
                    // Closes the column node. It has to come after the loop's group and the error
                    // group have both been closed.
                    composerImpl.endNode()
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            5 -> {
                // Selector 5 forwards schedule state, actions and modifier. The actions type comes
                // from a different package than the state.
                val state = capture1 as schedule.ScheduleState
                val actions = capture2 as app.work.ui.ScheduleActions
                val modifier = capture3 as ui.UiModifier
                val composerImpl = composer as runtime.GroupComposer
                app.schedule.ScheduleScreens.ScheduleContent(state, actions, modifier, composerImpl, runtime.ComposeSupport.updateFlags(1))
                return Unit
            }

            6 -> {
                // Selector 6 forwards a title, a click handler and a nested content lambda to a
                // clickable section. The content is passed on without being invoked here.
                val title = capture1 as String
                val onClick = capture2 as () -> Unit
                val content = capture3 as Function2<*, *, *>
                val composerImpl = composer as runtime.GroupComposer
                schedule.ScheduleParts.ClickableSection(title, onClick, content, composerImpl, runtime.ComposeSupport.updateFlags(1))
                return Unit
            }

            7 -> {
                // Selector 7 draws a titled value row with a click handler and uses flag argument
                // 55.
                val title = capture1 as String
                val value = capture2 as String
                val onClick = capture3 as () -> Unit
                val composerImpl = composer as runtime.GroupComposer
                schedule.ScheduleParts.ValueRow(title, value, onClick, composerImpl, runtime.ComposeSupport.updateFlags(55))
                return Unit
            }

            8 -> {
                // Selector 8 draws a confirm button for a panel. The callback it builds closes
                // over the panel state, the result handler and the dismiss handler.
                val panelState = capture1 as PanelState
                val onResult = capture2 as Function1<*, *>
                val onDismiss = capture3 as () -> Unit
                val composerImpl = composer as runtime.GroupComposer
                val changedFlags = changed as Int
                if (composerImpl.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // All three inputs are compared by instance, and `or` evaluates every check. A
                    // new instance of any one of them rebuilds the callback.
                    val inputsChanged = composerImpl.changedInstance(panelState) or
                        composerImpl.changedInstance(onResult) or
                        composerImpl.changedInstance(onDismiss)
                    var onClick = composerImpl.rememberedValue()
                    if (inputsChanged || onClick === empty) {
                        // This ClickCallback constructor takes the panel state, the dismiss
                        // handler and the result handler, in a different order from the three
                        // captures.
                        onClick = ClickCallback(panelState, onDismiss, onResult)
                        composerImpl.updateRememberedValue(onClick)
                    }
                    Buttons.textButton(
                        onClick as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        schedule.ScheduleLambdas.confirmLabel,
                        composerImpl,
                        805306368,
                        510
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            9 -> {
                // Selector 9 forwards the current text, a click handler and a change handler to
                // the schedule input field, with flag argument 49.
                val value = capture1 as String
                val onClick = capture2 as () -> Unit
                val onValueChange = capture3 as Function1<*, *>
                val composerImpl = composer as runtime.GroupComposer
                schedule.ScheduleInputs.InputField(value, onClick, onValueChange, composerImpl, runtime.ComposeSupport.updateFlags(49))
                return Unit
            }

            10 -> {
                // Selector 10 forwards one schedule day with a primary and a secondary click
                // handler.
                val day = capture1 as MasterScheduleDay
                val onClick = capture2 as () -> Unit
                val onSecondaryClick = capture3 as () -> Unit
                val composerImpl = composer as runtime.GroupComposer
                schedule.DayScreens.DayRow(day, onClick, onSecondaryClick, composerImpl, runtime.ComposeSupport.updateFlags(1))
                return Unit
            }

            11 -> {
                // Selector 11 forwards day state, actions and modifier to the day screen.
                val state = capture1 as schedule.DayState
                val actions = capture2 as schedule.DayActions
                val modifier = capture3 as ui.UiModifier
                val composerImpl = composer as runtime.GroupComposer
                schedule.DayScreens.DayContent(state, actions, modifier, composerImpl, runtime.ComposeSupport.updateFlags(1))
                return Unit
            }

            12 -> {
                // Selector 12 forwards hours state, actions and modifier to the hours screen.
                val state = capture1 as schedule.HoursState
                val actions = capture2 as schedule.HoursActions
                val modifier = capture3 as ui.UiModifier
                val composerImpl = composer as runtime.GroupComposer
                schedule.HoursScreens.HoursContent(state, actions, modifier, composerImpl, runtime.ComposeSupport.updateFlags(1))
                return Unit
            }

            13 -> {
                // Selector 13 forwards order state, actions and modifier to the order screen.
                val state = capture1 as orders.OrderState
                val actions = capture2 as orders.OrderActions
                val modifier = capture3 as ui.UiModifier
                val composerImpl = composer as runtime.GroupComposer
                orders.OrderScreens.OrderContent(state, actions, modifier, composerImpl, runtime.ComposeSupport.updateFlags(1))
                return Unit
            }

            14 -> {
                // Selector 14 forwards order state with two click handlers to the order buttons,
                // with flag argument 9.
                val state = capture1 as orders.OrderState
                val onPrimaryClick = capture2 as () -> Unit
                val onSecondaryClick = capture3 as () -> Unit
                val composerImpl = composer as runtime.GroupComposer
                orders.OrderScreens.OrderButtons(state, onPrimaryClick, onSecondaryClick, composerImpl, runtime.ComposeSupport.updateFlags(9))
                return Unit
            }

            15 -> {
                // Selector 15 passes a LayoutWeightElement where the other order branches pass a
                // plain modifier, with flag argument 9.
                val state = capture1 as orders.OrderState
                val actions = capture2 as orders.OrderActions
                val weight = capture3 as LayoutWeightElement
                val composerImpl = composer as runtime.GroupComposer
                orders.OrderScreens.OrderSummary(state, actions, weight, composerImpl, runtime.ComposeSupport.updateFlags(9))
                return Unit
            }

            16 -> {
                // Selector 16 draws the filter panel, whose expanded state lives in the captured
                // ValueState.
                val filterState = capture1 as orders.FilterState
                val filterActions = capture2 as orders.FilterActions
                val expandedState = capture3 as runtime.ValueState<*>
                val composerImpl = composer as runtime.GroupComposer
                val changedFlags = changed as Int
                if (composerImpl.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // `expanded` is read from the state during composition, so the panel gets the
                    // value current at this pass.
                    val expanded = expandedState.value as Boolean
                    var onExpandedChange = composerImpl.rememberedValue()
                    // No inputs are compared here: the setter is built only when the slot is
                    // empty, so it stays bound to the `expandedState` captured on the first
                    // composition.
                    if (onExpandedChange === empty) {
                        onExpandedChange = orders.StateSetter(expandedState, 0)
                        composerImpl.updateRememberedValue(onExpandedChange)
                    }
                    // The panel receives the Boolean value together with the setter, so toggling
                    // goes through the captured state rather than the filter actions.
                    orders.FilterScreens.FilterPanel(
                        filterState,
                        filterActions,
                        expanded,
                        onExpandedChange as Function1<*, *>,
                        composerImpl,
                        3080
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            17 -> {
                // Selector 17 forwards filter state, actions and modifier to the filter content
                // screen.
                val state = capture1 as orders.FilterState
                val actions = capture2 as orders.FilterActions
                val modifier = capture3 as ui.UiModifier
                val composerImpl = composer as runtime.GroupComposer
                orders.FilterScreens.FilterContent(state, actions, modifier, composerImpl, runtime.ComposeSupport.updateFlags(1))
                return Unit
            }

            18 -> {
                // Selector 18 forwards card state, actions and modifier to the card screen.
                val state = capture1 as orders.CardState
                val actions = capture2 as orders.CardActions
                val modifier = capture3 as ui.UiModifier
                val composerImpl = composer as runtime.GroupComposer
                orders.CardScreens.CardContent(state, actions, modifier, composerImpl, runtime.ComposeSupport.updateFlags(1))
                return Unit
            }

            19 -> {
                // Selector 19 forwards profile state, actions and modifier to the profile screen.
                val state = capture1 as orders.ProfileState
                val actions = capture2 as orders.ProfileActions
                val modifier = capture3 as ui.UiModifier
                val composerImpl = composer as runtime.GroupComposer
                orders.ProfileScreens.ProfileContent(state, actions, modifier, composerImpl, runtime.ComposeSupport.updateFlags(1))
                return Unit
            }

            20 -> {
                // Selector 20 draws one profile menu item from an icon, a label and a click
                // handler.
                val icon = capture1 as icons.IconImage
                val label = capture2 as String
                val onClick = capture3 as () -> Unit
                val composerImpl = composer as runtime.GroupComposer
                orders.ProfileScreens.MenuItem(icon, label, onClick, composerImpl, runtime.ComposeSupport.updateFlags(1))
                return Unit
            }

            21 -> {
                // Selector 21 may draw a role switcher for the current route, based on the role
                // held in `roleState`.
                val route = capture1 as String
                val router = capture2 as routing.Router
                val roleState = capture3 as runtime.ValueState<*>
                val composerImpl = composer as runtime.GroupComposer
                val changedFlags = changed as Int
                if (composerImpl.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // The tab list is computed from the role in `roleState` on each run of this
                    // body. A role change therefore changes which routes show the switcher.
                    val tabs = com.fenveza.app.RoleTabs.tabsFor(roleState.value as AccountRole)
                    // The role switcher is shown only on routes that belong to the current role's tabs.
                    if (tabs.any { it.route == route }) {
                        composerImpl.startReplaceGroup(610382075)
                        // The role is read from the state again for the switcher itself.
                        val role = roleState.value as AccountRole
                        // The callback is rebuilt when `changed(router)` reports a change or the
                        // `roleState` instance differs, because it closes over both.
                        val inputsChanged = composerImpl.changed(router) or composerImpl.changedInstance(roleState)
                        var onRoleChange = composerImpl.rememberedValue()
                        if (inputsChanged || onRoleChange === empty) {
                            // The role-select callback receives the router and the role state, so
                            // picking a role can both update the state and navigate.
                            onRoleChange = com.fenveza.app.RoleSelectCallback(router, roleState)
                            composerImpl.updateRememberedValue(onRoleChange)
                        }
                        com.fenveza.app.RoleTabs.RoleSwitcher(role, route, onRoleChange as Function1<*, *>, composerImpl, 0)
                    } else {
                        // When the route is not one of the role's tabs, an empty group with its
                        // own key is opened so the shared `endReplaceGroup()` stays balanced.
                        composerImpl.startReplaceGroup(601830973)
                    }
                    composerImpl.endReplaceGroup()
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            22 -> {
                // Selector 22 draws a scrollable page: a header with a back action, a gap, the
                // captured content, and a bottom gap.
                val title = capture1 as String
                val onBack = capture2 as () -> Unit
                val content = capture3 as lambdas.ComposableBlock
                val composerImpl = composer as runtime.GroupComposer
                val changedFlags = changed as Int
                if (composerImpl.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // The column modifier is built from the scroll modifier, applied to a
                    // remembered scroll state, then wrapped with a further element. The scroll
                    // state is remembered through the composer, so scroll position survives
                    // recomposition.
                    val scrollModifier = modifiers.ModifierSupport.withElement(
                        androidx.compose.foundation.layout.j.p(
                            modifiers.ScrollModifiers.scroll(
                                androidx.compose.foundation.layout.h2_2.c,
                                modifiers.ScrollModifiers.rememberScroll(composerImpl),
                                14
                            )
                        ),
                        androidx.compose.foundation.layout.s2_2(0)
                    )
                    // The horizontal and vertical spacing values are applied to the scroll
                    // modifier. The vertical value is also reused for the gap between the header
                    // and the content.
                    val horizontalPadding = dimens.Spacing.horizontal
                    val verticalPadding = dimens.Spacing.vertical
                    val paddedModifier = androidx.compose.foundation.layout.j.t(scrollModifier, horizontalPadding, verticalPadding)
                    val columnPolicy = androidx.compose.foundation.layout.x_2.a(
                        androidx.compose.foundation.layout.i_2.c,
                        columnAlignment,
                        composerImpl,
                        0
                    )
                    // Emit the column node: measure policy, locals, key hash and modifier.
                    val keyHash = composerImpl.currentCompositeKeyHash().hashCode()
                    val localMap = composerImpl.currentLocalMap()
                    val columnModifier = modifiers.ModifierSupport.materialize(composerImpl, paddedModifier)
                    val nodeFactory = node.NodeUpdaters.CONSTRUCTOR
                    // The same applier requirement as in the report form applies: a missing
                    // applier calls `invalidApplier()` and throws before the page's node starts.
                    if (composerImpl.applier() == null) {
                        runtime.ComposeSupport.invalidApplier()
                        throw NullPointerException()
                    }
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting()) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    runtime.ComposeSupport.applyNodeUpdate(composerImpl, columnPolicy, node.NodeUpdaters.SET_MEASURE_POLICY)
                    runtime.ComposeSupport.applyNodeUpdate(composerImpl, localMap, node.NodeUpdaters.SET_LOCALS)
                    val setKeyHash = node.NodeUpdaters.SET_KEY_HASH
                    if (composerImpl.inserting() || composerImpl.rememberedValue() != keyHash) {
                        hashing.KeyHashUpdater.update(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    runtime.ComposeSupport.applyNodeUpdate(composerImpl, columnModifier, node.NodeUpdaters.SET_MODIFIER)
                    // The header is emitted first inside the column, so it scrolls together with
                    // the content rather than staying fixed.
                    com.fenveza.feature.auth.AuthScreens.Header(title, onBack, composerImpl, 0)
                    androidx.compose.foundation.layout.j.d(composerImpl, androidx.compose.foundation.layout.h2_2.d(modifierRoot, verticalPadding))
                    // The captured block renders inside the column node with a fixed flag of 6,
                    // between the two gap elements.
                    content.render(androidx.compose.foundation.layout.b0_2.a, composerImpl, 6)
                    // The trailing gap uses `Spacing.bottom`, not the vertical spacing used after
                    // the header.
                    androidx.compose.foundation.layout.j.d(
                        composerImpl,
                        androidx.compose.foundation.layout.h2_2.d(modifierRoot, dimens.Spacing.bottom)
                    )
                    // Closes the page column opened before the header.
                    composerImpl.endNode()
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            23 -> {
                // Selector 23 shows exactly one action button for an approval flow, chosen from
                // the auth state.
                val authState = capture1 as com.fenveza.feature.auth.AuthState
                val model = capture2 as com.fenveza.feature.auth.ApprovalModel
                val onDone = capture3 as () -> Unit
                val composerImpl = composer as runtime.GroupComposer
                val changedFlags = changed as Int
                if (composerImpl.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // Completed or cancelled wins over expired: a state that is both completed and
                    // expired shows the close button, not the expired one.
                    if (!authState.completed && !authState.cancelled) {
                        if (authState.expired) {
                            // Each of the three outcomes uses its own replace-group key and closes
                            // its group before leaving its branch.
                            composerImpl.startReplaceGroup(952267627)
                            // The expired button's callback depends on the model and the done
                            // handler, and is rebuilt when either changes.
                            val inputsChanged = composerImpl.changed(model) or composerImpl.changedInstance(onDone)
                            var onClick = composerImpl.rememberedValue()
                            if (inputsChanged || onClick === empty) {
                                // The bound callback takes 14 as its first argument, plus the
                                // model and the done handler.
                                onClick = callbacks.BoundCallback(14, model, onDone)
                                composerImpl.updateRememberedValue(onClick)
                            }
                            Buttons.textButton(
                                onClick as () -> Unit,
                                null,
                                false,
                                null,
                                null,
                                null,
                                com.fenveza.feature.auth.AuthLambdas.expiredContent,
                                composerImpl,
                                805306368,
                                510
                            )
                            composerImpl.endReplaceGroup()
                        } else {
                            composerImpl.startReplaceGroup(952275519)
                            val modelChanged = composerImpl.changed(model)
                            var onApprove = composerImpl.rememberedValue()
                            if (modelChanged || onApprove === empty) {
                                // A bound reference to `approve` is created only when the model
                                // changes or the slot is empty, so repeated passes reuse the same
                                // function object.
                                onApprove = model::approve
                                composerImpl.updateRememberedValue(onApprove)
                            }
                            // The approve button is the only one here whose enabled flag varies:
                            // it is disabled while `inProgress` is true.
                            Buttons.textButton(
                                onApprove as () -> Unit,
                                null,
                                !authState.inProgress,
                                null,
                                null,
                                null,
                                com.fenveza.feature.auth.AuthLambdas.approveContent,
                                composerImpl,
                                805306368,
                                506
                            )
                            composerImpl.endReplaceGroup()
                        }
                    } else {
                        composerImpl.startReplaceGroup(952263707)
                        val modelChanged = composerImpl.changed(model)
                        var onDismiss = composerImpl.rememberedValue()
                        if (modelChanged || onDismiss === empty) {
                            // Dismiss is also cached as a bound reference to the model. A new
                            // model yields a new reference bound to that model.
                            onDismiss = model::dismiss
                            composerImpl.updateRememberedValue(onDismiss)
                        }
                        Buttons.textButton(
                            onDismiss as () -> Unit,
                            null,
                            false,
                            null,
                            null,
                            null,
                            com.fenveza.feature.auth.AuthLambdas.closeContent,
                            composerImpl,
                            805306368,
                            510
                        )
                        composerImpl.endReplaceGroup()
                    }
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            24 -> {
                // Selector 24 forwards service state, a selection handler and a modifier, with
                // flag argument 385.
                val state = capture1 as services.ServiceState
                val onSelect = capture2 as Function1<*, *>
                val modifier = capture3 as ui.UiModifier
                val composerImpl = composer as runtime.GroupComposer
                services.ServiceScreens.ServiceList(state, onSelect, modifier, composerImpl, runtime.ComposeSupport.updateFlags(385))
                return Unit
            }

            25 -> {
                // Selector 25 draws a two-line text block: a title with a captured text
                // appearance, then a subtitle.
                val title = capture1 as String
                val titleStyle = capture2 as text.TextAppearance
                val subtitle = capture3 as String
                val composerImpl = composer as runtime.GroupComposer
                val changedFlags = changed as Int
                if (composerImpl.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // The column's modifier is built from the base with the values 10f and 12f.
                    // This branch does not use the shared spacing dimensions.
                    val paddedModifier = androidx.compose.foundation.layout.j.t(modifierRoot, 10f, 12f)
                    val columnPolicy = androidx.compose.foundation.layout.x_2.a(
                        androidx.compose.foundation.layout.i_2.c,
                        columnAlignment,
                        composerImpl,
                        0
                    )
                    // Emit the column node: measure policy, locals, key hash and modifier.
                    val keyHash = composerImpl.currentCompositeKeyHash().hashCode()
                    val localMap = composerImpl.currentLocalMap()
                    val columnModifier = modifiers.ModifierSupport.materialize(composerImpl, paddedModifier)
                    val nodeFactory = node.NodeUpdaters.CONSTRUCTOR
                    if (composerImpl.applier() == null) {
                        runtime.ComposeSupport.invalidApplier()
                        throw NullPointerException()
                    }
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting()) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    runtime.ComposeSupport.applyNodeUpdate(composerImpl, columnPolicy, node.NodeUpdaters.SET_MEASURE_POLICY)
                    runtime.ComposeSupport.applyNodeUpdate(composerImpl, localMap, node.NodeUpdaters.SET_LOCALS)
                    val setKeyHash = node.NodeUpdaters.SET_KEY_HASH
                    if (composerImpl.inserting() || composerImpl.rememberedValue() != keyHash) {
                        hashing.KeyHashUpdater.update(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    runtime.ComposeSupport.applyNodeUpdate(composerImpl, columnModifier, node.NodeUpdaters.SET_MODIFIER)
                    val paletteLocal = material.PaletteLocal.CURRENT
                    // The title uses the palette's primary colour, an emphasis font weight and the
                    // captured `titleStyle`. The subtitle below takes its style from the type
                    // scale instead.
                    Texts.text(
                        title,
                        null,
                        (composerImpl.consume(paletteLocal) as material.Palette).primaryColor,
                        0L,
                        font.FontWeights.EMPHASIS,
                        0L,
                        null,
                        0L,
                        2,
                        false,
                        1,
                        0,
                        titleStyle,
                        composerImpl,
                        1572864,
                        28032,
                        102330
                    )
                    // A 4f gap element separates the title from the subtitle.
                    androidx.compose.foundation.layout.j.d(composerImpl, androidx.compose.foundation.layout.h2_2.d(modifierRoot, 4f))
                    // The subtitle is drawn in the palette's secondary colour with the type
                    // scale's caption style, inside the same column node.
                    Texts.text(
                        subtitle,
                        null,
                        (composerImpl.consume(paletteLocal) as material.Palette).secondaryColor,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        1,
                        0,
                        (composerImpl.consume(TypeScaleLocal.CURRENT) as TypeScale).captionStyle,
                        composerImpl,
                        0,
                        24576,
                        114682
                    )
                    composerImpl.endNode()
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            26 -> {
                // Selector 26 forwards a lifecycle owner with event and dispose handlers to the
                // lifecycle effect.
                val owner = capture1 as androidx.lifecycle.x_2
                val onEvent = capture2 as Function1<*, *>
                val onDispose = capture3 as () -> Unit
                val composerImpl = composer as runtime.GroupComposer
                effects.LifecycleEffects.OnLifecycle(owner, onEvent, onDispose, composerImpl, runtime.ComposeSupport.updateFlags(1))
                return Unit
            }

            27 -> {
                // Selector 27 forwards chat state, actions and modifier to the chat screen.
                val state = capture1 as chats.ChatState
                val actions = capture2 as chats.ChatActions
                val modifier = capture3 as ui.UiModifier
                val composerImpl = composer as runtime.GroupComposer
                chats.ChatScreens.ChatContent(state, actions, modifier, composerImpl, runtime.ComposeSupport.updateFlags(1))
                return Unit
            }

            28 -> {
                // Selector 28 forwards thread state, actions and modifier to the thread screen.
                val state = capture1 as chats.ThreadState
                val actions = capture2 as chats.ThreadActions
                val modifier = capture3 as ui.UiModifier
                val composerImpl = composer as runtime.GroupComposer
                chats.ThreadScreens.ThreadContent(state, actions, modifier, composerImpl, runtime.ComposeSupport.updateFlags(1))
                return Unit
            }

            else -> {
                // This fallback runs for every selector other than 0 to 28, including negative
                // ones. An unexpected selector therefore tries to cast its captures to inbox
                // types, and throws if they do not match.
                val state = capture1 as chats.InboxState
                val actions = capture2 as chats.InboxActions
                val modifier = capture3 as ui.UiModifier
                val composerImpl = composer as runtime.GroupComposer
                chats.InboxScreens.InboxContent(state, actions, modifier, composerImpl, runtime.ComposeSupport.updateFlags(1))
                return Unit
            }
        }
    }
}

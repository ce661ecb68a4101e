/*
 * Holds the bodies of several composable screens in one two-argument function object, with the
 * integer which choosing the body to run and the four captured values read differently by each
 * branch. A caller builds an instance with one of the constructors and then invokes it with a
 * composer and a changed-flags value; invoke casts both and dispatches on which. Three branches
 * lay out nodes directly: a header-plus-content column, a statistics card with chart and notes,
 * and a scrollable forced-update screen. The other branches only forward their four values to a
 * single shared composable. Every branch returns Unit.
 */
package app.schedule

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.b2_2
import androidx.compose.foundation.layout.h2_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.layout.j
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.s2_2
import androidx.compose.foundation.layout.x_2

import com.fenveza.core.model.MasterServiceCard
import com.fenveza.core.model.MasterServiceGroup
import com.fenveza.core.model.CyraLor
import com.fenveza.core.model.OtaVersionResponse

import app.booking.ui.AppColors2
import app.booking.ui.AppColors2Key
import app.booking.ui.AppTypography
import app.booking.ui.IconView
import app.booking.ui.LocalAppTypography
import app.booking.ui.Text

import align.TextAlignment
import booking.BookingActions
import catalog.ErrorHolder
import app.ui.dialog.LazyStateHolder
import catalog.PagedList
import catalogui.CatalogScreen
import app.catalog.CatalogUiState
import checks.Preconditions
import dimens.LayoutDimens
import fonts.FontWeights
import app.executors.AppIcons
import lambdas.ContentLambda
import modifiers.ModifierSupport
import modifiers.Scrolling
import node.NodeSetters
import app.work.ui.MasterOfferGroup
import app.work.ui.MasterServicesActions
import app.work.ui.OfferComposables
import app.ota.verify.AppVersion
import app.ota.verify.UpdateState
import outline.Outlines
import runtime.ComposeRuntime
import runtime.UiComposer
import app.cyralor.CyraLorChartPoint
import app.cyralor.StatsComposables
import stats.StatsFormatter
import stats.StatsPeriod
import text.TextStyleSpec
import ui.Alignments
import ui.ModifierCompanion
import ui.UiModifier
import app.update.ui.UpdateActions
import update.UpdateSections
import update.UpdateStatusViews
import update.UpdateVersions

/**
 * Composable bodies of several screens; [which] selects the body and the four
 * captured values are interpreted accordingly.
 */
class MasterRouteLambda : (Any?, Any?) -> Any? {
    /**
     * Branch selector read by invoke: 0 to 7 each pick a dedicated branch, and any other value,
     * such as 8 or -1, falls through to the catalog frame branch.
     */
    @JvmField
    val which: Int

    /**
     * The four captured values have no fixed meaning; each branch casts them to its own types. For
     * example, first is the title in branch 0, the subtitle in branch 3 and the modifier in branch
     * 5. A value of the wrong type for the chosen branch fails with ClassCastException only when
     * invoke runs, not at construction.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    @JvmField
    val fourth: Any?

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, which: Int) {
        // Stores the values in the same slots they were passed in, so callers must already order
        // them as the target branch reads them.
        this.which = which
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    // The extra int only keeps this signature apart from the five-argument constructor.
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, ignored: Int, which: Int) {
        this.which = which
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Fixes which to 3 and places the chart points in second, the stats in third, the period in
     * fourth and the nullable subtitle in first, matching the casts of branch 3.
     */
    constructor(points: List<CyraLorChartPoint>, stats: CyraLor, period: StatsPeriod, subtitle: String?) {
        which = 3
        second = points
        third = stats
        fourth = period
        first = subtitle
    }

    /**
     * The leading function parameter goes into second, not first. Branches 1, 5 and 6 read their
     * first handler from second, so this slot order is what lines them up.
     */
    constructor(second: () -> Unit, first: Any?, third: Any?, fourth: Any?, ignored: Int, which: Int) {
        this.which = which
        this.second = second
        this.first = first
        this.third = third
        this.fourth = fourth
    }

    /**
     * composerArg is always cast to UiComposer. flagsArg is read as Int only by branches 0, 3 and
     * 7; the forwarding branches ignore it and pass fixed values through updateChangedFlags
     * instead.
     */
    override fun invoke(composerArg: Any?, flagsArg: Any?): Any? {
        when (which) {
            // Title, back handler, actions and content: a column that holds the screen header,
            // then a box that receives the caller's content.
            0 -> {
                val title = first as String
                val onBack = second as () -> Unit
                val actions = third as Function2<*, *, *>
                val content = fourth as ContentLambda
                val composer = composerArg as UiComposer
                val changed = flagsArg as Int
                // The second argument is false only when the low two bits of changed equal 2; for
                // example, changed = 2 gives false and changed = 0 or 3 gives true. When
                // shouldExecute returns false, the else branch calls skipToGroupEnd instead of
                // emitting nodes.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Column: header on top, content box filling the remaining height.
                    val paddedModifier = j.u(h2_2.c, 16f, 0.0f, 2)
                    val columnPolicy = x_2.a(i_2.c, Alignments.start, composer, 0)

                    // The key hash and local map are read before the node is started, so they
                    // describe the current position in the composition. They are written into the
                    // node below.
                    val keyHash = composer.currentCompositeKeyHash().hashCode()
                    val localMap = composer.currentLocalMap()
                    val columnModifier = ModifierSupport.materialize(composer, paddedModifier)
                    val factory = NodeSetters.nodeFactory
                    // Node emission needs an applier; without one, invalidApplier is called before
                    // any node is started.
                    if (composer.applier() == null) {
                        ComposeRuntime.invalidApplier()
                    }
                    // Each startReusableNode must be closed by exactly one endNode later on. A new
                    // node is created only while inserting; otherwise the existing node is reused
                    // and updated through the setters below.
                    composer.startReusableNode()

                    if (composer.isInserting()) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }

                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    ComposeRuntime.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = NodeSetters.setLocalMap
                    ComposeRuntime.set(composer, localMap, setLocalMap)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    // The key hash is written only on first insertion or when it differs from the
                    // remembered value, which avoids a redundant set on every recomposition.
                    if (composer.isInserting() || composer.rememberedValue() != keyHash) {
                        Outlines.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    ComposeRuntime.set(composer, columnModifier, setModifier)
                    // The header is emitted inside the column node before the box, so it sits
                    // above the content.
                    ScreenHeader.render(title, onBack, actions, composer, 0)
                    // The weight is the literal 1.0, so this check passes. A changed weight must
                    // stay greater than zero or Preconditions.fail is reached.
                    if (!(1.0f > 0.0)) {
                        Preconditions.fail("invalid weight; must be greater than zero")
                    }
                    // The weight element with fill = true is what lets the content box take the
                    // column height left over after the header.
                    val weightedModifier =
                        h2_2.c(
                            LayoutWeightElement(1.0f, true),
                            1.0f
                        )
                    // The box node reuses the factory and setters taken from the column above;
                    // only its policy, local map, key hash and modifier are its own.
                    val boxPolicy = o_2.d(Alignments.topStart, false)

                    val boxKeyHash = composer.currentCompositeKeyHash().hashCode()
                    val boxLocalMap = composer.currentLocalMap()
                    val boxModifier = ModifierSupport.materialize(composer, weightedModifier)
                    if (composer.applier() == null) {
                        ComposeRuntime.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.isInserting()) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }

                    ComposeRuntime.set(composer, boxPolicy, setMeasurePolicy)
                    ComposeRuntime.set(composer, boxLocalMap, setLocalMap)
                    if (composer.isInserting() || composer.rememberedValue() != boxKeyHash) {
                        Outlines.updateCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    ComposeRuntime.set(composer, boxModifier, setModifier)
                    // The caller's content is composed as the only child of the box, with flags 0.
                    content.invoke(composer, 0)
                    // The first endNode closes the box and the second closes the column. Their
                    // order mirrors the two startReusableNode calls.
                    composer.endNode()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                // The handlers are passed on in the order second, first, third, fourth, which
                // matches the lambda-first constructor's slot layout.
                val onFirst = second as () -> Unit
                val onSecond = first as () -> Unit
                val onThird = third as () -> Unit
                val onFourth = fourth as () -> Unit
                val composer = composerArg as UiComposer
                (ButtonRow.render(
                    onFirst,
                    onSecond,
                    onThird,
                    onFourth,
                    composer,
                    ComposeRuntime.updateChangedFlags(1)
                ))
                return Unit
            }
            // Forwards the offer group, service group, card and actions to the service card
            // composable, with fixed flags.
            2 -> {
                val offerGroup = first as MasterOfferGroup
                val group = second as MasterServiceGroup
                val card = third as MasterServiceCard
                val servicesActions = fourth as MasterServicesActions
                val composer = composerArg as UiComposer
                (OfferComposables.serviceCard(
                    offerGroup,
                    group,
                    card,
                    servicesActions,
                    composer,
                    ComposeRuntime.updateChangedFlags(9)
                ))
                return Unit
            }
            // Statistics card: a header row with title and optional subtitle, a value chart, and
            // explanatory notes.
            3 -> {
                val points = second as List<CyraLorChartPoint>
                val stats = third as CyraLor
                val period = fourth as StatsPeriod
                val subtitle = first as String?
                val composer = composerArg as UiComposer
                val changed = flagsArg as Int
                // Uses the same skip rule as branch 0: the body is skipped only when shouldExecute
                // returns false.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val base = ModifierCompanion.instance
                    val paddedModifier = j.s(base, 16f)
                    val topArrangement = i_2.c
                    val outerPolicy = x_2.a(topArrangement, Alignments.start, composer, 0)

                    val keyHash = composer.currentCompositeKeyHash().hashCode()
                    val localMap = composer.currentLocalMap()
                    val outerModifier = ModifierSupport.materialize(composer, paddedModifier)
                    val factory = NodeSetters.nodeFactory
                    if (composer.applier() == null) {
                        ComposeRuntime.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.isInserting()) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }

                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    ComposeRuntime.set(composer, outerPolicy, setMeasurePolicy)
                    val setLocalMap = NodeSetters.setLocalMap
                    ComposeRuntime.set(composer, localMap, setLocalMap)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    if (composer.isInserting() || composer.rememberedValue() != keyHash) {
                        Outlines.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    ComposeRuntime.set(composer, outerModifier, setModifier)

                    // Header row: period title and subtitle, followed by a trailing element.
                    val rowPolicy =
                        b2_2.a(i_2.a, Alignments.centerVertically, composer, 48)

                    // The header row is a second node nested inside the outer column, and it uses
                    // the unmodified base modifier.
                    val rowKeyHash = composer.currentCompositeKeyHash().hashCode()
                    val rowLocalMap = composer.currentLocalMap()
                    val rowModifier = ModifierSupport.materialize(composer, base)
                    if (composer.applier() == null) {
                        ComposeRuntime.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.isInserting()) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }

                    ComposeRuntime.set(composer, rowPolicy, setMeasurePolicy)
                    ComposeRuntime.set(composer, rowLocalMap, setLocalMap)
                    if (composer.isInserting() || composer.rememberedValue() != rowKeyHash) {
                        Outlines.updateCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    ComposeRuntime.set(composer, rowModifier, setModifier)
                    // The same literal 1.0 weight check as in branch 0; the weighted inner column
                    // takes the row width left beside the trailing element.
                    if (!(1.0f > 0.0)) {
                        Preconditions.fail("invalid weight; must be greater than zero")
                    }
                    val weight = LayoutWeightElement(1.0f, true)
                    val innerPolicy = x_2.a(topArrangement, Alignments.start, composer, 0)

                    // The inner column stacks the period title over the subtitle. It is the third
                    // open node, and it is closed before the trailing element is emitted.
                    val innerKeyHash = composer.currentCompositeKeyHash().hashCode()
                    val innerLocalMap = composer.currentLocalMap()
                    val innerModifier = ModifierSupport.materialize(composer, weight)
                    if (composer.applier() == null) {
                        ComposeRuntime.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.isInserting()) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }

                    ComposeRuntime.set(composer, innerPolicy, setMeasurePolicy)
                    ComposeRuntime.set(composer, innerLocalMap, setLocalMap)
                    if (composer.isInserting() || composer.rememberedValue() != innerKeyHash) {
                        Outlines.updateCompositeKeyHash(innerKeyHash, composer, innerKeyHash, setKeyHash)
                    }

                    ComposeRuntime.set(composer, innerModifier, setModifier)
                    // The period title uses the primary text colour, the strong font weight and
                    // the title typography from the current locals.
                    Text.render(
                        period.title,
                        null,
                        (composer.consume(AppColors2Key.local) as AppColors2).primaryText,
                        0L,
                        FontWeights.strong,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        (composer.consume(LocalAppTypography.local) as AppTypography).title,
                        composer,
                        1572864,
                        0,
                        131002
                    )

                    // Each branch opens a replace group with its own key, so the composer can tell
                    // whether the subtitle was present last time. A single endReplaceGroup below
                    // closes whichever group was opened.
                    if (subtitle != null) {
                        composer.startReplaceGroup(-863538163)
                        Text.render(
                            subtitle,
                            null,
                            (composer.consume(AppColors2Key.local) as AppColors2).secondaryText,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            (composer.consume(LocalAppTypography.local) as AppTypography).caption,
                            composer,
                            0,
                            0,
                            131066
                        )
                    } else {
                        composer.startReplaceGroup(-873383298)
                    }

                    // Closes the replace group from either branch; this must come before endNode
                    // so that the groups stay nested inside the inner column node.
                    composer.endReplaceGroup()
                    // Closes the inner column, so the trailing element becomes the row's second
                    // child instead of a third line under the subtitle.
                    composer.endNode()
                    StatsComposables.headerTrailing(0, composer)

                    // Closes the header row. The later children are added to the outer column.
                    composer.endNode()
                    j.d(composer, h2_2.d(base, 14f))
                    // Values and labels are split into two parallel lists in point order, so index
                    // i of each describes the same point. An empty points list passes two empty
                    // lists to the chart.
                    val values = points.map { it.value }
                    val labels = points.map { it.label }
                    StatsComposables.valueChart(values, labels, composer, 384)
                    j.d(composer, h2_2.d(base, 10f))
                    // The note reads, in English, "Sum over completed bookings at the price at the
                    // time of booking. Cancellations, refusals and no-shows are not included."
                    Text.render(
                        "Сумма по завершённым записям и цене на момент записи. Отмены, отказы и неявки не входят.",
                        null,
                        (composer.consume(AppColors2Key.local) as AppColors2).secondaryText,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        (composer.consume(LocalAppTypography.local) as AppTypography).caption,
                        composer,
                        0,
                        0,
                        131066
                    )
                    // A zero or negative noShowCount gives null and no line is shown. For example,
                    // 3 yields "Неявок за период: 3 " followed by the word form
                    // StatsFormatter.plural picks for 3 from the three forms given.
                    val noShowCount = stats.noShowCount
                    val noShowText = if (noShowCount <= 0) {
                        null
                    } else {
                        "Неявок за период: " + noShowCount + " " + StatsFormatter.plural(noShowCount, "неявка", "неявки", "неявок")
                    }
                    // This follows the same two-key replace-group pattern as the subtitle, so
                    // adding or removing the no-show line keeps the composer's group structure
                    // consistent.
                    if (noShowText != null) {
                        composer.startReplaceGroup(1898570981)

                        Text.render(
                            noShowText,
                            j.v(
                                base,
                                0.0f,
                                4f,
                                0.0f,
                                0.0f,
                                13
                            ),
                            (composer.consume(AppColors2Key.local) as AppColors2).secondaryText,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            (composer.consume(LocalAppTypography.local) as AppTypography).caption,
                            composer,
                            48,
                            0,
                            131064
                        )
                    } else {
                        composer.startReplaceGroup(1887699684)
                    }
                    composer.endReplaceGroup()
                    // Closes the outer column opened at the start of this branch; three
                    // startReusableNode calls are matched by the endNode calls at 356, 359 and
                    // here.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Forwards label, value, text style and modifier to the labeled value composable, with
            // fixed flags.
            4 -> {
                val label = first as String
                val value = second as String
                val style = third as TextStyleSpec
                val modifier = fourth as UiModifier
                val composer = composerArg as UiComposer
                StatsComposables.labeledValue(label, value, style, modifier, composer, ComposeRuntime.updateChangedFlags(49))
                return Unit
            }
            // onRetry comes from second and the modifier from first, which fits the lambda-first
            // constructor; lazy state and error holder are passed through to the paged list
            // content.
            5 -> {
                val onRetry = second as () -> Unit
                val modifier = first as UiModifier
                val lazyState = third as LazyStateHolder
                val errors = fourth as ErrorHolder
                val composer = composerArg as UiComposer

                (PagedList.content(
                    onRetry,
                    modifier,
                    lazyState,
                    errors,
                    composer,
                    ComposeRuntime.updateChangedFlags(1)
                ))
                return Unit
            }
            // Start and end handlers are plain callbacks, while the two change handlers are
            // one-argument functions whose argument types are not checked by these casts.
            6 -> {
                val onStart = second as () -> Unit
                val onFirstChange = first as Function1<*, *>
                val onSecondChange = third as Function1<*, *>
                val onEnd = fourth as () -> Unit
                val composer = composerArg as UiComposer
                (BookingActions.bookingControls(
                    onStart,
                    onFirstChange,
                    onSecondChange,
                    onEnd,
                    composer,
                    ComposeRuntime.updateChangedFlags(1)
                ))
                return Unit
            }
            // Forced-update screen: the installed version, the server response, the current update
            // state and the available actions fill a single centred, scrollable column.
            7 -> {
                val installedVersion = first as AppVersion
                val response = second as OtaVersionResponse
                val updateState = third as UpdateState
                val updateActions = fourth as UpdateActions

                val composer = composerArg as UiComposer
                val changed = flagsArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The scroll state is obtained through the composer while the modifier chain
                    // is built, before the column node is started.
                    val scrollModifier =
                        j.p(
                            ModifierSupport.withInsets(
                                Scrolling.verticalScroll(
                                    h2_2.c,
                                    Scrolling.rememberScrollState(composer),
                                    14
                                ),
                                s2_2(2)
                            )
                        )
                    // screenHorizontal is used both for the column padding and as the argument of
                    // the spacer calls between changelog, status and actions below.
                    val horizontalPadding = LayoutDimens.screenHorizontal
                    val paddedModifier = j.t(scrollModifier, horizontalPadding, LayoutDimens.screenVertical)
                    // The column uses centerHorizontally alignment, so the icon and the
                    // centre-aligned texts line up on one axis.
                    val columnPolicy = x_2.a(i_2.e, Alignments.centerHorizontally, composer, 54)

                    val keyHash = composer.currentCompositeKeyHash().hashCode()
                    val localMap = composer.currentLocalMap()
                    val columnModifier = ModifierSupport.materialize(composer, paddedModifier)
                    val factory = NodeSetters.nodeFactory
                    if (composer.applier() == null) {
                        ComposeRuntime.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.isInserting()) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }

                    ComposeRuntime.set(composer, columnPolicy, NodeSetters.setMeasurePolicy)
                    ComposeRuntime.set(composer, localMap, NodeSetters.setLocalMap)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    if (composer.isInserting() || composer.rememberedValue() != keyHash) {
                        Outlines.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeRuntime.set(composer, columnModifier, NodeSetters.setModifier)
                    val base = ModifierCompanion.instance
                    // The update icon is drawn with the accent colour from the current colour
                    // locals.
                    IconView.render(
                        AppIcons.updateIcon(),
                        null,
                        h2_2.l(base, 64f),
                        (composer.consume(AppColors2Key.local) as AppColors2).accent,
                        composer,
                        432,
                        0
                    )

                    val mediumSpacing = LayoutDimens.spacingMedium
                    j.d(composer, h2_2.d(base, mediumSpacing))
                    // The headline reads "An app update is needed" in English.
                    Text.render(
                        "Нужно обновить приложение",
                        null, 0L, 0L, null, 0L, TextAlignment(3), 0L, 0, false, 0, 0,
                        (composer.consume(LocalAppTypography.local) as AppTypography).headline,
                        composer,
                        6, 0, 130046
                    )

                    j.d(composer, h2_2.d(base, LayoutDimens.spacingSmall))
                    // The text reads "Installed version X. To continue working, version Y is
                    // needed." X is the installed versionName and Y comes from
                    // UpdateVersions.requiredVersion applied to the server response.
                    Text.render(
                        "Установлена версия ${installedVersion.versionName}. Для продолжения работы нужна версия ${
                            UpdateVersions.requiredVersion(
                                response
                            )
                        }.",
                        null, (composer.consume(AppColors2Key.local) as AppColors2).secondaryText, 0L, null, 0L, TextAlignment(3),
                        0L, 0, false, 0, 0,
                        (composer.consume(LocalAppTypography.local) as AppTypography).body,
                        composer,
                        0, 0, 130042
                    )

                    // The changelog section receives the response's changelog as is; how an empty
                    // changelog is handled is left to UpdateSections.
                    UpdateSections.changelog(response.changelog, composer, 0)

                    j.d(composer, h2_2.d(base, horizontalPadding))
                    // Status and actions both take the same updateState, so a state change
                    // recomposes the two views together.
                    UpdateStatusViews.status(updateState, null, composer, 0)

                    j.d(composer, h2_2.d(base, horizontalPadding))
                    UpdateSections.actions(updateState, updateActions, null, composer, 0)

                    j.d(composer, h2_2.d(base, mediumSpacing))
                    // The closing note reads "The update will not delete your data and session."
                    Text.render(
                        "Обновление не удалит ваши данные и сессию.",
                        null, (composer.consume(AppColors2Key.local) as AppColors2).secondaryText, 0L, null, 0L, TextAlignment(3),
                        0L, 0, false, 0, 0,
                        (composer.consume(LocalAppTypography.local) as AppTypography).caption,
                        composer,
                        6, 0, 130042
                    )
                    // Closes the single column node of this branch; every child above is emitted
                    // between its start and this endNode.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Fallback for any which outside 0 to 7: it frames the catalog screen around the
                // caller's content, with the UI state, action handler and modifier passed through.
                val uiState = first as CatalogUiState
                val onAction = second as () -> Unit
                val modifier = third as UiModifier
                val content = fourth as ContentLambda
                val composer = composerArg as UiComposer

                CatalogScreen.frame(uiState, onAction, modifier, content, composer, ComposeRuntime.updateChangedFlags(3081))
                return Unit
            }
        }
    }
}

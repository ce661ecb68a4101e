/*
 * Supplies the master profile screen's composable bodies as one function object, with variant
 * picking the part to emit. Variant 0 builds a full-screen column with a header, then a loading,
 * error or details block. Variants 1 and 3 list settings rows separated by section titles. The
 * remaining variants hand the same profile and labels to a single composable. The sync, upload and
 * bar chart vectors are built on first use and kept in shared fields for reuse, and the import
 * action is remembered in the composer and rebuilt only when its inputs change.
 */
package app.ui.content

import actions.ProfileActionLambda
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.work.impl.y_2
import artwork.aboutIcon
import artwork.reviewsIcon
import components.themeTitle
import dimens.screenHorizontalPadding
import drawings.barChartIconCache
import drawings.visibilityIcon
import emblems.subscriptionIcon
import glyphs.devicesIcon
import pictograms.themeIcon
import texts.concat
import vectors.messagesIcon
import vectors.uploadIconCache
import vectors.worksIcon

/**
 * variant selects the branch taken in invoke. profile supplies loading, error, counts and
 * statuses, and labels supplies the click handlers passed to each row.
 */
class ProfileSectionsLambda(
    val variant: Int,
    val labels: ProfileLabels,
    val profile: MasterAccountUiState,
) : (Composer, Int) -> Unit {

    /**
     * The two-argument form selects variant 3, the list of work, statistics, visibility and
     * subscription rows.
     */
    constructor(profile: MasterAccountUiState, labels: ProfileLabels) : this(3, labels, profile)

    /**
     * The third argument is accepted but not used; only variant is stored.
     */
    constructor(profile: MasterAccountUiState, labels: ProfileLabels, ignored: Int, variant: Int) :
        this(variant, labels, profile)

    /**
     * changed carries the caller's change bits. The composed branches test its low two bits, while
     * the delegating branches do not forward it.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                // (changed and 3) != 2 is false only when the low two bits are exactly 2. For
                // example, changed 2 lets the composer skip the column, while 0, 1 or 3 makes it
                // run.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Column node emitted by hand
                    val modifier = Modifier.fillMaxSize().padding(horizontal = screenHorizontalPadding)
                    // Top arrangement with Start alignment stacks children from the top-left, as a
                    // plain Column would.
                    val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    // The key hash, current composition locals and materialized modifier are read
                    // before the node starts, then written into it by the setters below.
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(modifier)
                    val factory = ComposeUiNode.Constructor
                    // Emitting a node needs an attached applier; invalidApplier throws when there
                    // is none.
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    // On first composition inserting is true, so a fresh layout node is created
                    // from the factory. On recomposition the existing node is reused instead.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // These setters must come after the node start so they target this node.
                    // Updater.set writes only on insertion or when the value differs from the
                    // stored one.
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // The header is emitted before the state check, so it appears in loading,
                    // error and details states alike.
                    ProfileHeader(0, composer)
                    val loading = profile.loading
                    val error = profile.error
                    // Loading takes priority over error: a profile that is loading and also has an
                    // error shows only the loading block. Details appear only when loading is off
                    // and error is null.
                    if (loading) {
                        // Each branch sits in its own replace group with a distinct key. Switching
                        // state therefore replaces the slots instead of matching one branch's
                        // content against another's.
                        composer.startReplaceGroup(87554204)
                        ProfileLoading(0, composer)
                        composer.endReplaceGroup()
                    } else if (error != null) {
                        composer.startReplaceGroup(87556872)
                        ProfileError(error, labels.onRetry, composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(87559772)
                        ProfileDetails(profile, labels, composer, 0)
                        composer.endReplaceGroup()
                    }
                    // Closes the column node; everything emitted since the node start becomes its
                    // children.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Rows without trailing text get null as their value. Each row is followed by
                    // a SectionTitle separator except the last.
                    SettingsRow(messagesIcon(), "Сообщения", null, labels.onMessages, composer, 432)
                    SectionTitle(0, composer)
                    ContentSurface(profile, labels, composer, 0)
                    SectionTitle(0, composer)
                    // The sync vector is read from a shared field and built only while that field
                    // is null. It is then stored back, so later compositions skip the builder.
                    var syncIcon = y_2.k
                    if (syncIcon == null) {
                        // A 24 dp size on a 24-unit viewport maps one path unit to one dp.
                        syncIcon = ImageVector.Builder(
                            name = "Outlined.Sync",
                            defaultWidth = 24.dp,
                            defaultHeight = 24.dp,
                            viewportWidth = 24.0f,
                            viewportHeight = 24.0f,
                            autoMirror = false,
                        ).apply {
                            path(fill = SolidColor(Color.Black)) {
                                moveTo(12.0f, 4.0f)
                                lineTo(12.0f, 1.0f)
                                lineTo(8.0f, 5.0f)
                                lineToRelative(4.0f, 4.0f)
                                lineTo(12.0f, 6.0f)
                                curveToRelative(3.31f, 0.0f, 6.0f, 2.69f, 6.0f, 6.0f)
                                curveToRelative(0.0f, 1.01f, -0.25f, 1.97f, -0.7f, 2.8f)
                                lineToRelative(1.46f, 1.46f)
                                curveTo(19.54f, 15.03f, 20.0f, 13.57f, 20.0f, 12.0f)
                                curveToRelative(0.0f, -4.42f, -3.58f, -8.0f, -8.0f, -8.0f)
                                close()
                                moveTo(12.0f, 18.0f)
                                curveToRelative(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f)
                                curveToRelative(0.0f, -1.01f, 0.25f, -1.97f, 0.7f, -2.8f)
                                lineTo(5.24f, 7.74f)
                                curveTo(4.46f, 8.97f, 4.0f, 10.43f, 4.0f, 12.0f)
                                curveToRelative(0.0f, 4.42f, 3.58f, 8.0f, 8.0f, 8.0f)
                                verticalLineToRelative(3.0f)
                                lineToRelative(4.0f, -4.0f)
                                lineToRelative(-4.0f, -4.0f)
                                verticalLineToRelative(3.0f)
                                close()
                            }
                        }.build()
                        y_2.k = syncIcon
                    }
                    val outboxCount = profile.outboxCount
                    // A non-positive outbox count becomes null, so the row shows no trailing
                    // value. For example, 3 shows "3", while 0 or -1 shows nothing.
                    val pending: Int? = if (outboxCount <= 0) null else outboxCount
                    SettingsRow(syncIcon, "Синхронизация", pending?.toString(), labels.onSync, composer, 48)
                    SectionTitle(0, composer)
                    SettingsRow(devicesIcon(), "Устройства", null, labels.onDevices, composer, 432)
                    SectionTitle(0, composer)
                    // The trailing text is the title themeTitle derives from the current theme
                    // mode.
                    SettingsRow(themeIcon(), "Тема", themeTitle(profile.themeMode), labels.onTheme, composer, 48)
                    SectionTitle(0, composer)
                    SettingsRow(aboutIcon(), "О приложении", null, labels.onAbout, composer, 432)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // The delegating branches pass updateChangedFlags(1) instead of forwarding changed, so
            // the callee gets a fixed change value built from 1.
            2 -> ProfileLabel(profile, labels, composer, updateChangedFlags(1))
            3 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val worksCount = profile.worksCount
                    // Starts as the dash placeholder and keeps it when profile.subscription is
                    // null.
                    var subscriptionText = "—"
                    // A null works count shows the dash; for example, 12 shows "12".
                    val worksText = worksCount?.toString() ?: "—"
                    SettingsRow(worksIcon(), "Мои работы", worksText, labels.onWorks, composer, 48)
                    SectionTitle(0, composer)
                    SettingsRow(y_2.b0(), "Портфолио", null, labels.onPortfolio, composer, 432)
                    SectionTitle(0, composer)
                    // The upload vector follows the same build-once pattern, cached in
                    // uploadIconCache.
                    var uploadIcon = uploadIconCache
                    if (uploadIcon == null) {
                        uploadIcon = ImageVector.Builder(
                            name = "Outlined.Upload",
                            defaultWidth = 24.dp,
                            defaultHeight = 24.dp,
                            viewportWidth = 24.0f,
                            viewportHeight = 24.0f,
                            autoMirror = false,
                        ).apply {
                            path(fill = SolidColor(Color.Black)) {
                                moveTo(9.0f, 16.0f)
                                horizontalLineToRelative(6.0f)
                                verticalLineToRelative(-6.0f)
                                horizontalLineToRelative(4.0f)
                                lineToRelative(-7.0f, -7.0f)
                                lineToRelative(-7.0f, 7.0f)
                                horizontalLineToRelative(4.0f)
                                verticalLineToRelative(6.0f)
                                close()
                                moveTo(12.0f, 5.83f)
                                lineTo(14.17f, 8.0f)
                                lineTo(13.0f, 8.0f)
                                verticalLineToRelative(6.0f)
                                horizontalLineToRelative(-2.0f)
                                lineTo(11.0f, 8.0f)
                                lineTo(9.83f, 8.0f)
                                lineTo(12.0f, 5.83f)
                                close()
                                moveTo(5.0f, 18.0f)
                                horizontalLineToRelative(14.0f)
                                verticalLineToRelative(2.0f)
                                lineTo(5.0f, 20.0f)
                                close()
                            }
                        }.build()
                        uploadIconCache = uploadIcon
                    }
                    // changed compares labels with the previous value by equality, while
                    // changedInstance compares profile by identity. Either difference rebuilds the
                    // action.
                    val inputsChanged = composer.changed(labels) or composer.changedInstance(profile)
                    var importAction = composer.rememberedValue()
                    // Composer.Empty marks a slot never written, as on first composition, so the
                    // action is created then too.
                    if (inputsChanged || importAction === Composer.Empty) {
                        // ProfileActionLambda with variant 2 captures the current labels and
                        // profile, so a rebuilt action sees the latest inputs.
                        importAction = ProfileActionLambda(2, labels, profile)
                        composer.updateRememberedValue(importAction)
                    }
                    // The remembered value comes back untyped and is cast to a no-argument
                    // function before being passed as the click handler.
                    @Suppress("UNCHECKED_CAST")
                    SettingsRow(
                        uploadIcon,
                        "Перенести из тетради",
                        null,
                        importAction as () -> Unit,
                        composer,
                        432
                    )
                    SectionTitle(0, composer)
                    // Three rectangles of heights 11, 7 and 16 units, all ending at y = 20, make
                    // up the chart. The vector is built once and cached in barChartIconCache.
                    var barChartIcon = barChartIconCache
                    if (barChartIcon == null) {
                        barChartIcon = ImageVector.Builder(
                            name = "Outlined.BarChart",
                            defaultWidth = 24.dp,
                            defaultHeight = 24.dp,
                            viewportWidth = 24.0f,
                            viewportHeight = 24.0f,
                            autoMirror = false,
                        ).apply {
                            path(fill = SolidColor(Color.Black)) {
                                moveTo(4.0f, 9.0f)
                                horizontalLineToRelative(4.0f)
                                verticalLineToRelative(11.0f)
                                horizontalLineToRelative(-4.0f)
                                close()
                            }
                            path(fill = SolidColor(Color.Black)) {
                                moveTo(16.0f, 13.0f)
                                horizontalLineToRelative(4.0f)
                                verticalLineToRelative(7.0f)
                                horizontalLineToRelative(-4.0f)
                                close()
                            }
                            path(fill = SolidColor(Color.Black)) {
                                moveTo(10.0f, 4.0f)
                                horizontalLineToRelative(4.0f)
                                verticalLineToRelative(16.0f)
                                horizontalLineToRelative(-4.0f)
                                close()
                            }
                        }.build()
                        barChartIconCache = barChartIcon
                    }
                    SettingsRow(barChartIcon, "Статистика", null, labels.onStats, composer, 432)
                    SectionTitle(0, composer)
                    // A null rank leaves the reviews row without a rating. Otherwise formatRating
                    // turns rank.rating into the trailing text.
                    val rank = profile.rank
                    SettingsRow(
                        reviewsIcon(),
                        "Отзывы",
                        if (rank != null) formatRating(rank.rating) else null,
                        labels.onReviews,
                        composer,
                        48
                    )
                    SectionTitle(0, composer)
                    // null covers both a missing visibility object and a null hidden flag, and
                    // both show the dash.
                    val hidden = profile.visibility?.hidden
                    val visibilityText = when (hidden) {
                        true -> "Скрыта"
                        false -> "Включена"
                        null -> "—"
                    }
                    SettingsRow(visibilityIcon(), "Видимость", visibilityText, labels.onVisibility, composer, 48)
                    SectionTitle(0, composer)
                    // The master options row receives the whole profile and labels rather than a
                    // single value.
                    MasterOptionsRow(profile, labels, composer, 0)
                    SectionTitle(0, composer)
                    val subscription = profile.subscription
                    // Conditions are checked in order and the first match wins. A disabled
                    // subscription reads as off even when active, and a paused one shows pause
                    // before any remaining days. Active with a null daysLeft falls through to the
                    // trial, allowed or expired checks.
                    if (subscription != null) {
                        val daysLeft = subscription.daysLeft
                        subscriptionText = when {
                            !subscription.enabled -> "Отключена"
                            subscription.paused -> "Пауза"
                            // The remaining-time text is the fixed prefix joined by concat with
                            // formatDays of daysLeft.
                            subscription.active && daysLeft != null -> concat("Осталось ", formatDays(daysLeft))
                            subscription.trialActive -> "Пробный"
                            subscription.allowed -> "Доступна"
                            else -> "Истекла"
                        }
                    }
                    SettingsRow(subscriptionIcon(), "Подписка", subscriptionText, labels.onSubscription, composer, 48)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Variants 4 to 8 each delegate to one composable with the same profile, labels and
            // fixed change value.
            4 -> ProfileContent(profile, labels, composer, updateChangedFlags(1))
            5 -> ProfileSettings(profile, labels, composer, updateChangedFlags(1))
            6 -> ContentSurface(profile, labels, composer, updateChangedFlags(1))
            7 -> MasterOptionsRow(profile, labels, composer, updateChangedFlags(1))
            // Any variant not listed above, such as 9, falls through to the details composable.
            8 -> ProfileSummary(profile, labels, composer, updateChangedFlags(1))
            else -> ProfileDetails(profile, labels, composer, updateChangedFlags(1))
        }
    }
}

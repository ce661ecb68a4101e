/*
 * Implements one two-argument function object that runs one of many bodies, chosen by its variant
 * number, using the two values captured at construction. Most bodies treat the call arguments as a
 * Composer and an Int of changed flags. Many of these simply pass the captured pair to a screen
 * composable. The others emit layout nodes by hand in a fixed order: skip check, node start,
 * measure policy, locals, key hash, modifier, children, endNode. Variant 6 instead releases a
 * value held in a SlotWriter slot, and variant 19 turns two Long counts into an OTA download
 * progress update. Lambdas built inside bodies are cached in the composer and rebuilt only when
 * their inputs change or nothing is stored yet.
 */
package screens

import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.b2_2
import androidx.compose.foundation.layout.h2_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.layout.j
import androidx.compose.foundation.layout.x1_2
import androidx.compose.foundation.layout.x_2
import booking.BookingDialogState
import booking.BookingListState
import booking.BookingListViews
import booking.BookingTexts
import booking.BookingViews
import catalog.MasterProfileState
import catalog.MasterProfileViews
import categories.CategoriesState
import categories.CategoryActions
import categories.CategoryLambda
import categories.CategoryTexts
import categories.CategoryViews
import checks.Preconditions
import chips.ChipRows
import com.fenveza.core.model.BookingDetail
import com.fenveza.core.model.CatalogCategory
import com.fenveza.core.model.CatalogMasterProfile
import com.fenveza.core.model.MembershipCheck
import com.fenveza.core.model.MembershipRequest
import com.fenveza.core.model.OtaVersionResponse
import com.fenveza.core.model.SupportTicket
import com.fenveza.core.model.membershipDirectionById
import com.fenveza.core.model.membershipExperienceLabel
import fonts.CapturingLambda
import fonts.FontWeights
import holders.ContentHolder
import hosts.ContentHosts
import icons.AppIcons
import imageopts.ImageOptions
import imagestate.ImageState
import imageview.DrawableRenderer
import imageview.ImageViews
import lambdas.ComposableContent
import lambdas.ComposableLambdas
import layoutkit.ComposeSupport
import lazylist.LazyLists
import lifecycleui.LifecycleEffects
import listitems.PairCapturingLambda
import app.booking.ui.AppColors
import material.Buttons
import material.IconView
import app.booking.ui.LocalAppColors
import material.LocalTypography
import material.Texts
import material.Typography
import membership.MembershipFormState
import membership.MembershipViews
import network.ApiError
import nodekeys.CompositeKeys
import ota.OtaDownloadProgress
import ota.OtaUiState
import ota.OtaUpdateManager
import otaui.OtaBanners
import otaui.OtaScreenActions
import otaui.OtaScreens
import phoneformat.PhoneFormatter
import profile.ProfileState
import profile.ProfileViews
import runtime.Composables
import runtime.Composer
import runtime.ComposerConstants
import runtime.IntState
import runtime.NodeLifecycleCallback
import runtime.RecomposeScope
import runtime.RememberDispatcher
import runtime.RememberObserverHolder
import runtime.ReusableRememberObserver
import runtime.SlotOps
import runtime.SlotWriter
import runtime.SnapshotIntState
import support.SupportFeedbackState
import support.SupportInputs
import support.SupportRating
import support.SupportViews
import textalign.TextAlignValue
import theme.CategoryIcons
import app.services.icons.Dimens
import uicore.Alignments
import uicore.EmptyModifier
import uicore.UiModifier
import uinode.UiNodeSetters
import widgets.WidgetRenderer
import widgets.WidgetSpec

/**
 * Composable lambda bodies shared by several screens: [variant] picks the body,
 * [first] and [second] are the values it captured.
 */
class ScreenLambda(
    @JvmField val variant: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : (Any?, Any?) -> Unit {

    constructor(marker: Int, variant: Int, first: Any?, second: Any?) : this(variant, first, second)

    /**
     * The meaning of arg1 and arg2 depends on variant. In composable bodies, arg1 is the Composer
     * and arg2 the Int changed flags. Variant 6 reads them as a slot index and the value stored in
     * that slot. Variant 19 reads them as downloaded and total Long counts. Passing the wrong type
     * for the chosen variant fails at the `as` cast with a ClassCastException, before any work is
     * done.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?, arg2: Any?) {
        // These are read once so that every branch shares them. The body compares emptyValue by
        // identity with rememberedValue to tell that nothing has been stored in a slot yet.
        val emptyValue = ComposerConstants.EMPTY
        val start = Alignments.start
        val centerVertically = Alignments.centerVertically
        val emptyModifier = EmptyModifier.instance
        when (variant) {
            // Status row: the item's title on the left, taking the spare width, followed by a
            // status badge.
            0 -> {
                val item = first as StatusRowItem
                val colors = second as AppColors
                val composer = arg1 as Composer
                val changed = arg2 as Int
                // The second argument is true unless the low two bits of changed are exactly 2.
                // For example, changed = 3 gives 3 != 2, which is true, while changed = 2 gives
                // false. When shouldExecute refuses, skipToGroupEnd keeps the output from the
                // previous pass.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val modifier = j.t(emptyModifier, 10, 9)
                    val rowPolicy = b2_2.a(i_2.a, centerVertically, composer, 48)
                    val keyHash = composer.compositeKeyHash().hashCode()
                    val locals = composer.currentLocals()
                    val materialized = ComposeSupport.materializeModifier(composer, modifier)
                    val factory = UiNodeSetters.constructor
                    // Emit the row's layout node
                    if (composer.applier() == null) {
                        Composables.invalidApplier()
                    }
                    // startReusableNode must come before createNode or useNode, and the matching
                    // endNode closes the node after its children are emitted. On insertion a new
                    // node is built from the factory; otherwise the existing node is reused and
                    // only updated.
                    composer.startReusableNode()
                    if (composer.inserting()) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // updateNode pairs each value with the setter that writes it onto the current
                    // node. Measure policy and locals are set before the key hash and the
                    // modifier.
                    Composables.updateNode(composer, rowPolicy, UiNodeSetters.setMeasurePolicy)
                    Composables.updateNode(composer, locals, UiNodeSetters.setLocals)
                    val setKeyHash = UiNodeSetters.setCompositeKeyHash
                    // The key hash is written only when the node is being inserted or when the
                    // remembered value differs from it. An unchanged hash on recomposition skips
                    // applyKeyHash completely.
                    if (composer.inserting() || composer.rememberedValue() != keyHash) {
                        CompositeKeys.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Composables.updateNode(composer, materialized, UiNodeSetters.setModifier)
                    val title = item.title
                    if (!(1.0f > 0.0)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    // Weight 1 with fill set makes the title take all the width the badge leaves,
                    // so the badge sits after it at the row's end.
                    val element = LayoutWeightElement(1.0f, true)
                    val textColor = colors.textPrimary
                    // The title's style comes from the LocalTypography composition local, but its
                    // colour comes from the captured AppColors rather than from LocalAppColors.
                    val rowTitleStyle = (composer.consume(LocalTypography.key) as Typography).rowTitle
                    Texts.text(
                        title, element, textColor, 0L, FontWeights.semiBold, 0L, null, 0L, 0, false, 0, 0,
                        rowTitleStyle, composer, 1572864, 0, 131000,
                    )
                    // The badge text comes from Labels.statusLabel for the item's status, always
                    // in the NEUTRAL tone. It is emitted before endNode, so it is a child of the
                    // row.
                    Badges.statusBadge(BadgeModel(Labels.statusLabel(item.status), BadgeTone.NEUTRAL), composer, 0)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Forwarding variants like this one have no skip check of their own. They pass the
            // captured pair, the composer and a fixed changed-flags value to the target
            // composable, which decides what to draw.
            1 -> {
                val section = first as ScreenSection
                val onClick = second as () -> Unit
                val composer = arg1 as Composer
                ScreenSections.section(section, onClick, composer, Composables.updateChangedFlags(1))
            }

            2 -> {
                val form = first as ScreenForm
                val onChange = second as (Any?) -> Unit
                val composer = arg1 as Composer
                ScreenForms.form(form, onChange, composer, Composables.updateChangedFlags(9))
            }

            // Summary of a membership request as five labelled rows: name, formatted phone,
            // direction, experience and services.
            3 -> {
                val request = first as MembershipRequest
                val services = second as String
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    MembershipViews.summaryRow("Имя", request.draft.name, composer, 6)
                    val phone = request.draft.phone
                    MembershipViews.summaryRow("Телефон", PhoneFormatter.format(phone), composer, 6)
                    val direction = request.draft.direction
                    // A direction id with no match from membershipDirectionById shows a dash
                    // instead of failing.
                    val title = membershipDirectionById(direction)?.title ?: "—"
                    MembershipViews.summaryRow("Направление", title, composer, 6)
                    MembershipViews.summaryRow(
                        "Опыт",
                        membershipExperienceLabel(request.draft.experienceYears),
                        composer, 6,
                    )
                    // services is text captured with the lambda, not read from the request. When
                    // p_2.p0 returns true for it, a dash is shown in its place.
                    MembershipViews.summaryRow(
                        "Услуги",
                        if (kotlin.text.p_2.p0(services)) "—" else services,
                        composer, 6,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Review step of the membership form: heading, progress line, one row per check, any
            // field errors, then a note about moderation.
            4 -> {
                val checks = first as List<*>
                val form = second as MembershipFormState
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val headingStyle = (composer.consume(LocalTypography.key) as Typography).heading
                    Texts.text(
                        "Проверка анкеты",
                        null, (composer.consume(LocalAppColors.key) as AppColors).textPrimary, 0L, null, 0L, null,
                        0L, 0, false, 0, 0, headingStyle, composer, 6, 0, 131066,
                    )
                    j.d(composer, h2_2.d(emptyModifier, Dimens.small))
                    // doneCount counts checks whose done flag is set. For example, three checks
                    // with two done give doneCount 2, and the line reads "Готово 2 из 3. …". An
                    // empty list reports 0 of 0.
                    var doneCount: Int
                    if (checks.isEmpty()) {
                        doneCount = 0
                    } else {
                        doneCount = 0
                        for (check in checks) {
                            // Guards the counter against overflow
                            if ((check as MembershipCheck).done && ++doneCount < 0) {
                                androidx.work.impl.y_2.o0()
                            }
                        }
                    }
                    val progressText = "Готово " + doneCount + " из " + checks.size +
                        ". Проверьте данные перед отправкой."
                    val bodyStyle = (composer.consume(LocalTypography.key) as Typography).body
                    Texts.text(
                        progressText, null, (composer.consume(LocalAppColors.key) as AppColors).textSecondary, 0L,
                        null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 131066,
                    )
                    j.d(composer, h2_2.d(emptyModifier, Dimens.medium))
                    // Each loop is bracketed by its own replace group with a distinct fixed key,
                    // so the varying number of rows it emits stays inside that group.
                    composer.startReplaceGroup(-1682373210)
                    for (check in checks) {
                        MembershipViews.checkRow(check as MembershipCheck, composer, 0)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1682370433)
                    // Each field error gets a small spacer and a body-styled line in the error
                    // colour. The order follows the iteration order of the fieldErrors values.
                    for (fieldError in form.fieldErrors.values) {
                        j.d(composer, h2_2.d(emptyModifier, Dimens.small))
                        val errorStyle = (composer.consume(LocalTypography.key) as Typography).body
                        Texts.text(
                            fieldError, null, (composer.consume(LocalAppColors.key) as AppColors).error, 0L, null,
                            0L, null, 0L, 0, false, 0, 0, errorStyle, composer, 0, 0, 131066,
                        )
                    }
                    composer.endReplaceGroup()
                    j.d(composer, h2_2.d(emptyModifier, Dimens.medium))
                    val noteStyle = (composer.consume(LocalTypography.key) as Typography).body
                    Texts.text(
                        "После отправки заявку проверит модератор. Обычно это занимает до одного рабочего дня.",
                        null, (composer.consume(LocalAppColors.key) as AppColors).textSecondary, 0L, null, 0L, null,
                        0L, 0, false, 0, 0, noteStyle, composer, 6, 0, 131066,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            5 -> {
                val form = first as MembershipFormState
                val onChange = second as (Any?) -> Unit
                val composer = arg1 as Composer
                MembershipViews.reviewStep(form, onChange, composer, Composables.updateChangedFlags(9))
            }

            6 -> {
                // Releases what a removed slot held
                val dispatcher = first as RememberDispatcher
                val writer = second as SlotWriter
                val slotIndex = arg1 as Int
                // Three kinds of slot value are handled. A NodeLifecycleCallback is handed to
                // releasing. A RememberObserverHolder is removed from the slot and passed to
                // forgetting, unless it wraps a ReusableRememberObserver, in which case it is left
                // in place. A RecomposeScope is removed from the slot and then released. Any other
                // value is left untouched.
                if (arg2 is NodeLifecycleCallback) {
                    dispatcher.releasing(arg2)
                } else if (arg2 is RememberObserverHolder) {
                    if (arg2.wrapped !is ReusableRememberObserver) {
                        SlotOps.removeData(writer, slotIndex, arg2)
                        dispatcher.forgetting(arg2)
                    }
                } else if (arg2 is RecomposeScope) {
                    SlotOps.removeData(writer, slotIndex, arg2)
                    arg2.release()
                }
            }

            7 -> {
                val state = first as ProfileState
                val onChange = second as (Any?) -> Unit
                val composer = arg1 as Composer
                ProfileViews.profileContent(state, onChange, composer, Composables.updateChangedFlags(1))
            }

            8 -> {
                val owner = first as androidx.lifecycle.x_2
                val onEvent = second as (Any?) -> Unit
                val composer = arg1 as Composer
                LifecycleEffects.observe(owner, onEvent, composer, Composables.updateChangedFlags(7))
            }

            9 -> {
                val ticket = first as SupportTicket
                val onClick = second as () -> Unit
                val composer = arg1 as Composer
                SupportViews.ticketCard(ticket, onClick, composer, Composables.updateChangedFlags(1))
            }

            10 -> {
                val text = first as String
                val onChange = second as (Any?) -> Unit
                val composer = arg1 as Composer
                SupportInputs.messageInput(text, onChange, composer, Composables.updateChangedFlags(1))
            }

            // Rating block: a horizontally centred column with the rating stars, a hint line and
            // the current feedback note.
            11 -> {
                val ratingState: IntState = first as SnapshotIntState
                val feedback = second as SupportFeedbackState
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val columnPolicy = x_2.a(i_2.c, Alignments.centerHorizontally, composer, 48)
                    val keyHash = composer.compositeKeyHash().hashCode()
                    val locals = composer.currentLocals()
                    val materialized = ComposeSupport.materializeModifier(composer, emptyModifier)
                    val factory = UiNodeSetters.constructor
                    // Emit the column's layout node
                    if (composer.applier() == null) {
                        Composables.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting()) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Composables.updateNode(composer, columnPolicy, UiNodeSetters.setMeasurePolicy)
                    Composables.updateNode(composer, locals, UiNodeSetters.setLocals)
                    val setKeyHash = UiNodeSetters.setCompositeKeyHash
                    if (composer.inserting() || composer.rememberedValue() != keyHash) {
                        CompositeKeys.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Composables.updateNode(composer, materialized, UiNodeSetters.setModifier)
                    // The rating value is read on every pass. The star callback is kept in the
                    // composer and rebuilt only when ratingState differs from the one seen last
                    // time or when no callback is stored yet. Because of this, later clicks keep
                    // reaching the same state object.
                    val rating = ratingState.currentValue()
                    val stateChanged = composer.changed(ratingState)
                    var onRatingChange = composer.rememberedValue()
                    if (stateChanged || onRatingChange === emptyValue) {
                        onRatingChange = CapturingLambda(9, ratingState)
                        composer.updateRememberedValue(onRatingChange)
                    }
                    SupportRating.ratingStars(rating, onRatingChange as (Any?) -> Unit, composer, 0)
                    // Top padding of Dimens.medium separates the hint from the stars above it.
                    val paddedModifier = j.v(emptyModifier, 0.0f, Dimens.medium, 0.0f, 0.0f, 13)
                    val bodyStyle = (composer.consume(LocalTypography.key) as Typography).body
                    Texts.text(
                        "Оценка помогает нам отвечать лучше.",
                        paddedModifier, (composer.consume(LocalAppColors.key) as AppColors).textSecondary, 0L, null,
                        0L, TextAlignValue(3), 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0, 130040,
                    )
                    // The note is emitted before endNode, so it is the last child of the column.
                    SupportRating.ratingNote(feedback.note, composer, 0)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            12 -> {
                val state = first as OtaUiState
                val actions = second as OtaScreenActions
                val composer = arg1 as Composer
                OtaScreens.updateScreen(state, actions, emptyModifier, composer, Composables.updateChangedFlags(1))
            }

            13 -> {
                val state = first as OtaUiState
                val modifier = second as UiModifier
                val composer = arg1 as Composer
                OtaBanners.updateBanner(state, modifier, composer, Composables.updateChangedFlags(1))
            }

            14 -> {
                val imageState = first as ImageState
                val options = second as ImageOptions
                val composer = arg1 as Composer
                ImageViews.image(imageState, options, composer, Composables.updateChangedFlags(1))
            }

            15 -> {
                val renderer = first as DrawableRenderer
                val drawable = second as Drawable
                val composer = arg1 as Composer
                renderer.render(drawable, composer, Composables.updateChangedFlags(49))
            }

            16 -> {
                val items = first as List<*>
                val selected = second as Collection<*>
                val composer = arg1 as Composer
                ChipRows.chipRow(items, selected, composer, Composables.updateChangedFlags(1))
            }

            17 -> {
                val holder = first as ContentHolder
                val content = second as ComposableContent
                val composer = arg1 as Composer
                ContentHosts.host(holder, content, composer, Composables.updateChangedFlags(1))
            }

            18 -> {
                val modifier = first as UiModifier
                val content = second as (Any?) -> Unit
                val composer = arg1 as Composer
                ComposeSupport.contentWithModifier(modifier, content, composer, Composables.updateChangedFlags(1))
            }

            // This body is not composable. Each call wraps the captured version response and the
            // two counts in a new OtaDownloadProgress and hands it to the manager's downloadState.
            // For example, 512 and 2048 yield a progress of 512 out of 2048 for that response.
            19 -> {
                val manager = first as OtaUpdateManager
                val response = second as OtaVersionResponse
                val downloaded = arg1 as Long
                val total = arg2 as Long
                val downloadState = manager.downloadState
                val progress = OtaDownloadProgress(response, downloaded, total)
                downloadState.updateState(null, progress)
            }

            20 -> {
                val state = first as MasterProfileState
                val profile = second as CatalogMasterProfile
                val composer = arg1 as Composer
                MasterProfileViews.profileScreen(state, profile, composer, Composables.updateChangedFlags(1))
            }

            21 -> {
                val renderer = first as WidgetRenderer
                val spec = second as WidgetSpec
                val composer = arg1 as Composer
                renderer.render(spec, composer, Composables.updateChangedFlags(1))
            }

            // Confirmation text for deleting the review on a booking, followed by an error line
            // when error is not null.
            22 -> {
                val detail = first as BookingDetail
                val error = second as ApiError?
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val columnPolicy = x_2.a(i_2.g(Dimens.small), start, composer, 0)
                    val keyHash = composer.compositeKeyHash().hashCode()
                    val locals = composer.currentLocals()
                    val materialized = ComposeSupport.materializeModifier(composer, emptyModifier)
                    val factory = UiNodeSetters.constructor
                    // Emit the column's layout node
                    if (composer.applier() == null) {
                        Composables.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting()) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Composables.updateNode(composer, columnPolicy, UiNodeSetters.setMeasurePolicy)
                    Composables.updateNode(composer, locals, UiNodeSetters.setLocals)
                    val setKeyHash = UiNodeSetters.setCompositeKeyHash
                    if (composer.inserting() || composer.rememberedValue() != keyHash) {
                        CompositeKeys.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Composables.updateNode(composer, materialized, UiNodeSetters.setModifier)
                    // The message is the slot text, a middle dot, the master name and the fixed
                    // warning. A null masterName becomes an empty string, so a slot text S with no
                    // master gives "S · . Отзыв исчезнет…".
                    val slot = BookingTexts.slotText(detail)
                    val masterName = detail.masterName
                    Texts.text(
                        slot + " · " + (masterName ?: "") +
                            ". Отзыв исчезнет из профиля мастера. Оставить его заново по этой записи будет нельзя.",
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142,
                    )
                    // Both branches open a replace group, each with a different fixed key, and
                    // share the endReplaceGroup below, so the error and no-error cases form
                    // distinct groups. The error line uses BookingTexts.errorMessage with the
                    // given fallback text.
                    if (error != null) {
                        composer.startReplaceGroup(622471354)
                        val message = BookingTexts.errorMessage(
                            error,
                            "Не удалось удалить отзыв. Попробуйте ещё раз.",
                        )
                        val bodyStyle = (composer.consume(LocalTypography.key) as Typography).body
                        Texts.text(
                            message, null, (composer.consume(LocalAppColors.key) as AppColors).error, 0L, null, 0L,
                            null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 131066,
                        )
                    } else {
                        composer.startReplaceGroup(601355456)
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            23 -> {
                val detail = first as BookingDetail
                val onClick = second as () -> Unit
                val composer = arg1 as Composer
                BookingViews.bookingCard(detail, onClick, composer, Composables.updateChangedFlags(1))
            }

            24 -> {
                val dialogState = first as BookingDialogState
                val onAction = second as (Any?) -> Unit
                val composer = arg1 as Composer
                BookingViews.bookingDialog(dialogState, onAction, composer, Composables.updateChangedFlags(1))
            }

            25 -> {
                val listState = first as BookingListState
                val onClick = second as () -> Unit
                val composer = arg1 as Composer
                BookingListViews.emptyState(listState, onClick, composer, Composables.updateChangedFlags(9))
            }

            26 -> {
                val listState = first as BookingListState
                val onAction = second as (Any?) -> Unit
                val composer = arg1 as Composer
                BookingListViews.content(listState, onAction, composer, Composables.updateChangedFlags(9))
            }

            // Category list: a lazy column whose item content is a lambda built from the captured
            // items and actions.
            27 -> {
                val items = first as List<*>
                val actions = second as CategoryActions
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val fillModifier = h2_2.c
                    val padding = Dimens.large
                    val contentPadding = x1_2(padding, padding, padding, padding)
                    val arrangement = i_2.g(Dimens.medium)
                    // The non-short-circuit `or` runs both changedInstance on the list and changed
                    // on the actions on every pass. The item lambda is rebuilt when either reports
                    // a change or when no lambda is stored yet; otherwise the cached one is passed
                    // again.
                    val inputsChanged = composer.changedInstance(items) or composer.changed(actions)
                    var listContent = composer.rememberedValue()
                    if (inputsChanged || listContent === emptyValue) {
                        listContent = PairCapturingLambda(7, items, actions)
                        composer.updateRememberedValue(listContent)
                    }
                    LazyLists.lazyColumn(
                        fillModifier, null, contentPadding, false, arrangement, null, null, false, null,
                        listContent as (Any?) -> Unit, composer, 6, 490,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            28 -> {
                val state = first as CategoriesState
                val onAction = second as (Any?) -> Unit
                val composer = arg1 as Composer
                CategoryViews.screen(state, onAction, composer, Composables.updateChangedFlags(9))
            }

            else -> {
                // Any variant number not matched above lands here. It draws a category row with an
                // icon, a weighted column holding the title and the master count, an icon button
                // and a trailing arrow.
                val category = first as CatalogCategory
                val onClick = second as () -> Unit
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val rowModifier = j.s(emptyModifier, Dimens.large)
                    val rowPolicy = b2_2.a(i_2.a, centerVertically, composer, 48)
                    val keyHash = composer.compositeKeyHash().hashCode()
                    val locals = composer.currentLocals()
                    val materialized = ComposeSupport.materializeModifier(composer, rowModifier)
                    val factory = UiNodeSetters.constructor
                    // Emit the row's layout node
                    if (composer.applier() == null) {
                        Composables.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting()) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = UiNodeSetters.setMeasurePolicy
                    Composables.updateNode(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = UiNodeSetters.setLocals
                    Composables.updateNode(composer, locals, setLocals)
                    val setKeyHash = UiNodeSetters.setCompositeKeyHash
                    if (composer.inserting() || composer.rememberedValue() != keyHash) {
                        CompositeKeys.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = UiNodeSetters.setModifier
                    Composables.updateNode(composer, materialized, setModifier)
                    // iconFor looks the icon up by the category title. When it returns null, the
                    // value from i0_2.v() is drawn instead.
                    val icon = CategoryIcons.iconFor(category.title)
                    CategoryIcons.icon(icon ?: kotlin.collections.i0_2.v(), null, 0.0f, composer, 0, 14)
                    if (!(1.0f > 0.0)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    // Weight 1 with fill lets the text column take the width left between the
                    // leading icon and the trailing button and arrow.
                    val columnModifier = j.u(LayoutWeightElement(1.0f, true), Dimens.medium, 0.0f, 2)
                    // A second node is opened inside the row, reusing the same factory and
                    // setters. The title and count below therefore become children of this column
                    // rather than of the row.
                    val columnPolicy = x_2.a(i_2.c, start, composer, 0)
                    val columnKeyHash = composer.compositeKeyHash().hashCode()
                    val columnLocals = composer.currentLocals()
                    val columnMaterialized = ComposeSupport.materializeModifier(composer, columnModifier)
                    // Emit the text column's layout node
                    if (composer.applier() == null) {
                        Composables.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting()) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Composables.updateNode(composer, columnPolicy, setMeasurePolicy)
                    Composables.updateNode(composer, columnLocals, setLocals)
                    if (composer.inserting() || composer.rememberedValue() != columnKeyHash) {
                        CompositeKeys.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    Composables.updateNode(composer, columnMaterialized, setModifier)
                    val title = category.title
                    val typographyKey = LocalTypography.key
                    val headingStyle = (composer.consume(typographyKey) as Typography).heading
                    val colorsKey = LocalAppColors.key
                    Texts.text(
                        title, null, (composer.consume(colorsKey) as AppColors).textPrimary, 0L, null, 0L, null, 0L,
                        0, false, 0, 0, headingStyle, composer, 0, 0, 131066,
                    )
                    // The count label is built from masterCount by CategoryTexts.masterCountLabel
                    // and drawn in the secondary colour under the title.
                    val countLabel = CategoryTexts.masterCountLabel(category.masterCount)
                    val bodyStyle = (composer.consume(typographyKey) as Typography).body
                    Texts.text(
                        countLabel, null, (composer.consume(colorsKey) as AppColors).textSecondary, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 131066,
                    )
                    // This endNode closes the text column, so the button and arrow that follow are
                    // children of the row, which the final endNode closes.
                    composer.endNode()
                    // The button's content is remembered by ComposableLambdas.rememberLambda under
                    // a fixed key and wraps a CategoryLambda that captures this category. Pressing
                    // the button calls the captured onClick.
                    Buttons.iconButton(
                        onClick, null, false, null, null,
                        ComposableLambdas.rememberLambda(-811470185, CategoryLambda(0, category), composer),
                        composer, 1572864, 62,
                    )
                    IconView.icon(
                        AppIcons.trailingArrow(), null, null, (composer.consume(colorsKey) as AppColors).textSecondary,
                        composer, 48, 4,
                    )
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}

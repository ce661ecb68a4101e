/*
 * Renders one element of `items`, picked by index, in the row layout that matches `kind`. The
 * composition runtime calls it once per list position, passing a scope, the index, a composer and
 * an int of flags. `invoke` first widens those flags and then asks `composer.C` whether to emit
 * anything. If it may, the element, `state` and `extra` are cast to the types of the chosen branch
 * and passed to that branch's row composable. Click callbacks are built as `BoundAction`,
 * `BoundValueAction`, `SavedProfileAction` or `CatalogActionsHolder` objects. Each is handed to
 * `composer.E` only when its inputs changed or the value read back is `i1.u_2.a`.
 */
package app.ui.content

import androidx.compose.foundation.layout.LayoutWeightElement
import com.fenveza.core.model.BookingSlot
import com.fenveza.core.model.CatalogMasterOffer
import com.fenveza.core.model.CatalogServiceWork
import com.fenveza.core.model.ChatThread
import com.fenveza.core.model.ClientCardMatch
import com.fenveza.core.model.MasterClientMatch
import com.fenveza.core.model.MasterPortfolioItem
import com.fenveza.core.model.NotificationItem
import com.fenveza.core.model.Place
import com.fenveza.core.model.Review
import com.fenveza.core.model.SavedProfile
import com.fenveza.core.model.Work
import app.booking.ui.y7_2
import java.util.Date
import booking.BookingActions
import booking.BookingComposables
import booking.BookingFormat
import booking.BookingUiState
import app.catalog.CatalogActions
import app.catalog.CatalogActionsHolder
import app.catalog.CatalogScreensKt
import app.catalog.CatalogUiState
import app.catalog.WorksSection
import app.chat.ChatThreadsActions
import app.chat.ChatThreadsUiState
import app.chat.ThreadListItemKt
import app.clientcard.MasterClientsActions
import app.clientcard.MasterClientsUiState
import app.clientcard.MatchScreens
import app.notifications.NotificationRow
import notifications.NotificationsActions
import notifications.NotificationsUiState
import app.work.ui.MasterServiceOption
import app.work.ui.OfferWizardState
import app.offer.WorkCard
import app.offer.WorkItem
import app.profile.CardMatchesActions
import app.profile.CardMatchesUiState
import app.profile.DevicesScreens
import app.profile.MatchCardContent
import app.profile.SavedProfileAction
import app.profile.SavedProfilesActions
import app.profile.SavedProfilesUiState
import app.services.icons.Dimens

/**
 * The same instance serves every index of `items`, and `kind` stays fixed, so `state` and `extra`
 * must fit that one branch. For example, kind 4 needs a `NotificationsUiState` and a
 * `NotificationsActions`. Kind 8 needs a `String` state and items that are lists of `BookingSlot`.
 * A mismatch fails with `ClassCastException` at the first cast in the branch.
 */
class ListItemContent(
    val items: List<*>,
    val state: Any?,
    val extra: Any?,
    val kind: Int,
) : (Any?, Any?, Any?, Any?) -> Any? {

    /**
     * The parameters are, in order: the item scope, the list index as a `Number`, the composer as
     * `i1.v_2`, and an int of flags as a `Number`. The method always returns `Unit`.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
    ): Any? {
        val scope = p1
        // The index is used as is. A value outside `0 until items.size` makes `items[index]`
        // throw, but only once `composer.C` has let the body run.
        val index = (p2 as Number).toInt()
        val composer = p3 as i1.v_2
        var changed = (p4 as Number).toInt()
        // The flags are widened only when the caller left a bit pair at zero. With p4 = 0, the
        // scope check adds 4 or 2, and the index check adds 32 or 16.
        if ((changed and 0b0110) == 0) {
            changed = changed or (if (composer.K(scope)) 0b0100 else 0b0010)
        }
        if ((changed and 0b00110000) == 0) {
            changed = changed or (if (composer.h(index)) 0b0010_0000 else 0b0001_0000)
        }
        // The second argument is false only for one pattern: bits 128, 16 and 2 set and bit 1
        // clear. Bit 128 can only come in through p4. For example, p4 = 146 skips both checks
        // above and passes (0, false). p4 = 0 always passes true.
        if (composer.C(changed and 1, (changed and 0b10010011) != 0b10010010)) {
            val element = items[index]
            // Twelve numbered branches and a final `else`. Any kind other than 0–11, negatives
            // included, falls to the `MasterClientMatch` branch. Every branch opens with
            // `composer.L` and its own constant, and closes with `composer.D()`.
            when (kind) {
                0 -> {
                    val item = element as MasterPortfolioItem
                    composer.L(242957112)
                    val state2 = state as PortfolioUiState
                    // The two flags are computed independently, so the same item can be both
                    // toggling and deleting if both ids match it.
                    val isToggling = state2.togglingId == item.getId()
                    val isDeleting = state2.deletingId == item.getId()
                    val actions = extra as MasterPortfolioActions
                    PortfolioItemCard(
                        item,
                        isToggling,
                        isDeleting,
                        actions.onTogglePublic,
                        actions.onDelete,
                        composer,
                        0,
                    )
                    composer.D()
                }

                1 -> {
                    val item = element as Review
                    composer.L(-248868854)
                    val report = extra as MasterReviewsActions
                    val isReported = item.getId() in (state as MasterReviewsUiState).reportedReviewIds
                    // The OR of both checks decides whether the stored callback is stale. A new
                    // `report` object or a new review each forces a fresh `BoundAction`.
                    val changedReport = composer.K(report) or composer.k(item)
                    var onReport = composer.f()
                    // The callback is rebuilt either on a reported change or when the value read
                    // back is identical to `i1.u_2.a`. Otherwise the earlier object is reused. The
                    // same rule repeats in every branch that builds a callback.
                    if (changedReport || onReport === i1.u_2.a) {
                        onReport = BoundAction(0, report, item)
                        composer.E(onReport)
                    }
                    ReviewItem(
                        item,
                        isReported,
                        onReport as () -> Unit,
                        composer,
                        0,
                    )
                    composer.D()
                }

                2 -> {
                    val item = element as MasterServiceOption
                    composer.L(-1393232472)
                    val onOffer = extra as (MasterServiceOption) -> Unit
                    val st = state as OfferWizardState
                    // A null `selectedOption` puts null on the left. `isSelected` is then true
                    // only if `item.compositeKey()` is itself null.
                    val isSelected = st.selectedOption?.compositeKey() == item.compositeKey()
                    // This is true when at least one of the option's works has an id in
                    // `offersWorkIds`. An option with no works is never marked offered.
                    val isOffered = item.works.any { it.getId() in st.offersWorkIds }
                    val changedOffer = composer.K(onOffer) or composer.k(item)
                    var onSelect = composer.f()
                    if (changedOffer || onSelect === i1.u_2.a) {
                        onSelect = BoundAction(1, onOffer, item)
                        composer.E(onSelect)
                    }
                    WorkCard(
                        item,
                        isSelected,
                        isOffered,
                        onSelect as () -> Unit,
                        composer,
                        8,
                    )
                    composer.D()
                }

                3 -> {
                    val item = element as Work
                    composer.L(-390227369)
                    val onWork = extra as (Work) -> Unit
                    // With no selected work, the left side is null. The item is then selected only
                    // if its own id is null.
                    val isSelected = (state as OfferWizardState).selectedWork?.getId() == item.getId()
                    val changedWork = composer.K(onWork) or composer.k(item)
                    var onSelect = composer.f()
                    if (changedWork || onSelect === i1.u_2.a) {
                        onSelect = BoundAction(2, onWork, item)
                        composer.E(onSelect)
                    }
                    WorkItem(
                        item,
                        isSelected,
                        onSelect as () -> Unit,
                        composer,
                        0,
                    )
                    composer.D()
                }

                4 -> {
                    val item = element as NotificationItem
                    composer.L(-946187583)
                    val notifications = extra as NotificationsActions
                    // Every row gets the same reference time from the UI state rather than reading
                    // the clock itself. All timestamps in one pass are therefore relative to one
                    // `nowMillis`.
                    val now = Date(
                        (state as NotificationsUiState).nowMillis,
                    )
                    val changedNotifications = composer.K(notifications) or composer.k(item)
                    var onClick = composer.f()
                    if (changedNotifications || onClick === i1.u_2.a) {
                        onClick = BoundAction(3, notifications, item)
                        composer.E(onClick)
                    }
                    NotificationRow(
                        item,
                        now,
                        onClick as () -> Unit,
                        composer,
                        0,
                    )
                    // After the notification row, `y7_2.d` is called with the `B` field of the
                    // `d1.v1_2` value that `composer.q` returns for `d1.w1_2.a`. Branch 11 repeats
                    // this for chat threads.
                    y7_2.d(
                        null,
                        0f,
                        (composer.q(d1.w1_2.a) as d1.v1_2).B,
                        composer,
                        0,
                        3,
                    )
                    composer.D()
                }

                5 -> {
                    val item = element as ClientCardMatch
                    composer.L(1574733546)
                    // The card receives the whole actions object and a flag shared by every match,
                    // so no per-item callback is built here.
                    MatchCardContent(
                        item,
                        (state as CardMatchesUiState).isAddingIssue,
                        extra as CardMatchesActions,
                        composer,
                        0,
                    )
                    composer.D()
                }

                6 -> {
                    val item = element as SavedProfile
                    composer.L(1106606884)
                    val actions = extra as SavedProfilesActions
                    val state1 = state as SavedProfilesUiState
                    // `isActive` marks the one profile whose account id equals `activeAccountId`.
                    // If two saved profiles share that id, both show as active.
                    val isActive = item.getAccountId() == state1.activeAccountId
                    val changedClick = composer.K(actions) or composer.k(item)
                    var onClick = composer.f()
                    if (changedClick || onClick === i1.u_2.a) {
                        onClick = SavedProfileAction(actions, item, 0)
                        composer.E(onClick)
                    }
                    // The logout callback is checked and stored apart from the click callback.
                    // Each keeps its own object, with mode 1 versus 0 in `SavedProfileAction`.
                    val changedLogout = composer.K(actions) or composer.k(item)
                    var onLogout = composer.f()
                    if (changedLogout || onLogout === i1.u_2.a) {
                        onLogout = SavedProfileAction(actions, item, 1)
                        composer.E(onLogout)
                    }
                    DevicesScreens.SavedProfileRow(
                        item,
                        isActive,
                        onClick as () -> Unit,
                        onLogout as () -> Unit,
                        composer,
                        0,
                    )
                    composer.D()
                }

                7 -> {
                    val item = element as CatalogMasterOffer
                    composer.L(-1181308060)
                    val actions = extra as BookingActions
                    // Each offer's price input is looked up by its id. An offer with no entry is
                    // shown with an empty input rather than null.
                    val pricePresetInput = (state as BookingUiState).pricePresetInputs.get(item.getId()) ?: ""
                    val changedOffer = composer.K(actions) or composer.k(item)
                    var onChange = composer.f()
                    if (changedOffer || onChange === i1.u_2.a) {
                        // `BoundValueAction` is used here because `OfferRow` expects a callback of
                        // type `(String) -> Unit` instead of `() -> Unit`.
                        onChange = BoundValueAction(15, actions, item)
                        composer.E(onChange)
                    }
                    BookingComposables.OfferRow(
                        item,
                        pricePresetInput,
                        onChange as (String) -> Unit,
                        composer,
                        0,
                    )
                    composer.D()
                }

                8 -> {
                    // In this branch each element is itself a list of `BookingSlot`, rendered as
                    // one horizontal row of time buttons.
                    val tile = element as List<*>
                    composer.L(-1880563923)
                    val actions = extra as BookingActions
                    // The slots are spaced by `Dimens.rowSpacing` and aligned with `w1.c_2.j`. The
                    // measure policy is built from both before the row node is set up.
                    val horizontalArrangement = androidx.compose.foundation.layout.i_2.g(Dimens.rowSpacing)
                    val verticalAlignment = w1.c_2.j
                    val rowMeasurePolicy =
                        androidx.compose.foundation.layout.b2_2.a(
                            horizontalArrangement,
                            verticalAlignment,
                            composer,
                            0,
                        )
                    val compositeKeyHashCode = composer.x().hashCode()
                    val currentCompositionLocalMap = composer.z()
                    val materialized = mg.v_2.q(composer, w1.r_2.b)
                    val constructor = w2.l_2.b
                    // If `composer.v()` returns null, `i1.b_2.j()` runs and the branch aborts with
                    // `NullPointerException` before any node work.
                    if (composer.v() == null) {
                        i1.b_2.j()
                        throw NullPointerException()
                    }
                    composer.r()
                    // When `composer.l()` is true, the node is created from `constructor`.
                    // Otherwise `composer.B()` runs. The measure policy, the local map, the key
                    // hash and the modifier are then written in that fixed order.
                    if (composer.l()) {
                        composer.u(constructor)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, rowMeasurePolicy, w2.l_2.f)
                    i1.b_2.n(composer, currentCompositionLocalMap, w2.l_2.e)
                    val setCompositeKeyHash = w2.l_2.g
                    // The key hash is written on the `composer.l()` path, or when the value read
                    // back differs from `compositeKeyHashCode`.
                    if (composer.l() || composer.f() != compositeKeyHashCode) {
                        e2.r_2.x(compositeKeyHashCode, composer, compositeKeyHashCode, setCompositeKeyHash)
                    }
                    i1.b_2.n(composer, materialized, w2.l_2.d)
                    composer.L(722560023)
                    // Every slot in the tile gets weight 1, so the buttons share the row width
                    // equally.
                    for (slot in tile) {
                        val time = BookingFormat.formatSlotTime((slot as BookingSlot).getStartsAt())
                        // The selected start time arrives as the `String` state and is compared
                        // for equality with each slot's `getStartsAt()`. The cast only runs for a
                        // non-empty tile.
                        val selected = slot.getStartsAt() == (state as String)
                        val available = slot.getAvailable()
                        val changedSlot = composer.K(actions) or composer.k(slot)
                        var onClick = composer.f()
                        if (changedSlot || onClick === i1.u_2.a) {
                            onClick = BoundAction(7, actions, slot)
                            composer.E(onClick)
                        }
                        if (!(1.0f > 0.0)) {
                            b0.a_2.a("invalid weight; must be greater than zero")
                        }
                        BookingComposables.TimeSlotButton(
                            time,
                            selected,
                            available,
                            onClick as () -> Unit,
                            LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
                            composer,
                            0,
                        )
                    }
                    composer.D()
                    composer.L(722572814)
                    // Pads a row with fewer than two slots with empty weighted spacers
                    val placeholderCount = 2 - tile.size
                    repeat(placeholderCount) {
                        if (!(1.0f > 0.0)) {
                            b0.a_2.a("invalid weight; must be greater than zero")
                        }
                        androidx.compose.foundation.layout.j.d(
                            composer,
                            LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
                        )
                    }
                    composer.D()
                    // `composer.I()` is followed by `D()`, which closes this branch's
                    // `L(-1880563923)`.
                    composer.I()
                    composer.D()
                }

                9 -> {
                    val item = element as Place
                    composer.L(691012524)
                    // A null `selectedCity` compares the place's city id against null.
                    val isSelected = item.getCityId() == (state as CatalogUiState).selectedCity?.id
                    val onSelect = extra as CatalogActions
                    val changedPlace = composer.K(onSelect) or composer.k(item)
                    var onClick = composer.f()
                    if (changedPlace || onClick === i1.u_2.a) {
                        onClick = BoundAction(11, onSelect, item)
                        composer.E(onClick)
                    }
                    CatalogScreensKt.PlaceRow(
                        item,
                        isSelected,
                        onClick as () -> Unit,
                        composer,
                        0,
                    )
                    composer.D()
                }

                10 -> {
                    val item = element as CatalogServiceWork
                    composer.L(1788074993)
                    val workSection = state as WorksSection
                    val onWork = extra as CatalogActions
                    val sectionTitle = workSection.sectionTitle
                    // `workSection` is also checked because the holder captures the section along
                    // with the actions and the work. Changing only the section still rebuilds the
                    // callback.
                    val changedWork = composer.K(onWork) or composer.K(workSection) or composer.k(item)
                    var onRegisterWork = composer.f()
                    if (changedWork || onRegisterWork === i1.u_2.a) {
                        onRegisterWork = CatalogActionsHolder(onWork, workSection, item)
                        composer.E(onRegisterWork)
                    }
                    CatalogScreensKt.ServiceWorkRow(
                        item,
                        sectionTitle,
                        onRegisterWork as () -> Unit,
                        composer,
                        0,
                    )
                    composer.D()
                }

                11 -> {
                    val item = element as ChatThread
                    composer.L(2000335240)
                    val openChatDestination = extra as ChatThreadsActions
                    // As in branch 4, one `nowMillis` from the state becomes the reference `Date`
                    // for every thread row.
                    val now = Date((state as ChatThreadsUiState).nowMillis)
                    val changedThread = composer.K(openChatDestination) or composer.k(item)
                    var onClick = composer.f()
                    if (changedThread || onClick === i1.u_2.a) {
                        onClick = BoundAction(14, openChatDestination, item)
                        composer.E(onClick)
                    }
                    ThreadListItemKt.ThreadListItem(
                        item,
                        now,
                        onClick as () -> Unit,
                        composer,
                        0,
                    )
                    y7_2.d(
                        null,
                        0f,
                        (composer.q(d1.w1_2.a) as d1.v1_2).B,
                        composer,
                        0,
                        3,
                    )
                    composer.D()
                }

                else -> {
                    // This branch catches kind 12 and every other value not matched above. It
                    // casts to `MasterClientMatch` whatever the kind.
                    val item = element as MasterClientMatch
                    composer.L(-1307214898)
                    val state1 = state as MasterClientsUiState
                    // Only the match whose id equals `actingMatchId` is shown as in progress.
                    val isActing = state1.actingMatchId == item.getId()
                    val actions = extra as MasterClientsActions
                    MatchScreens.MasterClientMatchCard(item, isActing, actions, composer, 0)
                    // After each card, `j.d` is called with the modifier from `h2_2.d(w1.r_2.b,
                    // 8f)`, separating it from the next card.
                    androidx.compose.foundation.layout.j.d(
                        composer,
                        androidx.compose.foundation.layout.h2_2.d(
                            w1.r_2.b,
                            8f,
                        ),
                    )
                    composer.D()
                }
            }
        } else {
            // Reached when `composer.C` returns false. No element is read and no row is emitted
            // for this index.
            composer.w()
        }
        return Unit
    }
}

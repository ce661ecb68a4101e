/*
 * Packs many small callbacks into one Function1. The kind value picks a branch, target and
 * controller are the values fixed at construction, and arg is the value passed on each call; each
 * branch casts them to the types it expects. Kind 0 builds a kind-1 instance that later draws the
 * outline it computed, so those two branches work as a pair. Several branches fill lazy lists for
 * the notification, device, profile, account deletion, saved profile and card match screens,
 * adding slots in the order they appear. Others edit saved-profile JSON, insert entities on an
 * SQLite connection, adjust navigation options or move a lifecycle observer. A kind paired with
 * values of the wrong types throws ClassCastException at the first cast.
 */
package actions

import androidx.compose.foundation.layout.p2_2
import androidx.lifecycle.LifecycleOwner
import androidx.sqlite.SQLiteConnection

import com.fenveza.core.model.BookingItem
import com.fenveza.core.model.SavedProfile
import com.fenveza.core.model.membershipServicePresets

import app.booking.BriteRaActions
import app.cache2.CacheEntryDaoImpl
import app.cache2.CacheEntryEntity
import app.cache2.OutboxOperationEntity
import app.cache2.OutboxStoreImpl
import app.flow.AccountProfileFlow
import app.heartbeat.CacheStore
import app.membership.MembershipUiState
import notifications.NotificationsActions
import notifications.NotificationsUiState
import app.profile.AccountComposables
import app.profile.CardMatchesComposables
import app.profile.CardMatchesUiState
import app.profile.ClientCardMatchesActions
import app.profile.DeleteAccountActions
import app.profile.DeleteAccountSectionContent
import app.profile.DeleteAccountUiState
import app.profile.DevicesActions
import app.profile.DevicesUiState
import app.profile.ProfileActions
import app.profile.ProfileComposables
import app.profile.ProfileSectionContent
import app.profile.ProfileUiState
import app.profile.SavedProfilesActions
import app.profile.SavedProfilesRowContent
import app.profile.SavedProfilesSectionContent
import app.profile.SavedProfilesUiState
import app.remote.ItemKeyLambda
import app.remote.ProfileRepository
import app.remote.SavedProfilesStore
import app.ui.content.ComposeContentLambda
import app.ui.content.ContentSlotLambda
import app.ui.content.ListItemContent
import app.ui.content.ListItemContentType
import app.ui.content.ListItemGetter
import app.ui.lists.ItemTypeLambda

import app.booking.ui.ha_2
import i1.i2_2
import i1.m3_2
import i1.o3
import i1.s4
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import s.b2_2
import s.c2_2
import s.w1_2
import s.z1_2

/**
 * The meaning of target and controller depends entirely on kind. Any kind not matched below,
 * whether negative or 29 and up, falls to the final cache-write branch.
 */
class ActionLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val controller: Any?,
) : Function1<Any?, Any?> {

    /**
     * Most kinds return Unit. Kind 5 returns a new flow object, kinds 6 and 7 return the JSON text
     * to store or null, and the final branch returns null. Kinds 0, 15, 22 to 28 return the value
     * of their last call.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val shape = target as d2.w0_2
                val color = controller as ha_2
                val drawScope = arg as a2.f_2
                // Asks the shape for an outline using values read from the draw scope, including
                // its layout direction. It then hands the draw scope a kind-1 instance that holds
                // that outline together with the color.
                val outline = shape.a(drawScope.h.c(), drawScope.h.layoutDirection, drawScope)
                val draw = ActionLambda(1, outline, color)
                drawScope.e(a2.e_2(0, draw))
            }

            1 -> {
                val outline = target as d2.s0_2
                val color = controller as ha_2
                d2.s0_2.k(arg as f2.f_2, outline, color.a())
                Unit
            }

            2 -> {
                val actions = target as BriteRaActions
                val item = controller as BookingItem
                val value = arg as String
                // Passes only the booking item's id along with the raw text, which is not parsed
                // or checked here.
                actions.onQuantityChange.invoke(item.id, value)
                Unit
            }

            3 -> {
                val previous = target as Ref.FloatRef
                val scrollScope = controller as u.o1_2
                val animatable = arg as s.c_2
                // Scrolls by the change since the previous call. If the stored value is 10 and the
                // animatable now reads 25, delta is 15, the stored value becomes 25 and the scroll
                // scope receives -15. Skipping the update of the stored value would make the next
                // delta measure from a stale base.
                val delta = (animatable.d() as Number).toFloat() - previous.element
                previous.element = (animatable.d() as Number).toFloat()
                scrollScope.e(-delta)
                Unit
            }

            4 -> {
                val visibleState = target as i2_2
                val selectedState = controller as i2_2
                val id = arg as String
                // Hides first, then records the chosen id. Both are state holders written through
                // their value property.
                visibleState.value = false
                selectedState.value = id
                Unit
            }

            5 -> {
                val repository = target as ProfileRepository
                val token = controller as String
                val accountId = arg as String
                // Only wraps the remote profile stream for this account, together with the
                // repository and token, in a new flow object. Nothing is collected at this point.
                val profileFlow = repository.remote.profileFlow(accountId)
                AccountProfileFlow(profileFlow, repository, token, 1)
            }

            6 -> {
                val store = target as SavedProfilesStore
                val accountId = controller as String
                val json = arg as String?
                val profiles = store.parseProfiles(json)
                val remaining = profiles.filter { it.accountId != accountId }
                // Equal sizes mean no entry had this account id. The input text, including null,
                // is then returned unchanged rather than re-encoded.
                if (remaining.size == profiles.size) {
                    json
                } else if (remaining.isNotEmpty()) {
                    store.json.encodeToString(SavedProfilesStore.PROFILES_SERIALIZER, remaining)
                } else {
                    // A list emptied by the removal is stored as null instead of an encoded empty
                    // list.
                    null
                }
            }

            7 -> {
                val store = target as SavedProfilesStore
                val profile = controller as SavedProfile
                val json = arg as String?
                val profiles = store.parseProfiles(json)
                // Only the first, newest entry is compared, so a matching profile further down the
                // list still causes a rewrite.
                val latest = profiles.firstOrNull()
                // The stored list stays as it is when the newest entry already is this profile.
                val unchanged = latest != null &&
                    latest.accountId == profile.accountId &&
                    latest.phone == profile.phone &&
                    latest.name == profile.name &&
                    latest.isMaster == profile.isMaster &&
                    latest.isAdmin == profile.isAdmin &&
                    latest.lastLoginAt?.take(10) == profile.lastLoginAt?.take(10) &&
                    profiles.count { it.accountId == profile.accountId } == 1
                // lastLoginAt counts as equal when its first ten characters match. Any second
                // entry for the same account forces a rewrite even when the first entry matches.
                if (unchanged) {
                    json
                } else {
                    // Puts the profile first, drops other entries with its account id and keeps at
                    // most five. For example, with six stored profiles and none for this account,
                    // the result is the new profile plus the first four old ones.
                    val updated = (listOf(profile) + profiles.filter { it.accountId != profile.accountId }).take(5)
                    if (updated.isNotEmpty()) {
                        store.json.encodeToString(SavedProfilesStore.PROFILES_SERIALIZER, updated)
                    } else {
                        null
                    }
                }
            }

            8 -> {
                val state = target as MembershipUiState
                @Suppress("UNCHECKED_CAST")
                val onChange = controller as (List<String>) -> Any?
                val value = arg as String
                // Each entry loses its leading spaces and is cut to 60 characters, blanks are
                // dropped, and at most 8 are kept. For example, " a, ,b " gives ["a", "b "].
                val custom = value.split(",")
                    .map { it.trimStart().take(60) }
                    .filter { it.isNotEmpty() }
                    .take(8)
                // Keeps the services already on the membership that are presets, in their stored
                // order. Presets go before the custom entries and the joined list is cut to 8, so
                // with 6 presets only the first 2 custom entries survive.
                val presets = state.membership.services.filter { membershipServicePresets.contains(it) }
                onChange((presets + custom).take(8))
                Unit
            }

            9 -> {
                val state = target as i1.r0_2
                // The optional second holder also receives the argument; when it is null, only the
                // state is written.
                val map = controller as p.j0_2?
                state.s(arg)
                map?.a(arg)
                Unit
            }

            10 -> {
                val recomposer = target as o3
                val cause = controller as Throwable?
                val error = arg as Throwable?
                synchronized(recomposer.b) {
                    // The helper call runs only when both throwables exist and the error is not a
                    // cancellation. Cancellations are never passed along with the cause.
                    if (cause != null && error != null && error !is CancellationException) {
                        mg.b0_2.b(cause, error)
                    }
                    recomposer.d = cause
                    recomposer.t.k(null, m3_2.ShutDown)
                }
                Unit
            }

            11 -> {
                val state = target as NotificationsUiState
                val actions = controller as NotificationsActions
                val scope = arg as c0.d0_2
                // Adds one lazy item per filtered notification, with keys, content types and
                // content all built from the same list. A load-more slot follows only when a next
                // cursor exists, and a settings slot keyed "settings" is always added last.
                val items = state.filteredItems
                val itemKey = ItemKeyLambda(5)
                val size = items.size
                val key = ListItemGetter(8, itemKey, items)
                val contentType = ItemTypeLambda(items, 1)
                val content = ListItemContent(items, state, actions, 4)
                scope.c(size, key, contentType, r1.d_2(content, true, 802480018))
                if (state.nextCursor != null) {
                    val loadMore = ContentSlotLambda(7, state, actions)
                    c0.d0_2.d(scope, "load-more", r1.d_2(loadMore, true, 1134532417), 2)
                }
                val settings = ComposeContentLambda(17, actions)
                c0.d0_2.d(scope, "settings", r1.d_2(settings, true, -712457050), 2)
                Unit
            }

            12 -> {
                val dao = target as CacheEntryDaoImpl
                val entity = controller as CacheEntryEntity
                val connection = arg as SQLiteConnection
                // Inserts the entity through the DAO's insert adapter on the connection given as
                // the argument. Kind 13 does the same for outbox operations.
                dao.insertAdapter.g(connection, entity)
                Unit
            }

            13 -> {
                val dao = target as OutboxStoreImpl
                val entity = controller as OutboxOperationEntity
                val connection = arg as SQLiteConnection
                dao.insertAdapter.g(connection, entity)
                Unit
            }

            14 -> {
                val current = target as k3.b0_2
                @Suppress("UNCHECKED_CAST")
                val onChange = controller as (k3.b0_2) -> Any?
                val value = arg as k3.b0_2
                // Calls onChange only when the new value differs from the current one by equals,
                // so selecting the same value again sends nothing.
                if (current != value) {
                    onChange(value)
                }
                Unit
            }

            15 -> {
                p2_2(2, target as i2_2, controller as z.m_2)
            }

            16 -> {
                val state = target as DevicesUiState
                val actions = controller as DevicesActions
                val scope = arg as c0.d0_2
                // Follows the same pattern as the notification list, but the load-more slot and
                // footer are added without keys. The footer is always added.
                val items = state.items
                val itemKey = ItemKeyLambda(20)
                val size = items.size
                val key = ListItemGetter(11, itemKey, items)
                val contentType = ListItemContentType(items, 5)
                val content = ListItemContent(items, state, actions, 5)
                scope.c(size, key, contentType, r1.d_2(content, true, 802480018))
                if (state.nextCursor != null) {
                    val loadMore = ComposeContentLambda(19, state)
                    c0.d0_2.d(scope, null, r1.d_2(loadMore, true, -1923480519), 3)
                }
                c0.d0_2.d(scope, null, AccountComposables.devicesFooter, 3)
                Unit
            }

            17 -> {
                val state = target as ProfileUiState
                val actions = controller as ProfileActions
                val scope = arg as c0.d0_2
                // Adds the profile slots in a fixed order: header, intro, summary, an error slot
                // only while state.error is set, two sections, then the footer. The order of these
                // calls is the order of the items in the list.
                c0.d0_2.d(scope, null, ProfileComposables.header, 3)
                c0.d0_2.d(scope, null, ProfileComposables.intro, 3)
                val summary = ProfileSectionContent(state, actions)
                c0.d0_2.d(scope, null, r1.d_2(summary, true, 2021018629), 3)
                val error = state.error
                if (error != null) {
                    val errorSlot = ContentSlotLambda(8, error, actions)
                    c0.d0_2.d(scope, null, r1.d_2(errorSlot, true, -1742084605), 3)
                }
                val firstSection = ProfileSectionContent(actions, state, 0)
                c0.d0_2.d(scope, null, r1.d_2(firstSection, true, -64824186), 3)
                val secondSection = ProfileSectionContent(actions, state, 1)
                c0.d0_2.d(scope, null, r1.d_2(secondSection, true, 2144300295), 3)
                c0.d0_2.d(scope, null, ProfileComposables.footer, 3)
                Unit
            }

            18 -> {
                val state = target as DeleteAccountUiState
                val actions = controller as DeleteAccountActions
                val scope = arg as c0.d0_2
                // Header, an error slot only when state.error is set, two sections and the footer
                // are added in that order.
                c0.d0_2.d(scope, null, AccountComposables.deleteAccountHeader, 3)
                val error = state.error
                if (error != null) {
                    val errorSlot = ContentSlotLambda(9, error, actions)
                    c0.d0_2.d(scope, null, r1.d_2(errorSlot, true, 895445636), 3)
                }
                val firstSection = DeleteAccountSectionContent(0, actions, state)
                c0.d0_2.d(scope, null, r1.d_2(firstSection, true, -256113053), 3)
                val secondSection = DeleteAccountSectionContent(1, actions, state)
                c0.d0_2.d(scope, null, r1.d_2(secondSection, true, -601028798), 3)
                c0.d0_2.d(scope, null, AccountComposables.deleteAccountFooter, 3)
                Unit
            }

            19 -> {
                val state = target as SavedProfilesUiState
                val actions = controller as SavedProfilesActions
                val scope = arg as c0.d0_2
                val showNotice = state.showNotice
                val showPrimaryRow = state.showPrimaryRow
                // The notice is added only when showNotice is true. Exactly one of the two row
                // variants is then added, chosen by showPrimaryRow.
                if (showNotice) {
                    c0.d0_2.d(scope, null, AccountComposables.savedProfilesNotice, 3)
                }
                val firstSection = SavedProfilesSectionContent(0, actions, state)
                c0.d0_2.d(scope, null, r1.d_2(firstSection, true, -9041822), 3)
                if (showPrimaryRow) {
                    val row = SavedProfilesRowContent(actions, 0)
                    c0.d0_2.d(scope, null, r1.d_2(row, true, -122639792), 3)
                } else {
                    val row = SavedProfilesRowContent(actions, 1)
                    c0.d0_2.d(scope, null, r1.d_2(row, true, -467555537), 3)
                }
                val secondSection = SavedProfilesSectionContent(1, actions, state)
                c0.d0_2.d(scope, null, r1.d_2(secondSection, true, -811319989), 3)
                val thirdSection = SavedProfilesSectionContent(2, actions, state)
                c0.d0_2.d(scope, null, r1.d_2(thirdSection, true, -1156235734), 3)
                c0.d0_2.d(scope, null, AccountComposables.savedProfilesFooter, 3)
                Unit
            }

            20 -> {
                val state = target as CardMatchesUiState
                val actions = controller as ClientCardMatchesActions
                val scope = arg as c0.d0_2
                c0.d0_2.d(scope, null, CardMatchesComposables.header, 3)
                // The empty-state slot is added only when there are no matches. The header,
                // trailing slot and footer are always added, so an empty list still shows them.
                if (state.matches.isEmpty()) {
                    c0.d0_2.d(scope, null, CardMatchesComposables.emptyState, 3)
                }
                val matches = state.matches
                val itemKey = ItemKeyLambda(21)
                val size = matches.size
                val key = ListItemGetter(12, itemKey, matches)
                val contentType = ListItemContentType(matches, 6)
                val content = ListItemContent(matches, state, actions, 6)
                scope.c(size, key, contentType, r1.d_2(content, true, 802480018))
                val trailing = ComposeContentLambda(20, actions)
                c0.d0_2.d(scope, null, r1.d_2(trailing, true, -411403298), 3)
                c0.d0_2.d(scope, null, CardMatchesComposables.footer, 3)
                Unit
            }

            21 -> {
                val destination = target as r5.y_2
                val impl = (controller as r5.f0_2).b
                val builder = arg as r5.j0_2
                val options = builder.a
                // Both option fields are reset to 0 whatever the destination is. The pop-up setup
                // below applies only when the destination is a graph.
                options.e = 0
                options.f = 0
                if (destination is r5.b0_2) {
                    // Pops up to the start destination when no node of the graph's hierarchy
                    // is the current destination's parent.
                    val hierarchy = r5.g_2.b(destination).iterator()
                    var parentFound = false
                    while (hierarchy.hasNext()) {
                        val node = hierarchy.next() as r5.y_2
                        val current = impl.g()
                        // The current destination is fetched again on each pass. When there is
                        // none, the comparison is against null and never succeeds, so the pop-up
                        // branch runs.
                        if (node == current?.j) {
                            parentFound = true
                            break
                        }
                    }
                    if (!parentFound) {
                        // Walks the sequence to its last element. An empty sequence throws
                        // NoSuchElementException with the message that the standard library's
                        // last() uses.
                        val startNodes = sf.i_2.D(impl.h(), oc.s_2(5)).iterator()
                        if (!startNodes.hasNext()) {
                            throw NoSuchElementException("Sequence is empty.")
                        }
                        var last = startNodes.next()
                        while (startNodes.hasNext()) {
                            last = startNodes.next()
                        }
                        // The last node's id becomes the builder's target. builder.f is set to
                        // false and then overwritten with the first value of a fresh options
                        // object, and builder.g takes that object's second value, which was set to
                        // true.
                        builder.d = (last as r5.y_2).i.a
                        builder.f = false
                        val popUpTo = r5.w0_2()
                        popUpTo.b = true
                        builder.f = popUpTo.a
                        builder.g = popUpTo.b
                    }
                }
                Unit
            }

            22 -> {
                val animationState = target as s.m0_2
                val transition = controller as s.k0_2
                // Hands the transition to the animation state and sets its flag to true before
                // building the value that is returned.
                animationState.a.e(transition)
                animationState.b.value = true
                p2_2(4, animationState, transition)
            }

            23 -> {
                val scope = target as uf.c0_2
                val transition = controller as c2_2
                uf.f0_2.o(scope, null, uf.e0_2.UNDISPATCHED, c1.i_2(transition, null), 1)
                b2_2()
            }

            24 -> {
                val transition = target as c2_2
                val child = controller as c2_2
                // Registers the child in the transition's list before building the return value.
                // Kind 26 does the same for an animation in a separate list.
                transition.j.add(child)
                p2_2(5, transition, child)
            }

            25 -> {
                p2_2(6, target as c2_2, controller as w1_2)
            }

            26 -> {
                val transition = target as c2_2
                val animation = controller as z1_2
                transition.i.add(animation)
                p2_2(7, transition, animation)
            }

            27 -> {
                p2_2(9, target as s4, controller as s5.i_2)
            }

            28 -> {
                val navController = target as r5.f0_2
                val owner = controller as LifecycleOwner
                val impl = navController.b
                val observer = impl.r
                // Moves the shared observer only when the owner actually changed. It is removed
                // from the old owner, which is skipped when null, before being added to the new
                // one, so it is never attached to two owners at once.
                if (owner != impl.n) {
                    impl.n?.lifecycle?.removeObserver(observer)
                    impl.n = owner
                    owner.lifecycle.addObserver(observer)
                }
                s5.t_2()
            }

            else -> {
                val store = target as CacheStore
                val value = controller as String
                val statement = arg as c5.a_2
                // Binds the value under the cache's value key before the store writes the
                // statement, then returns null.
                statement.e(CacheStore.VALUE_KEY, value)
                store.write(statement, value)
                null
            }
        }
    }
}

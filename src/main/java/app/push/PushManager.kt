/*
 * Takes push payloads as JSON strings and holds at most one pending login approval and one pending
 * navigation route as state flows. put first runs remove, which stores approvals and registration
 * nonces. For non-approval messages it then maps payload fields to a route. Approval saves, clears
 * and loads run one at a time on a limited IO scope. A counter bumped on every approval change
 * lets start() discard a stored approval that finishes loading after a newer change.
 */
package app.push

import android.content.Context
import android.util.Log
import app.fenveza.push.PushHelpers
import app.remote.PendingLoginApproval
import app.remote.PushTarget as ProfileRole
import app.remote.PushDestination
import app.remote.StateHolder
import app.security.tokens.SecureTokenStore
import app.push.LoginApprovalSender as ApprovalStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicLong
import util.isExpired

class PushManager(context: Context) : StateHolder {
    private val appContext = context.applicationContext
    private val secureStorage = SecureTokenStore(appContext)
    private val nonceStore = ApprovalStore(secureStorage)
    private val pendingApprovalState = MutableStateFlow<PendingLoginApproval?>(null)
    private val pendingRouteState = MutableStateFlow<PushDestination?>(null)
    private val _pendingApprovalFlow = pendingApprovalState.asStateFlow()
    private val _pendingRouteFlow = pendingRouteState.asStateFlow()
    /**
     * limitedParallelism(1) keeps the launched store operations from running at the same time, so
     * a save and a clear never overlap.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    // Bumped on every approval change so stale background restores can be discarded.
    private val approvalCounter = AtomicLong(0L)

    /** Current push registration nonce, or null when absent or blank. */
    override fun current(): String? {
        // Storage errors become null, so a failed read looks the same as having no nonce.
        val existing = runCatching { secureStorage.get("push_registration_nonce") }.getOrNull()
        return existing?.takeIf { it.isNotBlank() }
    }

    override fun remove(payload: String) {
        // Payloads that do not parse are ignored.
        val root = PushHelpers.parseMessageJson(payload) ?: return
        val type = root.optString("type").trim()

        if (type == "login_approval") {
            val approval = PushHelpers.parseApproval(root)
            val now = System.currentTimeMillis() / 1000
            // A payload whose approval cannot be parsed counts as expired, and both cases are
            // dropped before any state changes.
            val expired = approval?.let { it.isExpired(now) } ?: true
            if (approval == null || expired) {
                Log.i("ServicePush", "Pushed approval ignored: invalid or expired")
                return
            }
            // Bumped before the new value is set, so a start() restore launched earlier sees the
            // change and does not overwrite this approval.
            approvalCounter.incrementAndGet()
            // A newer approval replaces any that is already pending, and is persisted.
            pendingApprovalState.value = approval
            // Persisting runs in the background, while the flow has already been updated.
            scope.launch { nonceStore.sendLoginApproval(approval) }
        } else if (type == "registration_nonce") {
            val nonce = root.optString("nonce").trim()
            // Any other message type is ignored by this method.
            PushHelpers.saveRegistrationNonce(appContext, nonce)
        }
    }

    override fun states(): StateFlow<PushDestination?> = _pendingRouteFlow

    override fun events(): StateFlow<PendingLoginApproval?> = _pendingApprovalFlow

    override fun select(approvalId: String) {
        val current = pendingApprovalState.value
        // A mismatched id leaves the pending approval alone, while with nothing pending the
        // counter is still bumped and storage cleared.
        if (current != null && current.approvalId != approvalId) {
            return
        }
        approvalCounter.incrementAndGet()
        pendingApprovalState.value = null
        scope.launch { nonceStore.clear() }
    }

    override fun start() {
        // The snapshot is taken before the load, so the loaded value is dropped if any approval is
        // set or cleared meanwhile: snapshot 3, a push bumps the counter to 4, and the stored
        // value is ignored.
        val snapshot = approvalCounter.get()
        scope.launch {
            val stored = nonceStore.load()
            if (stored != null && approvalCounter.get() == snapshot) {
                pendingApprovalState.value = stored
            }
        }
    }

    override fun close() {
        // A failure is only logged and is not reported to the caller.
        runCatching { secureStorage.remove("push_registration_nonce") }
            .onFailure { Log.w("ServicePush", "Pushed nonce clear failed", it) }
    }

    override fun reset() {
        pendingRouteState.value = null
    }

    override fun put(payload: String) {
        // Every payload passed to put also goes through the approval and nonce handling first.
        remove(payload)
        // Approval messages produce no route.
        if (PushHelpers.isApprovalMessage(payload)) {
            return
        }
        val root = PushHelpers.parseMessageJson(payload) ?: return
        val type = root.optString("type").trim()
        val bookingId = root.optString("booking_id").trim()
        val role = root.optString("role").trim()
        val threadId = root.optString("thread_id").trim()
        val ticketId = root.optString("ticket_id").trim()
        val screen = root.optString("screen").trim()
        val route = when {
            // Admin screens win over type, so an admin push with a booking id still routes to
            // REVIEWS, and an id is set only for admin_support with a ticket id.
            screen.startsWith("admin_") -> {
                PushDestination(
                    target = ProfileRole.REVIEWS,
                    id = ticketId.takeIf { screen == "admin_support" && it.isNotEmpty() },
                    screen = screen
                )
            }
            type == "new_message" && threadId.isNotEmpty() -> {
                PushDestination(target = ProfileRole.CHAT, id = threadId)
            }
            type == "support_ticket" && ticketId.isNotEmpty() -> {
                PushDestination(target = ProfileRole.SUPPORT, id = ticketId)
            }
            // A booking route needs only a booking id, whatever the type, and master is true only
            // when the role is exactly master.
            bookingId.isNotEmpty() -> {
                PushDestination(
                    target = ProfileRole.BOOKINGS,
                    id = bookingId,
                    master = role == "master"
                )
            }
            else -> PushDestination(target = ProfileRole.MESSAGES)
        }
        // A route already waiting is kept until reset() runs, and later pushes are dropped.
        pendingRouteState.compareAndSet(null, route)
    }
}

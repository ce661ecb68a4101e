/*
 * Runs one suspending operation chosen by caseIndex, using four untyped slots whose meaning
 * changes with each case. Cases 0 to 7 cast receiver to a repository or holder and forward the
 * other slots as the arguments of one API call, returning its result. Cases 8 and 9 work on a
 * store object, and any other index writes extra to a file.
 */
package app.remote

import app.outbox.SessionContext
import app.bookings.StateUpdateCoroutine
import com.fenveza.core.model.BookingDurationRequest
import com.fenveza.core.model.BookingRescheduleRequest
import com.fenveza.core.model.ChatSendRequest
import com.fenveza.core.model.LoginDenialRequest
import com.fenveza.core.model.MasterClientBlockRequest
import com.fenveza.core.model.MasterClientNoteRequest
import com.fenveza.core.model.OutboxBookingDurationPayload
import com.fenveza.core.model.OutboxBookingReschedulePayload
import com.fenveza.core.model.OutboxChatSendPayload
import com.fenveza.core.model.OutboxClientBlockPayload
import com.fenveza.core.model.OutboxClientNotePayload
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class OutboxSuspendTask(
    private val caseIndex: Int,
    private val receiver: Any?,
    private val payload: Any?,
    private val request: Any?,
    private val extra: Any?,
) {
    /**
     * Dispatch is positional: one slot may be a String id in one case and a SessionContext or
     * request body in another, so a wrongly filled slot fails with ClassCastException.
     */
    suspend fun run(): Any? = when (caseIndex) {
        // The denial body combines request, extra and a value that the repository's static helper
        // reads from the receiver; payload is the challenge id.
        0 -> (receiver as AuthChallengeRepository).api.denyLoginApproval(
            challengeId = payload as String,
            request = LoginDenialRequest(
                request as String,
                extra as String,
                AuthChallengeRepository.readDeviceFingerprint(receiver),
            ),
        )

        // Unlike case 4, the idempotency key arrives here as a plain String in request, not from a
        // SessionContext.
        1 -> (receiver as ChatHolder).store.sendMessage(
            threadId = payload as String,
            idempotencyKey = request as String,
            request = extra as ChatSendRequest,
        )

        2 -> {
            // The version stored in the outbox payload is sent as expectedVersion together with
            // the session's idempotency key.
            val outbox = payload as OutboxBookingDurationPayload
            (receiver as BookingHolder).bookingApi.changeDuration(
                bookingId = outbox.getBookingId(),
                request = request as BookingDurationRequest,
                expectedVersion = outbox.getVersion(),
                idempotencyKey = (extra as SessionContext).idempotencyKey,
            )
        }

        3 -> {
            val outbox = payload as OutboxBookingReschedulePayload
            (receiver as BookingHolder).bookingApi.rescheduleBooking(
                bookingId = outbox.getBookingId(),
                request = request as BookingRescheduleRequest,
                expectedVersion = outbox.getVersion(),
                idempotencyKey = (extra as SessionContext).idempotencyKey,
            )
        }

        4 -> (receiver as BookingHolder).chatApi.sendMessage(
            threadId = (payload as OutboxChatSendPayload).getThreadId(),
            idempotencyKey = (request as SessionContext).idempotencyKey,
            request = extra as ChatSendRequest,
        )

        5 -> (receiver as BookingHolder).clientApi.blockClient(
            clientId = (payload as OutboxClientBlockPayload).getClientId(),
            request = request as MasterClientBlockRequest,
            idempotencyKey = (extra as SessionContext).idempotencyKey,
        )

        6 -> (receiver as BookingHolder).clientApi.updateClientNote(
            clientId = (payload as OutboxClientNotePayload).getClientId(),
            request = request as MasterClientNoteRequest,
            idempotencyKey = (extra as SessionContext).idempotencyKey,
        )

        // A null extra passes the cast and is forwarded as the request.
        7 -> (receiver as ReviewsRepository).api.createReview(
            bookingId = payload as String,
            idempotencyKey = request as String,
            request = extra as Int?,
        )

        8 -> {
            // Results go into the fields of payload and extra, not the return value, so this
            // branch yields Unit.
            val store = request as x4.z_2
            val cachedList = payload as kotlin.jvm.internal.f0_2
            val snapshot = extra as kotlin.jvm.internal.d0_2
            try {
                // If the first read succeeds and the second throws, cachedList already holds the
                // new value, and the catch writes back that value.
                cachedList.h = store.j()
                snapshot.h = (store.i().e() as Number).toInt()
            } catch (e: x4.b_2) {
                // Still corrupted: overwrite the file with the data already held
                snapshot.h = (store.k(cachedList.h, true) as Number).toInt()
            }
            Unit
        }

        9 -> {
            val store = payload as x4.z_2
            val state = x4.z_2.h(store, true) as x4.e_2
            val coroutineContext = request as CoroutineContext
            val block = extra as suspend (Any?) -> Any?
            val updater = StateUpdateCoroutine(block, state, null)
            val newData = withContext(coroutineContext, updater)
            val current = state.b
            // The stored hash no longer matches when the previous value was changed in place
            if ((current?.hashCode() ?: 0) != state.c) {
                throw IllegalStateException("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
            }
            // The store is passed newData only when it differs by equals, so returning an equal
            // value skips the write; newData is returned either way.
            if (state.b != newData) {
                store.k(newData, true)
            }
            newData
        }

        else -> {
            val target = (request as x4.j0_2).a
            try {
                FileOutputStream(target).use { output ->
                    c5.h_2.b(extra, x4.c1_2(output))
                    // Forces the written bytes onto the device before use closes the stream,
                    // rather than leaving them in OS buffers.
                    output.fd.sync()
                }
                Unit
            } catch (exception: Exception) {
                // Only a missing file or directory is rewrapped, with the target's parent path;
                // every other exception is rethrown unchanged.
                if (exception is FileNotFoundException) {
                    throw n8.a_2.s(target.parent, exception)
                }
                throw exception
            }
        }
    }
}

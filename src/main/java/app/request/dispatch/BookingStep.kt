/*
 * Turns an integer code plus three untyped values into one deferred suspending call. The call is
 * picked when run() is invoked, not when the object is built. Each branch casts receiver, argument
 * and extra to the types it expects. A mismatch therefore surfaces only as a ClassCastException
 * inside run(). Most branches forward to an API object held by the receiver, passing either a
 * plain token string or the token from a SessionContext. Two branches drive UI state instead, and
 * each call's result is returned unchanged as Any?.
 */
package app.request.dispatch

import androidx.compose.material3.internal.a_2
import androidx.work.impl.model.r_2
import app.api.SessionContext
import app.booking.ui.DismissibleState
import app.coroutine.IndexedSuspendBlock
import app.function.IndexedFunction
import app.input.InputPriority
import app.britera.state.ReviewDividerLambda
import app.remote.AuthChallengeRepository
import app.remote.BookingHolder
import app.remote.ChatHolder
import app.remote.ItemLoader
import app.remote.ItemRepository
import app.remote.ItemsRepository
import app.remote.ListRemoteSource
import app.remote.MasterDayRepository
import app.remote.MasterScheduleRepository
import app.remote.MembershipRequestLoader
import app.remote.ReviewsRepository
import app.upload.UploadPart
import com.fenveza.core.model.BookingCreateRequest
import com.fenveza.core.model.ChatArchiveRequest
import com.fenveza.core.model.ChatReadRequest
import com.fenveza.core.model.ChatTypingRequest
import com.fenveza.core.model.CreateCatalogProposalRequest
import com.fenveza.core.model.CreateOfferRequest
import com.fenveza.core.model.LoginApprovalRequest
import com.fenveza.core.model.MasterImportRequest
import com.fenveza.core.model.MembershipSubmitRequest
import com.fenveza.core.model.OutboxOfferCreatePayload
import com.fenveza.core.model.OutboxScheduleBreakCreatePayload
import com.fenveza.core.model.OutboxScheduleUpdatePayload
import com.fenveza.core.model.ReviewReportReason
import com.fenveza.core.model.ReviewReportRequest
import kotlinx.coroutines.withTimeout

/**
 * Runs one of several suspending calls, selected by [kind], on [receiver]
 * with [argument] and [extra], and returns the call's result.
 */
internal class BookingStep(
    private val kind: Int,
    private val receiver: Any,
    private val argument: Any?,
    private val extra: Any?
) {

    /**
     * The casts to suspend function types cannot be fully checked at run time, so a block with the
     * wrong parameter types fails only when it is invoked.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun run(): Any? {
        // Any kind outside 0 to 22 reaches the else branch. For example, kind 99 is treated as a
        // review report.
        return when (kind) {
            0 -> (receiver as BookingUiState3).execute(
                argument as ReviewDividerLambda,
                extra as suspend (Any?) -> Any?
            )

            1 -> {
                // The casts run before the try, so a wrong type throws before show() starts and
                // dismiss() is never called.
                val priority = extra as InputPriority
                val show = argument as suspend () -> Unit
                val state = receiver as DismissibleState
                // The finally block runs whether show() returns, throws or is cancelled by the
                // timeout. A TimeoutCancellationException still propagates out of run() after the
                // dismiss check.
                try {
                    // Shows for at most 1.5 seconds.
                    withTimeout(1500L) {
                        show()
                    }
                } finally {
                    // With PreventUserInput the state is left undismissed; every other priority
                    // dismisses it.
                    if (priority != InputPriority.PreventUserInput) {
                        state.dismiss()
                    }
                }
                // This branch yields Unit so that the when still produces a value for run() to
                // return.
                Unit
            }

            2 -> {
                // state.I(argument) is called before the a_2.a call below is made.
                val state = receiver as r_2
                state.I(argument)
                a_2.a(
                    IndexedFunction(state, 4),
                    IndexedSuspendBlock(extra as suspend (Any?, Any?, Any?) -> Unit, state, null, 17)
                )
                Unit
            }

            3 -> {
                val repository = receiver as AuthChallengeRepository
                // The device info is read from the repository at call time, and the request's
                // first field is always null.
                repository.loginFlowApi.approveLoginApproval(
                    argument as String,
                    LoginApprovalRequest(null, extra as String, repository.deviceInfo())
                )
            }

            // Kinds 4 to 8 all use the ChatHolder's chatApi, with the String argument passed
            // first.
            4 -> (receiver as ChatHolder).chatApi.sendMessage(
                argument as String,
                extra as String
            )

            5 -> (receiver as ChatHolder).chatApi.markThreadRead(
                argument as String,
                extra as ChatReadRequest
            )

            6 -> (receiver as ChatHolder).chatApi.archiveThread(
                argument as String,
                extra as ChatArchiveRequest
            )

            7 -> (receiver as ChatHolder).chatApi.setTyping(argument as String, extra as ChatTypingRequest)
            8 -> (receiver as ChatHolder).chatApi.uploadAttachment(
                argument as String,
                extra as UploadPart
            )

            // Unlike kind 17, this passes the request and a plain token string through unchanged.
            9 -> (receiver as ItemRepository).bookingApi.createBooking(argument as BookingCreateRequest, extra as String)
            // Kinds 10, 14 and 16 make the same getDays call through three different receiver
            // types.
            10 -> (receiver as ItemRepository).masterApi.getDays(argument as String, extra as String)
            11 -> (receiver as ListRemoteSource).masterApi.createOffer(
                argument as CreateOfferRequest,
                extra as String
            )

            12 -> (receiver as ListRemoteSource).masterApi.createCatalogProposal(
                argument as CreateCatalogProposalRequest,
                extra as String
            )

            13 -> (receiver as ItemLoader).masterApi.createClientCardClaimCode(argument as String, extra as String)
            14 -> (receiver as ItemsRepository).masterApi.getDays(argument as String, extra as String)
            // The argument must be a java.util.ArrayList; any other List implementation fails the
            // cast.
            15 -> (receiver as ItemsRepository).masterApi.importMaster(
                MasterImportRequest(argument as java.util.ArrayList<*>),
                extra as String
            )

            16 -> (receiver as MasterDayRepository).masterApi.getDays(argument as String, extra as String)
            // The idempotency key and token both come from one SessionContext. The cast in the
            // first argument smart-casts extra, which lets the second argument read extra.token
            // directly.
            17 -> (receiver as BookingHolder).bookingApi.createBooking(
                (argument as BookingCreateRequest).copy(idempotencyKey = (extra as SessionContext).idempotencyKey),
                extra.token
            )

            // Kinds 18 to 20 unwrap an outbox payload to its request and take the token from a
            // SessionContext.
            18 -> (receiver as BookingHolder).masterApi.createOffer(
                (argument as OutboxOfferCreatePayload).request,
                (extra as SessionContext).token
            )

            19 -> (receiver as BookingHolder).masterApi.createScheduleBreak(
                (argument as OutboxScheduleBreakCreatePayload).request,
                (extra as SessionContext).token
            )

            20 -> (receiver as BookingHolder).masterApi.updateSchedule(
                (argument as OutboxScheduleUpdatePayload).request,
                (extra as SessionContext).token
            )

            // This is the only branch that reaches getClientCard.
            21 -> (receiver as MasterScheduleRepository).masterApi.getClientCard(argument as String, extra as String)
            22 -> (receiver as MembershipRequestLoader).membershipApi.submitMembership(
                argument as MembershipSubmitRequest,
                extra as String
            )

            else -> (receiver as ReviewsRepository).reviewApi.reportReview(
                argument as String,
                ReviewReportRequest(extra as ReviewReportReason, null)
            )
        }
    }
}

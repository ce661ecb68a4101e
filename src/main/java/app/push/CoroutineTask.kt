/*
 * Runs one of several suspend bodies, chosen by an integer kind. Each body casts the shared
 * subject to the type its kind expects and returns whatever that body yields. Several kinds load
 * data from a repository and publish the outcome into a view model's state flow with a
 * compare-and-set retry loop, so an update made elsewhere between the read and the write is never
 * overwritten. Other kinds drive UI work: pointer handling, animation, frame-paced invalidation,
 * and frame ticks until cancellation. The caller must pair each kind with a subject of the
 * matching type, because a mismatch throws ClassCastException at the cast.
 */
package app.push

import androidx.compose.runtime.withFrameMillis
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.annotation2.ServiceCache
import app.annotation2.SyncJob
import app.booking.ui.JournalHeader
import app.bookings.BookingsViewModel
import app.bookings.ScopedTask
import app.catalog.FavoritesViewModel
import app.chat.ChatPeerProfileViewModel
import app.britera.state.BookingErrorDefaults
import app.britera.state.Failure
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.ui.animation.AnimationNode
import app.ui.drag.DragHandler
import app.ui.input.PointerInputNode
import app.ui.layout.AttachmentState
import app.ui.layout.InteractionNode
import app.ui.layout.LayoutTarget
import com.fenveza.core.model.BookingList
import com.fenveza.core.model.ChatMessagesPage
import com.fenveza.core.model.ChatThread
import com.fenveza.core.model.FavoritesPage
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.isActive

/** Coroutine bodies selected by [kind]; [subject] is the object each body works on. */
internal class CoroutineTask(
    private val subject: Any?,
    private val kind: Int
) {
    /**
     * Kinds 0 through 13 have explicit branches, and every other value falls through to the
     * SyncJob branch. Only kind 9 reads the scope parameter.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any? =
        when (kind) {
            // Returns whatever requestToken yields, so the result type differs from kind to kind.
            0 -> (subject as PushTokenProvider).requestToken()
            1 -> {
                val node = subject as PointerInputNode
                val handler: PointerInputEventHandler = node.handler
                // The handler becomes the receiver, so its members are in scope while the node's
                // invoke runs.
                with(handler) { node.invoke() }
            }
            2 -> {
                (subject as AnimationNode).animate()
                Unit
            }
            3 -> {
                val ref = subject as InteractionNode
                // Slots shared with the collector while it runs
                val i0 = Ref.ObjectRef<Any?>()
                val i1 = Ref.ObjectRef<Any?>()
                val i2 = Ref.ObjectRef<Any?>()
                // Collects every event from the source into a JournalHeader that holds the three
                // shared slots and the node. This suspends until the event flow completes or the
                // coroutine is cancelled.
                ref.source.events().collect(JournalHeader(i0, i1, i2, ref, 2))
            }
            4 -> {
                g(subject as LayoutTarget, null)
                Unit
            }
            5 -> {
                val ui = subject as AttachmentState
                // Waits for a first signal before the loop starts, so nothing is invalidated until
                // something has been signalled.
                ui.signals?.receive()
                // Runs until cancelled: after each signal, refresh the attached target on the next frame
                while (true) {
                    val mc = ui.attached
                    if (mc != null) {
                        // Waits one frame before invalidating, and attached is read again after
                        // the wait because it may have been cleared meanwhile. When nothing is
                        // attached, the signal is consumed with no frame wait.
                        withFrameMillis { }
                        ui.attached?.invalidate()
                    }
                    ui.signals?.receive()
                }
            }
            6 -> {
                val viewModel = subject as BookingsViewModel
                val mutableStateFlow = viewModel.uiState
                // Loads the bookings once and then folds the outcome into uiState.
                val booking = viewModel.bookingRepository.loadBookings()
                when (booking) {
                    is Success -> {
                        val value = booking.data as BookingList
                        // compareAndSet succeeds only if the state still equals the value just
                        // read. If another writer changed it, the loop reads again and rebuilds
                        // the copy on top of the newer state.
                        while (true) {
                            val result = mutableStateFlow.value
                            if (mutableStateFlow.compareAndSet(
                                    result,
                                    result.copy(
                                        isLoading = false,
                                        items = value.items,
                                        error = null,
                                        fromCache = value.fromCache
                                    )
                                )
                            ) {
                                break
                            }
                        }
                    }
                    is Failure -> {
                        // A failure keeps the existing items, stores the error and clears
                        // fromCache, while a success clears the error.
                        val result = booking.error
                        while (true) {
                            val currentUi = mutableStateFlow.value
                            if (mutableStateFlow.compareAndSet(
                                    currentUi,
                                    currentUi.copy(isLoading = false, error = result, fromCache = false)
                                )
                            ) {
                                break
                            }
                        }
                    }
                }
                Unit
            }
            7 -> {
                val viewModel = subject as FavoritesViewModel
                val mutableStateFlow = viewModel.state
                val favorites = viewModel.repository.getFavorites()
                when (favorites) {
                    is Success -> {
                        // A success replaces the items and the cursor with the loaded page but
                        // leaves any earlier error in place.
                        val value = favorites.data as FavoritesPage
                        while (true) {
                            val result = mutableStateFlow.value
                            if (mutableStateFlow.compareAndSet(
                                    result,
                                    result.copy(
                                        isLoading = false,
                                        items = value.items,
                                        nextCursor = value.nextCursor,
                                        fromCache = value.fromCache
                                    )
                                )
                            ) {
                                break
                            }
                        }
                    }
                    is Failure -> {
                        val result = favorites.error
                        while (true) {
                            val currentUi = mutableStateFlow.value
                            if (mutableStateFlow.compareAndSet(
                                    currentUi,
                                    if (result is SessionExpiredError) {
                                        currentUi.copy(isLoading = false)
                                    } else {
                                        currentUi.copy(isLoading = false, error = result)
                                    }
                                )
                            ) {
                                break
                            }
                        }
                    }
                }
                Unit
            }
            8 -> {
                (subject as Flow<*>).collect()
                Unit
            }
            9 -> {
                // Each pass awaits one frame, so this loops at frame rate until the scope stops
                // being active.
                while (scope.coroutineContext.isActive) {
                    withFrameNanos { }
                }
                Unit
            }
            10 -> {
                val f = (subject as DragHandler).channel as Channel<*>
                // coroutineScope returns only after ScopedTask and any children it launches have
                // finished.
                coroutineScope { ScopedTask(f, 9).invoke(this) }
            }
            11 -> (subject as ConstraintTrackingWorker).e()
            12 -> {
                val viewModel = subject as ChatPeerProfileViewModel
                val mutableStateFlow = viewModel.state
                val messagesWithDefaults =
                    viewModel.repository.fetchMessagesWithDefaults(viewModel.threadId, limit = 1)
                when (messagesWithDefaults) {
                    is Success -> {
                        val thread: ChatThread? = (messagesWithDefaults.data as ChatMessagesPage).thread
                        while (true) {
                            val result = mutableStateFlow.value
                            if (mutableStateFlow.compareAndSet(
                                    result,
                                    result.copy(
                                        isLoading = false,
                                        thread = thread,
                                        error = if (thread?.peer == null) BookingErrorDefaults else null
                                    )
                                )
                            ) {
                                break
                            }
                        }
                    }
                    is Failure -> {
                        val result = messagesWithDefaults.error
                        // An expired session only ends loading and leaves thread and error
                        // untouched. Any other failure is stored as the error.
                        if (result is SessionExpiredError) {
                            while (true) {
                                val currentUi = mutableStateFlow.value
                                if (mutableStateFlow.compareAndSet(currentUi, currentUi.copy(isLoading = false))) {
                                    break
                                }
                            }
                        } else {
                            while (true) {
                                val currentUi = mutableStateFlow.value
                                if (mutableStateFlow.compareAndSet(
                                        currentUi,
                                        currentUi.copy(isLoading = false, error = result)
                                    )
                                ) {
                                    break
                                }
                            }
                        }
                    }
                }
                Unit
            }
            13 -> {
                (subject as ServiceCache).delegate.refresh()
                Unit
            }
            else -> {
                (subject as SyncJob).execute()
                Unit
            }
        }
}

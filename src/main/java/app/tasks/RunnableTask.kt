/*
 * Runs one of several unrelated actions when executed, chosen by kind, on a target cast to
 * whatever type that branch needs, so a target of the wrong type fails with ClassCastException at
 * the cast. The actions include running a wrapped Runnable at default priority, resending a held
 * motion event, reporting a timeout IOException, showing the soft keyboard, force-releasing a wake
 * lock, disconnecting a client, draining a task queue and stepping a sheet or an auto-scroll.
 * Kinds 10 and 12 repeat: the queue branch loops until the queue is empty, and the scroll branch
 * re-posts itself every animation frame until it stops.
 */
package app.tasks

import android.content.Context
import android.os.Process
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.platform.b0_2
import androidx.fragment.app.e_2
import androidx.fragment.app.n_2
import autoscroll.ScrollHost
import com.google.android.gms.tasks.k_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.g_2
import concurrent.Logger
import concurrent.TaskItem
import concurrent.TaskQueue
import connection.BookingStep
import connection.ReviewsHeaderLambda
import dragging.SheetHost
import app.holder.TaggedHolder
import app.http.ResultUtils
import java.io.IOException
import java.util.logging.Level
import push.BookingEventAction
import wakelock.WakeLockHolder

/**
 * Kinds 0 through 12 each have their own branch; any other value, negative ones included, falls to
 * the else branch, which sets state 0 on a SheetHost target.
 */
class RunnableTask(val kind: Int, val target: Any) : Runnable {

    /**
     * This constructor always sets kind to 9 and uses the booking as the target.
     */
    constructor(step: BookingStep?, booking: BookingEventAction) : this(9, booking)

    override fun run() {
        when (kind) {
            0 -> {
                // Priority 0 is the default thread priority; it is set before the wrapped Runnable
                // runs on the current thread.
                Process.setThreadPriority(0)
                (target as Runnable).run()
            }

            1 -> {
                val composeView = target as b0_2
                // Any other pending post of this same runnable on the view is dropped before
                // acting, so a run does not leave a duplicate queued.
                composeView.removeCallbacks(this)
                val event = composeView.B0
                if (event != null) {
                    val isMouse = event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE
                    val action = event.actionMasked

                    // Mouse events are resent unless they are hover exit or up, and other tool
                    // types skip only up; for example a mouse ACTION_DOWN is resent as
                    // ACTION_MOVE, while a mouse ACTION_HOVER_EXIT is not resent.
                    val resend = if (isMouse) {
                        action != MotionEvent.ACTION_HOVER_EXIT &&
                            action != MotionEvent.ACTION_UP
                    } else {
                        action != MotionEvent.ACTION_UP
                    }

                    if (resend) {
                        // Hover enter and hover move both become hover move; every other action,
                        // down included, becomes move.
                        val resendAction = when (action) {
                            MotionEvent.ACTION_HOVER_MOVE, MotionEvent.ACTION_HOVER_ENTER -> MotionEvent.ACTION_HOVER_MOVE
                            else -> MotionEvent.ACTION_MOVE
                        }
                        composeView.a0(event, resendAction, composeView.C0, false)
                    }
                }
            }

            2 -> (target as e_2).s.onDismiss(null)

            3 -> {
                (target as n_2).k()
                throw NullPointerException()
            }

            4 -> {
                val completionSource = target as k_2
                val exception = IOException("TIMEOUT")
                // The warning is logged only when the call with the timeout exception returns
                // true.
                if (completionSource.b(exception)) {
                    Log.w("Rpc", "No response")
                }
            }

            5 -> {
                val view = target as View
                val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                inputMethodManager.showSoftInput(view, 1)
            }

            6 -> {
                val holder = target as WakeLockHolder

                // The check, the forced release and any rescheduling all happen under holder.lock,
                // so other users of that lock see a consistent held state.
                synchronized(holder.lock) {
                    if (holder.isHeld()) {
                        Log.e(
                            "WakeLock",
                            "${holder.tag} ** IS FORCE-RELEASED ON TIMEOUT **"
                        )

                        holder.forceRelease()

                        // If the holder still reports held after the forced release, state becomes
                        // 1 and another release is scheduled.
                        if (holder.isHeld()) {
                            holder.state = 1
                            holder.scheduleRelease()
                        }
                    }
                }
            }

            7 -> {
                (target as ReviewsHeaderLambda).runPending()
            }

            8 -> {
                // The target is a TaggedHolder whose value must be a ReviewsHeaderLambda; the
                // disconnect message names the client's runtime class.
                val connection = (target as TaggedHolder<*>).value as ReviewsHeaderLambda
                val client = connection.client
                client.disconnect("${client.javaClass.getName()} disconnecting because it was signed out.")
            }

            9 -> {
                throw NullPointerException()
            }

            10 -> {
                // Each iteration runs one task; the loop ends only by the return when nextTask()
                // yields null or by a rethrown error.
                while (true) {
                    val nextTask: TaskItem
                    val queue: TaskQueue = target as TaskQueue
                    // Only the fetch holds the queue's monitor; the task itself runs after the
                    // lock is released.
                    synchronized(queue) {
                        val candidate = queue.nextTask() ?: return
                        nextTask = candidate
                    }
                    val taskLogger: Logger = nextTask.logger
                    val runner = target as TaskQueue
                    // Timing is measured only when FINE logging is enabled; otherwise startNanos
                    // stays -1 and no duration is computed.
                    val isLoggable = TaskQueue.logger.isLoggable(Level.FINE)
                    var startNanos = -1L
                    if (isLoggable) {
                        val nanoTime = System.nanoTime()
                        ResultUtils.log(nextTask, taskLogger, "starting")
                        startNanos = nanoTime
                    }
                    try {
                        TaskQueue.runTask(runner, nextTask)
                    } catch (e: Throwable) {
                        // Hand this runnable back to the backend, then rethrow.
                        try {
                            // Scheduling this runnable again lets a fresh run keep draining the
                            // later tasks after this one failed.
                            runner.backend.execute(this)
                            throw e
                        } finally {
                            if (isLoggable) {
                                ResultUtils.log(nextTask, taskLogger, "failed a run in " + ResultUtils.formatDuration(System.nanoTime() - startNanos))
                            }
                        }
                    }
                    if (isLoggable) {
                        ResultUtils.log(
                            nextTask,
                            taskLogger,
                            "finished run in " + ResultUtils.formatDuration(System.nanoTime() - startNanos)
                        )
                    }
                }
            }

            11 -> {
                val sheetCallback = target as g_2
                sheetCallback.c = false

                val bottomSheetBehavior = sheetCallback.e as BottomSheetBehavior<*>
                val dragHelper = bottomSheetBehavior.M
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    if (bottomSheetBehavior.L == 2) {
                        bottomSheetBehavior.A(sheetCallback.b)
                    }
                } else {
                    sheetCallback.a(sheetCallback.b)
                }
            }

            12 -> {
                val host = target as ScrollHost
                val view = host.targetView
                val scroller = host.scroller

                // When animating is false nothing happens and this runnable is not re-posted,
                // which ends the frame loop.
                if (host.animating) {
                    // A reset restarts timing at the current animation time and sets stopTime to
                    // -1, so the stop check below stays false until stopTime is set to a positive
                    // time.
                    if (host.needsReset) {
                        host.needsReset = false
                        val now = AnimationUtils.currentAnimationTimeMillis()
                        scroller.startTime = now
                        scroller.lastTime = now
                        scroller.stopTime = -1L
                        scroller.stopValue = 0.5f
                    }

                    // Scrolling stops once the ramp-down after a positive stopTime has elapsed, or
                    // as soon as shouldAnimate() returns false.
                    if ((scroller.stopTime > 0 &&
                            AnimationUtils.currentAnimationTimeMillis() >
                            scroller.stopTime + scroller.rampDownDuration) || !host.shouldAnimate()
                    ) {
                        host.animating = false
                    } else {
                        // A single ACTION_CANCEL at 0,0 is sent to the view before the next scroll
                        // step, and the event is recycled after use.
                        if (host.needsCancel) {
                            host.needsCancel = false
                            val now = SystemClock.uptimeMillis()
                            val cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                            view.onTouchEvent(cancelEvent)
                            cancelEvent.recycle()
                        }

                        // A lastTime of 0 means timing was never started, so no delta can be
                        // derived.
                        if (scroller.lastTime == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }

                        val now = AnimationUtils.currentAnimationTimeMillis()
                        val value = scroller.valueAt(now)

                        // The factor 4v−4v² is 0 at v=0 and v=1 and peaks at 1 when v=0.5; for
                        // example 16 ms elapsed, v=0.5 and targetVelocity 2 give 16×1×2 = 32,
                        // truncated to an Int.
                        val positionDelta =
                            ((now - scroller.lastTime) * (value * 4.0f + -4.0f * value * value) * scroller.targetVelocity)
                                .toInt()

                        // lastTime is advanced so the next frame's delta covers only the time
                        // since this one.
                        scroller.lastTime = now
                        host.listView.scrollListBy(positionDelta)

                        // Re-posting on the next animation frame repeats this branch until the
                        // stop check sets animating to false.
                        view.postOnAnimation(this)
                    }
                }
            }

            else -> {
                (target as SheetHost).setState(0)
            }
        }
    }
}

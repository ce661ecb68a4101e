/*
 * ComponentFactory is one class that implements many interfaces, and each override picks its
 * behaviour from the integer variant fixed at construction. Its b override returns a b0_2 built
 * from the given c1_2. Variants 4, 5 and 6 build it directly. Every other variant recomputes one
 * endpoint of the b0_2 stored in layout.c and, when the result counts as collapsed, moves that
 * endpoint to a break that LoadMembershipsJob finds in the BookingService text. Its d override
 * returns either a VersionInfoProvider backed by a lazily created LibraryVersionRegistrar
 * singleton (variant 22) or a ScheduledExecutorService, and the companion holds small Android
 * platform accessors and casts.
 */
package app.coroutine

import android.app.ApplicationExitInfo
import android.content.res.Configuration
import android.view.WindowManager
import android.view.textclassifier.TextClassifier
import androidx.compose.foundation.text.selection.a0_2
import androidx.compose.foundation.text.selection.b0_2
import androidx.compose.foundation.text.selection.c0_2
import androidx.compose.foundation.text.selection.c1_2
import androidx.compose.foundation.text.selection.d0_2
import androidx.compose.foundation.text.selection.f0_2
import androidx.compose.foundation.text.selection.k_2
import androidx.compose.foundation.text.selection.y_2
import androidx.compose.ui.platform.j2_2
import androidx.compose.ui.platform.l2_2
import app.dispatch.LibraryVersion
import app.dispatch.LibraryVersionRegistrar
import app.dispatch.VersionInfoProvider
import app.events.EventBus
import app.graphics.Renderer
import app.layout.BookingService
import app.runtime.StatePolicy
import app.support.Feature
import app.text.LoadMembershipsJob
import com.google.firebase.components.f_2
import com.google.firebase.components.w_2
import com.google.firebase.concurrent.ExecutorsRegistrar
import java.util.concurrent.ScheduledExecutorService

/** Shared implementation whose behaviour is selected by [variant]. */
class ComponentFactory(val variant: Int) : Defaults, d0_2, StatePolicy, j2_2, Feature,
    f_2, Renderer, EventBus.Listener {

    /**
     * The secondary constructor ignores its argument and always uses variant 12, which sends both
     * b and d to their else branches.
     */
    constructor(platformOwner: l2_2) : this(12)

    /**
     * Returns false for every variant.
     */
    override fun isEnabled(): Boolean = false

    override fun b(layout: c1_2): b0_2 {
        // Variants 4, 5 and 6 build a result without reading the b0_2 stored in layout.c; any
        // other value takes the else branch, including 0 (used by Defaults.DEFAULT_FACTORY) and 12
        // (from the secondary constructor).
        return when (variant) {
            4 -> {
                val info = layout.d as y_2

                // The third argument is true only when layout.e() returns k_2.CROSSED.
                b0_2(info.b(info.b), info.b(info.c), layout.e() == k_2.CROSSED)
            }

            5 -> f0_2.f(layout, c0_2.c)

            6 -> f0_2.f(layout, c0_2.b)

            else -> {
                val info = layout.d as y_2

                // With no stored b0_2 in layout.c there is nothing to move, so the same call as
                // variant 5 supplies the result.
                var selection = layout.c as b0_2?
                if (selection == null) {
                    selection = f0_2.f(layout, c0_2.c)
                } else {
                    // The anchor being moved and its counterpart.
                    var moving = selection.b
                    var start = selection.a
                    val adjusted: a0_2
                    val end: a0_2
                    // When layout.b is true, the first endpoint is recomputed and the second kept;
                    // otherwise the second is recomputed. Either way, moving ends up holding the
                    // old value of the recomputed endpoint, so the comparison below asks whether
                    // f0_2.j changed it.
                    if (layout.b) {
                        adjusted = f0_2.j(layout, info, start)
                        end = moving
                        moving = start
                        start = adjusted
                    } else {
                        adjusted = f0_2.j(layout, info, moving)
                        end = adjusted
                    }

                    // If f0_2.j returns an equal endpoint, the stored b0_2 is returned unchanged
                    // and no break search happens.
                    if (adjusted != moving) {
                        // && binds tighter than ||, so this is CROSSED, or COLLAPSED with start.b
                        // greater than end.b; COLLAPSED with 7 and 3 gives true, with 3 and 7 it
                        // gives false.
                        val crossed = layout.e() == k_2.CROSSED || layout.e() == k_2.COLLAPSED && start.b > end.b
                        selection = b0_2(start, end, crossed)
                        val previousSelection = layout.c as b0_2?
                        val currentInfo = layout.d as y_2

                        val isStartHandle = layout.b
                        var handlesCrossed = false
                        val first = selection.a
                        val selectableId = first.c
                        val last = selection.b
                        val collapsed: Int
                        // collapsed is 1 when both endpoints share .c and .b, e.g. both at 4. With
                        // different .c, it is 1 only when one endpoint (first when crossed, last
                        // otherwise) is at 0 and the other equals the text length, e.g. 0 and 12
                        // for a 12-character text.
                        if (selectableId == last.c) {
                            collapsed = if (first.b == last.b) 1 else 0
                        } else {
                            val crossedNow = selection.c
                            collapsed = if ((if (crossedNow) first else last).b == 0) {
                                val other = if (crossedNow) last else first
                                if ((currentInfo.e as BookingService).input.annotated.text.length == other.b) 1 else 0
                            } else {
                                0
                            }
                        }

                        // A collapsed selection is widened to the nearest text break.
                        if (collapsed != 0) {
                            val text = (currentInfo.e as BookingService).input.annotated.text

                            // The break search needs a previous b0_2 and a non-empty text;
                            // otherwise the b0_2 rebuilt above is returned as is.
                            if (previousSelection != null && text.length != 0) {
                                val inputText = (currentInfo.e as BookingService).input.annotated.text
                                val rawOffset = currentInfo.b
                                val length = inputText.length
                                // At offset 0 the break after 0 is used, and at the text end the
                                // break before it, so each edge searches inward; the first
                                // endpoint is replaced when isStartHandle is true, the second
                                // otherwise.
                                if (rawOffset == 0) {
                                    val following = LoadMembershipsJob.followingBreak(0, inputText)
                                    selection = if (isStartHandle) b0_2.a(
                                        selection, f0_2.l(selection.a, currentInfo, following), null, true, 2
                                    ) else b0_2.a(selection, null, f0_2.l(selection.b, currentInfo, following), false, 1)
                                } else if (rawOffset == length) {
                                    val preceding = LoadMembershipsJob.precedingBreak(length, inputText)
                                    selection = if (isStartHandle) b0_2.a(
                                        selection, f0_2.l(selection.a, currentInfo, preceding), null, false, 2
                                    ) else b0_2.a(selection, null, f0_2.l(selection.b, currentInfo, preceding), true, 1)
                                } else {
                                    // A crossed previous b0_2 makes the new one crossed and flips
                                    // the search direction below.
                                    if (previousSelection != null && previousSelection.c) {
                                        handlesCrossed = true
                                    }

                                    // A start handle that is not crossed takes the preceding break
                                    // and an end handle the following one; crossed swaps the two.
                                    val offset =
                                        if (isStartHandle xor handlesCrossed) LoadMembershipsJob.precedingBreak(rawOffset, inputText)
                                        else LoadMembershipsJob.followingBreak(rawOffset, inputText)
                                    selection = if (isStartHandle) b0_2.a(
                                        selection, f0_2.l(selection.a, currentInfo, offset), null, handlesCrossed, 2
                                    ) else b0_2.a(selection, null, f0_2.l(selection.b, currentInfo, offset), handlesCrossed, 1)
                                }
                            }
                        }
                    }
                }

                selection
            }
        }
    }

    override fun d(container: w_2): Any {
        when (variant) {
            22 -> {
                val set = container.g(LibraryVersion::class.java)
                // The read outside the lock skips locking once the registrar exists, and the
                // second read inside the lock stops two threads from each creating and storing
                // one.
                val registrar = LibraryVersionRegistrar.instance ?: synchronized(LibraryVersionRegistrar::class.java) {
                    LibraryVersionRegistrar.instance ?: LibraryVersionRegistrar(0).also {
                        LibraryVersionRegistrar.instance = it
                    }
                }

                return VersionInfoProvider(set, registrar)
            }

            else -> {
                // The cast throws if the stored value is not a ScheduledExecutorService.
                return ExecutorsRegistrar.a_4.get() as ScheduledExecutorService
            }
        }
    }

    companion object {

        /**
         * Configuration.fontWeightAdjustment exists only from Android 12 (API 31), so callers must
         * check the SDK level first.
         */
        fun getFontWeightAdjustment(configuration: Configuration) =
            configuration.fontWeightAdjustment

        /**
         * These are plain casts, so null or a value of another type makes them throw rather than
         * return null.
         */
        fun asApplicationExitInfo(o: Any?) = o as ApplicationExitInfo

        fun asTextClassifier(o: Any?) = o as TextClassifier

        fun setLayoutInDisplayCutoutMode(params: WindowManager.LayoutParams, layoutInDisplayCutoutMode: Int) {
            params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode
        }
    }
}

/*
 * Routes many one-argument callbacks through a single callable object. The integer kind picks a
 * branch of invoke, and captured supplies the object that branch casts and works on. Each branch
 * casts p in its own way, so pairing a kind with the wrong captured or p type fails at call time
 * with a cast exception. Branches 6 and 9 share one pattern: they turn a drag delta into
 * whole-pixel scrolling, then prefetch ahead in the scroll direction. Most other branches update a
 * state holder, forward to a single call, or add elements to a serial descriptor. Most branches
 * return Unit; the rest return a scroll amount, a Boolean, an id, a copied draft or a forwarded
 * result.
 */
package app.ui.content

import android.app.Dialog
import android.net.Uri
import androidx.lifecycle.viewModelScope
import catalog.CatalogOffersState
import com.fenveza.core.model.CatalogMasterOffer
import com.fenveza.core.model.MasterDayHours
import com.fenveza.core.model.MasterServiceCard
import com.fenveza.core.model.MembershipBenefit
import com.fenveza.core.model.MembershipDraft
import app.booking.ui.n6_2
import app.booking.ui.ub_2
import app.booking.ui.z5_2
import i1.m3_2
import i1.o3
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import toggles.ToggleCallbacks

/**
 * Single-argument callback that runs one of several bodies, chosen by [kind],
 * against the value held in [captured].
 */
class LambdaDispatcher(
    val kind: Int,
    val captured: Any?,
) : (Any?) -> Any? {

    // The second argument is accepted but not kept.
    constructor(attachedElement: dg.c_2, source: dg.b_2) : this(14, attachedElement)

    /**
     * Dispatches on kind. Kinds 0 through 28 have their own branches, and every other value,
     * negatives included, falls through to the else branch. The unchecked casts to List<String>
     * and List<MembershipBenefit> do not check elements, so a wrong element type only shows up
     * later, where an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? = when (kind) {
        // Starts a photo upload for a picked Uri. A null Uri is ignored, and so is a pick while an
        // upload is in progress. When the item limit is reached, an error message goes into
        // actionError instead of an upload.
        0 -> {
            val vm = captured as PortfolioViewModel
            val uri = p as Uri?
            if (uri != null) {
                val state = vm._uiState
                // The state is read once here. The same snapshot is both checked and handed to
                // uploadPhoto, so this upload does not see later changes to the state.
                val value = state.value
                if (!value.uploading) {
                    if (value.isItemLimitReached) {
                        state.update { s ->
                            s.copy(
                                actionError = BookingTimeFormatter.singleFieldError(
                                    "Достигнут лимит фото. Удалите лишнее, чтобы добавить новое.",
                                ),
                            )
                        }
                    } else {
                        // Any earlier upload job is cancelled before the new one is stored, so
                        // uploadJob refers to the latest upload only.
                        vm.uploadJob?.cancel()
                        // uploadPhoto runs in viewModelScope, so it is also cancelled when that
                        // scope is cancelled.
                        vm.uploadJob = vm.viewModelScope.launch {
                            vm.uploadPhoto(value, uri)
                        }
                    }
                }
            }
            Unit
        }

        // Appends the given master ids to reviewMasterIds and clears reviewsLoading. An empty list
        // leaves the state untouched, so reviewsLoading keeps whatever value it had.
        1 -> {
            val vm = captured as MasterSelectionViewModel
            val ids = p as List<String>
            if (ids.isNotEmpty()) {
                vm.uiState.update { state ->
                    state.copy(
                        reviewsLoading = false,
                        reviewMasterIds = state.reviewMasterIds + ids,
                    )
                }
            }
            Unit
        }

        2 -> {
            // Walks the first j entries of the array h and calls m on each. The count j, not the
            // array length, bounds the loop, so any spare slots are never touched.
            val items = captured as l1.e_2
            val placeables = items.h
            val size = items.j
            for (j in 0 until size) {
                val item = placeables[j] as androidx.compose.ui.layout.d1_2
                item.m()
            }
            Unit
        }

        // Never returns normally: it always throws the value built by s.o0_2.j from the argument.
        3 -> throw s.o0_2.j(p)
        4 -> {
            // Calls w1_2.o for every measurable in the captured list, always with offsets 0 and 0.
            val measurables = captured as ArrayList<*>
            val arrangeScope = p as androidx.compose.ui.layout.w1_2
            val size = measurables.size
            for (i in 0 until size) {
                val measurable = measurables[i] as androidx.compose.ui.layout.x1_2
                androidx.compose.ui.layout.w1_2.o(arrangeScope, measurable, 0, 0)
            }
            Unit
        }

        // Calls u on the captured object with p as the Int argument and the object's own field d
        // as the second argument.
        5 -> (captured as c0.r_2).u(p as Int, (captured as c0.r_2).d)
        // Converts a drag amount into list scrolling and returns the part that was used. The sign
        // is flipped first. The delta drops to 0 when the list cannot move that way: a negative
        // delta needs d() to be true, and a positive one needs c().
        6 -> {
            val listState = captured as c0.k0_2
            val prefetchState = listState.q
            val prefetchInfo = listState.a
            val prefetchingEnabled = listState.j
            var delta = -(p as Float)
            if ((delta < 0f && !listState.d()) || (delta > 0f && !listState.c())) {
                delta = 0f
            } else {
                // h should be near zero on entry; a leftover larger than half a pixel is passed to
                // a0.b_2.c.
                if (!(kotlin.math.abs(listState.h) <= 0.5f)) {
                    a0.b_2.c("entered drag with non-zero pending scroll")
                }
                listState.d = true
                // The delta is added to the pending amount h, so fractions below half a pixel
                // carry over between calls. Example: the first delta of 0.3 leaves h at 0.3, which
                // is kept. A second 0.3 makes it 0.6, which crosses the threshold and is applied.
                listState.h += delta
                if (kotlin.math.abs(listState.h) > 0.5f) {
                    val pending = listState.h
                    // Math.round gives whole pixels. A pending value of -10.3 yields -10, and
                    // -10.5 also yields -10, because halves round toward positive infinity.
                    val intDelta = Math.round(pending)
                    // The current result is asked to shift by intDelta. A null answer sends
                    // control to the else branch further down instead of the apply path.
                    var result = (listState.f.getValue() as c0.w_2).o(intDelta, !listState.b)
                    if (result != null) {
                        // When a second result c is held, it must shift by the same amount. If it
                        // cannot, the first result is dropped as well, so the two are either both
                        // shifted or both left alone.
                        val previous = listState.c
                        if (previous != null) {
                            val shifted = previous.o(intDelta, true)
                            if (shifted != null) {
                                listState.c = shifted
                            } else {
                                result = null
                            }
                        }
                    }
                    if (result != null) {
                        // Applies the shifted result and writes Unit to v. The value consumed is
                        // how far h dropped from pending during the call to g.
                        listState.g(result, listState.b, true)
                        listState.v.setValue(Unit)
                        val consumed = pending - listState.h
                        // Prefetch runs only when it is enabled and something is visible. A
                        // negative consumed counts as moving toward the end, and c0.a_2.b picks
                        // the item index for that direction.
                        if (prefetchingEnabled) {
                            if (result.l().isNotEmpty()) {
                                val towardEnd = consumed < 0.0f
                                val prefetchIndex = c0.a_2.b(result, towardEnd)
                                if (prefetchIndex in 0 until result.f()) {
                                    // A different index replaces the stored one. The old handle in
                                    // e is cancelled and cleared only when the direction also
                                    // flipped; in the same direction it is simply overwritten.
                                    if (prefetchIndex != prefetchInfo.a) {
                                        if (prefetchInfo.b != towardEnd) {
                                            prefetchInfo.a = -1
                                            (prefetchInfo.e as e0.m0_2?)?.cancel()
                                            prefetchInfo.e = null
                                        }
                                        prefetchInfo.b = towardEnd
                                        prefetchInfo.a = prefetchIndex
                                        // The fields a, b and e are kept together as index,
                                        // direction and handle, with the handle coming from J for
                                        // that index.
                                        prefetchInfo.e = prefetchState.J(prefetchIndex)
                                    }
                                    if (towardEnd) {
                                        val lastVisibleItem = result.l().last() as c0.l_2
                                        // Calls a on the handle once the far end of the last
                                        // visible item, plus i() and minus e(), is closer than the
                                        // distance just scrolled. Example: end 900, i() 0, e() 880
                                        // and consumed -30 gives 20 < 30, so a is called.
                                        if ((((lastVisibleItem.a() + lastVisibleItem.getOffset()) + result.i()) - result.e()) < (-consumed)) {
                                            (prefetchInfo.e as e0.m0_2?)?.a()
                                        }
                                    } else {
                                        val firstVisibleItem = result.l().first() as c0.l_2
                                        // The same check toward the start: k() minus the first
                                        // item's offset must be below consumed. Example: k() 0,
                                        // offset -10 and consumed 20 gives 10 < 20.
                                        if ((result.k() - firstVisibleItem.getOffset()) < consumed) {
                                            (prefetchInfo.e as e0.m0_2?)?.a()
                                        }
                                    }
                                }
                            }
                            // Stored whenever prefetching is enabled, even when no index was
                            // chosen.
                            prefetchInfo.d = consumed
                        }
                    } else {
                        // There is no shifted result here. h() is called on k when k is present,
                        // and the layout info from j() then drives the same prefetch logic as
                        // above.
                        val m_lazyLayoutMeasuredItemProvider = listState.k
                        m_lazyLayoutMeasuredItemProvider?.h()
                        // Measured after that call, so any change it made to h counts as consumed.
                        val consumedLater = pending - listState.h
                        val layoutInfo = listState.j()
                        if (prefetchingEnabled) {
                            if (layoutInfo.l().isNotEmpty()) {
                                val towardEndLater = consumedLater < 0.0f
                                val laterIndex = c0.a_2.b(layoutInfo, towardEndLater)
                                if (laterIndex in 0 until layoutInfo.f()) {
                                    if (laterIndex != prefetchInfo.a) {
                                        if (prefetchInfo.b != towardEndLater) {
                                            prefetchInfo.a = -1
                                            (prefetchInfo.e as e0.m0_2?)?.cancel()
                                            prefetchInfo.e = null
                                        }
                                        prefetchInfo.b = towardEndLater
                                        prefetchInfo.a = laterIndex
                                        prefetchInfo.e = prefetchState.J(laterIndex)
                                    }
                                    if (towardEndLater) {
                                        val lastVisibleItem2 = layoutInfo.l().last() as c0.l_2
                                        if ((((lastVisibleItem2.a() + lastVisibleItem2.getOffset()) + layoutInfo.i()) - layoutInfo.e()) < (-consumedLater)) {
                                            (prefetchInfo.e as e0.m0_2?)?.a()
                                        }
                                    } else {
                                        val firstVisibleItem2 = layoutInfo.l().first() as c0.l_2
                                        if ((layoutInfo.k() - firstVisibleItem2.getOffset()) < consumedLater) {
                                            (prefetchInfo.e as e0.m0_2?)?.a()
                                        }
                                    }
                                }
                            }
                            prefetchInfo.d = consumedLater
                        }
                    }
                }
                // Whatever could not be applied as whole pixels is given back.
                if (!(kotlin.math.abs(listState.h) <= 0.5f)) {
                    // Example: p of 10.3 gives a delta of -10.3. If h is still -4.0 after the
                    // step, delta becomes -6.3, h is reset, and 6.3 is returned.
                    delta -= listState.h
                    listState.h = 0.0f
                }
            }
            -delta
        }

        // Hands the service's kind, id and a title to d on the captured root. Works use name.
        // Other services use serviceName unless it is blank, so a serviceName made only of spaces
        // falls back to name.
        7 -> {
            val masterRoot = captured as lf.q_2
            val service = p as MasterServiceCard
            val kind = service.kind
            val serviceId = service.serviceId
            val title = if (service.isWork) {
                service.name
            } else {
                val name = service.serviceName
                if (name.isBlank()) service.name else name
            }
            masterRoot.d(kind, serviceId, title)
            Unit
        }

        // Returns the result of calling c with p cast to Int.
        8 -> (captured as d0.e0_2).c(p as Int)
        9 -> {
            // The grid form of kind 6, with the same sign flip, half-pixel carry in g and
            // whole-pixel shift. Here pending is rounded through nf.a_2.F, and prefetch works per
            // line with a collection of handles.
            val gridState = captured as d0.h0_2
            val prefetchState = gridState.p
            val prefetchInfo = gridState.a
            val prefetchingEnabled = gridState.i
            var delta = -(p as Float)
            if ((delta < 0.0f && !gridState.d()) || (delta > 0.0f && !gridState.c())) {
                delta = 0.0f
            } else {
                if (!(kotlin.math.abs(gridState.g) <= 0.5f)) {
                    a0.b_2.c("entered drag with non-zero pending scroll")
                }
                gridState.g += delta
                if (kotlin.math.abs(gridState.g) > 0.5f) {
                    val pending = gridState.g
                    val intDelta = nf.a_2.F(pending)
                    val current = gridState.e.getValue() as d0.s_2
                    val isLookingAhead = gridState.b
                    var result = current.o(intDelta, !isLookingAhead)
                    if (result != null) {
                        val previous = gridState.c
                        if (previous != null) {
                            val shifted = previous.o(intDelta, true)
                            if (shifted != null) {
                                gridState.c = shifted
                            } else {
                                result = null
                            }
                        }
                    }
                    if (result != null) {
                        gridState.f(result, gridState.b, true)
                        gridState.r.setValue(Unit)
                        val consumed = pending - gridState.g
                        if (prefetchingEnabled) {
                            // In this branch e holds a collection, and every handle up to its
                            // count j gets cancel or a.
                            val handles = prefetchInfo.e as l1.e_2
                            if (result.l().isNotEmpty()) {
                                val towardEnd = consumed < 0.0f
                                val lineIndex = c0.a_2.c(result, towardEnd)
                                val itemIndex = c0.a_2.a(result, towardEnd)
                                if (itemIndex in 0 until result.f()) {
                                    if (lineIndex != prefetchInfo.a && lineIndex >= 0) {
                                        if (prefetchInfo.b != towardEnd) {
                                            val content = handles.h
                                            val size = handles.j
                                            for (i in 0 until size) {
                                                (content[i] as e0.m0_2).cancel()
                                            }
                                        }
                                        prefetchInfo.b = towardEnd
                                        prefetchInfo.a = lineIndex
                                        handles.k()
                                        handles.g(prefetchState.I(lineIndex), handles.j)
                                    }
                                    if (towardEnd) {
                                        val lastVisibleItem = result.l().last() as d0.i_2
                                        // Main-axis extent taken from the packed size of the item.
                                        val mainAxisSize = (
                                            if (result.g() == y.c1_2.Vertical) {
                                                // a() packs two 32-bit values into a Long: vertical
                                                // takes the low half, horizontal the high half.
                                                // Example: 0x0000006400000028 gives 40 vertically
                                                // and 100 horizontally.
                                                lastVisibleItem.a() and 0xffffffffL
                                            } else {
                                                lastVisibleItem.a() shr 32
                                            }
                                            ).toInt()
                                        val afterContent = result.i()
                                        // Calls a on every handle when B of the item along the
                                        // orientation, plus the extent and i(), minus e(), is
                                        // below the distance scrolled.
                                        if (w6.m0_2.B(lastVisibleItem, result.g()) + mainAxisSize + afterContent - result.e() < -consumed) {
                                            val content = handles.h
                                            val size = handles.j
                                            for (i2 in 0 until size) {
                                                (content[i2] as e0.m0_2).a()
                                            }
                                        }
                                    } else {
                                        val firstVisibleItem = result.l().first() as d0.i_2
                                        if (result.k() - w6.m0_2.B(firstVisibleItem, result.g()) < consumed) {
                                            val content = handles.h
                                            val size = handles.j
                                            for (i3 in 0 until size) {
                                                (content[i3] as e0.m0_2).a()
                                            }
                                        }
                                    }
                                }
                            }
                            prefetchInfo.d = consumed
                        }
                    } else {
                        // The fallback when no shifted result exists. It mirrors the list branch,
                        // taking layout info from g().
                        val remeasurement = gridState.j
                        remeasurement?.h()
                        val consumedLater = pending - gridState.g
                        // This g() is a method returning layout info; it is separate from the
                        // float field g that holds the pending scroll.
                        val layoutInfo = gridState.g()
                        if (prefetchingEnabled) {
                            val laterHandles = prefetchInfo.e as l1.e_2
                            if (layoutInfo.l().isNotEmpty()) {
                                val towardEndLater = consumedLater < 0.0f
                                val laterLineIndex = c0.a_2.c(layoutInfo, towardEndLater)
                                val laterItemIndex = c0.a_2.a(layoutInfo, towardEndLater)
                                if (laterItemIndex in 0 until layoutInfo.f()) {
                                    if (laterLineIndex != prefetchInfo.a && laterLineIndex >= 0) {
                                        if (prefetchInfo.b != towardEndLater) {
                                            val content = laterHandles.h
                                            val size = laterHandles.j
                                            for (i4 in 0 until size) {
                                                (content[i4] as e0.m0_2).cancel()
                                            }
                                        }
                                        prefetchInfo.b = towardEndLater
                                        prefetchInfo.a = laterLineIndex
                                        laterHandles.k()
                                        laterHandles.g(prefetchState.I(laterLineIndex), laterHandles.j)
                                    }
                                    if (towardEndLater) {
                                        val lastVisibleItem2 = layoutInfo.l().last() as d0.i_2
                                        val mainAxisSize2 = (
                                            if (layoutInfo.g() == y.c1_2.Vertical) {
                                                lastVisibleItem2.a() and 0xffffffffL
                                            } else {
                                                lastVisibleItem2.a() shr 32
                                            }
                                            ).toInt()
                                        val afterContent2 = layoutInfo.i()
                                        if (w6.m0_2.B(lastVisibleItem2, layoutInfo.g()) + mainAxisSize2 + afterContent2 - layoutInfo.e() < -consumedLater) {
                                            val content = laterHandles.h
                                            val size = laterHandles.j
                                            for (i5 in 0 until size) {
                                                (content[i5] as e0.m0_2).a()
                                            }
                                        }
                                    } else {
                                        val firstVisibleItem2 = layoutInfo.l().first() as d0.i_2
                                        if (layoutInfo.k() - w6.m0_2.B(firstVisibleItem2, layoutInfo.g()) < consumedLater) {
                                            val content = laterHandles.h
                                            val size = laterHandles.j
                                            for (i6 in 0 until size) {
                                                (content[i6] as e0.m0_2).a()
                                            }
                                        }
                                    }
                                }
                            }
                            prefetchInfo.d = consumedLater
                        }
                    }
                }
                // Whatever could not be applied as whole pixels is given back.
                if (!(kotlin.math.abs(gridState.g) <= 0.5f)) {
                    delta -= gridState.g
                    gridState.g = 0.0f
                }
            }
            -delta
        }

        10 -> {
            // Passes L1() and a d1.q1_2 built from the captured object and p to uf.f0_2.o, with
            // null for the two middle arguments and 3 as the last.
            val accountLogon = captured as d1.t1_2
            val snapshot = p as c2.b_2
            uf.f0_2.o(accountLogon.L1(), null, null, d1.q1_2(accountLogon, snapshot, null, 1), 3)
            Unit
        }

        11 -> {
            // Calls d3.x_2.b with the argument and the captured key's h; an h that is not a String
            // fails the cast.
            val profileAttributes = p as d3.z_2
            val key = captured as qe.c0_2
            d3.x_2.b(profileAttributes, key.h as String)
            Unit
        }

        12 -> {
            // Sets i on the diff to the ratio of n6_2.d to n6_2.e at f, then calls f1 with n6_2.c.
            // A zero divisor gives 1.0 instead of infinity or NaN. Example: 3.0 over 1.5 sets 2.0.
            val diffContext = captured as s.c_2
            val diff = p as d2.b0_2
            val f = (diffContext.d() as Number).toFloat()
            val d = n6_2.d(diff, f)
            val d2 = n6_2.e(diff, f)
            diff.i(if (d2 == 0.0f) 1.0f else d / d2)
            diff.f1(n6_2.c)
            Unit
        }

        13 -> {
            // Shows the dialog first, then returns an s0_2 built with 4 around that same dialog.
            val dialog: Dialog = captured as z5_2
            dialog.show()
            androidx.compose.ui.platform.s0_2(4, dialog)
        }

        14 -> {
            // Passes null to g on the captured element; this is the kind the second constructor
            // sets up.
            val attachedElement = captured as dg.c_2
            attachedElement.g(null)
            Unit
        }

        // Kinds 15, 16 and 19 ignore p and return the captured value wrapped in an s0_2 with 5, 7
        // and 8.
        15 -> androidx.compose.ui.platform.s0_2(5, captured as e0.x_2)
        16 -> androidx.compose.ui.platform.s0_2(7, captured as e0.i0_2)
        // Returns true when captured is null or when a(p) returns null, and otherwise whatever
        // a(p) returned.
        17 -> (captured as s1.f_2?)?.a(p) ?: true
        18 -> {
            // Adds a type element, then a value element whose name wraps a.f() of the captured
            // serializer in Polymorphic<...>.
            val jsonContentPolymorphicSerializer = captured as eg.n_2
            val classDiscriminator = p as gg.a_2
            gg.a_2.a(classDiscriminator, "type", ig.s1_2.b)
            gg.a_2.a(
                classDiscriminator,
                "value",
                va.w_2.f(
                    "kotlinx.serialization.Polymorphic<" + jsonContentPolymorphicSerializer.a.f() + '>',
                    gg.k_2.n,
                    emptyArray<gg.g_2>(),
                ),
            )
            Unit
        }

        19 -> androidx.compose.ui.platform.s0_2(8, captured as ub_2)
        20 -> {
            // The node must also be an f1.x0, or the cast fails. Its w is set to true and its v
            // callback runs with the captured editor. R is then called on w2.h_2.u of the node,
            // and false is returned.
            val destinationEditor = captured as d3.z_2
            val node = p as w2.r2_2
            val parentNode = node as f1.x0
            parentNode.w = true
            parentNode.v.invoke(destinationEditor)
            w2.h_2.u(parentNode).R()
            false
        }

        // Sets s to true on the captured object; p is ignored.
        21 -> {
            (captured as f7.e_2).s = true
            Unit
        }

        22 -> {
            // True when p plus 30 does not pass endMinute. Example: endMinute 1080 accepts 1050
            // and rejects 1051.
            val hours = captured as MasterDayHours
            (p as Int) + 30 <= hours.endMinute
        }

        23 -> {
            // Runs onTrue for true and onFalse for false; a null p fails the Boolean cast.
            val ll = captured as ToggleCallbacks
            if (p as Boolean) {
                ll.onTrue.invoke()
            } else {
                ll.onFalse.invoke()
            }
            Unit
        }

        24 -> {
            // Returns the id of the offer at index p; an index outside offers throws.
            val offers = (captured as CatalogOffersState).offers
            val element = offers[p as Int] as CatalogMasterOffer
            element.id
        }

        25 -> {
            // Returns a copy of the draft with benefits replaced by the captured list; all other
            // fields are copied unchanged.
            val draft = p as MembershipDraft
            draft.copy(benefits = captured as List<MembershipBenefit>)
        }

        // Passes p to b on the captured object and returns Unit.
        26 -> {
            (captured as i1.r0_2).b(p)
            Unit
        }

        27 -> {
            // Handles the end of an effect job. The cause th is attached to a new
            // CancellationException, and the rest runs under the lock b. With a job in c, state
            // moves to ShuttingDown, g gets the exception, q is cleared and o gets an f1.c1_2
            // built with th. Without one, the exception is saved in d and state moves straight to
            // ShutDown.
            val invalidCharFilter = captured as o3
            val th = p as Throwable?
            val exception = CancellationException("Recomposer effect job completed")
            exception.initCause(th)
            synchronized(invalidCharFilter.b) {
                val runnerJob = invalidCharFilter.c
                if (runnerJob != null) {
                    invalidCharFilter.t.k(null, m3_2.ShuttingDown)
                    runnerJob.g(exception)
                    invalidCharFilter.q = null
                    runnerJob.o(f1.c1_2(10, invalidCharFilter, th))
                } else {
                    invalidCharFilter.d = exception
                    invalidCharFilter.t.k(null, m3_2.ShutDown)
                }
            }
            Unit
        }

        28 -> {
            // If p is a t1.y_2, t(4) is called on it first. In every case p is then passed to a on
            // the captured object.
            val websocketDecoder = captured as p.j0_2
            if (p is t1.y_2) {
                p.t(4)
            }
            websocketDecoder.a(p)
            Unit
        }

        else -> {
            (captured as ig.u1_2).let {
                // Every unmatched kind lands here. Elements first, second and third get the
                // descriptors of the captured object's a, b and c, in that order.
                val schemaWrapper = p as gg.a_2
                gg.a_2.a(schemaWrapper, "first", it.a.getDescriptor())
                gg.a_2.a(schemaWrapper, "second", it.b.getDescriptor())
                gg.a_2.a(schemaWrapper, "third", it.c.getDescriptor())
            }
            Unit
        }
    }
}

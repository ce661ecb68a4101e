/*
 * Bundles many unrelated zero-argument actions into one class. Three untyped slots, first, second
 * and third, hold the values each action needs. invoke casts them back to their real types inside
 * the branch chosen by kind and returns that branch's result. The three secondary constructors fix
 * the kind and put their arguments in the slot order their branch expects. The branches cover
 * picker and menu callbacks, back navigation in the wizard, subscription and booking flows, and
 * permission checks before call-log or location access. Others work directly on layout and
 * composer state. A value of the wrong type in any slot fails only when invoke runs.
 */
package app.ui.content

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.booking.BookingStep
import booking.BookingUiState
import app.booking.BookingViewModel
import app.booking.FreeSlot
import app.booking.FreeWindow
import app.booking.MasterJournalActions
import app.booking.MasterManualBookingActions
import app.catalog.PlacesViewModel
import app.membership.MembershipActions
import app.membership.MembershipUiState
import app.ota.verify.UpdateState
import app.subscription.SubscriptionStep
import app.subscription.SubscriptionUiState
import app.subscription.SubscriptionViewModel
import app.update.ui.UpdateViewModel
import app.work.ui.MasterServiceOption
import app.work.ui.OfferFormViewModel
import app.work.ui.OfferWizardState
import app.work.ui.OfferWizardStep
import com.fenveza.core.model.MasterDay
import com.fenveza.core.model.MasterPortfolioItem
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.update

@Suppress("UNCHECKED_CAST")
class MultiActionLambda(
  val first: Any?,
  val second: Any?,
  val third: Any?,
  val kind: Int,
) : () -> Any? {

  /**
   * closeCalendar goes to first and the picker state to second, the order branch 1 casts them in.
   */
  constructor(datePickerState: d1.l4_2, onPick: () -> Unit, closeCalendar: (String) -> Unit) :
    this(closeCalendar, datePickerState, onPick, 1)

  /**
   * The last two arguments are swapped on purpose: showDatePicker fills second and state fills
   * third, which is how branch 10 reads them.
   */
  constructor(callbacks: MasterJournalActions, state: MutableState<*>, showDatePicker: MutableState<*>) :
    this(callbacks, showDatePicker, state, 10)

  constructor(composer: i1.a0_2, changes: k1.a_2, reader: i1.b4_2, scope: i1.d2_2) :
    this(composer, changes, reader, 14)

  override fun invoke(): Any? {
    return when (kind) {
      0 -> {
        val onBookFromPortfolio = first as (Any?) -> Unit
        val item = second as MasterPortfolioItem
        val isMasterMenuOpen = third as MutableState<Boolean>
        // Clears the menu flag before the callback receives the item's id.
        isMasterMenuOpen.value = false
        onBookFromPortfolio(item.id)
        Unit
      }
      1 -> {
        val closeCalendar = first as (String) -> Unit
        val datePickerState = second as d1.l4_2
        val onPick = third as () -> Unit
        val ms = datePickerState.c()
        // A null selection skips closeCalendar, but onPick still runs below.
        if (ms != null) {
          val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
          // Formatting in UTC with Locale.US makes the string independent of the device: 0 ms
          // always becomes 1970-01-01.
          format.timeZone = TimeZone.getTimeZone("UTC")
          val iso = format.format(ms.toLong())
          closeCalendar(iso)
        }
        onPick()
        Unit
      }
      2 -> {
        val providerState = first as i1.t0_2
        val listState = second as c0.k0_2
        val itemScope = third as androidx.compose.foundation.lazy.a_2
        val content = providerState.getValue() as c0.k_2
        val keyIndexMap = androidx.appcompat.widget.b0_2(listState.e.f.getValue() as rf.f_2, content)
        c0.o_2(listState, content, itemScope, keyIndexMap)
      }
      3 -> {
        val onBack = first as () -> Unit
        val viewModel = second as OfferFormViewModel
        val state = third as MutableState<*>
        val value = state.value as OfferWizardState
        if (value.step == (if (value.isEditing()) OfferWizardStep.PRICE else OfferWizardStep.SERVICE)) {
          onBack()
        } else {
          // The first-step test is repeated inside update because current can differ from the
          // value read above when update runs its transform.
          viewModel.uiState.update { current ->
            if (current.step != (if (current.isEditing()) OfferWizardStep.PRICE else OfferWizardStep.SERVICE)) {
              val ordinal = current.step.ordinal
              if (ordinal != 0) {
                // Ordinal 1 moves to SERVICE, 2 to SETTINGS, 3 to WORK and 4 to PRICE, each
                // clearing error. Ordinal 0 leaves the state as it is, and any higher ordinal
                // throws NoWhenBranchMatchedException.
                val nextStep = when (ordinal) {
                  1 -> OfferWizardStep.SERVICE
                  2 -> OfferWizardStep.SETTINGS
                  3 -> OfferWizardStep.WORK
                  4 -> OfferWizardStep.PRICE
                  else -> throw NoWhenBranchMatchedException()
                }
                current.copy(step = nextStep, error = null)
              } else {
                current
              }
            } else {
              current
            }
          }
        }
        Unit
      }
      4 -> {
        val onDone = first as (Boolean) -> Unit
        val onPick = second as (MasterServiceOption) -> Unit
        val option = third as MasterServiceOption
        // onDone(false) always runs before onPick receives the chosen option.
        onDone(false); onPick(option)
        Unit
      }
      5 -> {
        val sheet = first as d1.x8_2
        val scope = second as uf.c0_2
        val sheetToExpand = third as d1.x8_2
        // Calls the sheet's stored function with Expanded. d1.g6_2 is built and passed to
        // uf.f0_2.o only when that call returns true. The branch returns true either way.
        if ((sheet.d.d as (Any?) -> Any?).invoke(d1.y8_2.Expanded) as Boolean) {
          uf.f0_2.o(scope, null, null, d1.g6_2(sheetToExpand, null, 6), 3)
        }
        true
      }
      6 -> {
        val offsetOwner = first as d1.p_2
        val density = second as s3.c_2
        val boundsState = third as MutableState<*>
        // The offset is a Long holding two float bit patterns, x in the upper 32 bits and y in the
        // lower 32. Each half is unpacked and scaled by density.R0, then packed back the same way.
        val offset = d1.jb_2.q(offsetOwner)
        val scaledX = density.R0(Float.fromBits((offset shr 32).toInt()))
        val scaledY = density.R0(Float.fromBits((offset and 0xffffffffL).toInt()))
        // The mask on the y half keeps its sign from spreading into the x half: the bits of -1.0f,
        // 0xBF800000, would otherwise sign-extend to 0xFFFFFFFFBF800000.
        val packed = (scaledX.toRawBits().toLong() shl 32) or (scaledY.toRawBits().toLong() and 0xffffffffL)
        (boundsState.value as c2.c_2).a(packed)
      }
      7 -> {
        val onDismiss = first as () -> Unit
        val viewModel = second as SubscriptionViewModel
        val state = third as MutableState<*>
        // On the OVERVIEW step back dismisses the flow; on any other step it moves back inside the
        // view model.
        if ((state.value as SubscriptionUiState).step == SubscriptionStep.OVERVIEW) onDismiss()
        else viewModel.goBack()
        Unit
      }
      8 -> {
        val tooltipState = first as d1.ub_2
        val scope = second as uf.c0_2
        val isVisibleState = third as MutableState<Boolean>
        // A hidden tooltip leaves both the tooltip and the flag untouched.
        if (tooltipState.isVisible) {
          uf.f0_2.o(scope, null, null, androidx.compose.foundation.text.selection.r_2(tooltipState, null, 2), 3)
          isVisibleState.value = false
        }
        Unit
      }
      9 -> {
        val callbacks = first as MasterJournalActions
        val date = second as MasterDay
        val window = third as FreeWindow
        // Any FreeWindow that is not a FreeSlot throws ClassCastException at this cast.
        callbacks.onFreeSlotClick(date.date, (window as FreeSlot).time)
        Unit
      }
      10 -> {
        val callbacks = first as MasterJournalActions
        val showDatePicker = second as MutableState<Boolean>
        val state = third as MutableState<Any?>
        // state is cleared on every call. The dismiss callback fires only when the picker was
        // showing, so repeated calls report one dismissal until showDatePicker is set true again.
        state.value = null
        if (showDatePicker.value) callbacks.onDatePickerDismiss()
        showDatePicker.value = false
        Unit
      }
      11 -> {
        val context = first as Context
        val callbacks = second as MasterManualBookingActions
        val launcher = third as d.i_2
        // With READ_CALL_LOG already granted the callback runs at once; otherwise only the
        // permission request through launcher.G happens in this call.
        if (context.checkSelfPermission(Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED)
          callbacks.onCallLogPermissionGranted()
        else launcher.G(Manifest.permission.READ_CALL_LOG)
        Unit
      }
      12 -> {
        val node = first as h0.g_2
        // A null rect from X1 makes the branch return null without touching the content node.
        val rect = h0.g_2.X1(node, second as w2.s1_2, third as a2.c_2)
        if (rect != null) {
          val contentNode = node.v
          if (s3.o_2.b(contentNode.C, 0L)) {
            a0.b_2.c("Expected BringIntoViewRequester to not be used before parents are placed.")
          }
          // Flips the sign of both packed coordinates
          rect.i(contentNode.b2(rect, contentNode.C) xor -0x7fffffff80000000L)
        } else {
          null
        }
      }
      13 -> {
        val uiState = first as MembershipUiState
        val service = second as String
        val actions = third as MembershipActions
        val services = uiState.draft.services
        // A service already in the list is removed. A new one is added only while fewer than 8 are
        // selected. With 8 selected, the list comes back unchanged, yet onServicesChange is still
        // called.
        val newServices = if (service in services) {
          services - service
        } else {
          if (services.size < 8) services + service
          else services
        }
        actions.onServicesChange(newServices)
        Unit
      }
      14 -> {
        val composer = first as i1.a0_2
        val changes = second as k1.a_2
        val reader = third as i1.b4_2
        val writer = composer.M
        val previousChanges = writer.b
        // Each swapped field has its own finally. writer.e is restored first, then composer.G, o
        // and v, then writer.b, so the composer is back in its prior state when the exception
        // leaves invoke.
        try {
          writer.b = changes
          val previousReader = composer.G
          val previousOffsets = composer.o
          val previousMap = composer.v
          composer.o = null
          composer.v = null
          try {
            composer.G = reader
            val previousFlag = writer.e
            try {
              writer.e = false
              // The inlined call always fails; the blocks below restore the saved state
              throw NullPointerException()
            } finally {
              writer.e = previousFlag
            }
          } finally {
            composer.G = previousReader
            composer.o = previousOffsets
            composer.v = previousMap
          }
        } finally {
          writer.b = previousChanges
        }
      }
      15 -> {
        val anchor = first as i1.a_2?
        val slotWriter = second as i1.f4_2
        val parentContext = third as k1.l0_2
        if (anchor != null) {
          // Passes the anchor's index minus slotWriter.t to slotWriter.a before the trace is
          // built; a null anchor skips this.
          slotWriter.a(slotWriter.c(anchor) - slotWriter.t)
        }
        val trace = mg.b0_2.d(slotWriter, null, slotWriter.t, null)
        val lastFrame = kotlin.collections.m_2.P0(trace) as v1.a_2?
        val key = lastFrame?.a
        // When the last frame has a key and the parent trace is not empty, the parent's first
        // frame is replaced by a frame built from that key. For example, a parent trace [p1, p2]
        // becomes [new frame, p2]. The result is this trace followed by the adjusted parent trace.
        var parentTrace = parentContext.h(key)
        if (key != null && parentTrace.isNotEmpty()) {
          parentTrace.first()
          val rest = parentTrace.drop(1)
          parentTrace = androidx.work.impl.y_2.f0(v1.a_2(null, key)) + rest
        }
        trace + parentTrace
      }
      16 -> {
        val vm = first as UpdateViewModel
        val updateState = second as UpdateState
        val showDialog = third as MutableState<Boolean>
        // UpdateState subtypes not listed below reach the empty else, so the click does nothing.
        when (updateState) {
          is UpdateState.UpToDate -> showDialog.value = true
          is UpdateState.Info -> vm.openDetails()
          is UpdateState.Available, is UpdateState.Ready -> vm.installer.start()
          is UpdateState.Error -> vm.retry()
          else -> {}
        }
        Unit
      }
      17 -> {
        val onBack = first as () -> Unit
        val viewModel = second as BookingViewModel
        val currentStep = ((third as State<*>).value as BookingUiState).step
        // WORKS is both the step that exits through onBack and the default target for going back.
        var nextStep = BookingStep.WORKS
        if (currentStep == nextStep) {
          onBack()
        } else {
          val uiState = viewModel.uiState
          val value = uiState.value
          // The target comes from the view model's own state, not the State read above. Ordinal 2
          // goes to QUANTITY only when items are selected, otherwise to WORKS. Ordinal 0 and
          // ordinals above 3 keep the current step.
          when (value.step.ordinal) {
            // stays on WORKS
            1 -> {}
            2 -> if (value.selectedItems().isNotEmpty()) nextStep = BookingStep.QUANTITY
            3 -> nextStep = BookingStep.SLOTS
            else -> nextStep = value.step
          }
          viewModel.selectedSlotId = null
          // The selected slot is cleared and error reset even when the step does not change.
          uiState.update { it.copy(step = nextStep, error = null) }
        }
        Unit
      }
      18 -> {
        val vm = first as PlacesViewModel
        val context = second as Context
        val launcher = third as d.i_2
        // Returns the same state object when the map screen is already shown, so the update makes
        // no change.
        vm.uiState.update {
          if (!it.showMapScreen) it.copy(showMapScreen = true) else it
        }

        // The map screen is set before the permission check, so it is shown whether location is
        // granted or only requested.
        if (context.checkSelfPermission(
            Manifest.permission.ACCESS_COARSE_LOCATION
          ) == PackageManager.PERMISSION_GRANTED
        ) {
          vm.requestLocation()
        } else {
          launcher.G(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        Unit
      }
      else -> {
        val node = first as y.i_2
        val viewportState = second as y.v2_2
        val animationState = third as y.d_2
        val requests = node.y_3
        // Works from the last request backward. Each request whose bounds are null, or whose
        // bounds pass node.Z1 against node.C, is removed and its continuation resumed with Unit.
        // An empty vector or the first request failing Z1 ends the loop.
        while (true) {
          val vector = requests.a
          var size = vector.j
          if (size == 0) break
          if (size == 0) throw NoSuchElementException("MutableVector is empty.")
          size--
          val bounds = (vector.h[size] as y.g_2).a.invoke() as c2.c_2?
          if (bounds != null && !node.Z1(bounds, node.C)) break
          val current = requests.a
          (current.o(current.j - 1) as y.g_2).b.resume(Unit)
        }
        // Clears node.A only when the node's own Y1 bounds exist and pass Z1.
        if (node.A) {
          val bounds = node.Y1()
          if (bounds != null && node.Z1(bounds, node.C)) node.A = false
        }

        // Runs after the loop, so X1 sees only the requests still pending.
        viewportState.e = y.i_2.X1(node, animationState)
        Unit
      }
    }
  }
}

/*
 * Bundles many small lambdas into one class: the `kind` number picks which branch `invoke` runs,
 * and `captured` supplies the object that branch reads. Most branches are composable content slots
 * that take a Composer and change flags in the second and third arguments, emit a label, a
 * progress indicator or a nested composable, and otherwise skip the group. A few kinds are measure
 * blocks that measure and place one child under adjusted constraints, and one kind builds a
 * navigation route. Others forward to a job, coroutine handle, cancellation handler, selection
 * update or pointer callback. Each branch casts its arguments, so a call whose arguments do not
 * match the kind fails with a cast exception.
 */
package app.ui.content

import android.net.Uri
import androidx.compose.foundation.layout.b2_2
import androidx.compose.foundation.layout.f2_2
import androidx.compose.foundation.layout.h2_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.layout.j
import androidx.compose.foundation.layout.k_2
import androidx.compose.foundation.layout.v_2
import androidx.compose.ui.layout.b1
import androidx.compose.ui.layout.f1_2
import booking.BookingComposables
import booking.BookingOfferGroup
import booking.BookingUiState
import booking.BottomAction
import app.bookings.BookingsActions
import app.bookings.BookingsComposables
import app.catalog.CatalogActions
import app.catalog.CatalogTabs
import app.catalog.master.MasterOfferGroup
import app.format.TextHelpers
import app.helpers.ComposeHelpers
import app.booking.MasterImportUiState
import app.masterimport.pluralForm
import app.cyralor.CyraLorFormatter
import app.cyralor.StatsComposables
import app.membership.MembershipComponents
import app.membership.MembershipStep
import app.membership.MembershipUiState
import app.navigation.NavController
import notifications.NotificationsActions
import notifications.StateComposables
import app.profile.CardMatchesUiState
import app.profile.SavedProfilesActions
import app.profile.ShapeTokens
import app.schedule.BreaksActions
import app.schedule.SectionHeader
import app.work.ui.ServiceScheduleUiState
import app.services.icons.Dimens
import app.work.ui.MasterPlaceEditor
import app.work.ui.WorkScheduleUiState
import com.fenveza.core.model.CyraLor
import font.FontWeight
import geometry.Offset
import gestures.Orientation
import input.TextFieldValue
import material.CircularProgressIndicator
import material.ColorScheme
import material.DatePicker
import material.DatePickerState
import material.Icon
import material.LocalColorScheme
import material.LocalTypography
import material.OrientedLayout
import material.Surface
import app.booking.ui.Text
import material.Typography
import material.centerLine
import node.UiNodeOps
import pointer.PointerChange
import runtime.Composer
import runtime.invalidApplier
import runtime.updateNode
import selection.TextFieldSemanticsNode
import sync.CoroutineHandle
import sync.JobOwner
import sync.ScopedJob
import text.TextRange
import textfield.HandleState
import textfield.MinSizeNode
import ui.Alignments
import ui.Modifier
import unit.Constraints
import unit.Dp
import unit.constrainHeight
import util.clamp
import util.materializeModifier

/**
 * Three-argument lambdas that share one class: [kind] selects the body and
 * [captured] is the value that body closes over.
 */
class ComposeContentLambda(val kind: Int, val captured: Any?) : (Any?, Any?, Any?) -> Any? {

  /**
   * Builds the kind 11 lambda, which captures the job; `owner` is not stored.
   */
  constructor(job: ScopedJob, owner: JobOwner) : this(11, job)

  /**
   * Dispatches on `kind`; numbers 0 to 28 have their own branch, and any other value, negative
   * ones included, falls through to the one-argument pointer callback at the end.
   */
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    return when (kind) {
      0 -> { val self = captured as MasterAccountUiState
          val pC = p2 as Composer
          val pChanged = p3 as Int
          // The body runs when `pChanged and 0x11` differs from 16 or when `shouldExecute`
          // otherwise says so; for example, 16 or 18 gives 16 and lets the composer skip, while 0
          // or 17 forces execution.
          if (pC.shouldExecute(pChanged and 1, (pChanged and 0x11) != 16)) {
            RankCard(self, pC, 0)
          } else {
            // Skipping keeps the nodes emitted by the previous composition of this group
            // unchanged.
            pC.skipToGroupEnd()
          }
          Unit }
      1 -> { val self = captured as PortfolioUiState
          val pC = p2 as Composer
          val pChanged = p3 as Int
          if (pC.shouldExecute(pChanged and 1, (pChanged and 0x11) != 16)) {
            Icon(androidx.work.impl.y_2.R(), null, h2_2.l(Modifier, 18f), 0L, pC, 432, 8)
            // The label switches on `isUploading`, so the same slot shows either the uploading
            // text or the add-photo text beside the icon.
            Text((if (self.isUploading) "Загружаем фото…" else "Добавить фото"), j.v(Modifier, Dimens.spacing, 0f, 0f, 0f, 14), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, pC, 0, 0, 262140)
          } else {
            pC.skipToGroupEnd()
          }
          Unit }
      2 -> { val self = captured as VisibilityUiState
          val pC = p2 as Composer
          val pChanged = p3 as Int
          if (pC.shouldExecute(pChanged and 1, (pChanged and 0x11) != 16)) {
            // Each branch opens its own replace group with a distinct key, so the composer treats
            // the spinner and the button text as different content and never reuses one slot for
            // the other.
            if (self.isSaving) {
              pC.startReplaceGroup(-856974364)
              CircularProgressIndicator(h2_2.l(Modifier, 18f), (pC.consume(LocalColorScheme) as ColorScheme).progressColor, 2f, 0L, 0, 0f, pC, 390, 56)
              pC.endReplaceGroup()
            } else {
              pC.startReplaceGroup(-856736904)
              val buttonStyle = (pC.consume(LocalTypography) as Typography).titleStyle
              Text("Сохранить", null, 0L, 0L, FontWeight.accent, 0L, null, 0L, 0, false, 0, 0, buttonStyle, pC, 1572870, 0, 131006)
              pC.endReplaceGroup()
            }
          } else {
            pC.skipToGroupEnd()
          }
          Unit }
      3 -> { val self = captured as BreaksActions
          val pC = p2 as Composer
          val pChanged = p3 as Int
          if (pC.shouldExecute(pChanged and 1, (pChanged and 0x11) != 16)) {
            SectionHeader("Выходные и отпуска", "Даты, когда слоты закрыты целиком", self.headerAction, pC, 54)
          } else {
            pC.skipToGroupEnd()
          }
          Unit }
      4 -> { val self = captured as DatePickerState
          val pC = p2 as Composer
          val pChanged = p3 as Int
          if (pC.shouldExecute(pChanged and 1, (pChanged and 0x11) != 16)) {
            DatePicker(self, null, null, null, null, null, false, null, pC, 0)
          } else {
            pC.skipToGroupEnd()
          }
          Unit }
      5 -> { val self = captured as ServiceScheduleUiState
          val pC = p2 as Composer
          val pChanged = p3 as Int
          if (pC.shouldExecute(pChanged and 1, (pChanged and 0x11) != 16)) {
            // Unlike kind 2, the save text is always shown, and the spinner plus spacer are only
            // prepended while saving.
            if (self.isSaving) {
              pC.startReplaceGroup(85749927)
              CircularProgressIndicator(h2_2.l(Modifier, 16f), 0L, 2f, 0L, 0, 0f, pC, 390, 58)
              j.d(pC, h2_2.p(Modifier, 8f))
            } else {
              pC.startReplaceGroup(77209954)
            }
            // One `endReplaceGroup` closes whichever group was opened above; the false branch
            // opens an empty group so the start and end calls stay balanced.
            pC.endReplaceGroup()
            Text("Сохранить расписание", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, pC, 6, 0, 262142)
          } else {
            pC.skipToGroupEnd()
          }
          Unit }
      6 -> { val self = captured as MasterPlaceEditor
          val pC = p2 as Composer
          val pChanged = p3 as Int
          if (pC.shouldExecute(pChanged and 1, (pChanged and 0x11) != 16)) {
            if (self.isSaving) {
              pC.startReplaceGroup(-344120962)
              CircularProgressIndicator(h2_2.l(Modifier, 16f), 0L, 2f, 0L, 0, 0f, pC, 390, 58)
              j.d(pC, h2_2.p(Modifier, Dimens.spacing))
            } else {
              pC.startReplaceGroup(-347700749)
            }
            pC.endReplaceGroup()
            Text("Сохранить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, pC, 6, 0, 262142)
          } else {
            pC.skipToGroupEnd()
          }
          Unit }
      7 -> { val self = captured as WorkScheduleUiState
          val pC = p2 as Composer
          val pChanged = p3 as Int
          if (pC.shouldExecute(pChanged and 1, (pChanged and 0x11) != 16)) {
            if (self.isSaving) {
              pC.startReplaceGroup(-1098041311)
              CircularProgressIndicator(h2_2.l(Modifier, 16f), 0L, 2f, 0L, 0, 0f, pC, 390, 58)
              j.d(pC, h2_2.p(Modifier, Dimens.spacing))
            } else {
              pC.startReplaceGroup(-1105128438)
            }
            pC.endReplaceGroup()
            Text("Сохранить расписание", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, pC, 6, 0, 262142)
          } else {
            pC.skipToGroupEnd()
          }
          Unit }
      8 -> { val self = captured as NavController
          // Argument order is route kind, service id, service name, and `p2` must be a boxed Int.
          val pKind = p1 as String
          val pServiceId = (p2 as Int)
          val pServiceName = p3 as String
          // Only the name is URL-encoded; for example kind "fixed", id 42 and name "Cut & Style"
          // give `master/services/schedule/fixed/42?name=Cut%20%26%20Style`.
          NavController.navigate((TextHelpers.concatStringAndInt("master/services/schedule/", pKind, "/", pServiceId, "?name=").append((Uri.encode(pServiceName))).toString()), (self))
          Unit }
      // Places the child and reports half of its cross size on centerLine
      9 -> { val self = captured as OrientedLayout
          val pL = p1 as f1_2
          val pConstraints = (p3 as Constraints).value
          val measurable = (p2 as b1).M(pConstraints)
          // With a Vertical orientation the value is the placeable's `h` halved by integer
          // division, otherwise its `i`; for example 37 yields 18.
          val size = if (Dp.areEqual(Float.NaN, Float.NaN)) { if (self.orientation == Orientation.Vertical) { measurable.h / 2 } else { measurable.i / 2 } } else { pL.e1(Float.NaN) }
          // The computed value is reported under `centerLine`, so a parent that aligns on that
          // line can centre this child.
          pL.i1(measurable.h, measurable.i, mapOf(Pair(centerLine, size)), k_2(measurable, 8)) }
      10 -> { val self = captured as CyraLor
          val pL = p1 as v_2
          val pC = p2 as Composer
          var pChanged = p3 as Int
          // When bits 1 and 2 are both clear, the change state of `pL` is not known yet, so it is
          // checked here and recorded as 4 if it changed or 2 if it did not.
          if ((pChanged and 6) == 0) {
            pChanged = pChanged or (if (pC.changed(pL)) 4 else 2)
          }
          // Here the mask includes bit 1, because this lambda has a real first argument; 18 means
          // the composer may skip, while 20 (changed scope) forces execution.
          if (pC.shouldExecute(pChanged and 1, (pChanged and 0x13) != 18)) {
            // Rows narrower than `StatsComposables.narrowWidth` use the smaller title style for
            // the numbers, and wider rows use the headline style.
            val numColor = if (pL.b().compareTo(StatsComposables.narrowWidth) < 0) {
              pC.startReplaceGroup(-2053028971)
              (pC.consume(LocalTypography) as Typography).titleStyle
            } else {
              pC.startReplaceGroup(-2053027658)
              (pC.consume(LocalTypography) as Typography).headlineStyle
            }
            pC.endReplaceGroup()
            // Row node holding the three stat cells
            val rowModifier = h2_2.c(Modifier, 1f)
            // The row measure policy gets 8 dp spacing and the row vertical alignment; `pC` is
            // passed so the policy can be remembered across recompositions.
            val rowPolicy = b2_2.a(i_2.g(8f), Alignments.rowVertical, pC, 6)
            val keyHash = pC.compoundKeyHash().hashCode()
            val localMap = pC.currentCompositionLocalMap()
            val materialized = materializeModifier(pC, rowModifier)
            val factory = UiNodeOps.nodeFactory
            if (pC.applier() == null) {
              invalidApplier()
            }
            // The node is emitted by hand: it is created only while inserting and reused
            // otherwise, then the policy, locals, key hash and modifier are set before the
            // children, and `endNode` must follow.
            pC.startReusableNode()
            if (pC.inserting()) {
              pC.createNode(factory)
            } else {
              pC.useNode()
            }
            updateNode(pC, rowPolicy, UiNodeOps.setMeasurePolicy)
            updateNode(pC, localMap, UiNodeOps.setLocalMap)
            val setKeyHash = UiNodeOps.setCompositeKeyHash
            // The composite key hash is only rewritten on first insertion or when the stored value
            // differs, which avoids a redundant node update on every recomposition.
            if (pC.inserting() || pC.rememberedValue() != keyHash) {
              ComposeHelpers.applyCompositeKeyHash(keyHash, pC, keyHash, setKeyHash)
            }
            updateNode(pC, materialized, UiNodeOps.setModifier)
            // An income in minor units takes precedence; if `incomeMinor` is null, the `revenue`
            // amount is formatted instead.
            val incomeLabel = (self.incomeMinor?.let { CyraLorFormatter.formatMinor((it.toInt())) }) ?: (CyraLorFormatter.formatAmount((self.revenue)))
            val rowScope = f2_2.a
            StatsComposables.StatItem(incomeLabel, "доход", numColor, rowScope.a(1f), pC, 48)
            StatsComposables.StatItem(self.completedCount.toString(), "завершено", numColor, rowScope.a(1f), pC, 48)
            // A completed count of zero or less shows a dash rather than an average; otherwise
            // minor units are preferred over `averageCheck`, as with income.
            val avgLabel = if ((self.completedCount <= (0))) { "—" } else { (self.averageCheckMinor?.let { CyraLorFormatter.formatMinor((it.toInt())) }) ?: (CyraLorFormatter.formatAmount((self.averageCheck))) }
            StatsComposables.StatItem(avgLabel, "средний чек", numColor, rowScope.a(1f), pC, 48)
            // Closes the row node opened by `startReusableNode`, after all three stat items have
            // been emitted as its children.
            pC.endNode()
          } else {
            pC.skipToGroupEnd()
          }
          Unit }
      // Clears the owner, then unlocks
      11 -> { val self = captured as ScopedJob
          // The field is cleared through the updater rather than by a plain write, and this
          // happens before `unlock`; all three invoke arguments are ignored.
          ScopedJob.ownerUpdater.set(self, null)
          self.unlock(null)
          Unit }
      12 -> { val self = captured as CoroutineHandle
          // The invoke arguments are ignored; only the captured handle is released.
          self.release()
          Unit }
      // Measures the child with a minimum height taken from the captured dp value
      13 -> { val self = captured as () -> Any?
          val pC = p1 as f1_2
          val pM = p2 as b1
          val pConstraints = (p3 as Constraints).value
          // The captured function is called on every measure pass, so the minimum height follows
          // the current value rather than a value fixed at creation.
          val heightDp = (self() as Dp).value
          // An unspecified (NaN) height means no minimum (0), and any converted value is kept
          // inside the incoming height range by `constrainHeight`.
          val minHeight = constrainHeight(if (!Dp.areEqual(heightDp, Float.NaN)) pC.e1(heightDp) else 0, pConstraints)
          val indented = pM.M(Constraints.copy(pConstraints, 0, 0, minHeight, 0, 11))
          pC.i1(indented.h, indented.i, emptyMap(), k_2(indented, 11)) }
      14 -> { val self = captured as MasterImportUiState
          val pC = p2 as Composer
          val pChanged = p3 as Int
          if (pC.shouldExecute(pChanged and 1, (pChanged and 0x11) != 16)) {
            if (self.isSaving) {
              pC.startReplaceGroup(-1232420875)
              CircularProgressIndicator(h2_2.l(Modifier, 18f), 0L, 2f, 0L, 0, 0f, pC, 390, 58)
              j.d(pC, h2_2.p(Modifier, 8f))
            } else {
              pC.startReplaceGroup(-1246832868)
            }
            pC.endReplaceGroup()
            // The count comes straight from the records list, so an empty import still shows the
            // label with a count of 0.
            val importCount = (self.records.size)
            // `pluralForm` picks among the three Russian noun forms based on the count.
            val importWord = pluralForm(importCount, "запись", "записи", "записей")
            Text(TextHelpers.concat("Сохранить ", ComposeHelpers.joinCount(importCount, " ", importWord)), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, pC, 0, 0, 262142)
          } else {
            pC.skipToGroupEnd()
          }
          Unit }
      15 -> { val self = captured as MasterOfferGroup
          val pC = p2 as Composer
          val pChanged = p3 as Int
          if (pC.shouldExecute(pChanged and 1, (pChanged and 0x11) != 16)) {
            val groupHeaderColor = ((pC.consume(LocalTypography) as Typography).sectionStyle)
            Text(self.title, j.v(Modifier, 0f, Dimens.sectionSpacing, 0f, Dimens.spacing, 5), 0L, 0L, FontWeight.accent, 0L, null, 0L, 0, false, 0, 0, groupHeaderColor, pC, 1572864, 0, 131004)
          } else {
            pC.skipToGroupEnd()
          }
          Unit }
      16 -> { val self = captured as MembershipUiState
          val pC = p2 as Composer
          val pChanged = p3 as Int
          if (pC.shouldExecute(pChanged and 1, (pChanged and 0x11) != 16)) {
            if (self.isSubmitting) {
              pC.startReplaceGroup(-1580107103)
              CircularProgressIndicator(h2_2.l(Modifier, MembershipComponents.indicatorSize), (pC.consume(LocalColorScheme) as ColorScheme).progressColor, MembershipComponents.indicatorStroke, 0L, 0, 0f, pC, 390, 56)
              pC.endReplaceGroup()
            } else {
              pC.startReplaceGroup(-1579864869)
              // The text is "Далее" on every step except `MembershipStep.REVIEW`, where
              // `takeUnless` yields null and the submit label "Отправить заявку" is used.
              Text(("Далее".takeUnless({ (self.step == (MembershipStep.REVIEW)) }) ?: ("Отправить заявку")), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, pC, 0, 0, 262142)
              pC.endReplaceGroup()
            }
          } else {
            pC.skipToGroupEnd()
          }
          Unit }
      17 -> { val self = captured as NotificationsActions
          val pC = p2 as Composer
          val pChanged = p3 as Int
          if (pC.shouldExecute(pChanged and 1, (pChanged and 0x11) != 16)) {
            StateComposables.StateContent(self.state, pC, 0)
          } else {
            pC.skipToGroupEnd()
          }
          Unit }
      // Measures the child with its minimum size raised to the captured packed size
      18 -> { val self = captured as MinSizeNode
          val pR = p1 as f1_2
          val pM = p2 as b1
          val pConstraints = (p3 as Constraints).value
          // The packed value holds the width in its upper 32 bits and the height in its lower 32
          // bits.
          val packedSize = self.minSize
          val minWidth = Constraints.minWidth(pConstraints)
          // Each half is clamped into the incoming range; for example a packed 120×40 under width
          // 0..100 and height 50..200 becomes 100 and 50.
          val placeable = pM.M(Constraints.copy(pConstraints,
              clamp((packedSize shr 32).toInt(), minWidth, Constraints.maxWidth(pConstraints)), 0,
              clamp((packedSize and 0xffffffffL).toInt(), Constraints.minHeight(pConstraints), Constraints.maxHeight(pConstraints)), 0, 10))
          pR.i1(placeable.h, placeable.i, emptyMap(), k_2(placeable, 12)) }
      19 -> { val self = captured as CardMatchesUiState
          val pC = p2 as Composer
          val pChanged = p3 as Int
          if (pC.shouldExecute(pChanged and 1, (pChanged and 0x11) != 16)) {
            Text(self.header, j.u(Modifier, 0f, 8f, 1), (pC.consume(LocalColorScheme) as ColorScheme).secondaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0, (pC.consume(LocalTypography) as Typography).captionStyle, pC, 48, 0, 131064)
          } else {
            pC.skipToGroupEnd()
          }
          Unit }
      20 -> { val self = captured as SavedProfilesActions
          val pC = p2 as Composer
          val pChanged = p3 as Int
          if (pC.shouldExecute(pChanged and 1, (pChanged and 0x11) != 16)) {
            Surface(self.onAddClick, h2_2.d(h2_2.c(Modifier, 1f), 48f), false, null, null, null, null, ShapeTokens.buttonContent, pC, 805306416, 508)
          } else {
            pC.skipToGroupEnd()
          }
          Unit }
      21 -> { val self = captured as Pair<*, *>
          val pC = p2 as Composer
          val pChanged = p3 as Int
          if (pC.shouldExecute(pChanged and 1, (pChanged and 0x11) != 16)) {
            // `first` must be a String; any other value, null included, fails the cast.
            Text(self.first as String, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, pC, 0, 0, 262142)
          } else {
            pC.skipToGroupEnd()
          }
          Unit }
      // Applies a selection change; yields false when it was not applied
      22 -> { val self = captured as TextFieldSemanticsNode
          val pStart = (p1 as Int)
          val pEnd = (p2 as Int)
          val pRelativeToOriginal = p3 as Boolean
          var start = pStart
          var end = pEnd
          // Offsets in the displayed (transformed) text are mapped back to the original text
          // first, so the range check and the new value both use original offsets.
          if (!pRelativeToOriginal) { start = self.offsetMapping.transformedToOriginal(start) }
          if (!pRelativeToOriginal) { end = self.offsetMapping.transformedToOriginal(end) }
          var applied = true
          if (self.enabled) {
            val selection = self.value.selection
            // The stored selection packs start in the upper 32 bits and end in the lower 32; a
            // request equal to the current selection does nothing and reports false.
            if (start != (selection shr 32).toInt() || end != (selection and 0xffffffffL).toInt()) {
              // Both ends must lie within 0 and the text length; for text "hello", a request of
              // (2, 7) fails because 7 > 5.
              if (kotlin.math.min(start, end) >= 0 && kotlin.math.max(start, end) <= self.value.annotatedString.text.length) {
                // A non-empty selection in transformed offsets calls `manager.h(true)`, while a
                // collapsed or original-offset request resets the manager with `s(false)` and
                // `HandleState.None`.
                if (!pRelativeToOriginal && start != end) {
                  self.manager.h(true)
                } else {
                  val manager = self.manager
                  manager.s(false)
                  manager.p(HandleState.None)
                }
                // The new value keeps the annotated text and passes no composition range; only the
                // selection changes, and it goes out through `onValueChange` rather than being set
                // here.
                self.state.onValueChange.invoke(TextFieldValue(self.value.annotatedString, TextRange(start, end), null))
              } else {
                val manager = self.manager
                manager.s(false)
                manager.p(HandleState.None)
                applied = false
              }
            } else {
              // Reached when the requested range matches the current selection.
              applied = false
            }
          } else {
            // A disabled field never changes selection and always reports false.
            applied = false
          }
          applied }
      23 -> { val self = captured as CancellationHandler
          val pThrowable = p1 as Throwable
          // Only the first argument is used, and it must be a Throwable.
          self.invoke(pThrowable)
          Unit }
      24 -> { val self = captured as BottomAction
          val pC = p2 as Composer
          val pChanged = p3 as Int
          if (pC.shouldExecute(pChanged and 1, (pChanged and 0x11) != 16)) {
            if (self.isLoading) {
              pC.startReplaceGroup(440298612)
              CircularProgressIndicator(h2_2.l(Modifier, 24f), (pC.consume(LocalColorScheme) as ColorScheme).progressColor, 0f, 0L, 0, 0f, pC, 6, 60)
              pC.endReplaceGroup()
            } else {
              pC.startReplaceGroup(440483837)
              Text(self.label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, pC, 0, 0, 262142)
              pC.endReplaceGroup()
            }
          } else {
            pC.skipToGroupEnd()
          }
          Unit }
      25 -> { val self = captured as BookingUiState
          val pC = p2 as Composer
          val pChanged = p3 as Int
          if (pC.shouldExecute(pChanged and 1, (pChanged and 0x11) != 16)) {
            // While loading, a full-width row wrapping a 24 dp spinner replaces the quote
            // entirely.
            if (self.isLoading) {
              pC.startReplaceGroup(-1943498334)
              // Row node holding the progress indicator
              val rowModifier = h2_2.c(Modifier, 1f)
              val rowPolicy = b2_2.a(i_2.e, Alignments.rowVertical, pC, 6)
              val keyHash = pC.compoundKeyHash().hashCode()
              val localMap = pC.currentCompositionLocalMap()
              val materialized = materializeModifier(pC, rowModifier)
              val factory = UiNodeOps.nodeFactory
              if (pC.applier() == null) {
                invalidApplier()
              }
              pC.startReusableNode()
              if (pC.inserting()) {
                pC.createNode(factory)
              } else {
                pC.useNode()
              }
              updateNode(pC, rowPolicy, UiNodeOps.setMeasurePolicy)
              updateNode(pC, localMap, UiNodeOps.setLocalMap)
              val setKeyHash = UiNodeOps.setCompositeKeyHash
              if (pC.inserting() || pC.rememberedValue() != keyHash) {
                ComposeHelpers.applyCompositeKeyHash(keyHash, pC, keyHash, setKeyHash)
              }
              updateNode(pC, materialized, UiNodeOps.setModifier)
              CircularProgressIndicator(h2_2.l(Modifier, 24f), 0L, 0f, 0L, 0, 0f, pC, 6, 62)
              pC.endNode()
              pC.endReplaceGroup()
            } else {
              pC.startReplaceGroup(-1943187342)
              val quote = self.quote
              // Null and non-null quotes open groups with different keys, so adding or removing
              // the summary is tracked as a separate group.
              if (quote == null) {
                pC.startReplaceGroup(-1943187343)
              } else {
                pC.startReplaceGroup(-1943187342)
                BookingComposables.QuoteSummary(quote, pC, 0)
              }
              pC.endReplaceGroup()
              // Two ends are needed here: the first closes the inner quote group and the second
              // closes the outer non-loading group.
              pC.endReplaceGroup()
            }
          } else {
            pC.skipToGroupEnd()
          }
          Unit }
      26 -> { val self = captured as BookingOfferGroup
          val pC = p2 as Composer
          val pChanged = p3 as Int
          if (pC.shouldExecute(pChanged and 1, (pChanged and 0x11) != 16)) {
            val captionStyle = (pC.consume(LocalTypography) as Typography).captionStyle
            Text(self.title, null, (pC.consume(LocalColorScheme) as ColorScheme).mutedText, 0L, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, pC, 0, 0, 131066)
          } else {
            pC.skipToGroupEnd()
          }
          Unit }
      27 -> { val self = captured as BookingsActions
          val pC = p2 as Composer
          val pChanged = p3 as Int
          if (pC.shouldExecute(pChanged and 1, (pChanged and 0x11) != 16)) {
            BookingsComposables.SummaryCard(self.summary, pC, 0)
          } else {
            pC.skipToGroupEnd()
          }
          Unit }
      28 -> { val self = captured as CatalogActions
          val pC = p2 as Composer
          val pChanged = p3 as Int
          if (pC.shouldExecute(pChanged and 1, (pChanged and 0x11) != 16)) {
            CatalogTabs("Услуги", "Категории", self.selectedTab, false, pC, 54, 8)
          } else {
            pC.skipToGroupEnd()
          }
          Unit }
      else -> { val self = captured as (Any?) -> Any?
          val pC = p2 as PointerChange
          // `p1` and `p3` are ignored; the pointer position is wrapped in an Offset before the
          // callback is invoked.
          self.invoke(Offset(pC.position))
          Unit }
    }
  }
}

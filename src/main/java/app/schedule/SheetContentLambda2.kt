/*
 * Draws one of four sheet bodies behind a single three-argument lambda, chosen by kind. Owner,
 * provider, model and action are cast differently in each branch, and the composer and changed
 * bits come from the second and third arguments. Kind 0 builds the days-off form: title,
 * explanation, note field, start date field, day-count picker, optional error and notice lines and
 * a submit button. Kind 1 looks up a saved service group for an offer and passes it to
 * ServiceGroupRow, wrapped in a MasterServiceCard. Kind 2 forwards to ActionSheetContent, and
 * every other kind builds the client edit form.
 */
package app.schedule

import androidx.compose.foundation.layout.h2_2
import app.clientcard.ClientActionLambda
import app.clientcard.ClientCardLambdas
import app.clientcard.EditContacts
import app.clientcard.EditDetails
import app.clientcard.EditHeader
import app.clientcard.EditNotes
import app.clientcard.MasterClientsActions
import app.clientcard.MasterClientsUiState
import app.clientcard.dialablePhone
import app.sheets.ActionSheetContent
import app.ui.content.StateSetter
import app.work.ui.MasterServicesActions
import app.work.ui.MasterServicesViewModel
import app.work.ui.ServiceGroupRow
import app.work.ui.ServiceOffer
import com.fenveza.core.model.MasterClient
import com.fenveza.core.model.MasterServiceCard
import com.fenveza.core.model.MasterServiceGroup
import app.booking.ui.cc_2
import app.booking.ui.dc
import app.booking.ui.i7_2
import app.booking.ui.ma_2
import app.booking.ui.v1_2
import app.booking.ui.w1_2
import app.booking.ui.y7_2
import i1.i2_2

/**
 * Nothing ties kind to the field types at construction, so each caller must pass the values its
 * branch casts; a mismatch throws ClassCastException only when the lambda is invoked.
 */
class SheetContentLambda2(
    val owner: Any?,
    val provider: Any?,
    val model: Any?,
    val action: Any?,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val form = owner as DaysOffForm
                val actions = provider as DaysOffActions
                val uiState = model as DaysOffUiState
                val startPickerState = action as i2_2<*>
                val composer = p2 as i1.v_2
                val changed = p3 as Int
                // 0x11 keeps bits 0 and 4: changed 17 passes 1 and true, and changed 16 passes 0
                // and false. When C returns false, only w() runs and no form content is emitted.
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    val base = w1.r_2.b
                    // The modifier is built inside out: h2_2.c applies 1.0f to base, mg.g0_2.v
                    // adds the state from mg.g0_2.r, and layout.j.u wraps the result with 16f. The
                    // client branch builds the same chain.
                    val modifier = androidx.compose.foundation.layout.j.u(
                        mg.g0_2.v(h2_2.c(base, 1.0f), mg.g0_2.r(composer), 14),
                        16f, 0.0f, 2
                    )
                    // Column node setup
                    val measurePolicy = androidx.compose.foundation.layout.x_2.a(
                        androidx.compose.foundation.layout.i_2.c,
                        w1.c_2.m, composer, 0
                    )
                    val keyHash = composer.x().hashCode()
                    val localMap = composer.z()
                    val materialized = mg.v_2.q(composer, modifier)
                    val factory = w2.l_2.b
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    // From r() through the last i1.b_2.n the order is fixed. l() chooses
                    // u(factory) or B(), and then measurePolicy, localMap, the key hash and
                    // materialized are applied in turn. The children follow, and I() closes the
                    // branch.
                    composer.r()
                    if (composer.l()) {
                        composer.u(factory)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, measurePolicy, w2.l_2.f)
                    i1.b_2.n(composer, localMap, w2.l_2.e)
                    val setHash = w2.l_2.g
                    if (composer.l() || composer.f() != keyHash) {
                        e2.r_2.x(keyHash, composer, keyHash, setHash)
                    }
                    i1.b_2.n(composer, materialized, w2.l_2.d)
                    val titleColor = y7_2.j(composer).q
                    val titleStyle = y7_2.k(composer).g
                    ma_2.b(
                        "Выходные", null, titleColor, 0L, j3.o_2.l, 0L, null, 0L,
                        0, false, 0, 0, titleStyle, composer, 1572870, 0, 131002
                    )
                    // small (6f) and medium (12f) feed every layout.j.v call for the explanation
                    // and the two field labels, so changing one value moves all of those texts.
                    val small = 6f
                    ma_2.b(
                        "Слоты будут закрыты на выбранные даты. Клиент не сможет записаться.",
                        androidx.compose.foundation.layout.j.v(base, 0.0f, small, 0.0f, 0.0f, 13), y7_2.j(composer).s_3, 0L,
                        null, 0L, null, 0L, 0, false, 0, 0, y7_2.k(composer).k, composer, 54, 0, 131064
                    )
                    // The field shows form.note and receives actions.onNoteChange; this lambda
                    // keeps no copy of the note, so it shows whatever the form holds on each run.
                    i7_2.a(
                        form.note, actions.onNoteChange,
                        androidx.compose.foundation.layout.j.v(h2_2.c(base, 1.0f), 0.0f, 14f, 0.0f, 0.0f, 13),
                        false, null, BreakList.noteLabel, null, null, null, null, null, false, null, null, null, true, 0, 0,
                        null, null, composer, 1573248, 12582912, 8257464
                    )
                    val medium = 12f
                    ma_2.b(
                        "Начало",
                        androidx.compose.foundation.layout.j.v(base, 0.0f, medium, 0.0f, small, 5), y7_2.j(composer).s_3, 0L,
                        null, 0L, null, 0L, 0, false, 0, 0, y7_2.k(composer).l, composer, 54, 0, 131064
                    )
                    val startDate = form.startDate
                    // The StateSetter is made and stored with E only while f() returns i1.u_2.a.
                    // With no other check it is never rebuilt, so it keeps the startPickerState
                    // captured on the first run even if a later run passes another.
                    var onStartClick = composer.f()
                    if (onStartClick === i1.u_2.a) {
                        onStartClick = StateSetter(startPickerState, 6)
                        composer.E(onStartClick)
                    }
                    DateField(startDate, onStartClick as () -> Unit, composer, 48)
                    ma_2.b(
                        "Сколько дней",
                        androidx.compose.foundation.layout.j.v(base, 0.0f, medium, 0.0f, small, 5), y7_2.j(composer).s_3, 0L,
                        null, 0L, null, 0L, 0, false, 0, 0, y7_2.k(composer).l, composer, 54, 0, 131064
                    )
                    DayCountPicker(form.dayCount, actions.onDayCountChange, composer, 0)
                    val error = uiState.error
                    if (error != null) {
                        // Both paths call L and then the shared D, so the calls stay balanced
                        // whether or not the error shows; the absent case reuses key 483376672, as
                        // the notice does.
                        composer.L(487307906)
                        ma_2.b(
                            error, androidx.compose.foundation.layout.j.v(base, 0.0f, 10f, 0.0f, 0.0f, 13),
                            y7_2.j(composer).w, 0L, null, 0L, null, 0L, 0, false, 0, 0, y7_2.k(composer).l, composer, 48, 0,
                            131064
                        )
                    } else {
                        composer.L(483376672)
                    }
                    composer.D()
                    val notice = uiState.notice
                    // The notice is checked separately from the error, so both lines can show at
                    // once, in the same color field w and style l.
                    if (notice != null) {
                        composer.L(487635328)
                        ma_2.b(
                            notice, androidx.compose.foundation.layout.j.v(base, 0.0f, 10f, 0.0f, 0.0f, 13),
                            y7_2.j(composer).w, 0L, null, 0L, null, 0L, 0, false, 0, 0, y7_2.k(composer).l, composer, 48, 0,
                            131064
                        )
                    } else {
                        composer.L(483376672)
                    }
                    composer.D()
                    // The label is fixed text, and uiState.isSaving is the only value from the UI
                    // state the button receives, alongside onSubmit and onClose.
                    SubmitButton("Добавить", uiState.isSaving, actions.onSubmit, actions.onClose, composer, 390)
                    // This 20f spacer comes before I(), so it sits inside the node set up above;
                    // the client branch ends the same way.
                    androidx.compose.foundation.layout.j.d(composer, h2_2.d(base, 20f))
                    composer.I()
                } else {
                    composer.w()
                }
                return Unit
            }
            1 -> {
                val offer = owner as ServiceOffer
                val group = provider as MasterServiceGroup
                val viewModel = model as MasterServicesViewModel
                val actions = action as MasterServicesActions
                val composer = p2 as i1.v_2
                val changed = p3 as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // groupIndex.value must be a Map. A key missing for offer.serviceKey yields
                    // null and no card, while a stored value that is not a MasterServiceGroup
                    // throws ClassCastException.
                    val saved = (viewModel.groupIndex.value as Map<*, *>)[offer.serviceKey] as MasterServiceGroup?
                    val card: MasterServiceCard?
                    if (saved == null) {
                        card = null
                    } else {
                        // The card copies the saved group's fields, uses saved.name for both name
                        // and title, fixes kind to the "service" string and keeps the saved group
                        // itself in group.
                        card = MasterServiceCard(
                            kind = "service",
                            serviceId = saved.serviceId,
                            name = saved.name,
                            title = saved.name,
                            category = saved.category,
                            address = saved.address,
                            cityId = saved.cityId,
                            cityName = saved.cityName,
                            onSite = saved.onSite,
                            travelCities = saved.travelCities,
                            hasSchedule = saved.hasSchedule,
                            scheduleSummary = saved.scheduleSummary,
                            group = saved,
                        )
                    }
                    // group and card can differ: group is what the caller passed as provider,
                    // while card comes from the saved index and may be null.
                    ServiceGroupRow(offer, group, card, actions, composer, 8)
                } else {
                    composer.w()
                }
                return Unit
            }
            2 -> {
                val primaryAction = owner as () -> Unit
                val secondaryAction = provider as () -> Unit
                val text = model as String
                val dismissAction = action as () -> Unit
                val composer = p2 as i1.v_2
                val changed = p3 as Int
                // Same mask as kind 0; ActionSheetContent gets the four captured values unchanged,
                // in the order primary, secondary, text and dismiss.
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    ActionSheetContent(primaryAction, secondaryAction, text, dismissAction, composer, 0, 0)
                } else {
                    composer.w()
                }
                return Unit
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here, so an unexpected kind shows up as a
                // cast failure on owner rather than as a separate error.
                val clientState = owner as MasterClientsUiState
                val clientActions = provider as MasterClientsActions
                val client = model as MasterClient
                val duplicates = action as List<*>
                val composer = p2 as i1.v_2
                val changed = p3 as Int
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    val base = w1.r_2.b
                    val modifier = androidx.compose.foundation.layout.j.u(
                        mg.g0_2.v(h2_2.c(base, 1.0f), mg.g0_2.r(composer), 14),
                        16f, 0.0f, 2
                    )
                    // Column node setup
                    val measurePolicy = androidx.compose.foundation.layout.x_2.a(
                        androidx.compose.foundation.layout.i_2.c,
                        w1.c_2.m, composer, 0
                    )
                    val keyHash = composer.x().hashCode()
                    val localMap = composer.z()
                    val materialized = mg.v_2.q(composer, modifier)
                    val factory = w2.l_2.b
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(factory)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, measurePolicy, w2.l_2.f)
                    i1.b_2.n(composer, localMap, w2.l_2.e)
                    val setHash = w2.l_2.g
                    if (composer.l() || composer.f() != keyHash) {
                        e2.r_2.x(keyHash, composer, keyHash, setHash)
                    }
                    i1.b_2.n(composer, materialized, w2.l_2.d)
                    EditHeader(clientState, clientActions, composer, 0)
                    // The call button appears only when dialablePhone returns non-null. Its
                    // ClientActionLambda is rebuilt when K or k returns true or f() returns
                    // i1.u_2.a, and is otherwise reused from f().
                    if (dialablePhone(client) != null) {
                        composer.L(-405220572)
                        val invalid = composer.K(clientActions) or composer.k(client)
                        var onCall = composer.f()
                        if (invalid || onCall === i1.u_2.a) {
                            onCall = ClientActionLambda(clientActions, client, 0)
                            composer.E(onCall)
                        }
                        y7_2.h(
                            onCall as () -> Unit,
                            androidx.compose.foundation.layout.j.v(h2_2.c(base, 1.0f), 0.0f, 10f, 0.0f, 0.0f, 13),
                            false, null, null, null, null, ClientCardLambdas.phoneButtonContent, composer, 805306416, 508
                        )
                    } else {
                        // All three optional parts of this branch use -407769609 for the absent
                        // case, each followed by the same D call as its present case.
                        composer.L(-407769609)
                    }
                    composer.D()
                    // A non-empty duplicates list shows both the merge button and the note below
                    // it; the button takes clientActions.onMergeDuplicate directly, with no cached
                    // wrapper.
                    if (duplicates.isNotEmpty()) {
                        composer.L(-404890949)
                        y7_2.h(
                            clientActions.onMergeDuplicate,
                            androidx.compose.foundation.layout.j.v(h2_2.c(base, 1.0f), 0.0f, 8f, 0.0f, 0.0f, 13),
                            false, null, null, null, null, ClientCardLambdas.mergeButtonContent, composer, 805306416, 508
                        )
                        ma_2.b(
                            "Найдена карточка с тем же телефоном. Объединение перенесёт записи и заметки.",
                            androidx.compose.foundation.layout.j.v(base, 0.0f, 4f, 0.0f, 0.0f, 13),
                            (composer.q(w1_2.a) as v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            (composer.q(dc.a) as cc_2).l, composer, 54, 0, 131064
                        )
                    } else {
                        composer.L(-407769609)
                    }
                    composer.D()
                    // gap (12f) goes before each of the contacts, details and notes sections, so
                    // the three spacers change together.
                    val gap = 12f
                    androidx.compose.foundation.layout.j.d(composer, h2_2.d(base, gap))
                    EditContacts(clientState, clientActions, composer, 0)
                    androidx.compose.foundation.layout.j.d(composer, h2_2.d(base, gap))
                    EditDetails(clientState, clientActions, composer, 0)
                    androidx.compose.foundation.layout.j.d(composer, h2_2.d(base, gap))
                    EditNotes(clientState, clientActions, composer, 0)
                    val errorMessage = clientState.errorMessage
                    // The error line follows the notes section and uses the w color field read
                    // through composer.q, the same field kind 0 uses for its error.
                    if (errorMessage != null) {
                        composer.L(-403943465)
                        ma_2.b(
                            errorMessage, androidx.compose.foundation.layout.j.v(base, 0.0f, 10f, 0.0f, 0.0f, 13),
                            (composer.q(w1_2.a) as v1_2).w, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            (composer.q(dc.a) as cc_2).l, composer, 48, 0, 131064
                        )
                    } else {
                        composer.L(-407769609)
                    }
                    composer.D()
                    androidx.compose.foundation.layout.j.d(composer, h2_2.d(base, 20f))
                    composer.I()
                } else {
                    composer.w()
                }
                return Unit
            }
        }
    }
}

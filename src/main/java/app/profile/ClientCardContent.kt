/*
 * Draws a saved profile as one horizontal row when kind is 0: avatar initials, a weighted column
 * with name, phone and an optional status line, then a trailing button that calls onConfirm. Any
 * other kind hands the same profile, flag and callbacks to SectionContent. The row and the column
 * go through the same sequence of composer calls, each pairing a measure policy, locals, key hash
 * and materialized modifier with its matching w2.l_2 setter. A change to one node's setup
 * therefore usually needs the same change to the other.
 */
package app.profile

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.b2_2
import androidx.compose.foundation.layout.h2_2
import com.fenveza.core.model.SavedProfile
import app.booking.ui.cc_2
import app.booking.ui.dc
import app.booking.ui.ma_2
import app.booking.ui.v1_2
import app.booking.ui.w1_2
import app.booking.ui.y7_2
import app.services.icons.Dimens
import util.formatPhone

// Kind 0 draws one saved profile row; kind 1 re-runs SectionContent when its scope recomposes.
class ClientCardContent private constructor(
    private val kind: Int,
    private val isActive: Boolean,
    private val profile: SavedProfile,
    private val onClick: () -> Unit,
    private val onConfirm: () -> Unit,
) : (i1.v_2, Int) -> Unit {

    /**
     * Builds kind 1; the changed argument is accepted but not kept, and invoke later passes
     * i1.b_2.q(1) to SectionContent instead.
     */
    constructor(profile: SavedProfile, isActive: Boolean, onClick: () -> Unit, onConfirm: () -> Unit, changed: Int) :
        this(1, isActive, profile, onClick, onConfirm)

    /**
     * Builds kind 0, the row that invoke draws inline.
     */
    constructor(isActive: Boolean, onClick: () -> Unit, profile: SavedProfile, onConfirm: () -> Unit) :
        this(0, isActive, profile, onClick, onConfirm)

    override fun invoke(composer: i1.v_2, changed: Int) {
        if (kind == 0)
        // The row is emitted only when composer.C returns true; with changed = 2 the second
        // argument is false, and composer.w runs instead.
        if (composer.C(changed and 1, (changed and 3) != 2)) {
            val modifier = w1.r_2.b
            val fillWidth = h2_2.c(modifier, 1.0f)
            // isActive is negated here, so an active profile's row passes false and an inactive
            // one passes true, with onClick as the handler.
            val clickable = androidx.compose.foundation.a_2.e(fillWidth, !isActive, null, onClick, 14)
            val padding = Dimens.contentPadding
            val rowModifier = androidx.compose.foundation.layout.j.s(clickable, padding)
            val centerVertically = w1.c_2.k
            val rowPolicy = b2_2.a(androidx.compose.foundation.layout.i_2.a, centerVertically, composer, 48)
            // rowHash is compared with composer.f() below, and setKeyHash runs only when
            // composer.l() is true or the two values differ.
            val rowHash = composer.x().hashCode()
            val rowLocals = composer.z()
            val rowMaterialized = mg.v_2.q(composer, rowModifier)
            val nodeFactory = w2.l_2.b
            if (composer.v() == null) {
                i1.b_2.j()
            }
            composer.r()
            if (composer.l()) {
                composer.u(nodeFactory)
            } else {
                composer.B()
            }
            val setMeasurePolicy = w2.l_2.f
            i1.b_2.n(composer, rowPolicy, setMeasurePolicy)
            val setLocals = w2.l_2.e
            i1.b_2.n(composer, rowLocals, setLocals)
            val setKeyHash = w2.l_2.g
            if (composer.l() || composer.f() != rowHash) {
                e2.r_2.x(rowHash, composer, rowHash, setKeyHash)
            }
            val setModifier = w2.l_2.d
            i1.b_2.n(composer, rowMaterialized, setModifier)

            // Initials are built from both the name and the phone and drawn at size 44.
            AvatarInitials(initialsOf(profile.name, profile.phone), 44, composer, 48, 0)

            androidx.compose.foundation.layout.j.d(composer, h2_2.l(modifier, padding))

            if (!(1.0f > 0.0)) {
                b0.a_2.a("invalid weight; must be greater than zero")
            }
            // Weight 1 with fill true makes this column take the width left after the avatar, the
            // spacing and the trailing button.
            val weightElement = LayoutWeightElement(1.0f, true)
            val columnPolicy = androidx.compose.foundation.layout.x_2.a(androidx.compose.foundation.layout.i_2.c,
                w1.c_2.m, composer, 0)
            val columnHash = composer.x().hashCode()
            val columnLocals = composer.z()
            val columnMaterialized = mg.v_2.q(composer, weightElement)
            if (composer.v() == null) {
                i1.b_2.j()
            }
            composer.r()
            if (composer.l()) {
                composer.u(nodeFactory)
            } else {
                composer.B()
            }
            i1.b_2.n(composer, columnPolicy, setMeasurePolicy)
            i1.b_2.n(composer, columnLocals, setLocals)
            if (composer.l() || composer.f() != columnHash) {
                e2.r_2.x(columnHash, composer, columnHash, setKeyHash)
            }
            i1.b_2.n(composer, columnMaterialized, setModifier)

            val displayName = displayNameOf(profile)
            val typography = dc.a
            val titleStyle = (composer.q(typography) as cc_2).h
            val colorScheme = w1_2.a
            ma_2.b(displayName, null, (composer.q(colorScheme) as v1_2).q, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                titleStyle, composer, 0, 0, 131066)

            val formattedPhone = formatPhone(profile.phone)
            // When formatPhone yields an empty string, a fixed placeholder label is shown instead,
            // in the same style and color.
            val phone = if (formattedPhone.length == 0) "Номер не сохранён" else formattedPhone
            val phoneStyle = (composer.q(typography) as cc_2).k
            ma_2.b(phone, null, (composer.q(colorScheme) as v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                phoneStyle, composer, 0, 0, 131066)

            // Words are collected in a fixed order: active, master, admin. An active admin gives
            // two words joined by a middle dot, and a profile with no flags set gives an empty
            // list.
            val statusWords = buildList {
                if (isActive) add("Активный")
                if (profile.isMaster) add("Мастер")
                if (profile.isAdmin) add("Админ")
            }
            // Each branch calls composer.L with its own key, and the single composer.D after the
            // if-else pairs with whichever one ran.
            if (!statusWords.isEmpty()) {
                composer.L(1496559021)
                val statusText = statusWords.joinToString(" · ")
                val statusStyle = (composer.q(typography) as cc_2).o
                val statusColor: Long
                // Active rows color the status with scheme field a; other rows reuse s_3, the same
                // color as the phone line.
                if (isActive) {
                    composer.L(1496753763)
                    statusColor = (composer.q(colorScheme) as v1_2).a
                    composer.D()
                } else {
                    composer.L(1496856218)
                    statusColor = (composer.q(colorScheme) as v1_2).s_3
                    composer.D()
                }
                ma_2.b(statusText, null, statusColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, statusStyle, composer,
                    0, 0, 131066)
            } else {
                composer.L(1489571652)
            }
            composer.D()
            // This composer.I pairs with the column's opening, and the one after the trailing
            // button pairs with the row's.
            composer.I()
            y7_2.e(onConfirm, null, false, null, null, ClientCardIcons.trailingIcon, composer, 1572864, 62)
            composer.I()
        } else {
            composer.w()
        }
        else
        SectionContent(profile, isActive, onClick, onConfirm, composer, i1.b_2.q(1))
    }
}

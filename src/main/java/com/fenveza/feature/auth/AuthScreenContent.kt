/*
 * Renders one of seven sign-in, sign-up and account-recovery layouts in a single call, chosen by
 * the integer `page`. `AuthScreenContent` holds an `AuthUiState` snapshot and an `AuthActions`
 * bundle. Its `d` method reads `state` fields to fill the texts, the field values and the error
 * flags. It passes `callbacks` lambdas unchanged to buttons, fields and links. Every page emits
 * its parts in a fixed top-to-bottom order, each preceded by a `j.d` call with a size. Every page
 * except page 2 and the fallback page ends with a row block that holds one or two `LinkButton`
 * calls.
 */
package com.fenveza.feature.auth

import androidx.compose.foundation.layout.b2_2
import androidx.compose.foundation.layout.h2_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.layout.j
import app.booking.ui.ba
import app.booking.ui.cc_2
import app.booking.ui.dc
import app.booking.ui.ma_2
import app.booking.ui.p8_2
import app.booking.ui.q8_2
import app.booking.ui.v1_2
import app.booking.ui.w1_2

/**
 * Holds what one call to `d` draws: the state snapshot, the action lambdas and the page selector.
 * The fields are final. The object never changes them, so a new instance is needed for a new state
 * or page.
 */
class AuthScreenContent(
    @JvmField val state: AuthUiState,
    @JvmField val callbacks: AuthActions,
    @JvmField val page: Int,
) : lf.q_2<Any?, Any?, Any?, Any?> {
    /**
     * Draws the page picked by `page` into the given composer and always returns `qe.z0.a`. Each
     * page body runs only when `composer.C` returns true; otherwise the page's else branch calls
     * `composer.w()` and nothing is emitted. The page bodies repeat the same few patterns:
     * optional blocks guarded by paired `composer.L` numbers, and a row block built through
     * `composer.r`, `i1.b_2.n` and `composer.I`.
     */
    override fun d(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Both casts are unchecked preconditions. If `composerArg` is not an `i1.v_2`, or
        // `changedArg` is null or not an `Int`, the cast throws before anything is drawn.
        val composer = composerArg as i1.v_2
        val changed = changedArg as Int
        // The mapping is 0 for the push confirmation after registration and 1 for the login
        // confirmation on a trusted device. Then 2 is the registration form, 3 the email-code
        // confirmation, 4 the phone entry that starts sign-in, and 5 the code entry. Any other
        // value, including negatives and 6 or more, falls to the recovery-request form in the
        // `else` branch.
        when (page) {
            0 -> {
                // Skips the body when the composition can reuse the previous result.
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    // Pages 0, 1, 3, 4 and 5 open with a 12f step and then `AuthIcon`. Pages 2 and
                    // the fallback open with `lc.d_2.b` and no icon. `lc.d_2.c` is the usual step
                    // between the blocks that follow.
                    val modifier = w1.r_2.b
                    j.d(composer, h2_2.d(modifier, 12f))
                    AuthIcon(vg.d_2.u(), 0.0f, composer, 0)
                    val gap = lc.d_2.c
                    j.d(composer, h2_2.d(modifier, gap))
                    TitleWithSubtitle(
                        "Подтвердите в приложении",
                        "Отправили push на это устройство. Регистрация завершится автоматически, как только придёт подтверждение.",
                        null, composer, 6, 4,
                    )
                    j.d(composer, h2_2.d(modifier, gap))
                    // Page 0 hands the whole state to `HintText` rather than single fields. It
                    // passes no callback, so nothing on this line can start an action.
                    HintText(state, composer, 8)
                    val error = state.error
                    // Each path calls `composer.L` exactly once, with numbers that differ by one:
                    // the even one when there is no error, the next one otherwise. `composer.D()`
                    // follows on both paths. A new optional block should keep this pairing, with
                    // its own pair of numbers.
                    if (error == null) {
                        composer.L(1828063189)
                    } else {
                        composer.L(1828063190)
                        j.d(composer, h2_2.d(modifier, gap))
                        ErrorBanner(error, composer, 0)
                    }
                    composer.D()
                    val notice = state.notice
                    // The notice on this page goes through `ma_2.b` with full width and
                    // `q3.k_2(3)`. Pages 4 and 5 pass their notice to `BodyText` instead.
                    if (notice == null) {
                        composer.L(1828194102)
                    } else {
                        composer.L(1828194103)
                        j.d(composer, h2_2.d(modifier, gap))
                        val fillWidth = h2_2.c(modifier, 1.0f)
                        // `composer.q(dc.a)` must return a `cc_2` and `composer.q(w1_2.a)` a
                        // `v1_2`, or the cast throws. The hint texts take style `l` and color
                        // `s_3`. Page 4's heading takes style `o` and color `a`, and the fallback
                        // page's label takes style `n`.
                        val noticeStyle = (composer.q(dc.a) as cc_2).l
                        ma_2.b(notice, fillWidth, (composer.q(w1_2.a) as v1_2).s_3, 0L, null, 0L, q3.k_2(3), 0L, 0, false, 0, 0,
                            noticeStyle, composer, 48, 0, 130040)
                    }
                    composer.D()
                    j.d(composer, h2_2.d(modifier, gap))
                    // `ActionButton` gets `state.submitting` as its second argument and the fixed
                    // `false` as its third. Pressing it runs `onCheckRegistration`, which
                    // re-checks whether the push was confirmed.
                    ActionButton("Проверить снова", state.submitting, false, callbacks.onCheckRegistration, composer, 6, 4)
                    // Inline layout node holding the link button.
                    val rowModifier = h2_2.c(modifier, 1.0f)
                    // The row block starts here. The measure policy comes from `i_2.e` and
                    // `w1.c_2.j`, and the modifier fills the width. Page 4 builds the same block
                    // with `i_2.g`, `w1.c_2.k` and flag 54.
                    val measurePolicy = b2_2.a(i_2.e, w1.c_2.j, composer, 6)
                    // `hashCode` is taken from `composer.x()` before the node starts. It is
                    // compared again further down to decide whether `e2.r_2.x` must run.
                    val hashCode = composer.x().hashCode()
                    val locals = composer.z()
                    val materialized = mg.v_2.q(composer, rowModifier)
                    val factory = w2.l_2.b
                    // A null from `composer.v()` ends the whole call. `i1.b_2.j()` runs first,
                    // then a `NullPointerException` is thrown, so nothing after this point is
                    // emitted.
                    if (composer.v() == null) {
                        i1.b_2.j()
                        throw NullPointerException()
                    }
                    composer.r()
                    // When `composer.l()` is true, the factory from `w2.l_2.b` goes to
                    // `composer.u`. Otherwise `composer.B()` runs. The three `i1.b_2.n` calls come
                    // next, each pairing a value with a `w2.l_2` key: the policy with `f`, the
                    // locals with `e`, the modifier with `d`.
                    if (composer.l()) {
                        composer.u(factory)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, measurePolicy, w2.l_2.f)
                    i1.b_2.n(composer, locals, w2.l_2.e)
                    val setHash = w2.l_2.g
                    // `e2.r_2.x` runs when `composer.l()` is true or `composer.f()` differs from
                    // the saved hash. When the hash has not changed and `l()` is false, the call
                    // is skipped.
                    if (composer.l() || composer.f() != hashCode) {
                        e2.r_2.x(hashCode, composer, hashCode, setHash)
                    }
                    i1.b_2.n(composer, materialized, w2.l_2.d)
                    // The link must be emitted between the `i1.b_2.n` calls and `composer.I()`, so
                    // it lands inside the row. Anything placed after `I()` lands outside it.
                    LinkButton("Отменить регистрацию", callbacks.onCancelRegistration, composer, 6)
                    composer.I()
                } else {
                    composer.w()
                }
            }
            // Page 1 asks the user to approve a login on a trusted device. Its status area comes
            // from `AuthStatusContent`, not from inline code.
            1 -> {
                // Only bits 0 and 4 of `changed` matter here. For `changed` = 16, `(16 and 0x11)`
                // is 16, so the second argument is false. For `changed` = 17 it is 17, so it is
                // true, and `changed and 1` is 1.
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = w1.r_2.b
                    j.d(composer, h2_2.d(modifier, 12f))
                    AuthIcon(va.w_2.r(), 0.0f, composer, 0)
                    val gap = lc.d_2.c
                    j.d(composer, h2_2.d(modifier, gap))
                    TitleWithSubtitle(
                        "Подтвердите вход",
                        "Мы отправили запрос на доверенное устройство.",
                        null, composer, 54, 4,
                    )
                    j.d(composer, h2_2.d(modifier, gap))
                    val colors = w1_2.a
                    val surfaceColor = (composer.q(colors) as v1_2).I
                    // `ba.a` receives a shape-like value from `q8_2`/`p8_2` field `b` and the
                    // color `v1_2.I`. Its content is the `AuthStatusContent(state, 2, 0)` object,
                    // wrapped by `r1.q_2.d` under a fixed key. The key must stay the same across
                    // calls for that wrapper.
                    ba.a(null, (composer.q(q8_2.a) as p8_2).b, surfaceColor, 0L, 0.0f, 0.0f, null,
                        r1.q_2.d(-377416133, AuthStatusContent(state, 2, 0.toByte()), composer), composer, 12582912, 121)
                    val error = state.error
                    if (error == null) {
                        composer.L(-1787192612)
                    } else {
                        composer.L(-1787192611)
                        j.d(composer, h2_2.d(modifier, gap))
                        ErrorBanner(error, composer, 0)
                    }
                    composer.D()
                    j.d(composer, h2_2.d(modifier, gap))
                    ActionButton("Проверить статус", state.submitting, false, callbacks.onCheckLoginStatus, composer, 6, 4)
                    j.d(composer, h2_2.d(modifier, lc.d_2.b))
                    // The email-code option is enabled only while `state.submitting` is false. The
                    // main `ActionButton` gets `state.submitting` directly, so the two buttons
                    // take the flag in opposite senses.
                    SecondaryButton("Код на подтверждённую почту", !state.submitting, callbacks.onRequestEmailCode, composer, 6)
                    j.d(composer, h2_2.d(modifier, lc.d_2.a))
                    val fillWidth = h2_2.c(modifier, 1.0f)
                    val hintStyle = (composer.q(dc.a) as cc_2).l
                    ma_2.b(
                        "Код на почту доступен, только если адрес подтверждён. Если это были не вы, отклоните вход.",
                        fillWidth, (composer.q(colors) as v1_2).s_3, 0L, null, 0L, q3.k_2(3), 0L, 0, false, 0, 0, hintStyle,
                        composer, 48, 0, 130040,
                    )
                    // Inline layout node holding the link button.
                    val rowModifier = h2_2.c(modifier, 1.0f)
                    val measurePolicy = b2_2.a(i_2.e, w1.c_2.j, composer, 6)
                    val hashCode = composer.x().hashCode()
                    val locals = composer.z()
                    val materialized = mg.v_2.q(composer, rowModifier)
                    val factory = w2.l_2.b
                    if (composer.v() == null) {
                        i1.b_2.j()
                        throw NullPointerException()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(factory)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, measurePolicy, w2.l_2.f)
                    i1.b_2.n(composer, locals, w2.l_2.e)
                    val setHash = w2.l_2.g
                    if (composer.l() || composer.f() != hashCode) {
                        e2.r_2.x(hashCode, composer, hashCode, setHash)
                    }
                    i1.b_2.n(composer, materialized, w2.l_2.d)
                    LinkButton("Отклонить вход", callbacks.onDeclineLogin, composer, 6)
                    composer.I()
                } else {
                    composer.w()
                }
            }
            // Page 2 is the registration form: phone as login, an optional email, and
            // personal-data consent. There is no row block and no link.
            2 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    val small = lc.d_2.b
                    val modifier = w1.r_2.b
                    j.d(composer, h2_2.d(modifier, small))
                    TitleWithSubtitle(
                        "Регистрация",
                        "Телефон — ваш логин. Вход подтверждается пуш-уведомлением в приложении, без СМС.",
                        null, composer, 6, 4,
                    )
                    val gap = lc.d_2.c
                    j.d(composer, h2_2.d(modifier, gap))
                    val emailError = state.emailError
                    val phoneError = state.phoneError
                    // Each field is flagged only by a non-null error string. That same string goes
                    // to `Caption`, so the flag and the caption always agree. A null caption text
                    // is passed as is.
                    PlainTextField(state.phone, callbacks.onPhoneChange, phoneError != null, composer, 0)
                    Caption(phoneError, composer, 0)
                    j.d(composer, h2_2.d(modifier, small))
                    // The email field gets no placeholder (`null`) and flag 8. The line under it
                    // tells the user that email is optional and helps recover the account.
                    EmailField(state.email, callbacks.onEmailChange, emailError != null, null, composer, 0, 8)
                    Caption(emailError, composer, 0)
                    val hintModifier = j.v(modifier, gap, lc.d_2.a, 0.0f, 0.0f, 12)
                    val hintStyle = (composer.q(dc.a) as cc_2).l
                    ma_2.b("Необязательно. Поможет восстановить аккаунт.", hintModifier, (composer.q(w1_2.a) as v1_2).s_3,
                        0L, null, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer, 6, 0, 131064)
                    j.d(composer, h2_2.d(modifier, gap))
                    // The consent error is passed separately from `state.error`, so it can show
                    // even when the general error is null.
                    PersonalDataConsent(state.consentAccepted, callbacks.onConsentChange, state.consentError, composer, 0)
                    val error = state.error
                    if (error == null) {
                        composer.L(-508421174)
                    } else {
                        composer.L(-508421173)
                        j.d(composer, h2_2.d(modifier, gap))
                        ErrorBanner(error, composer, 0)
                    }
                    composer.D()
                    j.d(composer, h2_2.d(modifier, gap))
                    ActionButton("Создать аккаунт", state.submitting, false, callbacks.onRegister, composer, 6, 4)
                    j.d(composer, h2_2.d(modifier, gap))
                    CenteredText(
                        "Нажимая «Создать аккаунт», вы принимаете условия сервиса и политику конфиденциальности.",
                        composer, 0,
                    )
                } else {
                    composer.w()
                }
            }
            // Page 3 confirms the email after registration. The user can submit the code, skip the
            // step, or go back to change the address.
            3 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = w1.r_2.b
                    j.d(composer, h2_2.d(modifier, 12f))
                    AuthIcon(w6.m0_2.s(), 0.0f, composer, 0)
                    val gap = lc.d_2.c
                    j.d(composer, h2_2.d(modifier, gap))
                    val email = state.email
                    val error = state.error
                    val codeError = state.codeError
                    TitleWithSubtitle(
                        "Код из письма",
                        "Отправили код на ${email.ifBlank { "указанную почту" }}. Подтверждение поможет восстановить аккаунт.",
                        "Необязательно", composer, 390, 0,
                    )
                    j.d(composer, h2_2.d(modifier, lc.d_2.d))
                    val confirmEmail = callbacks.onConfirmEmail
                    // The code field is flagged when either `codeError` or `state.error` is
                    // non-null. `onConfirmEmail` is passed both to the field and to the main
                    // button, so both trigger the same action.
                    InputField(state.code, callbacks.onCodeChange, codeError != null || error != null, confirmEmail, composer, 0)
                    Caption(codeError, composer, 0)
                    if (error == null) {
                        composer.L(2026161553)
                    } else {
                        composer.L(2026161554)
                        j.d(composer, h2_2.d(modifier, gap))
                        ErrorBanner(error, composer, 0)
                    }
                    composer.D()
                    j.d(composer, h2_2.d(modifier, gap))
                    ActionButton("Подтвердить почту", state.submitting, false, confirmEmail, composer, 6, 4)
                    j.d(composer, h2_2.d(modifier, lc.d_2.b))
                    SecondaryButton("Пропустить", !state.submitting, callbacks.onSkipEmail, composer, 6)
                    // Inline layout node holding the link button.
                    val rowModifier = h2_2.c(modifier, 1.0f)
                    val measurePolicy = b2_2.a(i_2.e, w1.c_2.j, composer, 6)
                    val hashCode = composer.x().hashCode()
                    val locals = composer.z()
                    val materialized = mg.v_2.q(composer, rowModifier)
                    val factory = w2.l_2.b
                    if (composer.v() == null) {
                        i1.b_2.j()
                        throw NullPointerException()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(factory)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, measurePolicy, w2.l_2.f)
                    i1.b_2.n(composer, locals, w2.l_2.e)
                    val setHash = w2.l_2.g
                    if (composer.l() || composer.f() != hashCode) {
                        e2.r_2.x(hashCode, composer, hashCode, setHash)
                    }
                    i1.b_2.n(composer, materialized, w2.l_2.d)
                    LinkButton("Изменить почту", callbacks.onChangeEmail, composer, 6)
                    composer.I()
                } else {
                    composer.w()
                }
            }
            // Page 4 is the phone-entry start page. It shows a heading, the phone field, optional
            // error and notice blocks, the continue button, and a row with two links for recovery
            // and for creating an account.
            4 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = w1.r_2.b
                    j.d(composer, h2_2.d(modifier, 12f))
                    AuthIcon(w6.m0_2.t(), 0.0f, composer, 0)
                    val gap = lc.d_2.c
                    j.d(composer, h2_2.d(modifier, gap))
                    val typography = dc.a
                    val titleStyle = (composer.q(typography) as cc_2).o
                    val colors = w1_2.a
                    // The heading uses style `o` and color `a`, unlike the `s_3` hint texts on the
                    // other pages. It passes no modifier (`null`).
                    ma_2.b("ПрофиДом", null, (composer.q(colors) as v1_2).a, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        titleStyle, composer, 6, 0, 131066)
                    j.d(composer, h2_2.d(modifier, lc.d_2.a))
                    TitleWithSubtitle("Ваш телефон", "Телефон — это логин. СМС не отправляем.", null, composer, 54, 4)
                    j.d(composer, h2_2.d(modifier, 20f))
                    val phoneError = state.phoneError
                    PlainTextField(state.phone, callbacks.onPhoneChange, phoneError != null, composer, 0)
                    Caption(phoneError, composer, 0)
                    val small = lc.d_2.b
                    j.d(composer, h2_2.d(modifier, small))
                    val hintStyle = (composer.q(typography) as cc_2).l
                    ma_2.b(
                        "Отправим подтверждение в приложение на доверенном устройстве. СМС не отправляем.",
                        null, (composer.q(colors) as v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0, hintStyle,
                        composer, 6, 0, 131066,
                    )
                    val error = state.error
                    if (error == null) {
                        composer.L(-1859403471)
                    } else {
                        composer.L(-1859403470)
                        j.d(composer, h2_2.d(modifier, gap))
                        ErrorBanner(error, composer, 0)
                    }
                    composer.D()
                    // On this page the notice uses the smaller `lc.d_2.b` step and `BodyText`. The
                    // error above it uses the larger `gap`.
                    val notice = state.notice
                    if (notice == null) {
                        composer.L(-1859280556)
                    } else {
                        composer.L(-1859280555)
                        j.d(composer, h2_2.d(modifier, small))
                        BodyText(notice, composer, 0)
                    }
                    composer.D()
                    j.d(composer, h2_2.d(modifier, gap))
                    ActionButton("Продолжить", state.submitting, false, callbacks.onContinue, composer, 6, 4)
                    // Inline layout node holding the link buttons.
                    val rowModifier = h2_2.c(modifier, 1.0f)
                    // This row uses a different measure policy from the other pages. Both
                    // `LinkButton` calls sit inside the same node, so they are laid out by that
                    // one policy.
                    val measurePolicy = b2_2.a(i_2.g, w1.c_2.k, composer, 54)
                    val hashCode = composer.x().hashCode()
                    val locals = composer.z()
                    val materialized = mg.v_2.q(composer, rowModifier)
                    val factory = w2.l_2.b
                    if (composer.v() == null) {
                        i1.b_2.j()
                        throw NullPointerException()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(factory)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, measurePolicy, w2.l_2.f)
                    i1.b_2.n(composer, locals, w2.l_2.e)
                    val setHash = w2.l_2.g
                    if (composer.l() || composer.f() != hashCode) {
                        e2.r_2.x(hashCode, composer, hashCode, setHash)
                    }
                    i1.b_2.n(composer, materialized, w2.l_2.d)
                    LinkButton("Не могу войти", callbacks.onCannotSignIn, composer, 6)
                    LinkButton("Создать аккаунт", callbacks.onCreateAccount, composer, 6)
                    composer.I()
                    j.d(composer, h2_2.d(modifier, small))
                    BodyText("Если номера нет в системе, мы всё равно ответим одинаково. Это защищает аккаунты.", composer, 0)
                    j.d(composer, h2_2.d(modifier, gap))
                    CenteredText("Продолжая, вы принимаете условия сервиса и политику конфиденциальности.", composer, 6)
                } else {
                    composer.w()
                }
            }
            // Page 5 takes a one-time code and supports resending it with a countdown. A link
            // returns to the in-app confirmation page.
            5 -> {
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = w1.r_2.b
                    j.d(composer, h2_2.d(modifier, 12f))
                    AuthIcon(w6.m0_2.s(), 0.0f, composer, 0)
                    val gap = lc.d_2.c
                    j.d(composer, h2_2.d(modifier, gap))
                    val recoveryPhone = state.recovery
                    val resendCountdown = state.resendSecondsLeft
                    val resending = state.resending
                    val error = state.error
                    val codeError = state.codeError
                    // A non-null `state.recovery` is inserted into the subtitle as the
                    // destination. When it is null, the fixed text says the code goes to the
                    // account's confirmed email.
                    TitleWithSubtitle(
                        "Введите код",
                        if (recoveryPhone != null) "Код отправлен на $recoveryPhone. Введите его, чтобы войти. Если письма нет, проверьте «Спам» и запросите новый." else "Код приходит на подтверждённую почту аккаунта. Если письма нет, проверьте «Спам» и запросите новый.",
                        null, composer, 6, 4,
                    )
                    j.d(composer, h2_2.d(modifier, lc.d_2.d))
                    val submitCode = callbacks.onSubmitCode
                    InputField(state.code, callbacks.onCodeChange, codeError != null || error != null, submitCode, composer, 0)
                    Caption(codeError, composer, 0)
                    if (error == null) {
                        composer.L(-1737309194)
                    } else {
                        composer.L(-1737309193)
                        j.d(composer, h2_2.d(modifier, gap))
                        ErrorBanner(error, composer, 0)
                    }
                    composer.D()
                    val notice = state.notice
                    if (notice == null) {
                        composer.L(-1737186279)
                    } else {
                        composer.L(-1737186278)
                        j.d(composer, h2_2.d(modifier, gap))
                        BodyText(notice, composer, 0)
                    }
                    composer.D()
                    j.d(composer, h2_2.d(modifier, gap))
                    ActionButton("Войти", state.submitting, false, submitCode, composer, 6, 4)
                    val small = lc.d_2.b
                    j.d(composer, h2_2.d(modifier, small))
                    // The checks run in order. `resending` wins, then a positive countdown, then
                    // the plain resend label. For example, `resending = false` with a countdown of
                    // 30 gives the text "send again in 30 s".
                    val resendText = if (resending) "Отправляем…" else if (resendCountdown > 0) "Отправить снова через $resendCountdown с" else "Отправить код ещё раз"
                    // The button is enabled only when nothing is resending, nothing is submitting,
                    // and the countdown is exactly 0. A negative countdown therefore shows the
                    // plain resend label but leaves the button disabled.
                    SecondaryButton(resendText, !resending && !state.submitting && resendCountdown == 0, callbacks.onResendCode, composer, 0)
                    j.d(composer, h2_2.d(modifier, small))
                    // Inline layout node holding the link button.
                    val rowModifier = h2_2.c(modifier, 1.0f)
                    val measurePolicy = b2_2.a(i_2.e, w1.c_2.j, composer, 6)
                    val hashCode = composer.x().hashCode()
                    val locals = composer.z()
                    val materialized = mg.v_2.q(composer, rowModifier)
                    val factory = w2.l_2.b
                    if (composer.v() == null) {
                        i1.b_2.j()
                        throw NullPointerException()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(factory)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, measurePolicy, w2.l_2.f)
                    i1.b_2.n(composer, locals, w2.l_2.e)
                    val setHash = w2.l_2.g
                    if (composer.l() || composer.f() != hashCode) {
                        e2.r_2.x(hashCode, composer, hashCode, setHash)
                    }
                    i1.b_2.n(composer, materialized, w2.l_2.d)
                    LinkButton("Вернуться к подтверждению в приложении", callbacks.onBackToAppConfirmation, composer, 6)
                    composer.I()
                } else {
                    composer.w()
                }
            }
            else -> {
                // This branch catches every `page` outside 0..5. It draws the recovery request:
                // phone, reason, an optional contact, and a note that the user sends the SMS
                // themselves.
                if (composer.C(changed and 1, (changed and 0x11) != 16)) {
                    val small = lc.d_2.b
                    val modifier = w1.r_2.b
                    j.d(composer, h2_2.d(modifier, small))
                    TitleWithSubtitle(
                        "Заявка на восстановление",
                        "Если пуш-уведомления и подтверждённая почта недоступны, администратор проверит заявку по СМС.",
                        null, composer, 6, 4,
                    )
                    val gap = lc.d_2.c
                    j.d(composer, h2_2.d(modifier, gap))
                    val phoneError = state.phoneError
                    PlainTextField(state.phone, callbacks.onPhoneChange, phoneError != null, composer, 0)
                    Caption(phoneError, composer, 0)
                    j.d(composer, h2_2.d(modifier, gap))
                    val typography = dc.a
                    val labelStyle = (composer.q(typography) as cc_2).n
                    val colors = w1_2.a
                    ma_2.b("Причина", null, (composer.q(colors) as v1_2).s_3, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        labelStyle, composer, 6, 0, 131066)
                    j.d(composer, h2_2.d(modifier, small))
                    // The reason is chosen by index. `RecoveryContent` gets `recoveryReasonIndex`
                    // and reports changes through `onReasonChange`. No range check on the index
                    // happens here.
                    RecoveryContent(state.recoveryReasonIndex, callbacks.onReasonChange, composer, 0)
                    j.d(composer, h2_2.d(modifier, gap))
                    // The contact field is never flagged as an error, because the flag is the
                    // constant `false`. It uses `recoveryContact` and `onContactChange` and the
                    // label "contact for reaching you".
                    EmailField(state.recoveryContact, callbacks.onContactChange, false, "Контакт для связи", composer, 3456, 0)
                    val hintModifier = j.v(modifier, gap, lc.d_2.a, 0.0f, 0.0f, 12)
                    val hintStyle = (composer.q(typography) as cc_2).l
                    ma_2.b("Необязательно: почта или другой телефон.", hintModifier, (composer.q(colors) as v1_2).s_3,
                        0L, null, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer, 6, 0, 131064)
                    j.d(composer, h2_2.d(modifier, gap))
                    BodyText(
                        "Дальше покажем номер администратора и текст СМС. СМС отправляете вы сами — автоматических СМС нет.",
                        composer, 0,
                    )
                    val error = state.error
                    if (error == null) {
                        composer.L(-1893608656)
                    } else {
                        composer.L(-1893608655)
                        j.d(composer, h2_2.d(modifier, gap))
                        ErrorBanner(error, composer, 0)
                    }
                    composer.D()
                    j.d(composer, h2_2.d(modifier, gap))
                    ActionButton("Отправить заявку", state.submitting, false, callbacks.onSubmitRecovery, composer, 6, 4)
                    j.d(composer, h2_2.d(modifier, gap))
                    val fillWidth = h2_2.c(modifier, 1.0f)
                    val footerStyle = (composer.q(typography) as cc_2).l
                    ma_2.b("Обычно проверяем в течение 24 часов.", fillWidth, (composer.q(colors) as v1_2).s_3, 0L, null,
                        0L, q3.k_2(3), 0L, 0, false, 0, 0, footerStyle, composer, 54, 0, 130040)
                } else {
                    composer.w()
                }
            }
        }
        // The same value is returned for every page, including when a body was skipped through
        // `composer.w()`.
        return qe.z0.a
    }
}

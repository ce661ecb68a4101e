/*
 * Implements (v_2, Int) -> Unit, with the body chosen by caseIndex, so one class supplies many
 * content lambdas for the card-matches screen. Index 0 builds the screen column: a header, then a
 * loading indicator, an error message or the match list, picked from uiState. Index 9 builds the
 * dispute-reason form. Indices 1, 2, 7, 8, 11 and the else branch call y7_2.i with a viewModel
 * callback, an enabled flag derived from uiState, and a content from AccountScreens. Indices 3 to
 * 6 and 10 hand off to PrimaryActions, MatchList, MatchCardContent or SecondaryActions.
 */
package app.profile

import androidx.compose.foundation.layout.h2_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.layout.j
import androidx.compose.foundation.layout.x_2
import app.booking.ContentLambda
import app.britera.state.NoNetworkError
import app.britera.state.OfflineError
import app.britera.state.SessionExpiredError
import app.services.icons.Dimens
import app.booking.ui.cc_2
import app.booking.ui.dc
import app.booking.ui.i7_2
import app.booking.ui.ma_2
import app.booking.ui.y7_2
import i1.b_2
import i1.v_2
import r1.q_2
import w1.c_2
import w2.l_2

/**
 * All three fields are fixed at construction, so invoke always reads the uiState snapshot captured
 * here, never a later one.
 */
internal class ProfilesScreenLambda(
  private val viewModel: ClientCardMatchesActions,
  private val uiState: CardMatchesUiState,
  private val caseIndex: Int,
) : (v_2, Int) -> Unit {

  override operator fun invoke(composer: v_2, changed: Int) {
    when (caseIndex) {
      0 -> {
        // The second argument is false only when the low two bits of changed are exactly 0b10. For
        // example, changed = 2 gives false, while 0, 1 and 3 give true. When C returns false, only
        // composer.w() runs.
        if (composer.C(changed and 0b0001, (changed and 0b0011) != 0b0010)) {
          // Column layout node with horizontal screen padding
          val modifier = j.u(h2_2.c, Dimens.horizontalPadding, 0.0f, 2)
          val measurePolicy = x_2.a(i_2.c, c_2.m, composer, 0)
          val compositeKeyHash = composer.x().hashCode()
          val localMap = composer.z()
          val materialized = mg.v_2.q(composer, modifier)
          val factory = l_2.b
          // If composer.v() returns null, b_2.j() runs and a NullPointerException ends the call
          // before any node work.
          if (composer.v() == null) {
            b_2.j()
            throw NullPointerException()
          }
          composer.r()
          if (composer.l()) {
            composer.u(factory)
          } else {
            composer.B()
          }
          b_2.n(composer, measurePolicy, l_2.f)
          b_2.n(composer, localMap, l_2.e)
          val setCompositeKeyHash = l_2.g
          // The hash step runs when composer.l() is true or when composer.f() differs from
          // compositeKeyHash. An unchanged hash on a non-l() pass skips it.
          if (composer.l() || composer.f() != compositeKeyHash) {
            e2.r_2.x(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
          }
          b_2.n(composer, materialized, l_2.d)
          // The header comes first inside the column, ahead of whichever body branch follows.
          SectionHeader(viewModel.onBack, composer, 0)
          val error = uiState.error
          // Loading is checked before error. A state with loading = true and a non-null error
          // shows only the indicator.
          when {
            uiState.loading -> {
              // Each branch opens with composer.L and its own constant and closes with composer.D.
              // The three constants differ, so the branches stay distinct.
              composer.L(-1014187397)
              LoadingIndicator(0, composer)
              composer.D()
            }

            error != null -> {
              composer.L(-1014184632)
              MessageWithAction(
                when (error) {
                  // Both connectivity errors share one message, and SessionExpiredError asks the
                  // user to sign in again. Any other error type gets the generic load-failure
                  // text.
                  OfflineError, NoNetworkError -> "Нет связи. Проверьте подключение и повторите."
                  SessionExpiredError -> "Сессия истекла. Войдите снова."
                  else -> "Не удалось загрузить возможные карточки. Повторите попытку."
                },
                viewModel.onRetry,
                composer,
                0,
              )
              composer.D()
            }

            else -> {
              composer.L(-1014178725)
              MatchList(uiState, viewModel, composer, 8)
              composer.D()
            }
          }
          // composer.I() pairs with the composer.r() call above and is reached only on the branch
          // that built the column.
          composer.I()
        } else {
          composer.w()
        }
      }

      1 -> {
        if (composer.C(changed and 0b0001, (changed and 0b0011) != 0b0010)) {
          // Enabled only while nothing is submitting, so this action cannot fire twice during a
          // pending request.
          y7_2.i(
            viewModel.onConfirmReject,
            null,
            !uiState.submitting,
            null,
            null,
            null,
            AccountScreens.confirmRejectContent,
            composer,
            805306368,
            506,
          )
        } else {
          composer.w()
        }
      }

      2 -> {
        if (composer.C(changed and 0b0001, (changed and 0b0011) != 0b0010)) {
          y7_2.i(
            viewModel.onDismissReject,
            null,
            !uiState.submitting,
            null,
            null,
            null,
            AccountScreens.dismissRejectContent,
            composer,
            805306368,
            506,
          )
        } else {
          composer.w()
        }
      }

      // Recomposition restarts with updated changed flags
      3 -> {
        // Cases 3 to 6 and 10 ignore the incoming changed value. They pass b_2.q(9), or b_2.q(1)
        // for case 6, to the delegate.
        PrimaryActions(uiState, viewModel, composer, changed = b_2.q(9))
      }

      4 -> {
        MatchList(uiState, viewModel, composer, changed = b_2.q(9))
      }

      5 -> {
        MatchList(uiState, viewModel, composer, changed = b_2.q(9))
      }

      6 -> {
        MatchCardContent(uiState, viewModel, composer, changed = b_2.q(1))
      }

      7 -> {
        if (composer.C(changed and 0b0001, (changed and 0b0011) != 0b0010)) {
          y7_2.i(
            viewModel.onConfirmDispute,
            null,
            !uiState.submitting && uiState.disputeReason.trim().length > 0,
            null,
            null,
            null,
            AccountScreens.confirmDisputeContent,
            composer,
            805306368,
            506,
          )
        } else {
          composer.w()
        }
      }

      8 -> {
        if (composer.C(changed and 0b0001, (changed and 0b0011) != 0b0010)) {
          y7_2.i(
            viewModel.onDismissDispute,
            null,
            !uiState.submitting,
            null,
            null,
            null,
            AccountScreens.dismissDisputeContent,
            composer,
            805306368,
            506,
          )
        } else {
          composer.w()
        }
      }

      9 -> {
        if (composer.C(changed and 0b0001, (changed and 0b0011) != 0b0010)) {
          // Column layout node with the dispute reason form
          val measurePolicy = x_2.a(i_2.c, c_2.m, composer, 0)
          val compositeKeyHash = composer.x().hashCode()
          val localMap = composer.z()
          val companion = w1.r_2.b
          // The same companion value is the column's materialized modifier and the base of the
          // text field's modifier below.
          val materialized = mg.v_2.q(composer, companion)
          val factory = l_2.b
          if (composer.v() == null) {
            b_2.j()
            throw NullPointerException()
          }
          composer.r()
          if (composer.l()) {
            composer.u(factory)
          } else {
            composer.B()
          }
          b_2.n(composer, measurePolicy, l_2.f)
          b_2.n(composer, localMap, l_2.e)
          val setCompositeKeyHash = l_2.g
          if (composer.l() || composer.f() != compositeKeyHash) {
            e2.r_2.x(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
          }
          b_2.n(composer, materialized, l_2.d)
          // Shows a fixed instruction line above the field. Its style is read from
          // composer.q(dc.a), cast to cc_2, field k.
          ma_2.b(
            "Опишите, почему связь установлена ошибочно. Спор рассмотрит администратор.",
            null,
            0L,
            0L,
            null,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            (composer.q(dc.a) as cc_2).k,
            composer,
            6,
            0,
            131070,
          )
          // The field shows disputeReason and sends edits to onDisputeReasonChange. It is disabled
          // while submitting and labelled by AccountScreens.disputeReasonLabel. It also gets
          // ContentLambda(15, uiState) wrapped by q_2.d.
          i7_2.a(
            uiState.disputeReason,
            viewModel.onDisputeReasonChange,
            j.v(h2_2.c(companion, 1.0f), 0.0f, 10.0f, 0.0f, 0.0f, 13),
            !uiState.submitting,
            null,
            AccountScreens.disputeReasonLabel,
            null,
            null,
            null,
            null,
            q_2.d(1440683795, ContentLambda(15, uiState), composer),
            false,
            null,
            null,
            null,
            false,
            0,
            3,
            null,
            null,
            composer,
            1573248,
            805306752,
            7860144,
          )
          composer.I()
        } else {
          composer.w()
        }
      }

      10 -> {
        SecondaryActions(uiState, viewModel, composer, changed = b_2.q(9))
      }

      11 -> {
        if (composer.C(changed and 0b0001, (changed and 0b0011) != 0b0010)) {
          y7_2.i(
            viewModel.onSubmitClaim,
            null,
            !uiState.submitting && uiState.code.length == 6,
            null,
            null,
            null,
            AccountScreens.submitClaimContent,
            composer,
            805306368,
            506,
          )
        } else {
          composer.w()
        }
      }

      else -> {
        // Handles every caseIndex outside 0 to 11, including negative values.
        if (composer.C(changed and 0b0001, (changed and 0b0011) != 0b0010)) {
          y7_2.i(
            viewModel.onCancelClaim,
            null,
            !uiState.submitting,
            null,
            null,
            null,
            AccountScreens.cancelClaimContent,
            composer,
            805306368,
            506,
          )
        } else {
          composer.w()
        }
      }
    }
  }
}

/*
 * Packs one of eighteen composable calls into a single Function2 so the call can be passed around
 * as a value. variant picks the call, and lambda and state hold its two captured arguments. number
 * is either folded into the final flag argument through i1.b_2.q or passed as an ordinary
 * argument. invoke casts its first argument to i1.v_2, hands it to the chosen call as the composer
 * and returns Unit.INSTANCE. The four constructors differ in argument order, and one of them fixes
 * variant to 10.
 */
package app.ui.content;

import androidx.compose.foundation.layout.LayoutWeightElement;

import app.booking.BookingContentKt;
import app.catalog.CatalogTexts;
import app.subscription.MasterSubscriptionUiState;
import app.subscription.SubscriptionScreensKt;
import app.support.ui.MemberMarker;
import app.work.ui.BookingDialogsComposables;
import app.work.ui.ChipComposables;
import app.work.ui.OfferWizardState;

import com.fenveza.core.model.BookingQuoteWork;
import com.fenveza.core.model.MasterServiceCard;

import app.booking.ui.j4_2;
import app.booking.ui.ma_2;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableDelegate implements Function2 {
    /**
     * Selects the branch in invoke: 0 through 16 each have a case, and any other value, negative
     * included, falls to the default.
     */
    public final int variant;
    /**
     * First captured argument; its runtime type must match what the selected branch casts it to,
     * or invoke throws ClassCastException.
     */
    public final Object lambda;
    /**
     * Second captured argument, under the same type rule as lambda, except in cases 3, 6, 15 and
     * 16, where it is passed on as a plain Object without a cast.
     */
    public final Object state;
    /**
     * Used two ways: most branches pass number | 1 through i1.b_2.q as the last argument, while
     * cases 3, 5, 6, 10 and 14 pass number itself as an argument and use a constant in q.
     */
    public final int number;

    /**
     * Takes number, variant, lambda, state in that order; the other constructors order these
     * differently, so check which one a call site uses.
     */
    public ComposableDelegate(int number, int variant, Object lambda, Object state) {
        this.variant = variant;
        this.lambda = lambda;
        this.state = state;
        this.number = number;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    PortfolioState portfolioState = (PortfolioState) this.lambda;
                    Function0 onClick = (Function0) this.state;
                    i1.v_2 composer = (i1.v_2) obj;
                    // Example: number 6 gives i1.b_2.q(7), and number 7 also gives i1.b_2.q(7)
                    // because bit 0 is already set.
                    PortfolioScreens.PhotoCountSummary(portfolioState, onClick, composer, i1.b_2.q(this.number | 1));
                    break;
                }
            case 1:
                {
                    OutboxState outboxState = (OutboxState) this.lambda;
                    Function1 onSelect = (Function1) this.state;
                    i1.v_2 composer = (i1.v_2) obj;
                    OutboxComposables.OutboxList(outboxState, onSelect, composer, i1.b_2.q(this.number | 1));
                    break;
                }
            case 2:
                {
                    OutboxState outboxState = (OutboxState) this.lambda;
                    Function0 onClick = (Function0) this.state;
                    i1.v_2 composer = (i1.v_2) obj;
                    OutboxComposables.OutboxStatus(outboxState, onClick, composer, i1.b_2.q(this.number | 1));
                    break;
                }
            case 3:
                {
                    c0.o_2 itemProvider = (c0.o_2) this.lambda;
                    i1.v_2 composer = (i1.v_2) obj;
                    int changedFlags = i1.b_2.q(1);
                    // number becomes h's first argument and state its second, and the flags come
                    // from the fixed q(1) instead of number | 1.
                    itemProvider.h(this.number, this.state, composer, changedFlags);
                    break;
                }
            case 4:
                {
                    OfferWizardState offerWizardState = (OfferWizardState) this.lambda;
                    LayoutWeightElement layoutWeightElement = (LayoutWeightElement) this.state;
                    i1.v_2 composer = (i1.v_2) obj;
                    BookingDialogsComposables.SummaryRow(offerWizardState, layoutWeightElement, composer, i1.b_2.q(this.number | 1));
                    break;
                }
            case 5:
                {
                    Function0 onClick = (Function0) this.state;
                    // state goes in as FilterChip's second argument and lambda as its third, the
                    // reverse of the order most branches use.
                    Function1 onSelect = (Function1) this.lambda;
                    i1.v_2 composer = (i1.v_2) obj;
                    // Fixed flag input 49, where most other constant branches use 1; number is
                    // FilterChip's first argument.
                    int changedFlags = i1.b_2.q(49);
                    ChipComposables.FilterChip(this.number, onClick, onSelect, composer, changedFlags);
                    break;
                }
            case 6:
                {
                    d0.k_2 itemProvider = (d0.k_2) this.lambda;
                    i1.v_2 composer = (i1.v_2) obj;
                    int changedFlags = i1.b_2.q(1);
                    // Same shape as case 3, with a d0.k_2 in place of the c0.o_2.
                    itemProvider.h(this.number, this.state, composer, changedFlags);
                    break;
                }
            case 7:
                {
                    d1.p2_2 first = (d1.p2_2) this.lambda;
                    f1.z_2 second = (f1.z_2) this.state;
                    i1.v_2 composer = (i1.v_2) obj;
                    j4_2.l(first, second, composer, i1.b_2.q(this.number | 1));
                    break;
                }
            case 8:
                {
                    g3.v0_2 textStyle = (g3.v0_2) this.lambda;
                    r1.d_2 content = (r1.d_2) this.state;
                    i1.v_2 composer = (i1.v_2) obj;
                    ma_2.a(textStyle, content, composer, i1.b_2.q(this.number | 1));
                    break;
                }
            case 9:
                {
                    MasterSubscriptionUiState masterSubscriptionUiState = (MasterSubscriptionUiState) this.lambda;
                    Function1 onAction = (Function1) this.state;
                    i1.v_2 composer = (i1.v_2) obj;
                    SubscriptionScreensKt.PrimaryAction(masterSubscriptionUiState, onAction, composer, i1.b_2.q(this.number | 1));
                    break;
                }
            case 10:
                {
                    MasterServiceCard masterServiceCard = (MasterServiceCard) this.lambda;
                    BookingQuoteWork bookingQuoteWork = (BookingQuoteWork) this.state;
                    i1.v_2 composer = (i1.v_2) obj;
                    int changedFlags = i1.b_2.q(1);
                    // number is ServiceRow's third argument; the four-argument constructor below
                    // always builds this case.
                    BookingContentKt.ServiceRow(masterServiceCard, bookingQuoteWork, this.number, composer, changedFlags);
                    break;
                }
            case 11:
                {
                    androidx.appcompat.widget.v_2 providedValue = (androidx.appcompat.widget.v_2) this.lambda;
                    Function2 content = (Function2) this.state;
                    i1.v_2 composer = (i1.v_2) obj;
                    // Takes a single value, where case 12 passes an array of the same type to
                    // i1.b_2.b.
                    i1.b_2.a(providedValue, content, composer, i1.b_2.q(this.number | 1));
                    break;
                }
            case 12:
                {
                    androidx.appcompat.widget.v_2[] providedValues = (androidx.appcompat.widget.v_2[]) this.lambda;
                    Function2 content = (Function2) this.state;
                    i1.v_2 composer = (i1.v_2) obj;
                    i1.b_2.b(providedValues, content, composer, i1.b_2.q(this.number | 1));
                    break;
                }
            case 13:
                {
                    androidx.compose.foundation.text.selection.q1_2 selectionManager = (androidx.compose.foundation.text.selection.q1_2) this.lambda;
                    r1.d_2 content = (r1.d_2) this.state;
                    i1.v_2 composer = (i1.v_2) obj;
                    k0.l0_2.b(selectionManager, content, composer, i1.b_2.q(this.number | 1));
                    break;
                }
            case 14:
                {
                    Function0 onDismiss = (Function0) this.state;
                    // As in case 5, state is passed before lambda, here as MarkMemberDialog's
                    // second and third arguments after number.
                    Function0 onConfirm = (Function0) this.lambda;
                    i1.v_2 composer = (i1.v_2) obj;
                    int changedFlags = i1.b_2.q(1);
                    MemberMarker.MarkMemberDialog(this.number, onDismiss, onConfirm, composer, changedFlags);
                    break;
                }
            case 15:
                {
                    r1.d_2 composableLambda = (r1.d_2) this.lambda;
                    i1.v_2 composer = (i1.v_2) obj;
                    // Bit 0 is set on the result of i1.b_2.q, not on number before the call as in
                    // case 16; for number 6 this gives q(6) | 1 rather than q(7).
                    int changedFlags = i1.b_2.q(this.number) | 1;
                    composableLambda.e(this.state, composer, changedFlags);
                    break;
                }
            case 16:
                {
                    s.c2_2 target = (s.c2_2) this.lambda;
                    i1.v_2 composer = (i1.v_2) obj;
                    int changedFlags = i1.b_2.q(this.number | 1);
                    target.a(this.state, composer, changedFlags);
                    break;
                }
            default:
                {
                    // Reached for any variant outside 0–16, which requires lambda to be a String
                    // and state a Function0.
                    String text = (String) this.lambda;
                    Function0 onClick = (Function0) this.state;
                    i1.v_2 composer = (i1.v_2) obj;
                    CatalogTexts.CaptionText(text, onClick, composer, i1.b_2.q(this.number | 1));
                    break;
                }
        }
        return Unit.INSTANCE;
    }

    /**
     * Takes number first and variant last, with state before lambda; fits branches whose two
     * captures are both functions, such as 5 and 14.
     */
    public ComposableDelegate(int number, Function0 state, Function lambda, int changed, int variant) {
        this.variant = variant;
        this.number = number;
        this.state = state;
        this.lambda = lambda;
    }

    /**
     * Pins variant to 10, so invoke always routes to ServiceRow with the service card, the quote
     * work and number.
     */
    public ComposableDelegate(MasterServiceCard service, BookingQuoteWork work, int number, int changed) {
        this.variant = 10;
        this.lambda = service;
        this.state = work;
        this.number = number;
    }

    /**
     * Stores scope in lambda, so the chosen variant's branch must accept an e0.z_2 in that slot.
     */
    public ComposableDelegate(e0.z_2 scope, int number, Object state, int changed, int variant) {
        this.variant = variant;
        this.lambda = scope;
        this.number = number;
        this.state = state;
    }
}

/*
 * A two-argument composable callback that holds up to three objects, an int and a kind. On invoke
 * it casts the objects to the types the chosen kind needs and calls one composable with them and
 * the composer. Most branches pass i1.b_2.q(flags | 1) as the change mask; a few pass fixed masks
 * and hand `flags` on as a separate argument instead. The change-mask argument of invoke is
 * unboxed but its value is discarded. Constructors either take `kind` directly or fix it and place
 * arguments into slots, so each slot must hold what that kind's branch casts it to.
 */
package app.ui.content;

import app.bookings.BookingsComposables;
import app.catalog.master.CatalogMasterScreenKt;
import app.chat.ChatPeerProfileUiState;
import app.chat.PeerInfoKt;
import app.britera.state.ErrorInfo;
import app.profile.CardMatchesUiState;
import app.profile.ClientCardMatchesActions;
import app.profile.MatchCardContent2;
import app.subscription.MasterSubscriptionActions;
import app.subscription.MasterSubscriptionUiState;
import app.subscription.SubscriptionNoticeKind;
import app.subscription.SubscriptionScreensKt;
import app.theme.MasterDialogs;
import app.work.ui.MasterPlaceEditor;
import app.work.ui.MasterServicesActions;
import app.work.ui.ScheduleScreens;
import booking.BookingActions;
import booking.BookingComposables;
import booking.BookingUiState;
import com.fenveza.core.model.BookingDetail;
import com.fenveza.core.model.BookingQuote;
import com.fenveza.core.model.BookingSlotsDay;
import com.fenveza.core.model.CatalogMasterProfile;
import com.fenveza.core.model.ClientCardMatch;
import com.fenveza.feature.auth.AuthScreenKt;
import com.fenveza.feature.auth.AuthScreens;

import app.booking.ui.j4_2;
import app.booking.ui.ub_2;

public final class LambdaDispatcher2 implements lf.p_2 {
    /**
     * Selects the switch branch in invoke; kinds outside 0 to 28 all fall to the chat peer error
     * state branch.
     */
    public final int kind;
    /**
     * Generic argument slots whose meaning and cast type change with `kind`; a wrong pairing of
     * slot contents and kind fails with ClassCastException at invoke time.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Meaning depends on kind. It is usually ORed with 1 to form the change mask. For kinds 5, 6
     * and 26 it is a separate trailing argument, for kind 7 it is the second argument to j4_2.f,
     * and for kind 8 it is the index.
     */
    public final int flags;

    /**
     * Fixes kind 13, whose branch passes surface, state and content to f1.f0_2.e in that order.
     */
    public LambdaDispatcher2(ub_2 surface, i1.i2_2 state, r1.d_2 content, int flags) {
        kind = 13;
        this.first = surface;
        this.second = state;
        this.third = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        int flags = this.flags;
        Object third = this.third;
        Object second = this.second;
        qe.z0 unitValue = qe.z0.a;
        Object first = this.first;
        switch (kind) {
            // Kinds 0 and 1 both take a PortfolioUiState in the first slot and differ in the
            // second (grid actions or a plain action).
            case 0:
                {
                    PortfolioUiState state = (PortfolioUiState) first;
                    PortfolioGridActions actions = (PortfolioGridActions) second;
                    w1.s_2 modifier = (w1.s_2) third;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    PortfolioScreens.PhotoGridSection(state, actions, modifier, composer, i1.b_2.q(flags | 1));
                    return unitValue;
                }
            case 1:
                {
                    PortfolioUiState state = (PortfolioUiState) first;
                    lf.a_2 action = (lf.a_2) second;
                    w1.s_2 modifier = (w1.s_2) third;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    PortfolioScreens.PhotoUploadPlaceholder(state, action, modifier, composer, i1.b_2.q(flags | 1));
                    return unitValue;
                }
            case 2:
                {
                    // For kind 2 the modifier sits in the third slot and the alignment in the
                    // first, matching the dedicated constructor; the composable still receives
                    // them in modifier, alignment, content order.
                    w1.s_2 modifier = (w1.s_2) third;
                    w1.d_2 alignment = (w1.d_2) first;
                    r1.d_2 content = (r1.d_2) second;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    androidx.compose.foundation.layout.j.a(modifier, alignment, content, composer, i1.b_2.q(flags | 1));
                    return unitValue;
                }
            case 3:
                {
                    // The selection object, alignment and content are read from the slots in their
                    // natural first, second, third order, unlike kind 2.
                    androidx.compose.foundation.text.selection.n_2 selection = (androidx.compose.foundation.text.selection.n_2) first;
                    w1.d_2 alignment = (w1.d_2) second;
                    r1.d_2 content = (r1.d_2) third;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    androidx.compose.foundation.text.selection.f0_2.a(selection, alignment, content, composer, i1.b_2.q(flags | 1));
                    return unitValue;
                }
            case 4:
                {
                    MasterPlaceEditor editor = (MasterPlaceEditor) first;
                    String text = (String) second;
                    MasterServicesActions actions = (MasterServicesActions) third;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    // The editor row receives the place editor, a string and the service actions,
                    // with the mask built from `flags` like most branches.
                    ScheduleScreens.EditorRow(editor, text, actions, composer, i1.b_2.q(flags | 1));
                    return unitValue;
                }
            case 5:
                {
                    lf.a_2 action = (lf.a_2) first;
                    String text = (String) second;
                    String text2 = (String) third;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    // The change mask is fixed at q(1), and `flags` is passed as an extra trailing
                    // argument rather than being merged into the mask.
                    AuthScreenKt.AuthScreen(action, text, text2, composer, i1.b_2.q(1), this.flags);
                    return unitValue;
                }
            case 6:
                {
                    String text = (String) first;
                    lf.a_2 action = (lf.a_2) second;
                    r1.d_2 content = (r1.d_2) third;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    // A fixed mask q(391) is used here and `flags` again travels as a separate
                    // trailing argument.
                    AuthScreens.ActionCard(text, action, content, composer, i1.b_2.q(391), this.flags);
                    return unitValue;
                }
            case 7:
                {
                    w1.s_2 modifier = (w1.s_2) third;
                    lf.l_2 onChange = (lf.l_2) first;
                    d1.p2_2 value = (d1.p2_2) second;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    // The mask is always q(7), and `flags` is passed as the second argument to
                    // j4_2.f, so kind 7 never ORs it into the mask.
                    int changed = i1.b_2.q(7);
                    j4_2.f(modifier, this.flags, onChange, value, composer, changed);
                    return unitValue;
                }
            case 8:
                {
                    e0.z_2 itemProvider = (e0.z_2) first;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    int changed = i1.b_2.q(1);
                    // The second and third slots are passed uncast as item and key, and `flags`
                    // carries the index stored by the kind 8 constructor; the mask is fixed at
                    // q(1).
                    e0.f0_2.k(itemProvider, this.second, this.flags, this.third, composer, changed);
                    return unitValue;
                }
            case 9:
                {
                    e0.a1_2 holder = (e0.a1_2) first;
                    r1.d_2 content = (r1.d_2) third;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    // The second slot is forwarded uncast to holder.b, so any object type is
                    // accepted there.
                    holder.b(second, content, composer, i1.b_2.q(flags | 1));
                    return unitValue;
                }
            case 10:
                {
                    String text = (String) first;
                    SubscriptionNoticeKind notice = (SubscriptionNoticeKind) second;
                    k2.e_2 style = (k2.e_2) third;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    // The text, notice kind and style come from the three slots in order and go
                    // unchanged to InfoMessage.
                    SubscriptionScreensKt.InfoMessage(text, notice, style, composer, i1.b_2.q(flags | 1));
                    return unitValue;
                }
            case 11:
                {
                    MasterSubscriptionUiState state = (MasterSubscriptionUiState) first;
                    String text = (String) second;
                    lf.a_2 action = (lf.a_2) third;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    // Kinds 11 and 12 both expect a MasterSubscriptionUiState first; the second
                    // slot is a string for 11 and an actions object for 12.
                    SubscriptionScreensKt.SubmitButton(state, text, action, composer, i1.b_2.q(flags | 1));
                    return unitValue;
                }
            case 12:
                {
                    MasterSubscriptionUiState state = (MasterSubscriptionUiState) first;
                    MasterSubscriptionActions actions = (MasterSubscriptionActions) second;
                    w1.s_2 modifier = (w1.s_2) third;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    SubscriptionScreensKt.SubscriptionDetails(state, actions, modifier, composer, i1.b_2.q(flags | 1));
                    return unitValue;
                }
            case 13:
                {
                    ub_2 surface = (ub_2) first;
                    i1.i2_2 state = (i1.i2_2) second;
                    r1.d_2 content = (r1.d_2) third;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    // The surface, state holder and content set by the kind 13 constructor are
                    // passed straight through in the same order.
                    f1.f0_2.e(surface, state, content, composer, i1.b_2.q(flags | 1));
                    return unitValue;
                }
            case 14:
                {
                    ErrorInfo error = (ErrorInfo) first;
                    lf.a_2 action = (lf.a_2) second;
                    w1.s_2 modifier = (w1.s_2) third;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    CatalogMasterScreenKt.ErrorMessage(error, action, modifier, composer, i1.b_2.q(flags | 1));
                    return unitValue;
                }
            case 15:
                {
                    androidx.lifecycle.x_2 owner = (androidx.lifecycle.x_2) first;
                    k5.e_2 source = (k5.e_2) second;
                    lf.l_2 callback = (lf.l_2) third;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    // Lifecycle owner, source and callback are forwarded in slot order with the
                    // usual flags-based mask.
                    nf.a_2.c(owner, source, callback, composer, i1.b_2.q(flags | 1));
                    return unitValue;
                }
            case 16:
                {
                    CardMatchesUiState state = (CardMatchesUiState) first;
                    ClientCardMatch match = (ClientCardMatch) second;
                    ClientCardMatchesActions actions = (ClientCardMatchesActions) third;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    // Passes the match state, one card match and its actions to MatchActions;
                    // nothing here checks that the match belongs to the state.
                    MatchCardContent2.MatchActions(state, match, actions, composer, i1.b_2.q(flags | 1));
                    return unitValue;
                }
            case 17:
                {
                    r0.b_2 scopeHolder = (r0.b_2) first;
                    r0.e_2 scope = (r0.e_2) second;
                    lf.a_2 action = (lf.a_2) third;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    p0.k_2.c(scopeHolder, scope, action, composer, i1.b_2.q(flags | 1));
                    return unitValue;
                }
            case 18:
                {
                    w1.s_2 modifier = (w1.s_2) third;
                    i1.g3_2 state = (i1.g3_2) first;
                    // This local is read but not passed on; the content handed to n9.c_2.c is the
                    // second slot.
                    r1.d_2 defaultContent = p0.i_2.a;
                    r1.d_2 content = (r1.d_2) second;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    n9.c_2.c(modifier, state, content, composer, i1.b_2.q(flags | 1));
                    return unitValue;
                }
            case 19:
                {
                    r1.d_2 lambda = (r1.d_2) first;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    // The stored lambda is invoked with the second and third slots as its two
                    // arguments. Here the low bit is ORed onto the result of q(flags) rather than
                    // onto `flags` before the call.
                    lambda.f(second, third, composer, i1.b_2.q(flags) | 1);
                    return unitValue;
                }
            case 20:
                {
                    s1.e_2 holder = (s1.e_2) first;
                    r1.d_2 content = (r1.d_2) third;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    // Kind 20 follows the same pattern as kind 9 with a different holder type: the
                    // second slot goes through uncast and the third is the content.
                    holder.b(second, content, composer, i1.b_2.q(flags | 1));
                    return unitValue;
                }
            case 21:
                {
                    String text = (String) first;
                    lf.a_2 action = (lf.a_2) second;
                    w1.s_2 modifier = (w1.s_2) third;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    MasterDialogs.showMasterPrompt(text, action, modifier, composer, i1.b_2.q(flags | 1));
                    return unitValue;
                }
            case 22:
                {
                    BookingDetail detail = (BookingDetail) first;
                    BookingQuote quote = (BookingQuote) second;
                    BookingActions actions = (BookingActions) third;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    // Kinds 22 to 25 all render booking composables and share the flags-based
                    // mask; each expects different object types in its slots.
                    BookingComposables.BookingDetails(detail, quote, actions, composer, i1.b_2.q(flags | 1));
                    return unitValue;
                }
            case 23:
                {
                    BookingUiState state = (BookingUiState) first;
                    CatalogMasterProfile profile = (CatalogMasterProfile) second;
                    BookingActions actions = (BookingActions) third;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    BookingComposables.ProfileCard(state, profile, actions, composer, i1.b_2.q(flags | 1));
                    return unitValue;
                }
            case 24:
                {
                    BookingDetail detail = (BookingDetail) first;
                    String text = (String) second;
                    String text2 = (String) third;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    BookingComposables.BookingDetailHeader(detail, text, text2, composer, i1.b_2.q(flags | 1));
                    return unitValue;
                }
            case 25:
                {
                    BookingSlotsDay day = (BookingSlotsDay) first;
                    String text = (String) second;
                    BookingActions actions = (BookingActions) third;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    BookingComposables.SlotsGrid(day, text, actions, composer, i1.b_2.q(flags | 1));
                    return unitValue;
                }
            case 26:
                {
                    w1.s_2 modifier = (w1.s_2) third;
                    w.c_2 painter = (w.c_2) first;
                    lf.l_2 onState = (lf.l_2) second;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    // The mask is fixed at q(1) and `flags` is passed last, matching the kind 26
                    // constructor, which drops its own `changed` argument.
                    w.g_2.b(modifier, painter, onState, composer, i1.b_2.q(1), this.flags);
                    return unitValue;
                }
            case 27:
                {
                    w.c_2 painter = (w.c_2) first;
                    w1.s_2 modifier = (w1.s_2) third;
                    r1.d_2 content = (r1.d_2) second;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    // For kind 27 the painter is in the first slot, content in the second and the
                    // modifier in the third, as set by its constructor.
                    w.g_2.a(painter, modifier, content, composer, i1.b_2.q(flags | 1));
                    return unitValue;
                }
            case 28:
                {
                    lf.a_2 action = (lf.a_2) first;
                    lf.a_2 action2 = (lf.a_2) second;
                    String text = (String) third;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    // Two actions and a string are forwarded in slot order to the bookings screen.
                    BookingsComposables.BookingsScreen(action, action2, text, composer, i1.b_2.q(flags | 1));
                    return unitValue;
                }
            default:
                {
                    ChatPeerProfileUiState state = (ChatPeerProfileUiState) first;
                    lf.a_2 action = (lf.a_2) second;
                    lf.a_2 action2 = (lf.a_2) third;
                    i1.v_2 composer = (i1.v_2) composerArg;
                    ((Integer) changedArg).intValue();
                    PeerInfoKt.ErrorState(state, action, action2, composer, i1.b_2.q(flags | 1));
                    return unitValue;
                }
        }
    }

    /**
     * Fixes kind 8 and stores the index in `flags`; the `changed` argument is dropped because the
     * branch always uses q(1).
     */
    public LambdaDispatcher2(e0.z_2 itemProvider, Object item, int index, Object key, int changed) {
        kind = 8;
        this.first = itemProvider;
        this.second = item;
        this.flags = index;
        this.third = key;
    }

    /**
     * General constructor: the caller chooses kind and must put objects in the slots that kind's
     * branch casts.
     */
    public LambdaDispatcher2(Object first, Object second, Object third, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    /**
     * Same as the general constructor, but with a fourth int that is not stored; only the fifth
     * int becomes `flags`.
     */
    public LambdaDispatcher2(Object first, Object second, Object third, int unused, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    /**
     * Fixes kind 27, placing the modifier in the third slot and the content in the second,
     * matching the casts in that branch.
     */
    public LambdaDispatcher2(w.c_2 painter, w1.s_2 modifier, r1.d_2 content, int flags) {
        kind = 27;
        this.first = painter;
        this.third = modifier;
        this.second = content;
        this.flags = flags;
    }

    /**
     * Fixes kind 7; `changed` is dropped because the branch always builds the mask from q(7).
     */
    public LambdaDispatcher2(w1.s_2 modifier, int flags, lf.l_2 onChange, d1.p2_2 value, int changed) {
        kind = 7;
        this.third = modifier;
        this.flags = flags;
        this.first = onChange;
        this.second = value;
    }

    /**
     * Fixes kind 18, with state in the first slot, content in the second and modifier in the
     * third; the defaultContent local is not stored.
     */
    public LambdaDispatcher2(w1.s_2 modifier, i1.g3_2 state, r1.d_2 content, int flags) {
        kind = 18;
        r1.d_2 defaultContent = p0.i_2.a;
        this.third = modifier;
        this.first = state;
        this.second = content;
        this.flags = flags;
    }

    /**
     * Fixes kind 26; `changed` is dropped and `flags` is kept for the trailing argument of
     * w.g_2.b.
     */
    public LambdaDispatcher2(w1.s_2 modifier, w.c_2 painter, lf.l_2 onState, int changed, int flags) {
        kind = 26;
        this.third = modifier;
        this.first = painter;
        this.second = onState;
        this.flags = flags;
    }

    /**
     * Fixes kind 2, with alignment in the first slot, content in the second and modifier in the
     * third.
     */
    public LambdaDispatcher2(w1.s_2 modifier, w1.d_2 alignment, r1.d_2 content, int flags) {
        kind = 2;
        this.third = modifier;
        this.first = alignment;
        this.second = content;
        this.flags = flags;
    }
}

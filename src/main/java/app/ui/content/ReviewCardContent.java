/*
 * Renders one row of a lazy list for four row kinds, each called with an items scope, an index, a
 * composer and an int bit word. The method fills in bits of the word from its first two arguments
 * and tests the result through composer.C. It then reads cards at the index and passes that item,
 * with one or two click actions built from target, to a row UI function. Each action is stored
 * through composer.E and reused until composer.K or composer.k returns true or the stored slot
 * holds the i1.u_2.a marker. Kind 0 shows outbox items, kinds 1 and 2 show catalog master cards
 * with different targets, and any other kind shows master clients.
 */
package app.ui.content;

import app.catalog.CatalogScreensKt;
import app.catalog.FavoritesActions;
import app.clientcard.ClientListComposables;
import app.clientcard.MasterClientsActions;
import app.remote.OutboxItem;
import com.fenveza.core.model.CatalogMasterCard;
import com.fenveza.core.model.MasterClient;
import i1.v_2;

import java.util.List;

public final class ReviewCardContent implements lf.r_2 {
    /**
     * Decides both the element type read from cards and the type target must have; a mismatch
     * fails with a ClassCastException.
     */
    public final int kind;
    /**
     * Indexed by g's second argument; the cast applied to each element depends on kind.
     */
    public final List cards;
    /**
     * Must be OutboxActions for kind 0, an lf.l_2 for kind 1, FavoritesActions for kind 2 and
     * MasterClientsActions otherwise.
     */
    public final Object target;

    public ReviewCardContent(List list, Object obj, int i) {
        this.kind = i;
        this.cards = list;
        this.target = obj;
    }

    @Override
    public final Object g(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.kind) {
            case 0:
                c0.e_2 items = (c0.e_2) obj;
                int intValue = ((Number) obj2).intValue();
                v_2 composer = (v_2) obj3;
                int intValue2 = ((Number) obj4).intValue();
                OutboxActions outboxActions = (OutboxActions) this.target;
                // Bits 2 and 4 describe the first argument and are filled in only when the caller
                // left both clear; with an incoming 0 and composer.K(items) true, the word becomes
                // 4.
                if ((intValue2 & 6) == 0) {
                    intValue2 |= composer.K(items) ? 4 : 2;
                }
                // Bits 16 and 32 do the same for the index: if composer.h returns false, 16 is
                // added, so the running example becomes 4 | 16 = 20.
                if ((intValue2 & 48) == 0) {
                    intValue2 |= composer.h(intValue) ? 32 : 16;
                }
                // The mask 147 keeps bits 1, 2, 16 and 128, and the second argument is false only
                // when the masked value is exactly 146. In the example, 20 & 147 = 16, so it is
                // true; when composer.C returns false, the else branch calls composer.w() and
                // draws nothing.
                if (composer.C(intValue2 & 1, (intValue2 & 147) != 146)) {
                    // The read comes only after the check, so an index past the list end throws
                    // IndexOutOfBoundsException here and not before.
                    OutboxItem outboxItem = (OutboxItem) this.cards.get(intValue);
                    // Opened with a constant of this branch and matched by composer.D() after
                    // SyncBanner; each branch uses its own constant.
                    composer.L(608681228);
                    // The non-short-circuit | means composer.k is still called when composer.K
                    // already returned true.
                    boolean changed = composer.K(outboxActions) | composer.k(outboxItem);
                    Object remembered = composer.f();
                    i1.k2_2 emptyMarker = i1.u_2.a;
                    // A new OutboxItemAction with 0 as its last argument is built and stored only
                    // on a reported change or when the slot holds the marker; otherwise the stored
                    // one is reused.
                    if (changed || remembered == emptyMarker) {
                        remembered = new OutboxItemAction(outboxActions, outboxItem, 0);
                        composer.E(remembered);
                    }
                    lf.a_2 action = (lf.a_2) remembered;
                    // The same test runs again for a second composer.f() read, this time building
                    // the action with 1.
                    boolean changed2 = composer.K(outboxActions) | composer.k(outboxItem);
                    Object remembered2 = composer.f();
                    if (changed2 || remembered2 == emptyMarker) {
                        remembered2 = new OutboxItemAction(outboxActions, outboxItem, 1);
                        composer.E(remembered2);
                    }
                    // The two actions reach SyncBanner in order: the one built with 0 first, then
                    // the one built with 1.
                    SyncScreens.SyncBanner(outboxItem, action, (lf.a_2) remembered2, composer, 0);
                    composer.D();
                } else {
                    composer.w();
                }
                return qe.z0.a;
            case 1:
                c0.e_2 items2 = (c0.e_2) obj;
                int intValue3 = ((Number) obj2).intValue();
                v_2 composer2 = (v_2) obj3;
                int intValue4 = ((Number) obj4).intValue();
                lf.l_2 onMasterClick = (lf.l_2) this.target;
                if ((intValue4 & 6) == 0) {
                    intValue4 |= composer2.K(items2) ? 4 : 2;
                }
                if ((intValue4 & 48) == 0) {
                    intValue4 |= composer2.h(intValue3) ? 32 : 16;
                }
                if (composer2.C(intValue4 & 1, (intValue4 & 147) != 146)) {
                    CatalogMasterCard card = (CatalogMasterCard) this.cards.get(intValue3);
                    composer2.L(1505587812);
                    // Kind 1 passes a modifier built from w1.r_2.b and 280 together with 48, 0,
                    // whereas kind 2 passes null with 0, 2.
                    w1.s_2 modifier = androidx.compose.foundation.layout.h2_2.p(w1.r_2.b, 280);
                    boolean changed3 = composer2.K(onMasterClick) | composer2.k(card);
                    Object remembered3 = composer2.f();
                    if (changed3 || remembered3 == i1.u_2.a) {
                        // Each branch builds ItemClickAction with its own leading number: 9 here,
                        // 13 in kind 2 and 15 in the default branch.
                        remembered3 = new ItemClickAction(9, onMasterClick, card);
                        composer2.E(remembered3);
                    }
                    CatalogScreensKt.masterCard(card, modifier, (lf.a_2) remembered3, composer2, 48, 0);
                    composer2.D();
                } else {
                    composer2.w();
                }
                return qe.z0.a;
            case 2:
                c0.e_2 items3 = (c0.e_2) obj;
                int intValue5 = ((Number) obj2).intValue();
                v_2 composer3 = (v_2) obj3;
                int intValue6 = ((Number) obj4).intValue();
                FavoritesActions actions = (FavoritesActions) this.target;
                if ((intValue6 & 6) == 0) {
                    intValue6 |= composer3.K(items3) ? 4 : 2;
                }
                if ((intValue6 & 48) == 0) {
                    intValue6 |= composer3.h(intValue5) ? 32 : 16;
                }
                if (composer3.C(intValue6 & 1, (intValue6 & 147) != 146)) {
                    CatalogMasterCard card2 = (CatalogMasterCard) this.cards.get(intValue5);
                    composer3.L(-1243574343);
                    boolean changed4 = composer3.K(actions) | composer3.k(card2);
                    Object remembered4 = composer3.f();
                    if (changed4 || remembered4 == i1.u_2.a) {
                        remembered4 = new ItemClickAction(13, actions, card2);
                        composer3.E(remembered4);
                    }
                    CatalogScreensKt.masterCard(card2, null, (lf.a_2) remembered4, composer3, 0, 2);
                    composer3.D();
                } else {
                    composer3.w();
                }
                return qe.z0.a;
            // Any kind other than 0, 1 or 2 reads MasterClient entries and needs
            // MasterClientsActions as target.
            default:
                c0.e_2 items4 = (c0.e_2) obj;
                int intValue7 = ((Number) obj2).intValue();
                v_2 composer4 = (v_2) obj3;
                int intValue8 = ((Number) obj4).intValue();
                MasterClientsActions actions2 = (MasterClientsActions) this.target;
                if ((intValue8 & 6) == 0) {
                    intValue8 |= composer4.K(items4) ? 4 : 2;
                }
                if ((intValue8 & 48) == 0) {
                    intValue8 |= composer4.h(intValue7) ? 32 : 16;
                }
                if (composer4.C(intValue8 & 1, (intValue8 & 147) != 146)) {
                    MasterClient client = (MasterClient) this.cards.get(intValue7);
                    composer4.L(723368815);
                    boolean changed5 = composer4.K(actions2) | composer4.k(client);
                    Object remembered5 = composer4.f();
                    if (changed5 || remembered5 == i1.u_2.a) {
                        remembered5 = new ItemClickAction(15, actions2, client);
                        composer4.E(remembered5);
                    }
                    // Unlike the outbox banner, the client card receives a single cached action.
                    ClientListComposables.ClientClickableCard(client, (lf.a_2) remembered5, composer4, 0);
                    composer4.D();
                } else {
                    composer4.w();
                }
                return qe.z0.a;
        }
    }
}

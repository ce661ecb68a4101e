/*
 * One function class serves two dialogs: the constructor that is used sets switchIndex, and invoke
 * forwards the stored fields to InfoCardDialogs.InfoCardDialog for 0 or to
 * MasterClientsKt.ClientSearchDialog otherwise. Both shapes share the same fields, so text and
 * content hold different types depending on the constructor.
 */
package app.chat;

import app.clientcard.MasterClientsKt;

import qe.z0;

public final class PanelLambda implements lf.p_2 {
    public final qe.q_2 content;
    public final String title;
    public final lf.a_2 onConfirm;
    public final lf.a_2 onCancel;
    public final int changedFlags;
    public final int defaultFlags;
    public final Object text;
    public final lf.a_2 onDismiss;
    public final int switchIndex;
    /**
     * Info card shape, switchIndex 0: text holds a String and content an lf.p_2.
     */
    public PanelLambda(String title, lf.a_2 onDismiss, String text, lf.a_2 onConfirm, lf.a_2 onCancel, lf.p_2 content, int changedFlags, int defaultFlags) {
        this.switchIndex = 0;
        this.title = title;
        this.onDismiss = onDismiss;
        this.text = text;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
    /**
     * Client search shape, switchIndex 1: onClientSelected goes into text, onQueryChange into
     * content, onOpenDurations into onConfirm and onAddClient into onCancel, and invoke casts them
     * back in that order.
     */
    public PanelLambda(lf.a_2 onDismiss, lf.l_2 onClientSelected, lf.l_2 onQueryChange, lf.a_2 onOpenDurations, String title, lf.a_2 onAddClient, int changedFlags, int defaultFlags) {
        this.switchIndex = 1;
        this.onDismiss = onDismiss;
        this.text = onClientSelected;
        this.content = onQueryChange;
        this.onConfirm = onOpenDurations;
        this.title = title;
        this.onCancel = onAddClient;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
}

@Override
public final Object invoke(Object p1, Object p2) {
    switch (this.switchIndex) {
        case 0:
            i1.v_2 c = (i1.v_2) p1;
            ((Number) p2).intValue();
            // The low bit of changedFlags is forced on before the call to i1.b_2.q, so 6 becomes
            // 7; defaultFlags is passed on unchanged.
            InfoCardDialogs.InfoCardDialog(this.title, this.onDismiss, (String) this.text, this.onConfirm, this.onCancel, (lf.p_2) this.content, c, i1.b_2.q(this.changedFlags | 1), this.defaultFlags);
            return z0.a;
        default:
            i1.v_2 c2 = (i1.v_2) p1;
            ((Number) p2).intValue();
            MasterClientsKt.ClientSearchDialog(this.onDismiss, (lf.l_2) this.text, (lf.l_2) this.content, this.onConfirm, this.title, this.onCancel, c2, i1.b_2.q(this.changedFlags | 1), this.defaultFlags);
            return z0.a;
    }
}

}

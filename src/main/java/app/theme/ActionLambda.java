/*
 * Holds a sync owner and three lambdas. When invoked with a composer and an Integer, it passes
 * them to one of the sync dialog functions and returns z0.a. The kind fixed at construction
 * selects which dialog is called.
 */
package app.theme;

import i1.b_2;
import i1.v_2;

import lf.a_2;
import lf.p_2;

import qe.z0;

public final class ActionLambda implements p_2 {
    public final a_2 actionLambda;
    public final a_2 content;
    public final int kind;
    public final SyncState owner;
    public final a_2 trailingLambda;

    public ActionLambda(SyncState owner, a_2 content, a_2 actionLambda, a_2 trailingLambda, int changed, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.content = content;
        this.actionLambda = actionLambda;
        this.trailingLambda = trailingLambda;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Kinds 0 and 1 both call SyncLogoutDialog, and every other kind, for example 2, calls
        // SyncDialog, each with b_2.q(1) as the last argument.
        switch (this.kind) {
            case 0:
                v_2 $composer = (v_2) p1;
                ((Integer) p2).getClass();
                int p1$iv$iv = b_2.q(1);
                SyncDialogs.SyncLogoutDialog(this.owner, this.content, this.actionLambda, this.trailingLambda, $composer, p1$iv$iv);
                return z0.a;
            case 1:
                v_2 $composer2 = (v_2) p1;
                ((Integer) p2).getClass();
                int p1$iv$iv2 = b_2.q(1);
                SyncDialogs.SyncLogoutDialog(this.owner, this.content, this.actionLambda, this.trailingLambda, $composer2, p1$iv$iv2);
                return z0.a;
            default:
                v_2 $composer3 = (v_2) p1;
                ((Integer) p2).getClass();
                int p1$iv$iv3 = b_2.q(1);
                SyncDialogs.SyncDialog(this.owner, this.content, this.actionLambda, this.trailingLambda, $composer3, p1$iv$iv3);
                return z0.a;
        }
    }
}

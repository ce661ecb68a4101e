/*
 * Holds an ErrorInfo and an action and, when invoked with a composer, renders one of three screens
 * from them, chosen by the variant set at construction. Variant 0 renders the master summary,
 * variant 1 the retry error, and any other value the action error.
 */
package app.catalog;

import app.chat.ErrorComponents;
import app.britera.state.ErrorInfo;

public final class ActionComposable implements lf.p_2 {
    public final int variant;
    public final lf.a_2 onAction;
    public final ErrorInfo source;

    /**
     * Only the ErrorInfo, the action and i2 (stored as the variant) are kept; the int i is not
     * stored.
     */
    public ActionComposable(ErrorInfo errorInfo, lf.a_2 action, int i, int i2) {
        this.variant = i2;
        this.source = errorInfo;
        this.onAction = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is unboxed, but its value is not used; each branch passes
        // i1.b_2.q(1) to the renderer instead.
        ErrorInfo errorInfo = this.source;
        lf.a_2 action = this.onAction;
        switch (this.variant) {
            case 0:
                i1.v_2 composer = (i1.v_2) obj;
                ((Integer) obj2).intValue();
                FavoritesComposablesKt.MasterSummary(errorInfo, action, composer, i1.b_2.q(1));
                break;
            case 1:
                i1.v_2 composer2 = (i1.v_2) obj;
                ((Integer) obj2).intValue();
                ErrorComponents.showRetryError(errorInfo, action, composer2, i1.b_2.q(1));
                break;
            default:
                i1.v_2 composer3 = (i1.v_2) obj;
                ((Integer) obj2).intValue();
                ErrorComponents.showActionError(errorInfo, action, composer3, i1.b_2.q(1));
                break;
        }
        return qe.z0.a;
    }
}

/*
 * Packs one of four composables that take a text, a Function0 and a w1.s_2 value into a Function2.
 * variant picks the target, and invoke passes the three captures in constructor order, then the
 * composer and i1.b_2.q(1).
 */
package app.ui.content;

import app.cyralor.StatsComposables;

import app.subscription.SubscriptionScreensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScopedActionLambda implements Function2 {
    public final int variant;
    public final String text;
    public final Function0 action;
    /**
     * Passed as the third argument to each target.
     */
    public final w1.s_2 scope;

    public ScopedActionLambda(String text, Function0 action, w1.s_2 scope, int changed, int variant) {
        this.variant = variant;
        this.text = text;
        this.action = action;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        i1.v_2 composer = (i1.v_2) obj;
        // Any variant other than 0, 1 or 2 opens SubscriptionButton.
        switch (variant) {
            case 0:
                {
                    int changedFlags = i1.b_2.q(1);
                    ReviewScreens.ReportOption(text, action, scope, composer, changedFlags);
                    break;
                }
            case 1:
                {
                    int changedFlags = i1.b_2.q(1);
                    OutboxComposables.LabeledButton(text, action, scope, composer, changedFlags);
                    break;
                }
            case 2:
                {
                    int changedFlags = i1.b_2.q(1);
                    StatsComposables.SectionWithAction(text, action, scope, composer, changedFlags);
                    break;
                }
            default:
                {
                    int changedFlags = i1.b_2.q(1);
                    SubscriptionScreensKt.SubscriptionButton(text, action, scope, composer, changedFlags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}

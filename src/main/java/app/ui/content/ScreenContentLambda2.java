/*
 * Captures the fourteen function arguments of MasterProfileScreens.ProfileScreenContent and
 * replays them on each invoke, with the first invoke argument as composer.
 */
package app.ui.content;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda2 implements Function2 {
    public final Function0 header;
    public final Function0 title;
    /**
     * The one Function1 among the captures; all the others are Function0.
     */
    public final Function1 actions;
    public final Function0 body;
    public final Function0 footer;
    public final Function0 badge;
    public final Function0 icon;
    public final Function0 subtitle;
    public final Function0 leading;
    public final Function0 trailing;
    public final Function0 extra;
    public final Function0 divider;
    public final Function0 overlay;
    public final Function0 background;

    /**
     * Each parameter is stored in the field at the same position, and invoke passes the fields
     * back in that order, so a call site's argument order must match ProfileScreenContent's
     * parameter order.
     */
    public ScreenContentLambda2(Function0 action, Function0 action2, Function1 function1, Function0 action3, Function0 action4, Function0 action5, Function0 action6, Function0 action7, Function0 action8, Function0 action9, Function0 action10, Function0 action11, Function0 action12, Function0 action13, int changed) {
        this.header = action;
        this.title = action2;
        this.actions = function1;
        this.body = action3;
        this.footer = action4;
        this.badge = action5;
        this.icon = action6;
        this.subtitle = action7;
        this.leading = action8;
        this.trailing = action9;
        this.extra = action10;
        this.divider = action11;
        this.overlay = action12;
        this.background = action13;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        i1.v_2 composer = (i1.v_2) obj;
        // Uses the fixed flag input 7 on every call.
        int changedFlags = i1.b_2.q(7);
        MasterProfileScreens.ProfileScreenContent(this.header, this.title, this.actions, this.body, this.footer, this.badge, this.icon, this.subtitle, this.leading, this.trailing, this.extra, this.divider, this.overlay, this.background, composer, changedFlags);
        return Unit.INSTANCE;
    }
}

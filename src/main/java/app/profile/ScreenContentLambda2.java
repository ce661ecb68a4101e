/*
 * Composable callback that forwards ten stored callbacks to AccountScreens.SettingsScreen, in the
 * same order they were given to the constructor.
 */
package app.profile;

public final class ScreenContentLambda2 implements lf.p_2 {
    public final lf.a_2 slot0;
    public final lf.a_2 slot1;
    public final lf.a_2 slot2;
    public final lf.a_2 slot3;
    public final lf.a_2 slot4;
    public final lf.a_2 slot5;
    public final lf.a_2 slot6;
    public final lf.a_2 slot7;
    public final lf.a_2 slot8;
    public final lf.a_2 slot9;

    public ScreenContentLambda2(lf.a_2 action, lf.a_2 action2, lf.a_2 action3, lf.a_2 action4, lf.a_2 action5, lf.a_2 action6, lf.a_2 action7, lf.a_2 action8, lf.a_2 action9, lf.a_2 action10, int i) {
        this.slot0 = action;
        this.slot1 = action2;
        this.slot2 = action3;
        this.slot3 = action4;
        this.slot4 = action5;
        this.slot5 = action6;
        this.slot6 = action7;
        this.slot7 = action8;
        this.slot8 = action9;
        this.slot9 = action10;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        i1.v_2 composer = (i1.v_2) obj;
        ((Integer) obj2).intValue();
        int q = i1.b_2.q(1);
        // All ten slots share the type lf.a_2, so the compiler cannot catch a swapped pair:
        // exchanging slot3 and slot4 here silently swaps two SettingsScreen callbacks. The call
        // also passes i1.b_2.q(1) in place of the incoming int.
        AccountScreens.SettingsScreen(slot0, slot1, slot2, slot3, slot4, slot5, slot6, slot7, slot8, slot9, composer, q);
        return qe.z0.a;
    }
}

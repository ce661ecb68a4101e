/*
 * Composable lambda that renders one of two screens, chosen by kind, which is set by whichever
 * constructor was used. The constructor taking a style sets kind 1 and draws a settings action
 * button. The constructor taking six functions sets kind 0 and draws the places screen. The fields
 * first through last hold different types in each kind and are cast back in invoke, so a field
 * must never be read with the other kind's type.
 */
package app.work.ui;

import app.holder.TextAttributes;
import app.theme.SettingsButtonKt;
import functions.Action;
import functions.ComposeLambda;
import functions.Function1;
import functions.ThreeArgFunction;
import lang.Unit;
import runtime.Composer;
import runtime.Updater;
import ui.Modifier;

public final class ScreenAction implements ComposeLambda {
    /**
     * 0 selects the places screen and any other value selects the action button. Only the two
     * constructors set it.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Action action;
    public final Object last;

    /**
     * The changed argument is not stored, because invoke passes its own fixed flags instead.
     */
    public ScreenAction(TextAttributes style, String title, String subtitle, String label, Action action, Modifier modifier, int changed) {
        this.kind = 1;
        this.first = style;
        this.second = title;
        this.third = subtitle;
        this.fourth = label;
        this.action = action;
        this.last = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Action secondAction = (Action) this.first;
                Action thirdAction = (Action) this.second;
                Function1 function1 = (Function1) this.fourth;
                ThreeArgFunction threeArgFunction = (ThreeArgFunction) this.last;
                // In kind 0 the slots are out of order: third holds the last action and fourth
                // holds the Function1, matching the assignments in the second constructor.
                Action lastAction = (Action) this.third;
                Composer composer = (Composer) composerArg;
                // Passes a fixed value through Updater.updateChangedFlags, so the changedArg
                // supplied at invoke time is ignored.
                int flags = Updater.updateChangedFlags(1);
                MasterScreensKt.PlacesScreen(this.action, secondAction, thirdAction, function1, threeArgFunction, lastAction, composer, flags);
                break;
            }
            default: {
                TextAttributes style = (TextAttributes) this.first;
                String title = (String) this.second;
                String subtitle = (String) this.third;
                String label = (String) this.fourth;
                Modifier modifier = (Modifier) this.last;
                Composer composer = (Composer) composerArg;
                // The button path uses its own fixed value, 3505, in place of the 1 used for the
                // places screen.
                int flags = Updater.updateChangedFlags(3505);
                SettingsButtonKt.ActionButton(style, title, subtitle, label, this.action, modifier, composer, flags);
                break;
            }
        }
        // Returns Unit on both paths, as the lambda's signature requires.
        return Unit.INSTANCE;
    }

    /**
     * Sets kind 0. It stores lastAction in third and function1 in fourth, the slots the kind 0
     * branch reads them from.
     */
    public ScreenAction(Action action, Action secondAction, Action thirdAction, Function1 function1, ThreeArgFunction threeArgFunction, Action lastAction, int changed) {
        this.kind = 0;
        this.action = action;
        this.first = secondAction;
        this.second = thirdAction;
        this.fourth = function1;
        this.last = threeArgFunction;
        this.third = lastAction;
    }
}

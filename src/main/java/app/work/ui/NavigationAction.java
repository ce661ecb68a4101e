/*
 * Composable lambda that renders one section of the place editor. All four sections take the same
 * editor and actions holder. Kind 0 is the city list, 1 the section column, 2 the city block, and
 * anything else the exit points section.
 */
package app.work.ui;

import functions.ComposeLambda;
import lang.Unit;
import runtime.Composer;
import runtime.Updater;

public final class NavigationAction implements ComposeLambda {
    public final int kind;
    public final MasterPlaceEditor editor;
    public final MasterServicesActions actions;

    /**
     * The changed argument is discarded, because every branch passes a fixed 1 through
     * updateChangedFlags.
     */
    public NavigationAction(MasterPlaceEditor editor, MasterServicesActions actions, int changed, int kind) {
        this.kind = kind;
        this.editor = editor;
        this.actions = actions;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Reads kind and casts the composer once up front, since every branch needs both.
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        switch (kind) {
            case 0: {
                int flags = Updater.updateChangedFlags(1);
                ScheduleScreens.CityList(this.editor, this.actions, composer, flags);
                break;
            }
            case 1: {
                int flags = Updater.updateChangedFlags(1);
                ScheduleScreens.SectionColumn(this.editor, this.actions, composer, flags);
                break;
            }
            case 2: {
                int flags = Updater.updateChangedFlags(1);
                ScheduleScreens.CityBlock(this.editor, this.actions, composer, flags);
                break;
            }
            default: {
                int flags = Updater.updateChangedFlags(1);
                ScheduleScreens.ExitPointsSection(this.editor, this.actions, composer, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}

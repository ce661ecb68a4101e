/*
 * Click handler bound to one place city. Kind 0 sends the city to onPlaceCityPick, and any other
 * kind sends it to onPlaceTravelToggle.
 */
package app.work.ui;

import com.fenveza.core.model.MasterPlaceCity;
import functions.Action;
import lang.Unit;

public final class CityAction implements Action {
    public final int kind;
    public final MasterServicesActions actions;
    public final MasterPlaceCity city;

    public CityAction(MasterServicesActions actions, MasterPlaceCity city, int kind) {
        this.kind = kind;
        this.actions = actions;
        this.city = city;
    }

    @Override
    public final Object invoke() {
        // Every non-zero kind takes the travel toggle branch.
        switch (this.kind) {
            case 0:
                this.actions.onPlaceCityPick.invoke(this.city);
                break;
            default:
                this.actions.onPlaceTravelToggle.invoke(this.city);
                break;
        }
        return Unit.INSTANCE;
    }
}

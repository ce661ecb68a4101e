/*
 * Single-argument callback whose variant decides what it does. Variant 0 removes a
 * OneShotLocationListener from a LocationManager. Every other variant reads a list element at the
 * index it is given and returns the result of a ListKeyMapper applied to that element.
 */
package app.catalog;

import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public final class LocationCleanupCallback implements lf.l_2 {
    public final int variant;
    public final Object items;
    public final Object target;

    /**
     * The second constructor argument becomes target and the third becomes items, which is the
     * reverse of the field order.
     */
    public LocationCleanupCallback(int i, Object obj, Object obj2) {
        this.variant = i;
        this.target = obj;
        this.items = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        Object obj2 = this.items;
        Object obj3 = this.target;
        switch (i) {
            case 0:
                // Stops listening for location updates.
                Throwable th = (Throwable) obj;
                ((LocationManager) obj3).removeUpdates((OneShotLocationListener) obj2);
                return qe.z0.a;
            case 1:
                // Applies the mapper to the item at the given index.
                return ((ListKeyMapper) obj3).invoke(((ArrayList) obj2).get(((Number) obj).intValue()));
            case 2:
                return ((ListKeyMapper) obj3).invoke(((List) obj2).get(((Number) obj).intValue()));
            case 3:
                return ((ListKeyMapper) obj3).invoke(((List) obj2).get(((Number) obj).intValue()));
            default:
                return ((ListKeyMapper) obj3).invoke(((List) obj2).get(((Number) obj).intValue()));
        }
    }
}

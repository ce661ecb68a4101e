/*
 * Parcelable snapshot of five BottomSheetBehavior values (L, e, b, I, J), stored as state,
 * peekHeight, fitToContents, hideable and skipCollapsed. One constructor copies them from a live
 * behavior with an empty super state. The other restores them from a Parcel after the superclass
 * has read its part, and writeToParcel writes them in the same order.
 */
package app.bottomsheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import parcel.SavedStateCreator;

import v4.SavedStateBase;

public final class BottomSheetSavedState extends SavedStateBase {
    /**
     * The platform looks up this creator by the CREATOR name when it unparcels an instance.
     */
    public static final Parcelable.Creator<BottomSheetSavedState> CREATOR = new SavedStateCreator(7);
    public final int peekHeight;
    public final boolean fitToContents;
    public final boolean hideable;
    public final boolean skipCollapsed;
    public final int state;

    /**
     * Reads must follow writeToParcel's order (state, peekHeight, then the three flags), or the
     * values land in the wrong fields.
     */
    public BottomSheetSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.state = parcel.readInt();
        this.peekHeight = parcel.readInt();
        boolean defaultHideable = false;
        // Each flag reads as true only for a stored 1; 0 or any other int gives false.
        this.fitToContents = parcel.readInt() == 1;
        this.hideable = parcel.readInt() == 1 ? true : defaultHideable;
        this.skipCollapsed = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.state);
        dest.writeInt(this.peekHeight);
        int hideableFlag = 0;
        int fitFlag = 1;
        if (this.fitToContents) {
            fitFlag = 1;
        } else {
            fitFlag = 0;
        }
        dest.writeInt(fitFlag);
        if (this.hideable) {
            hideableFlag = 1;
        }
        dest.writeInt(hideableFlag);
        dest.writeInt(this.skipCollapsed ? 1 : 0);
    }

    public BottomSheetSavedState(BottomSheetBehavior bottomSheetBehavior) {
        super(AbsSavedState.EMPTY_STATE);
        this.state = bottomSheetBehavior.L;
        this.peekHeight = bottomSheetBehavior.e;
        this.fitToContents = bottomSheetBehavior.b;
        this.hideable = bottomSheetBehavior.I;
        this.skipCollapsed = bottomSheetBehavior.J;
    }
}

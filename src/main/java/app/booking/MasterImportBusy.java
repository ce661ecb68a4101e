/*
 * Holds three lists from a master import, namely bookings, breaks and drafts, as a value type
 * whose equality, hash and text form follow those of the lists.
 */
package app.booking;

import java.util.ArrayList;

public final class MasterImportBusy {
    public final ArrayList bookings;
    public final ArrayList breaks;
    public final ArrayList drafts;

    public MasterImportBusy(ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3) {
        this.bookings = arrayList;
        this.breaks = arrayList2;
        this.drafts = arrayList3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MasterImportBusy)) {
            return false;
        }
        MasterImportBusy masterImportBusy = (MasterImportBusy) obj;
        // All three lists must be non-null; ArrayList.equals compares them element by element, so
        // both order and element equality matter.
        return this.bookings.equals(masterImportBusy.bookings) && this.breaks.equals(masterImportBusy.breaks) && this.drafts.equals(masterImportBusy.drafts);
    }

    @Override
    public final int hashCode() {
        // Folds bookings, breaks and drafts in that order with multiplier 31; reordering the terms
        // changes hash values but not equality.
        return this.drafts.hashCode() + ((this.breaks.hashCode() + (this.bookings.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("MasterImportBusy(bookings=");
        sb2.append(this.bookings);
        sb2.append(", breaks=");
        sb2.append(this.breaks);
        sb2.append(", drafts=");
        sb2.append(this.drafts);
        sb2.append(")");
        return sb2.toString();
    }
}

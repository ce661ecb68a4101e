/*
 * Pairs a minute with a CityPickerState status as a value object.
 */
package app.booking;

public final class MasterImportSlot {
    public final int minute;
    public final CityPickerState status;

    public MasterImportSlot(int minute2, CityPickerState status2) {
        this.minute = minute2;
        this.status = status2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MasterImportSlot)) {
            return false;
        }
        MasterImportSlot masterImportSlot = (MasterImportSlot) obj;
        // status is compared by reference with ==, not equals; two null statuses match here, but
        // hashCode throws NullPointerException on a null status.
        return this.minute == masterImportSlot.minute && this.status == masterImportSlot.status;
    }

    @Override
    public final int hashCode() {
        return (Integer.hashCode(this.minute) * 31) + this.status.hashCode();
    }

    @Override
    public final String toString() {
        return "MasterImportSlot(minute=" + this.minute + ", status=" + this.status + ")";
    }
}

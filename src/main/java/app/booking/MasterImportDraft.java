/*
 * Value type for one draft booking from a master import: client id, start minute, service id, the
 * service cards, duration and price. Besides structural equals, hashCode and toString, it builds a
 * display label by joining the trimmed, non-blank card names.
 */
package app.booking;

import com.fenveza.core.model.MasterServiceCard;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class MasterImportDraft {
    public final String clientUuid;
    public final int durationMinutes;
    public final int price;
    public final int serviceId;
    public final int startMinute;
    public final ArrayList works;

    /**
     * Arguments arrive in the order client id, start minute, service id, works, duration and
     * price.
     */
    public MasterImportDraft(String str, int i, int i2, ArrayList arrayList, int i3, int i4) {
        this.clientUuid = str;
        this.startMinute = i;
        this.serviceId = i2;
        this.works = arrayList;
        this.durationMinutes = i3;
        this.price = i4;
    }

    // trimmed, non-blank service names joined with " + "
    public final String joinedServiceNames() {
        ArrayList arrayList = this.works;
        // The first pass collects one trimmed name per card, so the list has the same size as
        // works.
        ArrayList arrayList2 = new ArrayList(arrayList.size());
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String name = ((MasterServiceCard) it.next()).getName();
            // Trimming comes first, so a name made only of spaces becomes empty and is removed by
            // the next pass.
            arrayList2.add(StringsKt.trim((CharSequence) name).toString());
        }
        ArrayList arrayList3 = new ArrayList();
        for (Object obj : arrayList2) {
            // For example, names " Cut ", "  " and "Color" become "Cut", "" and "Color", and only
            // "Cut" and "Color" survive.
            if (!StringsKt.isBlank((String) obj)) {
                arrayList3.add(obj);
            }
        }
        // A limit of -1 joins every name without truncation and adds no prefix or suffix; if no
        // names remain, the result is an empty string.
        return CollectionsKt.joinToString(arrayList3, " + ", "", "", -1, "...", null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MasterImportDraft)) {
            return false;
        }
        MasterImportDraft masterImportDraft = (MasterImportDraft) obj;
        // clientUuid and works must be non-null, because equals is called on them directly.
        return this.clientUuid.equals(masterImportDraft.clientUuid) && this.startMinute == masterImportDraft.startMinute && this.serviceId == masterImportDraft.serviceId && this.works.equals(masterImportDraft.works) && this.durationMinutes == masterImportDraft.durationMinutes && this.price == masterImportDraft.price;
    }

    @Override
    public final int hashCode() {
        // Folds clientUuid, startMinute, serviceId, works, durationMinutes and price in field
        // order with multiplier 31, covering every field compared in equals.
        return Integer.hashCode(this.price) + (((this.works.hashCode() + ((((this.clientUuid.hashCode() * 31) + this.startMinute) * 31) + this.serviceId) * 31) * 31) + this.durationMinutes) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sbBuildFivePartsMixed = new StringBuilder("MasterImportDraft(clientUuid=").append(this.clientUuid).append(", startMinute=").append(this.startMinute).append(", serviceId=");
        sbBuildFivePartsMixed.append(this.serviceId);
        sbBuildFivePartsMixed.append(", works=");
        sbBuildFivePartsMixed.append(this.works);
        sbBuildFivePartsMixed.append(", durationMinutes=");
        sbBuildFivePartsMixed.append(this.durationMinutes);
        sbBuildFivePartsMixed.append(", price=");
        sbBuildFivePartsMixed.append(this.price);
        sbBuildFivePartsMixed.append(")");
        return sbBuildFivePartsMixed.toString();
    }
}

/*
 * A one-argument function that takes a Number, turns it into an int index, reads that position
 * from the held list and returns null. All twenty-three branches, cases 0 to 21 and default, run
 * the same two steps, so kind changes nothing observable. The call's only effect is that bad input
 * fails: a non-Number throws ClassCastException, null throws NullPointerException, and an index
 * outside 0 to size - 1 throws IndexOutOfBoundsException from List.get.
 */
package app.ui.content;

import java.util.List;

public final class ListItemGetter implements kotlin.jvm.functions.Function1 {
    /**
     * Picks a switch branch; every value, including 22 and above or negatives reaching default,
     * behaves the same.
     */
    public final int kind;
    /**
     * Read by index on every call and never modified here; the list is used exactly as passed in.
     */
    public final List items;

    /**
     * The list comes first and the kind second, the reverse of the field order.
     */
    public ListItemGetter(List list, int i) {
        this.kind = i;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // intValue truncates rather than rejects, so a Long 5L gives index 5 and a Double
                // 2.9 gives index 2.
                int intValue = ((Number) obj).intValue();
                // The element is discarded; on an empty list even get(0) throws, since no index is
                // valid.
                this.items.get(intValue);
                // The return is null whatever the element holds, so only a thrown exception tells
                // the caller the index was bad.
                return null;
            case 1:
                int intValue2 = ((Number) obj).intValue();
                this.items.get(intValue2);
                return null;
            case 2:
                int intValue3 = ((Number) obj).intValue();
                this.items.get(intValue3);
                return null;
            case 3:
                int intValue4 = ((Number) obj).intValue();
                this.items.get(intValue4);
                return null;
            case 4:
                int intValue5 = ((Number) obj).intValue();
                this.items.get(intValue5);
                return null;
            case 5:
                int intValue6 = ((Number) obj).intValue();
                this.items.get(intValue6);
                return null;
            case 6:
                int intValue7 = ((Number) obj).intValue();
                this.items.get(intValue7);
                return null;
            case 7:
                int intValue8 = ((Number) obj).intValue();
                this.items.get(intValue8);
                return null;
            case 8:
                int intValue9 = ((Number) obj).intValue();
                this.items.get(intValue9);
                return null;
            case 9:
                int intValue10 = ((Number) obj).intValue();
                this.items.get(intValue10);
                return null;
            case 10:
                int intValue11 = ((Number) obj).intValue();
                this.items.get(intValue11);
                return null;
            case 11:
                int intValue12 = ((Number) obj).intValue();
                this.items.get(intValue12);
                return null;
            case 12:
                int intValue13 = ((Number) obj).intValue();
                this.items.get(intValue13);
                return null;
            case 13:
                int intValue14 = ((Number) obj).intValue();
                this.items.get(intValue14);
                return null;
            case 14:
                int intValue15 = ((Number) obj).intValue();
                this.items.get(intValue15);
                return null;
            case 15:
                int intValue16 = ((Number) obj).intValue();
                this.items.get(intValue16);
                return null;
            case 16:
                int intValue17 = ((Number) obj).intValue();
                this.items.get(intValue17);
                return null;
            case 17:
                int intValue18 = ((Number) obj).intValue();
                this.items.get(intValue18);
                return null;
            case 18:
                int intValue19 = ((Number) obj).intValue();
                this.items.get(intValue19);
                return null;
            case 19:
                int intValue20 = ((Number) obj).intValue();
                this.items.get(intValue20);
                return null;
            case 20:
                int intValue21 = ((Number) obj).intValue();
                this.items.get(intValue21);
                return null;
            case 21:
                int intValue22 = ((Number) obj).intValue();
                this.items.get(intValue22);
                return null;
            // Reached by kind 22 and by any other value outside 0 to 21.
            default:
                int intValue23 = ((Number) obj).intValue();
                this.items.get(intValue23);
                return null;
        }
    }
}

/*
 * Builds, once at class load, an int table sized to SlotType's constant count, with entry 0 set to
 * 1 and other entries left at 0.
 */
package app.schedule;

public abstract class SlotTypeMap {
    // Maps SlotType constants to switch case numbers.
    public static final int[] $SwitchMap$app$schedule$SlotType;

    static {
        int[] mapping = new int[SlotType.values().length];
        // If SlotType.SLOT is missing at run time, the NoSuchFieldError is swallowed and the table
        // is still published.
        try {
            SlotType slot = SlotType.SLOT;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$schedule$SlotType = mapping;
    }
}

/*
 * Holds two flags that may not both be true; the constructor rejects that pair, and NONE is a
 * shared instance with both false.
 */
package app.config;

public class ExclusiveFlags {
    public static final ExclusiveFlags NONE = new ExclusiveFlags(-1, false, false);

    static {
        // Instances created and discarded; only their constructor runs.
        new ExclusiveFlags(-1, true, false);
        new ExclusiveFlags(76, false, true);
        new ExclusiveFlags(64, false, true);
    }

    public ExclusiveFlags(int limit, boolean allowNull, boolean allowEmpty) {
        this.allowNull = allowNull;
        this.allowEmpty = allowEmpty;
        // Only the pair true, true throws; for example (-1, true, false) and (76, false, true)
        // both pass, and the fields are already set before the check.
        if (!allowNull || !allowEmpty) {
        } else {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    public final boolean allowNull;
    public final boolean allowEmpty;
}

/*
 * Builds an int table once, sized to RevokeType.values(), and sets indexes 0 and 1 to 1 and 2. A
 * NoSuchFieldError is swallowed, so a missing constant leaves its entry at 0.
 */
package app.profile;

// Switch map over RevokeType ordinals.
public abstract class RevokeTypeSwitchMap {
    public static final int[] $SwitchMap$app$profile$RevokeType;

    static {
        int[] switchMap = new int[RevokeType.values().length];
        try {
            RevokeType type = RevokeType.REVOKE_DEVICE;
            switchMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            RevokeType type = RevokeType.REVOKE_DEVICE;
            switchMap[1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        $SwitchMap$app$profile$RevokeType = switchMap;
    }
}

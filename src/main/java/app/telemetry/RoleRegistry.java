/*
 * Singleton instance plus a fixed set of three role names: client, master and admin.
 */
package app.telemetry;

import java.util.Set;

import kotlin.collections.ArraysKt;

public final class RoleRegistry {
    public static final RoleRegistry instance = new RoleRegistry();
    public static final Set roles = ArraysKt.toSet(new String[]{"client", "master", "admin"});
}

/*
 * Mutable holder of three independent boolean flags, each false initially.
 */
package app.serial;

public final class FlagSet {
    public boolean pending;
    public boolean active;
    public boolean enabled;
}

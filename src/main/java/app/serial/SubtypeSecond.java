/*
 * Json subclass that passes configuration and module straight to the superclass.
 */
package app.serial;

public final class SubtypeSecond extends Json {
    public SubtypeSecond(jg.j configuration, ha.f_2 module) {
        super(configuration, module);
    }
}

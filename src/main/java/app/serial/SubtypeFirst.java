/*
 * Json subclass that only forwards configuration and module to its superclass.
 */
package app.serial;

public final class SubtypeFirst extends Json {
    public SubtypeFirst(jg.j configuration, ha.f_2 module) {
        super(configuration, module);
    }
}

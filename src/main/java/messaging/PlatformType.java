/*
 * Platform kinds, each with an int code from 0 to 3 that b() returns.
 */
package messaging;

public enum PlatformType implements qb.c_2 {

    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);

    public final int code;

    PlatformType(int code) {
        this.code = code;
    }

    @Override
    public final int b() {
        return code;
    }
}

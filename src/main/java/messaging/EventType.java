/*
 * Event kinds, each carrying a fixed int code (0 to 2) that b() returns.
 */
package messaging;

public enum EventType implements qb.c_2 {

    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    public final int code;

    EventType(int code) {
        this.code = code;
    }

    @Override
    public final int b() {
        return code;
    }
}

/*
 * Message kinds with fixed int codes from 0 to 3, exposed through b().
 */
package messaging;

public enum MessageType implements qb.c_2 {

    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);

    public final int code;

    MessageType(int code) {
        this.code = code;
    }

    @Override
    public final int b() {
        return code;
    }
}

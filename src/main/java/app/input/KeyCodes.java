/*
 * Key identifiers as longs, each the result of HttpUtils.packInt on an int code, plus NO_META as
 * the int 0. isSameKey compares two identifiers by plain equality. The static initializer calls
 * packInt and ColorUtils.validateCounts over a long run of codes in a fixed order and stores
 * selected packInt results in the public fields.
 */
package app.input;

import app.http.HttpUtils;

import app.util.hash.ColorUtils;

public abstract class KeyCodes {
    public static final int NO_META;
    /**
     * Each key field is final, so Java requires exactly one assignment to it, made in the static
     * block below.
     */
    public static final long KEY_BACK;
    public static final long KEY_NAVIGATE_PREVIOUS;
    public static final long KEY_NAVIGATE_NEXT;
    public static final long KEY_DPAD_UP;
    public static final long KEY_DPAD_DOWN;
    public static final long KEY_DPAD_LEFT;
    public static final long KEY_DPAD_RIGHT;
    public static final long KEY_DPAD_CENTER;
    public static final long KEY_TAB;
    public static final long KEY_SPACE;
    public static final long KEY_ENTER;
    public static final long KEY_ESCAPE;
    public static final long KEY_MOVE_HOME;
    public static final long KEY_MOVE_END;
    public static final long KEY_PAGE_UP;
    public static final long KEY_PAGE_DOWN;
    public static final long KEY_NUMPAD_ENTER;

    /**
     * Compares the whole long values with == and no masking, so keys match only when every bit
     * agrees; for example KEY_NUMPAD_ENTER, packed from 160, and KEY_ENTER, packed from 66, match
     * only if packInt gives both the same long.
     */
    public static final boolean isSameKey(long l, long l2) {
        return l == l2;
    }

    static {
        // Runs once when the class is first initialized; the JVM makes other threads wait until it
        // finishes, so no reader sees a key field before it is set.
        NO_META = 0;
        HttpUtils.packInt(0);
        HttpUtils.packInt(1);
        HttpUtils.packInt(2);
        HttpUtils.packInt(3);
        KEY_BACK = HttpUtils.packInt(4);
        HttpUtils.packInt(259);
        // The two navigation fields use the adjacent codes 260 and 261.
        KEY_NAVIGATE_PREVIOUS = HttpUtils.packInt(260);
        KEY_NAVIGATE_NEXT = HttpUtils.packInt(261);
        ColorUtils.validateCounts(262, 263, 280, 281, 282);
        HttpUtils.packInt(283);
        HttpUtils.packInt(5);
        HttpUtils.packInt(6);
        // The five directional and center fields take the consecutive codes 19 to 23;
        // KEY_DPAD_LEFT, for instance, is packInt(21).
        KEY_DPAD_UP = HttpUtils.packInt(19);
        KEY_DPAD_DOWN = HttpUtils.packInt(20);
        KEY_DPAD_LEFT = HttpUtils.packInt(21);
        KEY_DPAD_RIGHT = HttpUtils.packInt(22);
        KEY_DPAD_CENTER = HttpUtils.packInt(23);
        // validateCounts takes five codes per call; the groups are neither sorted nor contiguous,
        // as in 69, 17, 70, 18, 29 a few lines down.
        ColorUtils.validateCounts(268, 269, 270, 271, 24);
        ColorUtils.validateCounts(25, 26, 27, 28, 7);
        ColorUtils.validateCounts(8, 9, 10, 11, 12);
        ColorUtils.validateCounts(13, 14, 15, 16, 81);
        ColorUtils.validateCounts(69, 17, 70, 18, 29);
        ColorUtils.validateCounts(30, 31, 32, 33, 34);
        ColorUtils.validateCounts(35, 36, 37, 38, 39);
        ColorUtils.validateCounts(40, 41, 42, 43, 44);
        ColorUtils.validateCounts(45, 46, 47, 48, 49);
        ColorUtils.validateCounts(50, 51, 52, 53, 54);
        ColorUtils.validateCounts(55, 56, 57, 58, 59);
        HttpUtils.packInt(60);
        // KEY_TAB and KEY_SPACE come from 61 and 62.
        KEY_TAB = HttpUtils.packInt(61);
        KEY_SPACE = HttpUtils.packInt(62);
        HttpUtils.packInt(63);
        HttpUtils.packInt(64);
        HttpUtils.packInt(65);
        KEY_ENTER = HttpUtils.packInt(66);
        HttpUtils.packInt(67);
        HttpUtils.packInt(112);
        // KEY_ESCAPE is packInt(111), even though the call with 112 comes just before it.
        KEY_ESCAPE = HttpUtils.packInt(111);
        ColorUtils.validateCounts(113, 114, 115, 116, 117);
        HttpUtils.packInt(118);
        HttpUtils.packInt(119);
        HttpUtils.packInt(120);
        HttpUtils.packInt(121);
        // KEY_MOVE_HOME and KEY_MOVE_END use the adjacent codes 122 and 123.
        KEY_MOVE_HOME = HttpUtils.packInt(122);
        KEY_MOVE_END = HttpUtils.packInt(123);
        ColorUtils.validateCounts(124, 277, 278, 279, 68);
        ColorUtils.validateCounts(71, 72, 76, 73, 74);
        ColorUtils.validateCounts(75, 77, 78, 79, 80);
        HttpUtils.packInt(82);
        HttpUtils.packInt(83);
        HttpUtils.packInt(84);
        // KEY_PAGE_UP and KEY_PAGE_DOWN use 92 and 93.
        KEY_PAGE_UP = HttpUtils.packInt(92);
        KEY_PAGE_DOWN = HttpUtils.packInt(93);
        ColorUtils.validateCounts(94, 95, 96, 97, 98);
        ColorUtils.validateCounts(99, 100, 101, 102, 103);
        ColorUtils.validateCounts(104, 105, 106, 107, 108);
        ColorUtils.validateCounts(109, 110, 188, 189, 190);
        ColorUtils.validateCounts(191, 192, 193, 194, 195);
        ColorUtils.validateCounts(196, 197, 198, 199, 200);
        ColorUtils.validateCounts(201, 202, 203, 125, 131);
        ColorUtils.validateCounts(132, 133, 134, 135, 136);
        ColorUtils.validateCounts(137, 138, 139, 140, 141);
        ColorUtils.validateCounts(142, 143, 144, 145, 146);
        ColorUtils.validateCounts(147, 148, 149, 150, 151);
        ColorUtils.validateCounts(152, 153, 154, 155, 156);
        HttpUtils.packInt(157);
        HttpUtils.packInt(158);
        HttpUtils.packInt(159);
        KEY_NUMPAD_ENTER = HttpUtils.packInt(160);
        ColorUtils.validateCounts(161, 162, 163, 126, 127);
        ColorUtils.validateCounts(85, 86, 130, 87, 88);
        ColorUtils.validateCounts(89, 90, 128, 222, 129);
        ColorUtils.validateCounts(226, 272, 273, 274, 275);
        ColorUtils.validateCounts(91, 164, 165, 166, 167);
        ColorUtils.validateCounts(168, 169, 170, 171, 172);
        ColorUtils.validateCounts(173, 174, 175, 176, 177);
        ColorUtils.validateCounts(178, 179, 180, 181, 182);
        ColorUtils.validateCounts(183, 184, 185, 186, 187);
        ColorUtils.validateCounts(204, 205, 206, 207, 208);
        ColorUtils.validateCounts(209, 210, 211, 212, 213);
        ColorUtils.validateCounts(214, 215, 216, 217, 218);
        ColorUtils.validateCounts(219, 220, 221, 223, 224);
        ColorUtils.validateCounts(276, 225, 229, 230, 231);
        ColorUtils.validateCounts(232, 233, 234, 235, 236);
        ColorUtils.validateCounts(237, 238, 239, 240, 241);
        ColorUtils.validateCounts(242, 243, 244, 245, 246);
        ColorUtils.validateCounts(247, 248, 249, 250, 251);
        ColorUtils.validateCounts(252, 253, 254, 255, 256);
        ColorUtils.validateCounts(257, 258, 264, 265, 266);
        ColorUtils.validateCounts(267, 284, 285, 286, 287);
        // The last call, with 288, uses the largest code in the block.
        HttpUtils.packInt(288);
    }
}

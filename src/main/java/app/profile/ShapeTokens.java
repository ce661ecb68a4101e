/*
 * Creates eight r1.d_2 values once at class load. Each wraps a DeviceActionContent or
 * ScreenContentLambda of a given kind, with a false flag and a distinct int constant, and all
 * readers share these instances.
 */
package app.profile;

// Composable lambdas shared by the account screens.
public abstract class ShapeTokens {
    public static final r1.d_2 token0;
    public static final r1.d_2 token1;
    public static final r1.d_2 token2;
    public static final r1.d_2 token3;
    public static final r1.d_2 token4;
    public static final r1.d_2 token5;
    public static final r1.d_2 token6;
    public static final r1.d_2 token7;

    static {
        // The kinds used here are DeviceActionContent 24 to 28 and ScreenContentLambda 13 to 15.
        // None of them overlaps a kind wrapped in ColorTokens.
        DeviceActionContent content0 = new DeviceActionContent(24);
        token0 = new r1.d_2(content0, false, -1790356185);
        DeviceActionContent content1 = new DeviceActionContent(25);
        token1 = new r1.d_2(content1, false, 1194129410);
        DeviceActionContent content2 = new DeviceActionContent(26);
        token2 = new r1.d_2(content2, false, -955892400);
        DeviceActionContent content3 = new DeviceActionContent(27);
        token3 = new r1.d_2(content3, false, 1797721183);
        ScreenContentLambda content4 = new ScreenContentLambda(13);
        token4 = new r1.d_2(content4, false, -644328601);
        ScreenContentLambda content5 = new ScreenContentLambda(14);
        token5 = new r1.d_2(content5, false, 145704166);
        ScreenContentLambda content6 = new ScreenContentLambda(15);
        token6 = new r1.d_2(content6, false, -816975178);
        DeviceActionContent content7 = new DeviceActionContent(28);
        token7 = new r1.d_2(content7, false, 1808021393);
    }
}

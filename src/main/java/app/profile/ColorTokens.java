/*
 * Builds fourteen r1.d_2 values once during class initialization. Each wraps a DeviceActionContent
 * or ScreenContentLambda selected by a kind number, together with a false flag and its own int
 * constant. Because the fields are static finals, every reader of a token gets the same instance.
 */
package app.profile;

// Composable lambdas shared by the account screens.
public abstract class ColorTokens {
    /**
     * The fourteen fields are written only in the static block below. DeviceActionContent kinds 3
     * to 10 and ScreenContentLambda kinds 0 to 5 each appear exactly once.
     */
    public static final r1.d_2 token0;
    public static final r1.d_2 token1;
    public static final r1.d_2 token2;
    public static final r1.d_2 token3;
    public static final r1.d_2 token4;
    public static final r1.d_2 token5;
    public static final r1.d_2 token6;
    public static final r1.d_2 token7;
    public static final r1.d_2 token8;
    public static final r1.d_2 token9;
    public static final r1.d_2 token10;
    public static final r1.d_2 token11;
    public static final r1.d_2 token12;
    public static final r1.d_2 token13;

    static {
        // Token order does not follow kind order: token0 wraps DeviceActionContent kind 3 and
        // token1 wraps kind 9. Changing a kind number here changes what that token draws, while
        // its name stays the same.
        DeviceActionContent content0 = new DeviceActionContent(3);
        token0 = new r1.d_2(content0, false, -943344682);
        DeviceActionContent content1 = new DeviceActionContent(9);
        token1 = new r1.d_2(content1, false, -1729342572);
        ScreenContentLambda content2 = new ScreenContentLambda(3);
        token2 = new r1.d_2(content2, false, 1794106991);
        ScreenContentLambda content3 = new ScreenContentLambda(4);
        token3 = new r1.d_2(content3, false, 1401108046);
        DeviceActionContent content4 = new DeviceActionContent(10);
        token4 = new r1.d_2(content4, false, -1567058739);
        ScreenContentLambda content5 = new ScreenContentLambda(5);
        token5 = new r1.d_2(content5, false, -1910415471);
        DeviceActionContent content6 = new DeviceActionContent(4);
        token6 = new r1.d_2(content6, false, -188105852);
        ScreenContentLambda content7 = new ScreenContentLambda(0);
        token7 = new r1.d_2(content7, false, 285259807);
        ScreenContentLambda content8 = new ScreenContentLambda(1);
        token8 = new r1.d_2(content8, false, -1670887106);
        DeviceActionContent content9 = new DeviceActionContent(5);
        token9 = new r1.d_2(content9, false, -609313288);
        DeviceActionContent content10 = new DeviceActionContent(6);
        token10 = new r1.d_2(content10, false, -1806017340);
        DeviceActionContent content11 = new DeviceActionContent(7);
        token11 = new r1.d_2(content11, false, 58457480);
        ScreenContentLambda content12 = new ScreenContentLambda(2);
        token12 = new r1.d_2(content12, false, -2130000430);
        DeviceActionContent content13 = new DeviceActionContent(8);
        token13 = new r1.d_2(content13, false, -856898411);
    }
}

/*
 * Keeps nine shared d_2 instances, each built once at class load from a ButtonLabelLambda or a
 * ComposeLambdaDispatcher with its own kind number, the flag false and a fixed int.
 */
package app.theme;

import app.support.ui.ButtonLabelLambda;
import app.support.ui.ComposeLambdaDispatcher;

import r1.d_2;

public abstract class MotionSpecs {
    /**
     * ThemeSwitchLambda passes motionSpec1 for kind 0 and motionSpec4 for any other kind, so
     * swapping these fields changes what it hands to y7_2.i.
     */
    public static final d_2 motionSpec1 = new d_2(new ButtonLabelLambda(12), false, -2082277519);
    public static final d_2 motionSpec2 = new d_2(new ButtonLabelLambda(13), false, 1264637811);
    public static final d_2 motionSpec3 = new d_2(new ComposeLambdaDispatcher(15), false, 1747645432);
    public static final d_2 motionSpec4 = new d_2(new ButtonLabelLambda(14), false, -859046118);
    public static final d_2 motionSpec5 = new d_2(new ButtonLabelLambda(15), false, -2128579788);
    public static final d_2 motionSpec6 = new d_2(new ButtonLabelLambda(16), false, -1640645475);
    public static final d_2 motionSpec7 = new d_2(new ComposeLambdaDispatcher(16), false, 1659486579);
    public static final d_2 motionSpec8 = new d_2(new ComposeLambdaDispatcher(17), false, 994671020);
    public static final d_2 motionSpec9 = new d_2(new ComposeLambdaDispatcher(18), false, 1891415061);
}

/*
 * Creates five d_2 values once, at class load, each wrapping a different lambda object together
 * with false and its own int key.
 */
package app.support.ui;

import r1.d_2;

public abstract class RatingIcons {
    public static final d_2 ratingIcon1;
    public static final d_2 ratingIcon2;
    public static final d_2 ratingIcon3;
    public static final d_2 ratingIcon4;
    public static final d_2 ratingIcon5;

    static {
        // The first value wraps a ComposeLambdaDispatcher with selector 2. The other four wrap
        // ButtonLabelLambda with selectors 5 to 8, one per field in order, so the selector, not
        // the field name, decides what each one does.
        ComposeLambdaDispatcher composeLambdaDispatcher = new ComposeLambdaDispatcher(2);
        ratingIcon1 = new d_2(composeLambdaDispatcher, false, -1469323997);
        ButtonLabelLambda buttonLabelLambda = new ButtonLabelLambda(5);
        ratingIcon2 = new d_2(buttonLabelLambda, false, -601621418);
        ButtonLabelLambda buttonLabelLambda2 = new ButtonLabelLambda(6);
        ratingIcon3 = new d_2(buttonLabelLambda2, false, -810819359);
        ButtonLabelLambda buttonLabelLambda3 = new ButtonLabelLambda(7);
        ratingIcon4 = new d_2(buttonLabelLambda3, false, -1307608501);
        ButtonLabelLambda buttonLabelLambda4 = new ButtonLabelLambda(8);
        ratingIcon5 = new d_2(buttonLabelLambda4, false, 1667911634);
    }
}

/*
 * Three shared r1.d_2 values, each built once at class load from a lambda object, false and a
 * fixed int.
 */
package app.ui.content;

public abstract class StyleDefaults {
    public static final r1.d_2 eventStyle = new r1.d_2(new ActionContentLambda(12), false, -847640404);
    public static final r1.d_2 altEventStyle = new r1.d_2(new ActionContentLambda(13), false, -717398517);
    public static final r1.d_2 messageStyle = new r1.d_2(new SyncDialogItems(23), false, -932958932);
}

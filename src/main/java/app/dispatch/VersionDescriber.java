/*
 * Contract for producing a version description string from an Android Context. The type parameter
 * T does not appear in the method.
 */
package app.dispatch;

import android.content.Context;

public interface VersionDescriber<T> {
    String describe(Context context);
}

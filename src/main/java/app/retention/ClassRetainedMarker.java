/*
 * Member-less annotation recorded in class files but not kept at runtime.
 */
package app.retention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ClassRetainedMarker {
}

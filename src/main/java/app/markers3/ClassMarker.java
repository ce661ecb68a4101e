/*
 * Marker with no elements for type declarations, kept in class files but not visible to
 * reflection.
 */
package app.markers3;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.CLASS)
public @interface ClassMarker {
}

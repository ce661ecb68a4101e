/*
 * Documented marker with no elements for annotating uses of a type; retained in class files, not
 * visible at run time.
 */
package app.annotations4;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.TYPE_USE })
@Retention(RetentionPolicy.CLASS)
@Documented
public @interface TypeUseMarker {
}

/*
 * Declares a deprecated marker annotation for methods only, recorded in class files but not
 * available through runtime reflection.
 */
package app.annotations3;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface DeprecatedRetainedMethodMarker {
}

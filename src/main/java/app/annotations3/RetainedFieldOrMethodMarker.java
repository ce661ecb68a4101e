/*
 * Declares a marker annotation for fields and methods that is recorded in class files but not
 * readable through reflection at runtime.
 */
package app.annotations3;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface RetainedFieldOrMethodMarker {
}

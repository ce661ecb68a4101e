/*
 * Declares a marker annotation for types and fields that stays readable through reflection at
 * runtime, without documentation inclusion.
 */
package app.markers2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface RuntimeTypeOrFieldMarker {
}

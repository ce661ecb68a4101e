/*
 * Declares a marker annotation for types and fields that stays readable through runtime reflection
 * and is listed in generated API documentation.
 */
package app.markers2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
@Documented
public @interface DocumentedTypeOrFieldMarker {
}

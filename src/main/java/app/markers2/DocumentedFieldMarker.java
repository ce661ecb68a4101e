/*
 * Declares a field-only marker annotation that stays readable through reflection at runtime and is
 * listed in generated API documentation.
 */
package app.markers2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Documented
public @interface DocumentedFieldMarker {
}

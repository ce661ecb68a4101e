/*
 * Marker annotation with no elements, allowed on methods, constructors and types, kept in class
 * files but not readable by reflection, and listed in Javadoc.
 */
package app.annotations4;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.TYPE })
@Retention(RetentionPolicy.CLASS)
@Documented
public @interface AnyTargetDocumented {
}

/*
 * Marker with no elements for type uses, recorded in class files only and included in generated
 * Javadoc.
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
public @interface TypeUseNote {
}

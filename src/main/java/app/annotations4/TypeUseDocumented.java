/*
 * Marker allowed both on type declarations and on uses of a type, kept in class files and listed
 * in Javadoc.
 */
package app.annotations4;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.TYPE, ElementType.TYPE_USE })
@Retention(RetentionPolicy.CLASS)
@Documented
public @interface TypeUseDocumented {
}

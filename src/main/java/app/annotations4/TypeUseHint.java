/*
 * Documented marker for type uses such as field types, casts or generic arguments; kept in class
 * files only.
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
public @interface TypeUseHint {
}

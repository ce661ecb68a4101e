/*
 * Marker with no elements on methods, constructors or parameters; kept in class files, hidden from
 * reflection and Javadoc.
 */
package app.annotations4;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.PARAMETER })
@Retention(RetentionPolicy.CLASS)
public @interface ParamMarker {
}

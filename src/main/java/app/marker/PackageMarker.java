/*
 * Documented annotation for types and packages that stays in class files but is not visible to
 * runtime reflection; it carries TypeMarker and ProcessorMarker itself.
 */
package app.marker;

import oe.ProcessorMarker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ProcessorMarker
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.PACKAGE})
@TypeMarker
@Documented
public @interface PackageMarker {
}

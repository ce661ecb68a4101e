/*
 * Documented annotation for types, fields, methods and constructors; with no @Retention it gets
 * the default CLASS retention.
 */
package app.marker;

import eb.SourceRetentionMarker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@SourceRetentionMarker
@Documented
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface TypeMarker {
}

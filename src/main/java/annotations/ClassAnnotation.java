/*
 * Runtime-retained, documented marker annotation, itself marked with ClassAnnotationTarget and
 * declaring no @Target of its own.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@ClassAnnotationTarget
public @interface ClassAnnotation {
}

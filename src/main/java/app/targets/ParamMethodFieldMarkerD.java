/*
 * Annotation with no members, allowed on parameters, methods and fields, carrying pe.d_2.
 */
package app.targets;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@pe.d_2
@Target(value={ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
public @interface ParamMethodFieldMarkerD {
}

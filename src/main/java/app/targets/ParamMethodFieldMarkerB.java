/*
 * Annotation without members for parameters, methods and fields, meta-annotated with pe.d_2.
 */
package app.targets;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(value={ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
@pe.d_2
public @interface ParamMethodFieldMarkerB {
}

/*
 * Declares a field-only marker annotation that can be read through reflection at runtime and is
 * itself annotated with KeepMarker.
 */
package app.annotations3;

import keep.KeepMarker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@KeepMarker
public @interface RuntimeFieldMarker {
}

/*
 * Annotation retained only in source, so compiled classes do not carry it. It is also tagged
 * KeepRule.
 */
package app.annotations.experimental;

import lint.KeepRule;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@KeepRule
@Retention(RetentionPolicy.SOURCE)
public @interface ApiMarker {
}

/*
 * Marker annotation with no members, kept only in source and meta-annotated with KeepRule.
 */
package app.annotation;

import app.meta.KeepRule;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@KeepRule
public @interface ExperimentalApi {
}

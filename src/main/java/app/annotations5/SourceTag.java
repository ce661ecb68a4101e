/*
 * Member-less annotation kept only in source; it never reaches bytecode or reflection.
 */
package app.annotations5;

import g.KeepRule;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@KeepRule
@Retention(RetentionPolicy.SOURCE)
public @interface SourceTag {
}

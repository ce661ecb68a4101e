/*
 * Member-less annotation retained at runtime, documented, and tagged with g_2 and d_2.
 */
package app.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import me.g_2;

import oe.d_2;

@g_2
@Retention(value=RetentionPolicy.RUNTIME)
@Documented
@d_2
public @interface DocumentedRuntimeMarker {
}

/*
 * Source-retained member-less annotation that carries the e1_2 meta-annotation.
 */
package app.markers4;

import g.e1_2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value=RetentionPolicy.SOURCE)
@e1_2
public @interface SourceOnlyMarkerF {
}

package app.marker2;

import app.marker.TypeMarker;

/**
 * Empty marker interface tagged with TypeMarker; it declares no methods.
 */
@TypeMarker
public interface AnnotatedMarker {
}

/*
 * Groups a nested Marker interface that carries the TypeMarker annotation.
 */
package app.annotations2;

import app.marker.TypeMarker;

public interface Annotations {
    @TypeMarker
    public interface Marker {
    }
}

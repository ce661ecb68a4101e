/*
 * Start and stop callbacks, plus two nested interfaces annotated with TypeMarker.
 */
package app.callbacks;

import app.marker.TypeMarker;

public interface SessionCallbacks {
    void onStart();

    void onStop();

    @TypeMarker
    interface Tag {
    }

    @TypeMarker
    interface Marker {
    }
}

/*
 * Adds no members of its own; implementers only need to satisfy ItemBinder.
 */
package markers2

import app.ui.dialog.ItemBinder

interface ScopedMarker : ItemBinder {
}

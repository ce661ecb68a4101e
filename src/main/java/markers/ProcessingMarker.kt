/*
 * Empty marker interface annotated with StableContract and declaring nothing.
 */
package markers

import app.booking.ui.StableContract

@StableContract
interface ProcessingMarker

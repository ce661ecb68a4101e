/*
 * Declares an empty interface that carries MarkerAnnotation and adds no members.
 */
package codec

import serial.MarkerAnnotation

@MarkerAnnotation
public interface SerialMarker

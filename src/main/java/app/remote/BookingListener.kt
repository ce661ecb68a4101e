/*
 * Declares an interface with no members, so it only serves as a type.
 */
package app.remote

interface BookingListener

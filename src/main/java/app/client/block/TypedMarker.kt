/*
 * Declares an empty generic marker interface with no members.
 */
package app.client.block

interface TypedMarker<T>

/*
 * Declares an empty generic interface with two type parameters, T and R.
 */
package app.pool

interface Mapper<T, R> {

}

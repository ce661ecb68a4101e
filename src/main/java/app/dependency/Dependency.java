/*
 * Generic interface with no members; D is only a type parameter.
 */
package app.dependency;

public interface Dependency<D> {
}

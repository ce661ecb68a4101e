/*
 * Contract for a field exposing a nullable string value and a required flag.
 */
package app.britera.state

public interface ValidationField {

    public val value: String?

    public val isRequired: Boolean

}

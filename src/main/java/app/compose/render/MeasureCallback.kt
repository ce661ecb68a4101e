/*
 * Modifier element interface that receives onNodeChanged with a ValidationResult owner.
 */
package app.compose.render

import modifier.Modifier
import node.ValidationResult

interface MeasureCallback : Modifier.Element {

    fun onNodeChanged(owner: ValidationResult)

}

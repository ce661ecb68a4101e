/*
 * Extends Measurer with a suspending measureChild extension on BookingViewModel that takes a block
 * lambda.
 */
package app.compose.measure

import app.compose.render.BlockLambda
import node.BookingViewModel
import node.Measurer

interface SuspendingMeasurer : Measurer {
    suspend fun BookingViewModel.measureChild(block: BlockLambda): Any?
}

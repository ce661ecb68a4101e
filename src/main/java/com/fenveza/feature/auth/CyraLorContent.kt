/*
 * Renders one of three composables from an untyped stats value whose real type is chosen by id,
 * and passes scale to the icon, the rating row or the booking card. Only the secondary constructor
 * ties id to a type; with the primary one the caller must pair id with the matching type, because
 * each branch casts with as and throws ClassCastException on a mismatch.
 */
package com.fenveza.feature.auth

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import booking.BookingSummary
import booking.BookingSummaryCard
import com.fenveza.core.model.CyraLor
import stats.MasterRatingRow
import stats.MasterStatsFooter
import stats.MasterStatsHeader

// Composable content whose [stats] holds an icon (id 0), master statistics (id 1)
// or a booking summary (other ids).
class CyraLorContent(
    val stats: Any,
    val scale: Float,
    val id: Int,
) {

    /**
     * Fixes id at 1, so stats always matches the CyraLor cast below.
     */
    constructor(stats: CyraLor, scale: Float) : this(stats, scale, 1)

    @Composable
    operator fun invoke() {
        when (id) {
            // For id 0, stats must be an ImageVector, and scale goes straight to AuthIcon.
            0 -> AuthIcon(stats as ImageVector, scale)
            1 -> {
                // The cast is done once, so the header and the footer share the same CyraLor.
                val cyraLor = stats as CyraLor
                // Stats layout: header, 14 dp gap, rating row, 8 dp gap, footer.
                Column(modifier = Modifier.padding(16.dp)) {
                    MasterStatsHeader(cyraLor)
                    Spacer(Modifier.height(14.dp))
                    // The rating row gets only scale and not the CyraLor, so it draws only from
                    // the constructor's scale value.
                    MasterRatingRow(scale)
                    Spacer(Modifier.height(8.dp))
                    MasterStatsFooter(cyraLor)
                }
            }
            else -> BookingSummaryCard(stats as BookingSummary, scale)
        }
    }
}

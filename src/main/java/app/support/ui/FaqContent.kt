package app.support.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Content that shows the icon for [option], centred in a box. */
fun FaqContent(option: SupportOption): @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        // Chosen by ordinal, so reordering SupportOption changes each icon. Any ordinal above 4
        // throws.
        val icon = when (option.ordinal) {
            0 -> androidx.work.impl.y_2.V()
            1 -> androidx.work.impl.y_2.d0()
            2 -> va.w_2.r()
            3 -> w6.m0_2.n()
            4 -> n1.k_2.j()
            else -> throw NoWhenBranchMatchedException()
        }
        // Decorative, fixed at 20 dp with the primary tint.
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}

/*
 * ContentLambda is one callable with two untyped arguments whose behaviour is chosen by the kind
 * number fixed at construction. Most kinds treat the arguments as a Compose Composer and a
 * changed-flags Int and run a composable body through render. Other kinds act as a grid span
 * provider, as save functions that turn LazyGridState, DatePickerState or TimePickerState into
 * lists, or as forwarders for intrinsic measurement. Arguments of the wrong type for a kind fail
 * with ClassCastException.
 */
package app.work.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.GridView
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.unit.dp
import app.cyralor.ChartWidth
import app.cyralor.UtilizationBar

// Общий объект для нескольких лямбд, выбираемых по номеру kind
private class ContentLambda(
    private val kind: Int
) : (Any?, Any?) -> Any? {

    /**
     * Each call dispatches on kind alone. The object holds no other state, so one instance per
     * kind can be reused.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        // The icon has no content description, so accessibility services skip it.
        0 -> render(p1, p2) {
            Box(contentAlignment = Alignment.Center) {
                Icon(
                    imageVector = Icons.Outlined.GridView,
                    contentDescription = null,
                    modifier = Modifier.size(30.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }

        // These kinds take the composer and flags but run an empty body, so nothing is emitted.
        1, 2, 9 -> render(p1, p2) { }

        3 -> render(p1, p2) { WorkScreenPreview() }

        4 -> render(p1, p2) { ProposalScreensPreview() }

        5 -> render(p1, p2) { SchedulePreview() }

        6 -> render(p1, p2) { PickerPreview() }

        7 -> render(p1, p2) { OfferPreview() }

        8 -> render(p1, p2) { MasterScreensPreview() }

        10 -> render(p1, p2) {
            Text("Телефон")
        }

        11 -> render(p1, p2) {
            Text("+7 912 345-67-89")
        }

        12 -> render(p1, p2) {
            Icon(
                imageVector = w6.m0_2.t(),
                contentDescription = null
            )
        }

        13 -> render(p1, p2) {
            Text("name@example.ru")
        }

        14 -> render(p1, p2) {
            Icon(
                imageVector = w6.m0_2.s(),
                contentDescription = null
            )
        }

        15 -> render(p1, p2) {
            Icon(
                imageVector = mg.g0_2.h(),
                contentDescription = "Назад",
                tint = MaterialTheme.colorScheme.onBackground
            )
        }

        16 -> render(p1, p2) {
            Icon(
                imageVector = va.w_2.r(),
                contentDescription = null
            )
        }

        // The casts only check the argument types. The item index is ignored and every item spans
        // one column.
        17 -> {
            p1 as LazyGridItemSpanScope
            p2 as Int
            GridItemSpan(1)
        }

        18 -> {
            p1 as SaverScope
            val state = p2 as LazyGridState
            // Saves the scroll position as [index, offset]. For example, item 12 scrolled by 40 px
            // gives [12, 40].
            listOf(state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset)
        }

        19 -> {
            p1 as SaverScope
            val state = p2 as DatePickerState
            // The five values are saved in a fixed order, so restoring must read them in the same
            // order. selectedDateMillis is null when no date is picked.
            listOf(
                state.selectedDateMillis,
                state.displayedMonthMillis,
                state.yearRange.first,
                state.yearRange.last,
                state.displayMode.value
            )
        }

        // Kinds 20 to 23 pass p2 as the size argument to a method of the measurable and return its
        // result unchanged.
        20 -> (p1 as IntrinsicMeasurable).h0(p2 as Int)

        21 -> (p1 as IntrinsicMeasurable).K(p2 as Int)

        22 -> (p1 as IntrinsicMeasurable).q(p2 as Int)

        23 -> (p1 as IntrinsicMeasurable).J(p2 as Int)

        24 -> {
            // The cast only checks the scope. The saved value is the current value of the State
            // read from p2.
            p1 as SaverScope
            ((p2 as d1.x8_2).d.g as State<*>).value as d1.y8_2
        }

        25 -> {
            p1 as SaverScope
            val state = p2 as TimePickerState
            // For example, 14:05 in 24-hour mode is saved as [14, 5, true].
            listOf(state.hour, state.minute, state.is24hour)
        }

        // This is the same back icon as kind 15, but tinted onSurface instead of onBackground.
        26 -> render(p1, p2) {
            Icon(
                imageVector = mg.g0_2.h(),
                contentDescription = "Назад",
                tint = MaterialTheme.colorScheme.onSurface
            )
        }

        27 -> render(p1, p2) {
            Text(
                text = "по завершённым",
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                fontWeight = j3.o_2.k,
                style = MaterialTheme.typography.labelSmall
            )
        }

        // Any kind not listed above falls through to the else branch and renders ChartWidth,
        // including negative numbers and numbers above 28.
        28 -> render(p1, p2) { UtilizationBar() }

        else -> render(p1, p2) { ChartWidth() }
    }

    // Вызывает composable-содержимое с полученными composer и флагами изменений
    @Suppress("UNCHECKED_CAST")
    private fun render(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(composer as Composer, changed as Int)
    }
}

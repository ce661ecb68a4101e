/*
 * Packs many small callbacks into one function type: each instance stores a case number and two
 * captured values, and invoke casts those captures and its argument to the types that case
 * expects, then runs that body. Cases cover drawing a path over content, emitting an interaction,
 * inserting text into an editable node, toggling selected offers, removing a posted callback or a
 * pending request, forwarding drag deltas to scroll handling, and filling lazy lists for catalog,
 * feed and history screens. Every case returns Unit except case 3, which returns whether the text
 * was handled.
 */
package app.ui.layout

import app.ui.content.ContentSlotLambda
import app.ui.content.ItemContentTypeLambda
import app.ui.content.ItemKeyLambda
import app.ui.content.ItemRowContent
import app.ui.content.ListItemContent
import app.catalog.CatalogActions
import catalog.CatalogComposables
import catalog.CatalogListActions
import catalog.CatalogListUiState
import catalog.CatalogRowContent
import app.catalog.CatalogUiState
import catalog.ItemKeys
import catalog.KeyAtIndex
import composable.ComposableContent
import dispatch.HandlerDispatcher
import drawing.ContentCanvas
import editing.CommitEditCommand
import editing.DeleteAllEditCommand
import editing.EditorValue
import feed.FeedActions
import feed.FeedUiState
import geometry.OffsetMath
import gestures.AxisScrollLogic
import gestures.DeltaAccumulator
import gestures.DragDelta
import gestures.DragHandlerNode
import gestures.ScrollAxis
import gestures.ScrollConsumer
import gestures.ScrollDispatcher
import gestures.ScrollRequest
import graphics.PaintBrush
import graphics.PathOutline
import graphics.ShapePath
import history.HistoryActions
import history.HistoryComposables
import history.HistoryFooterContent
import history.HistorySectionContent
import history.HistoryUiState
import interaction.InteractionEvent
import interaction.StateCollector
import kotlinx.coroutines.flow.update
import lazylist.ListScope
import masterprofile.MasterProfileUiState
import masterprofile.MasterProfileViewModel
import relocation.PendingRequests
import state.Future
import text.SelectionRanges
import text.StyledText
import textinput.EditableTextNode

/**
 * Function object that runs one of several bodies, chosen by [caseIndex].
 */
class LambdaDispatch(
    val caseIndex: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {
    /**
     * Casts happen inside each branch, so a wrong capture or argument type fails with
     * ClassCastException only when that branch runs; any caseIndex outside 0 to 14 falls to the
     * else branch.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val path = first as ShapePath
                val brush = second as PaintBrush
                val canvas = p1 as ContentCanvas
                // Content is drawn first so the path is painted on top of it.
                canvas.drawContent()
                canvas.drawPath(path, brush)
                Unit
            }

            1 -> {
                val outline = first as PathOutline
                val brush = second as PaintBrush
                val canvas = p1 as ContentCanvas
                // Same drawing order as case 0, but the path comes from the captured outline.
                canvas.drawContent()
                canvas.drawPath(outline.path, brush)
                Unit
            }

            2 -> {
                val interactions = first as StateCollector
                val interaction = second as InteractionEvent
                // Forwards the captured interaction to the collector; p1 is not used in this case.
                interactions.tryEmit(interaction)
                Unit
            }

            3 -> {
                val node = first as EditableTextNode
                val text = p1 as StyledText
                // Stays false when the node is not editable, so the caller learns the text was not
                // consumed.
                var handled = false
                if (node.editable) {
                    val session = node.fieldState.inputSession
                    if (session != null) {
                        // With an active session the whole text is replaced.
                        val commands = listOf(DeleteAllEditCommand(), CommitEditCommand(text, 1))
                        val fieldState = node.fieldState
                        val processor = fieldState.processor
                        val onValueChange = fieldState.onValueChange
                        // The processor applies both commands in order, and its single result is
                        // what the session and onValueChange both receive.
                        val newValue = processor.apply(commands)
                        session.updateState(null, newValue)
                        onValueChange.invoke(newValue)
                    } else {
                        // Otherwise the selection is replaced and the cursor placed after the inserted text.
                        val value = node.value
                        val current: CharSequence = value.styledText.text
                        val selection = value.selection
                        // The selection packs start in the high 32 bits and end in the low 32
                        // bits; for example 0x0000000300000007 gives start 3 and end 7.
                        val start = (selection shr 32).toInt()
                        val end = (selection and 0xffffffffL).toInt()
                        // replaceRange needs 0 <= start <= end <= current.length, otherwise it
                        // throws IndexOutOfBoundsException.
                        val replaced = current.replaceRange(start, end, text).toString()
                        val selectionStart = (node.value.selection shr 32).toInt()
                        // Example: selection 3..7 and inserted text of length 2 give cursor 2 + 3
                        // = 5, stored as the collapsed selection 5..5.
                        val cursor = text.text.length + selectionStart
                        val newSelection = SelectionRanges.range(cursor, cursor)
                        node.fieldState.onValueChange.invoke(EditorValue(replaced, newSelection))
                    }
                    handled = true
                }
                handled
            }

            4 -> {
                val viewModel = first as MasterProfileViewModel
                val profileState = second as Future
                val offerId = p1 as String
                // The offer is looked up in the captured state, while the update below reads the
                // view model's own flow; if no offer has this id, nothing changes.
                val offer = (profileState.value as MasterProfileUiState).profile?.offers
                    ?.firstOrNull { it.id == offerId }
                if (offer != null) {
                    val stateFlow = viewModel.mutableState
                    val current = stateFlow.value
                    val selected = current.selectedOfferIds
                    // Ids of every offer sharing the tapped offer's service, taken from the flow's
                    // current profile.
                    val sameServiceIds = (current.profile?.offers ?: emptyList())
                        .filter { it.serviceId == offer.serviceId }
                        .map { it.id }
                        .toSet()
                    // Toggles the offer; an offer of another service replaces the selection.
                    val updated = if (selected.contains(offer.id)) {
                        selected - offer.id
                    } else if (selected.any { sameServiceIds.contains(it) }) {
                        selected + offer.id
                    } else {
                        setOf(offer.id)
                    }
                    // Any change of selection clears the chosen date, slot, loaded slots and both
                    // errors, so nothing picked for the previous selection remains.
                    stateFlow.update {
                        it.copy(
                            selectedOfferIds = updated,
                            selectedDate = null,
                            selectedSlot = null,
                            availableSlots = emptyList(),
                            slotsError = null,
                            bookingError = null
                        )
                    }
                }
                Unit
            }

            5 -> {
                val dispatcher = first as HandlerDispatcher
                val block = second as Runnable
                // Cancels the captured runnable on the dispatcher's handler; p1 is ignored.
                dispatcher.handler.removeCallbacks(block)
                Unit
            }

            6 -> {
                val state = first as CatalogUiState
                val onClick = second as Function1<*, *>
                val scope = p1 as ListScope
                val rows = state.items
                val keys = ItemKeys(8)
                val size = rows.size
                val key = ItemKeyLambda(22, keys, rows)
                val contentType = ItemContentTypeLambda(rows, 12)
                val content = ItemRowContent(rows, onClick, 1)
                // Adds one item per row; the key, content type and row content objects each
                // capture the same rows list.
                scope.items(size, key, contentType, ComposableContent(content, true, 802480018))
                Unit
            }

            7 -> {
                val rows = first as List<*>
                val actions = second as CatalogActions
                val scope = p1 as ListScope
                // An empty list gets the placeholder item, and the items call that follows has
                // size 0 and adds nothing.
                if (rows.isEmpty()) {
                    scope.item(content = CatalogComposables.emptyContent)
                }
                val keys = ItemKeys(10)
                val size = rows.size
                val key = ItemKeyLambda(26, keys, rows)
                val contentType = ItemContentTypeLambda(rows, 16)
                val content = CatalogRowContent(rows, actions, 3)
                scope.items(size, key, contentType, ComposableContent(content, true, 802480018))
                Unit
            }

            8 -> {
                val state = first as CatalogListUiState
                val actions = second as CatalogListActions
                val scope = p1 as ListScope
                val rows = state.items
                val keys = ItemKeys(15)
                val size = rows.size
                val key = ItemKeyLambda(29, keys, rows)
                val contentType = ItemContentTypeLambda(rows, 19)
                val content = ItemRowContent(rows, actions, 2)
                scope.items(size, key, contentType, ComposableContent(content, true, 802480018))
                // The footer under the fixed key load-more is added only while a next cursor
                // exists.
                if (state.nextCursor != null) {
                    val footer = ContentSlotLambda(16, state, actions)
                    scope.item(key = "load-more", content = ComposableContent(footer, true, -1452074747))
                }
                Unit
            }

            9 -> {
                val queue = first as PendingRequests
                val request = second as ScrollRequest
                // Drops the captured request from the pending queue; p1 is ignored.
                queue.requests.remove(request)
                Unit
            }

            10 -> {
                val dispatcher = first as ScrollDispatcher
                val dragNode = second as DragHandlerNode
                val delta = (p1 as DragDelta).packedValue
                // A reversed drag node negates the whole delta before the axis component is
                // picked.
                val scaled = OffsetMath.times(if (dragNode.reverseDirection) -1.0f else 1.0f, delta)
                val orientation = dragNode.orientation
                // The packed offset holds x in the high and y in the low 32 bits.
                dispatcher.dispatch(
                    Float.fromBits((if (orientation == ScrollAxis.Vertical) scaled and 0xffffffffL else scaled shr 32).toInt())
                )
                Unit
            }

            11 -> {
                val consumer = first as ScrollConsumer
                val logic = second as AxisScrollLogic
                val delta = (p1 as DragDelta).packedValue
                consumer.consume(
                    1,
                    if (logic.orientation == ScrollAxis.Horizontal) OffsetMath.copy(delta, 0.0f, 1) else OffsetMath.copy(delta, 0.0f, 2)
                )
                Unit
            }

            12 -> {
                val accumulator = first as DeltaAccumulator
                @Suppress("UNCHECKED_CAST")
                val onDelta = second as (Float) -> Any?
                val pending = accumulator.pendingDelta
                // Resetting before onDelta runs means a delta added during the callback is kept
                // for the next run instead of being wiped.
                accumulator.pendingDelta = 0.0f
                onDelta(pending)
                Unit
            }

            13 -> {
                val state = first as FeedUiState
                val actions = second as FeedActions
                val scope = p1 as ListScope
                val rows = state.items
                val keys = ItemKeys(22)
                val size = rows.size
                val key = KeyAtIndex(2, keys, rows)
                val contentType = ItemContentTypeLambda(rows, 20)
                val content = ListItemContent(rows, state, actions, 11)
                scope.items(size, key, contentType, ComposableContent(content, true, 802480018))
                // Same footer rule as case 8, with its own footer content.
                if (state.nextCursor != null) {
                    val footer = ContentSlotLambda(19, state, actions)
                    scope.item(key = "load-more", content = ComposableContent(footer, true, 179377752))
                }
                Unit
            }

            14 -> {
                val state = first as HistoryUiState
                val actions = second as HistoryActions
                val scope = p1 as ListScope
                // The header is always added first, before any loading, error, empty or row
                // content.
                val header = HistorySectionContent(1, actions, state)
                scope.item(content = ComposableContent(header, true, 75045866))
                val loading = state.isLoading
                val rows = state.items
                // Exactly one body is chosen: loading wins over error, error over empty, and rows
                // appear only when none of these hold.
                if (loading) {
                    scope.item(content = HistoryComposables.loading)
                } else if (state.error != null) {
                    val errorContent = HistorySectionContent(2, actions, state)
                    scope.item(content = ComposableContent(errorContent, true, 371428747))
                } else if (rows.isEmpty()) {
                    scope.item(content = HistoryComposables.empty)
                } else {
                    val keys = ItemKeys(25)
                    val size = rows.size
                    val key = KeyAtIndex(3, keys, rows)
                    val contentType = ItemContentTypeLambda(rows, 21)
                    val content = ListItemContent(rows, state, actions, 12)
                    scope.items(size, key, contentType, ComposableContent(content, true, 802480018))
                }
                // The footer is added in every state, after the chosen body.
                val footer = HistoryFooterContent(state, 0)
                scope.item(content = ComposableContent(footer, true, -1606063391))
                Unit
            }

            else -> {
                // Fallback for every other caseIndex: history rows followed by a bottom spacer,
                // with no empty or loading handling.
                val rows = first as List<*>
                val actions = second as HistoryActions
                val scope = p1 as ListScope
                val keys = ItemKeys(26)
                val size = rows.size
                val key = KeyAtIndex(4, keys, rows)
                val contentType = ItemContentTypeLambda(rows, 22)
                val content = ItemRowContent(rows, actions, 3)
                scope.items(size, key, contentType, ComposableContent(content, true, 802480018))
                scope.item(content = HistoryComposables.bottomSpacer)
                Unit
            }
        }
    }
}

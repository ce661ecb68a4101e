/*
 * Runs one of many unrelated bodies from a single invoke call, chosen by an integer switch. Each
 * body casts the three captured values to fixed types and treats the argument as its own input.
 * The bodies cover hardware-key editing of a text field, building a text context menu, filling
 * lazy lists for several screens, lifecycle and back-callback registration, drawing an outlined
 * field's label gap and text highlights, and classifying schedule slots. A switch value paired
 * with the wrong captured types fails with ClassCastException at the first cast. Most cases return
 * Unit, while registration cases return a handle built from what they registered and case 14
 * returns a slot cell.
 */
package androidx.compose.foundation.text.selection

import android.content.Context
import android.os.Build

import androidx.compose.foundation.layout.p2_2
import androidx.compose.foundation.layout.r2_2

import com.fenveza.core.model.BookingQuote
import com.fenveza.core.model.BookingSlot
import com.fenveza.core.model.BookingSlotsDay
import com.fenveza.core.model.CatalogMasterOffer
import com.fenveza.core.model.CatalogMasterProfile
import com.fenveza.core.model.MasterDay
import com.fenveza.core.model.MasterDayHours
import com.fenveza.core.model.MasterServiceGroup
import com.fenveza.core.model.MembershipRequest

import composable.ComposableBlock
import lazylist.ListScope
import material.AnimateTask
import material.AnimatedState
import material.CompletionHandler
import material.FieldController
import material.ItemLabel
import material.OutlineDefaults
import runtime.MutableValue
import textfield.KeyAction
import textinput.FieldValue
import textlayout.PackedRange

/**
 * Shared function body for several captured lambdas; [switcher] selects which block runs
 * with the three captured values.
 */
class h0_2(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val switcher: Int
) : (Any?) -> Any? {

    // Applies one hardware key command to the text field selection or content.
    private fun handleKeyCommand(arg: Any?): Any {
        // Unpacks the captured values: the action to apply, the handler whose selection manager,
        // undo history and callbacks are used, and a holder whose h field some branches write. The
        // argument is cast to f1_2, whose members every movement branch calls.
        val editingBuffer = first as KeyAction
        val state = second as textfield.KeyInputHandler
        val consumed = third as kotlin.jvm.internal.b0_2
        val it = arg as f1_2
        // Only UNDO or REDO set this, and only when a history entry is actually popped, so
        // onValueChange fires only when there is a value to restore.
        var restored: FieldValue? = null
        when (editingBuffer) {
            // Clipboard actions go straight to the selection manager, while the movement and
            // delete branches below work through the argument instead.
            KeyAction.COPY -> state.selectionManager.d(false)
            KeyAction.PASTE -> state.selectionManager.o()
            KeyAction.CUT -> state.selectionManager.f()
            // With empty text nothing moves. A collapsed selection calls i(). Otherwise the
            // selection collapses to one of its ends: the min when f() is true and the max when it
            // is false. For a selection 3..8 the caret lands at 3 or 8.
            KeyAction.LEFT_CHAR -> {
                it.e.a = null
                if (it.g.text.length > 0) {
                    if (PackedRange.isCollapsed(it.f)) {
                        it.i()
                    } else if (it.f()) {
                        val start = PackedRange.getMin(it.f)
                        it.q(start, start)
                    } else {
                        val end = PackedRange.getMax(it.f)
                        it.q(end, end)
                    }
                }
            }
            // Mirror of LEFT_CHAR: the same f() test now picks the max end when true, so the two
            // keys collapse toward opposite ends for the same state.
            KeyAction.RIGHT_CHAR -> {
                it.e.a = null
                if (it.g.text.length > 0) {
                    if (PackedRange.isCollapsed(it.f)) {
                        it.m()
                    } else if (it.f()) {
                        val end = PackedRange.getMax(it.f)
                        it.q(end, end)
                    } else {
                        val start = PackedRange.getMin(it.f)
                        it.q(start, start)
                    }
                }
            }
            // Word moves call e() when f() is true and d() otherwise. A null result leaves the
            // selection untouched. A non-null Number is truncated with toInt and passed as both
            // ends to q, so 7 becomes q(7, 7).
            KeyAction.LEFT_WORD -> {
                val caret = it.e
                caret.a = null
                val text = it.g.text
                if (text.length > 0) {
                    if (it.f()) {
                        caret.a = null
                        if (text.length > 0) {
                            val number = it.e()
                            if (number != null) {
                                val offset = number.toInt()
                                it.q(offset, offset)
                            }
                        }
                    } else {
                        caret.a = null
                        if (text.length > 0) {
                            val number = it.d()
                            if (number != null) {
                                val offset = number.toInt()
                                it.q(offset, offset)
                            }
                        }
                    }
                }
            }
            // Same shape as LEFT_WORD, with d() and e() swapped for each outcome of f(), so left
            // and right word moves go through opposite helpers for the same state.
            KeyAction.RIGHT_WORD -> {
                val caret = it.e
                caret.a = null
                val text = it.g.text
                if (text.length > 0) {
                    if (it.f()) {
                        caret.a = null
                        if (text.length > 0) {
                            val number = it.d()
                            if (number != null) {
                                val offset = number.toInt()
                                it.q(offset, offset)
                            }
                        }
                    } else {
                        caret.a = null
                        if (text.length > 0) {
                            val number = it.e()
                            if (number != null) {
                                val offset = number.toInt()
                                it.q(offset, offset)
                            }
                        }
                    }
                }
            }
            // Paragraph moves delegate entirely to l() and j(). Unlike the character and word
            // moves, this branch clears no e.a and makes no empty-text check.
            KeyAction.PREV_PARAGRAPH -> it.l()
            KeyAction.NEXT_PARAGRAPH -> it.j()
            // Vertical line moves need non-empty text and a non-null c. g receives c and a
            // direction of -1 for up or 1 for down, and the returned offset becomes both ends. If
            // c is null the key does nothing.
            KeyAction.UP -> {
                if (it.g.text.length > 0) {
                    val layout = it.c
                    if (layout != null) {
                        val offset = it.g(layout, -1)
                        it.q(offset, offset)
                    }
                }
            }
            KeyAction.DOWN -> {
                if (it.g.text.length > 0) {
                    val layout = it.c
                    if (layout != null) {
                        val offset = it.g(layout, 1)
                        it.q(offset, offset)
                    }
                }
            }
            // Page moves follow the line-move pattern but read i and call h, again with -1 for up
            // and 1 for down; a null i makes the key do nothing.
            KeyAction.PAGE_UP -> {
                if (it.g.text.length > 0) {
                    val holder = it.i
                    if (holder != null) {
                        val offset = it.h(holder, -1)
                        it.q(offset, offset)
                    }
                }
            }
            KeyAction.PAGE_DOWN -> {
                if (it.g.text.length > 0) {
                    val holder = it.i
                    if (holder != null) {
                        val offset = it.h(holder, 1)
                        it.q(offset, offset)
                    }
                }
            }
            // LINE_START and LINE_END call o() and n() directly, with no empty-text guard in this
            // branch.
            KeyAction.LINE_START -> it.o()
            KeyAction.LINE_END -> it.n()
            // LINE_LEFT calls o() when f() is true and n() otherwise; LINE_RIGHT below reverses
            // that pairing.
            KeyAction.LINE_LEFT -> {
                it.e.a = null
                if (it.g.text.length > 0) {
                    if (it.f()) {
                        it.o()
                    } else {
                        it.n()
                    }
                }
            }
            KeyAction.LINE_RIGHT -> {
                it.e.a = null
                if (it.g.text.length > 0) {
                    if (it.f()) {
                        it.n()
                    } else {
                        it.o()
                    }
                }
            }
            // HOME passes offset 0 to both ends, and END passes the text length. For 5 characters
            // the END call is q(5, 5), the offset just past the last character.
            KeyAction.HOME -> {
                it.e.a = null
                if (it.g.text.length > 0) {
                    it.q(0, 0)
                }
            }
            KeyAction.END -> {
                it.e.a = null
                val styled = it.g
                if (styled.text.length > 0) {
                    val length = styled.text.length
                    it.q(length, length)
                }
            }
            // Each delete key builds an EditCommandBuilder with its own code and hands it to a. A
            // null list means there is nothing to delete, and applyCommands is skipped.
            KeyAction.DELETE_PREV_CHAR -> {
                val edits = it.a(commands.EditCommandBuilder(12))
                if (edits != null) {
                    state.applyCommands(edits)
                }
            }
            KeyAction.DELETE_NEXT_CHAR -> {
                val edits = it.a(commands.EditCommandBuilder(13))
                if (edits != null) {
                    state.applyCommands(edits)
                }
            }
            KeyAction.DELETE_PREV_WORD -> {
                val edits = it.a(commands.EditCommandBuilder(14))
                if (edits != null) {
                    state.applyCommands(edits)
                }
            }
            KeyAction.DELETE_NEXT_WORD -> {
                val edits = it.a(commands.EditCommandBuilder(15))
                if (edits != null) {
                    state.applyCommands(edits)
                }
            }
            KeyAction.DELETE_FROM_LINE_START -> {
                val edits = it.a(commands.EditCommandBuilder(16))
                if (edits != null) {
                    state.applyCommands(edits)
                }
            }
            KeyAction.DELETE_TO_LINE_END -> {
                val edits = it.a(commands.EditCommandBuilder(17))
                if (edits != null) {
                    state.applyCommands(edits)
                }
            }
            // On a multi-line field Enter inserts a newline through a one-element command list. On
            // a single-line field the configured IME action runs instead, and its Boolean result
            // is written to the holder's h.
            KeyAction.NEW_LINE -> {
                if (!state.singleLine) {
                    state.applyCommands(androidx.work.impl.y_2.f0(textinput.CommitText("\n", 1)))
                } else {
                    val runner = state.fieldState.actionRunner
                    val imeAction = state.imeAction
                    consumed.h = runner.owner.actions.runAction(imeAction)
                }
            }
            // Tab inserts a tab character only on a multi-line field; in single-line mode the
            // holder's h is set to false and the text is left alone.
            KeyAction.TAB -> {
                if (!state.singleLine) {
                    state.applyCommands(androidx.work.impl.y_2.f0(textinput.CommitText("\t", 1)))
                } else {
                    consumed.h = false
                }
            }
            // Select all spans offset 0 to the text length, for example 0..12 for 12 characters.
            // Empty text leaves the selection as it is.
            KeyAction.SELECT_ALL -> {
                it.e.a = null
                val styled = it.g
                if (styled.text.length > 0) {
                    it.q(0, styled.text.length)
                }
            }
            // Each SELECT_ variant performs the same movement as its plain counterpart and then
            // calls p(). SELECT_LEFT_CHAR and SELECT_RIGHT_CHAR call i() and m() without the
            // empty-text guard that the plain character keys use.
            KeyAction.SELECT_LEFT_CHAR -> {
                it.i()
                it.p()
            }
            KeyAction.SELECT_RIGHT_CHAR -> {
                it.m()
                it.p()
            }
            KeyAction.SELECT_LEFT_WORD -> {
                val caret = it.e
                caret.a = null
                val text = it.g.text
                if (text.length > 0) {
                    if (it.f()) {
                        caret.a = null
                        if (text.length > 0) {
                            val number = it.e()
                            if (number != null) {
                                val offset = number.toInt()
                                it.q(offset, offset)
                            }
                        }
                    } else {
                        caret.a = null
                        if (text.length > 0) {
                            val number = it.d()
                            if (number != null) {
                                val offset = number.toInt()
                                it.q(offset, offset)
                            }
                        }
                    }
                }
                // p() runs even when the movement above was skipped for empty text or a null word
                // offset.
                it.p()
            }
            KeyAction.SELECT_RIGHT_WORD -> {
                val caret = it.e
                caret.a = null
                val text = it.g.text
                if (text.length > 0) {
                    if (it.f()) {
                        caret.a = null
                        if (text.length > 0) {
                            val number = it.d()
                            if (number != null) {
                                val offset = number.toInt()
                                it.q(offset, offset)
                            }
                        }
                    } else {
                        caret.a = null
                        if (text.length > 0) {
                            val number = it.e()
                            if (number != null) {
                                val offset = number.toInt()
                                it.q(offset, offset)
                            }
                        }
                    }
                }
                it.p()
            }
            KeyAction.SELECT_PREV_PARAGRAPH -> {
                it.l()
                it.p()
            }
            KeyAction.SELECT_NEXT_PARAGRAPH -> {
                it.j()
                it.p()
            }
            KeyAction.SELECT_LINE_START -> {
                it.o()
                it.p()
            }
            KeyAction.SELECT_LINE_END -> {
                it.n()
                it.p()
            }
            KeyAction.SELECT_LINE_LEFT -> {
                it.e.a = null
                if (it.g.text.length > 0) {
                    if (it.f()) {
                        it.o()
                    } else {
                        it.n()
                    }
                }
                it.p()
            }
            KeyAction.SELECT_LINE_RIGHT -> {
                it.e.a = null
                if (it.g.text.length > 0) {
                    if (it.f()) {
                        it.n()
                    } else {
                        it.o()
                    }
                }
                it.p()
            }
            // As with the plain UP key, a null c skips the move, but p() is still called
            // afterwards.
            KeyAction.SELECT_UP -> {
                if (it.g.text.length > 0) {
                    val layout = it.c
                    if (layout != null) {
                        val offset = it.g(layout, -1)
                        it.q(offset, offset)
                    }
                }
                it.p()
            }
            KeyAction.SELECT_DOWN -> {
                if (it.g.text.length > 0) {
                    val layout = it.c
                    if (layout != null) {
                        val offset = it.g(layout, 1)
                        it.q(offset, offset)
                    }
                }
                it.p()
            }
            KeyAction.SELECT_PAGE_UP -> {
                if (it.g.text.length > 0) {
                    val holder = it.i
                    if (holder != null) {
                        val offset = it.h(holder, -1)
                        it.q(offset, offset)
                    }
                }
                it.p()
            }
            KeyAction.SELECT_PAGE_DOWN -> {
                if (it.g.text.length > 0) {
                    val holder = it.i
                    if (holder != null) {
                        val offset = it.h(holder, 1)
                        it.q(offset, offset)
                    }
                }
                it.p()
            }
            // Same 0..0 move as HOME, followed by p(); with empty text only p() runs.
            KeyAction.SELECT_HOME -> {
                it.e.a = null
                if (it.g.text.length > 0) {
                    it.q(0, 0)
                }
                it.p()
            }
            KeyAction.SELECT_END -> {
                it.e.a = null
                val styled = it.g
                if (styled.text.length > 0) {
                    val length = styled.text.length
                    it.q(length, length)
                }
                it.p()
            }
            KeyAction.DESELECT -> {
                it.e.a = null
                if (it.g.text.length > 0) {
                    // Collapse the selection to its end offset (low 32 bits).
                    val end = (it.f and 0xffffffffL).toInt()
                    it.q(end, end)
                }
            }
            // Undo first passes a copy of the current text and selection to record, before the
            // stack is read. It then needs a top node that has a next node. The top moves onto the
            // redo stack, its text length is subtracted from totalLength, and the next node's
            // value becomes restored. With a single node nothing is restored and onValueChange is
            // not called.
            KeyAction.UNDO -> {
                val undoBefore = state.undoHistory
                undoBefore?.record(FieldValue.copyWith(it.h, it.g, it.f, 4))
                val undoHistory = state.undoHistory
                if (undoHistory != null) {
                    val top = undoHistory.undoTop
                    if (top != null) {
                        val previous = top.next as history.HistoryNode?
                        if (previous != null) {
                            undoHistory.undoTop = previous
                            // totalLength is lowered by the popped entry's text length and raised
                            // by the same amount in REDO, so popping a 7-character entry subtracts
                            // 7.
                            undoHistory.totalLength -= (top.value as FieldValue).annotatedText.text.length
                            val current = top.value as FieldValue
                            val redo = undoHistory.redoTop
                            undoHistory.redoTop = history.HistoryNode(7, redo, current)
                            restored = previous.value as FieldValue
                        }
                    }
                    if (restored != null) {
                        state.onValueChange.invoke(restored)
                    }
                }
            }
            // Redo pops the redo top, pushes its value back onto the undo stack, adds its text
            // length to totalLength and restores that same value. An empty redo stack changes
            // nothing.
            KeyAction.REDO -> {
                val undoHistory = state.undoHistory
                if (undoHistory != null) {
                    val redo = undoHistory.redoTop
                    if (redo != null) {
                        undoHistory.redoTop = redo.next as history.HistoryNode?
                        val value = redo.value as FieldValue
                        val undo = undoHistory.undoTop
                        undoHistory.undoTop = history.HistoryNode(7, undo, value)
                        val total = undoHistory.totalLength
                        undoHistory.totalLength = value.annotatedText.text.length + total
                        restored = redo.value as FieldValue
                    }
                    if (restored != null) {
                        state.onValueChange.invoke(restored)
                    }
                }
            }
            else -> {
            }
        }
        // Every key branch, including actions that hit the empty else, returns Unit; results reach
        // the caller only through the holder's h and the handler's callbacks.
        return Unit
    }

    /**
     * Each case casts first, second and third to the types it expects and arg to its input.
     * Nothing is checked before the casts, so the switch value must match the values captured with
     * it.
     */
    override fun invoke(arg: Any?): Any? {
        when (switcher) {
            0 -> {
                // When c, called with the pointer position and the second value, returns true, the
                // change is consumed and the holder's h is set to true. Otherwise the event passes
                // through untouched.
                val clickTimeoutCheck = first as m_2
                val viewConfiguration = second as d0_2
                val consumedDownEvent = third as kotlin.jvm.internal.b0_2
                val input = arg as pointer.PointerChange
                if (clickTimeoutCheck.c(input.position, viewConfiguration)) {
                    input.consume()
                    consumedDownEvent.h = true
                }
            }
            1 -> {
                // Builds the text context menu between two separator entries. Cut, Copy, Paste,
                // Select All and, on API 26 and above, Autofill are each added only when their
                // condition holds. Each click wrapper is created whether or not its item is added.
                val selectionManager = first as q1_2
                val coroutineScope = second as coroutines.Scope
                val context = third as Context
                val action = arg as menu.MenuBuilder
                val items = action.items
                val separator = contextmenu.MenuSeparator.instance
                items.add(separator)
                // Cut needs a non-collapsed selection and the Boolean held by n to be true. That
                // same flag also gates Paste and Autofill.
                val canCut = !PackedRange.isCollapsed(selectionManager.m().selection) &&
                    (selectionManager.n.value as Boolean)
                val cutCallback = i1_2(selectionManager, null, 1)
                val cutAction = lambdas.ScopedAction(coroutineScope, cutCallback)
                val cutResources = context.resources
                val cutClick = ui.ClickWrapper(7, cutAction, null)
                if (canCut) {
                    val title = cutResources.getString(android.R.string.cut)
                    val key = contextmenu.MenuKeys.cut
                    items.add(contextmenu.MenuItem(key, title, android.R.attr.actionModeCutDrawable, cutClick))
                }
                // Copy needs only a non-collapsed selection and ignores the n flag.
                val selectionCollapsed = PackedRange.isCollapsed(selectionManager.m().selection)
                val copyCallback = i1_2(selectionManager, null, 2)
                val copyAction = lambdas.ScopedAction(coroutineScope, copyCallback)
                val copyResources = context.resources
                val copyClick = ui.ClickWrapper(7, copyAction, null)
                if (!selectionCollapsed) {
                    val title = copyResources.getString(android.R.string.copy)
                    val key = contextmenu.MenuKeys.copy
                    items.add(contextmenu.MenuItem(key, title, android.R.attr.actionModeCopyDrawable, copyClick))
                }
                var canPaste = false
                if (selectionManager.n.value as Boolean) {
                    val clipEntry = selectionManager.y.value as androidx.compose.ui.platform.w1_2?
                    if (clipEntry != null && clipEntry.a.description.hasMimeType("text/*")) {
                        canPaste = true
                    }
                }
                val pasteCallback = i1_2(selectionManager, null, 3)
                val pasteAction = lambdas.ScopedAction(coroutineScope, pasteCallback)
                val pasteResources = context.resources
                val pasteClick = ui.ClickWrapper(7, pasteAction, null)
                if (canPaste) {
                    val title = pasteResources.getString(android.R.string.paste)
                    val key = contextmenu.MenuKeys.paste
                    items.add(contextmenu.MenuItem(key, title, android.R.attr.actionModePasteDrawable, pasteClick))
                }
                // Select All is hidden only when the selection length equals the text length. A
                // selection of 0..10 over 10 characters hides it, and so does a caret in empty
                // text, since 0 equals 0.
                val canSelectAll = PackedRange.getLength(selectionManager.m().selection) !=
                    selectionManager.m().annotatedText.text.length
                // The two t1_2 instances differ only by their tag. The one tagged 1 is the
                // wrapper's action, and the one tagged 0 is passed as its third argument.
                val selectAllAfter = t1_2(selectionManager, 0)
                val selectAllAction = t1_2(selectionManager, 1)
                val selectAllResources = context.resources
                val selectAllClick = ui.ClickWrapper(7, selectAllAction, selectAllAfter)
                if (canSelectAll) {
                    val title = selectAllResources.getString(android.R.string.selectAll)
                    val key = contextmenu.MenuKeys.selectAll
                    items.add(contextmenu.MenuItem(key, title, android.R.attr.actionModeSelectAllDrawable, selectAllClick))
                }
                // Autofill is offered only on API 26 and above, when the flag is set and the
                // selection is collapsed, the reverse of Cut's selection condition.
                if (Build.VERSION.SDK_INT >= 26) {
                    val autofill = textfield.TextMenuItem.Autofill
                    val canAutofill = (selectionManager.n.value as Boolean) &&
                        PackedRange.isCollapsed(selectionManager.m().selection)
                    val autofillCallback = t1_2(selectionManager, 2)
                    val autofillResources = context.resources
                    val autofillClick = ui.ClickWrapper(7, autofillCallback, null)
                    if (canAutofill) {
                        val key = autofill.key
                        val title = autofillResources.getString(autofill.titleRes)
                        val iconAttr = autofill.iconAttr
                        items.add(contextmenu.MenuItem(key, title, iconAttr, autofillClick))
                    }
                }
                // The same separator instance that opened the list also closes it.
                items.add(separator)
            }
            2 -> {
                // Adds a header, then either a single empty-list item or one row per element, with
                // keys from IndexedKey and content types from ListContentType, both built over the
                // list.
                val itemsList = first as List<*>
                val screenState = second as screens.ListScreenState
                val onItemClick = third as (Any?) -> Any?
                val lazyListScope = arg as ListScope
                val header = screens.ListHeaderContent(screenState, 1)
                ListScope.item(lazyListScope, null, ComposableBlock(header, true, 550455970), 3)
                if (itemsList.isEmpty()) {
                    ListScope.item(lazyListScope, null, screens.ScreenSingletons.emptyListItem, 3)
                } else {
                    val keyProvider = ui.KeyProvider(19)
                    val size = itemsList.size
                    val itemKey = ui.IndexedKey(4, keyProvider, itemsList)
                    val contentType = screens.ListContentType(0, itemsList)
                    val itemContent = ui.ItemContent(itemsList, screenState, onItemClick, 3)
                    lazyListScope.items(size, itemKey, contentType, ComposableBlock(itemContent, true, 802480018))
                }
            }
            3 -> {
                // The FAQ list has a fixed order: top item and section first. Then come the FAQ
                // entries, or an extra block built with argument 0 when the list is empty. The
                // bottom item and another extra block built with argument 1 always close the list.
                val faqs = first as List<*>
                val onToggle = second as screens.FaqState
                val hapticFeedback = third as screens.FaqActions
                val lazyListScope2 = arg as ListScope
                ListScope.item(lazyListScope2, null, screens.ScreenSingletons.faqTopItem, 3)
                val section = ui.SectionContent(5, onToggle, hapticFeedback)
                ListScope.item(lazyListScope2, null, ComposableBlock(section, true, -802708000), 3)
                if (faqs.isEmpty()) {
                    val extra = screens.FaqExtraContent(hapticFeedback, 0)
                    ListScope.item(lazyListScope2, null, ComposableBlock(extra, true, 365809468), 3)
                } else {
                    val keyProvider = ui.KeyProvider(22)
                    val size2 = faqs.size
                    val itemKey = ui.IndexedKey(5, keyProvider, faqs)
                    val contentType = ui.ItemContentType(faqs, 4)
                    val itemContent = lazylist.ListItemContent(1, faqs)
                    lazyListScope2.items(size2, itemKey, contentType, ComposableBlock(itemContent, true, 802480018))
                }
                ListScope.item(lazyListScope2, null, screens.ScreenSingletons.faqBottomItem, 3)
                val extra = screens.FaqExtraContent(hapticFeedback, 1)
                ListScope.item(lazyListScope2, null, ComposableBlock(extra, true, -1676373602), 3)
            }
            4 -> {
                // Each group adds a header keyed "header-" plus its id and a row keyed "group-"
                // plus its id, so id 7 yields the keys header-7 and group-7. Lazy list keys must
                // be unique, so ids must not repeat. The group looked up in groupsById may be null
                // and is passed on as it is.
                val groups = first as List<*>
                val state2 = second as screens.ServicesState
                val actions = third as screens.ServicesActions
                val lazyListScope3 = arg as ListScope
                val section = screens.ServicesSectionContent(state2, 0)
                ListScope.item(lazyListScope3, null, ComposableBlock(section, true, -1328257391), 3)
                for (element in groups) {
                    val groupEntry = element as screens.ServiceGroupEntry
                    val group = (state2.groupsById.value as Map<*, *>)[groupEntry.groupId] as MasterServiceGroup?
                    val id = groupEntry.id
                    val headerKey = strings.StringConcat.concat("header-", id)
                    val header = rows.GroupHeaderContent(groupEntry, group, state2, actions, 1)
                    ListScope.item(lazyListScope3, headerKey, ComposableBlock(header, true, 500585327), 2)
                    val groupKey = "group-" + id
                    val row = rows.RowContent(groupEntry, state2, actions, 4)
                    ListScope.item(lazyListScope3, groupKey, ComposableBlock(row, true, -1261200602), 2)
                }
                // The extra footer and the summary appear only while selectedItems is non-empty.
                // The final footer and bottom item are always added.
                if (!state2.selectedItems.isEmpty()) {
                    val footer = screens.ServicesFooterContent(actions, 1)
                    ListScope.item(lazyListScope3, null, ComposableBlock(footer, true, -490646954), 3)
                    val summary = screens.ServicesSectionContent(state2, 1)
                    ListScope.item(lazyListScope3, null, ComposableBlock(summary, true, 1315002239), 3)
                }
                val footer = screens.ServicesFooterContent(actions, 0)
                ListScope.item(lazyListScope3, null, ComposableBlock(footer, true, 2092440314), 3)
                ListScope.item(lazyListScope3, null, screens.ScreenSingletons.servicesBottomItem, 3)
            }
            5 -> {
                // Every edit replaces the stored value with the filtered text and a caret at its
                // end, so any earlier cursor position is dropped. Filtered text of 10 characters
                // gets the selection 10..10. The callback runs only when the filtered text differs
                // from the captured string.
                val fieldId = first as String
                val onPhoneChange = second as (Any?) -> Any?
                val phoneState = third as MutableValue
                val input = arg as FieldValue
                val filtered = textformat.InputFilter.filter(input.annotatedText.text)
                val length = filtered.length
                val selection = textlayout.Ranges.of(length, length)
                phoneState.value = FieldValue(4, selection, filtered)
                if (filtered != fieldId) {
                    onPhoneChange.invoke(filtered)
                }
            }
            6 -> {
                // Hands the lifecycle owner and callback to the dispatcher's a, then returns an
                // s0_2 built from the same callback. Case 7 does the same with a progress callback
                // and a different tag.
                val dispatcher = first as androidx.activity.m0_2
                val lifecycleOwner = second as androidx.lifecycle.x_2
                val callback = third as backhandler.BackCallback
                dispatcher.a(lifecycleOwner, callback)
                return androidx.compose.ui.platform.s0_2(2, callback)
            }
            7 -> {
                val dispatcher = first as androidx.activity.m0_2
                val lifecycleOwner = second as androidx.lifecycle.x_2
                val callback = third as backhandler.ProgressBackCallback
                dispatcher.a(lifecycleOwner, callback)
                return androidx.compose.ui.platform.s0_2(3, callback)
            }
            8 -> {
                // Launches an AnimateTask toward the given target in the captured scope. When the
                // job completes, the completion handler receives the state and the no-arg
                // function.
                val coroutineScope = first as coroutines.Scope
                val state3 = second as AnimatedState
                val scrollBy = third as functions.NoArgFunction
                val target = arg as Float
                coroutines.Launcher.launch(coroutineScope, null, null, AnimateTask(state3, target, null), 3)
                    .onCompletion(CompletionHandler(state3, scrollBy, 1))
            }
            9 -> {
                // Cuts a gap in the outline where the label sits. The label size is packed with
                // the width in the high 32 bits and the height in the low 32 bits. A width of zero
                // or less skips the clip and draws normally.
                val cornerSolidRadiusPx = first as effects.StateBox
                val paddingValues = second as androidx.compose.foundation.layout.w1_2
                val factory = third as alignment.Aligner.Horizontal
                val drawScope = arg as draw.ContentCanvasScope
                val labelSize = (cornerSolidRadiusPx.get() as geometry.SizeValue).packed
                val labelWidth = Float.fromBits((labelSize shr 32).toInt())
                if (labelWidth > 0.0f) {
                    val gap = drawScope.toPx(OutlineDefaults.labelGap)
                    val startPadding = drawScope.toPx(paddingValues.b(drawScope.getLayoutDirection()))
                    val endPadding = drawScope.toPx(paddingValues.c(drawScope.getLayoutDirection()))
                    // The aligner places the label within the width left after the start and end
                    // padding. Adding the start padding back gives an x in full-canvas
                    // coordinates.
                    val labelStart = factory.align(
                        mathutil.MathUtils.roundToInt(labelWidth),
                        mathutil.MathUtils.roundToInt(
                            Float.fromBits((drawScope.getSize() shr 32).toInt()) - startPadding - endPadding
                        ),
                        drawScope.getLayoutDirection()
                    ) + startPadding
                    // The gap extends labelGap past each side of the label and is clamped to the
                    // canvas. A 100-wide label starting at 20 with a gap of 4 gives center 70,
                    // left 16 and right 124, or the canvas width if that is smaller.
                    val halfWidth = labelWidth / 2
                    val labelCenter = labelStart + halfWidth
                    val leftEdge = labelCenter - halfWidth - gap
                    val left = if (leftEdge < 0.0f) 0.0f else leftEdge
                    val rightEdge = labelCenter + halfWidth + gap
                    val width = Float.fromBits((drawScope.getSize() shr 32).toInt())
                    val right = if (rightEdge > width) width else rightEdge
                    val labelHeight = Float.fromBits((labelSize and 0xffffffffL).toInt())
                    // The vertical extent is centered on y = 0, so the cut spans half the label
                    // height above and below the draw area's top.
                    val top = -labelHeight / 2
                    val bottom = labelHeight / 2
                    val drawContext = drawScope.getDrawContext()
                    val previousSize = drawContext.getSize()
                    // The try/finally restores the canvas and draw size even if drawContent
                    // throws, so later drawing is not left clipped.
                    drawContext.getCanvas().save()
                    try {
                        // Cut the outline out where the floating label sits.
                        (drawContext.transform as transforms.DrawTransform).clipRect(left, top, right, bottom, 0)
                        drawScope.drawContent()
                    } finally {
                        canvasutil.CanvasContextUtils.restore(drawContext, previousSize)
                    }
                } else {
                    drawScope.drawContent()
                }
            }
            10 -> {
                // Stores the parent's size, or 0 when B returns null, then the bounds from g0_2.e,
                // then the center of those bounds. The center is read back from center.value, so
                // the bounds must be written first.
                val sizeState = first as MutableValue
                val center = second as MutableValue
                val absoluteCenter = third as MutableValue
                val coordinates = arg as androidx.compose.ui.layout.f0_2
                val parent = coordinates.B()
                val size = if (parent != null) conversions.SizeConversions.toSize(parent.a()) else 0L
                sizeState.value = sizes.PackedSize(size)
                center.value = androidx.compose.ui.layout.g0_2.e(coordinates)
                val centerOffset = (center.value as geometry.Bounds).getCenter()
                absoluteCenter.value = geometry.OffsetValue(centerOffset)
            }
            11 -> {
                // Adds an observer wrapping onEvent to the owner's lifecycle and returns a
                // DisposeLambda holding onDispose, the owner and the observer.
                val lifecycleOwner = first as androidx.lifecycle.x_2
                val onEvent = second as (Any?) -> Any?
                val onDispose = third as functions.NoArgFunction
                val observer = effects.ObserverLambda(0, onEvent)
                lifecycleOwner.b().a(observer)
                return effects.DisposeLambda(onDispose, lifecycleOwner, observer, 0)
            }
            12 -> {
                // Adds a click action to the semantics config, labeled with the captured string;
                // the action wraps the scope and the field controller.
                val selectedDate = first as String
                val scope = second as coroutines.Scope
                val focusManager = third as FieldController
                val config = arg as semantics.SemanticsConfig
                val onClick = lambdas.ScopedAction(21, scope, focusManager)
                config.set(semantics.ActionKeys.clickAction, semantics.LabeledAction(selectedDate, onClick))
            }
            13 -> {
                // Places the content shifted by the scroll offset. When P0 is true it uses the
                // converted target value, and otherwise the live offset. Only a horizontal axis
                // moves x and only a vertical axis moves y, and both are rounded to whole pixels.
                val measureScope: androidx.compose.ui.layout.a0_2 = first as androidx.compose.ui.layout.f1_2
                val node = second as effects.ScrollNode
                val placeable = third as androidx.compose.ui.layout.x1_2
                val placementScope = arg as androidx.compose.ui.layout.w1_2
                val offset = if (measureScope.P0()) {
                    node.scrollState.getConverter().convert((node.scrollState.targetState as runtime.ObservableValue).value)
                } else {
                    node.scrollState.getOffset()
                }
                val orientation = node.orientation
                val x = if (orientation == gestures.Axis.Horizontal) offset else 0.0f
                val y = if (orientation != gestures.Axis.Vertical) 0.0f else offset
                // The scope's h flag is set for this single place call only and is reset right
                // after it.
                placementScope.h = true
                placementScope.n(placeable, mathutil.MathUtils.roundToInt(x), mathutil.MathUtils.roundToInt(y), 0.0f)
                placementScope.h = false
            }
            14 -> {
                // Classifies one 30-minute slot starting at minute. PAST takes precedence over
                // everything, then CLOSED applies when the day has no hours.
                val grid = first as schedule.ScheduleGrid
                val day = second as MasterDay
                val dayBusy = third as schedule.DayOccupancy
                val minute = arg as Int
                val hours: MasterDayHours? = day.hours
                val status = if (!schedule.ScheduleRules.isAvailable(minute, grid.dayOffset, grid.currentDay, grid.currentMinute)) {
                    schedule.SlotStatus.PAST
                } else if (hours == null) {
                    schedule.SlotStatus.CLOSED
                } else if (minute >= hours.startMinute && minute + 30 <= hours.endMinute) {
                    // Overlap checks run in priority order, so a slot touching both a busy range
                    // and a break is BUSY. DRAFT applies only when no busy or break range
                    // overlaps.
                    if (dayBusy.busy.any { slot -> schedule.ScheduleRules.overlaps(minute, 30, slot as timeranges.MinuteRange) }) {
                        schedule.SlotStatus.BUSY
                    } else if (dayBusy.breaks.any { slot -> schedule.ScheduleRules.overlaps(minute, 30, slot as timeranges.MinuteRange) }) {
                        schedule.SlotStatus.BREAK
                    } else if (dayBusy.drafts.any { slot -> schedule.ScheduleRules.overlaps(minute, 30, slot as timeranges.MinuteRange) }) {
                        schedule.SlotStatus.DRAFT
                    } else {
                        schedule.SlotStatus.FREE
                    }
                } else {
                    schedule.SlotStatus.CLOSED
                }
                return schedule.SlotCell(minute, status)
            }
            15 -> {
                // The membership request layout holds two sections built from the request, an
                // optional review comment, an action row and the bottom item.
                val request = first as MembershipRequest
                val callbacks = second as membership.RequestCallbacks
                val manageModals = third as membership.RequestModals
                val lazyListScope4 = arg as ListScope
                val summary = membership.RequestSectionContent(request, 0)
                ListScope.item(lazyListScope4, null, ComposableBlock(summary, true, -1711836208), 3)
                val details = membership.RequestSectionContent(request, 1)
                ListScope.item(lazyListScope4, null, ComposableBlock(details, true, -963403655), 3)
                // A null or blank comment, such as whitespace only, counts as absent, so no empty
                // comment item is shown.
                var reviewComment: String? = request.reviewComment
                if (reviewComment == null || reviewComment.isBlank()) {
                    reviewComment = null
                }
                if (reviewComment != null) {
                    val comment = ui.TextContent(reviewComment, 4)
                    ListScope.item(lazyListScope4, null, ComposableBlock(comment, true, 299579093), 3)
                }
                val row = rows.RowContent(callbacks, request, manageModals, 6)
                ListScope.item(lazyListScope4, null, ComposableBlock(row, true, 1060095896), 3)
                ListScope.item(lazyListScope4, null, membership.MembershipSingletons.bottomItem, 3)
            }
            16 -> {
                // Stores every value, including pure selection changes, but forwards the text only
                // when it differs from the last text sent. With lastSent 123, new text 123 and a
                // moved cursor, the callback is skipped. New text 1234 triggers it and becomes the
                // new lastSent.
                val onPhoneChange2 = first as (Any?) -> Any?
                val phoneState2 = second as MutableValue
                val lastSent = third as MutableValue
                val it2 = arg as FieldValue
                phoneState2.value = it2
                val unchanged = (lastSent.value as String?) == it2.annotatedText.text
                val styled = it2.annotatedText
                lastSent.value = styled.text
                if (!unchanged) {
                    onPhoneChange2.invoke(styled.text)
                }
            }
            17 -> {
                // Draws the highlight and then the text. Only one highlight range is painted,
                // picked in this order: the draw state's selection range, then its preview range,
                // then the value's own selection.
                val drawState = first as textfield.TextFieldDrawState
                val value = second as FieldValue
                val offsetMapping = third as textinput.OffsetMapping
                val drawScope = arg as draw.CanvasScope
                val layout = drawState.getLayout()
                if (layout != null) {
                    val canvas = drawScope.getDrawContext().getCanvas()
                    val selection = (drawState.selectionRange.value as PackedRange).packed
                    val preview = (drawState.previewRange.value as PackedRange).packed
                    val result = layout.value
                    val paragraphs = result.paragraphs
                    val layoutInput = result.input
                    val paint = drawState.highlightPaint
                    val selectionColor = drawState.selectionColor
                    if (!PackedRange.isCollapsed(selection)) {
                        paint.setColor(selectionColor)
                        // Offsets go through offsetMapping before the path is built, since the
                        // path is taken from the layout result. Mapped ends that come out equal
                        // draw nothing.
                        val start = offsetMapping.toTransformed(PackedRange.getMin(selection))
                        val end = offsetMapping.toTransformed(PackedRange.getMax(selection))
                        if (start != end) {
                            canvas.drawPath(result.pathForRange(start, end), paint)
                        }
                    } else if (!PackedRange.isCollapsed(preview)) {
                        // The preview takes the text style color, or the default color when none
                        // is set, and scales its alpha to 20 percent, so an alpha of 1.0 becomes
                        // 0.2.
                        val styleColor = layoutInput.style.getColor()
                        var color: graphics.ColorValue? = graphics.ColorValue(styleColor)
                        // 16 marks an unspecified color.
                        if (styleColor == 16L) {
                            color = null
                        }
                        val baseColor = if (color != null) color.value else graphics.ColorValue.defaultColor
                        paint.setColor(graphics.ColorValue.withAlpha(graphics.ColorValue.alphaOf(baseColor) * 0.2f, baseColor))
                        val start = offsetMapping.toTransformed(PackedRange.getMin(preview))
                        val end = offsetMapping.toTransformed(PackedRange.getMax(preview))
                        if (start != end) {
                            canvas.drawPath(result.pathForRange(start, end), paint)
                        }
                    } else if (!PackedRange.isCollapsed(value.selection)) {
                        paint.setColor(selectionColor)
                        val valueSelection = value.selection
                        val start = offsetMapping.toTransformed(PackedRange.getMin(valueSelection))
                        val end = offsetMapping.toTransformed(PackedRange.getMax(valueSelection))
                        if (start != end) {
                            canvas.drawPath(result.pathForRange(start, end), paint)
                        }
                    }
                    // Text is clipped to the layout size only when the layout reports overflow and
                    // the overflow setting is not 3. The size's integer width and height are
                    // converted to float bits and repacked for rectOf.
                    val clip = result.hasOverflow() && layoutInput.overflow != 3
                    if (clip) {
                        val size = result.size
                        val bounds = mathutil.MathUtils.rectOf(
                            0L,
                            ((size shr 32).toInt().toFloat().toRawBits().toLong() shl 32) or
                                ((size and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL)
                        )
                        canvas.save()
                        canvas.clipRect(bounds)
                    }
                    // Missing decoration, shadow and draw style fall back to the none and fill
                    // defaults before painting.
                    val span = layoutInput.style.spanStyle
                    val spanDecoration = span.decoration
                    val foreground = span.foreground
                    val decoration = spanDecoration ?: textstyle.Decoration.none
                    val spanShadow = span.shadow
                    val shadow = spanShadow ?: graphics.ShadowStyle.none
                    val spanDrawStyle = span.drawStyle
                    val drawStyle = spanDrawStyle ?: draw.FillStyle.instance
                    try {
                        // A brush foreground paints with its alpha and a solid one with its color.
                        // The unspecified foreground uses alpha 1 or the default color. The
                        // finally restores the canvas only when it was saved for the clip.
                        val brush = foreground.getBrush()
                        val unspecified = textstyle.UnspecifiedForeground.instance
                        if (brush != null) {
                            textlayout.Paragraphs.paintBrush(
                                paragraphs, canvas, brush,
                                if (foreground !== unspecified) foreground.getAlpha() else 1.0f,
                                shadow, decoration, drawStyle
                            )
                        } else {
                            textlayout.Paragraphs.paintColor(
                                paragraphs, canvas,
                                if (foreground !== unspecified) foreground.getColor() else graphics.ColorValue.defaultColor,
                                shadow, decoration, drawStyle
                            )
                        }
                    } finally {
                        if (clip) {
                            canvas.restore()
                        }
                    }
                }
            }
            18 -> {
                // Applies the incoming list to the captured node and sends the result to the
                // session in the holder, if one is set. It then reports the result through
                // onValueChange. A null session skips only the update.
                val processor = first as history.HistoryNode
                val onValueChange = second as (Any?) -> Any?
                val savedText = third as kotlin.jvm.internal.f0_2
                val ranges = arg as List<*>
                val session = savedText.h as textinput.InputSession?
                val transformed = processor.applyAll(ranges)
                session?.update(null, transformed)
                onValueChange.invoke(transformed)
            }
            19 -> return handleKeyCommand(arg)
            20 -> {
                // Registers an EventObserver that shares a fresh holder and returns a
                // DisposeLambda with the owner, the observer and that same holder.
                val lifecycleOwner = first as androidx.lifecycle.x_2
                val instance = second as lifecycleevents.EventSource
                val instructionVisible = third as (Any?) -> Any?
                val holder = kotlin.jvm.internal.f0_2()
                val observer = lifecycleevents.EventObserver(instance, holder, instructionVisible)
                lifecycleOwner.b().a(observer)
                return effects.DisposeLambda(lifecycleOwner, observer, holder)
            }
            21 -> {
                // Adds an h_2 observer built from the target and state to the owner's lifecycle
                // and returns a p2_2 bound to the owner and the observer.
                val lifecycleOwner = first as androidx.lifecycle.x_2
                val observerTarget = second as androidx.lifecycle.p_2
                val state = third as MutableValue
                val observer = androidx.activity.h_2(1, observerTarget, state)
                lifecycleOwner.b().a(observer)
                return p2_2(3, lifecycleOwner, observer)
            }
            22 -> {
                // Turns each menu component into a view entry, in order. Items get a label and,
                // only when iconAttr is nonzero, an icon. Custom components are added only on API
                // 28 and above, and separators become dividers. Any other kind is skipped.
                val automationData = first as contextmenu.MenuComponents
                val context2 = second as Context
                val previousHtmlNode = third as menustate.MenuState
                val menuScope = arg as menuview.MenuScope
                val components = automationData.items as List<*>
                val size = components.size
                for (index in 0 until size) {
                    val component = components[index] as contextmenu.MenuComponent
                    if (component is contextmenu.MenuItem) {
                        val label = ItemLabel(3, component)
                        val icon: ComposableBlock?
                        if (component.iconAttr == 0) {
                            icon = null
                        } else {
                            val iconContent = r2_2(7, component)
                            icon = ComposableBlock(iconContent, true, -1930700965)
                        }
                        menuview.MenuScope.addItem(menuScope, label, icon, schedule.ItemClickAction(23, component, previousHtmlNode), 6)
                    } else if (component is contextmenu.CustomMenuComponent) {
                        if (Build.VERSION.SDK_INT >= 28) {
                            platformmenu.PlatformItems.add(menuScope, context2, component)
                        }
                    } else if (component is contextmenu.MenuSeparator) {
                        menuScope.items.add(menuview.MenuDivider.instance)
                    }
                }
            }
            23 -> {
                // Registers an entry under the key second. A key that is already active throws
                // IllegalArgumentException. Otherwise any restored value for the key is dropped
                // and the entry stored, and the returned DisposeLambda holds the registry, the key
                // and the entry.
                val mutableVector = first as saveable.SaveableRegistry
                val state5 = third as saveable.SaveableEntry
                val activeEntries = mutableVector.activeEntries
                if (activeEntries.containsKey(second)) {
                    val message = "Key " + second + " was used multiple times "
                    throw IllegalArgumentException(message)
                }
                mutableVector.restoredValues.remove(second)
                activeEntries.set(second, state5)
                return effects.DisposeLambda(mutableVector, second, state5, 3)
            }
            24 -> {
                // Adds the entry to the state list and returns a DisposeLambda holding the holder,
                // the entry and the list.
                val mutableVector2 = first as snapshot.StateList
                val state6 = second as stackentries.StackEntry
                val datePickerState = third as common.EntryHolder
                mutableVector2.add(state6)
                return effects.DisposeLambda(datePickerState, state6, mutableVector2, 4)
            }
            25 -> {
                // The quote screen shows a row built from the state, quote and slot, followed by
                // the quote footer.
                val state7 = first as catalog.CatalogState
                val quote = second as BookingQuote
                val slot = third as BookingSlot
                val lazyListScope5 = arg as ListScope
                val row = rows.RowContent(state7, quote, slot, 7)
                ListScope.item(lazyListScope5, null, ComposableBlock(row, true, 2044522977), 3)
                ListScope.item(lazyListScope5, null, catalog.CatalogSingletons.quoteFooter, 3)
            }
            26 -> {
                // The no-offers item depends on the captured profile, while the grouped offers
                // come from state8.profile, with an empty list when that is null.
                val profile = first as CatalogMasterProfile
                val state8 = second as catalog.CatalogState
                val actions = third as app.catalog.CatalogActions
                val lazyListScope6 = arg as ListScope
                ListScope.item(lazyListScope6, null, catalog.CatalogSingletons.profileHeader, 3)
                if (profile.offers.isEmpty()) {
                    ListScope.item(lazyListScope6, null, catalog.CatalogSingletons.noOffers, 3)
                }
                val currentProfile = state8.profile
                val offers: List<CatalogMasterOffer> = currentProfile?.offers ?: emptyList()
                // groupBy keeps first-appearance order, so offers with service ids a, b, a yield
                // group a with two offers, then group b with one. Each group's title comes from
                // the offer I0 returns, or an empty string when that is null.
                val offerGroups = offers.groupBy { offer -> offer.serviceId }.map { (serviceId, grouped) ->
                    val offer = kotlin.collections.m_2.I0(grouped) as CatalogMasterOffer?
                    catalog.OfferGroup(serviceId, grouped, offer?.serviceTitle ?: "")
                }
                for (offerGroup in offerGroups) {
                    val serviceId = offerGroup.serviceId
                    val header = ui.HeaderContent(26, offerGroup)
                    // Each service header is keyed by its service id, so ids must stay distinct
                    // across groups within this list.
                    ListScope.item(lazyListScope6, serviceId, ComposableBlock(header, true, -1364782758), 2)
                    val groupOffers = offerGroup.offers
                    val keyFunction = common.KeyFunction(25)
                    val size2 = groupOffers.size
                    val itemKey = ui.IndexedKey(18, keyFunction, groupOffers)
                    val contentType = ui.ItemContentType(groupOffers, 8)
                    val itemContent = app.work.ui.OfferItemContent(groupOffers, state8, actions, 1)
                    lazyListScope6.items(size2, itemKey, contentType, ComposableBlock(itemContent, true, 802480018))
                }
                ListScope.item(lazyListScope6, null, catalog.CatalogSingletons.profileFooter, 3)
            }
            27 -> {
                // A null day, or one without slots, shows the no-slots item. Otherwise the rows
                // from B0 with argument 2 are listed without keys, followed by the slots footer.
                val day2 = first as BookingSlotsDay?
                val tz = second as String
                val actions2 = third as app.catalog.CatalogActions
                val lazyListScope7 = arg as ListScope
                if (day2 != null && !day2.slots.isEmpty()) {
                    val slotRows = kotlin.collections.m_2.B0(day2.slots, 2)
                    val size = slotRows.size
                    val contentType = slotrows.SlotRowContentType(slotRows, 3)
                    val itemContent = ui.ItemContent(slotRows, tz, actions2, 8)
                    lazyListScope7.items(size, null, contentType, ComposableBlock(itemContent, true, 802480018))
                    ListScope.item(lazyListScope7, null, catalog.CatalogSingletons.slotsFooter, 3)
                } else {
                    ListScope.item(lazyListScope7, null, catalog.CatalogSingletons.noSlots, 3)
                }
            }
            28 -> {
                // Reports the error and closes the channel with it. Then it drains buffered
                // elements until tryReceive yields nothing, passing each one to the handler with
                // the error.
                val onError = first as errors.ErrorHandler
                val handler = second as queue.ElementQueue
                val attachEffect = third as handlers.ElementHandler
                val error = arg as Throwable
                onError.invoke(error)
                val channel = handler.channel
                channel.close(error, false)
                // Hand every element still buffered to the handler together with the error.
                while (true) {
                    val element = channels.ChannelResults.getOrNull(channel.tryReceive()) ?: return Unit
                    attachEffect.invoke(element, error)
                }
            }
            else -> {
                // Fallback for every switch value above 28: the header, all listing items, an
                // empty-state item only when there are none, and a footer.
                val state9 = first as listing.ListingState
                val onAction = second as listing.ListingCallbacks
                val modalActions = third as listing.ModalActions
                val lazyListScope8 = arg as ListScope
                ListScope.item(lazyListScope8, null, listing.ListingSingletons.header, 3)
                val listingItems = state9.items
                val itemKeys = listing.ItemKeys(14)
                val size = listingItems.size
                val itemKey = ui.IndexedKey(27, itemKeys, listingItems)
                val contentType = ui.ItemContentType(listingItems, 17)
                val itemContent = ui.ItemContent(listingItems, onAction, modalActions, 10)
                lazyListScope8.items(size, itemKey, contentType, ComposableBlock(itemContent, true, 802480018))
                // The items call above runs even for an empty list, adding zero rows before this
                // empty item.
                if (state9.items.isEmpty()) {
                    ListScope.item(lazyListScope8, null, listing.ListingSingletons.emptyItem, 3)
                }
                val footer = ui.SectionContent(15, modalActions, onAction)
                ListScope.item(lazyListScope8, null, ComposableBlock(footer, true, -1283289571), 3)
            }
        }
        // Bodies that produce no value fall through to here and return Unit.
        return Unit
    }
}

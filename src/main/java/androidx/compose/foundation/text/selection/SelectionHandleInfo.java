/*
 * Holds the state of one selection handle as a value: which handle it is, its packed position, an
 * anchor and a visibility flag. equals, hashCode and toString are all built from these same four
 * fields, so two instances with matching fields compare equal and hash alike.
 */
package androidx.compose.foundation.text.selection;

import c2.Offset;
import app.util.hash.HashUtils;
import app.layout.SelectionMode;

public final class SelectionHandleInfo {
    public final SelectionMode handle;
    public final long position;
    public final p0_2 anchor;
    public final boolean visible;

    public SelectionHandleInfo(SelectionMode selectionMode, long j, p0_2 anchor, boolean z) {
        this.handle = selectionMode;
        this.position = j;
        this.anchor = anchor;
        this.visible = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SelectionHandleInfo) {
                SelectionHandleInfo selectionHandleInfo = (SelectionHandleInfo) obj;
                // The position goes through Offset.equalsImpl rather than a raw long comparison,
                // while handle and anchor are compared by reference.
                if (this.handle == selectionHandleInfo.handle && Offset.equalsImpl(this.position, selectionHandleInfo.position) && this.anchor == selectionHandleInfo.anchor && this.visible == selectionHandleInfo.visible) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order handle, position, anchor, visible with multiplier 31; a
        // field added to equals needs adding here too, or equal objects could hash differently.
        return Boolean.hashCode(this.visible) + ((this.anchor.hashCode() + HashUtils.hashLong(this.position, this.handle.hashCode() * 31, 31)) * 31);
    }

    @Override
    public final String toString() {
        return "SelectionHandleInfo(handle=" + this.handle + ", position=" + Offset.toStringImpl(this.position) + ", anchor=" + this.anchor + ", visible=" + this.visible + ')';
    }
}

/*
 * Holds the collaborators of a text editing session. applyEdits turns a batch of edits into a new
 * value through the state's processor and reports it through onValueChange.
 */
package app.layout;

import androidx.compose.foundation.text.selection.q1_2;
import androidx.compose.foundation.text.selection.w1_2;

import java.util.ArrayList;
import java.util.List;

public final class TextEditSession {
    public final k0.q0_2 state;
    public final q1_2 selectionManager;
    public final k3.b0_2 value;
    public final boolean singleLine;
    public final boolean enabled;
    public final w1_2 colors;
    public final k3.v_2 offsetMapping;
    public final k0.m1_2 editHistory;
    public final k0.z_2 keyHandler;
    public final k0.i0_2 keyMapping;
    public final lf.l_2 onValueChange;
    public final int actionCode;

    public TextEditSession(k0.q0_2 state, q1_2 selectionManager, k3.b0_2 value, boolean z, boolean z2, w1_2 w1_2Var, k3.v_2 offsetMapping, k0.m1_2 editHistory, k0.z_2 keyHandler, lf.l_2 onValueChange, int actionCode) {
        // keyMapping always receives k0.l0_2.a, because the constructor has no parameter for it.
        k0.i0_2 defaultMapping = k0.l0_2.a;
        this.state = state;
        this.selectionManager = selectionManager;
        this.value = value;
        this.singleLine = z;
        this.enabled = z2;
        this.colors = w1_2Var;
        this.offsetMapping = offsetMapping;
        this.editHistory = editHistory;
        this.keyHandler = keyHandler;
        this.keyMapping = defaultMapping;
        this.onValueChange = onValueChange;
        this.actionCode = actionCode;
    }

    public final void applyEdits(List edits) {
        hh.a_2 processor = this.state.d;
        // An ArrayList is built from the edits via c1, so the element can be inserted at index 0
        // into that list.
        ArrayList arrayList = kotlin.collections.m_2.c1(edits);
        // A new k3.i_2 is placed ahead of all caller edits before processing.
        arrayList.add(0, new k3.i_2());
        k3.b0_2 newValue = processor.n(arrayList);
        // The value from processor.n reaches the caller only through this callback, and nothing is
        // returned.
        this.onValueChange.invoke(newValue);
    }
}

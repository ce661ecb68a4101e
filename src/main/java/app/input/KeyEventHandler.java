/*
 * Node that hands key events to optional handlers: each KeyEvent is wrapped in a KeyEventWrapper
 * and passed to onKeyDownHandler or onKeyUpHandler, and the Boolean returned becomes the method's
 * result.
 */
package app.input;

import android.view.KeyEvent;

import app.function.UnaryFunction;

import app.node.NodeBase;

public final class KeyEventHandler
extends NodeBase
implements KeyInputNode {
    public UnaryFunction onKeyDownHandler;
    public UnaryFunction onKeyUpHandler;

    @Override
    public final boolean onKeyUp(KeyEvent keyEvent) {
        // With no handler set the result is false; a handler returning null would throw
        // NullPointerException when the Boolean is unboxed.
        UnaryFunction handler = this.onKeyUpHandler;
        boolean handled = false;
        if (handler != null) {
            boolean result = (Boolean)handler.invoke((Object)new KeyEventWrapper(keyEvent));
            handled = false;
            if (result) {
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public final boolean onKeyDown(KeyEvent keyEvent) {
        // Same steps as onKeyUp, using the down handler.
        UnaryFunction handler = this.onKeyDownHandler;
        boolean handled = false;
        if (handler != null) {
            boolean result = (Boolean)handler.invoke((Object)new KeyEventWrapper(keyEvent));
            handled = false;
            if (result) {
                handled = true;
            }
        }
        return handled;
    }
}

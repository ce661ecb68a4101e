/*
 * Pointer input handler with two bodies, and a picks which one runs. Body 0 wraps the current view
 * configuration in a helper and awaits pointer events, with a k0_2 built from the stored m_2, that
 * helper and the ContactSource. Body 1 runs a PushOpenCoroutine inside a new coroutine scope,
 * built from the input scope, the ContactSource and a q1_2.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.platform.r3_2;

import app.layout.ContactSource;
import app.layout.PushOpenCoroutine;
import qe.Unit;
import r2.ContactStore;
import uf.CoroutineScopes;
import xe.CoroutineSingletons;
import y.PointerInputHelper;

public final class l0_2 implements PointerInputEventHandler {
    /**
     * Set by the constructor: 0 when c holds an m_2, 1 when it holds a q1_2; invoke casts c to
     * match.
     */
    public final int a;
    public final Object c;
    public final ContactSource b;

    public l0_2(m_2 c, ContactSource b) {
        this.a = 0;
        this.c = c;
        this.b = b;
    }

    @Override
    public final Object invoke(ContactStore contactStore, we.Continuation continuation) {
        switch (this.a) {
            case 0:
                r3_2 viewConfiguration = contactStore.getViewConfiguration();
                androidx.appcompat.widget.b0_2 configurationHelper = new androidx.appcompat.widget.b0_2(viewConfiguration);
                Object awaitPointerEvents = PointerInputHelper.awaitPointerEvents(contactStore, new k0_2((m_2) this.c, configurationHelper, this.b, null), continuation);
                // A suspended call hands the COROUTINE_SUSPENDED marker back so the caller resumes
                // later; a finished call maps to Unit.
                if (awaitPointerEvents != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return awaitPointerEvents;
            default:
                Object coroutineScope = CoroutineScopes.coroutineScope(new PushOpenCoroutine(contactStore, this.b, (q1_2) this.c, null, 0), continuation);
                return coroutineScope == CoroutineSingletons.COROUTINE_SUSPENDED ? coroutineScope : Unit.INSTANCE;
        }
    }

    public l0_2(ContactSource b, q1_2 c) {
        this.a = 1;
        this.b = b;
        this.c = c;
    }
}

/*
 * Wraps a Boolean in a suspend lambda that completes with that same flag. invoke builds a fresh
 * instance through create, which copies the flag into value. It then runs invokeSuspend on that
 * copy, which returns the stored flag. The instance invoke is called on acts only as a template,
 * and its own value field is not read.
 */
package app.booking;

import lf.p_2;
import app.http.n0_2;
import qe.z0;
import we.d_2;
import xe.a_2;

public final class FlagSuspendFunction extends ye.j implements p_2 {
    public final int kind;
    public boolean value;

    public FlagSuspendFunction(int arity, d_2 $completion, int condition) {
        super(arity, $completion);
        this.kind = condition;
    }

    @Override
    public final Object invoke(Object obj, Object p2) {
        int kind = this.kind;
        // Unboxing a null flag throws NullPointerException before create runs.
        Boolean flag = (Boolean) obj;
        flag.booleanValue();
        d_2 continuation = (d_2) p2;
        switch (kind) {
            case 0:
                return ((FlagSuspendFunction) create(flag, continuation)).invokeSuspend(z0.a);
            default:
                return ((FlagSuspendFunction) create(flag, continuation)).invokeSuspend(z0.a);
        }
    }

    @Override
    public final d_2 create(Object value2, d_2 $completion) {
        // The copy gets kind 0 when this kind is 0 and kind 1 for any other value, always with
        // arity 2; both kinds return the flag the same way.
        switch (this.kind) {
            case 0: {
                FlagSuspendFunction booleanNode = new FlagSuspendFunction(2, $completion, 0);
                booleanNode.value = (Boolean) value2;
                return booleanNode;
            }
            default: {
                FlagSuspendFunction boolSuspendNode = new FlagSuspendFunction(2, $completion, 1);
                boolSuspendNode.value = (Boolean) value2;
                return boolSuspendNode;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        switch (this.kind) {
            case 0: {
                boolean builtBoolean = this.value;
                a_2 suspended = a_2.COROUTINE_SUSPENDED;
                n0_2.M($result);
                return builtBoolean;
            }
            default: {
                boolean builtBoolean2 = this.value;
                a_2 suspended2 = a_2.COROUTINE_SUSPENDED;
                n0_2.M($result);
                return builtBoolean2;
            }
        }
    }
}

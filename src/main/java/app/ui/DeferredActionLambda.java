/*
 * Two-argument callback that calls one of two composable functions, chosen by classId, with the
 * captured flag, action and changed bits. Both branches pass $$changed with its lowest bit set,
 * through b_2.q. Both return z0.a.
 */
package app.ui;

import i1.b_2;
import i1.v_2;

import lf.p_2;

import qe.q_2;
import qe.z0;

import va.w_2;

public final class DeferredActionLambda implements p_2 {
	public final int classId;
	public final boolean $onRetry;
	public final q_2 $action;
	public final int $$changed;

	public DeferredActionLambda(
			boolean onRetry, q_2 action, int changed, int classId) {
		this.classId = classId;
		this.$onRetry = onRetry;
		this.$action = action;
		this.$$changed = changed;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		v_2 composer = (v_2) obj;
		switch (this.classId) {
			case 0:
				p2.c_2.a(
						b_2.q(this.$$changed | 1),
						composer,
						(lf.a_2) this.$action,
						this.$onRetry);
				break;
			default:
				p_2 composeLambda = (p_2) this.$action;
				int q = b_2.q(this.$$changed | 1);
				w_2.a(
						this.$onRetry, composeLambda, composer, q);
				break;
		}
		return z0.a;
	}
}

/*
 * Zero-argument Kotlin function object that, when invoked, turns its fixed integer kind into an
 * ActionKind and hands it to the owner's onShowDialog callback.
 */
package app.support.ui;


public final class ActionDispatcher implements kotlin.jvm.functions.Function0<kotlin.Unit> {
	public final int kind;
	public final SupportTicketActions owner;

	public ActionDispatcher(SupportTicketActions controller, int kind) {
		this.kind = kind;
		this.owner = controller;
	}

	@Override
	public final kotlin.Unit invoke() {
		// Kinds 0 through 5 yield NONE, 6 yields COMPOSER and 7 yields CLOSE; any other value,
		// negative or above 7, falls to RATE.
		switch (kind) {
		case 0: {
			owner.onShowDialog.invoke(ActionKind.NONE);
			break;
		}
		case 1: {
			owner.onShowDialog.invoke(ActionKind.NONE);
			break;
		}
		case 2: {
			owner.onShowDialog.invoke(ActionKind.NONE);
			break;
		}
		case 3: {
			owner.onShowDialog.invoke(ActionKind.NONE);
			break;
		}
		case 4: {
			owner.onShowDialog.invoke(ActionKind.NONE);
			break;
		}
		case 5: {
			owner.onShowDialog.invoke(ActionKind.NONE);
			break;
		}
		case 6: {
			owner.onShowDialog.invoke(ActionKind.COMPOSER);
			break;
		}
		case 7: {
			owner.onShowDialog.invoke(ActionKind.CLOSE);
			break;
		}
		default: {
			owner.onShowDialog.invoke(ActionKind.RATE);
			break;
		}

		}
		// Function0 must return a value, and Unit.INSTANCE stands for no result.
		return kotlin.Unit.INSTANCE;
	}
}

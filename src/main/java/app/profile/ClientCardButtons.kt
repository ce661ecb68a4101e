package app.profile

import shared.ActionLambda

// Wraps the click handler into container content and registers itself for recomposition.
fun drawButton(onClick: () -> Unit, composer: i1.v_2, changed: Int) {
    val group = composer.o(469_987_412)
    // Bit 2 is set when group.k(onClick) returns true, otherwise bit 1. With changed = 0 that
    // gives 4 or 2.
    val dirty = (if (group.k(onClick)) 4 else 2) or changed
    if (group.C(dirty and 1, (dirty and 3) != 2)) {
        ContentContainer(null, r1.q_2.d(1277144289, ActionLambda(25, onClick), group), group, 48)
    } else {
        group.w()
    }
    val scope = group.W()
    if (scope != null) {
        // The stored lambda receives the caller's original changed, not dirty.
        scope.d = ActionLambda(onClick, changed, 26)
    }
}

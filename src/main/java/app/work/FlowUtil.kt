package app.work

/**
 * Both block arguments are untyped, so the block must cast them itself.
 */
internal fun <T> createFlow(
    context: we.h_2,
    block: (Any?, Any?) -> T,
): w3.l_2<T> {
    // Always starts with the default start mode
    val start = uf.e0_2.DEFAULT
    return mg.b0_2.r(com.google.firebase.messaging.o_2(context, start, block))
}

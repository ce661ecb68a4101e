package com.fenveza.app

import app.push.PushTokenRegistrar

/**
 * Suspend callback that runs the registrar's token registration.
 */
class SuspendInvokeLambda(
    private val registrar: PushTokenRegistrar,
    private val kind: Int,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Both branches make the same call, so [kind] does not change behaviour.
        when (kind) {
            0 -> registrar.ensureRegistered()
            else -> registrar.ensureRegistered()
        }
    }
}

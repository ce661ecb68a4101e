/*
 * Hilt entry point on the singleton component that exposes the UpdateManager instance.
 */
package app.ota.verify

import dagger.hilt.components.SingletonComponent

@dagger.hilt.EntryPoint
@dagger.hilt.InstallIn(SingletonComponent::class)
interface OtaEntryPoint {
    val verifier: UpdateManager
}

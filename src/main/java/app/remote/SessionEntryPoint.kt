package app.remote

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Lets code outside Hilt injection obtain OutboxRepository from the singleton component.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface SessionEntryPoint {
  fun getRepository(): OutboxRepository
}

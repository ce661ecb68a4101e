package app.remote

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Lets code outside Hilt injection obtain AccountRepository from the singleton component.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface SessionEntryPoint {
  fun getRepository(): AccountRepository
}

package app.britera.state

import java.util.UUID

/**
 * The id source and clock used when nothing else is handed in: each read of
 * idFactory.description is a new random UUID, clock.timeMillis is the wall clock.
 */
public object Defaults {
    public val idFactory: Described = RandomIds
    public val clock: Timed = SystemClock

    private data object RandomIds : Described {
        override val description: String get() = UUID.randomUUID().toString()
    }

    private data object SystemClock : Timed {
        override val timeMillis: Long get() = System.currentTimeMillis()
    }
}

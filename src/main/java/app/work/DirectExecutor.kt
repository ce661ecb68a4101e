package app.work

import java.util.concurrent.Executor

/**
 * Enum gives one shared instance, and any exception from a command reaches the caller of execute.
 */
internal enum class DirectExecutor : Executor {
  INSTANCE;

  override fun execute(command: Runnable) {
    // Runs the command right away on the calling thread
    command.run()
  }

  override fun toString(): String = "DirectExecutor"
}

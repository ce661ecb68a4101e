/*
 * Executor choosing by mode: 0 queues on the shared ExecutorHub pool, others run inline.
 */
package executor;

import java.util.concurrent.Executor;

public final class TaskExecutor
    implements Executor
{
    public final int mode;

    public TaskExecutor(int mode)
	{
        this.mode = mode;
    }

    @Override
	public final void execute(Runnable command)
	{
        switch (mode)
		{
            case 0:
                // Goes through getInstance, so the first submission creates the singleton.
                AppExecutors.getInstance().hub.executorService.execute(command);
                break;

            default :
                command.run();
        }
    }
}

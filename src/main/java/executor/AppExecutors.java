/*
 * Lazy singleton owning one ExecutorHub; its static mainExecutor forwards tasks into that hub's
 * pool.
 */
package executor;

import app.executors.AppIcons;

public final class AppExecutors
    extends AppIcons
{
    public static volatile AppExecutors instance;

	public static final TaskExecutor mainExecutor = new TaskExecutor(0);

	public final ExecutorHub hub = new ExecutorHub();

    /**
     * Double-checked locking: the volatile read skips the lock once set, and the inner recheck
     * keeps racing first callers on one instance.
     */
    public static AppExecutors getInstance()
	{
        AppExecutors result = instance;

        if (result != null)
		{
            return result;
        }

        synchronized (AppExecutors.class)
		{
            if (instance == null)
			{
                instance = new AppExecutors();
            }
            result = instance;
        }

        return result;
    }
}

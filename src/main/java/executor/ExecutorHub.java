/*
 * Owns the four-thread pool that TaskExecutor mode 0 submits to, and builds Handlers for a Looper,
 * preferring asynchronous ones.
 */
package executor;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.l0_2;

import app.executors.AppIcons;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHub
    extends AppIcons
{
    public volatile Handler mainHandler;

    public final Object lock = new Object();

    public final ExecutorService executorService;

    public ExecutorHub()
	{
        // A fixed pool never grows past 4 threads; extra tasks wait in its queue, and threads come
        // from NamedThreadFactory.
        executorService = Executors.newFixedThreadPool(
			4,
			new NamedThreadFactory()
		);
    }

    // Creates an asynchronous handler, falling back to a plain one when unavailable.
    public static Handler createHandler(Looper looper)
	{
        // From API 28 the l0_2.d call is used; below that, Handler's hidden (Looper, Callback,
        // boolean) constructor is reached reflectively with true for async.
        if (Build.VERSION.SDK_INT >= 28)
		{
            return l0_2.d(looper);
        }

        try
		{
			Class[] cs = new Class[3];
			cs[0] = Looper.class;
			cs[1] = Handler.Callback.class;
			cs[2] = boolean.class;

			Constructor<Handler> constructor =
                Handler.class.getDeclaredConstructor(cs);

            return constructor.newInstance(
				looper,
				null,
				Boolean.TRUE
			);
        }
		 catch (IllegalAccessException | InstantiationException | NoSuchMethodException ignored)
		{

        }
		catch (InvocationTargetException ignoredException)
		{

        }
        // Reached when any caught reflection failure occurs, giving an ordinary synchronous
        // Handler on the same looper.
        return new Handler(looper);
    }
}

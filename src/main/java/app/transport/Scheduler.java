/*
 * Contract for scheduling transport work from a transport context, an extension value and an event
 * handler.
 */
package app.transport;

import app.coroutine.ComponentFactory;

import com.google.android.datatransport.runtime.h_2;
import com.google.android.datatransport.runtime.i_2;

public interface Scheduler {
    void schedule(i_2 transportContext, h_2 rumExtension, ComponentFactory eventDataHandler);
}

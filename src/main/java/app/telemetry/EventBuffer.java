/*
 * Appends events to an EventQueue by reading the whole list, adding the new events at the end and
 * writing the list back trimmed from the front.
 */
package app.telemetry;

import java.util.ArrayList;
import java.util.List;

public final class EventBuffer {

    public final EventQueue store;

    public EventBuffer(EventQueue eventQueue) {
        this.store = eventQueue;
    }

    public final void appendEvents(List list) {
        // Empty input returns before the queue is read or written.
        if (list.isEmpty()) {
            return;
        }
        EventQueue eventQueue = this.store;
        // Example: 95 stored events plus 10 new ones make 105, so the five oldest are dropped from
        // the front.
        ArrayList arrayList = new ArrayList(eventQueue.read());
        arrayList.addAll(list);
        // Keep only the newest 100 events.
        while (arrayList.size() > 100) {
            arrayList.remove(0);
        }
        eventQueue.write(arrayList);
    }
}

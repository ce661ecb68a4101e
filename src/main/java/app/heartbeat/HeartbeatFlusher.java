package app.heartbeat;

import com.google.android.gms.tasks.v_2;

/**
 * Contract for an operation that flushes heartbeats and returns a v_2 result.
 */
public interface HeartbeatFlusher {
    v_2 flushHeartbeats();
}

/*
 * Callable run on HeartbeatController's executor in one of two modes chosen by type. Type 0 takes
 * the stored heartbeat entries, queues a ContentLambda2 on the store's writer, and returns the
 * entries as gzipped, Base64-encoded JSON text. Every other type reads the agent from
 * heartbeatCheck and queues a CacheKey write of it with the formatted current date. Both modes
 * hold the controller's monitor, the same lock getHeartbeatCode takes.
 */
package app.heartbeat;

import android.util.Base64OutputStream;

import app.dispatch.ViewHost;
import app.flow.CacheKey;
import app.work.ui.ContentLambda2;

import font.ServiceRowMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import keys.CacheKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartbeatTask implements Callable {

    public final int type;
    public final HeartbeatController owner;

    public HeartbeatTask(HeartbeatController heartbeatController, int type) {
        this.type = type;
        this.owner = heartbeatController;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        switch (this.type) {
            case 0:
                HeartbeatController heartbeatController = owner;
                synchronized (heartbeatController) {
                    CacheStore cacheStore = (CacheStore) heartbeatController.store.get();
                    ArrayList heartbeats = cacheStore.getEntries();
                    synchronized (cacheStore) {
                        cacheStore.writer.execute(new ContentLambda2(18, cacheStore));
                    }
                    JSONArray jSONArray = new JSONArray();
                    // The payload has the shape
                    // {"heartbeats":[{"agent":…,"dates":[…]},…],"version":"2"}; an empty entry
                    // list still yields an empty heartbeats array.
                    for (int index = 0; index < heartbeats.size(); index++) {
                        HeartbeatEntry heartbeatEntry = (HeartbeatEntry) heartbeats.get(index);
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("agent", heartbeatEntry.agent);
                        jSONObject.put("dates", new JSONArray(heartbeatEntry.dates));
                        jSONArray.put(jSONObject);
                    }
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("heartbeats", jSONArray);
                    jSONObject2.put("version", "2");
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Bytes flow from JSON through gzip and Base64 into the byte array. The inner
                    // try closes gzip first so its trailer is written, then Base64 closes and
                    // flushes its last characters before toString reads the buffer.
                    try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11)) {
                        try (GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(base64OutputStream)) {
                            gZIPOutputStream.write(jSONObject2.toString().getBytes("UTF-8"));
                        }
                    }
                    return byteArrayOutputStream.toString("UTF-8");
                }
            default:
                HeartbeatController heartbeatController2 = owner;
                synchronized (heartbeatController2) {
                    CacheStore cacheStore2 = (CacheStore) heartbeatController2.store.get();
                    long currentTimeMillis = System.currentTimeMillis();
                    // heartbeatCheck's value must be a ViewHost, or this cast throws
                    // ClassCastException.
                    String agent = ((ViewHost) heartbeatController2.heartbeatCheck.get()).getAgent();
                    synchronized (cacheStore2) {
                        String date = cacheStore2.formatDate(currentTimeMillis);
                        ServiceRowMapper agentKey = CacheKeys.keyFor(agent);
                        cacheStore2.writer.execute(new CacheKey(cacheStore2, date, agent, agentKey, 8));
                    }
                    // Returns null; this mode's only effect is the queued write.
                    return null;
                }
        }
    }
}

/*
 * Abstract factory. Subclasses build a client from context, looper, settings, options, callbacks
 * and a failure listener.
 */
package app.client;

import android.content.Context;
import android.os.Looper;

import app.fenveza.push.d_2;
import app.fenveza.push.h_2;
import app.fenveza.push.i_2;

import va.v_2;

public abstract class ClientFactory extends n8.a_2 {

    public abstract d_2 buildClient(Context context, Looper looper, v_2 settings, Object options, h_2 callbacks, i_2 failureListener);
}

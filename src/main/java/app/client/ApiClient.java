/*
 * Extends the imported push interface with a no-argument disconnect operation.
 */
package app.client;

import app.fenveza.push.d_2;

public interface ApiClient extends d_2 {

    public abstract void disconnect();
}

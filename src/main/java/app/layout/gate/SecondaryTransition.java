/*
 * Declares one composition-local key whose provider is built with ProviderFactory(10).
 */
package app.layout.gate;

import app.coroutine.ProviderFactory;
import runtime.CompositionLocalKey;

public abstract class SecondaryTransition {
    public static final CompositionLocalKey transition = new CompositionLocalKey(new ProviderFactory(10));
}

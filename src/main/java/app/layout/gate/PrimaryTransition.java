/*
 * Declares one composition-local key whose provider is built with ProviderFactory(9).
 */
package app.layout.gate;

import app.coroutine.ProviderFactory;
import runtime.CompositionLocalKey;

public abstract class PrimaryTransition {
    public static final CompositionLocalKey transition = new CompositionLocalKey(new ProviderFactory(9));
}

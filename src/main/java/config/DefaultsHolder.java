/*
 * Exposes one shared InteropHelper built with 15, created once when the class initialises.
 */
package config;

import app.core.InteropHelper;

public abstract class DefaultsHolder {

   public static final InteropHelper defaultLimit =
           new InteropHelper(15);
}

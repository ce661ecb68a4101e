/*
 * Returns one process-wide size from a static mutable field, so every caller sees the value most
 * recently assigned.
 */
package app.lazy.layout;

public final class SharedSizeProvider implements NavArgumentBuilder {
   public static final SharedSizeProvider instance = new SharedSizeProvider();
   public static int sharedSize;

   public SharedSizeProvider() {
   }

   @Override
   public final int size() {
      return sharedSize;
   }
}

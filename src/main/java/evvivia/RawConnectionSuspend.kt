/*
 * Suspend wrapper that applies block according to type. Type 0 returns the block's result on the
 * receiver's raw connection, and type 1 hands it a cache editor. Any other type rewrites
 * SAVED_PROFILES and removes the key when block returns null.
 */
package evvivia

import app.data.RawConnectionSource
import app.flow.CacheEditor
import app.flow.CacheKey
import app.session.AppPreferences

public class RawConnectionSuspend(
  public val block: (Any?) -> Any?,
  public val type: Int = 0,
) : suspend (Any?) -> Any? {

  override suspend fun invoke(receiver: Any?): Any? {
    when (type) {
      0 -> return block.invoke((receiver as RawConnectionSource).rawConnection)
      1 -> {
        block.invoke(receiver as CacheEditor)
        return Unit
      }

      else -> {
        val editor = receiver as CacheEditor
        val key: CacheKey = AppPreferences.SAVED_PROFILES
        val value = block.invoke(editor.get(key)) as String?
        if (value == null) {
          editor.remove(key)
        } else {
          editor.set(key, value)
        }
        return Unit
      }
    }
  }
}

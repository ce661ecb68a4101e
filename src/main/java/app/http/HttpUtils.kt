/*
 * Holds standalone helpers in the companion of an abstract class whose subclasses must supply
 * three Boolean checks and two mutators over futures, listeners and waiters. The helpers keep no
 * state between calls and do not depend on one another or on call order; only deleteRecursively
 * calls itself. They are pure conversions or thin wrappers over FileSystem, and they report bad
 * input through exceptions from require or the callees. The exception is warnInfiniteConstraints,
 * which passes a message to ErrorReporter.
 */
package app.http

import admin.api.StreamRequestBody
import app.holder.TextAttributes
import app.ota.verify.UpdateAvailable
import app.ota.verify.UpdateChecking
import app.ota.verify.UpdateDispatchers
import app.ota.verify.UpdateDownloading
import app.ota.verify.UpdateError
import app.ota.verify.UpdateIdle
import app.ota.verify.UpdateManualInstall
import app.ota.verify.UpdateReady
import app.ota.verify.UpdateResult
import app.ota.verify.UpdateState
import app.ota.verify.VerifyingState
import channels.BufferOverflow
import channels.BufferedChannel
import channels.ChannelCapacity
import channels.ConflatedBufferedChannel
import com.fenveza.core.model.OtaVersionResponse
import diagnostics.ErrorReporter
import enums.EnumEntriesList
import files.FileSystem
import files.Path
import futures.AbstractFuture
import futures.Listener
import futures.Waiter
import geometry.MenuPositioner
import gestures.BookingItem2
import java.io.Closeable
import java.io.FileNotFoundException
import java.io.IOException
import unit.Constraints
import unit.IntRect

abstract class HttpUtils {
  abstract fun checkValuePair(state: AbstractFuture, v: Any, w: Any): Boolean

  abstract fun checkDistinctRange(
    state: AbstractFuture,
    start: Listener,
    end: Listener,
  ): Boolean

  abstract fun checkNodePair(state: AbstractFuture, v: Waiter, w: Waiter): Boolean

  abstract fun swapNodes(a: Waiter, b: Waiter)

  abstract fun setOwnerThread(node: Waiter, thread: Thread?)

  companion object {
    var workerThread: Thread? = null
    var sharedState: TextAttributes? = null

    fun collectionToString(
      os: Array<Any?>,
      offset: Int,
      length: Int,
      source: kotlin.collections.f_2<*>,
    ): String {
      // The starting size 2 + 3 * length leaves room for the brackets plus about one character and
      // a separator per element; it only presizes the builder, and longer entries make it grow.
      val sb = StringBuilder(2 + 3 * length)
      sb.append("[")
      for (k in 0 until length) {
        if (k > 0) sb.append(", ")
        // Reads os[offset] through os[offset + length - 1]; a range past the array end throws
        // ArrayIndexOutOfBoundsException, and length 0 gives "[]".
        val entry = os.get(offset + k)
        // The identity check prints a placeholder so that a collection stored inside its own
        // backing array is not appended into its own text, which would recurse without end.
        if (entry === source) sb.append("(this Collection)")
        else sb.append(entry)
      }
      sb.append("]")
      return sb.toString()
    }

    fun warnInfiniteConstraints(
      constraints: Long,
      scrollOrientation: BookingItem2,
    ) {
      // Only Vertical checks maxHeight; every other orientation falls through to the width check.
      // Only exactly Int.MAX_VALUE counts as unbounded, so a large but finite maximum passes
      // without a report.
      if (scrollOrientation == BookingItem2.Vertical) {
        if (Constraints.maxHeight(constraints) == Int.Companion.MAX_VALUE) {
          ErrorReporter.report("Vertically scrollable component was measured with an infinity maximum height " +
            "constraints, which is disallowed. One of the common reasons is nesting layouts " +
            "like LazyColumn and Column(Modifier.verticalScroll()). " +
            "If you want to add a header before the list of items please add a header as a " +
            "separate item() before the main items() inside the LazyColumn scope. " +
            "There could be other reasons for this to happen: your ComposeView " +
            "was added into a LinearLayout with some weight, you applied " +
            "Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. " +
            "Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
        }
      } else if (Constraints.maxWidth(constraints) == Int.Companion.MAX_VALUE) {
        ErrorReporter.report("Horizontally scrollable component was measured with an infinity maximum width " +
          "constraints, which is disallowed. One of the common reasons is nesting layouts " +
          "like LazyRow and Row(Modifier.horizontalScroll()). " +
          "If you want to add a header before the list of items please add a header as a " +
          "separate item() before the main items() inside the LazyRow scope. " +
          "There could be other reasons for this to happen: your ComposeView " +
          "was added into a LinearLayout with some weight, you applied " +
          "Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. " +
          "Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
      }
    }

    // Special capacities: -2 uses the default buffer size, -1 is conflated, 0 is rendezvous.
    fun createChannel(
      capacity: Int = 0,
      onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    ): BufferedChannel<Any> =
      when (capacity) {
        -2 -> {
          // For the default-size code, SUSPEND gets a BufferedChannel of
          // ChannelCapacity.defaultCapacity. Any other policy shrinks it to a one-slot
          // ConflatedBufferedChannel using that policy.
          if (onBufferOverflow == BufferOverflow.SUSPEND) {
            BufferedChannel(
              ChannelCapacity.defaultCapacity
            )
          } else {
            ConflatedBufferedChannel(1, onBufferOverflow)
          }
        }

        -1 -> {
          // SUSPEND is the only policy accepted here and is turned into one slot with DROP_OLDEST;
          // any other policy throws IllegalArgumentException.
          if (onBufferOverflow == BufferOverflow.SUSPEND) {
            ConflatedBufferedChannel(
              1,
              BufferOverflow.DROP_OLDEST,
            )
          } else
            throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
        }

        0 -> {
          // A zero-capacity channel with a non-suspending policy gets one slot instead. For
          // example, createChannel(0, DROP_OLDEST) yields ConflatedBufferedChannel(1,
          // DROP_OLDEST).
          if (onBufferOverflow == BufferOverflow.SUSPEND) {
            BufferedChannel(
              0
            )
          } else {
            ConflatedBufferedChannel(1, onBufferOverflow)
          }
        }

        // This case is matched before the general branch, so an unlimited capacity ignores
        // onBufferOverflow entirely.
        Int.Companion.MAX_VALUE -> { BufferedChannel(Int.Companion.MAX_VALUE) }

        else -> {
          // Any other capacity, including negatives besides -1 and -2, is handed to the
          // constructors unchanged.
          if (onBufferOverflow == BufferOverflow.SUSPEND) {
            BufferedChannel(
              capacity
            )
          } else {
            ConflatedBufferedChannel(
              capacity,
              onBufferOverflow,
            )
          }
        }
      }

    // Doubles a 16-byte block: shifts it left by one bit and reduces with 0x87 when the top bit was set.
    fun doubleBlock(block: ByteArray): ByteArray {
      // Input that is not exactly 16 bytes throws IllegalArgumentException before any work is
      // done.
      require(value = block.size == 16) { "value must be a block." }
      val result: ByteArray = ByteArray(size = 16)
      for (i in 0..<16) {
        // Multiplying by 2 widens to Int and shifts one bit left; masking with 0xFE keeps the
        // shifted bits and clears bit 0, which then receives the carry.
        result[i] = (2 * block[i] and 0xFE).toByte()
        // Bit 0 takes the top bit of the next byte: shr 7 on the sign-extended byte gives -1 or 0,
        // and masking with 1 makes that 1 or 0. Byte 15 has no next byte, so its bit 0 stays
        // clear.
        if (i < 15) result[i] = (result[i].toInt() or ((block[i + 1]
          .toInt() shr 7) and 1)).toByte()
      }
      // block[0] shr 7 gives -1 when the top bit shifted out was set, and -1 and 0x87 is 0x87;
      // otherwise it gives 0 and byte 15 is left unchanged.
      result[15] =
        (result[15].toInt() xor ((block[0].toInt() shr 7) and 0x87)).toByte()
      return result
    }

    fun deleteRecursively(
      fileSystem: FileSystem,
      directory: Path,
    ) {
      // A missing directory returns quietly, so removing an absent tree is not an error. Only the
      // contents are deleted, never the directory itself.
      val children = try {
        fileSystem.list(directory)
      } catch (e: FileNotFoundException) {
        return
      }
      var firstException: IOException? = null
      for (child in children) {
        try {
          // An IOException from the recursive call is caught here as well, so a failing subtree
          // skips deleting that child while the loop still visits its siblings.
          if (fileSystem.metadata(child).isDirectory) deleteRecursively(fileSystem, child)
          fileSystem.delete(child)
        } catch (e: IOException) {
          if (firstException == null) firstException = e
        }
      }
      // Every child is tried before this point, and only the first failure is rethrown; later ones
      // are dropped.
      if (firstException != null) throw firstException
    }

    fun enumEntries(entries: Array<Enum<*>>): EnumEntriesList = EnumEntriesList(entries)

    fun clearRange(
      os: Array<Any?>,
      fromIndex: Int,
      toIndex: Int,
    ) {
      // fromIndex is inclusive and toIndex exclusive; when fromIndex >= toIndex nothing is
      // cleared.
      for (i in fromIndex..<toIndex) {
        os.set(index = i, value = null)
      }
    }

    fun resolveUrl(
      siteBaseUrl: String,
      url: String,
    ): String {
      val trimmed: String = url.trim()
      var baseUrl: ReviewsHeaderLambda? = null
      var parsedUrl: ReviewsHeaderLambda? = null

      // The base is parsed before the empty check. A base that throws IllegalArgumentException
      // leaves baseUrl null, and the trimmed url is then returned as it is.
      try {
        val builder = androidx.fragment.app.n_2(1)
        builder.o(null, siteBaseUrl)
        baseUrl = builder.a()
      }
      catch (e: IllegalArgumentException) { }

      // A blank url returns the empty string, not the base.
      if (trimmed.isEmpty()) return trimmed

      try {
        val builder = androidx.fragment.app.n_2(1)
        builder.o(null, trimmed)
        parsedUrl = builder.a()
      }
      catch (e: IllegalArgumentException) { }

      // Resolution is tried only when url failed to parse on its own and the base parsed. A url
      // that parses alone is returned trimmed but otherwise unchanged.
      if (parsedUrl == null && baseUrl != null) {
        val resolved = baseUrl.resolve(trimmed)
        // When resolve returns null, the trimmed text is returned instead of failing.
        return if (resolved != null) resolved.url else trimmed
      }
      return trimmed
    }

    fun roundToIntRect(bounds: MenuPositioner): IntRect {
      // Math.round rounds halves toward positive infinity, so 1.5 becomes 2 and -1.5 becomes -1.
      // Each edge is rounded separately, so the width can differ from the rounded float width.
      val left: Int = Math.round(bounds.left)
      val top: Int = Math.round(bounds.top)
      return IntRect(
        left = left,
        top = top,
        right = Math.round(bounds.right),
        bottom = Math.round(bounds.bottom),
      )
    }

    fun createIntRect(
      startOffset: Long,
      endOffset: Long,
    ): IntRect {
      // startOffset packs left in its high 32 bits and top in its low 32, and endOffset packs the
      // amounts added to reach right and bottom. For example, startOffset (10 shl 32) or 20 with
      // endOffset (30 shl 32) or 40 gives IntRect(10, 20, 40, 60).
      val left: Int = (startOffset shr 32).toInt()
      val top: Int = (startOffset and 0xFFFFFFFFL).toInt()
      // The sums use plain Int arithmetic, so a result beyond Int.MAX_VALUE wraps around.
      val right: Int = left + (endOffset shr 32).toInt()
      val bottom: Int = top + (endOffset and 0xFFFFFFFFL).toInt()
      return IntRect(
        left = left,
        top = top,
        right = right,
        bottom = bottom,
      )
    }

    // The when has no else, so the compiler requires every UpdateState subtype to be listed, and
    // adding a state needs a branch here. Only UpdateDispatchers and UpdateIdle yield null.
    fun extractOtaResponse(state: UpdateState): OtaVersionResponse? =
      when (state) {
        is UpdateAvailable -> { state.response }
        is UpdateChecking -> { state.response }
        is UpdateDownloading -> { state.response }
        is UpdateDispatchers -> { null }
        is UpdateError -> { state.response }
        is UpdateIdle -> { null }
        is UpdateManualInstall -> { state.response }
        is UpdateReady -> { state.response }
        is UpdateResult -> { state.response }
        is VerifyingState -> { state.response }
      }

    // Creates the file when it does not exist yet.
    fun closeSilently(
      cleaner: FileSystem,
      directoryPath: Path,
    ) {
      // An existing path is left alone. Otherwise the sink is closed at once: a RuntimeException
      // from close propagates and a checked one is swallowed, while a failure inside sink itself
      // is not caught.
      if (!cleaner.exists(directoryPath)) {
        val sink: Closeable = cleaner.sink(directoryPath, false)
        try {
          sink.close()
        } catch (e: RuntimeException) {
          throw e
        } catch (e: Exception) { }
      }
    }

    fun createFormDataPart(
      key: String,
      name: String?,
      body: StreamRequestBody,
    ): AccountRouteLambda {
      // The value is form-data; name= followed by the key quoted through HeaderQuoting, with ;
      // filename= and the quoted name appended only when name is non-null.
      val contentDisposition: String = buildString {
        append("form-data; name=")
        HeaderQuoting.appendQuoted(this, key)
        if (name != null) {
          append("; filename=")
          HeaderQuoting.appendQuoted(this, name)
        }
      }
      val extraHeaders = androidx.fragment.app.r_2(3)
      extraHeaders.c("Content-Disposition", contentDisposition)
      val headers: Headers = extraHeaders.e()
      // The part's headers may not carry Content-Type or Content-Length; require throws
      // IllegalArgumentException naming the offending header.
      require(value = headers.get("Content-Type") == null) { "Unexpected header: Content-Type" }
      require(value = headers.get("Content-Length") == null) { "Unexpected header: Content-Length" }
      return AccountRouteLambda(headers, body)
    }

    fun packInt(x: Int): Long {
      // Puts x into the high 32 bits, the half that createIntRect reads back with shr 32.
      val high: Long = x.toLong() shl 32
      val low: Long = 0xFFFFFFFFL and 0L
      return high or low
    }
  }
}

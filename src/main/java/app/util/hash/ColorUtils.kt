/*
 * Top-level helpers published under the JVM class name ColorUtils. They include guards that throw
 * NullPointerException on a zero value and writers that emit a tag before a field. They also
 * include a close helper that dispatches on resource type, string concatenation and builder
 * helpers, and hashing steps of the form (hash + i) * y.
 */
@file:JvmName("ColorUtils")

package app.util.hash

import android.content.Context
import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import app.bytes.ByteBlock
import app.http.HttpUtils
import app.proto.BufferedOutputWriter
import app.proto.OutputWriter
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import ru.cyvinia.messaginglibrary.PushedService

/**
 * Zero is treated as the null case. A zero argument throws a NullPointerException after handing it
 * to l_2.k with that class's name, and any other value returns normally.
 */
fun requireNonNull(`val`: Int) {
  if (`val` == 0) {
    val exception = NullPointerException()
    kotlin.jvm.internal.l_2.k(exception, kotlin.jvm.internal.l_2::class.java.name)
    throw exception
  }
}

/**
 * Same guard as requireNonNull, but the exception message is the result of passing message to
 * l_2.i.
 */
fun requireNonNullWith(`val`: Int, message: String) {
  if (`val` == 0) {
    val exception = NullPointerException(kotlin.jvm.internal.l_2.i(message))
    kotlin.jvm.internal.l_2.k(exception, kotlin.jvm.internal.l_2::class.java.name)
    throw exception
  }
}

/**
 * Passes the five counts to HttpUtils.packInt in argument order and discards every result.
 */
fun validateCounts(i: Int, k: Int, p: Int, n: Int, c: Int) {
  HttpUtils.packInt(i)
  HttpUtils.packInt(k)
  HttpUtils.packInt(p)
  HttpUtils.packInt(n)
  HttpUtils.packInt(c)
}

/**
 * The tag i is written before field i2 with its bytes.
 */
fun configureLegacy(i: Int, v: OutputWriter, i2: Int, bytes: ByteBlock) {
  v.writeTag(i)
  v.writeField(i2, bytes)
}

fun configureModern(i: Int, a0: BufferedOutputWriter, i2: Int, bytes: ByteBlock) {
  a0.writeTag(i)
  a0.writeField(i2, bytes)
}

/**
 * Each call returns a fresh random UUID in its standard hyphenated string form.
 */
fun randomUuidFor(idFor: String): String {
  return UUID.randomUUID().toString()
}

fun closeQuietly(closeable: AutoCloseable) {
  when (closeable) {
    is AutoCloseable -> closeable.close()
    is ExecutorService -> {
      // The shared common pool and executors that have already terminated are left untouched.
      if (closeable !== ForkJoinPool.commonPool() && !closeable.isTerminated) {
        var interrupted = false
        closeable.shutdown()
        var terminated = false
        // Waits in one-day steps until termination. The first interrupt escalates to shutdownNow,
        // and later interrupts are only recorded by the loop continuing.
        while (!terminated) {
          try {
            terminated = closeable.awaitTermination(1L, TimeUnit.DAYS)
          } catch (ignored: InterruptedException) {
            if (!interrupted) {
              closeable.shutdownNow()
              interrupted = true
            }
          }
        }

        // Restores the interrupt flag that catching InterruptedException cleared, so the caller
        // still sees the interrupt.
        if (interrupted) {
          Thread.currentThread().interrupt()
        }
      }
    }

    is TypedArray -> closeable.recycle()
    is MediaMetadataRetriever -> closeable.release()
    is MediaDrm -> closeable.release()
    else -> throw IllegalArgumentException()
  }
}

/**
 * Appends the message to the caller's builder, so the logged text is any earlier contents plus the
 * message. A null message appends the text "null".
 */
fun logException(
  exception: Exception,
  sb: StringBuilder,
  instance: PushedService.Companion,
  receiver: Context,
) {
  sb.append(exception.message)
  instance.addLogEvent(receiver, sb.toString())
}

/**
 * Example: a lambda hash of 5 with i = 1 and y = 31 gives (5 + 1) * 31 = 186. The product wraps on
 * Int overflow.
 */
fun hashFunction(
  i: Int,
  y: Int,
  lambda: Function1<*, *>,
): Int = (lambda.hashCode() + i) * y

fun hashObject(
  lambda: Function0<*>,
  i: Int,
  y: Int,
): Int = (lambda.hashCode() + i) * y

fun hashBoolean(
  i: Int,
  y: Int,
  value: Boolean,
): Int = (value.hashCode() + i) * y

fun hashList(
  list: List<*>,
  i: Int,
  y: Int,
): Int = (list.hashCode() + i) * y

fun hashLong(l: Long, i: Int, y: Int): Int = (l.hashCode() + i) * y

fun hashFloat(value: Float, i: Int, y: Int): Int = (value.hashCode() + i) * y

fun hashDouble(value: Double, i: Int, y: Int): Int = (value.hashCode() + i) * y

/**
 * Example: value 0.75, min 0.5, scale 4 and offset 1 give (0.25 * 4) + 1 = 2.
 */
fun scaleOffset(
  value: Float,
  min: Float,
  scale: Float,
  offset: Float,
): Float = (value - min) * scale + offset

/**
 * The char goes last: s, then s1, then c.
 */
fun concatWithChar(c: Char, s: String, s1: String): String = StringBuilder(s).append(s1).append(c).toString()

fun concatAfterInt(i: Int, s: String, s1: String): String = "$i$s$s1"

/**
 * Output order is s, i, s1, i2. For example "x", 1, "-", 2 gives "x1-2".
 */
fun concatTwoInts(i: Int, s: String, s1: String, i2: Int): String =
  StringBuilder(s).append(i).append(s1).append(i2).toString()

fun concatInt(s: String, i: Int, s1: String): String = StringBuilder(s).append(i).append(s1).toString()

fun concatLong(s: String, l: Long): String = StringBuilder(s).append(l).toString()

fun concatStrings(s: String, s1: String, s2: String, s3: String, s4: String): String =
  StringBuilder(s).append(s1).append(s2).append(s3).append(s4).toString()

/**
 * Mutates the passed builder and returns its entire contents, not just the appended part.
 */
fun finishWithFloat(sb: StringBuilder, f: Float, c: Char): String {
  sb.append(f)
  sb.append(c)
  return sb.toString()
}

fun finishWithInt(sb: StringBuilder, i: Int, c: Char): String {
  sb.append(i)
  sb.append(c)
  return sb.toString()
}

fun finishWithString(sb: StringBuilder, s: String, c: Char): String {
  sb.append(s)
  sb.append(c)
  return sb.toString()
}

fun finishWithStrings(sb: StringBuilder, s: String, s1: String): String {
  sb.append(s)
  sb.append(s1)
  return sb.toString()
}

fun builderWithInt(i: Int, s: String, s1: String): StringBuilder = StringBuilder(s).append(i).append(s1)

fun builderWithTwoInts(s: String, s1: String, s2: String, i: Int, i2: Int): StringBuilder =
  StringBuilder(s).append(i).append(s1).append(i2).append(s2)

/**
 * The append order differs from the parameter order: event, context, trace, then id.
 */
fun appendParts(trace: Int, event: String, context: String, id: String, sb: StringBuilder) {
  sb.append(event)
  sb.append(context)
  sb.append(trace)
  sb.append(id)
}

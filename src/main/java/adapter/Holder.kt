/*
 * Holder packs many unrelated roles into one class: `kind` picks the role, and the `first` and
 * `second` slots hold that role's state. Each constructor sets `kind` and fills the two slots with
 * the objects its role expects. Each method casts `first` and `second` to the types its own role
 * needs. Calling a method on a Holder built for a different role therefore usually fails with a
 * ClassCastException. The roles include Retrofit converters, callbacks and call adapters,
 * serializer caches, image option building, primitive registration, state saving, edit batching
 * and a `name=value` string builder.
 */
package adapter

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import android.util.SparseIntArray
import androidx.lifecycle.x_2
import androidx.lifecycle.z_2
import bitmaps.BitmapConfigs
import com.google.android.gms.cloudmessaging.p_2
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.k_2
import com.google.crypto.tink.PrimitiveWrapper
import com.fenveza.R
import common.Checks
import common.Pool
import components.Component
import composition.CompositionContext
import composition.ContentKey
import composition.SlotCursor
import editing.EditBuffer
import editing.EditCommand
import editing.EditingValue
import formats.FormatWrapper
import hardware.FixedHardwareService
import hardware.HardwareBitmapService
import hardware.HardwareSupport
import hardware.LimitedHardwareService
import hardware.TransformationConfigs
import http.HttpBody
import http.HttpCall
import http.HttpCallback
import http.HttpResponse
import http.SlotFrames
import app.coroutine.Extras
import imaging.ExtrasLookup
import imaging.ImageLoader
import immutables.ImmutableMaps
import java.io.IOException
import java.lang.reflect.Type
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import kotlin.reflect.KClass
import kotlin.reflect.KType
import loading.LoaderSettings
import nodes.NodeValue
import pointer.PointerChange
import pointer.PointerId
import registry.PrimitiveConstructor
import registry.PrimitiveKey
import registry.PrimitiveRegistry
import app.image.request.ImageOptions
import request.ImageRequest
import request.Options
import request.RequestService
import request.TransformationOptions
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.a0_2
import retrofit2.c1_2
import retrofit2.n_2
import saveable.SaveScope
import saveable.StateSaver
import scatter.IndexedMap
import scatter.ObjectList
import scatter.ScatterTable
import serial.Deserializer
import serial.TextFormat
import serial.TypeSerializer
import serialimpl.CacheEntry
import serialimpl.ClassSerializerCache
import serialimpl.ParametrizedEntry
import serialimpl.ParametrizedSerializerCache
import serialimpl.TypeKey
import services.ServiceDefaults
import app.size.Size
import targets.ViewTarget
import text.AnnotatedText
import text.textRange
import tracing.TraceSource

/** Multi-purpose object: [kind] selects the role, [first] and [second] hold the state of that role. */
class Holder(val kind: Int, var first: Any?, var second: Any?) : Converter<HttpBody, Any?>, ParametrizedSerializerCache,
    ClassSerializerCache, TraceSource, OnCompleteListener<Any?>, RequestService, CallAdapter<Any?, Any?>, Callback<Any?>,
    HttpCallback, StateSaver, Component {

    companion object {
        /**
         * Finds the context to start from: the view's context for a ViewTarget, otherwise the
         * request's own context. It then unwraps ContextWrapper layers through `baseContext` until
         * it reaches an `x_2`. It returns null as soon as it meets a context that is neither an
         * `x_2` nor a ContextWrapper.
         */
        @JvmStatic
        fun findLifecycle(request: ImageRequest): z_2? {
            val target = request.target
            var context: Context = if (target is ViewTarget) {
                target.view().context
            } else {
                request.context
            }
            while (context !is x_2) {
                if (context !is ContextWrapper) {
                    return null
                }
                context = context.baseContext
            }
            return (context as x_2).b()
        }

        /**
         * A config that is not a hardware config is always allowed. A hardware config needs the
         * `allowHardware` extra set to true and, for a ViewTarget, a view that is detached or
         * hardware accelerated. For example, a hardware config aimed at an attached view without
         * acceleration returns false.
         */
        @JvmStatic
        fun isHardwareAllowed(request: ImageRequest, config: Bitmap.Config?): Boolean {
            if (BitmapConfigs.isHardware(config)) {
                if (ExtrasLookup.getExtra(request, ImageOptions.allowHardware) as Boolean) {
                    val target = request.target
                    if (target !is ViewTarget) {
                        return true
                    }
                    val view = target.view()
                    if (!view.isAttachedToWindow || view.isHardwareAccelerated) {
                        return true
                    }
                }
                return false
            }
            return true
        }
    }

    /**
     * Saving and restoring are delegated to two functions: the saver lambda sits in `first` and
     * the restorer lambda in `second`.
     */
    override fun save(scope: SaveScope, value: Any?): Any? {
        return (first as (SaveScope, Any?) -> Any?).invoke(scope, value)
    }

    override fun restore(value: Any?): Any? {
        return (second as (Any?) -> Any?).invoke(value)
    }

    override fun responseType(): Type {
        return first as Type
    }

    /**
     * Expects the deserializer in `first` and the FormatWrapper in `second`, which is the order
     * ResponseAdapterFactory uses. The whole body is read as one string before it is decoded, so
     * the body must be text in that format.
     */
    override fun convert(value: HttpBody): Any? {
        val format = second as FormatWrapper
        val deserializer = first as Deserializer<Any?>
        val text = value.readString()
        return (format.format as TextFormat).decodeFromString(deserializer, text)
    }

    /**
     * The `n_2` in `second` supplies executor `h` and is also handed on as the Call, so the user
     * callback in `first` runs on that executor.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        val executor = (second as n_2<*>).h
        val callback = first as Callback<Any?>
        executor.execute { callback.onFailure(second as Call<Any?>, t) }
    }

    /**
     * Drops the task key in `first` from the map held in the `second` slot of the Holder stored in
     * this `second`.
     */
    override fun onComplete(task: Task<Any?>) {
        ((second as Holder).second as MutableMap<Any?, Any?>).remove(first as k_2<*>)
    }

    /**
     * Uses a two-level cache: one ParametrizedEntry per Java class, then one result per list of
     * type arguments wrapped in TypeKey. The factory call is wrapped in runCatching, so a factory
     * that throws is stored as a failed Result and is not called again for the same key.
     */
    override fun get(key: KClass<*>, types: ArrayList<KType>): Result<TypeSerializer<*>?> {
        val cache = second as ConcurrentHashMap<Class<*>, ParametrizedEntry>
        val entry = cache.getOrPut(key.java) { ParametrizedEntry() }
        val wrappedTypes = types.map { TypeKey(it) }
        return entry.serializers.getOrPut(wrappedTypes) {
            runCatching { (first as (KClass<*>, List<KType>) -> TypeSerializer<*>?).invoke(key, types) }
        }
    }

    /**
     * Starts from the frames of the TraceSource in `first`. When the SlotCursor in `second` has a
     * parent group (`parent` >= 0), frames collected from that group are placed in front of them.
     */
    override fun frames(index: Int?): List<Any?> {
        val list = (first as TraceSource).frames(null)
        val cursor = second as SlotCursor
        val parent = cursor.parent
        if (parent < 0) {
            return list
        }
        return SlotFrames.collect(cursor, index, parent, cursor.groupData(cursor.groups, parent)) + list
    }

    /**
     * Mirrors onFailure: the response is delivered to the callback on the executor held by the
     * `n_2` in `second`.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val executor = (second as n_2<*>).h
        val callback = first as Callback<Any?>
        executor.execute { callback.onResponse(second as Call<Any?>, response) }
    }

    /**
     * With no executor in `second`, the call is returned unwrapped. Otherwise it is wrapped in an
     * `n_2` that carries that executor.
     */
    override fun j(call: a0_2<Any?>): Any? {
        val executor = second as Executor?
        if (executor == null) {
            return call
        }
        return n_2(executor, call)
    }

    /**
     * One CacheEntry per Java class is created on first request. Because the entry wraps the
     * factory's result even when it is null, a null serializer is also cached and the factory is
     * not asked again.
     */
    override fun get(key: KClass<*>): TypeSerializer<*>? {
        val cache = second as ConcurrentHashMap<Class<*>, CacheEntry>
        return cache.getOrPut(key.java) {
            CacheEntry((first as (KClass<*>) -> TypeSerializer<*>?).invoke(key))
        }.serializer
    }

    /**
     * Reads the pointer change list from the `first` slot of the Holder in `second`. It uses the
     * first change whose id matches and returns false when none does.
     */
    fun isPressed(id: PointerId): Boolean {
        val changes = (second as Holder).first as List<PointerChange>
        val change = changes.firstOrNull { it.id == id }
        if (change != null) {
            return change.pressed
        }
        return false
    }

    /**
     * Appends `name=value` to the list in `first` for the kind-21 toString; for example, add(3,
     * "x") stores "x=3".
     */
    fun add(value: Any?, name: String) {
        val entry = "$name=$value"
        (first as ArrayList<String>).add(entry)
    }

    /**
     * Applies the commands one by one to the EditBuffer in `second`. Commands applied before a
     * failure stay applied, because the buffer is not rolled back. On success it builds a new
     * EditingValue from the buffer's text, selection and composition, stores it in `first` and
     * returns it.
     */
    fun applyCommands(commands: List<EditCommand>): EditingValue {
        var failedCommand: EditCommand? = null
        try {
            val size = commands.size
            failedCommand = null
            for (index in 0 until size) {
                val command = commands[index]
                failedCommand = command
                command.applyTo(second as EditBuffer)
            }
        } catch (e: Exception) {
            // The rethrown message lists the buffer length, composition and selection, then every
            // command on its own line, with the failing one prefixed by " > ".
            val builder = StringBuilder()
            val length = (second as EditBuffer).text.length()
            val composition = (second as EditBuffer).composition().toString()
            val buffer = second as EditBuffer
            builder.append(
                "Error while applying EditCommand batch to buffer (length=" + length + ", composition=" + composition +
                    ", selection=" + textRange(buffer.selectionStart, buffer.selectionEnd) + "):"
            )
            builder.append('\n')
            val failed = failedCommand
            // Marks the command that threw
            commands.joinTo(builder, transform = { command ->
                (if (command === failed) " > " else "   ") + command
            })
            throw RuntimeException(builder.toString(), e)
        }
        val buffer = second as EditBuffer
        val text = buffer.text.toString()
        val annotated = AnnotatedText(text)
        val current = second as EditBuffer
        // For example, a buffer selection of 2..5 becomes 5..2 when the previous EditingValue in
        // `first` had a reversed selection.
        val selection = textRange(current.selectionStart, current.selectionEnd)
        // Keeps the selection reversed when the previous one was
        val newSelection = selection.takeIf { !(first as EditingValue).selection.reversed }
            ?: textRange(selection.end, selection.start)
        val composition = (second as EditBuffer).composition()
        val value = EditingValue(annotated, newSelection, composition)
        first = value
        return value
    }

    /**
     * Takes the NodeValue from `first` of the CompositionContext's current holder, or null when
     * there is no holder. `first` is only reassigned when that value differs from the stored one.
     */
    fun refresh(): NodeValue? {
        val holder = (second as CompositionContext).currentHolder()
        val value = if (holder != null) {
            holder.first as NodeValue?
        } else {
            null
        }
        if (value != first as NodeValue?) {
            first = value
        }
        return value
    }

    /**
     * An exception thrown by the callback is passed to `c1_2.q` and printed, but never thrown back
     * into the HTTP layer.
     */
    override fun onFailure(call: HttpCall, e: IOException) {
        try {
            (first as Callback<Any?>).onFailure(second as a0_2<Any?>, e)
        } catch (t: Throwable) {
            c1_2.q(t)
            t.printStackTrace()
        }
    }

    /**
     * The raw response is first converted through `httpCall.c`. If that throws, the callback gets
     * onFailure instead and onResponse is skipped. Exceptions from either callback are passed to
     * `c1_2.q`, printed and not rethrown.
     */
    override fun onResponse(call: HttpCall, response: HttpResponse) {
        val callback = first as Callback<Any?>
        val httpCall = second as a0_2<Any?>
        val parsed: Response<Any?>
        try {
            parsed = httpCall.c(response)
        } catch (t: Throwable) {
            c1_2.q(t)
            try {
                callback.onFailure(httpCall, t)
            } catch (t2: Throwable) {
                c1_2.q(t2)
                t2.printStackTrace()
            }
            return
        }
        try {
            callback.onResponse(httpCall, parsed)
        } catch (t: Throwable) {
            c1_2.q(t)
            t.printStackTrace()
        }
    }

    fun getString(name: String): String? {
        val packageName = second as String
        val resources = first as Resources
        val identifier = resources.getIdentifier(name, "string", packageName)
        // `getIdentifier` yields 0 when no string resource of that name exists in the package, so
        // a missing name gives null rather than an exception.
        if (identifier == 0) {
            return null
        }
        return resources.getString(identifier)
    }

    /**
     * Builds Options from the request and the resolved size, choosing the bitmap config on the
     * way. The config falls back to ARGB_8888 when there are transformations and the config is not
     * in `TransformationConfigs.supported`. It also falls back when a hardware config fails
     * isHardwareAllowed or the HardwareBitmapService in `second` rejects the size. RGB_565 stays
     * allowed only when it was requested, there are no transformations and the config is not
     * ALPHA_8.
     */
    fun createOptions(request: ImageRequest, size: Size): Options {
        val context = request.context
        val scale = request.scale
        val precision = request.precision
        val fileSystem = request.fileSystem
        val memoryCachePolicy = request.memoryCachePolicy
        val diskCachePolicy = request.diskCachePolicy
        val networkCachePolicy = request.networkCachePolicy
        val configKey = ImageOptions.bitmapConfig
        var config = ExtrasLookup.getExtra(request, configKey) as Bitmap.Config?
        val rgb565Key = ImageOptions.allowRgb565
        val allowRgb565 = ExtrasLookup.getExtra(request, rgb565Key) as Boolean
        val transformationsKey = TransformationOptions.transformations
        val validForTransformations = (ExtrasLookup.getExtra(request, transformationsKey) as List<*>).isEmpty() ||
            TransformationConfigs.supported.contains(ExtrasLookup.getExtra(request, configKey) as Bitmap.Config?)
        val validForHardware = !BitmapConfigs.isHardware(ExtrasLookup.getExtra(request, configKey) as Bitmap.Config?) ||
            (isHardwareAllowed(request, ExtrasLookup.getExtra(request, configKey) as Bitmap.Config?) &&
                (second as HardwareBitmapService).isAllowed(size))
        if (!validForTransformations || !validForHardware) {
            config = Bitmap.Config.ARGB_8888
        }
        val useRgb565 = allowRgb565 && (ExtrasLookup.getExtra(request, transformationsKey) as List<*>).isEmpty() &&
            config != Bitmap.Config.ALPHA_8
        // Request extras are added after the defaults, so they win on duplicate keys. Config and
        // rgb565 entries are written only when the resolved value differs from the lookup. For
        // example, a hardware config for an attached, unaccelerated view ends up stored as
        // ARGB_8888.
        val map = (request.defaults.extras.map + request.extras.map).toMutableMap()
        if (config != ExtrasLookup.getExtra(request, configKey) as Bitmap.Config?) {
            if (config != null) {
                map[configKey] = config
            } else {
                map.remove(configKey)
            }
        }
        if (useRgb565 != ExtrasLookup.getExtra(request, rgb565Key) as Boolean) {
            map[rgb565Key] = useRgb565
        }
        val extras = Extras(ImmutableMaps.copyOf(map))
        return Options(
            context, size, scale, precision, null, fileSystem, memoryCachePolicy, diskCachePolicy,
            networkCachePolicy, extras
        )
    }

    /**
     * Constructors are keyed by (type, primitiveClass). Registering an equal constructor again
     * changes nothing. A non-equal one for an existing key throws GeneralSecurityException, with
     * equality checked in both directions.
     */
    @Throws(GeneralSecurityException::class)
    fun registerConstructor(constructor: PrimitiveConstructor) {
        val constructors = first as HashMap<PrimitiveKey, PrimitiveConstructor>
        val key = PrimitiveKey(constructor.type, constructor.primitiveClass)
        if (constructors.containsKey(key)) {
            val existing = constructors[key]!!
            if (existing != constructor || constructor != existing) {
                throw GeneralSecurityException(
                    "Attempt to register non-equal PrimitiveConstructor object for already existing object of type: "
                        + key
                )
            }
            return
        }
        constructors[key] = constructor
    }

    /**
     * For kind 21 it prints the simple class name of `second` and then the entries added with add.
     * For example, entries "a=1" and "b=2" give "Name{a=1, b=2}".
     */
    override fun toString(): String = when (kind) {
        21 -> {
            val builder = StringBuilder(100)
            builder.append(second!!::class.java.simpleName).append('{')
            val list = first as ArrayList<String>
            val size = list.size
            for (i in 0 until size) {
                builder.append(list[i])
                if (i < size - 1) {
                    builder.append(", ")
                }
            }
            builder.append('}')
            builder.toString()
        }

        else -> super.toString()
    }

    /**
     * Wrappers are keyed by the class returned from `wrapper.c()`. The same rules as
     * registerConstructor apply, and a null wrapper throws NullPointerException before any lookup.
     */
    @Throws(GeneralSecurityException::class)
    fun registerWrapper(wrapper: PrimitiveWrapper<*, *>?) {
        val wrappers = second as HashMap<Class<*>, PrimitiveWrapper<*, *>>
        if (wrapper == null) {
            throw NullPointerException("wrapper must be non-null")
        }
        val primitiveClass = wrapper.c()
        if (wrappers.containsKey(primitiveClass)) {
            val existing = wrappers[primitiveClass]!!
            if (existing != wrapper || wrapper != existing) {
                throw GeneralSecurityException(
                    "Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type"
                        + primitiveClass
                )
            }
            return
        }
        wrappers[primitiveClass] = wrapper
    }

    /**
     * Downgrades a hardware config to ARGB_8888 only when the HardwareBitmapService in `second`
     * reports hardware bitmaps as not allowed anywhere. A new Options copies every other field,
     * including diskCacheKey. When nothing changes, the same instance is returned.
     */
    fun updateOptions(options: Options): Options {
        var extras = options.extras
        val configKey = ImageOptions.bitmapConfig
        val changed: Boolean
        if (BitmapConfigs.isHardware(ExtrasLookup.getExtra(options, configKey) as Bitmap.Config?) &&
            !(second as HardwareBitmapService).isAllowedAnywhere()
        ) {
            val map = extras.map.toMutableMap()
            val config = Bitmap.Config.ARGB_8888
            if (config != null) {
                map[configKey] = config
            } else {
                map.remove(configKey)
            }
            extras = Extras(ImmutableMaps.copyOf(map))
            changed = true
        } else {
            changed = false
        }
        if (changed) {
            return Options(
                options.context, options.size, options.scale, options.precision, options.diskCacheKey,
                options.fileSystem, options.memoryCachePolicy, options.diskCachePolicy, options.networkCachePolicy, extras
            )
        }
        return options
    }

    /**
     * The key is removed first. The method then returns normally only when nothing was stored or
     * the stored value is an empty ObjectList; in every other case it throws ClassCastException.
     */
    fun removeEntry(key: ContentKey) {
        val removed = (second as ScatterTable).remove(key)
        if (removed != null) {
            if (removed !is ObjectList) {
                throw ClassCastException()
            }
            val values = removed.content
            // A stored entry never has the expected value type
            if (removed.size > 0) {
                values[0] as Any
                throw ClassCastException()
            }
        }
    }

    /**
     * Each map is copied while holding its own lock, because copying iterates a synchronizedMap.
     * The loops then run over the copies without any lock held. An entry is selected when
     * `failAll` is set or its stored flag is true.
     */
    fun failPending(failAll: Boolean, status: Status) {
        val firstPending = synchronized(first as Map<*, *>) {
            HashMap(first as Map<Any?, Boolean>)
        }
        val secondPending = synchronized(second as Map<*, *>) {
            HashMap(second as Map<Any?, Boolean>)
        }
        for ((key, value) in firstPending) {
            if (failAll || value) {
                key!!
                throw ClassCastException()
            }
        }
        for ((key, value) in secondPending) {
            if (!failAll && !value) {
                continue
            }
            (key as k_2<*>).b(p_2(status))
        }
    }

    /**
     * Takes `second` before `first` and passes them to the primary constructor in the proper
     * order; `swapped` is not stored.
     */
    constructor(kind: Int, second: Any?, first: Any?, swapped: Boolean) : this(kind, first, second)

    /**
     * Leaves both slots null; `flag` is not stored.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null, null)

    /**
     * Kind 21: `second` keeps the object whose class name toString prints, and `first` collects
     * the entries added with add.
     */
    constructor(str: Any?) : this(21, null, str) {
        first = ArrayList<String>()
    }

    /**
     * Kind 22: stores the context's Resources together with the package name that owns a known
     * string id, which getString then uses for its lookups.
     */
    constructor(context: Context) : this(22, null, null) {
        Checks.requireNonNull(context)
        val resources = context.resources
        first = resources
        second = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
    }

    /**
     * Kind 18: the hardware service depends on the SDK level. Below 26, or when HardwareSupport is
     * disabled, it is FixedHardwareService(false). On 26 and 27 it is LimitedHardwareService, and
     * from 28 upward it is FixedHardwareService(true); SDK 27, for example, gets the limited
     * service.
     */
    constructor(taskManagerService: ImageLoader, options: LoaderSettings) : this(
        18,
        taskManagerService,
        if (Build.VERSION.SDK_INT >= 26 && !HardwareSupport.disabled) (if (Build.VERSION.SDK_INT != 26 && Build.VERSION.SDK_INT != 27) FixedHardwareService(
            true
        ) else LimitedHardwareService()) else FixedHardwareService(false),
    )

    /**
     * Kind 29: copies the registry's maps, so registerConstructor and registerWrapper change only
     * this Holder's copies.
     */
    constructor(registry: PrimitiveRegistry) : this(
        29,
        HashMap(registry.constructors),
        HashMap(registry.wrappers),
    )

    /**
     * Kind 3: the per-class serializer factory plus an empty concurrent cache for get(KClass).
     */
    constructor(rippleUtils: (KClass<*>) -> TypeSerializer<*>?) : this(
        3,
        rippleUtils,
        ConcurrentHashMap<Any, Any>(),
    )

    /**
     * Kind 4: the parametrized serializer factory plus an empty concurrent cache for the two-level
     * get.
     */
    constructor(baseBackgroundDrawableState: (KClass<*>, List<KType>) -> TypeSerializer<*>?) : this(
        4,
        baseBackgroundDrawableState,
        ConcurrentHashMap<Any, Any>(),
    )

    /**
     * Kind 1: only `second` is set, to the CompositionContext that refresh reads.
     */
    constructor(singleRequest: CompositionContext) : this(1, null, singleRequest)

    /**
     * Fills both slots according to the kind; any kind not listed gets two empty ScatterTables.
     */
    constructor(i: Int) : this(i, null, null) {
        when (i) {
            5 -> {
                first = Pool(15)
                second = IndexedMap(16)
            }

            13 -> {
                first = ArrayList<Any>()
                second = ArrayList<Any>()
            }

            15 -> {
                first = Collections.synchronizedMap(WeakHashMap<Any, Any>())
                second = Collections.synchronizedMap(WeakHashMap<Any, Any>())
            }

            23 -> {
                val defaults = ServiceDefaults.DEFAULT
                first = SparseIntArray()
                second = defaults
            }

            29 -> {
                first = HashMap<Any, Any>()
                second = HashMap<Any, Any>()
            }

            else -> {
                first = ScatterTable()
                second = ScatterTable()
            }
        }
    }
}

package app.annotations

import java.lang.reflect.Method

/**
 * Reflective handles to Throwable's suppressed-exception methods; null when the runtime lacks them.
 */
object ThrowableMethods {

    @JvmField
    val addSuppressedMethod: Method? = Throwable::class.java.methods.find { method ->
        method.name == "addSuppressed"
                && method.parameterTypes.size == 1
                && method.parameterTypes[0] == Throwable::class.java
    }

    @JvmField
    val getSuppressedMethod: Method? = Throwable::class.java.methods.find {
        // Matched by name alone, and the first match wins.
        method -> method.name == "getSuppressed"
    }
}

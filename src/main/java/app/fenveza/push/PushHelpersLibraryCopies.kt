// Members moved out of PushHelpers.kt and left out of the build: copies of library internals (Compose border,
// navigation-compose graph builder, Room builder, Compose constraints and density, the MenuBook icon, the
// pooling-container holder, WorkManager tracing, DataStore direct-boot check) under R8 short names. The real
// libraries hold them (D1); nothing calls these copies.
package app.fenveza.push

import android.content.Context
import android.os.Parcel
import android.os.Process
import android.util.Log
import android.view.View
import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.runtime.Composable
import com.fenveza.R
import ui.ApiErrorUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.Method

/**
 * Most of these functions keep no state. The exception is getMenuBookIcon, which fills and reads
 * cachedMenuBookIcon. No function here calls another one of them.
 */
object PushHelpersLibraryCopies {

    /**
     * Null until the first getMenuBookIcon call, which stores what it built; later calls return
     * this instance. Nothing locks it, so two threads making the first call at once can each build
     * one, and the last to finish is kept.
     */
    @JvmField
    var cachedMenuBookIcon: k2.e_2? = null

    /**
     * Returns what modifier.E gives for a BorderModifierNodeElement made from width, the colour
     * built from colorValue by d2.y0, and shape.
     */
    fun applyBorderModifier(modifier: w1.s_2, width: Float, colorValue: Long, shape: d2.w0_2): w1.s_2 {
        return modifier.E(
            BorderModifierNodeElement(
                width,
                d2.y0(colorValue),
                shape
            )
        )
    }

    @Composable
    fun renderComposableWrapper(
        p: Boolean, content: @Composable () -> Unit
    ) {
        // Passes p and content straight through, with no change or extra layout.
        ApiErrorUtils.ContentWrapper(p, content)
    }

    /**
     * Every entry of list is put into the builder's argument table before builder.a() is called,
     * so all arguments are in place when the built item is appended to graphBuilder.h. An empty
     * list appends an item with no arguments.
     */
    fun addBuilderItem(
        graphBuilder: r5.c0_2,
        name: String,
        list: List<r5.f_2> = emptyList(),
        content: r1.d_2
    ) {
        val graph = graphBuilder.f
        val src = r5.g_2
            .d(s5.i_2::class.java)
        // The cast throws ClassCastException if graph.b returns anything other than an s5.i_2 for
        // this class token.
        val ab = graph.b(src) as s5.i_2
        val builder = s5.j(ab, name, content)
        for (argument in list) {
            val argName = argument.a
            val arg = argument.b
            builder.c[argName] = arg
        }
        graphBuilder.h.add(builder.a())
    }

    /**
     * Checks the name in two steps and only then constructs z5.b1. Both failures throw
     * IllegalArgumentException.
     */
    fun buildDatabase(
        context: Context,
        klass: Class<*>,
        name: String,
    ): z5.b1 {
        // isBlank rejects both "" and whitespace-only names such as "   ". The message mentions
        // null, but the parameter type already excludes it.
        if (name.isBlank()) {
            throw IllegalArgumentException(
                "Cannot build a database with null or empty name." +
                        " If you are trying to create an in memory" +
                        " database, use Room.inMemoryDatabaseBuilder"
            )
        }
        // Rejects only the exact string ":memory:". Any other non-blank name passes.
        require(name != ":memory:") {
            "Cannot build a database with the special name ':memory:'." +
                    " If you are trying to create an in memory database," +
                    " use Room.inMemoryDatabaseBuilder"
        }
        return z5.b1(context, klass, name)
    }

    // The max width follows the constraints only when isFixed is set or mode is 2, 4 or 5.
    fun clampSize(
        constraints: Long,
        isFixed: Boolean,
        mode: Int,
        dp: Float
    ): Long {
        // hasBoundedWidth alone is not enough: s3.a_2.d(constraints) must also hold, otherwise
        // width becomes Int.MAX_VALUE.
        val hasBoundedWidth = isFixed || mode == 2 || mode == 4 || mode == 5
        val width = if (hasBoundedWidth && s3.a_2.d(constraints))
            s3.a_2.h(constraints)
        else Int.MAX_VALUE

        // If width equals s3.a_2.j(constraints) it is used as is. Otherwise k0.l0_2.i(dp) is
        // clamped into the range from s3.a_2.j(constraints) to width. For example, with bounds 100
        // and 300, 500 becomes 300 and 50 becomes 100. coerceIn throws if the lower bound exceeds
        // width.
        return n5.c_2.n(
            0,
            if (width == s3.a_2.j(constraints)) width else
                k0.l0_2.i(dp).coerceIn(s3.a_2.j(constraints), width),
            0,
            s3.a_2.g(constraints)
        )
    }

    fun defaultScale(): s3.d_2 {
        // Builds a new s3.d_2 on every call; nothing is cached.
        return s3.d_2(1f, 1f)
    }

    fun getMenuBookIcon(): k2.e_2 {
        // Only the first call builds the vector; the rest return the stored one.
        cachedMenuBookIcon?.let { return it }
        // Gives the builder its name, the four 24f sizes and autoMirror = true before any path is
        // added.
        val builder = k2.d_2(
            "AutoMirrored.Outlined.MenuBook",
            24.0f,
            24.0f,
            24.0f,
            24.0f,
            autoMirror = true
        )
        val black = d2.u_2.b
        val outlineFill = d2.y0(black)
        // Starts the first path at (21f, 5f). The calls that follow extend it in order, and f()
        // appears twice, so the sequence falls into two runs, the second starting at n(21f,
        // 18.5f).
        val outline = s.o0_2.g(21f, 5f).apply {
            h(
                -1.11f,
                -0.35f,
                -2.33f,
                -0.5f,
                -3.5f,
                -0.5f
            )
            h(
                -1.95f,
                0f,
                -4.05f,
                0.4f,
                -5.5f,
                1.5f
            )
            h(
                -1.45f,
                -1.1f,
                -3.55f,
                -1.5f,
                -5.5f,
                -1.5f
            )
            p(
                2.45f,
                4.9f,
                1f,
                6f
            )
            v(14.65f)
            h(
                0f,
                0.25f,
                0.25f,
                0.5f,
                0.5f,
                0.5f
            )
            h(
                0.1f,
                0f,
                0.15f,
                -0.05f,
                0.25f,
                -0.05f
            )
            g(
                3.1f,
                20.45f,
                5.05f,
                20f,
                6.5f,
                20f
            )
            h(
                1.95f,
                0f,
                4.05f,
                0.4f,
                5.5f,
                1.5f
            )
            h(
                1.35f,
                -0.85f,
                3.8f,
                -1.5f,
                5.5f,
                -1.5f
            )
            h(
                1.65f,
                0f,
                3.35f,
                0.3f,
                4.75f,
                1.05f
            )
            h(
                0.1f,
                0.05f,
                0.15f,
                0.05f,
                0.25f,
                0.05f
            )
            h(
                0.25f,
                0f,
                0.5f,
                -0.25f,
                0.5f,
                -0.5f
            )
            u(6f)
            g(
                22.4f,
                5.55f,
                21.75f,
                5.25f,
                21f,
                5f
            )
            f()
            n(21f, 18.5f)
            h(
                -1.1f,
                -0.35f,
                -2.3f,
                -0.5f,
                -3.5f,
                -0.5f
            )
            h(
                -1.7f,
                0f,
                -4.15f,
                0.65f,
                -5.5f,
                1.5f
            )
            u(8f)
            h(
                1.35f,
                -0.85f,
                3.8f,
                -1.5f,
                5.5f,
                -1.5f
            )
            h(
                1.2f,
                0f,
                2.4f,
                0.15f,
                3.5f,
                0.5f
            )
            u(18.5f)
            f()
        }
        // The first fill comes from s.o0_2.i, which receives the builder, the outline's a,
        // outlineFill and black. The three lists below each get their own fill built with
        // d2.y0(black).
        val firstLineFill = s.o0_2.i(builder, outline.a, outlineFill, black)
        // Capacity 32 is only a size hint; this list receives eight entries.
        val firstLine = ArrayList<Any>(32)
        firstLine.add(
            k2.m_2(
                17.5f,
                10.5f
            )
        )
        firstLine.add(
            k2.r_2(
                0.88f,
                0f,
                1.73f,
                0.09f,
                2.5f,
                0.26f
            )
        )
        firstLine.add(
            k2.z_2(9.24f)
        )
        firstLine.add(
            k2.j(
                19.21f,
                9.09f,
                18.36f,
                9f,
                17.5f,
                9f
            )
        )
        firstLine.add(
            k2.r_2(
                -1.7f,
                0f,
                -3.24f,
                0.29f,
                -4.5f,
                0.83f
            )
        )
        firstLine.add(
            k2.y_2(1.66f)
        )
        firstLine.add(
            k2.j(
                14.13f,
                10.85f,
                15.7f,
                10.5f,
                17.5f,
                10.5f
            )
        )
        // The single close object from k2.i_2.c ends all three lists.
        val close = k2.i_2.c
        firstLine.add(close)
        // Each list is added to the builder together with its fill as soon as the list is
        // complete, so the three are added in the order first, second, third.
        k2.d_2.a(builder, firstLine, firstLineFill)

        val secondLineFill = d2.y0(black)
        val secondLine = ArrayList<Any>(32)
        secondLine.add(
            k2.m_2(
                13f,
                12.49f
            )
        )
        secondLine.add(
            k2.y_2(1.66f)
        )
        secondLine.add(
            k2.r_2(
                1.13f,
                -0.64f,
                2.7f,
                -0.99f,
                4.5f,
                -0.99f
            )
        )
        secondLine.add(
            k2.r_2(
                0.88f,
                0f,
                1.73f,
                0.09f,
                2.5f,
                0.26f
            )
        )
        secondLine.add(
            k2.z_2(11.9f)
        )
        secondLine.add(
            k2.r_2(
                -0.79f,
                -0.15f,
                -1.64f,
                -0.24f,
                -2.5f,
                -0.24f
            )
        )
        secondLine.add(
            k2.j(
                15.8f,
                11.66f,
                14.26f,
                11.96f,
                13f,
                12.49f
            )
        )
        secondLine.add(close)
        k2.d_2.a(builder, secondLine, secondLineFill)

        val thirdLineFill = d2.y0(black)
        val thirdLine = ArrayList<Any>(32)
        thirdLine.add(
            k2.m_2(
                17.5f,
                14.33f
            )
        )
        thirdLine.add(
            k2.r_2(
                -1.7f,
                0f,
                -3.24f,
                0.29f,
                -4.5f,
                0.83f
            )
        )
        thirdLine.add(
            k2.y_2(1.66f)
        )
        thirdLine.add(
            k2.r_2(
                1.13f,
                -0.64f,
                2.7f,
                -0.99f,
                4.5f,
                -0.99f
            )
        )
        thirdLine.add(
            k2.r_2(
                0.88f,
                0f,
                1.73f,
                0.09f,
                2.5f,
                0.26f
            )
        )
        thirdLine.add(
            k2.y_2(-1.52f)
        )
        thirdLine.add(
            k2.j(
                19.21f,
                14.41f,
                18.36f,
                14.33f,
                17.5f,
                14.33f
            )
        )
        thirdLine.add(close)
        k2.d_2.a(builder, thirdLine, thirdLineFill)
        // The result of builder.b() is stored before it is returned, so every later call returns
        // this same object.
        return builder.b().also { cachedMenuBookIcon = it }
    }

    /**
     * Creates the holder at most once per view and keeps it in the view's tag. The cast throws if
     * that tag already holds some other type.
     */
    fun getPoolingContainerListener(view: View): u4.b_2 {
        var viewPoolingContainerListenerHolder = view.getTag(
            R.id.pooling_container_listener_holder_tag
        ) as u4.b_2?
        if (viewPoolingContainerListenerHolder == null) {
            viewPoolingContainerListenerHolder = u4.b_2()
            view.setTag(
                R.id.pooling_container_listener_holder_tag,
                viewPoolingContainerListenerHolder
            )
        }
        return viewPoolingContainerListenerHolder
    }



    fun startTracedTask(
        tracer: w6.m_2,
        label: String,
        executor: androidx.work.impl.utils.taskexecutor.a_2,
        block: () -> Unit
    ): w6.m_2 {
        // The task receives a fresh j0_2(0). The w6.m_2 returned is a new one, not the tracer that
        // was passed in.
        val job = androidx.lifecycle.j0_2(0)
        mg.b0_2.r(w6.f0_2(executor, tracer, label, block, job))
        return w6.m_2()
    }



    // Wraps the error when credential-protected storage is unavailable and no sibling file can be created.
    fun resolveStorageException(
        directoryPath: String?,
        originException: FileNotFoundException,
    ): Exception {
        // Stays false whenever any reflective step fails. That failure is then attached to
        // originException as a suppressed exception.
        var isCredentialProtectedStorageAvailable = false
        runCatching {
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val getterMethod: Method = systemPropertiesClass.getMethod("get", String::class.java, String::class.java)
            // Writes the current UserHandle to a Parcel, rewinds it and reads the first int as the
            // user id. On any error it logs and uses 0.
            val currentUserId = try {
                val parcel = Parcel.obtain()
                Process.myUserHandle().writeToParcel(parcel, 0)
                parcel.setDataPosition(0)
                parcel.readInt()
            } catch (throwable: Throwable) {
                Log.d("DirectBootExceptionUtil", "Error when reading current user id. Selected default user id `0`.")
                0
            }
            // For user 10 this gives "sys.user.10.ce_available".
            val sysUserCeAvailableProp = "sys.user.$currentUserId.ce_available"
            // The property defaults to "false" when absent; only the exact value "true" counts as
            // available.
            val cePropValue = getterMethod.invoke(null, sysUserCeAvailableProp, "false") as String
            isCredentialProtectedStorageAvailable = cePropValue == "true"
        }.onFailure {
            originException.addSuppressed(it)
        }
        // When storage is available or no directory was given, the caller gets originException
        // itself, unwrapped.
        if (isCredentialProtectedStorageAvailable || directoryPath == null) {
            return originException
        }
        // A leftover test file is removed first, so the creation below starts from a missing file.
        val testFile = File(directoryPath, "siblingTestFile.txt").apply {
            if (exists()) {
                delete()
            }
        }
        return try {
            // Only an IOException from createNewFile leads to wrapping. Its boolean result is not
            // checked, so a false return still gives back originException.
            testFile.createNewFile()
            originException
        } catch (ex: IOException) {
            x4.b0_2(originException)
        } finally {
            // Runs on every path, so the test file never outlives this call.
            testFile.delete()
        }
    }
}

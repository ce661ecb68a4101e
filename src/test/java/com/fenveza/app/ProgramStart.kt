package com.fenveza.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.onRoot
import java.io.File
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: launches MainActivity with the real Application against the backend
 * stand-in, prints the texts on the first screen and saves it as target/screenshots/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStart : JobTest() {
    @Test
    fun start() {
        compose.waitUntil(10_000) { texts().isNotEmpty() }
        compose.waitForIdle()
        println("== Fenveza: texts on screen ==")
        texts().forEach { println(it) }
        val file = File("target/screenshots/start.png").apply { parentFile.mkdirs() }
        file.outputStream().use {
            // captureToImage() waits for a redraw that never comes under Robolectric
            // (robolectric#8071), so the window is drawn into a bitmap directly.
            val view = compose.activity.window.decorView
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                .also { view.draw(Canvas(it)) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        println("== screenshot: ${file.absolutePath} ==")
        println("== backend calls: ${backend.served} ==")
    }

    private fun texts(): List<String> =
        compose.onRoot(useUnmergedTree = true).fetchSemanticsNode().let { root ->
            val out = mutableListOf<String>()
            fun walk(node: androidx.compose.ui.semantics.SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
                node.children.forEach(::walk)
            }
            walk(root)
            out
        }
}

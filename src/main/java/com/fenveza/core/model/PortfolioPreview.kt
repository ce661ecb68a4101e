package com.fenveza.core.model

/** Прев’ю: якщо thumb порожній — повне зображення. */
fun portfolioPreviewUrl(thumbUrl: String, url: String): String =
    thumbUrl.trim().ifEmpty { url }

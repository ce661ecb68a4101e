package app.chat

import com.fenveza.core.model.ChatAttachment

/**
 * Builds a file name from an attachment's id and name, keeping only letters,
 * digits, '.', '_', ' ' and '-'; every other character becomes '_'.
 */
internal object AttachmentFileNames {
    private val UNSAFE_CHARS = Regex("""[^\p{L}\p{N}._ -]""")

    fun safeFileName(attachment: ChatAttachment): String {
        // Cut first, so at most 24 and 120 chars: "a/b.txt" becomes "a_b.txt", blank names become
        // "file".
        val id = attachment.id.take(24).replace(UNSAFE_CHARS, "_")
        val name = attachment.name.take(120)
            .replace(UNSAFE_CHARS, "_")
            .trim()
            .ifBlank { "file" }
        return "$id-$name"
    }
}

package app.ui.content

/** A picked photo's name and size as the resolver tells them (PhotoInfoLoader); unknown: "" and null. */
class PhotoFileInfo(@JvmField val name: String = "", @JvmField val size: Long? = null)

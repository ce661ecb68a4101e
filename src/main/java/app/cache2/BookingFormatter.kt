package app.cache2

/** How opening the cache database ended (FenveZaDatabaseProvider.buildDatabase). */
internal enum class BookingFormatter {
    /** Opened with the stored key. */
    NONE,

    /** The SQLCipher native library did not load; the file is not opened. */
    LIBRARY,

    /** The file is encrypted with another key. */
    WRONG_KEY,

    /** The open failed for another reason; the instance stays open. */
    TRANSIENT,
}

package app.telemetry

internal data class TelemetryConfig(val version: String) {

    /**
     * No end anchor, so 1.2.3-rc still matches its 1.2.3 prefix.
     */
    companion object {
        // Dotted numeric version prefix, e.g. 1.2 or 1.2.3.4
        val VERSION_PATTERN = Regex("""^\d{1,3}(?:\.\d{1,3}){1,3}""")
    }
}

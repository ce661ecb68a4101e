package deeplink

/** An https link the app was opened with (launch or new intent data). */
data class DeepLink(val url: String)

package app.booking2

/** What an https link of the app's site opens (ClientShellViewModel.routeForLink gives its route). */
sealed interface Link

/** The name the link classes of this package implement. */
typealias LoginApprovalService = Link

data object Subscription : Link

data object Reviews : Link

data object AppUpdate : Link

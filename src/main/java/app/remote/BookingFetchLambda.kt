/*
 * Thin suspend extensions that forward membership request listing and deletion straight to the
 * api.
 */
package app.remote

suspend fun MembershipRepository.getMembershipRequests() =
    api.membershipRequests()

suspend fun MembershipRepository.deleteMembership() =
    api.deleteMembership()

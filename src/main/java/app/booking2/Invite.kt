/*
 * Holds an invite id; its text form is Invite(id=...), id only.
 */
package app.booking2

data class Invite(val inviteId: String) : LoginApprovalService {
    override fun toString(): String = "Invite(id=$inviteId)"
}

/*
 * Holds a recovery id; its text form is Recovery(id=...), id only.
 */
package app.booking2

data class Recovery(val recoveryId: String) : LoginApprovalService {
    override fun toString(): String = "Recovery(id=$recoveryId)"
}

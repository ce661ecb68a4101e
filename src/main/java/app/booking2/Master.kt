/*
 * Holds a master id; its text form is Master(id=...), id only.
 */
package app.booking2

data class Master(val masterId: String) : LoginApprovalService {
    override fun toString(): String = "Master(id=$masterId)"
}

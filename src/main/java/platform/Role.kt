package platform

import com.fenveza.core.model.AccountRole

/** Role names the app shell knows, lowercased. */
object Role {
    val ROLES: Set<String> = AccountRole.entries.map { it.name.lowercase() }.toSet()
}

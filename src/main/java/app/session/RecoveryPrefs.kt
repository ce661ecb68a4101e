package app.session

import app.security.tokens.TokenStore

/**
 * The pending account-recovery ticket, kept in the token store. The key names must match what is
 * already stored; renaming one leaves earlier saved values unread. Clean form of RecoveryPrefs.java.
 */
class RecoveryPrefs(val store: TokenStore) {
    /** Null unless every part of the ticket is stored. */
    fun getTicket(): StoredRecoveryTicket? {
        val values = recoveryKeys.map { store.get(it) ?: return null }
        return StoredRecoveryTicket(values[0], values[1], values[2], values[3], values[4], values[5])
    }

    fun saveTicket(
        recoveryId: String,
        recoverySecret: String,
        expiresAt: String,
        adminPhone: String,
        smsText: String,
        phone: String,
    ) {
        listOf(recoveryId, recoverySecret, expiresAt, adminPhone, smsText, phone)
            .forEachIndexed { index, value -> store.put(recoveryKeys[index], value) }
    }

    fun clear() {
        recoveryKeys.forEach(store::remove)
    }

    companion object {
        // Keys under which the recovery data is stored.
        val recoveryKeys: List<String> = listOf(
            "recovery_id", "recovery_secret", "recovery_expires_at",
            "recovery_admin_phone", "recovery_sms_text", "recovery_phone",
        )
    }
}

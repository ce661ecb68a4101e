package app.profile

/** The devices screen's open dialog. */
enum class DeviceAction { REVOKE_DEVICE, LOGOUT_ALL }

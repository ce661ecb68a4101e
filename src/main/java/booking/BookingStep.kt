package booking

/** The steps of the booking screen, in the order the client goes through them. */
enum class BookingStep { WORKS, QUANTITY, SLOTS, CONFIRM, SUCCESS }

/*
 * Groups the callbacks that a manual booking screen gives to its UI, covering navigation, client
 * lookup and entry, work selection with quantities, date and slot choice, address and comment
 * edits, and creation. Callbacks that take a value accept Any?, so each receiver must handle any
 * argument type.
 */
package app.booking

/**
 * Because this is a data class, equals compares the lambdas by reference, so rebuilding any lambda
 * produces an unequal instance.
 */
data class MasterManualBookingActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onSelectService: Function1<Any?, Unit>,
    val onOpenClient: () -> Unit,
    val onCloseClient: () -> Unit,
    val onClientQueryChange: Function1<Any?, Unit>,
    val onSearchClient: () -> Unit,
    val onReadCallNumber: () -> Unit,
    val onCallNumberDenied: () -> Unit,
    val onPickClient: Function1<Any?, Unit>,
    val onClientNameChange: Function1<Any?, Unit>,
    val onClientPhoneChange: Function1<Any?, Unit>,
    val onApplyManualClient: () -> Unit,
    val onClearClient: () -> Unit,
    val onOpenWorks: () -> Unit,
    val onCloseWorks: () -> Unit,
    val onToggleWork: Function1<Any?, Unit>,
    val onQuantityChange: Function2<Any?, Any?, Unit>,
    val onSelectDate: Function1<Any?, Unit>,
    val onSelectSlot: Function1<Any?, Unit>,
    val onAddressChange: Function1<Any?, Unit>,
    val onCommentChange: Function1<Any?, Unit>,
    val onCreate: () -> Unit,
    val onDismissPendingCreated: () -> Unit,
)

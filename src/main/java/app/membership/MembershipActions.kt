/*
 * Groups the membership screen's callbacks into one value, so composables forward step navigation,
 * field edits, withdrawal, cabinet opening and error dismissal without knowing who handles them.
 */
package app.membership

data class MembershipActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onStepNext: () -> Unit,
    val onStepBack: () -> Unit,
    val onNameChange: (String) -> Unit,
    val onPhoneChange: (String) -> Unit,
    val onDirectionChange: (String) -> Unit,
    val onExperienceChange: (Int) -> Unit,
    val onAboutChange: (String) -> Unit,
    val onServicesChange: (List<String>) -> Unit,
    val onStartEdit: () -> Unit,
    val onWithdraw: () -> Unit,
    val onOpenCabinet: () -> Unit,
    val onDismissError: () -> Unit,
)

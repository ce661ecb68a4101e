/*
 * Bundles the callbacks a master import screen can trigger: back, retry, String-keyed date,
 * service and work selection, adding or removing drafts, clearing, saving and opening a day.
 */
package app.booking

data class MasterImportActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onSelectDate: (String) -> Unit,
    val onSelectService: (String) -> Unit,
    val onSelectWork: (String) -> Unit,
    val onAddDraft: (String) -> Unit,
    val onRemoveDraft: (String) -> Unit,
    val onClearDrafts: () -> Unit,
    val onSave: () -> Unit,
    val onBackToDrafts: () -> Unit,
    val onOpenDay: () -> Unit,
)

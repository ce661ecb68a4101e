/*
 * MasterScreen passes its title and three callbacks unchanged, in order, to CatalogMasterScreen.
 */
package app.catalog.master

import androidx.compose.runtime.Composable
import app.catalog.master.CatalogMasterScreen as MasterScreenContent

@Composable
fun MasterScreen(
    title: String?,
    onBack: () -> Unit,
    onBook: () -> Unit,
    onChat: (String) -> Unit,
) {
    MasterScreenContent(title, onBack, onBook, onChat)
}

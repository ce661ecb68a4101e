/*
 * Rebuilds an Android options menu from data fetched anew on every create or prepare call, and
 * hands out the menu positioner on request. Two ValueSupplier instances provide the menu data and
 * the positioner, and closing the session happens when the menu is destroyed. Each call to
 * populateMenu clears the menu, then walks the data entries in order, turning them into numbered
 * items with click handlers.
 */
package app.menu

import android.os.Build
import android.view.Menu
import android.view.View
import androidx.core.app.l0_2
import menudata.MenuData
import menudata.MenuGroupEntry
import menudata.MenuItemEntry
import menudata.MenuSeparatorEntry
import positioning.MenuPositioner

class MenuPresenter(
    val session: MenuSession,
    val dataProvider: ValueSupplier,
    val positionerProvider: ValueSupplier,
    val anchorView: View,
) : MenuCallback {
    override fun onCreateMenu(menu: Menu): Boolean = populateMenu(menu)

    override fun getMenuState(): MenuPositioner = positionerProvider.invoke() as MenuPositioner

    override fun onPrepareMenu(menu: Menu): Boolean {
        populateMenu(menu)
        // The result of populateMenu is ignored here, so with null data the menu keeps its
        // previous contents and only their count decides the return.
        return menu.size() > 0
    }

    override fun onDestroyMenu() {
        session.close()
    }

    /**
     * Returns false without touching the menu when the provider yields null; otherwise clears
     * first, so repeated create and prepare calls never duplicate entries.
     */
    fun populateMenu(menu: Menu): Boolean {
        val data = dataProvider.invoke() as MenuData? ?: return false
        menu.clear()
        // Example: item, item, separator, item gives ids 1, 2, 3 in groups 1, 1, 2; on API 28+ a
        // group entry also takes the next id.
        var nextGroup = 1
        var nextId = 1
        data.items.forEach { item ->
            when (item) {
                is MenuItemEntry -> {
                    val menuItem =
                        menu.add(
                            nextGroup,
                            nextId,
                            nextId,
                            item.text
                        )
                    nextId++
                    menuItem.setShowAsAction(2)
                    menuItem.setOnMenuItemClickListener(MenuItemClickHandler(0, item, this))
                }
                is MenuGroupEntry -> if (Build.VERSION.SDK_INT >= 28) {
                    // The current id is passed before it is incremented.
                    l0_2.b(
                        menu,
                        nextId++,
                        anchorView.context,
                        item.text,
                        item.description
                    )
                }
                is MenuSeparatorEntry -> {
                    nextGroup++
                }
            }
        }
        return true
    }
}

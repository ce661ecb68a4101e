package app.catalog.master

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.booking.ui.LocalAppColors
import androidx.compose.material3.Text
import com.fenveza.core.model.CatalogMasterProfile

/** List item content: [kind] 0 shows the profile header, any other value the "about" section. */
class MasterProfileItem(val profile: CatalogMasterProfile, val kind: Int) {
    /**
     * Kind 0 shows only the header. Any other kind shows the title and the about text, empty when
     * about is null.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        when (kind) {
            0 -> ProfileCard(profile)
            else -> {
                SectionTitle("О мастере")
                Text(profile.about.orEmpty(), style = LocalAppColors.current.textColor)
            }
        }
    }
}

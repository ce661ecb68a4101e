/*
 * ProviderFactory is a no-argument function whose invoke returns one value chosen by the integer
 * variant fixed at construction. The value is computed again on every call, so variants 2 and 3
 * build a new list each time and variant 4 draws a new random number. Variants 0 and 6 hand out
 * coroutine dispatchers, and 2 and 3 collect factories from two sorted target lists. Variants 12
 * through 28, plus any unmatched number, return serializers of the model classes, and the rest
 * return single objects, null or Unit.
 */
package app.coroutine

import androidx.compose.foundation.layout.n0_2
import androidx.compose.foundation.text.selection.y1_2
import app.cache.DiskLruCacheDefaults
import app.compose.FallbackDefaults
import app.compose.LocalDefaults
import coil3.util.FetcherServiceLoaderTarget
import com.fenveza.core.model.Account
import com.fenveza.core.model.AccountRole
import com.fenveza.core.model.AdminBookingsData
import com.fenveza.core.model.AdminBulkHistory
import com.fenveza.core.model.AdminBulkJob
import com.fenveza.core.model.AdminBulkPreview
import com.fenveza.core.model.AdminBulkPreviewRequest
import com.fenveza.core.model.AdminBulkStartRequest
import com.fenveza.core.model.AdminCampaignPreview
import com.fenveza.core.model.AdminCampaignsData
import com.fenveza.core.model.AdminCatalog
import com.fenveza.core.model.AdminCatalogCategory
import com.fenveza.core.model.AdminCatalogService
import com.fenveza.core.model.AdminCatalogServiceRequest
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers

/** Supplies a value selected by [variant]. */
class ProviderFactory(val variant: Int) : () -> Any? {

    override fun invoke(): Any? {
        // Any variant below 0 or above 28 reaches the else branch and gets the
        // AdminCatalogServiceRequest serializer.
        return when (variant) {
            // immediate runs resumed work at once when already on the main thread instead of
            // posting it.
            0 -> Dispatchers.Main.immediate
            1 -> DiskLruCacheDefaults.instance.value
            2 -> {
                // Sorting with ServiceLoaderComparator(0) means the output follows the comparator,
                // not the order of t7.p_2.a.
                val targets = t7.p_2.a.value.sortedWith(ServiceLoaderComparator(0))
                val factories = ArrayList<Any?>()
                for (target in targets) {
                    // An element of another type throws ClassCastException and ends the whole
                    // call.
                    val fetcherTarget = target as FetcherServiceLoaderTarget<Any>
                    val factory = fetcherTarget.factory()
                    val type = fetcherTarget.type()
                    // Each pair holds the factory first and its type second.
                    factories.add(Pair(factory, type))
                }
                factories
            }
            3 -> {
                val targets = t7.p_2.b.value.sortedWith(ServiceLoaderComparator(1))
                val factories = ArrayList<Any>()
                for (target in targets) {
                    val factory = target.a()
                    // Targets whose a() returns null are skipped, so the list can be shorter than
                    // the target list, or empty.
                    if (factory != null) {
                        factories.add(factory)
                    }
                }
                factories
            }
            // Random value in [65536, Int.MAX_VALUE].
            4 -> Random.nextInt(2147418112) + 65536
            5 -> n0_2(0)
            6 -> Dispatchers.IO
            // Variant 7 yields null while 11 yields Unit, so callers can tell the two apart.
            7 -> null
            8 -> y1_2.b
            9 -> LocalDefaults.instance
            10 -> FallbackDefaults.instance
            11 -> Unit
            12 -> Account.lazySerializer()
            13 -> AccountRole.lazySerializer()
            14 -> AdminBookingsData.lazySerializer()
            15 -> AdminBulkHistory.lazySerializer()
            16 -> AdminBulkJob.lazySerializer()
            17 -> AdminBulkPreview.lazySerializer()
            18 -> AdminBulkPreviewRequest.lazySerializer()
            19 -> AdminBulkStartRequest.lazySerializer()
            20 -> AdminCampaignPreview.lazySerializer()
            21 -> AdminCampaignsData.lazySerializer()
            22 -> AdminCatalog.lazySerializer()
            // Variants 22 to 28 choose among several accessors per class; 25 is
            // AdminCatalogCategory's item accessor and 26 its main one, the reverse order of 27
            // and 28 for AdminCatalogService.
            23 -> AdminCatalog.lazyEntrySerializer()
            24 -> AdminCatalog.lazyItemSerializer()
            25 -> AdminCatalogCategory.lazyItemSerializer()
            26 -> AdminCatalogCategory.lazySerializer()
            27 -> AdminCatalogService.lazySerializer()
            28 -> AdminCatalogService.lazyItemSerializer()
            else -> AdminCatalogServiceRequest.lazySerializer()
        }
    }
}

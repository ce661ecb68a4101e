/*
 * Holds one service's id and title with the offers listed under it.
 */
package app.catalog.master

import com.fenveza.core.model.CatalogMasterOffer

data class MasterOfferGroup(
    val serviceId: String,
    val serviceTitle: String,
    val offers: List<CatalogMasterOffer>,
)

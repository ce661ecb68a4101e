/*
 * Holds one category's id, title and its list of catalog services.
 */
package app.catalog

import com.fenveza.core.model.CatalogService

data class CatalogServiceSection(
    val categoryId: String,
    val title: String,
    val services: List<CatalogService>,
)

/*
 * Catalog section identified by a category id, with its title.
 */
package app.catalog

data class ServicesSection(
    val categoryId: String,
    val title: String,
) : CatalogSection

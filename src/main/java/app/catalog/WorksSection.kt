/*
 * Catalog section identified by a service id, with its title.
 */
package app.catalog

data class WorksSection(
    val serviceId: String,
    val title: String,
) : CatalogSection

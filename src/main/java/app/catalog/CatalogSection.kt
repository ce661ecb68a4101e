package app.catalog

/** A screen of the catalog tab; the view model keeps the ones left behind on its back stack. */
sealed interface CatalogSection

/** The catalog's screens that carry no data. */
enum class CatalogScreen : CatalogSection {
    Home,
    Places,
    Search,
    Categories,
}

/** Masters for a service, a category or a search text, under [title]. */
data class FilterSection(
    val title: String,
    val serviceId: String? = null,
    val categoryId: String? = null,
    val query: String? = null,
) : CatalogSection

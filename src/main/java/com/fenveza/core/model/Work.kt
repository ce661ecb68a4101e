package com.fenveza.core.model

/** A work of the global catalog: the catalog's entries and the masters' proposals share one shape. */
typealias Work = CatalogProposal

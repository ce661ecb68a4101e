/*
 * Forwards timezone updates and portfolio photo deletes or resubmits straight to the repository's
 * api, returning raw results.
 */
package app.remote

import com.fenveza.core.model.MasterTimezoneUpdate

suspend fun PortfolioRepository.updateTimezoneFor(timezone: String) =
    api.updateTimezone(MasterTimezoneUpdate(timezone))

suspend fun PortfolioRepository.deletePhotoFor(id: String) =
    api.deletePortfolioPhoto(id)

suspend fun PortfolioRepository.resubmitPhotoFor(id: String) =
    api.resubmitPortfolioPhoto(id)

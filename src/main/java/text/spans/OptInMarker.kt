/*
 * Opt-in requirement marker whose annotation retention is limited to source.
 */
package text.spans

import optin.OptInRequirement

@Retention(AnnotationRetention.SOURCE)
@OptInRequirement()
annotation class OptInMarker

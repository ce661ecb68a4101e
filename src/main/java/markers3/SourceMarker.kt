/*
 * Opt-in requirement marker whose annotation retention is limited to source.
 */
package markers3

import optin.OptInRequirement

@OptInRequirement
@Retention(AnnotationRetention.SOURCE)
annotation class SourceMarker

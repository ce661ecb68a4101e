/*
 * Memberless interface marked both Deprecated and ApiStatus.
 */
package app.annotations.legacy;

import api.ApiStatus;

@ApiStatus
@Deprecated
public interface LegacyApi {
}

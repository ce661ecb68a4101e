/*
 * GateScope is an annotated interface that adds no members to s_2.
 */
package app.layout.gate

import androidx.compose.foundation.layout.r1_2
import androidx.compose.foundation.layout.s_2
import app.runtime.ScopeMarker

@r1_2
@ScopeMarker
interface GateScope : s_2

/*
 * Two Compose layouts of the same waiting-for-confirmation state, both read from AuthUiState: a
 * one-row compact form and a full card. Both show the title, the remaining time from
 * challengeSecondsLeft formatted by formatTimer, and the badge that challengeStatusBadge builds
 * for challengeStatus. The card adds an icon, plus channel and validity rows whose values are
 * fixed text and do not come from the state. Neither layout holds state of its own, so each
 * recomposition redraws everything from the state passed in.
 */
package com.fenveza.feature.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.HourglassTop
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.services.icons.Dimens

/**
 * Compact "Ожидаем подтверждения" line: title, remaining time and the challenge status badge.
 */
@Composable
internal fun WaitingScreenCompactContent(state: AuthUiState) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(Dimens.contentPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width the badge leaves, so the badge stays at
        // the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                "Ожидаем подтверждения",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleSmall
            )
            // Only this text changes as challengeSecondsLeft changes; the title above it is fixed.
            Text(
                "Осталось ${formatTimer(state.challengeSecondsLeft)}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        challengeStatusBadge(state.challengeStatus)
    }
}

/**
 * Full "Ожидаем подтверждения" card: header with icon, remaining time and status badge,
 * followed by the channel and validity rows.
 */
@Composable
internal fun WaitingScreenContent(state: AuthUiState) {
    Column(modifier = Modifier.fillMaxWidth().padding(Dimens.contentPadding)) {
        // The header row repeats the compact layout with a leading icon, so keep the two title and
        // timer texts in step if either changes.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // With contentDescription = null, accessibility services treat the icon as decoration,
            // and the title beside it carries the meaning.
            Icon(
                Icons.Outlined.HourglassTop,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(Modifier.size(Dimens.itemSpacing))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    "Ожидаем подтверждения",
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleSmall
                )
                Text(
                    "Осталось ${formatTimer(state.challengeSecondsLeft)}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            challengeStatusBadge(state.challengeStatus)
        }
        // The divider's vertical padding reuses contentPadding to separate the header from the
        // detail rows.
        HorizontalDivider(
            modifier = Modifier.padding(vertical = Dimens.contentPadding),
            color = MaterialTheme.colorScheme.outlineVariant
        )
        // SpaceBetween pushes the label to the left edge and the value to the right edge of each
        // detail row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                "Канал",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            Text(
                "Приложение",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Spacer(Modifier.height(Dimens.itemSpacing))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                "Действует",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            // Fixed text that is not derived from challengeSecondsLeft or any other state field.
            Text(
                "10 минут",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

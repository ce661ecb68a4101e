/*
 * Renders a master's catalog profile screen in Jetpack Compose. CatalogMasterScreen gets a Hilt
 * view model, starts its load for masterId and collects its uiState flow. It passes each snapshot,
 * with callbacks, to the stateless CatalogMasterContent, which chooses between a spinner, the
 * offers list and an error message. Banners for stale data, offline mode and a failed favorite
 * toggle stack above that body, and a booking button sits below it whenever a profile exists.
 * Dialing is done here through the system dialer intent, while back, booking and chat are
 * forwarded to the caller.
 */
package app.catalog.master

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.britera.state.BookingErrorDefaults
import app.britera.state.ErrorInfo
import app.britera.state.NoAccessError
import app.britera.state.NoNetworkError
import app.britera.state.OfflineError
import app.britera.state.RateLimitError
import app.britera.state.SessionExpiredError
import app.britera.state.Validation
import app.phone.formatPhone
import app.phone.normalizePhone
import app.services.icons.Dimens
import com.fenveza.core.model.CatalogMasterOffer
import com.fenveza.core.model.CatalogMasterProfile

/**
 * Wires MasterProfileViewModel to the stateless content. Retry, the favorite toggle and dismissing
 * its error go to the view model, back, booking and chat go out to the caller, and calling is
 * handled locally.
 */
@Composable
internal fun CatalogMasterScreen(
    masterId: String?,
    onBack: () -> Unit,
    onBook: () -> Unit,
    onChat: (threadId: String) -> Unit,
) {
    val viewModel: MasterProfileViewModel = hiltViewModel()
    // Keyed on masterId, so load runs on first composition and again only when the id changes;
    // plain recompositions do not reload, and a null id is passed to load unchanged.
    LaunchedEffect(masterId) {
        viewModel.load(masterId)
    }
    // collectAsState recomposes this screen on every emission of uiState, so each state change
    // redraws the content below.
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Remembered per context so the same lambda is reused across recompositions; ACTION_DIAL opens
    // the dialer prefilled with the number and does not place the call itself.
    val onCall: (String) -> Unit = remember(context) {
        { phone ->
            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        }
    }

    CatalogMasterContent(
        uiState = uiState,
        onBack = onBack,
        onRetry = viewModel::retry,
        onBook = onBook,
        onCall = onCall,
        onChat = onChat,
        onToggleFavorite = viewModel::toggleFavorite,
        onDismissFavoriteError = viewModel::dismissFavoriteError,
    )
}

/**
 * Builds a full-height column whose middle section takes the remaining space through weight(1f),
 * so the banners above and the booking button below keep their natural height.
 */
@Composable
private fun CatalogMasterContent(
    uiState: MasterProfileUiState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onBook: () -> Unit,
    onCall: (String) -> Unit,
    onChat: (String) -> Unit,
    onToggleFavorite: () -> Unit,
    onDismissFavoriteError: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        val profile = uiState.profile
        val error = uiState.error
        // isFavorite is null while no profile is held, which hides the favorite toggle in the
        // header entirely.
        ProfileHeader(
            onBack = onBack,
            isFavorite = profile?.isFavorite,
            favoritePending = uiState.favoritePending,
            onToggleFavorite = onToggleFavorite,
        )
        // The stale and offline flags are independent, so both banners can appear at once, stacked
        // in this order above any favorite error.
        if (uiState.isStale) {
            StaleBanner()
        }
        if (uiState.isOffline) {
            OfflineBanner()
        }
        // The favorite error banner stays until favoriteError is cleared in the state; its button
        // asks for that through onDismissFavoriteError.
        uiState.favoriteError?.let { favoriteError ->
            FavoriteErrorBanner(error = favoriteError, onDismiss = onDismissFavoriteError)
        }
        when {
            // Loading wins over everything else: even with a held profile and no error, the
            // spinner replaces the list while isLoading is true.
            uiState.isLoading -> {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }
            // The list appears only with a profile and no error; a profile with an error, or no
            // profile and no error, both fall through to the error branch.
            error == null && profile != null -> {
                // Offers are grouped by service; the group title comes from its first offer.
                val groups = uiState.profile?.offers.orEmpty()
                    .groupBy { it.serviceId }
                    .map { (serviceId, offers) ->
                        MasterOfferGroup(serviceId, offers.firstOrNull()?.serviceTitle ?: "", offers)
                    }
                // groupBy keeps keys in order of first appearance, so offers with service ids A,
                // B, A give group A with two offers, followed by group B.
                OffersList(
                    profile = profile,
                    groups = groups,
                    onCall = onCall,
                    onChat = onChat,
                    modifier = Modifier.weight(1f),
                )
            }
            else -> {
                // Reached with a null error when loading ended without a profile; ErrorMessage
                // maps that case to its not-found text.
                ErrorMessage(
                    error = error,
                    onRetry = onRetry,
                    modifier = Modifier.weight(1f),
                )
            }
        }
        // Depends only on profile, so booking stays available during a reload and next to an error
        // message as long as a profile is held.
        if (profile != null) {
            Button(
                onClick = onBook,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Dimens.md),
            ) {
                Text("Записаться")
            }
        }
    }
}

/**
 * Back button, fixed title and, once isFavorite is known, a heart toggle pushed to the right edge
 * by the weighted spacer.
 */
@Composable
private fun ProfileHeader(
    onBack: () -> Unit,
    isFavorite: Boolean?,
    favoritePending: Boolean,
    onToggleFavorite: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.sm, vertical = Dimens.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBack) {
            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Список мастеров")
        }
        Text(
            text = "Мастер",
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(modifier = Modifier.weight(1f))
        if (isFavorite != null) {
            // Taps are ignored while favoritePending is true; the filled or outlined icon and its
            // content description both follow isFavorite.
            IconButton(onClick = onToggleFavorite, enabled = !favoritePending) {
                Icon(
                    imageVector = if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                    contentDescription = if (isFavorite) "Убрать из избранного" else "В избранное",
                )
            }
        }
    }
}

/**
 * The card's inner layout comes from MasterProfileContent(profile), whose result is itself invoked
 * as the composable body.
 */
@Composable
internal fun ProfileCard(profile: CatalogMasterProfile) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        // Avatar, name, rating with the review count, and the address.
        MasterProfileContent(profile)()
    }
}

/**
 * A 72dp circle in the primary color showing the first character of the name uppercased, e.g.
 * "анна" shows "А"; an empty name falls back to a fixed letter.
 */
@Composable
internal fun MasterAvatar(name: String) {
    Box(
        modifier = Modifier
            .size(72.dp)
            .background(MaterialTheme.colorScheme.primary, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = name.firstOrNull()?.uppercase() ?: "М",
            color = MaterialTheme.colorScheme.onPrimary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.headlineMedium,
        )
    }
}

/**
 * Semibold heading with more padding above than below, used for the offers section and for each
 * service group title.
 */
@Composable
internal fun SectionTitle(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(top = Dimens.lg, bottom = Dimens.sm),
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleMedium,
    )
}

/**
 * A single lazy list holds two profile items built from MasterProfileItem, the contact block, the
 * offers heading and then, for each group, its title followed by its offer cards. The weighted
 * modifier from the caller makes it fill the space between the header and the booking button.
 */
@Composable
private fun OffersList(
    profile: CatalogMasterProfile,
    groups: List<MasterOfferGroup>,
    onCall: (String) -> Unit,
    onChat: (String) -> Unit,
    modifier: Modifier,
) {
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(start = Dimens.md, top = Dimens.sm, end = Dimens.md, bottom = Dimens.lg),
    ) {
        // MasterProfileItem is built with indexes 0 and 1, and only its content is used as the
        // body of each of these two items.
        item(content = MasterProfileItem(profile, 0).content)
        item(content = MasterProfileItem(profile, 1).content)
        item { ContactButtons(profile = profile, onCall = onCall, onChat = onChat) }
        item { SectionTitle(text = "Работы и услуги") }
        // With no groups, a placeholder line goes under the heading instead of any group sections.
        if (groups.isEmpty()) {
            item { Text(text = "Предложения ещё не опубликованы.") }
        }
        groups.forEach { group ->
            item { SectionTitle(text = group.serviceTitle) }
            // Each offer is a separate lazy item, so only cards scrolled into view are composed.
            items(group.offers) { offer ->
                OfferCard(offer = offer)
            }
        }
    }
}

/**
 * Lays out the title and price on one row, then a duration line that may carry a confirmation
 * note, an optional description and a closing divider.
 */
@Composable
private fun OfferCard(offer: CatalogMasterOffer) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Dimens.xs),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = offer.title,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.bodyLarge,
            )
            // A price of zero or below counts as unset and shows the negotiable-price label
            // instead of a number.
            val price = offer.price
            // Digits are grouped by thousands with spaces.
            val priceLabel = if (price <= 0) {
                "Цена по договорённости"
            } else {
                // Example 12500: reversed gives 00521, chunked(3) gives 005 and 21, joining gives
                // 005 21, reversing again gives 12 500, and the ruble sign is appended.
                price.toString().reversed().chunked(3).joinToString(" ").reversed() + " ₽"
            }
            Text(
                text = priceLabel,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
        // Branch order matters: non-positive values first, then under an hour, then whole hours,
        // e.g. 45 gives 45 мин, 120 gives 2 ч and 90 gives 1 ч 30 мин.
        val durationLabel = when {
            offer.durationMinutes <= 0 -> "Время уточним"
            offer.durationMinutes < 60 -> "${offer.durationMinutes} мин"
            offer.durationMinutes % 60 == 0 -> "${offer.durationMinutes / 60} ч"
            else -> "${offer.durationMinutes / 60} ч ${offer.durationMinutes % 60} мин"
        }
        Text(
            text = buildString {
                append(durationLabel)
                // The note is appended after a bullet on the same line, e.g. 1 ч • Подтверждение
                // мастером.
                if (offer.confirmationRequired) {
                    append(" • Подтверждение мастером")
                }
            },
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        // A null or blank description adds no text at all, not an empty line.
        offer.description?.takeIf { it.isNotBlank() }?.let { description ->
            Text(
                text = description,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        HorizontalDivider(modifier = Modifier.padding(top = Dimens.sm))
    }
}

/**
 * Emits nothing when there is neither a nonblank public phone nor a chat thread key.
 */
@Composable
private fun ContactButtons(
    profile: CatalogMasterProfile,
    onCall: (String) -> Unit,
    onChat: (String) -> Unit,
) {
    // A blank phone is treated like a missing one, which hides both the number and the call
    // button.
    val phone = profile.phonePublic?.takeIf { it.isNotBlank() }
    // Calling is offered only for numbers that normalize to a dialable form.
    val canCall = phone?.let { normalizePhone(it) }?.let { "tel:$it" } != null
    val threadKey = profile.chatThreadKey
    if (phone == null && threadKey == null) return
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.md),
    ) {
        if (phone != null) {
            Text(
                text = "Телефон",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium,
            )
            // The number is shown through formatPhone even when it does not normalize, so a number
            // can appear without a call button.
            Text(text = formatPhone(phone), style = MaterialTheme.typography.titleMedium)
            Spacer(modifier = Modifier.size(Dimens.sm))
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Dimens.sm),
        ) {
            // When both buttons are present, each has weight 1f and they split the row equally; a
            // single button fills the whole row.
            if (canCall && phone != null) {
                // onCall gets the normalized number, which the screen turns into a tel: URI for
                // the dialer.
                OutlinedButton(
                    onClick = { onCall(normalizePhone(phone) ?: phone) },
                    modifier = Modifier.weight(1f),
                ) {
                    Text("Позвонить")
                }
            }
            if (threadKey != null) {
                Button(
                    onClick = { onChat(threadKey) },
                    modifier = Modifier.weight(1f),
                ) {
                    Text("Открыть чат")
                }
            }
        }
    }
}

/**
 * Maps the error to a single message and always offers retry, including when error is null.
 */
@Composable
private fun ErrorMessage(
    error: ErrorInfo?,
    onRetry: () -> Unit,
    modifier: Modifier,
) {
    // Singleton errors are matched by equality. Validation shows the first field message in the
    // map's iteration order, or a generic prompt when fields is empty. RateLimitError embeds
    // retryAfterSeconds, e.g. 30 gives a message ending in 30 с.
    val message = when (error) {
        null -> "Мастер не найден."
        NoNetworkError, OfflineError -> "Нет связи. Проверьте подключение и повторите."
        BookingErrorDefaults -> "Мастер не найден или больше не принимает записи."
        SessionExpiredError -> "Сессия истекла. Войдите снова."
        NoAccessError -> "Нет доступа к профилю."
        is Validation -> error.fields.values.firstOrNull() ?: "Проверьте данные."
        is RateLimitError -> "Слишком много запросов. Подождите ${error.retryAfterSeconds} с."
        else -> "Не удалось загрузить профиль. Повторите попытку."
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(Dimens.lg),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = message,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge,
        )
        OutlinedButton(
            onClick = onRetry,
            modifier = Modifier.padding(top = Dimens.md),
        ) {
            Text("Повторить")
        }
    }
}

/**
 * Uses wording specific to favorites; any error type not listed gets the generic failure text.
 */
@Composable
private fun FavoriteErrorBanner(error: ErrorInfo, onDismiss: () -> Unit) {
    val message = when (error) {
        is NoNetworkError, is OfflineError -> "Нет связи. Избранное изменится после подключения."
        SessionExpiredError -> "Сессия истекла. Войдите снова."
        NoAccessError -> "Нет доступа к избранному."
        else -> "Не удалось обновить избранное."
    }
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.md, vertical = Dimens.xs),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.errorContainer,
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = message)
            TextButton(onClick = onDismiss) { Text(text = "Понятно") }
        }
    }
}

/**
 * Shown while the state flags the profile as stale and tells the user that saved data is
 * displayed.
 */
@Composable
private fun StaleBanner() {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.md, vertical = Dimens.xs),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.secondaryContainer,
    ) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(imageVector = Icons.Filled.WifiOff, contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "Нет связи. Показаны сохранённые данные. Попытаемся обновить позже.",
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * A shorter banner for the isOffline flag, with the same container color and padding as the stale
 * banner.
 */
@Composable
private fun OfflineBanner() {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.md, vertical = Dimens.xs),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.secondaryContainer,
    ) {
        Text(text = "Нет связи.", modifier = Modifier.padding(12.dp))
    }
}

/*
 * Builds a composable lambda for the SMS step of recovery. It shows the administrator's phone and
 * the SMS text, and offers a button that opens an SMS app with both filled in, plus a copy button.
 * The lambda captures its arguments when smsComposeLambda is called. Only the intent is remembered
 * across recompositions. A confirmation button appears only when the caller asks for the notice
 * and the SMS is not yet marked as sent.
 */
package com.fenveza.feature.auth

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.fenveza.feature.auth.AuthPrimaryButton as ActionButton
import app.phone.formatPhone
import app.phone.normalizePhone
import app.services.icons.Dimens

fun smsComposeLambda(
    context: Context,
    actions: AuthActions,
    recovery: AuthRecoveryUi,
    state: AuthUiState,
    showSentNotice: Boolean,
    smsSent: Boolean,
): @Composable () -> Unit = {
    Column(modifier = Modifier.fillMaxWidth().padding(Dimens.contentPadding)) {
        Text(
            text = "Номер администратора",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )
        Spacer(Modifier.height(Dimens.labelSpacing))
        val phone = recovery.adminPhone
        val body = recovery.smsText
        // formatPhone is used for display only, and the intent uses a separately normalised
        // number.
        Text(
            text = formatPhone(phone),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.height(Dimens.contentPadding))
        Text(
            text = "Текст СМС",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )
        Spacer(Modifier.height(Dimens.labelSpacing))
        Surface(
            shape = MaterialTheme.shapes.extraSmall,
            color = MaterialTheme.colorScheme.surface,
        ) {
            // This shows recovery.smsText, which is the same value as body, so the displayed, sent
            // and copied texts all match.
            Text(recovery.smsText)
        }
        Spacer(Modifier.height(Dimens.itemSpacing))
        // The intent is rebuilt only when phone or body changes. For example, if normalizePhone
        // returns null for "8 (900) 123-45-67", the fallback gives "89001234567", while "abc"
        // leaves no digits and yields null.
        val smsIntent = remember(phone, body) {
            // Falls back to the digits and '+' of the raw number; no intent if no digit is left.
            val smsPhone = normalizePhone(phone)
                ?: phone.filter { it.isDigit() || it == '+' }.takeIf { it.any(Char::isDigit) }
            smsPhone?.let {
                // Because of FLAG_ACTIVITY_NEW_TASK, the intent can be started from a Context that
                // is not an Activity. The body travels in the sms_body extra.
                Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$it"))
                    .putExtra("sms_body", body)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        // The button is disabled when no usable number could be built.
        ActionButton(
            text = "Отправить СМС",
            enabled = smsIntent != null,
            onClick = {
                smsIntent?.let {
                    try {
                        context.startActivity(it)
                    } catch (e: ActivityNotFoundException) {
                        // No app on the device can send SMS; the text can still be copied below.
                    }
                }
            },
        )
        Spacer(Modifier.height(Dimens.itemSpacing))
        // The copy button always copies the body, even when the send button is disabled.
        CopyableText(body)
        // The confirmation is offered only when the caller requests the notice and smsSent is
        // still false, and it calls actions.onConfirmRecoverySms.
        if (showSentNotice && !smsSent) {
            Spacer(Modifier.height(Dimens.itemSpacing))
            ActionButton("Я отправил СМС", state.submitting, onClick = actions.onConfirmRecoverySms)
        }
    }
}

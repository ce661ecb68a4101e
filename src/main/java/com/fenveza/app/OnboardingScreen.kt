/*
 * Shows a stateless full-screen first-run page with a heading, a short description and a
 * full-width button whose click calls onDone. Marking onboarding complete and navigating away must
 * both happen in onDone.
 */
package com.fenveza.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** First-run screen (route `onboarding`); [onDone] leaves it for the role's start route. */
@Composable
fun OnboardingScreen(onDone: () -> Unit) {
    Surface(modifier = Modifier.fillMaxSize()) {
        // Pads 24 dp on every side. Center places the group in the middle of the height, while
        // items keep the default start alignment horizontally.
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
        ) {
            Text("Добро пожаловать", style = MaterialTheme.typography.headlineMedium)
            Spacer(Modifier.height(12.dp))
            Text(
                "Находите мастеров, записывайтесь на удобное время и общайтесь с ними в чате.",
                style = MaterialTheme.typography.bodyLarge,
            )
            Spacer(Modifier.height(32.dp))
            // Only forwards the click, so each press calls onDone again.
            Button(onClick = onDone, modifier = Modifier.fillMaxWidth()) {
                Text("Начать")
            }
        }
    }
}

package com.fenveza.feature.auth

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

/** The phone number field of the phone, registration and recovery steps. */
@Composable
internal fun PlainTextField(value: String, onValueChange: (String) -> Unit, isError: Boolean) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Телефон") },
        placeholder = { Text("+7 900 123-45-67") },
        isError = isError,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
    )
}

/** An e-mail field; the recovery form reuses it for its contact with its own [label]. */
@Composable
internal fun EmailField(value: String, onValueChange: (String) -> Unit, isError: Boolean, label: String? = null) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label ?: "Email") },
        isError = isError,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
    )
}

/** The field of a 6-digit code from an e-mail; the keyboard's done action submits it. */
@Composable
internal fun CodeField(value: String, onValueChange: (String) -> Unit, isError: Boolean, onDone: () -> Unit) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Код из письма") },
        isError = isError,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
    )
}

/** The consent checkbox of the registration form, with its own error line. */
@Composable
internal fun PersonalDataConsent(checked: Boolean, onCheckedChange: (Boolean) -> Unit, error: String?) {
    Column {
        // The whole row toggles, the label as well as the box.
        Row(
            modifier = Modifier.toggleable(value = checked, role = Role.Checkbox, onValueChange = onCheckedChange),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(checked = checked, onCheckedChange = null)
            Text("Согласен на обработку персональных данных", style = MaterialTheme.typography.bodyMedium)
        }
        Caption(error)
    }
}

/** The reasons of a recovery request ([recoveryReasons]) as a single choice by index. */
@Composable
internal fun OptionList(selectedIndex: Int, onSelect: (Int) -> Unit) {
    Column {
        recoveryReasons.forEachIndexed { index, reason ->
            Row(
                modifier = Modifier.fillMaxWidth().selectable(selected = index == selectedIndex, onClick = { onSelect(index) }),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = index == selectedIndex, onClick = { onSelect(index) })
                Text(reason, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

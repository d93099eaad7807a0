/*
 * Shows the accounts step: a title, instructions, a button that opens the device's account
 * settings through openAccountSettings, and a continue button that hands control back through
 * onAccountsRemoved. The screen never checks whether any accounts remain, so moving on depends
 * only on the caller's callback.
 */
package org.talvaren.android_donate_prep.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.talvaren.android_donate_prep.R
import org.talvaren.android_donate_prep.ui.components.StepScreen
import org.talvaren.android_donate_prep.util.openAccountSettings

@Composable
fun AccountsScreen(
    onAccountsRemoved: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    StepScreen(modifier = modifier) {
        Text(
            text = stringResource(R.string.accounts_title),
            style = MaterialTheme.typography.headlineSmall,
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.accounts_instructions),
            style = MaterialTheme.typography.bodyLarge,
        )
        Spacer(Modifier.height(24.dp))
        // The click lambda is remembered per context, so the button gets the same instance across
        // recompositions and a new one only when the context changes.
        val openSettings = remember(context) { { openAccountSettings(context) } }
        OutlinedButton(
            onClick = openSettings,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(text = stringResource(R.string.accounts_open_settings))
        }
        Spacer(Modifier.height(32.dp))
        // Tapping only invokes the caller's callback; any navigation happens outside this screen.
        Button(
            onClick = onAccountsRemoved,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(text = stringResource(R.string.accounts_continue))
        }
    }
}

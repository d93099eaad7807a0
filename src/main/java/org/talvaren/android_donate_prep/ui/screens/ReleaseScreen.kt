/*
 * Shows a confirmation step with a title, body text, two acknowledgement checkboxes and confirm
 * and cancel buttons, all placed in the content lambda of StepScreen. The checkbox flags stay
 * local to this composable. The caller only receives the onRelease or onCancel callback. Confirm
 * stays disabled until both boxes are ticked, while cancel is always clickable.
 */
package org.talvaren.android_donate_prep.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.talvaren.android_donate_prep.R
import org.talvaren.android_donate_prep.ui.components.StepScreen

@Composable
fun ReleaseScreen(
    onCancel: () -> Unit,
    onRelease: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // rememberSaveable keeps both flags across recomposition and configuration changes such as
    // rotation, so ticks are not lost; each starts false, so confirm begins disabled.
    var dataErasureAck by rememberSaveable { mutableStateOf(false) }
    var transferAck by rememberSaveable { mutableStateOf(false) }

    StepScreen(modifier = modifier) {
        Text(
            text = stringResource(R.string.release_title),
            style = MaterialTheme.typography.headlineSmall,
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.release_body),
            style = MaterialTheme.typography.bodyLarge,
        )
        Spacer(Modifier.height(16.dp))

        Row(verticalAlignment = Alignment.CenterVertically) {
            // Each checkbox writes only its own flag, and unticking either one disables confirm
            // again.
            Checkbox(checked = dataErasureAck, onCheckedChange = { dataErasureAck = it })
            Text(stringResource(R.string.release_check_erase))
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = transferAck, onCheckedChange = { transferAck = it })
            Text(stringResource(R.string.release_check_transfer))
        }

        Spacer(Modifier.height(24.dp))
        // onRelease is passed through unchanged and can only fire when both flags are true; for
        // example, true && false leaves the button disabled.
        Button(
            onClick = onRelease,
            enabled = dataErasureAck && transferAck,
            modifier = Modifier.fillMaxWidth(),
        ) { Text(stringResource(R.string.release_confirm)) }
        Spacer(Modifier.height(8.dp))
        // Cancel has no enabled condition, so leaving this step never depends on the
        // acknowledgements.
        OutlinedButton(onClick = onCancel, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.release_cancel))
        }
    }
}

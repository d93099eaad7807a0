/*
 * Shows the device step: it reads device facts once and shows the maker, model and Android
 * release. It then shows the technical qualification block and an intro paragraph, and ends with a
 * full-width button that hands control back through onStart. QualificationSection turns a
 * QualificationResult into a colored verdict line, one bullet per issue, a single keystore and NFC
 * support line, and a disclaimer. Both functions emit their Text and Spacer items into the content
 * block of StepScreen, in the order they are called.
 */
package org.talvaren.android_donate_prep.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import org.talvaren.android_donate_prep.R
import org.talvaren.android_donate_prep.ui.components.TalvaRenMark
import org.talvaren.android_donate_prep.ui.components.StepScreen
import org.talvaren.android_donate_prep.util.QualificationResult
import org.talvaren.android_donate_prep.util.Verdict
import org.talvaren.android_donate_prep.util.currentDeviceInfo

// Device summary (manufacturer, model, Android release) +
// technical qualification verdict + intro paragraph + start button.

@Composable
fun DeviceScreen(
    onStart: () -> Unit,
    qualification: QualificationResult,
    modifier: Modifier = Modifier,
) {
    // remember keeps the result across recompositions, so currentDeviceInfo runs only once while
    // this screen stays in composition.
    val device = remember { currentDeviceInfo() }
    StepScreen(modifier, scrollable = true) {
        // Modifier.align with a horizontal alignment only exists in a column scope, so
        // StepScreen's content lambda runs in one.
        TalvaRenMark(modifier = Modifier.align(Alignment.CenterHorizontally), size = 48.dp)
        Spacer(Modifier.height(24.dp))
        Text(
            text = "${device.manufacturer} ${device.model}",
            style = MaterialTheme.typography.headlineSmall,
        )
        Text(
            text = stringResource(R.string.device_android_version, device.androidRelease),
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(24.dp))
        QualificationSection(qualification)
        Spacer(Modifier.height(24.dp))
        Text(stringResource(R.string.device_intro), style = MaterialTheme.typography.bodyLarge)
        Spacer(Modifier.height(24.dp))
        Button(onClick = onStart, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.device_start_button))
        }
    }
}

// Technical qualification: verdict, list of issues, and a summary of
// hardware-backed keystore and NFC support.
@Composable
private fun QualificationSection(result: QualificationResult) {
    Text(
        stringResource(R.string.qualification_title),
        style = MaterialTheme.typography.titleMedium,
    )
    Spacer(Modifier.height(8.dp))
    // Each verdict picks a pair of string resource and theme color, which is then destructured.
    // Because this when is used as an expression, it must cover every Verdict value.
    val (verdictTextRes, verdictColor) = when (result.verdict) {
        Verdict.QUALIFIED -> R.string.qualification_qualified to MaterialTheme.colorScheme.primary
        Verdict.CONDITIONAL -> R.string.qualification_conditional to MaterialTheme.colorScheme.secondary
        Verdict.NOT_QUALIFIED -> R.string.qualification_not_qualified to MaterialTheme.colorScheme.error
    }
    Text(
        stringResource(verdictTextRes),
        color = verdictColor,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.bodyLarge,
    )
    // The spacer and bullets appear only when there are issues, so an empty list adds no extra 8dp
    // gap.
    if (result.issues.isNotEmpty()) {
        Spacer(Modifier.height(8.dp))
        result.issues.forEach { issue ->
            Text(
                "• ${stringResource(issue.messageResId)}",
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
    Spacer(Modifier.height(8.dp))
    // Fills two formatted resources with the localized yes or no and joins them with a middle dot.
    // For example, a hardware-backed keystore with no NFC gives the hardware-security text with
    // yes, then the NFC text with no.
    Text(
        "${stringResource(R.string.qualification_hardware_security, stringResource(if (result.hardwareBackedKeystore) R.string.qualification_yes else R.string.qualification_no))} · ${stringResource(R.string.qualification_nfc, stringResource(if (result.hasNfc) R.string.qualification_yes else R.string.qualification_no))}",
        style = MaterialTheme.typography.bodySmall,
    )
    Spacer(Modifier.height(4.dp))
    Text(
        stringResource(R.string.qualification_disclaimer),
        style = MaterialTheme.typography.bodySmall,
    )
}

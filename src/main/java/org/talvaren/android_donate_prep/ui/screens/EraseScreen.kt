/*
 * Shows the final erase step: a fixed block of warning text and a factory-reset button, followed
 * by a section chosen from the QualificationResult verdict. The LocalContext value read at the top
 * is captured by the click lambdas that call openFactoryResetSettings and openUrl. For
 * NOT_QUALIFIED, allIssuesStructural further splits the outcome into a badge with a donation link
 * or plain repair text. The private LetterMark draws the round letter badges for the CONDITIONAL
 * and structural NOT_QUALIFIED cases, and no state is kept, so a new qualification simply
 * recomposes a different branch.
 */
package org.talvaren.android_donate_prep.ui.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.talvaren.android_donate_prep.R
import org.talvaren.android_donate_prep.ui.components.TalvaRenMark
import org.talvaren.android_donate_prep.ui.components.StepScreen
import org.talvaren.android_donate_prep.util.QualificationResult
import org.talvaren.android_donate_prep.util.Verdict
import org.talvaren.android_donate_prep.util.openFactoryResetSettings
import org.talvaren.android_donate_prep.util.openUrl

/**
 * Opened only from the structural NOT_QUALIFIED branch below.
 */
private const val VINCLE_DIGITAL_DONATION_URL = "https://aucoop.upc.edu/vincle-digital-donacio/"

@Composable
fun EraseScreen(qualification: QualificationResult, modifier: Modifier = Modifier) {
    // Read here because a CompositionLocal can only be read during composition, not inside the
    // onClick lambdas that use it later.
    val context: Context = LocalContext.current

    StepScreen(modifier, scrollable = true) {
        Text(text = stringResource(R.string.erase_title), style = MaterialTheme.typography.headlineSmall)
        Spacer(Modifier.height(16.dp))
        Text(text = stringResource(R.string.erase_intro), style = MaterialTheme.typography.bodyLarge)

        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.erase_irreversible_notice),
            style = MaterialTheme.typography.bodyLarge,
            fontWeight = FontWeight.Bold
        )

        Spacer(Modifier.height(24.dp))
        // The manual hint below is shown under the button whatever the verdict, so it stays
        // visible next to the button in every case.
        Button(onClick = { openFactoryResetSettings(context) }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.erase_factory_reset))
        }
        Spacer(Modifier.height(8.dp))
        Text(
            stringResource(R.string.erase_factory_reset_manual_hint),
            style = MaterialTheme.typography.bodySmall
        )

        Spacer(Modifier.height(24.dp))
        // Each verdict shows its own instruction text, and only QUALIFIED shows the TalvaRenMark.
        // Adding a verdict value means adding a branch here.
        when (qualification.verdict) {
            Verdict.QUALIFIED -> {
                Text(
                    text = stringResource(R.string.erase_mark_instructions),
                    style = MaterialTheme.typography.bodyLarge
                )
                Spacer(Modifier.height(16.dp))
                // Modifier.align with a horizontal alignment resolves against the column-style
                // scope StepScreen provides, centring the mark while the text stays start-aligned.
                TalvaRenMark(Modifier.align(Alignment.CenterHorizontally))
            }
            Verdict.CONDITIONAL -> {
                Text(
                    text = stringResource(R.string.erase_mark_instructions_conditional),
                    style = MaterialTheme.typography.bodyLarge
                )
                Spacer(Modifier.height(16.dp))
                // Uses the theme's secondary colour, so this badge reads differently from the
                // error-coloured badge of the NOT_QUALIFIED case.
                LetterMark(
                    letter = "C",
                    color = MaterialTheme.colorScheme.secondary,
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )
            }
            Verdict.NOT_QUALIFIED -> {
                // True gives the X badge plus the link button; false shows only the repairable
                // text, with no badge and no button.
                if (qualification.allIssuesStructural) {
                    Text(
                        text = stringResource(R.string.erase_mark_instructions_not_qualified),
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Spacer(Modifier.height(16.dp))
                    LetterMark(
                        letter = "X",
                        color = MaterialTheme.colorScheme.error,
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    )
                    Spacer(Modifier.height(24.dp))
                    // Devices that cannot be repaired are pointed to the digital donation campaign.
                    OutlinedButton(onClick = { openUrl(context, VINCLE_DIGITAL_DONATION_URL) }, modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.erase_recycling_button))
                    }
                } else {
                    Text(
                        text = stringResource(R.string.erase_mark_instructions_repairable),
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        }
    }
}

// Round colored badge with a single white letter, sized relative to the badge.
@Composable
private fun LetterMark(
    letter: String,
    color: Color,
    modifier: Modifier = Modifier,
    size: Dp = 72.dp
) {
    // size comes before background in the chain, so the circle is painted at exactly the badge
    // size rather than at the size of its content.
    Box(
        modifier = modifier
            .size(size)
            .background(color, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // With the default 72.dp the letter is drawn at 36.sp; passing size = 40.dp would give
        // 20.sp.
        Text(
            text = letter,
            color = Color.White,
            fontSize = (size.value * 0.5f).sp,
            fontWeight = FontWeight.Bold
        )
    }
}

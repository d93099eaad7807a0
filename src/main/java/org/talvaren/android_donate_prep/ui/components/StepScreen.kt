/*
 * Lays out one step of a flow as a full-size column with 24 dp padding, its children centred
 * vertically and aligned to the start edge; callers pass content as a ColumnScope lambda and may
 * opt into vertical scrolling.
 */
package org.talvaren.android_donate_prep.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun StepScreen(
    modifier: Modifier = Modifier,
    scrollable: Boolean = false,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Padding is applied after the optional scroll, so the 24 dp inset moves with the content
    // instead of staying fixed.
    val scrollModifier =
        modifier
            .fillMaxSize()
            .let { if (scrollable) it.verticalScroll(rememberScrollState()) else it }
            .padding(24.dp)
    Column(
        modifier = scrollModifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
        content = content,
    )
}

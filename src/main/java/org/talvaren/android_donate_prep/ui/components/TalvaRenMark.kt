/*
 * Draws the app's logo drawable as a square image, 72 dp by default, with no content description
 * so accessibility services treat it as decorative.
 */
package org.talvaren.android_donate_prep.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.talvaren.android_donate_prep.R

@Composable
fun TalvaRenMark(
    modifier: Modifier = Modifier,
    size: Dp = 72.dp,
) {
    Image(
        painter = painterResource(R.drawable.ic_talvaren_logo),
        contentDescription = null,
        modifier = modifier.size(size),
    )
}

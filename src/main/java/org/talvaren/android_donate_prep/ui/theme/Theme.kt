/*
 * Builds the app's Material 3 theme: one composable picks the light or dark colour scheme and
 * wraps its content with that scheme and the shared Typography.
 */
package org.talvaren.android_donate_prep.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Only the primary and secondary roles are set; every other role keeps the Material defaults.
 */
private val LightColors = lightColorScheme(
    primary = DhGreen,
    onPrimary = Color.White,
    primaryContainer = Color(0xFFC8E6C9),
    secondary = DhAmber,
    onSecondary = Color.White,
)

/**
 * The primary is a lighter green here, with darker on-colours; DhAmber stays secondary in both
 * schemes.
 */
private val DarkColors = darkColorScheme(
    primary = Color(0xFF81C784),
    onPrimary = Color(0xFF00390A),
    primaryContainer = DhGreenDark,
    secondary = DhAmber,
    onSecondary = Color(0xFF3E1F00),
)

@Composable
fun DonateandroidprepTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // darkTheme follows the system setting unless a caller passes a value to force a mode.
    val colorScheme = if (darkTheme) DarkColors else LightColors

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}

/*
 * Three brand colours, each used by the light or dark Material scheme.
 */
package org.talvaren.android_donate_prep.ui.theme

import androidx.compose.ui.graphics.Color

val DhGreen = Color(0xFF2E7D32)
val DhGreenDark = Color(0xFF1B5E20)
val DhAmber = Color(0xFFEF6C00)

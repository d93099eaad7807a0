/*
 * Launches MainActivity with a fixed manufacturer, model and release, then checks the device
 * header, the verdict's colour and the Start button. createEmptyComposeRule leaves the launch to
 * ActivityScenario and then finds the Compose content of the launched activity. Only the 2019
 * patch differs from the qualifying defaults, which makes the verdict conditional.
 */
package org.talvaren.android_donate_prep

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import org.talvaren.android_donate_prep.ui.theme.DhAmber

// Job 1: the host starts MainActivity and it shows the device step in the app's theme.
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun launcherActivityShowsTheDeviceStep() {
        ShadowBuild.setManufacturer("Acme")
        ShadowBuild.setModel("Phone 7")
        ShadowBuild.setVersionRelease("15")
        setDeviceFacts(securityPatch = "2019-01-01")
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("Acme Phone 7").assertIsDisplayed()
            compose.onNodeWithText("Android 15").assertIsDisplayed()
            // The app's theme colours the conditional verdict amber.
            val layouts = mutableListOf<TextLayoutResult>()
            // GetTextLayoutResult adds the verdict text's layout to the list. single() requires
            // exactly one layout, and its style colour must equal DhAmber.
            compose.onNodeWithText("Qualified with conditions")
                .performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
            assertEquals(DhAmber, layouts.single().layoutInput.style.color)
            // Start lies below Robolectric's visible area, so it is scrolled into view before it
            // is asserted as displayed.
            compose.onNodeWithText("Start").performScrollTo().assertIsDisplayed()
        }
    }
}

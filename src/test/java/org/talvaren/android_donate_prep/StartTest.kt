package org.talvaren.android_donate_prep

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild

// Job 1: the host starts MainActivity and it shows the device step.
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun launcherActivityShowsTheDeviceStep() {
        ShadowBuild.setManufacturer("Acme")
        ShadowBuild.setModel("Phone 7")
        ShadowBuild.setVersionRelease("15")
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("Acme Phone 7").assertIsDisplayed()
            compose.onNodeWithText("Android 15").assertIsDisplayed()
            compose.onNodeWithText("Start").performScrollTo().assertIsDisplayed()
        }
    }
}

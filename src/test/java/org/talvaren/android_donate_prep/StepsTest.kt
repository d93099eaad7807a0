/*
 * Drives MainActivity through the device, accounts, release and erase steps by finding and tapping
 * text. Robolectric's shadow application records started intents and toasts, so tests read
 * nextStartedActivity and ShadowToast after taps that open settings or a web page. walkToErase is
 * the fixed path that the erase tests share. Back presses go through the activity's
 * OnBackPressedDispatcher, which is the same path a system back takes.
 */
package org.talvaren.android_donate_prep

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast

// Jobs 2, 4, 5, 6 and 7 through MainActivity, tapped as a person does.
@RunWith(RobolectricTestRunner::class)
class StepsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun text(text: String) = compose.onNodeWithText(text)

    private fun tap(text: String) = text(text).performClick()

    // The device and erase steps scroll: their lower buttons lie below Robolectric's screen.
    private fun scrollAndTap(text: String) = text(text).performScrollTo().performClick()

    /**
     * nextStartedActivity takes the next recorded intent off Robolectric's queue. The target
     * activity is never actually started, so the app stays on its current step.
     */
    private fun startedIntent(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)

    private fun walkToErase() {
        scrollAndTap("Start")
        tap("I have removed my accounts")
        // The two toggleable nodes are the release acknowledgements, and Release stays disabled
        // until both are ticked.
        compose.onAllNodes(isToggleable()).apply { get(0).performClick(); get(1).performClick() }
        tap("Release and continue")
    }

    private fun ActivityScenario<MainActivity>.pressBack() = onActivity { it.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun deviceStepShowsTheDeviceAndItsQualificationThenStarts() {
        ShadowBuild.setManufacturer("Acme")
        ShadowBuild.setModel("Phone 7")
        ShadowBuild.setVersionRelease("15")
        // 2 GB of RAM and 32 GB of storage fail the hard floors. The other facts keep their
        // passing defaults.
        setDeviceFacts(ramBytes = 2_000_000_000L, storageBytes = 32_000_000_000L, nfc = true)
        launch().use {
            text("Acme Phone 7").assertExists()
            text("Android 15").assertExists()
            text("Not qualified for reuse").assertExists()
            text("• Less than 3.5 GB of RAM.").assertExists()
            text("• Less than 56 GB of internal storage.").assertExists()
            // Exactly two nodes contain a bullet, so no issue is listed beyond RAM and storage.
            compose.onAllNodesWithText("• ", substring = true).assertCountEquals(2)
            // nfc = true shows as "NFC: yes"; under these facts the keystore shows "no".
            text("Hardware keystore: no · NFC: yes").assertExists()
            scrollAndTap("Start")
            text("Remove your accounts").assertExists()
        }
    }

    @Test
    fun accountsStepOpensSyncSettingsThenGoesOnToRelease() {
        setDeviceFacts()
        launch().use {
            scrollAndTap("Start")
            tap("Open account settings")
            assertEquals(Settings.ACTION_SYNC_SETTINGS, startedIntent().action)
            text("Remove your accounts").assertExists()
            tap("I have removed my accounts")
            text("Release the phone").assertExists()
        }
    }

    @Test
    fun releaseNeedsBothAcknowledgementsAndCancelDropsBackToTheDeviceStep() {
        setDeviceFacts()
        launch().use { scenario ->
            scrollAndTap("Start")
            tap("I have removed my accounts")
            val boxes = compose.onAllNodes(isToggleable())
            val release = text("Release and continue")
            // Release is enabled only while both boxes are ticked. Unticking either one disables
            // it again.
            release.assertIsNotEnabled()
            boxes[0].performClick()
            release.assertIsNotEnabled()
            boxes[1].performClick()
            release.assertIsEnabled()
            boxes[0].performClick()
            release.assertIsNotEnabled()
            boxes[0].performClick()
            release.performClick()
            text("Erase the phone").assertExists()
            // Back from the erase step returns to the release step, and that step's Cancel drops
            // to the device step.
            scenario.pressBack()
            tap("Cancel")
            text("Start").assertExists()
            // Accounts and release are gone: back now leaves the app.
            scenario.onActivity { activity ->
                activity.onBackPressedDispatcher.onBackPressed()
                assertTrue(activity.isFinishing)
            }
        }
    }

    @Test
    fun eraseStepOpensSettingsShowsTheQualifiedMarkAndBackReturnsToRelease() {
        setDeviceFacts()
        launch().use { scenario ->
            walkToErase()
            scrollAndTap("Open Settings")
            assertEquals(Settings.ACTION_SETTINGS, startedIntent().action)
            text("After the reset, mark the phone with this logo: it qualifies for reuse.").assertExists()
            // A qualified device shows neither the C mark nor the X mark.
            text("C").assertDoesNotExist()
            text("X").assertDoesNotExist()
            scenario.pressBack()
            text("Release and continue").assertExists()
        }
    }

    @Test
    fun eraseStepMarksAConditionalDeviceWithC() {
        // The 2019 patch is the only failing fact, so the verdict is conditional.
        setDeviceFacts(securityPatch = "2019-01-01")
        launch().use {
            walkToErase()
            text("After the reset, mark the phone with a C: it can be reused with conditions.").assertExists()
            text("C").assertExists()
        }
    }

    @Test
    fun eraseStepMarksANotQualifiedDeviceWithXAndOpensTheCampaign() {
        // No 64-bit ABI fails a hard floor, so the verdict is not qualified.
        setDeviceFacts(abis64 = arrayOf())
        launch().use {
            walkToErase()
            text("After the reset, mark the phone with an X: it cannot be reused, but the digital donation campaign takes it.")
                .assertExists()
            text("X").assertExists()
            // The campaign button sends an ACTION_VIEW intent for the campaign's web page.
            scrollAndTap("Digital donation campaign")
            startedIntent().let {
                assertEquals(Intent.ACTION_VIEW, it.action)
                assertEquals(Uri.parse("https://aucoop.upc.edu/vincle-digital-donacio/"), it.data)
            }
        }
    }

    @Test
    fun withoutAnAppForTheIntentALongToastShowsAndTheStepStays() {
        setDeviceFacts()
        // With checkActivities(true), Robolectric fails startActivity for any intent that no
        // activity resolves. The long toast and the unchanged step show that this failure is
        // handled.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        launch().use {
            scrollAndTap("Start")
            tap("Open account settings")
            assertEquals("No app on this device can open this screen.", ShadowToast.getTextOfLatestToast())
            assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)
            text("Remove your accounts").assertExists()
        }
    }
}

/*
 * Checks evaluateQualification's verdict, its ordered issue messages and its NFC flag against
 * device facts set with setDeviceFacts. Failing any hard floor gives NOT_QUALIFIED with only
 * structural issues. An older Android line or an old patch gives CONDITIONAL. A recent enough
 * patch on SDK 34 qualifies. Each test sets the facts first and then evaluates, and some tests
 * reset the facts and evaluate a second time.
 */
package org.talvaren.android_donate_prep

import android.app.admin.DevicePolicyManager
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.talvaren.android_donate_prep.util.IssueKind
import org.talvaren.android_donate_prep.util.QualificationResult
import org.talvaren.android_donate_prep.util.Verdict
import org.talvaren.android_donate_prep.util.evaluateQualification

// Job 3: the qualification rules, with device facts given through Robolectric's shadows.
@RunWith(RobolectricTestRunner::class)
class QualificationTest {
    private fun evaluate(): QualificationResult = evaluateQualification(RuntimeEnvironment.getApplication())

    /**
     * Issues are compared by string resource id, so assertEquals on these lists also checks their
     * order.
     */
    private fun QualificationResult.messages() = issues.map { it.messageResId }

    @Test
    fun eachHardFloorMakesNotQualifiedAndSkipsTheConditionalChecks() {
        // Every hard floor fails at once, and the expected list gives the order in which they are
        // reported. The 2019 patch adds no patch-age issue, which shows the conditional checks are
        // skipped.
        setDeviceFacts(
            sdk = 30,
            abis64 = arrayOf(),
            ramBytes = 3_000_000_000L,
            storageBytes = 32_000_000_000L,
            encryptionStatus = DevicePolicyManager.ENCRYPTION_STATUS_UNSUPPORTED,
            securityPatch = "2019-01-01",
        )
        val result = evaluate()
        assertEquals(Verdict.NOT_QUALIFIED, result.verdict)
        assertEquals(
            listOf(
                R.string.qualification_issue_android_version,
                R.string.qualification_issue_64bit,
                R.string.qualification_issue_ram,
                R.string.qualification_issue_storage,
                R.string.qualification_issue_encryption,
            ),
            result.messages(),
        )
        assertTrue(result.issues.all { it.kind == IssueKind.STRUCTURAL })
    }

    @Test
    fun anOldAndroidLineOrAStalePatchMakesConditional() {
        // With the default patch set to today, SDK 33 yields only the old-version issue.
        setDeviceFacts(sdk = 33)
        evaluate().let {
            assertEquals(Verdict.CONDITIONAL, it.verdict)
            assertEquals(listOf(R.string.qualification_issue_android_version_old), it.messages())
        }
        // On SDK 34, a patch 400 days old yields only the patch-age issue.
        setDeviceFacts(sdk = 34, securityPatch = LocalDate.now().minusDays(400).toString())
        evaluate().let {
            assertEquals(Verdict.CONDITIONAL, it.verdict)
            assertEquals(listOf(R.string.qualification_issue_patch_age), it.messages())
        }
    }

    @Test
    fun aFreshPatchOnAndroid14QualifiesWhateverThePatchStringOrNfc() {
        // A patch 365 days old still qualifies, so the age limit lies between 365 and 400 days.
        setDeviceFacts(sdk = 34, securityPatch = LocalDate.now().minusDays(365).toString())
        evaluate().let {
            assertEquals(Verdict.QUALIFIED, it.verdict)
            assertTrue(it.issues.isEmpty())
            assertFalse(it.hasNfc)
        }
        // A patch string that does not parse as a date adds no issue and the device still
        // qualifies.
        setDeviceFacts(sdk = 34, securityPatch = "not a date", nfc = true)
        evaluate().let {
            assertEquals(Verdict.QUALIFIED, it.verdict)
            assertTrue(it.hasNfc)
        }
    }
}

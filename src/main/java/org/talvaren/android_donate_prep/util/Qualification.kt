package org.talvaren.android_donate_prep.util

import android.app.ActivityManager
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.talvaren.android_donate_prep.R

// Android 12; below this the device does not qualify.
private const val MIN_SDK_INT = 31

// Android 14; below this the verdict is at most conditional.
private const val RECOMMENDED_SDK_INT = 34

private const val MIN_RAM_BYTES = 3_500_000_000L

private const val MIN_STORAGE_BYTES = 56_000_000_000L

// A device whose newest security patch is older than this is considered
// out of support.
private const val MAX_PATCH_AGE_DAYS = 365L

/**
 * Evaluates the minimum hardware/software bar our flow needs. Any breached
 * hard floor (Android version, 64-bit, RAM, storage, encryption) → not
 * qualified; otherwise an Android line older than recommended or a stale
 * security patch → conditional; no issue at all → qualified.
 */
fun evaluateQualification(context: Context): QualificationResult {
    val issues = mutableListOf<QualificationIssue>()

    // Structural: hard technical floor — the device cannot run our flow.
    if (Build.VERSION.SDK_INT < MIN_SDK_INT) {
        issues += QualificationIssue(R.string.qualification_issue_android_version, IssueKind.STRUCTURAL)
    }
    // An empty list means the device exposes only 32-bit ABIs.
    if (Build.SUPPORTED_64_BIT_ABIS.isEmpty()) {
        issues += QualificationIssue(R.string.qualification_issue_64bit, IssueKind.STRUCTURAL)
    }
    if (totalRamBytes(context) < MIN_RAM_BYTES) {
        issues += QualificationIssue(R.string.qualification_issue_ram, IssueKind.STRUCTURAL)
    }
    if (totalStorageBytes() < MIN_STORAGE_BYTES) {
        issues += QualificationIssue(R.string.qualification_issue_storage, IssueKind.STRUCTURAL)
    }
    if (isEncryptionUnsupported(context)) {
        issues += QualificationIssue(R.string.qualification_issue_encryption, IssueKind.STRUCTURAL)
    }

    // Must be taken before the conditional checks append to issues; otherwise any conditional
    // issue would force NOT_QUALIFIED.
    val hasStructuralIssue = issues.isNotEmpty()

    // Checked only when no hard floor was breached; these make the verdict
    // conditional.
    if (!hasStructuralIssue) {
        if (Build.VERSION.SDK_INT < RECOMMENDED_SDK_INT) {
            issues += QualificationIssue(
                R.string.qualification_issue_android_version_old,
                IssueKind.STRUCTURAL,
            )
        }
        if (isSecurityPatchOld()) {
            issues += QualificationIssue(R.string.qualification_issue_patch_age, IssueKind.STRUCTURAL)
        }
    }

    val verdict = when {
        hasStructuralIssue -> Verdict.NOT_QUALIFIED
        issues.isNotEmpty() -> Verdict.CONDITIONAL
        else -> Verdict.QUALIFIED
    }

    return QualificationResult(
        verdict = verdict,
        issues = issues,
        hardwareBackedKeystore = hasHardwareBackedKeystore(),
        hasNfc = context.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC),
    )
}

private fun totalRamBytes(context: Context): Long {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // totalMem is the memory accessible to the kernel, compared in bytes.
    return ActivityManager.MemoryInfo()
        .also(activityManager::getMemoryInfo)
        .totalMem
}

private fun totalStorageBytes(): Long {
    val stat = StatFs(Environment.getDataDirectory().path)
    // Total capacity of the data partition, not free space, so filling storage does not change the
    // result.
    return stat.totalBytes
}

private fun isEncryptionUnsupported(context: Context): Boolean {
    return try {
        val devicePolicyManager =
            context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        // Only an explicit UNSUPPORTED status disqualifies; inactive or active encryption both
        // pass.
        devicePolicyManager.storageEncryptionStatus == DevicePolicyManager.ENCRYPTION_STATUS_UNSUPPORTED
    } catch (_: SecurityException) {
        // Cannot determine without extra permissions; do not disqualify.
        false
    }
}

private fun isSecurityPatchOld(): Boolean {
    // Locale.US keeps parsing of the numeric pattern independent of the device locale.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    val patchDate = runCatching { dateFormat.parse(Build.VERSION.SECURITY_PATCH) }.getOrNull()
        ?: return false // unparseable patch string: do not disqualify
    // toDays truncates: 366 days old gives 366 > 365, so old; 365.9 days gives 365, not old. A
    // future date gives a negative age, never old.
    val ageDays = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - patchDate.time)
    return ageDays > MAX_PATCH_AGE_DAYS
}

// Pass/fail check only: generates a probe key and confirms the Keystore holds
// it in secure hardware (TEE/StrongBox) rather than software emulation.
private fun hasHardwareBackedKeystore(): Boolean {
    return try {
        // A fixed alias means each probe reuses one entry, replacing any key left under it.
        val alias = "donate_prep_qualification_probe"
        val keyPairGenerator =
            KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore")
        keyPairGenerator.initialize(
            KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .build(),
        )
        val keyPair = keyPairGenerator.generateKeyPair()
        val keyFactory =
            KeyFactory.getInstance(keyPair.private.algorithm, "AndroidKeyStore")
        // KeyInfo can only be obtained through a KeyFactory from the same AndroidKeyStore
        // provider.
        val keyInfo = keyFactory.getKeySpec(keyPair.private, KeyInfo::class.java)

        // MIN_SDK_INT equals S, but this probe runs on every device, so the older branch is still
        // reached.
        val hardwareBacked = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            keyInfo.securityLevel == KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT ||
                keyInfo.securityLevel == KeyProperties.SECURITY_LEVEL_STRONGBOX
        } else {
            @Suppress("DEPRECATION")
            keyInfo.isInsideSecureHardware
        }

        // Clean up the probe key.
        KeyStore.getInstance("AndroidKeyStore").apply {
            // The keystore must be loaded before deleteEntry; load(null) opens AndroidKeyStore.
            load(null)
            deleteEntry(alias)
        }
        hardwareBacked
    } catch (_: Exception) {
        // Any failure, such as a missing provider or unsupported EC, reports no hardware backing
        // instead of throwing.
        false
    }
}

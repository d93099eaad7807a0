/*
 * Sets Robolectric's shadowed device state for the test application: SDK level, 64-bit ABIs,
 * security patch, total RAM, data-directory size, storage encryption status and the NFC feature.
 * Each call writes every one of these facts, so a test can call it again partway through to
 * describe a different device.
 */
package org.talvaren.android_donate_prep

import android.app.ActivityManager
import android.app.admin.DevicePolicyManager
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import java.time.LocalDate
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.util.ReflectionHelpers

/** Gives the device facts that evaluateQualification reads; the defaults qualify. */
fun setDeviceFacts(
    sdk: Int = Build.VERSION.SDK_INT,
    abis64: Array<String> = arrayOf("arm64-v8a"),
    ramBytes: Long = 8_000_000_000L,
    storageBytes: Long = 128_000_000_000L,
    encryptionStatus: Int = DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE,
    securityPatch: String = LocalDate.now().toString(),
    nfc: Boolean = false,
) {
    val context = RuntimeEnvironment.getApplication()
    // SDK_INT is a static field on Build.VERSION, so it is written by reflection and changes it
    // for every reader in the test.
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
    ShadowBuild.setSupported64BitAbis(abis64)
    ShadowBuild.setVersionSecurityPatch(securityPatch)
    shadowOf(context.getSystemService(ActivityManager::class.java))
        .setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = ramBytes })
    // Size is given as a count of ShadowStatFs.BLOCK_SIZE blocks, with the division dropping any
    // remainder, and zero free and zero available blocks.
    ShadowStatFs.registerStats(
        Environment.getDataDirectory(),
        (storageBytes / ShadowStatFs.BLOCK_SIZE).toInt(),
        0,
        0,
    )
    shadowOf(context.getSystemService(DevicePolicyManager::class.java))
        .setStorageEncryptionStatus(encryptionStatus)
    shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, nfc)
}

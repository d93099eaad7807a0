/*
 * Takes the running device's manufacturer, model and Android release from Build.
 */
package org.talvaren.android_donate_prep.util

import android.os.Build

/** Facts about this device's build. */
data class DeviceInfo(
    val manufacturer: String,
    val model: String,
    val androidRelease: String,
)

/**
 * Reads the Build fields again on each call.
 */
fun currentDeviceInfo(): DeviceInfo = DeviceInfo(
    manufacturer = Build.MANUFACTURER,
    model = Build.MODEL,
    androidRelease = Build.VERSION.RELEASE,
)

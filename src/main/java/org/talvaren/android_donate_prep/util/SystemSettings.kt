package org.talvaren.android_donate_prep.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import org.talvaren.android_donate_prep.R

/**
 * Opens Android's generic account/sync settings screen.
 */
fun openAccountSettings(context: Context) {
    launchOrNotify(context, Intent(Settings.ACTION_SYNC_SETTINGS))
}

/**
 * Opens the system Settings root page; the user navigates from there
 * to the factory-reset screen.
 */
fun openFactoryResetSettings(context: Context) {
    launchOrNotify(context, Intent(Settings.ACTION_SETTINGS))
}

/**
 * Opens the given URL with whatever app handles ACTION_VIEW.
 */
fun openUrl(context: Context, url: String) {
    // Uri.parse does not validate the URL, so one no app accepts ends in the same toast.
    launchOrNotify(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/**
 * Only a missing handler is caught, so the user gets a long toast instead of a crash; any other
 * exception from startActivity still reaches the caller.
 */
private fun launchOrNotify(context: Context, intent: Intent) {
    try {
        context.startActivity(intent)
    } catch (_: ActivityNotFoundException) {
        Toast.makeText(
            context,
            R.string.error_no_settings_app,
            Toast.LENGTH_LONG
        ).show()
    }
}

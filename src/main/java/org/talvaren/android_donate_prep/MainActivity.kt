/*
 * Hosts the app's Compose UI in its theme and wires a four-step flow: device, accounts, release,
 * then erase. The qualification result is remembered in the composable and handed to both the
 * device and erase screens. Each screen gets only callbacks, and every forward step pushes a new
 * back-stack entry.
 */
package org.talvaren.android_donate_prep

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import org.talvaren.android_donate_prep.ui.screens.AccountsScreen
import org.talvaren.android_donate_prep.ui.screens.DeviceScreen
import org.talvaren.android_donate_prep.ui.screens.EraseScreen
import org.talvaren.android_donate_prep.ui.screens.ReleaseScreen
import org.talvaren.android_donate_prep.ui.theme.DonateandroidprepTheme
import org.talvaren.android_donate_prep.util.evaluateQualification

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            DonateandroidprepTheme {
                PrepareForReuseApp()
            }
        }
    }
}

/**
 * These strings must match between composable() registrations and navigate() calls, since
 * navigating to an unregistered route throws at runtime.
 */
private object Routes {
    const val DEVICE = "device"
    const val ACCOUNTS = "accounts"
    const val RELEASE = "release"
    const val ERASE = "erase"
}

/**
 * Top-level Compose surface hosting the navigation graph.
 */
@Composable
private fun PrepareForReuseApp(modifier: Modifier = Modifier) {
    val navController = rememberNavController()
    val context = LocalContext.current
    // evaluated once and shared by the device and erase screens
    val qualification = remember { evaluateQualification(context) }
    // The back stack starts with the device route; later routes are stacked above it by
    // navigate().
    NavHost(
        navController = navController,
        startDestination = Routes.DEVICE,
        modifier = modifier,
    ) {
        composable(Routes.DEVICE) {
            DeviceScreen(
                onStart = { navController.navigate(Routes.ACCOUNTS) },
                qualification = qualification,
            )
        }
        // The callback pushes release without launchSingleTop, so each call adds another release
        // entry.
        composable(Routes.ACCOUNTS) {
            AccountsScreen(onAccountsRemoved = { navController.navigate(Routes.RELEASE) })
        }
        // popBackStack with inclusive false removes release and accounts, leaving device on top
        // with its entry kept.
        composable(Routes.RELEASE) {
            ReleaseScreen(
                onCancel = { navController.popBackStack(Routes.DEVICE, inclusive = false) },
                onRelease = { navController.navigate(Routes.ERASE) },
            )
        }
        composable(Routes.ERASE) {
            EraseScreen(qualification = qualification)
        }
    }
}

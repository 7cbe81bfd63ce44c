package velrenex.media.editor

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

private const val TABLET_BREAKPOINT_DP = 800

@Composable
fun isTablet(): Boolean {
    // Exactly 800 dp counts as tablet.
    return LocalConfiguration.current.screenWidthDp >= TABLET_BREAKPOINT_DP
}

@Composable
fun isLandscape(): Boolean {
    return LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
}

@Composable
fun isFoldedTableTopMode(): State<Boolean> {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Reads false until first set.
    val isFoldedTableTopMode = remember { mutableStateOf(false) }

    // Keyed on Unit, so a new context or lifecycle owner does not restart this effect.
    LaunchedEffect(Unit) {
        // Cancelled when leaving RESUMED and restarted on return; while paused the state keeps its
        // last value.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            collectFoldedTableTopMode(context, isFoldedTableTopMode)
        }
    }

    return isFoldedTableTopMode
}

package velrenex.media.editor.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * A short click vibration for a tapped control; does nothing on a device without a vibrator.
 */
fun Context.performClickHapticFeedback() {
    val vibrator = getSystemService(Vibrator::class.java) ?: return
    if (!vibrator.hasVibrator()) return
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK))
    } else {
        vibrator.vibrate(VibrationEffect.createOneShot(20L, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}

@JvmName("performClickHapticFeedbackOn")
fun performClickHapticFeedback(context: Context) = context.performClickHapticFeedback()

/*
 * Defines eight composable lambdas, each created once and held as an object field so every use
 * shares the same instance. lambda_1 draws a 20dp white close icon. The other seven render
 * CallInfoBand with fixed CallBandType values: an ongoing meeting, multiple meetings, joined,
 * transfer and ringing. Each lambda is cast to Function2<Composer, Int, Unit> so it can be passed
 * where a plain composable function type is expected, and the Suppress annotation silences the
 * unchecked-cast warnings those casts raise.
 */
package com.zoho.cliq.chatclient.ui.call.band.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.call.band.data.CallBandType

// Shared composable lambdas used by CallInfoBand and its sample states
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$CallInfoBandKt` {
    /**
     * The drawable is resolved through LocalContext.current, so this lambda only works inside a
     * composition that provides a Context. rememberDrawablePainter keeps the painter across
     * recompositions instead of rebuilding it.
     */
    internal val lambda_1 = composableLambdaInstance(-1412046633, false) @Composable {
        val context = LocalContext.current
        Icon(
            rememberDrawablePainter(
                context.getDrawable(
                    R.drawable.cliq_close_white
                )
            ), "call icon",
            Modifier.size(20.dp), tint = Color.White
        )
    } as Function2<Composer, Int, Unit>

    internal val lambda_2 = composableLambdaInstance(1212377961, false) @Composable {
        CallInfoBand(
            CallBandType.OnGoingMeeting(
                "Creatours-Icon Design Jun 2020",
                R.drawable.cliq_ic_meeting
            ), callIcon = R.drawable.cliq_ic_bottom_calls_icon
        )
    } as Function2<Composer, Int, Unit>

    /**
     * Same shape as lambda_2, but with a much longer meeting title and R.drawable.cliq_ic_call as
     * callIcon.
     */
    internal val lambda_3 = composableLambdaInstance(-93314811, false) @Composable {
        CallInfoBand(
            CallBandType.OnGoingMeeting(
                "Creatours-Icon Design Jun 2020 texts dsa asdsda  dsaldsadsa lasnd",
                R.drawable.cliq_ic_meeting
            ), callIcon = R.drawable.cliq_ic_call
        )
    } as Function2<Composer, Int, Unit>

    internal val lambda_4 = composableLambdaInstance(1419111961, false) @Composable {
        val list = arrayListOf<String>()
        list.add("Creatours-Icon Design Jun 2020")
        list.add("Creatours-Icon Design Jun 2020")
        // Builds a multiple-meeting band with the literal title "title" and the count 2 passed
        // directly.
        CallInfoBand(
            CallBandType.OnGoingMultipleMeeting(
                "title",
                2,
                R.drawable.cliq_ic_meeting
            ), callIcon = R.drawable.cliq_ic_bottom_calls_icon
        )
    } as Function2<Composer, Int, Unit>

    /**
     * The -1 and false arguments are passed straight to Joined, and their meaning is defined by
     * CallBandType.
     */
    internal val lambda_5 = composableLambdaInstance(-245739811, false) @Composable {
        CallInfoBand(
            CallBandType.Joined("Alex", -1, false),
            callIcon = R.drawable.cliq_ic_bottom_calls_icon
        )
    } as Function2<Composer, Int, Unit>

    internal val lambda_6 = composableLambdaInstance(-896125249, false) @Composable {
        CallInfoBand(
            CallBandType.Transfer("Alex Carter", R.drawable.cliq_ic_bottom_calls_icon),
            callIcon = R.drawable.cliq_ic_bottom_calls_icon
        )
    } as Function2<Composer, Int, Unit>

    internal val lambda_7 = composableLambdaInstance(492529018, false) @Composable {
        CallInfoBand(
            CallBandType.Ringing(true, "Alex"),
            callIcon = R.drawable.cliq_ic_bottom_calls_icon
        )
    } as Function2<Composer, Int, Unit>

    /**
     * This differs from lambda_7 only in the first Ringing argument, false instead of true, so the
     * two cover both values of that flag.
     */
    internal val lambda_8 = composableLambdaInstance(-1237599017, false) @Composable {
        CallInfoBand(
            CallBandType.Ringing(false, "Alex"),
            callIcon = R.drawable.cliq_ic_bottom_calls_icon
        )
    } as Function2<Composer, Int, Unit>
}

/*
 * Shows the nearby-places part of a location bottom sheet, driven by the view model's
 * nearByLocation state. While that state is loading, it shows placeholder rows. When places are
 * loaded, it shows a tappable row for each one. When there are no places, it shows an empty-state
 * illustration and message. Tapping a row sends that place's coordinates back to the view model.
 * The placeholder rows are painted with an animated gradient brush from rememberShimmerBrush, and
 * each row builds its own brush.
 */
package com.zoho.cliq.chatclient.ui.bottomsheet.gc_location

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.android.gms.maps.model.LatLng
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.viewholder.LocationBottomSheetViewModel

@Composable
fun NearByLocationsListView(
    viewModel: LocationBottomSheetViewModel,
    isLightTheme: Boolean,
    closeNearByLocationView : () -> Unit,
) {
    // collectAsState subscribes to the flow and recomposes whenever it emits a new value, so the
    // layout switches as soon as the state subtype changes.
    when (val state = viewModel.nearByLocation.collectAsState().value) {
        is NearByListState.Loading -> {
            // Thirteen fixed skeleton rows stand in for results while loading. The count does not
            // depend on how many places will arrive.
            val rows = 13
            repeat(rows) {
                LocationItemShimmer()
            }
        }

        is NearByListState.NearByLocation -> {
            Column(

            ) {
                // Rows are emitted in list order inside one Column. The remember call is keyed by
                // its position in this loop, so each row keeps its own MutableInteractionSource
                // across recompositions.
                state.places.forEach { place ->
                    val interactionSource = remember { MutableInteractionSource() }

                    // Passing indication = null to clickable below means a tap shows no ripple or
                    // highlight, even though the row still receives clicks.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 10.dp)
                            .clickable(interactionSource = interactionSource,
                                indication = null)
                            {
                                // The click only reports the place's lat and lng as a LatLng. Any
                                // response to it, such as moving the map or changing the
                                // selection, happens through the view model.
                                viewModel.updateSelectedLatLong(LatLng(place.lat, place.lng))
                            }
                    ) {
                        Text(
                            text = place.name, color = MaterialTheme.cliqColors.text.primary1,
                            fontSize = 16.sp,
                            fontWeight =  FontWeight(500)
                        )

                        // Vicinity is optional. When it is null, the secondary line is skipped and
                        // the row shows only the name.
                        place.vicinity?.let {
                            Text(
                                text = it,
                                modifier = Modifier.padding(top = 2.dp),
                                color = MaterialTheme.cliqColors.text.tertiary,
                                fontSize = 14.sp
                            )
                        }
                    }
                }
            }
        }

        is NearByListState.NoResultFound -> {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // isLightTheme chooses the drawable: true uses the light asset, false uses the
                // dark one.
                Image(
                    painter = painterResource(
                        id = (if (isLightTheme) R.drawable.cliq_ic_no_search_results
                        else R.drawable.cliq_ic_no_search_results_dark)
                    ),
                    contentDescription = "EmptyState"
                )

                Text(
                    text = stringResource(R.string.gc_location_no_result_found),
                    modifier = Modifier.padding(top = 12.dp, bottom = 6.dp),
                    color = MaterialTheme.cliqColors.text.primary1,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                )

                Text(
                    modifier = Modifier.padding(bottom = 16.dp),
                    text = stringResource(R.string.gc_location_try_different_location),
                    color = MaterialTheme.cliqColors.text.secondary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                )

            }
        }
    }
}

@Composable
fun LocationItemShimmer() {
    val shimmerBrush = rememberShimmerBrush()

    val placeHolderBg =shimmerBrush

    // The outer padding matches the real place rows, so the placeholders line up where the loaded
    // rows will appear.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 16.dp, vertical = 10.dp)
    ) {

        // This half-width, 20dp bar stands in for the place name. The 80%-width, 16dp bar below
        // stands in for the vicinity line.
        Spacer(
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .height(20.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(placeHolderBg)
        )

        Spacer(modifier = Modifier.height(6.dp))
        Spacer(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .height(16.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(placeHolderBg)
        )
    }
}

@Composable
fun rememberShimmerBrush(): Brush {

    // The infinite transition keeps running for as long as the composable is on screen.
    val transition = rememberInfiniteTransition()

    // translateAnim moves linearly from 0 to 1000 over 1200 ms. RepeatMode.Restart makes it jump
    // back to 0 instead of reversing. For example, at 600 ms the value is 500.
    val translateAnim by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200, easing =LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )

    val baseColor = MaterialTheme.cliqColors.surface.lineGrey
    // The alpha pattern 0.6, 0.2, 0.6 puts a fainter band in the middle of the gradient. That band
    // is the moving highlight.
    val brushColors = listOf(
        baseColor.copy(alpha = 0.6f),
        baseColor.copy(alpha = 0.2f),
        baseColor.copy(alpha = 0.6f),
    )

    // The gradient runs diagonally from the origin to (t, t) in pixels. At t = 500, the faint
    // middle stop sits near (250, 250). Beyond (500, 500), the brush's default clamp tiling fills
    // with the 0.6-alpha end color. As t grows, the highlight sweeps down and to the right.
    return Brush.linearGradient(
        colors = brushColors,
        start = Offset.Zero,
        end = Offset(translateAnim, translateAnim)
    )
}

/*
 * A Compose time zone picker. TimeZoneSelectorScreen reads the loaded zones, the loading flag and
 * the current selection from TimeZoneViewModel and passes them as plain values to
 * TimeZoneBaseScreen, which shows a spinner, an empty message or a lazy list. The outer screen
 * owns the list's scroll state so that the top bar can tell whether the list sits at its top. A
 * selection first updates the view model and then reaches the caller's onSelected.
 * TimeZoneSelector draws a single row with name, id, offset, an optional round check box and an
 * optional divider, using Material 3 or Material cliqColors according to isMaterial3.
 */
package com.zoho.cliq.chatclient.ui.timezone.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme as MaterialTheme3
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.timezone.data.TimeZoneDataSource
import com.zoho.cliq.chatclient.timezone.data.Timezone
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.compose.RoundCheckBox
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.viewmodel.TimeZoneViewModel
import com.zoho.cliq.chatclient.utils.CommonUtil

/**
 * When useSafeDrawing is false, the scaffold gets zero insets, so the caller must keep content
 * clear of the system bars itself.
 */
@Composable
fun TimeZoneSelectorScreen(
    modifier: Modifier = Modifier,
    model: TimeZoneViewModel = viewModel(),
    isMaterial3 : Boolean = false,
    isDarkTheme: Boolean = true,
    useSafeDrawing: Boolean = true,
    onSelected: (Timezone) -> Unit,
    onNavigationIconClicked: () -> Unit,
) {

    val context = LocalContext.current
    // The state is created here, not in TimeZoneBaseScreen, because both the top bar (through
    // isAtTop) and the LazyColumn must see the same scroll position.
    val lazyListState = rememberLazyListState()
    // derivedStateOf makes the top bar recompose only when this flag flips, not on every scroll
    // pixel. It reads the first visible item index and the offset inside that item.
    val isAtTop by remember {
        derivedStateOf {
            // For example, index 0 with offset 0 gives true, index 0 with offset 12 gives false,
            // and index 3 gives false whatever the offset is.
            lazyListState.firstVisibleItemIndex == 0 && lazyListState.firstVisibleItemScrollOffset <= 0
        }
    }
    // The inset padding and the white2 background go on the Scaffold's own modifier, while white1
    // is the content background. TimeZoneSelectorScreen1 returns a lambda that the trailing ()
    // invokes at once, and isAtTop reaches it wrapped in a State so it reads the latest value.
    Scaffold(
        modifier = modifier
            .background(if(isMaterial3) MaterialTheme3.cliqColors.surface.white2 else MaterialTheme.cliqColors.surface.white2)
            .windowInsetsPadding(if (useSafeDrawing) WindowInsets.safeDrawing else WindowInsets(0,0,0,0)),
        topBar = {
            TimeZoneSelectorScreen1(
                showToolBar = true,
                isMaterial3 = isMaterial3,
                positionOnTop = rememberUpdatedState(isAtTop),
                context = context,
                timeZoneViewModel = model,
                onNavigationIconClicked = onNavigationIconClicked
            )()
        },
        backgroundColor = if(isMaterial3) MaterialTheme3.cliqColors.surface.white1 else
            MaterialTheme.cliqColors.surface.white1
    ) { contentPaddingValues ->
        val modifier = Modifier
            .padding(contentPaddingValues)
        // The current values are read here and handed down, so TimeZoneBaseScreen never touches
        // the view model directly.
        val timezoneData = model.timezoneData.value
        val isTimezoneLoading = model.isTimezoneLoadingState.value
        val selectedTimeZone = model.selectedTimezone.value
        // The lambda is remembered on model and onSelected so it keeps the same identity across
        // recompositions. It is one of the keys of the remembered list content in
        // TimeZoneBaseScreen, and a new lambda each time would rebuild that content. The view
        // model is updated before the caller is told.
        val onTimezoneSelection: (Timezone) -> Unit = remember(model, onSelected) {
            {
                model.updateTimezoneSelection(it)
                onSelected(it)
            }
        }
        TimeZoneBaseScreen(
            modifier =  modifier,
            timeZonesResult	= timezoneData,
            isLoadingState = isTimezoneLoading,
            state = lazyListState,
            timezone = selectedTimeZone,
            isMaterial3 = isMaterial3,
            onTimeZoneSelected = onTimezoneSelection
        )
    }
}

/**
 * Picks one of three views from the result. isLoading is checked before isEmptyState, and any
 * other result is treated as having a non-null data list.
 */
@Composable
fun TimeZoneBaseScreen(
    modifier: Modifier = Modifier,
    timeZonesResult: Result<List<Timezone>?>,
    isLoadingState: Boolean,
    state: LazyListState,
    timezone: Timezone?,
    isMaterial3 : Boolean,
    onTimeZoneSelected: (timeZone: Timezone) -> Unit
) {
    val currentMobilisUser = CommonUtil.getCurrentUser()
    // The default zone is derived from the current user on every recomposition and may be null,
    // which is why it is compared only through safe calls below.
    val defaultTimeZone = TimeZoneDataSource.getDefaultTimeZone(currentMobilisUser)
    when {
        timeZonesResult.isLoading -> {
            Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(
                    modifier = Modifier.size(36.dp),
                    color = if(isMaterial3) MaterialTheme3.cliqColors.themeColor else
                        MaterialTheme.cliqColors.themeColor
                )
            }
        }

        timeZonesResult.isEmptyState -> {
            // An empty result still shows the spinner while isLoadingState is true, so a refresh
            // that is still running never flashes the empty message.
            if(isLoadingState){
                Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(36.dp),
                        color = if(isMaterial3) MaterialTheme3.cliqColors.themeColor else
                            MaterialTheme.cliqColors.themeColor
                    )
                }
            }else{
                Column(
                    modifier = modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painterResource(id = R.drawable.cliq_vector_empty_state_search),
                        contentDescription = null,
                        modifier = Modifier.size(51.dp, 67.dp)
                    )
                    Spacer(Modifier.height(16.dp))
                    // An empty-state result must carry uiText, because a null one throws here.
                    Text(
                        text = timeZonesResult.uiText!!.asString(),
                        color = if(isMaterial3) MaterialTheme3.cliqColors.text.primary2  else
                            MaterialTheme.cliqColors.text.primary2,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
        }

        else -> {
            // Remembering the content lambda on these keys hands the LazyColumn the same content
            // until the result, the selection, the default zone, the theme flag or the callback
            // changes.
            val listContent: LazyListScope.() -> Unit = remember(timeZonesResult,
                timezone,defaultTimeZone,isMaterial3,onTimeZoneSelected){
                {
                    // This branch is reached only when the result is neither loading nor empty,
                    // and data must be non-null here or the call throws.
                    val localTimeZones = timeZonesResult.data!!
                    item {
                        timeZoneHeader()
                    }
                    // When the selected and default zones are the same and listed, only one pinned
                    // row and its divider are added. If both are null, the ids match (null equals
                    // null), but contains(null) is false, so the else branch runs and adds no
                    // pinned rows.
                    if ((timezone?.id == defaultTimeZone?.id) && localTimeZones.contains(timezone)) {
                        item {
                            SelectedTimezoneItem(timezone!!, isMaterial3, onTimeZoneSelected).invoke(this)
                        }
                        item {
                           SelectedTimezoneDivider(isMaterial3).invoke(this)
                        }
                    } else {
                        // The selected and default zones differ here, so each one that appears in
                        // the list gets its own pinned row, with the selected row first. For
                        // example, if selected A and default B are both listed, the list gets A's
                        // row, then B's row, then one divider.
                        if(localTimeZones.contains(timezone)) {
                            item {
                                TrailingTimezoneItem(timezone!!, isMaterial3, onTimeZoneSelected).invoke(this)
                            }
                        }
                        if(localTimeZones.contains(defaultTimeZone)) {
                            item {
                               DeviceTimezoneItem(defaultTimeZone!!, isMaterial3, onTimeZoneSelected).invoke(this)
                            }
                        }
                        // A divider is added only when at least one pinned row was added above it.
                        if((localTimeZones.contains(defaultTimeZone)) || (localTimeZones.contains(timezone)))
                            item {
                                DeviceTimezoneDivider(isMaterial3).invoke(this)
                            }
                    }
                    // The full list follows the pinned rows, so a pinned zone also shows again in
                    // its normal place. The position comes from indexOf, so equal duplicate
                    // entries all get the index of the first match.
                    items(localTimeZones) { item ->
                        TimezoneItemContent(localTimeZones,
                            timezone,defaultTimeZone,
                            isMaterial3, onTimeZoneSelected).invoke(this, localTimeZones.indexOf(item))

                    }
                }
            }
            // The caller's LazyListState is used here, so scrolling updates the outer screen's
            // isAtTop.
            LazyColumn(modifier = modifier, state = state, content = listContent)
        }
    }
}

/**
 * Tapping the row and tapping the check box both call onClick.
 */
@Composable
internal fun TimeZoneSelector(
    modifier: Modifier = Modifier,
    timezone: Timezone,
    showDivider: Boolean = true,
    showCheckBox: Boolean,
    isMaterial3: Boolean = false,
    onClick: () -> Unit
) {

    // Once the id text overflows, it takes the remaining width so the offset stays visible
    val hasOverflow = remember {
        // The flag is never set back to false, and remember has no key, so it stays true if this
        // composable is later given a different timezone.
        mutableStateOf(false)
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = modifier
                .clickable(onClick = onClick)
                .padding(start = 16.dp, top = 9.dp, end = 16.dp, bottom = 9.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = timezone.name,
                    color = if(isMaterial3) MaterialTheme3.cliqColors.text.primary1 else
                        MaterialTheme.cliqColors.text.primary1,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                Row(modifier = Modifier, horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top) {
                    // The first layout measures the id at its natural width. If the id or the
                    // offset overflows, the flag flips and the next layout gives the id
                    // weight(1f), so it takes only the width left beside the offset and ends in an
                    // ellipsis.
                    Text(
                        text = timezone.id,
                        color = if(isMaterial3) MaterialTheme3.cliqColors.text.secondary else
                            MaterialTheme.cliqColors.text.secondary,
                        fontSize = 14.sp,
                        modifier = if (hasOverflow.value) Modifier.weight(1f) else Modifier,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        onTextLayout = { textLayoutResult: TextLayoutResult ->
                            if (textLayoutResult.hasVisualOverflow) {
                                hasOverflow.value = true
                            }
                        }
                    )
                    // The offset has no weight and uses visible overflow, so it keeps its full
                    // width. Its own overflow also sets the flag that shrinks the id.
                    Text(
                        text = " (${timezone.offset})",
                        color =  if(isMaterial3) MaterialTheme3.cliqColors.text.secondary else
                            MaterialTheme.cliqColors.text.secondary,
                        fontSize = 14.sp,
                        overflow = TextOverflow.Visible,
                        maxLines = 1,
                        onTextLayout = { textLayoutResult: TextLayoutResult ->
                            if (textLayoutResult.hasVisualOverflow) {
                                hasOverflow.value = true
                            }
                        }
                    )
                }
            }
            Spacer(modifier = Modifier.width(16.dp))
            if (showCheckBox) {
                // The box is always drawn checked, and the new checked value is ignored, so
                // tapping it only repeats the row's onClick.
                RoundCheckBox(
                    checked = true,
                    onCheckedChange = { selected ->
                        onClick.invoke()
                    },
                    checkedColor = if(isMaterial3) MaterialTheme3.cliqColors.themeColor  else  MaterialTheme.cliqColors.themeColor,
                    uncheckedColor = if(isMaterial3) MaterialTheme3.cliqColors.text.quaternary else MaterialTheme.cliqColors.text.quaternary,
                )
            } else {
                // Without a check box, 26dp is reserved in its place.
                Spacer(Modifier.size(26.dp))
            }
        }

        if (showDivider) {
            // The divider is inset 16dp on both sides to match the row's horizontal padding.
            Divider(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                color =  if(isMaterial3) MaterialTheme3.cliqColors.surface.lineGrey else MaterialTheme.cliqColors.surface.lineGrey
            )
        }
    }
}

/** The gap above the time zone list, its first item. */
@Composable
private fun timeZoneHeader() {
    Spacer(Modifier.height(8.dp))
}

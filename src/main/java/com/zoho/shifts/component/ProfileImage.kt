/*
 * Draws a circular avatar at the given size in dp. It shows a photo fetched with an authorization
 * header once that request is built, and otherwise the uppercase initials of the name. The request
 * waits on a token, so a new photoUrl first shows initials. The name alone picks one of four color
 * pairs, so equal names always get equal colors.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.util.IamUtil
import kotlin.math.abs
import okhttp3.Headers

@Composable
fun ProfileImage(photoUrl: String?, name: String? = null, size: Int) {
    // Keyed on photoUrl, so a new URL starts over from null and never shows the previous photo's
    // request.
    val image = remember(photoUrl) { mutableStateOf<ImageRequest?>(null) }
    // Rebuilds the request only when photoUrl changes, since fetching the token suspends. If
    // building fails, image stays null for this photoUrl.
    LaunchedEffect(photoUrl) {
        try {
            image.value =
                ImageRequest.Builder(ContextManager.context).headers(headers()).data(photoUrl)
                    .build()
        } catch (_: Exception) { /* no-op */ }
    }
    // A null name still gets a color: its hashCode is 0, which picks the first pair.
    val color = profileColor(name)
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .size(size.dp)
            .background(color.backGroundColor),
        contentAlignment = Alignment.Center
    ) {
        // This choice checks only that a request exists, not that the image loaded. A failed
        // download does not bring the initials back. For size 130, the initials use about 46.4 sp.
        if (photoUrl != null && image.value != null) AsyncImage(
            modifier = Modifier.fillMaxSize(),
            model = image.value,
            contentScale = ContentScale.FillBounds,
            contentDescription = null
        ) else Text(
            text = getInitials(name),
            style = MaterialTheme.typography.bodyLarge.emphasized(),
            color = color.textColor,
            fontSize = (size / 2.8).sp
        )
    }
}

/**
 * Asks for the token on each call, and any exception from it reaches the caller.
 */
suspend fun headers(): Headers {
    val accessToken = IamUtil.getToken()
    return Headers.Builder().add(
        "Authorization", "Zoho-oauthtoken $accessToken"
    ).build()
}

/**
 * Splits at the first space only. "Tamil Mani" gives "TM", "Ann" gives "A", and null, empty or "
 * Bob" give "?".
 */
fun getInitials(fullName: String?): String {
    val (firstName, lastName) = fullName?.let {
        if (fullName.contains(' ')) {
            Pair(
                fullName.substringBefore(" "), fullName.substringAfter(" ")
            )
        } else Pair(fullName, "")
    } ?: Pair("", "")
    return if (firstName.isNotEmpty()) {
        if (lastName.isNotEmpty()) "${firstName[0].toString().uppercase()}${
            lastName[0].toString().uppercase()
        }"
        else firstName[0].toString().uppercase()
    } else "?"
}

fun profileColor(empName: String?): ProfileColor {
    val list = listOf(
        ProfileColor(
            textColor = Color(0xFF2B592F),
            backGroundColor = Color(0xFFE6F0E6)
        ), //Green
        ProfileColor(
            textColor = Color(0xFFBE0D00),
            backGroundColor = Color(0xFFFFE4E4)
        ), //Red
        ProfileColor(
            textColor = Color(0xFF52565F),
            backGroundColor = Color(0xFFE6E7ED)
        ), //Grey
        ProfileColor(
            textColor = Color(0xFF9B5C18),
            backGroundColor = Color(0xFFFFEAD4)
        ), //Orange
    )
    // abs keeps the index from going negative. For example, a hash of -6 gives 6 % 4 = 2, the
    // third pair.
    return list[abs(empName.hashCode()) % list.size]
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun ProfileImagePreview() {
    ProfileImage(
        photoUrl = "", name = "Tamil Mani", size = 130
    )
}

package com.zoho.cliq.chatclient.ui.ui.info

import android.content.Context
import android.graphics.drawable.Drawable
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import java.io.File

suspend fun loadSvgIcon(
 context: Context,filePath: String
):Drawable?{
 return loadSvgDrawableFromFile(context,filePath)
}

suspend fun loadSvgDrawableFromFile(
 context: Context,
 filePath: String
): Drawable? {
 // A new loader is built on every call, with the SVG decoder added so that SVG files decode.
 val imageLoader = ImageLoader.Builder(context)
  .components {
   add(SvgDecoder.Factory())
  }
  .build()

 // Pass the file path as the data source
 val request = ImageRequest.Builder(context)
  .data(File(filePath)) // Use File for local file paths
  .build()


 val result = imageLoader.execute(request)
 // Null when loading fails and no error drawable is set.
 return result.drawable
}

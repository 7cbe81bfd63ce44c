package velrenex.media.editor.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import kotlin.math.abs

@Composable
fun SpectrumColors(
    selectedColor: Color?,
    spectrumSize: Size,
    modifier: Modifier = Modifier,
    changeColor: (Color, Offset) -> Unit,
    onDragStart: () -> Unit,
    onDragEnd: (Color, Offset) -> Unit
) {
    // Colores base HSL (saturación máxima, luminosidad media)
    val baseColorsHSL = remember {
        // One gradient stop per whole hue degree, 0 to 359, at full saturation and mid lightness.
        // It is built once per composition, and every pixel/colour conversion below indexes into
        // it.
        List(360) { hue -> Color.hsl(hue.toFloat(), 1f, 0.5f) }
    }

    var circleOffset by remember { mutableStateOf(Offset.Zero) }
    var isDragging by remember { mutableStateOf(false) }
    var currentColor by remember { mutableStateOf<Color?>(selectedColor) }

    // Inicializar posición basada en selectedColor
    LaunchedEffect(Unit) {
        if (selectedColor != null) {
            circleOffset = selectedColor.toOffset(spectrumSize, baseColorsHSL)
        }
    }

    // The first Canvas paints the spectrum. The second, using the same modifier, lies on top of it
    // and takes the gestures and draws the marker.
    Box(contentAlignment = Alignment.TopStart) {
        Canvas(modifier.clipToBounds()) {
            // Dibuja el espectro usando colores HSL base
            drawRect(
                brush = Brush.horizontalGradient(
                    colors = baseColorsHSL,
                    startX = 0f,
                    endX = size.width
                ),
                size = size
            )

            // Añade gradiente vertical de blanco a transparente a negro
            drawRect(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color.White.copy(.9f),
                        Color.Transparent,
                        Color.Black,
                    ),
                    startY = 0f,
                    endY = size.height
                ),
                size = size
            )
        }

        Canvas(
            modifier
                .pointerInput(Unit) {
                    detectTapGestures { offset ->
                        circleOffset = offset
                        currentColor = offset.toColor(this.size.toSize(), baseColorsHSL)
                        onDragEnd(currentColor!!, circleOffset)
                    }
                }
                .pointerInput(Unit) {
                    // The marker jumps to the touch point when the drag starts. No colour is
                    // reported until the first move or the end of the drag.
                    detectDragGestures(onDragStart = { off ->
                        circleOffset = off
                        isDragging = true
                        onDragStart()
                    }, onDragEnd = {
                        isDragging = false
                        currentColor = circleOffset.toColor(this.size.toSize(), baseColorsHSL)
                        onDragEnd(currentColor!!, circleOffset)
                    }, onDrag = { change, dragAmount ->
                        change.consume()
                        // Calcula la nueva posición del círculo
                        val newOffset = circleOffset + dragAmount

                        // Verifica si el nuevo offset está dentro del rango válido
                        if (newOffset.x >= 0 &&
                            newOffset.y >= 0 &&
                            newOffset.x <= size.width &&
                            newOffset.y <= size.height
                        ) {
                            circleOffset = newOffset
                            currentColor = circleOffset.toColor(this.size.toSize(), baseColorsHSL)
                            changeColor(currentColor!!, circleOffset)
                        }
                    })
                }
        ) {
            // Dibuja un círculo blanco en la posición seleccionada
            if (currentColor != null || circleOffset != Offset.Zero) {
                drawCircle(
                    color = Color.White,
                    radius = 8.dp.toPx(),
                    center = circleOffset,
                    style = Stroke(width = 3.dp.toPx())
                )
            }
        }
    }
}

// Función para convertir un offset a color en el espectro
fun Offset.toColor(size: Size, hueColors: List<Color>): Color {
    // Normaliza las coordenadas dentro del espectro
    val normalizedX = x.coerceIn(0f, size.width) / size.width
    val normalizedY = y.coerceIn(0f, size.height) / size.height

    // Obtiene el color base según la posición horizontal
    val baseColor = getColorAtPosition(normalizedX, hueColors)

    // Aplica el efecto vertical (blanco arriba, color base en el centro, negro abajo)
    return when {
        // This is a piecewise version of the vertical overlay. For example, y 0.1 mixes the hue
        // 70% toward white, y 0.33 to 0.66 gives the pure hue, and y 1.0 gives black.
        normalizedY < 0.33f -> mixWithWhite(baseColor, 1f - normalizedY * 3f)
        normalizedY < 0.66f -> baseColor
        else -> mixWithBlack(baseColor, ((normalizedY - 0.66f) * 3f).coerceAtMost(1f))
    }
}

// Función para convertir un color a offset en el espectro
fun Color.toOffset(size: Size, hueColors: List<Color>): Offset {
    // Encuentra la posición horizontal basada en el matiz (hue)
    val hueX = findHuePosition(this, hueColors)

    // Encuentra la posición vertical basada en la luminosidad
    val hueColor = getColorAtPosition(hueX, hueColors)
    // If the target equals the hue's luminance, it lands in the middle band at 0.5.
    val hueY = findVerticalPosition(this, hueColor)

    // For example, hueX 0.5 and hueY 0.5 on a 300x200 spectrum give (150, 100).
    return Offset(hueX * size.width, hueY * size.height)
}

// Función auxiliar para encontrar la posición horizontal basada en el matiz
private fun findHuePosition(targetColor: Color, baseColorsHSL: List<Color>): Float {
    var closestPos = 0f
    var minDiff = Float.MAX_VALUE

    // Muestrea varios puntos en el gradiente horizontal
    for (i in 0..1000) {
        val pos = i / 1000f
        val sampleColor = getColorAtPosition(pos, baseColorsHSL)
        val diff = colorDistance(targetColor, sampleColor)

        if (diff < minDiff) {
            minDiff = diff
            closestPos = pos
        }
    }

    return closestPos
}

// Función auxiliar para encontrar la posición vertical basada en luminosidad
private fun findVerticalPosition(targetColor: Color, hueColor: Color): Float {
    val targetLuminance = calculateLuminance(targetColor)
    val hueLuminance = calculateLuminance(hueColor)

    return when {
        targetLuminance > hueLuminance -> {
            // Superior (mezcla con blanco)
            val mixFactor = calculateWhiteAmount(targetColor, hueColor)
            (1 - mixFactor) * 0.33f
        }

        targetLuminance < hueLuminance -> {
            // Inferior (mezcla con negro)
            val mixFactor = calculateBlackAmount(targetColor, hueColor)
            // A black amount of 0 gives 0.66, and an amount of 1 gives 1.0.
            mixFactor * 0.34f + 0.66f
        }

        else -> {
            // Centro
            0.5f
        }
    }
}

// Funciones auxiliares
private fun calculateLuminance(color: Color): Float {
    // These are Rec. 601 luma weights, so white comes to 1.0.
    return (0.299f * color.red + 0.587f * color.green + 0.114f * color.blue)
}

private fun calculateWhiteAmount(color: Color, baseColor: Color): Float {
    val colorLuminance = calculateLuminance(color)
    val baseLuminance = calculateLuminance(baseColor)
    val whiteLuminance = calculateLuminance(Color.White)
    // For every hue stop the base luminance is at most 0.886, so the divisor stays positive.
    return ((colorLuminance - baseLuminance) / (whiteLuminance - baseLuminance)).coerceIn(0f, 1f)
}

private fun calculateBlackAmount(color: Color, baseColor: Color): Float {
    val colorLuminance = calculateLuminance(color)
    val baseLuminance = calculateLuminance(baseColor)
    // Every hue stop has one channel at 1, so the base luminance is at least 0.114.
    return ((baseLuminance - colorLuminance) / baseLuminance).coerceIn(0f, 1f)
}

private fun colorDistance(c1: Color, c2: Color): Float {
    return (abs(c1.red - c2.red) + abs(c1.green - c2.green) + abs(c1.blue - c2.blue)) / 3f
}


// Función para obtener un color en una posición específica del espectro
private fun getColorAtPosition(position: Float, colors: List<Color>): Color {
    if (colors.isEmpty()) return Color.Black
    if (colors.size == 1) return colors.first()

    // With 360 colours, position 0.5 scales to 179.5, which blends stops 179 and 180 half and
    // half. Position 1.0 gives stop 359 with no blend.
    val scaledPosition = position * (colors.size - 1)
    val index = scaledPosition.toInt()
    val fraction = scaledPosition - index
    val nextIndex = (index + 1).coerceAtMost(colors.size - 1)

    return interpolateColor(colors[index], colors[nextIndex], fraction)
}

// Función para interpolar entre dos colores
private fun interpolateColor(start: Color, end: Color, fraction: Float): Color {
    return Color(
        red = interpolateValue(start.red, end.red, fraction),
        green = interpolateValue(start.green, end.green, fraction),
        blue = interpolateValue(start.blue, end.blue, fraction),
        alpha = interpolateValue(start.alpha, end.alpha, fraction)
    )
}

// Función para mezclar con blanco (para la parte superior)
private fun mixWithWhite(color: Color, amount: Float): Color {
    return interpolateColor(color, Color.White, amount)
}

// Función para mezclar con negro (para la parte inferior)
private fun mixWithBlack(color: Color, amount: Float): Color {
    return interpolateColor(color, Color.Black, amount)
}

private fun interpolateValue(start: Float, end: Float, fraction: Float): Float {
    return start + (end - start) * fraction
}

/*
 * Declares a suspending contract whose single call yields an output file or a failure.
 */
package velrenex.media.transformer.internals

import java.io.File

internal interface Transformer {
    suspend fun transform(): Result<File>
}

/*
 * Declares AnnotateState, a sealed class with no members of its own.
 */
package velrenex.media.editor

sealed class AnnotateState

package velrenex.media.editor.components

package velrenex.media.editor

/**
 * Specifies the type of editor to launch.
 */
sealed class EditorType {
    /**
     * Launches the editor for annotation tasks.
     *
     * @property modes The expected edit modes during this session.
     *                 Defaults to [ToolMode.entries], which includes all available tools.
     */
    data class Annotate(
        val modes: List<ToolMode> = ToolMode.entries,
    ) : EditorType()

    /**
     * Launches the editor for image cropping.
     *
     * @property aspectRatios Set of supported [AspectRatio] options for the crop.
     *                          Defaults to [AspectRatio.all], which includes all available ratios.
     */
    data class Crop(
        val aspectRatios: List<AspectRatio> = AspectRatio.all,
    ) : EditorType()
}

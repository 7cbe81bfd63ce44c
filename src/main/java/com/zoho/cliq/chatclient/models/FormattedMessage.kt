package com.zoho.cliq.chatclient.models

/**
 * This class is a common model for the formatted message components
 */
class  FormattedMessage(type: Int, title: String?, data: Any?, buttons: ArrayList<*>?) {
    var title: String? = null
    var data: Any? = null
    var buttons: ArrayList<*>? = null
    var type = 0
    var thumburl: String? = null
    var isStorableThumb = false
    var isPreviewThumb = false

    /** The component's style settings (a chart's axis and series styles), as its message part carries them; null when it has none. */
    var styles: Any? = null


    /**
     * This function will set the thumbnailURL and whether it is a preview and storable
     * @param thumbUrl
     * @param isPreview
     * @param isStorable
     */
    fun setThumbUrl(thumbUrl: String?, isPreview: Boolean, isStorable: Boolean) {
        this.thumburl = thumbUrl
        this.isStorableThumb = isStorable
        this.isPreviewThumb = isPreview
    }

    /**
     *  * This is main constructor for the [FormattedMessage].
     *  * This constructor takes four params as input.
     *  * @param [type]
     * *            - This is type of the message/component
     *  * @param [title]
     * *            - This is the title of the component
     *  * @param [data]
     * *            - This is the body of the component
     *  * @param [buttons]
     * *            - These are the buttons of the component
     */
    init {
        this.type = type
        this.title = title
        this.data = data
        this.buttons = buttons
    }
}

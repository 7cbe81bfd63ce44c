package com.zoho.cliq.chatclient.ui.vectorparser

import android.content.res.Resources
import android.util.Xml
import androidx.appcompat.graphics.drawable.DrawableWrapperCompat
import org.xmlpull.v1.XmlPullParser

/**
 * A vector drawable whose paths can be found by name and recoloured (VectorChildFinder). It is
 * androidx's VectorDrawableCompat inflated from the XML itself, never handed on to the platform's
 * VectorDrawable (whose paths can't be reached); androidx keeps the name lookup, the caching switch
 * and a path's fill colour package-private, so they are reached by reflection.
 */
class VectorDrawableCompat private constructor(
    private val vector: androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
) : DrawableWrapperCompat(vector) {

    /** The path or group named so; a path comes as a VFullPath. Null when no target has this name. */
    fun getTargetByName(name: String?): Any? {
        val target = invoke(vector, "getTargetByName", arrayOf<Class<*>>(String::class.java), name) ?: return null
        return if (target.javaClass.simpleName == "VFullPath") VFullPath(target) else target
    }

    /** With caching off, a changed path shows at the next draw. */
    fun setAllowCaching(allow: Boolean) {
        invoke(vector, "setAllowCaching", arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!), allow)
    }

    /** One path of the drawable. */
    class VFullPath internal constructor(private val path: Any) {
        var fillColor: Int
            get() = invoke(path, "getFillColor", emptyArray<Class<*>>()) as Int
            set(value) {
                invoke(path, "setFillColor", arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), value)
            }
    }

    companion object {
        /** Null when the resource is no vector drawable. */
        @JvmStatic
        fun create(res: Resources, resId: Int, theme: Resources.Theme?): VectorDrawableCompat? {
            return try {
                val parser = res.getXml(resId)
                try {
                    val attrs = Xml.asAttributeSet(parser)
                    var type = parser.next()
                    while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                        type = parser.next()
                    }
                    if (type != XmlPullParser.START_TAG) return null
                    VectorDrawableCompat(
                        androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.createFromXmlInner(res, parser, attrs, theme)
                    )
                } finally {
                    parser.close()
                }
            } catch (e: Exception) {
                null
            }
        }

        private fun invoke(target: Any, name: String, types: Array<Class<*>>, vararg args: Any?): Any? {
            var cls: Class<*>? = target.javaClass
            while (cls != null) {
                try {
                    val method = cls.getDeclaredMethod(name, *types)
                    method.isAccessible = true
                    return method.invoke(target, *args)
                } catch (e: NoSuchMethodException) {
                    cls = cls.superclass
                }
            }
            throw NoSuchMethodException(name)
        }
    }
}

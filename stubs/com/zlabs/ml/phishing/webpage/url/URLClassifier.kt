// Stand-in for com.zlabs.ml.phishing.webpage.url.URLClassifier (a phishing URL classifier): its model is a list of phishing hosts.
package com.zlabs.ml.phishing.webpage.url

import com.zlabs.ml.conf.ConfManager
import java.io.File
import java.net.URI
import org.json.JSONArray
import org.json.JSONObject

class URLClassifier {
    private var phishingHosts: Set<String>? = null

    /**
     * Reads the model (phishing_hosts.txt, one host a line; none: no host is known) from the
     * directory given to ConfManager.init.
     */
    fun loadModel() {
        val dir = ConfManager.resourcesDir ?: throw IllegalStateException("ConfManager.init was not called")
        val model = File(dir, "phishing_hosts.txt")
        phishingHosts = if (model.isFile) {
            model.readLines().map { it.trim().lowercase() }.filter { it.isNotEmpty() }.toSet()
        } else {
            emptySet()
        }
    }

    /**
     * {"data":[{"url":…,"prediction":"Phishing"|"Legitimate","probability":…,"resultType":"url"}]}:
     * a host on the list, or under one, is phishing.
     */
    fun queryUrl(url: String): JSONObject {
        val hosts = phishingHosts ?: throw IllegalStateException("loadModel was not called")
        val host = URI(url).host?.lowercase() ?: throw IllegalArgumentException("No host in $url")
        val phishing = hosts.any { host == it || host.endsWith(".$it") }
        val result = JSONObject()
            .put("url", url)
            .put("prediction", if (phishing) "Phishing" else "Legitimate")
            .put("probability", 1.0)
            .put("resultType", "url")
        return JSONObject().put("data", JSONArray().put(result))
    }
}

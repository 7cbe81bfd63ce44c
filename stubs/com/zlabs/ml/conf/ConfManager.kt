// Stand-in for com.zlabs.ml.conf.ConfManager (the URL classifier's configuration: where its model files are).
package com.zlabs.ml.conf

import java.io.File

object ConfManager {
    @Volatile
    var resourcesDir: File? = null
        private set

    fun init(path: String) {
        resourcesDir = File(path)
    }
}

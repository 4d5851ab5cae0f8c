/*
 * Holds the Application and PluginConfig for the process; call initialize before reading either
 * property, or the read throws UninitializedPropertyAccessException.
 */
package core.startup

import android.app.Application
import common.config.PluginConfig

/**
 * Keeps the plug-in's application and its config for the process.
 */
object ApplicationInitializer {
    lateinit var application: Application
        private set
    lateinit var config: PluginConfig
        private set

    fun initialize(application: Application, config: PluginConfig) {
        this.application = application
        this.config = config
    }
}

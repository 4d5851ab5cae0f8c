/*
 * Runs ApplicationInitializer with this application and a new PluginConfig when the process
 * starts, before any plugin service is created.
 */
package tv.zenriro.plugin.remoterenderer.firetv

import android.app.Application
import common.config.PluginConfig
import core.startup.ApplicationInitializer

class PluginApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        ApplicationInitializer.initialize(this, PluginConfig())
    }
}

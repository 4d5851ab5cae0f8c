/*
 * Checks that Robolectric starts PluginApplication from the manifest and that
 * ApplicationInitializer then holds that same instance.
 */
package tv.zenriro.plugin.remoterenderer.firetv

import core.startup.ApplicationInitializer
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PluginApplicationTest {
    @Test
    fun theManifestsApplicationInitializesThePlugin() {
        val application = RuntimeEnvironment.getApplication()
        assertSame(PluginApplication::class.java, application.javaClass)
        assertSame(application, ApplicationInitializer.application)
        // The value is unused; the test fails only if reading config throws.
        ApplicationInitializer.config
    }
}

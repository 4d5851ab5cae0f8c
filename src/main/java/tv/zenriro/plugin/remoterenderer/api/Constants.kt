/*
 * Fixed names a client uses to reach this plugin's discovery and controller services, plus the
 * intent extra key the controller reads.
 */
package tv.zenriro.plugin.remoterenderer.api

const val FIRETV_PLUGIN_PACKAGE = "tv.zenriro.plugin.remoterenderer.firetv"
const val FIRETV_PLUGIN_DISCOVERY_SERVICE = "$FIRETV_PLUGIN_PACKAGE.FireTvDiscoveryService"
const val FIRETV_PLUGIN_CONTROLLER_SERVICE = "$FIRETV_PLUGIN_PACKAGE.FireTvControllerService"
const val FIRETV_PLUGIN_EXTRA_UID = "$FIRETV_PLUGIN_PACKAGE.EXTRA_STRING_UNIQUE_ID"

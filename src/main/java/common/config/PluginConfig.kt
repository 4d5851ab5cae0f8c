package common.config

/**
 * The plug-in's configuration, handed to ApplicationInitializer at start.
 */
class PluginConfig

// Stand-in for Jade's IPluginConfig: the plugin options handed to tooltip providers (none are read here).
package snownee.jade.api.config;

public interface IPluginConfig {
}

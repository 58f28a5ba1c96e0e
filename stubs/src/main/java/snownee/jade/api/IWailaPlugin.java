// Stand-in for Jade's IWailaPlugin: a plugin registering server data providers and client tooltip components.
package snownee.jade.api;

public interface IWailaPlugin {
    default void register(IWailaCommonRegistration registration) {
    }

    default void registerClient(IWailaClientRegistration registration) {
    }
}

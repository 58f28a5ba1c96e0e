// Stand-in for Architectury's Event: a list of listeners and an invoker that calls them all.
package dev.architectury.event;

/**
 * Only invoker and register exist here; Architectury's Event can also unregister listeners.
 */
public interface Event<T> {
    T invoker();

    void register(T listener);
}

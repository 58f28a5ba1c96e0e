// Stand-in for Architectury's ExpectPlatform: marks a method whose body is supplied per loader (here the NeoForge Impl call).
package dev.architectury.injectables.annotations;

/**
 * Nothing here acts on it, so the marked method just runs its own body.
 */
public @interface ExpectPlatform {
}

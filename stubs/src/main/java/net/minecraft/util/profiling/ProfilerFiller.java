// Stand-in for Minecraft's ProfilerFiller: section markers; EMPTY records nothing.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() {
    };
}

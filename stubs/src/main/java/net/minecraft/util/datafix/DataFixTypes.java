// Stand-in for Minecraft's DataFixTypes: the saved-data kinds (no upgrading is done).
package net.minecraft.util.datafix;

public enum DataFixTypes {
    SAVED_DATA_COMMAND_STORAGE
}

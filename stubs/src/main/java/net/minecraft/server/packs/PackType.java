// Stand-in for Minecraft's PackType: server data, by top folder.
package net.minecraft.server.packs;

public enum PackType {
    /**
     * Only server data here; Minecraft also has client resources under assets.
     */
    SERVER_DATA("data");

    private final String directory;

    PackType(String directory) {
        this.directory = directory;
    }

    public String getDirectory() {
        return directory;
    }
}

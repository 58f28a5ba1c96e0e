// Stand-in for Minecraft's ShaderInstance: a shader program known by name.
package net.minecraft.client.renderer;

public class ShaderInstance {
    /**
     * The name is ignored and nothing is loaded, unlike Minecraft, whose constructor loads a
     * shader program from resources.
     */
    public ShaderInstance(String name) {
    }
}

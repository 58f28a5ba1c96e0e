// Stand-in for Exposure's Camera: the camera item a viewfinder is looking through.
package io.github.mortuusars.exposure.world.camera;

import net.minecraft.world.item.ItemStack;

public class Camera {
    private final ItemStack stack;

    public Camera(ItemStack stack) {
        this.stack = stack;
    }

    public boolean isEmpty() {
        return stack.isEmpty();
    }

    public ItemStack getItemStack() {
        return stack;
    }
}

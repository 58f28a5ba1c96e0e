// Stand-in for Minecraft's Camera: the view angles the host sets.
package net.minecraft.client;

public class Camera {
    private float yRot;
    private float xRot;

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    /**
     * This method is public here, while the real Camera's setRotation is protected.
     */
    public void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }
}

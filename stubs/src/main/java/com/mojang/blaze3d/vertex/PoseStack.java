// Stand-in for Minecraft's PoseStack: a stack of transformation matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Pose(new Matrix4f()));
    }

    public void pushPose() {
        stack.push(new Pose(new Matrix4f(stack.peek().pose())));
    }

    public void popPose() {
        if (stack.size() == 1) throw new IllegalStateException("Pose stack underflow");
        stack.pop();
    }

    public void translate(float x, float y, float z) {
        stack.peek().pose().translate(x, y, z);
    }

    public void scale(float x, float y, float z) {
        stack.peek().pose().scale(x, y, z);
    }

    public Pose last() {
        return stack.peek();
    }

    /**
     * Only the position matrix is kept; Minecraft's Pose also holds a normal matrix.
     */
    public record Pose(Matrix4f pose) {
    }
}

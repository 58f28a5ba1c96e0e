// Stand-in for Minecraft's BufferBuilder: collects transformed vertices with their texture coordinates.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder {
    private final VertexFormat.Mode mode;
    private final VertexFormat format;
    private final List<MeshData.Vertex> vertices = new ArrayList<>();

    public BufferBuilder(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        this.format = format;
    }

    /**
     * Unlike Minecraft, the format is never checked: a vertex left without setUv keeps UV 0,0
     * instead of failing.
     */
    public BufferBuilder addVertex(Matrix4f pose, float x, float y, float z) {
        Vector3f p = pose.transformPosition(x, y, z, new Vector3f());
        vertices.add(new MeshData.Vertex(p.x, p.y, p.z, 0f, 0f));
        return this;
    }

    public BufferBuilder setUv(float u, float v) {
        MeshData.Vertex last = vertices.get(vertices.size() - 1);
        vertices.set(vertices.size() - 1, new MeshData.Vertex(last.x(), last.y(), last.z(), u, v));
        return this;
    }

    public MeshData buildOrThrow() {
        if (vertices.isEmpty()) throw new IllegalStateException("BufferBuilder was empty");
        return new MeshData(mode, format, List.copyOf(vertices));
    }
}

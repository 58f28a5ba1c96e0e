// Stand-in for Minecraft's MeshData: the finished vertices of one draw.
package com.mojang.blaze3d.vertex;

import java.util.List;

public record MeshData(VertexFormat.Mode mode, VertexFormat format, List<Vertex> vertices) {
    public record Vertex(float x, float y, float z, float u, float v) {
    }
}

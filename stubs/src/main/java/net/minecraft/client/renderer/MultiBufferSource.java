// Stand-in for Minecraft's MultiBufferSource: the batched buffer source.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        /**
         * Draws nothing, unlike Minecraft, whose endBatch draws and clears the geometry batched so
         * far.
         */
        public void endBatch() {
        }
    }
}

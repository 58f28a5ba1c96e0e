// Stand-in for Minecraft's MultiBufferSource: the batched buffer source; counts flushes.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        public int batchesEnded;

        public void endBatch() {
            batchesEnded++;
        }
    }
}

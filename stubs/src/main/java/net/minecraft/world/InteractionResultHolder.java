// Stand-in for Minecraft's InteractionResultHolder: an interaction result with the resulting object (usually the stack).
package net.minecraft.world;

public class InteractionResultHolder<T> {
    /**
     * All factories ignore their argument and result; Minecraft's holder keeps both.
     */
    public static <T> InteractionResultHolder<T> success(T object) {
        return new InteractionResultHolder<>();
    }

    public static <T> InteractionResultHolder<T> consume(T object) {
        return new InteractionResultHolder<>();
    }

    public static <T> InteractionResultHolder<T> pass(T object) {
        return new InteractionResultHolder<>();
    }

    public static <T> InteractionResultHolder<T> fail(T object) {
        return new InteractionResultHolder<>();
    }
}

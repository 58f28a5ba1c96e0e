// Stand-in for Minecraft's FoodProperties: nutrition and whether it can always be eaten.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, boolean canAlwaysEat) {
    public static class Builder {
        private int nutrition;
        private boolean canAlwaysEat;

        public Builder nutrition(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        // Nothing here reads the saturation.
        public Builder saturationModifier(float saturationModifier) {
            return this;
        }

        public Builder alwaysEdible() {
            this.canAlwaysEat = true;
            return this;
        }

        public FoodProperties build() {
            return new FoodProperties(nutrition, canAlwaysEat);
        }
    }
}

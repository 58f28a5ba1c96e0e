// Stand-in for Minecraft's FoodData: a player's hunger.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;

    public void eat(FoodProperties food) {
        // Unlike Minecraft's FoodData, no saturation is kept.
        foodLevel = Math.max(0, Math.min(20, foodLevel + food.nutrition()));
    }

    public boolean needsFood() {
        return foodLevel < 20;
    }
}

/*
 * Lens item bound to one fixed tier. Its tooltip shows the tier level in a color chosen per tier,
 * plus the analysis speed multiplier to one decimal place. The static lookup gives other code the
 * tier of any stack.
 */
package com.ixsavan.item;

import com.ixsavan.lens.LensTier;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Telescopic Lens item of a given {@link LensTier}.
 */
public class TelescopicLensItem extends Item {
    private final LensTier tier;

    public TelescopicLensItem(LensTier tier, Properties properties) {
        super(properties);
        this.tier = tier;
    }

    public LensTier tier() {
        return tier;
    }

    /** The tier of a lens stack, or {@code null} if it is not a telescopic lens. */
    public static LensTier tierOf(ItemStack stack) {
        // Any stack whose item is not a telescopic lens gives null, so callers must check before
        // using the result.
        return stack.getItem() instanceof TelescopicLensItem lens ? lens.tier() : null;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // The switch expression covers all five constants with no default, so adding a tier
        // without a color here will not compile.
        ChatFormatting color = switch (tier) {
            case BAD -> ChatFormatting.GRAY;
            case NORMAL -> ChatFormatting.WHITE;
            case GOOD -> ChatFormatting.AQUA;
            case EXCELLENT -> ChatFormatting.LIGHT_PURPLE;
            case SCULK -> ChatFormatting.DARK_PURPLE;
        };
        tooltip.add(Component.translatable("tooltip.exposure_space.lens.tier", tier.level())
                .withStyle(color));
        // The %.1f format uses the default locale, so a multiplier of 1.4 shows as "1.4", or with
        // a comma in some locales.
        tooltip.add(Component.translatable("tooltip.exposure_space.lens.detail",
                        String.format("%.1f", tier.analysisSpeedMultiplier()))
                .withStyle(ChatFormatting.DARK_GRAY));
    }
}

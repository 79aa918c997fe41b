package com.f708.anothergunmod.mixin;

import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;
import com.f708.anothergunmod.registry.item.custom.magazine.AbstractMagazine;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs inside GuiGraphics, so the slot position and the stack arrive exactly as the item
 * decorations received them.
 */
@Mixin(GuiGraphics.class)
public class GuiGraphicsMixin {

    // Target the full renderItemDecorations signature (Font, ItemStack, int, int, String)
    // and inject at RETURN so our ammo bar is always drawn last.
    @Inject(method = "renderItemDecorations(Lnet/minecraft/client/gui/Font;Lnet/minecraft/world/item/ItemStack;IILjava/lang/String;)V", at = @At("RETURN"))
    private void renderAmmoBarAfterAll(Font font, ItemStack stack, int x, int y, String overlayText, CallbackInfo ci) {
        // Gun ammo bar
        if (stack.getItem() instanceof AbstractGunItem gun) {
            // Disable bar when out of ammo, unless player is in creative mode.
            // If we're in creative mode, we'll still render the full bullet bar to represent unlimited ammo.
            if (gun.isAmmoEmpty(stack) && !Minecraft.getInstance().player.isCreative()) return;

            int maxAmmo = gun.maxAmmo(stack);
            int currentAmmo = gun.getAmmo(stack);
            // Disable bar when no max ammo, body below is meaningless at that case.
            if (maxAmmo <= 0 && !Minecraft.getInstance().player.isCreative()) return;

            // The cast goes through Object because the compiler sees this mixin class, not
            // GuiGraphics, as the type of this.
            GuiGraphics guiGraphics = (GuiGraphics) (Object) this;

            int barWidth = 13;
            int barHeight = 1;
            int barX = x + 2;
            int barY = y + 11;

            // Adjust Y position if item is damaged (vanilla renders durability bar on top)
            if (stack.isDamageableItem() && stack.isDamaged()) {
                barY -= 1; // lift ammo bar by 1 pixel so it doesn't overlap durability bar
            }

            guiGraphics.pose().pushPose();
            // Moves the fills forward in depth so they draw over the item sprite; push and pop
            // keep the offset from reaching later draws.
            guiGraphics.pose().translate(0.0F, 0.0F, 200.0F);
            // The background is one pixel taller than the fill, which leaves a dark line under the
            // coloured bar.
            guiGraphics.fill(barX, barY, barX + barWidth, barY + barHeight + 1, 0xFF000000); // black background
            if (Minecraft.getInstance().player.isCreative()) {
                guiGraphics.fill(barX, barY, barX + barWidth, barY + barHeight, 0xFF8B00FF); // creative purple
            } else {
                // Ammo is clamped to max so the fill never passes 13 pixels; e.g. 7 of 12 gives
                // 7/12 * 13 = 7.58, rounded to 8.
                int filledWidth = Math.round(((float) Math.min(currentAmmo, maxAmmo) / maxAmmo) * barWidth);
                if (filledWidth > 0) {
                    guiGraphics.fill(barX, barY, barX + filledWidth, barY + barHeight, 0xFFFFD700); // gold
                }
            }
            guiGraphics.pose().popPose();
        }

        // Magazine ammo bar
        if (stack.getItem() instanceof AbstractMagazine magazineItem) {
            // Disable bar when magazine empty
            if (magazineItem.isEmpty(stack)) return;

            int maxAmmo = magazineItem.getMaxAmmo();
            int currentAmmo = magazineItem.getAmmo(stack);
            // Disable bar when maxAmmo is invalid
            if (maxAmmo <= 0) return;

            GuiGraphics guiGraphics = (GuiGraphics) (Object) this;

            int barWidth = 13;
            int barHeight = 1;
            int barX = x + 2;
            // Two pixels lower than the gun bar's y + 11.
            int barY = y + 13; // magazine below normal gun ammo bar

            guiGraphics.pose().pushPose();
            guiGraphics.pose().translate(0.0F, 0.0F, 200.0F);
            guiGraphics.fill(barX, barY, barX + barWidth, barY + barHeight + 1, 0xFF000000); // black background
            // For example 15 of 30 gives 0.5 * 13 = 6.5, which rounds to 7 pixels.
            int filledWidth = Math.round(((float) currentAmmo / maxAmmo) * barWidth);
            if (filledWidth > 0) {
                guiGraphics.fill(barX, barY, barX + filledWidth, barY + barHeight, 0xFFFFD700); // gold
            }
            guiGraphics.pose().popPose();
        }
    }
}

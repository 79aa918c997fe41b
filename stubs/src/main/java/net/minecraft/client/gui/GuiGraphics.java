// Stand-in for Minecraft's GuiGraphics (not the game): records the fills and text it draws, and draws the item slot decorations.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class GuiGraphics {
    public record Fill(int x1, int y1, int x2, int y2, float z, int color) {}
    public record Text(String text, int x, int y, float z, int color) {}

    private final PoseStack pose = new PoseStack();
    // Stand-in: what was drawn, in order, with the depth the pose gave it.
    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();

    public PoseStack pose() { return pose; }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), pose.last().pose().m32(), color));
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        texts.add(new Text(text, x, y, pose.last().pose().m32(), color));
        return x + font.width(text);
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        renderItemDecorations(font, stack, x, y, null);
    }

    // Over the item: its count (or the given text), then the durability bar of a damaged item.
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y, @Nullable String text) {
        if (stack.isEmpty()) return;
        pose.pushPose();
        pose.translate(0.0F, 0.0F, 200.0F);
        if (stack.getCount() != 1 || text != null) {
            String s = text == null ? String.valueOf(stack.getCount()) : text;
            drawString(font, s, x + 17 - font.width(s), y + 9, 0xFFFFFF, true);
        }
        if (stack.isBarVisible()) {
            fill(x + 2, y + 13, x + 15, y + 15, 0xFF000000);
            fill(x + 2, y + 13, x + 2 + stack.getBarWidth(), y + 14, stack.getBarColor() | 0xFF000000);
        }
        pose.popPose();
    }
}

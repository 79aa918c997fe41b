// Stand-in for Minecraft's ItemInHandRenderer (not the game): poses the first-person hand and records each item it draws.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import org.joml.Matrix4f;

public class ItemInHandRenderer {
    public record Rendered(ItemStack stack, ItemDisplayContext context, Matrix4f pose) {}

    // Stand-in: each item drawn, with a copy of the pose it was drawn with.
    public final List<Rendered> rendered = new ArrayList<>();

    // A right-handed player: the main hand is the right arm.
    public void renderArmWithItem(LocalPlayer player, float partialTicks, float pitch, InteractionHand hand, float swingProgress,
                                  ItemStack stack, float equipProgress, PoseStack poseStack, MultiBufferSource buffer, int light) {
        if (stack.isEmpty()) return;
        HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? HumanoidArm.RIGHT : HumanoidArm.LEFT;
        boolean leftHand = arm == HumanoidArm.LEFT;
        poseStack.pushPose();
        if (!IClientItemExtensions.of(stack).applyForgeHandTransform(poseStack, player, arm, stack, partialTicks, equipProgress, swingProgress)) {
            // The arm's place below and to the side of the view, lowered while the item is being equipped.
            poseStack.translate((leftHand ? -1 : 1) * 0.56F, -0.52F - equipProgress * 0.6F, -0.72F);
        }
        renderItem(player, stack, leftHand ? ItemDisplayContext.FIRST_PERSON_LEFT_HAND : ItemDisplayContext.FIRST_PERSON_RIGHT_HAND,
                leftHand, poseStack, buffer, light);
        poseStack.popPose();
    }

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand,
                           PoseStack poseStack, MultiBufferSource buffer, int light) {
        if (!stack.isEmpty()) rendered.add(new Rendered(stack, context, new Matrix4f(poseStack.last().pose())));
    }
}

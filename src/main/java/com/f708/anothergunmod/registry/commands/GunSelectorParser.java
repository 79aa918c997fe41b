/*
 * Parses a selector from a plain string with the same keyword and id rules as
 * GunSelectorArgument.parse, but reports bad input as an IllegalArgumentException instead of a
 * command syntax error.
 */
package com.f708.anothergunmod.registry.commands;

import net.minecraft.resources.ResourceLocation;

/**
 * 用于在命令中解析GunSelector的工具类
 */
public class GunSelectorParser {
    /**
     * 从字符串解析GunSelector
     */
    public static GunSelector parse(String input) throws IllegalArgumentException {
        return switch (input.toLowerCase()) {
            case "hand" -> GunSelector.hand();
            case "all" -> GunSelector.all();
            default -> {
                try {
                    ResourceLocation id = ResourceLocation.parse(input);
                    yield GunSelector.specific(id);
                } catch (Exception e) {
                    throw new IllegalArgumentException("Invalid selector: " + input);
                }
            }
        };
    }
}

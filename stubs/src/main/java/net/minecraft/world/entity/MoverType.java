// Stand-in for Minecraft's MoverType (not the game): what moves an entity.
package net.minecraft.world.entity;

public enum MoverType { SELF, PLAYER }

// Stand-in for Minecraft's DataFixTypes (not the game): kinds of saved data to upgrade; the stand-in upgrades none.
package net.minecraft.util.datafix;

public enum DataFixTypes { LEVEL }

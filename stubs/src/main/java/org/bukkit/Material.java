package org.bukkit;

/** Stand-in for the Bukkit server API: the block and item types that the plug-in uses. */
public enum Material {
	AIR, BRICK, GLASS, STATIONARY_LAVA, DISPENSER, FURNACE, BURNING_FURNACE, IRON_ORE, IRON_INGOT, IRON_SWORD, IRON_PICKAXE,
	IRON_AXE, IRON_SPADE, IRON_HOE, IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS
}

package org.bukkit.enchantments;

/** Stand-in for the Bukkit server API: the enchantments that the plug-in uses, with their highest level. */
public enum Enchantment {
	DURABILITY(3), DAMAGE_ALL(5), DIG_SPEED(5), PROTECTION_ENVIRONMENTAL(4);

	private final int maxLevel;

	Enchantment(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	public int getMaxLevel() {
		return maxLevel;
	}
}

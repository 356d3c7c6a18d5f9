package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/** Stand-in for the Bukkit server API: a stack of items with its meta and enchantments. */
public class ItemStack {
	private final Material type;
	private final int amount;
	private ItemMeta meta = new ItemMeta();
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public ItemMeta getItemMeta() {
		return meta;
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta;
		return true;
	}

	/** Adds an enchantment at a level from 1 to its highest. */
	public void addEnchantment(Enchantment enchantment, int level) {
		if (level < 1 || level > enchantment.getMaxLevel())
			throw new IllegalArgumentException("Level " + level + " is out of range for " + enchantment);
		addUnsafeEnchantment(enchantment, level);
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	/** The type, amount, display name and enchantments with their levels. */
	public String toString() {
		String name = meta.getDisplayName();
		return amount + " " + type + (name == null ? "" : " \"" + name + "\"") + " " + enchantments;
	}
}

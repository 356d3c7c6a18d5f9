package org.bukkit.inventory;

import org.bukkit.Material;

/** Stand-in for the Bukkit server API: a furnace smelts one source item into the result. */
public class FurnaceRecipe {
	private final ItemStack result;
	private final Material source;

	public FurnaceRecipe(ItemStack result, Material source) {
		this.result = result;
		this.source = source;
	}

	public ItemStack getResult() {
		return result;
	}

	public ItemStack getInput() {
		return new ItemStack(source, 1);
	}
}

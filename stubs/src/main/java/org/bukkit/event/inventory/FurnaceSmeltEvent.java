package org.bukkit.event.inventory;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

/** Stand-in for the Bukkit server API: a furnace is about to smelt a source item into a result. */
public class FurnaceSmeltEvent {
	private final Block furnace;
	private final ItemStack source, result;
	private boolean cancelled;

	public FurnaceSmeltEvent(Block furnace, ItemStack source, ItemStack result) {
		this.furnace = furnace;
		this.source = source;
		this.result = result;
	}

	public Block getBlock() {
		return furnace;
	}

	public ItemStack getSource() {
		return source;
	}

	public ItemStack getResult() {
		return result;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}

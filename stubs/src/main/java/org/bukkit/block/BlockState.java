package org.bukkit.block;

import org.bukkit.material.MaterialData;

/** Stand-in for the Bukkit server API: a snapshot of a block. */
public class BlockState {
	private final MaterialData data;

	public BlockState(MaterialData data) {
		this.data = data;
	}

	public MaterialData getData() {
		return data;
	}
}

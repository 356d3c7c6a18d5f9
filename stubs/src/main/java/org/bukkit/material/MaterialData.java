package org.bukkit.material;

import org.bukkit.Material;

/** Stand-in for the Bukkit server API: a block's type and facing, whose text ends with the facing. */
public class MaterialData {
	private final Material type;
	private final String facing;

	public MaterialData(Material type, String facing) {
		this.type = type;
		this.facing = facing;
	}

	public String toString() {
		return facing == null ? type.toString() : type + " facing " + facing;
	}
}

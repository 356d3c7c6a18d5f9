package org.bukkit.block;

import org.bukkit.material.MaterialData;

/** Stand-in for the Bukkit server API: the state of a dispenser block. */
public class Dispenser extends BlockState {
	public Dispenser(MaterialData data) {
		super(data);
	}
}

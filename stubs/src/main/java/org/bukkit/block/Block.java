package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.material.MaterialData;

/** Stand-in for the Bukkit server API: one place in a world, AIR until it is set. */
public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private String facing;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Material getType() {
		return type;
	}

	/** Sets the type and, for a dispenser, its facing (NORTH, SOUTH, EAST, WEST, UP or DOWN). */
	public void setType(Material type, String facing) {
		this.type = type;
		this.facing = facing;
	}

	public BlockState getState() {
		MaterialData data = new MaterialData(type, facing);
		return type == Material.DISPENSER ? new Dispenser(data) : new BlockState(data);
	}
}

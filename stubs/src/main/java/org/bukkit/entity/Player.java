package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.World;

/** Stand-in for the Bukkit server API: a player in a world, whose messages go to a stream. */
public class Player {
	private final World world;
	private final PrintStream out;

	public Player(World world, PrintStream out) {
		this.world = world;
		this.out = out;
	}

	public World getWorld() {
		return world;
	}

	public void sendMessage(String message) {
		out.println(message);
	}
}

package org.bukkit;

/** Stand-in for the Bukkit server API: the static door to the running server. */
public final class Bukkit {
	private static Server server;

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}
}

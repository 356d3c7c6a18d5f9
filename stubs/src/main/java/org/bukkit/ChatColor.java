package org.bukkit;

/** Stand-in for the Bukkit server API: a chat colour code. */
public enum ChatColor {
	RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}

package org.bukkit.inventory.meta;

/** Stand-in for the Bukkit server API: an item's display name. */
public class ItemMeta {
	private String displayName;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}

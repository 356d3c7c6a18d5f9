package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.plugin.PluginManager;

/** Stand-in for the Bukkit server API: holds the worlds, the recipes and the plug-in manager. */
public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final List<FurnaceRecipe> recipes = new ArrayList<>();
	private final Map<String, World> worlds = new HashMap<>();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public boolean addRecipe(FurnaceRecipe recipe) {
		return recipes.add(recipe);
	}

	/**
	 * Yields only recipes added here; a Bukkit server's iterator also yields its built-in recipes.
	 */
	public Iterator<FurnaceRecipe> recipeIterator() {
		return recipes.iterator();
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public World loadWorld(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}
}

/*
 * Registers furnace recipes that turn each plain iron tool, weapon and armour piece into a named,
 * enchanted steel version, and keeps the set of built blast furnaces across restarts. The static
 * bfDB map is the shared state: onEnable fills it from BlastFurnace.db, the event listener adds
 * and removes entries while the server runs, and onDisable writes it back. Each saved line has the
 * form world,x,y,z|dispenserData, so the load and save formats must stay in step.
 */
package com.lorvaren.BlastFurnace;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * BlastFurnace for Bukkit
 */
public class BlastFurnace extends JavaPlugin {
	/**
	 * Maps each registered furnace block to its dispenser record, "x,y,z,D" with D one of N, S, E
	 * or W. It is static so the listener can read and change it without holding a reference to the
	 * plugin.
	 */
	public static Map<Block, String> bfDB = new HashMap<>();  // Blast Furnace Map
	Logger                           log  = Logger.getLogger("Minecraft");
	// Saved lines whose world is not loaded at enable, written back unchanged on disable.
	List<String>                     unloadedLines = new ArrayList<>();

	/**
	 * Registers the listener, adds the nine steel recipes, then reads saved furnaces. A missing or
	 * unreadable database only logs an error and leaves the map with whatever lines were read
	 * before the failure.
	 */
	public void onEnable() {
		// Register our events
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(new BlastFurnaceEventListener(), this);

		// Load YML Config
		FileConfiguration config = this.getConfig();
		this.saveDefaultConfig();
		config = this.getConfig();

		Server server = getServer();
		ItemStack Steel;
		ItemMeta meta;
		// Each steel item is a fresh ItemStack, so every recipe gets its own result. The steps are
		// the same for each item: set the display name, add the enchantments, then add a
		// FurnaceRecipe whose source is the same plain iron item. For example, smelting an
		// IRON_SWORD gives the Steel Sword with DURABILITY 3 and DAMAGE_ALL 2.
		Steel = new ItemStack(Material.IRON_SWORD, 1);
		meta = Steel.getItemMeta();
		meta.setDisplayName("Steel Sword");
		Steel.setItemMeta(meta);
		Steel.addEnchantment(Enchantment.DURABILITY, 3);
		Steel.addEnchantment(Enchantment.DAMAGE_ALL, 2);
		server.addRecipe(new FurnaceRecipe(Steel, Material.IRON_SWORD));
		Steel = new ItemStack(Material.IRON_PICKAXE, 1);
		meta = Steel.getItemMeta();
		meta.setDisplayName("Steel Pickaxe");
		Steel.setItemMeta(meta);
		Steel.addEnchantment(Enchantment.DURABILITY, 3);
		Steel.addEnchantment(Enchantment.DIG_SPEED, 3);
		server.addRecipe(new FurnaceRecipe(Steel, Material.IRON_PICKAXE));
		Steel = new ItemStack(Material.IRON_CHESTPLATE, 1);
		meta = Steel.getItemMeta();
		meta.setDisplayName("Steel Chestplate");
		Steel.setItemMeta(meta);
		Steel.addEnchantment(Enchantment.DURABILITY, 3);
		Steel.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 2);
		server.addRecipe(new FurnaceRecipe(Steel, Material.IRON_CHESTPLATE));
		Steel = new ItemStack(Material.IRON_HELMET, 1);
		meta = Steel.getItemMeta();
		meta.setDisplayName("Steel Helmet");
		Steel.setItemMeta(meta);
		Steel.addEnchantment(Enchantment.DURABILITY, 3);
		Steel.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
		server.addRecipe(new FurnaceRecipe(Steel, Material.IRON_HELMET));
		Steel = new ItemStack(Material.IRON_LEGGINGS, 1);
		meta = Steel.getItemMeta();
		meta.setDisplayName("Steel Leggins");
		Steel.setItemMeta(meta);
		Steel.addEnchantment(Enchantment.DURABILITY, 3);
		Steel.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
		server.addRecipe(new FurnaceRecipe(Steel, Material.IRON_LEGGINGS));
		Steel = new ItemStack(Material.IRON_BOOTS, 1);
		meta = Steel.getItemMeta();
		meta.setDisplayName("Steel Boots");
		Steel.setItemMeta(meta);
		Steel.addEnchantment(Enchantment.DURABILITY, 3);
		Steel.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
		server.addRecipe(new FurnaceRecipe(Steel, Material.IRON_BOOTS));
		Steel = new ItemStack(Material.IRON_AXE, 1);
		meta = Steel.getItemMeta();
		meta.setDisplayName("Steel Axe");
		Steel.setItemMeta(meta);
		Steel.addEnchantment(Enchantment.DURABILITY, 3);
		Steel.addEnchantment(Enchantment.DIG_SPEED, 3);
		server.addRecipe(new FurnaceRecipe(Steel, Material.IRON_AXE));
		Steel = new ItemStack(Material.IRON_SPADE, 1);
		meta = Steel.getItemMeta();
		meta.setDisplayName("Steel Shovel");
		Steel.setItemMeta(meta);
		Steel.addEnchantment(Enchantment.DURABILITY, 3);
		Steel.addEnchantment(Enchantment.DIG_SPEED, 2);
		server.addRecipe(new FurnaceRecipe(Steel, Material.IRON_SPADE));
		Steel = new ItemStack(Material.IRON_HOE, 1);
		meta = Steel.getItemMeta();
		meta.setDisplayName("Steel Hoe");
		Steel.setItemMeta(meta);
		// addUnsafeEnchantment skips the applicability and level checks that addEnchantment makes
		// on the other eight items.
		Steel.addUnsafeEnchantment(Enchantment.DURABILITY, 3);
		server.addRecipe(new FurnaceRecipe(Steel, Material.IRON_HOE));

		//load blastfurnace list
		//get plugin folder path
		String pluginFolder = getDataFolder().getAbsolutePath();
		// Create file object for database file
		File databaseFile = new File(pluginFolder + File.separator + "BlastFurnace.db");

		Block furnaceLocation = null;
		String dispenserData = null;
		String[] args = null;
		String[] sp = null;

		//add each furnace to the map
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(databaseFile)))) {
			String l;
			while ((l = br.readLine()) != null) {
				// The limit of 2 splits only at the first bar. For "world,1,64,2|3,65,2,N",
				// args[0] is "world,1,64,2" and args[1] keeps "3,65,2,N" whole, while a line with
				// no bar is skipped.
				args = l.split("[|]", 2);
				if (args.length != 2) continue;
				sp = args[0].split(",");
				// A line whose world is not loaded is kept for disable. A bad number throws, which
				// ends loading at that line, while entries read before it stay in the map.
				if (Bukkit.getWorld(sp[0]) == null) {
					unloadedLines.add(l);
					continue;
				}
				// A line with fewer than four comma fields throws here as well, which the catch
				// below handles the same way as a bad number.
				furnaceLocation = Bukkit.getWorld(sp[0]).getBlockAt(Integer.parseInt(sp[1]), Integer.parseInt(sp[2]), Integer.parseInt(sp[3]));
				dispenserData = args[1];
				bfDB.put(furnaceLocation, dispenserData);
			}
		}
		catch (Exception e) {
			// This is also reached when the database file does not exist, for example before any
			// disable has written it.
			log.info("ERROR:  Loading BlastFurnace.db");
		}
	}

	/**
	 * Rebuilds each line from the block's world name and coordinates plus the stored dispenser
	 * record, in the same layout that onEnable parses.
	 */
	public void onDisable() {
		// write any saved bf's out to file.
		// get plugin folder path
		String pluginFolder = getDataFolder().getAbsolutePath();

		// create file object for database file
		File databaseFile = new File(pluginFolder + File.separator + "BlastFurnace.db");

		try {
			// FileWriter truncates the file, so it holds only furnaces still registered at
			// disable and the lines of worlds not loaded, and broken ones drop out.
			BufferedWriter bw = new BufferedWriter(new FileWriter(databaseFile));
			for (Block p : bfDB.keySet()) {
				// A furnace at 10,64,-5 in world "world" whose record is "11,65,-5,E" is written
				// as "world,10,64,-5|11,65,-5,E".
				String s = p.getWorld().getName() + "," + p.getX() + "," + p.getY() + "," + p.getZ();
				bw.write(s + "|" + bfDB.get(p));
				bw.newLine();
			}
			for (String l : unloadedLines) {
				bw.write(l);
				bw.newLine();
			}
			bw.flush();
			bw.close();
		}
		catch (Exception e) {
			log.info("ERROR:  Saving BlastFurnace.db");
		}

		log.info("[BlastFurnace] has been disabled.");
	}
}

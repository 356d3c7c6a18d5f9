package com.lorvaren.BlastFurnace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Iterator;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class BlastFurnaceTest {
	/**
	 * BUILD makes a 3x3x3 brick cube from -1,64,-1 to 1,66,1 with a two-high lava core at 0,65,0,
	 * glass at 0,65,1 and a north-facing dispenser at 0,65,-1; PLACE puts a furnace at 0,63,0
	 * against the cube's bottom centre.
	 */
	static final String BUILD = "fill -1 64 -1 1 66 1 BRICK\nfill 0 65 0 0 66 0 STATIONARY_LAVA\nfill 0 65 1 0 65 1 GLASS\n"
			+ "fill 0 65 -1 0 65 -1 DISPENSER NORTH\n", PLACE = "place 0 63 0 FURNACE 0 64 0\n";
	static final String CREATED = ChatColor.RED + "BlastFurnace Created\n", REMOVED = ChatColor.RED + "BlastFurnace Removed\n";
	@TempDir
	File dir;
	Server server;
	JavaPlugin plugin;

	@BeforeEach
	void enable() throws Exception {
		// bfDB is static and outlives each server, so without this an earlier test's furnaces
		// would remain.
		BlastFurnace.bfDB.clear();
		server = StandInServer.start();
		plugin = StandInServer.load(server, getClass().getClassLoader(), dir);
	}

	String run(String commands) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The run ends by disabling the plug-in, which writes BlastFurnace.db before the output is
		// returned.
		StandInServer.run(server, Collections.singletonList(plugin), new BufferedReader(new StringReader(commands)), new PrintStream(out, true));
		return out.toString();
	}

	String furnace() {
		// Entries hold the dispenser's x,y,z and facing initial, such as 0,65,-1,N.
		return BlastFurnace.bfDB.get(server.getWorld("world").getBlockAt(0, 63, 0));
	}

	@Test
	void enableAddsSteelRecipesAndConfig() {
		StringBuilder results = new StringBuilder();
		for (Iterator<FurnaceRecipe> i = server.recipeIterator(); i.hasNext();)
			results.append(i.next().getResult()).append('\n');
		assertEquals("1 IRON_SWORD \"Steel Sword\" {DURABILITY=3, DAMAGE_ALL=2}\n1 IRON_PICKAXE \"Steel Pickaxe\" {DURABILITY=3, DIG_SPEED=3}\n"
				+ "1 IRON_CHESTPLATE \"Steel Chestplate\" {DURABILITY=3, PROTECTION_ENVIRONMENTAL=2}\n"
				+ "1 IRON_HELMET \"Steel Helmet\" {DURABILITY=3, PROTECTION_ENVIRONMENTAL=1}\n"
				+ "1 IRON_LEGGINGS \"Steel Leggins\" {DURABILITY=3, PROTECTION_ENVIRONMENTAL=1}\n"
				+ "1 IRON_BOOTS \"Steel Boots\" {DURABILITY=3, PROTECTION_ENVIRONMENTAL=1}\n1 IRON_AXE \"Steel Axe\" {DURABILITY=3, DIG_SPEED=3}\n"
				+ "1 IRON_SPADE \"Steel Shovel\" {DURABILITY=3, DIG_SPEED=2}\n1 IRON_HOE \"Steel Hoe\" {DURABILITY=3}\n", results.toString());
		assertTrue(new File(dir, "BlastFurnace/config.yml").exists());
		assertTrue(BlastFurnace.bfDB.isEmpty());
	}

	@Test
	void placingAFurnaceAgainstTheCentreCreatesABlastFurnace() throws Exception {
		assertEquals(CREATED, run(BUILD + PLACE));
		assertEquals("0,65,-1,N", furnace());
	}

	@Test
	void blastFurnaceSmeltsSteel() throws Exception {
		assertTrue(run(BUILD + PLACE + "smelt 0 63 0 IRON_SWORD").endsWith("Smelted 1 IRON_SWORD \"Steel Sword\" {DURABILITY=3, DAMAGE_ALL=2}\n"));
	}

	@Test
	void ordinaryFurnaceRefusesIronItemsButNotOre() throws Exception {
		assertEquals("Smelt of IRON_AXE cancelled\nSmelted 1 IRON_INGOT {}\n", run("fill 5 5 5 5 5 5 FURNACE\nsmelt 5 5 5 IRON_AXE\nsmelt 5 5 5 IRON_ORE"));
	}

	@Test
	void breakingRemovesOnlyARegisteredFurnaceEvenWhenLit() throws Exception {
		// Smelting lights the furnace into BURNING_FURNACE, yet breaking still removes it; an
		// unregistered furnace prints nothing.
		assertEquals(CREATED + "Smelted 1 IRON_INGOT {}\n" + REMOVED, run(BUILD + PLACE + "smelt 0 63 0 IRON_ORE\nbreak 0 63 0"));
		assertEquals("", run("fill 0 63 0 0 63 0 FURNACE\nbreak 0 63 0"));
	}

	@Test
	void disableSavesAndEnableLoadsSkippingLinesWithoutSeparatorAndKeepingUnloadedWorlds() throws Exception {
		run(BUILD + PLACE);
		File db = new File(dir, "BlastFurnace/BlastFurnace.db");
		String saved = new String(Files.readAllBytes(db.toPath()));
		assertEquals("world,0,63,0|0,65,-1,N\n", saved);
		// Adds a line without | and an entry for the unloaded world nether; only the world entry
		// is loaded, but the next save keeps the nether line after it.
		Files.write(db.toPath(), ("no separator\nnether,1,2,3|4,5,6,N\n" + saved).getBytes());
		enable();
		assertEquals(1, BlastFurnace.bfDB.size());
		assertEquals("0,65,-1,N", furnace());
		run("");
		assertEquals(saved + "nether,1,2,3|4,5,6,N\n", new String(Files.readAllBytes(db.toPath())));
	}

	@Test
	void structureNeedsEveryBrickAndAClearVentOnTheDispensersSide() throws Exception {
		// Only the last of five placements creates: missing brick at 1,66,1; glass four blocks
		// north of the dispenser; a dispenser facing UP; facing EAST with glass at 5,65,0; then
		// that glass cleared.
		assertEquals(CREATED, run(BUILD + "fill 1 66 1 1 66 1 AIR\n" + PLACE + "fill 1 66 1 1 66 1 BRICK\nfill 0 65 -5 0 65 -5 GLASS\n" + PLACE
				+ "fill 0 65 -1 0 65 -1 BRICK\nfill 1 65 0 1 65 0 DISPENSER UP\n" + PLACE + "fill 1 65 0 1 65 0 DISPENSER EAST\nfill 5 65 0 5 65 0 GLASS\n" + PLACE
				+ "fill 5 65 0 5 65 0 AIR\n" + PLACE));
		assertEquals("1,65,0,E", furnace());
	}

	@Test
	void blastFurnaceRefusesEverySmeltOnceItsVentIsBlockedOrItsDispenserGone() throws Exception {
		String cancelled = "Smelt of IRON_ORE cancelled\n";
		// Glass at 0,65,-3 blocks the vent, then the dispenser is bricked over; each time even
		// iron ore is refused.
		assertEquals(CREATED + cancelled + cancelled, run(BUILD + PLACE + "fill 0 65 -3 0 65 -3 GLASS\nsmelt 0 63 0 IRON_ORE\n"
				+ "fill 0 65 -3 0 65 -3 AIR\nfill 0 65 -1 0 65 -1 BRICK\nsmelt 0 63 0 IRON_ORE"));
	}
}

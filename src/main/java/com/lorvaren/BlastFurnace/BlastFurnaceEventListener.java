/*
 * Reacts to block and smelting events to build, remove and run blast furnaces recorded in the
 * shared BlastFurnace.bfDB map. Placing a furnace against a block checks the 3x3x3 space made of
 * that block's layer and the two above it, and on a match stores the furnace with the location and
 * facing of its vent dispenser. Breaking a registered furnace drops its entry. A registered
 * furnace may smelt only while that dispenser is still there with a clear vent, and ordinary
 * furnaces are kept from smelting iron items other than ore.
 */
package com.lorvaren.BlastFurnace;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Dispenser;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.material.MaterialData;

public class BlastFurnaceEventListener implements Listener {

	// Handles when a block is destroyed.
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		Player player = event.getPlayer();

		Block testFurnace = event.getBlock();
		// Both furnace types are tested because a lit furnace has type BURNING_FURNACE, and an
		// entry stored while it was unlit must still be removed.
		if (testFurnace.getType().equals(Material.FURNACE) || testFurnace.getType().equals(Material.BURNING_FURNACE))
			if (BlastFurnace.bfDB.containsKey(testFurnace)) {
				BlastFurnace.bfDB.remove(testFurnace);

				player.sendMessage(ChatColor.RED + "BlastFurnace Removed");
			}
	}

	// Handles when a block is placed.
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		Player player = event.getPlayer();
		World world = player.getWorld();

		// The clicked block, not the furnace, is the reference point. The scan covers that block's
		// layer and the two above it, one block either side in x and z.
		if (event.getBlockPlaced().getType().equals(Material.FURNACE)) {

			Block theFurnace = event.getBlockPlaced();
			Block theCenter = event.getBlockAgainst();
			Material theBlock = null;
			Boolean dispenserCheck = false;
			Boolean glassCheck = false;
			Boolean lavaCheck = false;
			int brickCount = 0;
			String dispenserData = "";

			int centerX = theCenter.getX();
			int centerY = theCenter.getY();
			int centerZ = theCenter.getZ();

			// Validate blast furnace structure
			for (int y = centerY; y < centerY + 3; y++) {
				for (int x = centerX - 1; x < centerX + 2; x++) {
					for (int z = centerZ - 1; z < centerZ + 2; z++) {
						theBlock = world.getBlockAt(x, y, z).getType();

						if (theBlock.equals(Material.GLASS)) {
							glassCheck = true;
						}
						else if (theBlock.equals(Material.STATIONARY_LAVA)) {
							lavaCheck = true;
						}
						else if (theBlock.equals(Material.DISPENSER) && !dispenserCheck) {
							// The facing is read from the end of the MaterialData text. The four
							// blocks in front of the dispenser must all be air for its vent to
							// count; one facing up or down has no vent. The first dispenser with a
							// clear vent is the one recorded.
							boolean airVent = true;
							Block dispenserBlock = world.getBlockAt(x, y, z);
							Dispenser d = (Dispenser) dispenserBlock.getState();
							MaterialData direction = d.getData();
							String dData = direction.toString();
							Material airBlock = null;

							if (dData.endsWith("NORTH")) {
								// This is written before the vent check, so a dispenser with a
								// blocked vent may set it. A later dispenser then overwrites it,
								// and once one passes no further dispenser is examined, so a
								// registered record always names a dispenser whose vent was clear.
								dispenserData = Integer.toString(x) + "," + Integer.toString(y) + "," + Integer.toString(z) + ",N";
								// NORTH steps toward smaller z, checking z-1 down to z-4. SOUTH,
								// EAST and WEST check the same four blocks toward larger z, larger
								// x and smaller x.
								for (int zd = z - 1; zd > z - 5; zd--) {
									airBlock = world.getBlockAt(x, y, zd).getType();
									if (!airBlock.equals(Material.AIR)) airVent = false;
								}
							}
							else if (dData.endsWith("SOUTH")) {
								dispenserData = Integer.toString(x) + "," + Integer.toString(y) + "," + Integer.toString(z) + ",S";
								for (int zd = z + 1; zd < z + 5; zd++) {
									airBlock = world.getBlockAt(x, y, zd).getType();
									if (!airBlock.equals(Material.AIR)) airVent = false;
								}
							}
							else if (dData.endsWith("EAST")) {
								dispenserData = Integer.toString(x) + "," + Integer.toString(y) + "," + Integer.toString(z) + ",E";
								for (int xd = x + 1; xd < x + 5; xd++) {
									airBlock = world.getBlockAt(xd, y, z).getType();
									if (!airBlock.equals(Material.AIR)) airVent = false;
								}
							}
							else if (dData.endsWith("WEST")) {
								dispenserData = Integer.toString(x) + "," + Integer.toString(y) + "," + Integer.toString(z) + ",W";
								for (int xd = x - 1; xd > x - 5; xd--) {
									airBlock = world.getBlockAt(xd, y, z).getType();
									if (!airBlock.equals(Material.AIR)) airVent = false;
								}
							}
							else airVent = false;

							if (airVent) dispenserCheck = true;
						}
						else if (theBlock.equals(Material.BRICK)) {
							brickCount++;
						}
					}
				}
			}

			// All four conditions must hold. Otherwise the furnace stays an ordinary one and gets
			// no entry.
			if (dispenserCheck && glassCheck && lavaCheck && brickCount == 23) {

				BlastFurnace.bfDB.put(theFurnace, dispenserData);

				player.sendMessage(ChatColor.RED + "BlastFurnace Created");
			}
		}
	}

	// Handles when furnace is smelting.
	@EventHandler
	public void onFurnaceSmelt(FurnaceSmeltEvent event) {
		Block theFurnace = event.getBlock();

		// Outside a blast furnace, any source whose material name begins with IRON_ is blocked
		// except IRON_ORE. For example, IRON_SWORD is cancelled, so the steel recipes run only in
		// blast furnaces.
		if (!BlastFurnace.bfDB.containsKey(theFurnace)) {
			String stackType = event.getSource().getType().toString();
			if (stackType.startsWith("IRON_") && !stackType.equals("IRON_ORE")) event.setCancelled(true);
		}
		else {
			String dispenserData = BlastFurnace.bfDB.get(theFurnace);

			// The record comes from onBlockPlace or from the database as "x,y,z,D". If the block
			// at those coordinates is no longer a dispenser, control falls through to the cancel
			// below.
			String[] sp = dispenserData.split(",");

			World world = theFurnace.getWorld();

			int x = Integer.parseInt(sp[0]);
			int y = Integer.parseInt(sp[1]);
			int z = Integer.parseInt(sp[2]);
			String direction = sp[3];

			Material airBlock = null;
			Material theDispenser = world.getBlockAt(x, y, z).getType();

			if (theDispenser == Material.DISPENSER) {

				boolean airVent = true;

				// Repeats the placement vent test with the stored letter, since the four blocks in
				// front may have been filled after the furnace was registered. Any non-air block
				// stops the smelt.
				if (direction.equals("N")) {
					dispenserData = Integer.toString(x) + "," + Integer.toString(y) + "," + Integer.toString(z) + ",N";
					for (int zd = z - 1; zd > z - 5; zd--) {
						airBlock = world.getBlockAt(x, y, zd).getType();
						if (airBlock != Material.AIR) airVent = false;
					}
				}
				else if (direction.equals("S")) {
					dispenserData = Integer.toString(x) + "," + Integer.toString(y) + "," + Integer.toString(z) + ",S";
					for (int zd = z + 1; zd < z + 5; zd++) {
						airBlock = world.getBlockAt(x, y, zd).getType();
						if (airBlock != Material.AIR) airVent = false;
					}
				}
				else if (direction.equals("E")) {
					dispenserData = Integer.toString(x) + "," + Integer.toString(y) + "," + Integer.toString(z) + ",E";
					for (int xd = x + 1; xd < x + 5; xd++) {
						airBlock = world.getBlockAt(xd, y, z).getType();
						if (airBlock != Material.AIR) airVent = false;
					}
				}
				else if (direction.equals("W")) {
					dispenserData = Integer.toString(x) + "," + Integer.toString(y) + "," + Integer.toString(z) + ",W";
					for (int xd = x - 1; xd > x - 5; xd--) {
						airBlock = world.getBlockAt(xd, y, z).getType();
						if (airBlock != Material.AIR) airVent = false;
					}
				}

				// Returning leaves the event uncancelled, so the smelt completes. The other paths
				// in this branch reach setCancelled.
				if (airVent) {
					return;
				}
			}

			event.setCancelled(true);
		}
	}
}

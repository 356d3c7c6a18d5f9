package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/** Stand-in for the Bukkit server API: a player placed a block against another. */
public class BlockPlaceEvent {
	private final Block placed, against;
	private final Player player;

	public BlockPlaceEvent(Block placed, Block against, Player player) {
		this.placed = placed;
		this.against = against;
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public Block getBlockPlaced() {
		return placed;
	}

	public Block getBlockAgainst() {
		return against;
	}
}

package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

/**
 * Stand-in for the Bukkit API's event of a player's click; the clicked block is null for air.
 */
public class PlayerInteractEvent {
	private final Player player;
	private final Action action;
	private final Block clickedBlock;
	private boolean cancelled;

	public PlayerInteractEvent(Player player, Action action, Block clickedBlock) {
		this.player = player;
		this.action = action;
		this.clickedBlock = clickedBlock;
	}

	public Player getPlayer() {
		return player;
	}

	public Action getAction() {
		return action;
	}

	public Block getClickedBlock() {
		return clickedBlock;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}

package org.bukkit.craftbukkit.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.inventory.Inventory;

/**
 * Stand-in for CraftBukkit's dispenser state.
 */
public class CraftDispenser extends BlockState {
	public CraftDispenser(Block block) {
		super(block);
	}

	public Inventory getInventory() {
		return block.getInventory();
	}
}

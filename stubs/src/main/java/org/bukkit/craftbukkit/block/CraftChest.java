package org.bukkit.craftbukkit.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.inventory.Inventory;

/**
 * Stand-in for CraftBukkit's chest state.
 */
public class CraftChest extends BlockState {
	public CraftChest(Block block) {
		super(block);
	}

	public Inventory getBlockInventory() {
		return block.getInventory();
	}
}

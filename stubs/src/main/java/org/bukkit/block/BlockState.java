package org.bukkit.block;

/**
 * Stand-in for the Bukkit API's block state: what a block holds, taken from the block.
 */
public class BlockState {
	protected final Block block;

	public BlockState(Block block) {
		this.block = block;
	}
}

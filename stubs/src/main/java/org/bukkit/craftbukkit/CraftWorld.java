package org.bukkit.craftbukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * Stand-in for CraftBukkit's world: its blocks, all AIR until placed, and the game server's world
 * that holds their tile entities.
 */
public class CraftWorld implements World {
	private final String name;
	private final net.minecraft.server.World handle = new net.minecraft.server.World();
	private final Map<String, Block> blocks = new HashMap<String, Block>();

	public CraftWorld(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public net.minecraft.server.World getHandle() {
		return handle;
	}

	public Block getBlockAt(int x, int y, int z) {
		String key = x + "," + y + "," + z;
		if (!blocks.containsKey(key)) {
			blocks.put(key, new Block(this, x, y, z));
		}
		return blocks.get(key);
	}
}

package org.bukkit.block;

import net.minecraft.server.TileEntityMobSpawner;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.CraftWorld;
import org.bukkit.craftbukkit.block.CraftChest;
import org.bukkit.craftbukkit.block.CraftCreatureSpawner;
import org.bukkit.craftbukkit.block.CraftDispenser;
import org.bukkit.inventory.Inventory;

/**
 * Stand-in for the Bukkit API's block. A chest or dispenser holds an inventory, and a spawner has
 * a spawner tile entity in the world.
 */
public class Block {
	private final CraftWorld world;
	private final int x;
	private final int y;
	private final int z;
	private Material type = Material.AIR;
	private Inventory inventory;

	public Block(CraftWorld world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	/**
	 * Gives a chest or dispenser a new empty inventory and a spawner a new spawner.
	 */
	public void setType(Material type) {
		this.type = type;
		inventory = type == Material.CHEST || type == Material.DISPENSER ? new Inventory() : null;
		world.getHandle().setTileEntity(x, y, z, type == Material.MOB_SPAWNER ? new TileEntityMobSpawner(x, y, z) : null);
	}

	/**
	 * The live inventory of a chest or dispenser, null for any other block.
	 */
	public Inventory getInventory() {
		return inventory;
	}

	public BlockState getState() {
		if (type == Material.CHEST) {
			return new CraftChest(this);
		} else if (type == Material.DISPENSER) {
			return new CraftDispenser(this);
		} else if (type == Material.MOB_SPAWNER) {
			return new CraftCreatureSpawner(this);
		}
		return new BlockState(this);
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}
}

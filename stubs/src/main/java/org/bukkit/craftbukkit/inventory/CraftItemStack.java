package org.bukkit.craftbukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for CraftBukkit's item stack: a Bukkit item stack with the game server's item, which
 * holds the NBT tag, behind it.
 */
public class CraftItemStack extends ItemStack {
	private final net.minecraft.server.ItemStack handle = new net.minecraft.server.ItemStack();

	public CraftItemStack(Material type) {
		super(type);
	}

	public net.minecraft.server.ItemStack getHandle() {
		return handle;
	}

	public String toString() {
		return handle.getTag() == null ? super.toString() : super.toString() + " " + handle.getTag();
	}
}

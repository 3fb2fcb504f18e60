package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.craftbukkit.inventory.CraftItemStack;

/**
 * Stand-in for the Bukkit API's player inventory. The hand always holds a CraftItemStack, an AIR
 * one when empty, so an edit of its tag stays on the held item.
 */
public class PlayerInventory extends Inventory {
	private ItemStack itemInHand = new CraftItemStack(Material.AIR);

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item instanceof CraftItemStack ? item : new CraftItemStack(item.getType());
	}
}

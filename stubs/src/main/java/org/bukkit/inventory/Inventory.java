package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Bukkit API's inventory: a list of item stacks.
 */
public class Inventory {
	private final List<ItemStack> contents = new ArrayList<ItemStack>();

	public void addItem(ItemStack item) {
		contents.add(item);
	}

	public void clear() {
		contents.clear();
	}

	public String toString() {
		return contents.toString();
	}
}

package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Stand-in for the Bukkit API's item stack.
 */
public class ItemStack {
	private final Material type;

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type.getId();
	}

	/**
	 * Always 0 in this stub, unlike Bukkit, which returns the durability stored on the stack.
	 */
	public short getDurability() {
		return 0;
	}

	public String toString() {
		return type.toString();
	}
}

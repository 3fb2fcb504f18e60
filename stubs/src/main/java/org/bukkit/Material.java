package org.bukkit;

/**
 * Stand-in for the Bukkit API's materials, with the game's ids: below 256 a block, above an item.
 */
public enum Material {
	AIR(0), STONE(1), DIRT(3), DISPENSER(23), TNT(46), MOB_SPAWNER(52), CHEST(54), DIAMOND_SWORD(276), STICK(280), DIAMOND_HELMET(310);

	private final int id;

	private Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public boolean isBlock() {
		return id < 256;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}

	/**
	 * Returns null for an unknown name; the case of the name does not matter.
	 */
	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equalsIgnoreCase(name)) {
				return material;
			}
		}
		return null;
	}
}

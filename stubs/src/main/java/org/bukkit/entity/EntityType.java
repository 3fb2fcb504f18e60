package org.bukkit.entity;

/**
 * Stand-in for the Bukkit API's entity types, each with the name the game saves it under.
 */
public enum EntityType {
	PIG("Pig"), ZOMBIE("Zombie"), PIG_ZOMBIE("PigZombie"), SKELETON("Skeleton"), CREEPER("Creeper"), SPIDER("Spider"), ENDERMAN("Enderman"), SLIME("Slime"), MAGMA_CUBE("LavaSlime"), BAT("Bat"), OCELOT("Ozelot"), SHEEP("Sheep"), WOLF("Wolf"), WITHER("WitherBoss"), VILLAGER("Villager"), IRON_GOLEM("VillagerGolem"), PRIMED_TNT("PrimedTnt"), FALLING_BLOCK("FallingSand");

	private final String name;

	private EntityType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns null for an unknown name; the case of the name does not matter.
	 */
	public static EntityType fromName(String name) {
		for (EntityType type : values()) {
			if (type.name.equalsIgnoreCase(name)) {
				return type;
			}
		}
		return null;
	}
}

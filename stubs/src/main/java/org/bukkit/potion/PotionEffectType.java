package org.bukkit.potion;

/**
 * Stand-in for the Bukkit API's potion effect types, with the game's ids 1 to 20.
 */
public enum PotionEffectType {
	SPEED, SLOW, FAST_DIGGING, SLOW_DIGGING, INCREASE_DAMAGE, HEAL, HARM, JUMP, CONFUSION, REGENERATION, DAMAGE_RESISTANCE, FIRE_RESISTANCE, WATER_BREATHING, INVISIBILITY, BLINDNESS, NIGHT_VISION, HUNGER, WEAKNESS, POISON, WITHER;

	public int getId() {
		return ordinal() + 1;
	}

	/**
	 * Returns null for an unknown id.
	 */
	public static PotionEffectType getById(int id) {
		return id >= 1 && id <= values().length ? values()[id - 1] : null;
	}

	/**
	 * Returns null for an unknown name; the case of the name does not matter.
	 */
	public static PotionEffectType getByName(String name) {
		for (PotionEffectType type : values()) {
			if (type.name().equalsIgnoreCase(name)) {
				return type;
			}
		}
		return null;
	}
}

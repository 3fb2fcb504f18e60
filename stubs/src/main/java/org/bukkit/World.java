package org.bukkit;

/**
 * Stand-in for the Bukkit API's world.
 */
public interface World {
	String getName();
}

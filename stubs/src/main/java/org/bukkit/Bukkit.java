package org.bukkit;

import java.util.logging.Logger;

/**
 * Stand-in for the Bukkit API's static access to the running server.
 */
public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static Logger getLogger() {
		return server.getLogger();
	}
}

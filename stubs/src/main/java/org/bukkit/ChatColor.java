package org.bukkit;

/**
 * Stand-in for the Bukkit API's chat colours: each one's text is its section-sign code.
 */
public enum ChatColor {
	RED('c'), GREEN('a'), RESET('r');

	private final char code;

	private ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00A7" + code;
	}
}

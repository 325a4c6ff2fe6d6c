// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only five colours, unlike Bukkit.
	 */
	DARK_GREEN('2'), GOLD('6'), GREEN('a'), YELLOW('e'), WHITE('f');

	private char code;

	ChatColor(char code) { this.code = code; }

	public String toString() { return "\u00a7" + code; }
}

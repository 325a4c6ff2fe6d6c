// Stand-in for Bukkit's Sign.
package org.bukkit.block;

public class Sign {
	String[] lines = { "", "", "", "" };

	public String getLine(int i) { return lines[i]; }
	public void setLine(int i, String line) { lines[i] = line; }
	/**
	 * No-op: lines are live.
	 */
	public boolean update() { return true; }
}

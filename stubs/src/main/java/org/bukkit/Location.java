// Stand-in for Bukkit's Location.
package org.bukkit;

public class Location {
	private double x, y, z;

	public Location(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

	/**
	 * Bukkit's add mutates this Location.
	 */
	public Location add(double dx, double dy, double dz) { return new Location(x + dx, y + dy, z + dz); }
	public String toString() { return x + " " + y + " " + z; }
}

// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material {
	AIR(0), SIGN_POST(63), WALL_SIGN(68);

	private int id;

	Material(int id) { this.id = id; }

	public int getId() { return id; }
}

// Stand-in for Bukkit's Block.
package org.bukkit.block;

import java.util.Arrays;
import org.bukkit.*;
import org.bukkit.inventory.ItemStack;

public class Block {
	private World world;
	private int x, y, z;
	private Material type = Material.AIR;
	private Sign sign = new Sign();

	public Block(World world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }

	public World getWorld() { return world; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public Material getType() { return type; }
	public Location getLocation() { return new Location(x, y, z); }
	/**
	 * Bukkit gives a fresh snapshot per call; this gives one live Sign.
	 */
	public Sign getState() { return sign; }
	public void setType(Material m) { type = m; Arrays.fill(sign.lines, ""); }

	public void setTypeId(int id) {
		for (Material m : Material.values())
			if (m.getId() == id)
				setType(m);
	}

	public boolean breakNaturally() {
		if (type == Material.AIR)
			return false;
		setType(Material.AIR);
		world.dropItem(getLocation(), new ItemStack(323, 1)); // a sign
		return true;
	}

	public String toString() { return type + " |" + String.join("|", sign.lines) + "|"; }
}

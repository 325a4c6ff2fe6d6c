// Stand-in for Bukkit's World: one Block a place.
package org.bukkit;

import java.util.*;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
	private String name;
	private Map<String, Block> blocks = new HashMap<>();

	public World(String name) { this.name = name; }

	public String getName() { return name; }
	public Block getBlockAt(int x, int y, int z) { return blocks.computeIfAbsent(x + " " + y + " " + z, k -> new Block(this, x, y, z)); }
	/**
	 * Bukkit spawns and returns an Item; this only prints.
	 */
	public void dropItem(Location l, ItemStack item) { System.out.println("dropped " + item + " at " + l); }
}

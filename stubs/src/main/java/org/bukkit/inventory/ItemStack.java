// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

public class ItemStack {
	private String text;

	public ItemStack(int type, int amount) { text = amount + " x item " + type; }

	/**
	 * Unlike Bukkit's text format.
	 */
	public String toString() { return text; }
}

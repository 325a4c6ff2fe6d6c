// Stand-in for Vault's Permission.
package net.milkbowl.vault.permission;

import java.util.*;
import org.bukkit.entity.Player;

public class Permission {
	private Set<String> granted = new HashSet<>();

	/**
	 * Checks only grants made by playerAdd.
	 */
	public boolean has(Player p, String node) { return granted.contains(p.getName() + " " + node); }
	public void playerAdd(String name, String node) { granted.add(name + " " + node); }
}

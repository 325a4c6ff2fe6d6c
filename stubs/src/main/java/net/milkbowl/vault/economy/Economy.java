// Stand-in for Vault's Economy.
package net.milkbowl.vault.economy;

import java.util.*;

public class Economy {
	private Map<String, Double> balances = new HashMap<>();

	public double getBalance(String name) { return balances.getOrDefault(name, 0.0); }
	public boolean has(String name, double amount) { return getBalance(name) >= amount; }
	/**
	 * Vault's withdrawPlayer returns an EconomyResponse; this returns nothing.
	 */
	public void withdrawPlayer(String name, double amount) { depositPlayer(name, -amount); }
	public void depositPlayer(String name, double amount) { balances.put(name, getBalance(name) + amount); }
	public String format(double amount) { return String.format("$%.2f", amount); }
}

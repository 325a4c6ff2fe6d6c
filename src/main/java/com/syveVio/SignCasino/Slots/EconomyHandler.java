/*
 * Every call passes the player's name, not the Player, to the held Vault Economy; SlotMachine uses
 * it for the player's side of a stake.
 */
package com.syveVio.SignCasino.Slots;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.entity.Player;

/** Moves players' money through Vault's economy. */
public class EconomyHandler {

	private Economy econ;

	public EconomyHandler(Economy e) {
		econ = e;
	}

	public boolean hasEnough(Player p, double amount) { return econ.has(p.getName(), amount); }
	public void subtractAmount(Player p, double amount) { econ.withdrawPlayer(p.getName(), amount); }
	public void addAmount(Player p, double amount) { econ.depositPlayer(p.getName(), amount); }
}

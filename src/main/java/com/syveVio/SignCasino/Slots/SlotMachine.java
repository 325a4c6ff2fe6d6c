/*
 * Runs one sign's slot game: a roll checks the player's money and the machine's payout reserve,
 * takes the stake, sets the sign's third line to dashes, and a task 20 ticks later draws three of
 * four symbols and pays ten times the cost on a triple. An owned machine keeps its reserve in
 * amount, or in the owner's Vault account when linked-to-accounts is on; a null owner means a
 * server machine with no reserve. The player's name stays in the plug-in's rollers set from the
 * stake until the draw.
 */
package com.syveVio.SignCasino.Slots;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.block.*;
import org.bukkit.entity.Player;

/** A slot machine on a sign: its owner (null for the server), cost, uses and balance. */
public class SlotMachine {

	/** The reels are drawn from this. */
	static Random random = new Random();
	private Slots sc;
	private String owner;
	private double cost, amount;
	private int uses;
	private Block block;

	public SlotMachine(Slots s, String owner, double cost, int uses, Block block) {
		sc = s;
		this.owner = owner;
		this.cost = cost;
		this.uses = uses;
		this.block = block;
	}

	/** Takes the cost and spins; a second later three alike pay ten times it. */
	public void rollSlots(Player p) {
		String pre = ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN;
		boolean linked = isOwned() && sc.getSettings().linkedToAccounts();
		if (!sc.getEconomyHandler().hasEnough(p, cost)) {
			p.sendMessage(pre + "You don't have enough money!");
			return;
		}
		// Needs ten times the cost in reserve, e.g. 50 for cost 5; server machines pass.
		if (linked ? !sc.econ.has(owner, cost * 10) : isOwned() && amount < cost * 10) {
			p.sendMessage(pre + "This slot machine doesn't have enough money in it!");
			return;
		}
		sc.getEconomyHandler().subtractAmount(p, cost);
		if (linked)
			sc.econ.depositPlayer(owner, cost);
		else if (isOwned())
			amount += cost;
		uses++;
		sc.rollers.add(p.getName());
		Sign s = (Sign) block.getState();
		s.setLine(2, "---");
		s.update();
		sc.getServer().getScheduler().scheduleSyncDelayedTask(sc, () -> {
			String reels = "";
			for (int i = 0; i < 3; i++)
				reels += "7$*#".charAt(random.nextInt(4));
			s.setLine(2, reels);
			s.update();
			// Matches three equal characters; with four symbols that happens in 4 of 64 draws.
			if (reels.matches("(.)\\1\\1")) {
				sc.getEconomyHandler().addAmount(p, cost * 10);
				if (linked)
					sc.econ.withdrawPlayer(owner, cost * 10);
				else if (isOwned())
					amount -= cost * 10;
				p.sendMessage(pre + "You won " + sc.econ.format(cost * 10) + "!");
			} else
				p.sendMessage(pre + "You lost.");
			sc.rollers.remove(p.getName());
		}, 20L);
	}

	public boolean isOwned() { return owner != null; }
	public String getOwner() { return owner; }
	public boolean isOwner(Player p) { return isOwned() && owner.equals(p.getName()); }
	public double getCost() { return cost; }
	public int getUses() { return uses; }
	public double getAmount() { return amount; }
	public void setAmount(double a) { amount = a; }
	public void addAmount(double a) { amount += a; }
	public void subtractAmount(double a) { amount -= a; }
}

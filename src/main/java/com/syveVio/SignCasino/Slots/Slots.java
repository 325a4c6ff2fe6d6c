/*
 * On enable it looks up Vault's economy and permission services, builds the settings, economy and
 * data helpers, loads saved machines from slots.txt in its data folder and registers the listener;
 * on disable it writes them back. /slots only records a pending action and amount per sender name,
 * which getState hands back later.
 */
package com.syveVio.SignCasino.Slots;

import java.io.*;
import java.util.*;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;
import org.bukkit.ChatColor;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/** The plug-in: loads the machines, registers the listener, handles /slots. */
public class Slots extends JavaPlugin {

	/** What a player's next left-click on a machine does, with the amount given. */
	public enum PlayerState {
		/**
		 * Order matters: onCommand uses ordinals, so NONE and INFO take no amount, DEPOSIT and
		 * WITHDRAW take one, and the two CREATE states are refused.
		 */
		NONE, INFO, DEPOSIT, WITHDRAW, CREATE, CREATE_SERVER;

		/**
		 * One field per constant, shared by all players; getState overwrites it on each call, so
		 * read it before calling getState again.
		 */
		private double val;

		public double getVal() { return val; }
	}

	/** Names of the players whose machine is rolling. */
	public Set<String> rollers = new HashSet<>();
	public Permission perms;
	public Economy econ;
	private Settings settings;
	private EconomyHandler economyHandler;
	private DataHandler dataHandler;
	private Map<String, PlayerState> states = new HashMap<>();
	private Map<String, Double> values = new HashMap<>();

	@Override
	public void onEnable() {
		econ = getServer().getServicesManager().load(Economy.class);
		perms = getServer().getServicesManager().load(Permission.class);
		settings = new Settings(getConfig());
		economyHandler = new EconomyHandler(econ);
		dataHandler = new DataHandler(this);
		try {
			dataHandler.loadSlotData(getSlotDataFile());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		getServer().getPluginManager().registerEvents(new SlotsListener(this), this);
	}

	@Override
	public void onDisable() {
		try {
			dataHandler.saveSlotData(getSlotDataFile());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Sets the state; false shows the usage line. */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		try {
			PlayerState s = PlayerState.valueOf(args[0].toUpperCase());
			double amount = s.ordinal() > 1 ? Double.parseDouble(args[1]) : 0;
			// !(amount >= 0) also rejects NaN; e.g. "deposit 10" passes, while "deposit -1" or
			// "create 5" gives false.
			if (s.ordinal() > 3 || !(amount >= 0) || Double.isInfinite(amount))
				return false;
			states.put(sender.getName(), s);
			values.put(sender.getName(), amount);
			sender.sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN + "Next left-click on a slot machine: " + String.join(" ", args) + ".");
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	/** The player's state and amount, NONE at first. */
	public PlayerState getState(Player p) {
		PlayerState s = states.getOrDefault(p.getName(), PlayerState.NONE);
		s.val = values.getOrDefault(p.getName(), 0.0);
		return s;
	}

	public DataHandler getDataHandler() { return dataHandler; }
	public Settings getSettings() { return settings; }
	public EconomyHandler getEconomyHandler() { return economyHandler; }
	public File getSlotDataFile() { return new File(getDataFolder(), "slots.txt"); }
}

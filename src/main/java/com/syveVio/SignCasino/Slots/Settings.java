/*
 * Reads each switch from the held configuration at every call, with no caching; SlotMachine reads
 * linked-to-accounts.
 */
package com.syveVio.SignCasino.Slots;

import org.bukkit.configuration.file.FileConfiguration;

/** The settings from config.yml. */
public class Settings {

	private FileConfiguration config;

	public Settings(FileConfiguration c) {
		config = c;
	}

	public boolean linkedToAccounts() { return config.getBoolean("linked-to-accounts"); }
	public boolean saveOnSlotChange() { return config.getBoolean("save-on-slot-change"); }
}

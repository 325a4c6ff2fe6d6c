// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private Server server;
	private File folder;

	/** Called by the server that loads the plug-in. */
	public void init(Server s, File dataFolder) { server = s; folder = dataFolder; }

	public Server getServer() { return server; }
	public File getDataFolder() { return folder; }
	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

	/** The jar's config.yml, overlaid by the data folder's. */
	public FileConfiguration getConfig() {
		FileConfiguration c = new FileConfiguration();
		File f = new File(folder, "config.yml");
		try {
			c.load(getClass().getResourceAsStream("/config.yml"));
			if (f.exists())
				c.load(new FileReader(f));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return c;
	}
}

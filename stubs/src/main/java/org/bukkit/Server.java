// Stand-in for the Bukkit host: a world, listeners, scheduler, Vault and a console.
package org.bukkit;

import java.io.File;
import java.util.*;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.*;

public class Server {
	World world = new World("world");
	List<Listener> listeners = new ArrayList<>();
	Map<Runnable, Long> tasks = new LinkedHashMap<>();
	Map<String, Player> players = new HashMap<>();
	Economy econ = new Economy();
	Permission perms = new Permission();
	FileConfiguration yml = new FileConfiguration();
	public JavaPlugin plugin;
	long now;

	/** Loads and enables the plug-in that plugin.yml names. */
	public Server(File plugins) throws Exception {
		yml.load(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(yml.getProperty("main")).newInstance();
		plugin.init(this, new File(plugins, yml.getProperty("name")));
		plugin.onEnable();
	}

	public Server getPluginManager() { return this; }
	public Server getScheduler() { return this; }
	public Server getServicesManager() { return this; }
	/**
	 * Ignores the name and returns the one world; Bukkit gives null for a world not loaded.
	 */
	public World getWorld(String name) { return world; }
	/**
	 * Makes any name a player on demand; Bukkit's getPlayer gives null for players offline.
	 */
	public Player getPlayer(String name) { return players.computeIfAbsent(name, Player::new); }
	public void registerEvents(Listener l, JavaPlugin p) { listeners.add(l); }
	/**
	 * The delay counts only the ticks of tick lines, not real server ticks.
	 */
	public void scheduleSyncDelayedTask(JavaPlugin p, Runnable task, long delay) { tasks.put(task, now + delay); }
	/**
	 * Any service but Economy gets the Permission stub; Bukkit's load gives null without a
	 * provider.
	 */
	public <T> T load(Class<T> service) { return service.cast(service == Economy.class ? econ : perms); }

	private void call(BlockEvent e) throws Exception {
		for (Listener l : listeners)
			for (java.lang.reflect.Method m : l.getClass().getMethods())
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0] == e.getClass())
					m.invoke(l, e);
	}

	/** Runs a console line (see the README). */
	public void run(String line) throws Exception {
		String[] w = line.trim().split(" +");
		Player p = w.length > 1 && !w[0].equals("tick") ? getPlayer(w[1]) : null;
		Block b = w.length > 4 && !w[0].equals("cmd") ? world.getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4])) : null;
		BlockEvent e = null;
		switch (w[0]) {
		case "money": econ.depositPlayer(w[1], Double.parseDouble(w[2]) - econ.getBalance(w[1])); break;
		case "perm": perms.playerAdd(w[1], w[2]); break;
		case "sign":
			b.setType(Material.SIGN_POST);
			for (int i = 5; i < w.length; i++)
				b.getState().setLine(i - 5, w[i]);
			call(e = new SignChangeEvent().at(b, p));
			if (e.isCancelled())
				b.setType(Material.SIGN_POST);
			break;
		case "right": case "left": call(new PlayerInteractEvent(Action.valueOf(w[0].toUpperCase() + "_CLICK_BLOCK")).at(b, p)); break;
		case "break":
			call(e = new BlockBreakEvent().at(b, p));
			if (!e.isCancelled())
				b.breakNaturally();
			break;
		case "cmd":
			if (!plugin.onCommand(p, new Command(), w[2], Arrays.copyOfRange(w, 3, w.length)))
				p.sendMessage(yml.getProperty("usage").replace("<command>", w[2]));
			break;
		case "tick":
			now += Long.parseLong(w[1]);
			for (Runnable t : new ArrayList<>(tasks.keySet()))
				if (tasks.get(t) <= now && tasks.remove(t) != null)
					t.run();
			break;
		case "stop": plugin.onDisable();
		}
		System.out.print((b != null ? b + "\n" : "") + (p != null ? w[1] + " has " + econ.getBalance(w[1]) + "\n" : ""));
	}

	public static void main(String[] args) throws Exception {
		Server s = new Server(new File("plugins"));
		Scanner in = new Scanner(System.in);
		for (String line = ""; !line.equals("stop"); )
			try {
				s.run(line = in.hasNextLine() ? in.nextLine().trim() : "stop");
			} catch (Exception e) {
				System.out.println(e.getCause() != null ? e.getCause() : e);
			}
	}
}

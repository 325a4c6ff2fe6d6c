// Stand-in for Bukkit's Player: prints and keeps what it is told.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private String name;
	public List<String> told = new ArrayList<>();

	public Player(String name) { this.name = name; }

	public String getName() { return name; }
	public void sendMessage(String message) { told.add(message); System.out.println(name + " < " + message); }
}

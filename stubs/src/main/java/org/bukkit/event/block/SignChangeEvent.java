// Stand-in for Bukkit's SignChangeEvent: it edits the sign's lines.
package org.bukkit.event.block;

public class SignChangeEvent extends BlockEvent {
	public String getLine(int i) { return getBlock().getState().getLine(i); }
	public void setLine(int i, String line) { getBlock().getState().setLine(i, line); }
}

// Stand-in for Bukkit's PlayerInteractEvent.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.event.block.*;

/**
 * Bukkit's extends PlayerEvent, not BlockEvent.
 */
public class PlayerInteractEvent extends BlockEvent {
	private Action action;

	public PlayerInteractEvent(Action a) { action = a; }

	public Action getAction() { return action; }
	public Block getClickedBlock() { return getBlock(); }
}

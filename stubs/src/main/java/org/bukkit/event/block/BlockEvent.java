// Stand-in for Bukkit's BlockEvent, cancellable.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockEvent {
	private Block block;
	private Player player;
	private boolean cancelled;

	/** Called by the server that fires the event. */
	public BlockEvent at(Block b, Player p) { block = b; player = p; return this; }

	public Block getBlock() { return block; }
	public Player getPlayer() { return player; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}

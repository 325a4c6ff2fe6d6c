/*
 * Turns clicks, breaks and new text on signs into slot machine actions, with all shared state
 * reached through the Slots instance given to the constructor. A right-click on a registered
 * machine starts a roll unless the player's name is already in the rollers set. A left-click acts
 * on the player's pending state from Slots (info, deposit or withdraw), taking any amount from
 * that state's value. Breaking a machine sign removes and saves it for the owner or a permitted
 * player, and cancels the break for anyone else. A new sign headed "[Slots]" or "[Slotss]"
 * registers a player-owned or server-owned machine and writes the slot data file.
 */
package com.syveVio.SignCasino.Slots;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Listener class to handle changing slot machine data.
 */
public class SlotsListener implements Listener {

	/**
	 * Supplies the data handler, economy handler, permissions, settings and rollers set used by
	 * every handler, so it must be set before any event arrives.
	 */
	Slots sc = null;

	public SlotsListener(Slots s) {
		sc = s;
	}

	/**
	 * Used to handle when a player clicks a slot machine.
	 * 
	 * @param event PlayerInteractEvent to handle
	 */
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) throws IOException {
		// We have a right click event
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			Block block = event.getClickedBlock();
			// Check the block that was clicked and if its a sign.
			if (block.getType() == Material.WALL_SIGN || block.getType() == Material.SIGN_POST) {
					// Signs that are not registered machines give null and are ignored, so
					// ordinary signs behave normally.
					SlotMachine m = sc.getDataHandler().getMachine(block);
					if (m == null)
						return;
					Player p = event.getPlayer();

					// Rollers holds the names of players mid-roll, so the same player cannot start
					// a second roll on any machine.
					if (sc.rollers.contains(p.getName())) {
						p.sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN + "You are already rolling a Slot Machine!");
						return;
					}
					
					m.rollSlots(event.getPlayer());
			}
		}
		else if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
			Block block = event.getClickedBlock();
			// The state is read before the sign check, and a NONE state ends left-click handling
			// at once.
			Slots.PlayerState state = sc.getState(event.getPlayer());
			if (block.getType() == Material.WALL_SIGN || block.getType() == Material.SIGN_POST){
				if (state == Slots.PlayerState.NONE)
					return;
				SlotMachine m = sc.getDataHandler().getMachine(block);
				// CREATE and CREATE_SERVER pass this test even without a machine, but only INFO,
				// DEPOSIT and WITHDRAW are acted on below, and those three reach their branches
				// only when m is non-null.
				if (m != null || state == Slots.PlayerState.CREATE || state == Slots.PlayerState.CREATE_SERVER) {
					if (state == Slots.PlayerState.INFO){
						Player p = event.getPlayer();
						if (!sc.perms.has(p, "sc.slots.info")){
							p.sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN + "You aren't allowed to get info on slot machines!");
							return;
						}
						
						// Balance lines are hidden when linkedToAccounts is on, whether the
						// machine is player-owned or server-owned.
						if (m.isOwned()){
							p.sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN + "Owner : " + m.getOwner());
							if (!sc.getSettings().linkedToAccounts())
								p.sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN + "Balance : " + m.getAmount());
						}
						else
						{
							p.sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN + "Owner : Server");
							if (!sc.getSettings().linkedToAccounts())
								p.sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN + "Balance : <infinite>");
						}
						p.sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN +  "Cost : " + m.getCost());
						p.sendMessage(ChatColor.GOLD + "Uses : " + m.getUses());
					}
					else if (state == Slots.PlayerState.DEPOSIT)
					{
						// The deposit amount is the value carried on the DEPOSIT state, not
						// anything read from the sign.
						double amount = state.getVal();
						if (!sc.perms.has(event.getPlayer(), "sc.slots.deposit"))
						{
							event.getPlayer().sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN + "You aren't allowed to deposit!");
							return;
						}
						if (!m.isOwned())
						{
							event.getPlayer().sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN + "This is a server owned slot machine!");
							return;
						}
						if (!m.isOwner(event.getPlayer()))
						{
							event.getPlayer().sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN + "This isn't your slot machine.");
							return;
						}
						// Check to make sure they have enough money.
						if (!sc.getEconomyHandler().hasEnough(event.getPlayer(), amount))
						{
							event.getPlayer().sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN + "You don't have enough money!");
							return;
						}
						// They have enough money, so deposit it.
						sc.getEconomyHandler().subtractAmount(event.getPlayer(), amount);
						// The player's money is subtracted before the machine is credited, and
						// both happen only after the permission, ownership and funds checks pass.
						m.addAmount(amount);
						event.getPlayer().sendMessage(ChatColor.GREEN + sc.econ.format(amount) + " has been deposited into your slot machine.");
					}
					else if (state == Slots.PlayerState.WITHDRAW)
					{
						double amount = state.getVal();
						if (!sc.perms.has(event.getPlayer(), "sc.slots.withdraw"))
						{
							event.getPlayer().sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN + "You aren't allowed to withdraw!");
							return;
						}
						if (!m.isOwned())
						{
							event.getPlayer().sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN + "This is a server owned slot machine!");
							return;
						}
						if (!m.isOwner(event.getPlayer()))
						{
							event.getPlayer().sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN + "This isn't your slot machine.");
							return;
						}
						// Refuses when the machine holds less than requested, so with 30 stored a
						// withdrawal of 50 is refused, while 30 succeeds and leaves 0.
						if (m.getAmount() < amount){
							event.getPlayer().sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN + "This slot machine doesn't have enough money in it!");
							return;
						}
						// The machine has enough money, so pay it out.
						sc.getEconomyHandler().addAmount(event.getPlayer(), amount);
						// The player is paid first, then the machine balance is reduced by the
						// same amount.
						m.subtractAmount(amount);
						event.getPlayer().sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN + "You withdrew " + sc.econ.format(amount) + " from the machine.");
					}
				}
			}
		}
	}

	/**
	 * Used to handle when a player tries to break a slot machine block.
	 * 
	 * @param event BlockBreakEvent to handle
	 */
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) throws IOException {
		Block block = event.getBlock();
		Player p = event.getPlayer();
		if (block.getType() == Material.WALL_SIGN || block.getType() == Material.SIGN_POST) {
			SlotMachine m = sc.getDataHandler().getMachine(block);
			if (m == null)
				return;

			// Either ownership or the delete permission allows the break.
			if (m.isOwner(p) || (sc.perms.has(p, "sc.slots.delete"))) {
				if (sc.getDataHandler().removeSlotMachine(m))
					event.getPlayer().sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN + "You removed the slot machine successfully.");
				// The data file is written here every time, and written again below when
				// saveOnSlotChange is on.
				sc.getDataHandler().saveSlotData(sc.getSlotDataFile());
				// Clears the block to air by ID, and the drop is placed at the block's centre
				// through the 0.5 offsets.
				block.setTypeId(0);
				block.getWorld().dropItem(block.getLocation().add(0.5, 0.5, 0.5), new ItemStack(323, 1));
				if (sc.getSettings().saveOnSlotChange())
					sc.getDataHandler().saveSlotData(sc.getSlotDataFile());
			}
			else
			{
				p.sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN + "You don't have permission to destroy this Slot Machine.");
				// Refreshes the block state and cancels the event so the sign stays in place.
				event.getBlock().getState().update();
				event.setCancelled(true);
			}
		}
	}
	
	/**
	 * Creates a player owned ("[Slots]") or server owned ("[Slotss]") slot machine from a new sign.
	 * 
	 * @param e SignChangeEvent to handle
	 */
	@EventHandler
	public void onSlotCreate(SignChangeEvent e) throws IOException
	{
		Block b = e.getBlock();
		Player p = e.getPlayer();
		if (b.getType() == Material.SIGN_POST || b.getType() == Material.WALL_SIGN)
		{
			// Matching ignores case, so "[slots]" also creates a player-owned machine.
			if (e.getLine(0).equalsIgnoreCase("[Slots]"))
			{
				double pay = 0;
				double startingAmount = 0;
				try
				{
					// A leading "$" is removed before parsing, so "$2.5" gives 2.5.
					pay = Double.parseDouble(e.getLine(1).replace("$", ""));
					// Any comparison with NaN is false, so this test rejects NaN as well as
					// negative costs, and infinity is rejected separately.
					if (!(pay >= 0) || Double.isInfinite(pay)){
						p.sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN + "Cost must be a positive number!");
						b.breakNaturally();
						return;
					}
					// A blank third line leaves the starting deposit at 0.
					if (!e.getLine(2).isEmpty())
						startingAmount = Double.parseDouble(e.getLine(2).replace("$", ""));
					if (!(startingAmount >= 0) || Double.isInfinite(startingAmount)){
						startingAmount = 0;
						p.sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN + "You can't deposit negative values!");
						b.breakNaturally();
						return;
					}
					// Funds are only checked here; money is taken later, and only if the create
					// permission passes.
					if (!sc.getEconomyHandler().hasEnough(p, startingAmount)){
						startingAmount = 0;
						p.sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN + "You don't have enough money!");
						b.breakNaturally();
						return;
					}
				}
				catch(NumberFormatException ex)
				{
					// This catch also handles a bad third line, though the message mentions only
					// the cost line.
					p.sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN + "You must put in a cost amount on the second line.");
					b.breakNaturally();
					return;
				}
				if (sc.perms.has(p, "sc.slots.create"))
				{
					sc.getEconomyHandler().subtractAmount(p, startingAmount);
					// The machine is registered with the creator's name and the cost, then looked
					// up again so the starting deposit can be set on it.
					sc.getDataHandler().addSlotMachine(p.getName(), pay, 0, b);
					SlotMachine m = sc.getDataHandler().getMachine(b);
					m.setAmount(startingAmount);
					p.sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN + "Slot Machine Created.");
					// A cost with no fractional part prints without a decimal, so 2.5 prints as
					// "2.5" and 3.0 prints as "3".
					e.setLine(0, ChatColor.YELLOW + "[Slots]");
					// A cost with no fractional part prints without a
					// decimal. For example, 2.5 prints as "2.5" and 3.0 prints as "3".
					if (pay - (int) pay != 0)
						e.setLine(1, "" + ChatColor.WHITE + pay);
					else
						e.setLine(1, "" + ChatColor.WHITE + (int)pay);
					// Blanks the third line so the starting deposit does not stay on the sign.
					e.setLine(2, "");
					sc.getDataHandler().saveSlotData(sc.getSlotDataFile());
					return;
				}
				else
				{
					p.sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN + "You don't have permission to create this Machine.");
					// Cancelling and updating the state stops the typed header from being written
					// to the sign.
					e.setCancelled(true);
					b.getState().update();
					return;
				}
			}
			if (e.getLine(0).equalsIgnoreCase("[Slotss]"))
			{
				double pay = 0;
				try
				{
					pay = Double.parseDouble(e.getLine(1).replace("$", ""));
					// NaN and infinity are rethrown so they reach the same error handler as text
					// that fails to parse.
					if (Double.isNaN(pay) || Double.isInfinite(pay))
						throw new NumberFormatException();
				}
				catch(NumberFormatException ex)
				{
					e.getPlayer().sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN + "You must put in a cost amount on the second line.");
					e.getBlock().breakNaturally();
					return;
				}
				if (!sc.perms.has(p, "sc.slots.createserver"))
				{
					p.sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN + "You don't have permission to create this Table.");
					e.setCancelled(true);
					b.getState().update();
					return;
				}
				// A null owner name registers the machine as server-owned, and no starting deposit
				// is taken.
				sc.getDataHandler().addSlotMachine(null, pay, 0, b);
				p.sendMessage(ChatColor.GOLD + "[Slots] " + ChatColor.DARK_GREEN + "Server Table Created.");
				if (pay - (int) pay != 0)
					e.setLine(1, "" + ChatColor.WHITE + pay);
				else
					e.setLine(1, "" + ChatColor.WHITE + (int)pay);
				// Both kinds of machine show the same "[Slots]" header once created.
				e.setLine(0, ChatColor.YELLOW + "[Slots]");
				sc.getDataHandler().saveSlotData(sc.getSlotDataFile());
				return;
			}
		}
	}
}

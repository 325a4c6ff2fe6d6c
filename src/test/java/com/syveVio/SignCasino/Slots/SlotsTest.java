/*
 * Drives the plug-in through the stub Server's console lines against a temporary data folder. Each
 * test starts with alice holding five sc.slots permissions, her machine at 0 0 0 with cost 5 and
 * 60 put in (leaving her 40), and a server machine at 1 0 0 with cost 2; bob has 20. Checks read a
 * player's last message and balances.
 */
package com.syveVio.SignCasino.Slots;

import static org.junit.Assert.*;

import java.util.*;
import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class SlotsTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	Server s;

	@Before
	public void start() throws Exception {
		s = new Server(dir.getRoot());
		for (String p : "create createserver info deposit withdraw".split(" "))
			s.run("perm alice sc.slots." + p);
		run("Created", "money alice 100", "money bob 20", "sign alice 0 0 0 [Slots] 5 60", "sign alice 1 0 0 [Slotss] 2");
	}

	/**
	 * rolls() swaps the static Random, so it is reset for later tests.
	 */
	@After
	public void stop() { SlotMachine.random = new Random(); }

	/** The player the last line names is told the text last. */
	void run(String text, String... lines) throws Exception {
		for (String l : lines)
			s.run(l);
		// The player is the last line's second word, e.g. bob in "right bob 0 0 0".
		List<String> t = s.getPlayer(lines[lines.length - 1].split(" ")[1]).told;
		assertTrue(t.toString(), t.get(t.size() - 1).contains(text));
	}

	void has(String p, double money, double machine) {
		assertEquals(money, ((Slots) s.plugin).econ.getBalance(p), 0);
		assertEquals(machine, m(0).getAmount(), 0);
	}

	SlotMachine m(int x) { return ((Slots) s.plugin).getDataHandler().getMachine(s.getWorld("").getBlockAt(x, 0, 0)); }

	@Test
	public void creates() throws Exception {
		has("alice", 40, 60);
		assertFalse(m(1).isOwned());
		run("cost amount", "sign alice 2 0 0 [Slots] abc");
		run("this Machine", "sign bob 2 0 0 [Slots] 5 10");
		run("this Table", "sign bob 2 0 0 [Slotss] 5");
		assertNull(m(2));
	}

	@Test
	public void rolls() throws Exception {
		// Every reel gets '7', so the roll wins.
		SlotMachine.random = new Random() { public int nextInt(int n) { return 0; } };
		run("already rolling", "right bob 0 0 0", "right bob 0 0 0");
		// Stake 5 moved: bob 20 to 15, machine 60 to 65; the win waits for the tick.
		has("bob", 15, 65);
		// The perm line only makes bob the player whose last message is checked.
		run("You won", "tick 20", "perm bob -");
		// Paid 50: bob 65, machine 15.
		has("bob", 65, 15);
		// The new machine holds 0, below the 70 needed for cost 7.
		run("in it", "sign alice 2 0 0 [Slots] 7", "right bob 2 0 0");
		run("enough money!", "right carol 0 0 0");
	}

	@Test
	public void info() throws Exception {
		run("Uses : 0", "cmd alice slots info", "left alice 0 0 0");
		run("aren't allowed", "cmd bob slots info", "left bob 0 0 0");
	}

	@Test
	public void deposits() throws Exception {
		run("deposit 10", "cmd alice slots deposit 10");
		for (String c : new String[] { "deposit abc", "roll" })
			run("/slots ", "cmd alice slots " + c);
		run("deposited", "left alice 0 0 0");
		has("alice", 30, 70);
		run("isn't your", "perm bob sc.slots.deposit", "cmd bob slots deposit 5", "left bob 0 0 0");
		run("server owned", "left bob 1 0 0");
	}

	@Test
	public void withdraws() throws Exception {
		run("withdrew", "cmd alice slots withdraw 25", "left alice 0 0 0");
		has("alice", 65, 35);
		run("in it", "cmd alice slots withdraw 40", "left alice 0 0 0");
	}

	@Test
	public void removes() throws Exception {
		run("permission", "break bob 0 0 0");
		run("removed", "break alice 0 0 0");
		assertNull(m(0));
	}

	@Test
	public void keeps() throws Exception {
		s.run("right bob 0 0 0");
		s.run("stop");
		s = new Server(dir.getRoot());
		// Uses 1 and amount 65 survive the restart since no tick paid out; the server machine
		// stays unowned.
		assertEquals("alice 5.0 1 65.0 null", m(0).getOwner() + " " + m(0).getCost() + " " + m(0).getUses() + " " + m(0).getAmount() + " " + m(1).getOwner());
	}
}

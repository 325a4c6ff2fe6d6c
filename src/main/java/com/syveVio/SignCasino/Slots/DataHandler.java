package com.syveVio.SignCasino.Slots;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.block.Block;

/** The slot machines by their sign; in the file, "world x y z owner cost uses balance" a line, owner "-" for the server. */
public class DataHandler {

	private Slots sc;
	private Map<Block, SlotMachine> machines = new HashMap<>();

	public DataHandler(Slots s) {
		sc = s;
	}

	public void addSlotMachine(String owner, double cost, int uses, Block b) {
		machines.put(b, new SlotMachine(sc, owner, cost, uses, b));
	}

	/** The machine on this block, or null. */
	public SlotMachine getMachine(Block b) { return machines.get(b); }
	public boolean removeSlotMachine(SlotMachine m) { return machines.values().remove(m); }

	public void saveSlotData(File f) throws IOException {
		List<String> lines = new ArrayList<>();
		machines.forEach((b, m) -> lines.add(b.getWorld().getName() + " " + b.getX() + " " + b.getY() + " " + b.getZ() + " "
				+ (m.isOwned() ? m.getOwner() : "-") + " " + m.getCost() + " " + m.getUses() + " " + m.getAmount()));
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), lines);
	}

	public void loadSlotData(File f) throws IOException {
		if (f.exists())
			for (String line : Files.readAllLines(f.toPath())) {
				String[] w = line.split(" ");
				Block b = sc.getServer().getWorld(w[0]).getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
				addSlotMachine(w[4].equals("-") ? null : w[4], Double.parseDouble(w[5]), Integer.parseInt(w[6]), b);
				getMachine(b).setAmount(Double.parseDouble(w[7]));
			}
	}
}

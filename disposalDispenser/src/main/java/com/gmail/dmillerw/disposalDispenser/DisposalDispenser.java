/*
 * Lets players mark chests and dispensers as disposal blocks, whose contents are cleared when a
 * player with no pending /dd action clicks them. The /dd command puts a player's name in a pending
 * create or remove list, and that player's next click on a block settles the action and drops the
 * name. Marked locations are kept in a static list, read from disposalBlocks.txt in the data
 * folder on enable and written back on disable.
 */
package com.gmail.dmillerw.disposalDispenser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.block.CraftChest;
import org.bukkit.craftbukkit.block.CraftDispenser;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class DisposalDispenser extends JavaPlugin 
implements Listener {
	
	/**
	 * A name is in at most one of these lists, because each /dd subcommand removes it from both
	 * before adding it to one.
	 */
	private static ArrayList<String> toCreate = new ArrayList<String>();
	private static ArrayList<String> toRemove = new ArrayList<String>();
	
	/**
	 * Matched against a clicked block's location with contains and remove, so stored entries must
	 * equal block locations by world and coordinates.
	 */
	private static ArrayList<Location> disposalBlocks = new ArrayList<Location>();
	
	public void onEnable() {
		try {
			// On first start the file is missing, so FileInputStream throws FileNotFoundException,
			// an IOException; it is only printed, and the listener is still registered.
			loadDisposalBlocks();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		getServer().getPluginManager().registerEvents(this, this);
	}
	
	public void onDisable() {
		try {
			saveDisposalBlocks();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Static lists would otherwise keep their entries if this class is enabled again, and
		// loading would then add duplicates.
		toCreate.clear();
		toRemove.clear();
		disposalBlocks.clear();
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("dd")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(formattedMessage(ChatColor.RED, "You don't have permission to use this command."));
				return true;
			}
			Player p = (Player) sender;
			// Exactly one argument is required; an unknown word such as "/dd foo" changes nothing
			// and still returns true.
			if (args.length > 1 || args.length < 1) {
				sender.sendMessage(formattedMessage(ChatColor.RED, "Usage: /dd [create/remove]"));
				return true;
			}
			if (args[0].equalsIgnoreCase("create")) {
				if (toCreate.contains(p.getName())) {
					toCreate.remove(p.getName());
				}
				if (toRemove.contains(p.getName())) {
					toRemove.remove(p.getName());
				}
				toCreate.add(p.getName());
				sender.sendMessage(formattedMessage(ChatColor.GREEN, "Right-click on the block you wish to designate as a disposal block."));
			} else if (args[0].equalsIgnoreCase("remove")) {
				if (toCreate.contains(p.getName())) {
					toCreate.remove(p.getName());
				}
				if (toRemove.contains(p.getName())) {
					toRemove.remove(p.getName());
				}
				toRemove.add(p.getName());
				sender.sendMessage(formattedMessage(ChatColor.GREEN, "Right-click on the block you wish to no longer be a disposal block."));
			}
		}
		return true;
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		Action a = e.getAction();
		Block b = e.getClickedBlock();
		Player p = e.getPlayer();
		
		// Interactions with air carry no block
		if (b == null) {
			return;
		}
		
		if (b.getType().equals(Material.CHEST) || b.getType().equals(Material.DISPENSER)) {
			if (toCreate.contains(p.getName())) {
				// Only a right click settles a pending action; other actions leave the name
				// pending and clear nothing. Cancelling the event stops the container from
				// opening.
				if (a.equals(Action.RIGHT_CLICK_BLOCK)) {
					e.setCancelled(true);
					if (disposalBlocks.contains(b.getLocation())) {
						p.sendMessage(formattedMessage(ChatColor.RED, "This block is already designated as a disposal block. Use /dd remove."));
						toCreate.remove(p.getName());
					} else {
						p.sendMessage(formattedMessage(ChatColor.GREEN, "This " + b.getType() + " is now desigated as a disposal block."));
						toCreate.remove(p.getName());
						disposalBlocks.add(b.getLocation());
					}
				}
			} else if (toRemove.contains(p.getName())) {
				if (a.equals(Action.RIGHT_CLICK_BLOCK)) {
					e.setCancelled(true);
					if (disposalBlocks.contains(b.getLocation())) {
						p.sendMessage(formattedMessage(ChatColor.GREEN, "This " + b.getType() + " is no longer designated as a disposal block."));
						toRemove.remove(p.getName());
						disposalBlocks.remove(b.getLocation());
					} else {
						p.sendMessage(formattedMessage(ChatColor.RED, "This block is not designated as a disposal block. Use /dd create."));
						toRemove.remove(p.getName());
					}
				}
			} else if (disposalBlocks.contains(b.getLocation())) {
				// Any action type clears the contents here, including left clicks.
				if (b.getType().equals(Material.CHEST)) {
					// getBlockInventory on a double chest gives only the half belonging to this
					// block.
					CraftChest chest = (CraftChest) b.getState();
					chest.getBlockInventory().clear();
				} else if (b.getType().equals(Material.DISPENSER)) {
					CraftDispenser dispenser = (CraftDispenser) b.getState();
					dispenser.getInventory().clear();
				}
			}
		} else {
			// A click of any kind on any other block type cancels the pending action.
			if (toCreate.contains(p.getName())) {
				p.sendMessage(formattedMessage(ChatColor.RED, "This block cannot be designated as a disposal block."));
				toCreate.remove(p.getName());
			}
			if (toRemove.contains(p.getName())) {
				p.sendMessage(formattedMessage(ChatColor.RED, "This block cannot be designated as a disposal block."));
				toRemove.remove(p.getName());
			}
		}
	}
	
	private String formattedMessage(ChatColor c, String message) {
		// For example, GREEN with "Hi" gives a green "[DD]", a colour reset, then " Hi".
		return c + "[DD]" + ChatColor.RESET + " " + message;
	}
	
	private void loadDisposalBlocks() throws NumberFormatException, IOException {
		String path = getDataFolder().getAbsolutePath() + File.separator + "disposalBlocks.txt";
		
		if (!getDataFolder().exists())
			getDataFolder().mkdirs();
		
		FileInputStream fstream = new FileInputStream(path);
		DataInputStream in = new DataInputStream(fstream);
		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		String line;
		int lines = 0;
		while ((line = br.readLine()) != null) {
			// Each line is world:x:y:z, e.g. "world:10.0:64.0:-3.0" gives world "world" and
			// coordinates 10.0, 64.0, -3.0. A bad number throws NumberFormatException and stops
			// loading, keeping the lines read before it.
			String[] parts = line.split(":");
			
			// Counts every line read, including those whose world is missing, so the logged total
			// can exceed the blocks actually added.
			lines++;
			
			String worldName = parts[0];
			double x = Double.parseDouble(parts[1]);
			double y = Double.parseDouble(parts[2]);
			double z = Double.parseDouble(parts[3]);
			World w = getServer().getWorld(worldName);
			if (w != null) {
				disposalBlocks.add(new Location(w, x, y, z));
			} else {
				getLogger().info("Couldn't load disposal block at " + x + ", " + y + ", " + z + ". World " + worldName + " does not exist.");
			}
		}
		getLogger().info("Loaded " + lines + " blocks.");
		br.close();
	}
	
	private void saveDisposalBlocks() throws IOException {
		String path = getDataFolder().getAbsolutePath() + File.separator + "disposalBlocks.txt";
		
		if (!getDataFolder().exists())
			getDataFolder().mkdirs();
		
		// FileWriter replaces the whole file. Doubles are written with Double.toString, so a block
		// at 10 is written as "10.0", which Double.parseDouble reads back during loading.
		BufferedWriter bw = new BufferedWriter(new FileWriter(path));
		String line;
		for (int i = 0; i < disposalBlocks.size(); i++) {
			Location loc = disposalBlocks.get(i);
			String w = loc.getWorld().getName();
			double x = loc.getX();
			double y = loc.getY();
			double z = loc.getZ();
			line = w + ":" + x + ":" + y + ":" + z;
			bw.write(line);
			bw.newLine();
		}
		getLogger().info("Saved " + disposalBlocks.size() + " blocks.");
		bw.close();
	}
}

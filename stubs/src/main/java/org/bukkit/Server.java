/*
 * Unlike Bukkit's Server, which is an interface, this is a class that also runs as the program:
 * main loads each jar named on the command line, feeds standard-input lines to execute until input
 * ends or execute returns false, then calls stop.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.minecraft.server.NBTTagCompound;
import net.minecraft.server.TileEntity;
import net.minecraft.server.TileEntityMobSpawner;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.craftbukkit.CraftWorld;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit server, and the program that runs it: it loads plug-in jars from their
 * plugin.yml, keeps one world named "world" and one player, who starts as an operator, and reads
 * the player's commands and actions as lines (see the README).
 */
public class Server {
	private final File folder;
	private final PrintStream out;
	private final Logger logger;
	private final PluginManager pluginManager = new PluginManager();
	private final CraftWorld world = new CraftWorld("world");
	private final Player player;
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, JavaPlugin> commandOwners = new HashMap<String, JavaPlugin>();
	private final Map<String, String> usages = new HashMap<String, String>();

	/**
	 * Each plug-in's data folder is plugins/<name> in the given folder; all output goes to out.
	 */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		logger = createLogger("");
		// Nothing is placed above the build height, so the player starts looking at air.
		player = new Player("Player", out, new Location(world, 0.5, 64, 0.5), world.getBlockAt(0, 256, 0));
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		for (String jar : args) {
			server.loadPlugin(new File(jar));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null && server.execute(line)) {
		}
		server.stop();
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Returns null for any world but "world".
	 */
	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	/**
	 * Loads the plug-in in a jar or class folder from its plugin.yml and enables it.
	 */
	@SuppressWarnings("unchecked")
	public void loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		InputStream in = loader.findResource("plugin.yml").openStream();
		Map<String, Object> description = (Map<String, Object>) new Yaml().load(in);
		in.close();
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		// The plug-in is enabled right after it loads, with no onLoad call, unlike Bukkit, which
		// calls onLoad on every plug-in before enabling any of them.
		plugin.initialize(this, createLogger("[" + name + "] "), new File(folder, "plugins" + File.separator + name));
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
		// Only the keys under commands are registered; any aliases or permission given for a
		// command in plugin.yml are ignored, unlike Bukkit.
		for (String command : commands.keySet()) {
			commandOwners.put(command, plugin);
			usages.put(command, (String) commands.get(command).get("usage"));
		}
		plugins.add(plugin);
		logger.info("Enabling " + name + " " + description.get("version"));
		plugin.onEnable();
	}

	/**
	 * Runs one console line. Returns false for "stop".
	 */
	public boolean execute(String line) {
		String[] words = line.trim().split(" +");
		try {
			if (words[0].startsWith("/")) {
				dispatch(words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
			} else if (words[0].equals("hold")) {
				player.getInventory().setItemInHand(new ItemStack(Material.getMaterial(words[1])));
			} else if (words[0].equals("place")) {
				block(words).setType(Material.getMaterial(words[4]));
			} else if (words[0].equals("put")) {
				block(words).getInventory().addItem(new ItemStack(Material.getMaterial(words[4])));
			} else if (words[0].equals("look")) {
				player.setTargetBlock(block(words));
			} else if (line.equals("click air")) {
				pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, null));
			} else if (words[0].equals("click")) {
				pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block(words)));
			} else if (words[0].equals("sneak")) {
				player.setSneaking(words[1].equals("on"));
			} else if (words[0].equals("at")) {
				player.setLocation(new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Float.parseFloat(words[4]), Float.parseFloat(words[5])));
			} else if (words[0].equals("op") || words[0].equals("deop")) {
				player.setOp(words[0].equals("op"));
			} else if (line.equals("show hand")) {
				out.println(player.getItemInHand());
			} else if (line.equals("show inventory")) {
				out.println(player.getItemInHand() + " in hand, " + player.getInventory());
			} else if (words[0].equals("show")) {
				show(block(words));
			} else if (words[0].equals("stop")) {
				return false;
			} else if (words[0].length() > 0) {
				out.println("Unknown console line: " + line);
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Could not run \"" + line + "\"", e);
		}
		return true;
	}

	/**
	 * Disables every plug-in.
	 */
	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	private void dispatch(String label, String[] args) {
		JavaPlugin plugin = commandOwners.get(label.toLowerCase());
		if (plugin == null) {
			player.sendMessage("Unknown command: /" + label);
			return;
		}
		try {
			// No permission is tested before onCommand, unlike Bukkit, which refuses a sender who
			// lacks the command's declared permission.
			if (!plugin.onCommand(player, new Command(label.toLowerCase()), label, args)) {
				player.sendMessage(usages.get(label.toLowerCase()).replace("<command>", label));
			}
		} catch (Exception e) {
			player.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			logger.log(Level.SEVERE, "Exception executing command /" + label, e);
		}
	}

	private Block block(String[] words) {
		return world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
	}

	/**
	 * Prints the block's type, then its inventory or its spawner's NBT.
	 */
	private void show(Block block) {
		TileEntity tileEntity = world.getHandle().getTileEntity(block.getX(), block.getY(), block.getZ());
		if (tileEntity instanceof TileEntityMobSpawner) {
			NBTTagCompound nbt = new NBTTagCompound();
			((TileEntityMobSpawner) tileEntity).b(nbt);
			out.println(block.getType() + " " + nbt);
		} else {
			out.println(block.getType() + (block.getInventory() == null ? "" : " " + block.getInventory()));
		}
	}

	/**
	 * A logger that prints "[LEVEL] " and the prefix before each message, and any stack trace.
	 */
	private Logger createLogger(final String prefix) {
		Logger logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] " + prefix + record.getMessage());
				if (record.getThrown() != null) {
					record.getThrown().printStackTrace(out);
				}
			}

			public void flush() {
				out.flush();
			}

			public void close() {
			}
		});
		return logger;
	}
}

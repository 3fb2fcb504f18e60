/*
 * Handles the lore and name commands for the item a player is holding, editing its lore list and
 * display name through a NamedItemStack wrapper. onCommand picks a branch by command name,
 * requires a Player sender with the matching permission, then dispatches on the first argument as
 * a subcommand. Indexed lore edits build a fresh NBTTagList by copying each entry, dropping or
 * prefixing the one at the index, and store it with setLore. getColor and getStyle turn names into
 * prefix strings and return null for unknown names, which callers report to the sender.
 */
package com.gmail.dmillerw.displayModifCommands;

import net.minecraft.server.NBTTagList;
import net.minecraft.server.NBTTagString;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class DisplayModificationCommands extends JavaPlugin {
	
	public void onEnable() {
		getLogger().info("Plugin has been enabled.");
	}
	
	public void onDisable() {
		getLogger().info("Plugin has been disabled.");
	}
	
	/**
	 * Returning false makes the server show the command's usage text; every other outcome returns
	 * true, including a non-player sender, which gets no message.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("lore")) {
			if (sender instanceof Player) {
				Player p = (Player)sender;
				if (p.hasPermission("dmc.lore")) {
					// The wrapper is built before the subcommand is known, so every lore branch
					// works on the same item.
					NamedItemStack item = new NamedItemStack(p.getItemInHand());
					
					// The subcommand check uses equalsIgnoreCase only for add; remove, color,
					// style, get and reset match only exact lowercase.
					if (args.length == 0) {
						return false;
					} else if (args[0].equalsIgnoreCase("add")) {
						StringBuilder sb = new StringBuilder();
						
						// Joins args[1..] with single spaces, so "add Sharp  blade" stores "Sharp
						// blade"; with no words after add, the trimmed text is empty.
						for (int i = 1; i < args.length; i++) {
							sb.append(args[i]).append(" ");
						}
						String allArgs = sb.toString().trim();
						
						item.addLore(allArgs);
						return true;
					} else if (args[0].equals("remove")) {
						// A missing or non-numeric index shows the usage.
						if (args.length < 2 || !args[1].matches("-?[0-9]+")) {
							return false;
						}
						int value = Integer.parseInt(args[1]);
						
						NBTTagList lore = item.getLore();
						NBTTagList newLore = new NBTTagList();
						if (lore != null && lore.size() > 0) {
							// Copies every entry except index value, so lore [a, b, c] with remove
							// 1 becomes [a, c]; a negative or out-of-range index copies all three
							// unchanged.
							for (int s = 0; s < lore.size(); s++) {
								NBTTagString loreS = (NBTTagString)lore.get(s);
								if (s != value) {
									newLore.add(new NBTTagString("", loreS.data));
								}
							}
							item.setLore(newLore);
						} else {
							sender.sendMessage(ChatColor.RED + "Item has no lore stored...");
						}
						return true;
					} else if (args[0].equals("color")) {
						// Needs both an index and a colour name; the pattern check keeps parseInt
						// from failing on words.
						if (args.length < 3 || !args[1].matches("-?[0-9]+")) {
							return false;
						}
						int value = Integer.parseInt(args[1]);													
						
						NBTTagList lore = item.getLore();
						NBTTagList newLore = new NBTTagList();
						if (lore != null && lore.size() > 0) {
							for (int s = 0; s < lore.size(); s++) {
								NBTTagString loreS = (NBTTagString)lore.get(s);
								// Entries other than the chosen index are copied unchanged, so the
								// line count stays the same.
								if (s != value) {
									newLore.add(new NBTTagString("", loreS.data));
								} else if (s == value) {										
									String color = getColor(args[2]);
									if (color != null) {
										// The colour prefix goes in front of the existing text, so
										// earlier prefixes remain after it.
										newLore.add(new NBTTagString("", getColor(args[2]) + loreS.data));
									} else {
										// An unknown colour keeps the entry as it was and tells
										// the sender, so the list is still rebuilt and stored.
										newLore.add(new NBTTagString("", loreS.data));
										sender.sendMessage(args[2] + " is not a valid color.");
									}
								}
							}
							item.setLore(newLore);
						} else {
							sender.sendMessage(ChatColor.RED + "Item has no lore stored...");
						}
						return true;
					} else if (args[0].equals("style")) {
						if (args.length < 3 || !args[1].matches("-?[0-9]+")) {
							return false;
						}
						int value = Integer.parseInt(args[1]);	
						
						NBTTagList lore = item.getLore();
						NBTTagList newLore = new NBTTagList();
						if (lore != null && lore.size() > 0) {
							for (int s = 0; s < lore.size(); s++) {
								NBTTagString loreS = (NBTTagString)lore.get(s);
								if (s != value) {
									newLore.add(new NBTTagString("", loreS.data));
								} else if (s == value) {										
									String style = getStyle(args[2]);
									if (style != null) {
										// Works like the colour branch, but with getStyle's
										// prefix.
										newLore.add(new NBTTagString("", getStyle(args[2]) + loreS.data));
									} else {
										newLore.add(new NBTTagString("", loreS.data));
										sender.sendMessage(args[2] + " is not a valid style.");
									}
								}
							}
							item.setLore(newLore);
						} else {
							sender.sendMessage(ChatColor.RED + "Item has no lore stored...");
						}
						return true;
					} else if (args[0].equals("get")) {
						NBTTagList lore = item.getLore();		
						if (lore != null && lore.size() > 0) {
							for (int s = 0; s < lore.size(); s++) {
								NBTTagString loreS = (NBTTagString)lore.get(s);										
								// The bracketed index is the number that remove, color and style
								// expect.
								sender.sendMessage("[" + s + "] " + loreS);
							}
						} else {
							sender.sendMessage(ChatColor.RED + "Item has no lore stored...");
						}
						return true;
					} else if (args[0].equals("reset")) {
						item.removeLore();
					
						return true;
					}
					// Any other subcommand shows the usage.
					return false;
				} else {
					sender.sendMessage(ChatColor.RED + "You don't have permission to do that...");
				}
			}
			// Reached after a permission refusal or a non-player sender; both count as handled.
			return true;
		} else if (cmd.getName().equalsIgnoreCase("name")) {
			if (sender instanceof Player) {
				Player p = (Player)sender;
				if (p.hasPermission("dmc.name")) {
					NamedItemStack item = new NamedItemStack(p.getItemInHand());
					
					if (args.length == 0) {
						return false;
					} else if (args[0].equalsIgnoreCase("set")) {
						// Builds the name the same way lore add builds its text.
						StringBuilder sb = new StringBuilder();
						for (int i = 1; i < args.length; i++) {
							sb.append(args[i]).append(" ");
						}
						String allArgs = sb.toString().trim();
						
						item.setName(allArgs);
						return true;
					} else if (args[0].equalsIgnoreCase("reset")) {
						item.removeName();
						return true;
					} else if (args[0].equalsIgnoreCase("color")) {
						if (args.length < 2) {
							return false;
						}
						String color = getColor(args[1]);
						// An item with no name and a valid colour only gets the message; the name
						// is not changed.
						if (color != null && item.getName() == null) {
							// An item with no name has nothing to color.
							sender.sendMessage(ChatColor.RED + "Item has no name stored...");
						} else if (color != null) {
							item.setName(getColor(args[1]) + item.getName());
						} else {												
							// With an unknown colour, the current name is written back as it is
							// before the sender is told.
							item.setName(item.getName());
							sender.sendMessage(args[1] + " is not a valid color.");
						}
						return true;
					} else if (args[0].equalsIgnoreCase("style")) {
						if (args.length < 2) {
							return false;
						}
						String style = getStyle(args[1]);
						if (style != null && item.getName() == null) {
							sender.sendMessage(ChatColor.RED + "Item has no name stored...");
						} else if (style != null) {
							// Puts the style prefix in front of the current name, so repeated
							// calls stack prefixes.
							item.setName(getStyle(args[1]) + item.getName());
						} else {												
							item.setName(item.getName());
							sender.sendMessage(args[1] + " is not a valid style.");
						}
						return true;
					}
				} else {
					sender.sendMessage(ChatColor.RED + "You don't have permission to do that...");
				}
			}
			// An unrecognised name subcommand also ends here, so unlike lore it shows no usage.
			return true;
		}
		return false;
	}
	
	/**
	 * Matches sixteen hyphenated colour names, ignoring case; any other text, including an empty
	 * string, gives null.
	 */
	private String getColor(String arg) {
		if (arg.equalsIgnoreCase("black")) {
			return "\u00A70";
		} else if (arg.equalsIgnoreCase("dark-blue")) {
			return "\u00A71";
		} else if (arg.equalsIgnoreCase("dark-green")) {
			return "\u00A72";
		} else if (arg.equalsIgnoreCase("dark-aqua")) {
			return "\u00A73";
		} else if (arg.equalsIgnoreCase("dark-red")) {
			return "\u00A74";
		} else if (arg.equalsIgnoreCase("purple")) {
			return "\u00A75";
		} else if (arg.equalsIgnoreCase("orange")) {
			return "\u00A76";
		} else if (arg.equalsIgnoreCase("gray")) {
			return "\u00A77";
		} else if (arg.equalsIgnoreCase("dark-gray")) {
			return "\u00A78";
		} else if (arg.equalsIgnoreCase("indigo")) {
			return "\u00A79";
		} else if (arg.equalsIgnoreCase("green")) {
			return "\u00A7a";
		} else if (arg.equalsIgnoreCase("aqua")) {
			return "\u00A7b";
		} else if (arg.equalsIgnoreCase("red")) {
			return "\u00A7c";
		} else if (arg.equalsIgnoreCase("pink")) {
			return "\u00A7d";
		} else if (arg.equalsIgnoreCase("yellow")) {
			return "\u00A7e";
		} else if (arg.equalsIgnoreCase("white")) {
			return "\u00A7f";
		} else {
			return null;
		}
	}
	
	/**
	 * Matches five style names, ignoring case; null means the name is unknown, and the callers
	 * check for it.
	 */
	private String getStyle(String arg) {
		if (arg.equalsIgnoreCase("bold")) {
			return "\u00A7l";
		} else if (arg.equalsIgnoreCase("strike")) {
			return "\u00A7m";
		} else if (arg.equalsIgnoreCase("underline")) {
			return "\u00A7n";
		} else if (arg.equalsIgnoreCase("italic")) {
			return "\u00A7o";
		} else if (arg.equalsIgnoreCase("random")) {
			return "\u00A7k";
		} else {
			return null;
		}
	}
}

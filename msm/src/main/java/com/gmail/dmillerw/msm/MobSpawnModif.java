/*
 * Lets a permitted player edit the mob spawner block they are looking at by changing the NBT data
 * the spawner holds, both its own settings and the SpawnData of the mob it spawns. onCommand picks
 * a branch by command name, checks that the sender is a player with msm.modify, finds the target
 * spawner's TileEntityMobSpawner, parses the words and calls one private helper. Each helper is a
 * self-contained round trip: a fresh compound is passed to b, the top level or its SpawnData
 * compound is read and changed, and the compound is handed to a. The plugin keeps no fields, so
 * helper calls need no set order.
 */
package com.gmail.dmillerw.msm;

import net.minecraft.server.NBTBase;
import net.minecraft.server.NBTTagByte;
import net.minecraft.server.NBTTagCompound;
import net.minecraft.server.NBTTagDouble;
import net.minecraft.server.NBTTagFloat;
import net.minecraft.server.NBTTagInt;
import net.minecraft.server.NBTTagList;
import net.minecraft.server.NBTTagShort;
import net.minecraft.server.TileEntity;
import net.minecraft.server.TileEntityMobSpawner;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.CraftWorld;
import org.bukkit.craftbukkit.block.CraftCreatureSpawner;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;

/**
 * Bukkit plugin entry point: the server creates it, calls onEnable when the plugin starts, and
 * passes this plugin's commands to onCommand.
 */
public class MobSpawnModif extends JavaPlugin {
	/**
	 * Registers a new PlayerListener with this plugin as its owner; without this call no handler
	 * in that listener would receive server events.
	 */
	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(new PlayerListener(), this);
	}
	
	/**
	 * Dispatches on cmd.getName() rather than the typed label, so aliases reach the same branch.
	 * Each branch applies the same guards in order: the sender must be a Player (the console gets
	 * a message), then must hold msm.modify, then, for the editing branches, the block under the
	 * crosshair must be a MOB_SPAWNER whose tile entity is a TileEntityMobSpawner. Every false
	 * return comes from too few words. The deprecation warning is suppressed for the numeric-id
	 * calls such as getTypeId.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The tool command needs no target block because it only renames the held item, so it
		// checks just the player and the permission.
		if (cmd.getName().equalsIgnoreCase("tool")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				if (p.hasPermission("msm.modify")) {
					// Mob Copy Tool
					if (args.length == 1 && args[0].equalsIgnoreCase("copy")) {
						// Air is an empty hand. Only then is a new stick put in the hand before
						// naming it; otherwise the item already held is named.
						if (p.getItemInHand().getTypeId() == Material.AIR.getId()) {
							// The empty hand is replaced with a stick first, and getItemInHand is
							// read again on the next line, so the wrapper gets the new stick and
							// not the earlier air stack.
							p.getInventory().setItemInHand(new ItemStack(Material.STICK));
							NamedItemStack stick = new NamedItemStack(p.getItemInHand());
							stick.setName("Mob Spawner Copy Tool");
							return true;
						} else {
							// Any non-air item gets the tool name, whatever its type and whatever
							// name it already had.
							NamedItemStack tool = new NamedItemStack(p.getItemInHand());
							tool.setName("Mob Spawner Copy Tool");
							return true;
						}	
					}
					// Entity Position Tool
					else if (args.length == 1 && args[0].equalsIgnoreCase("position")) {
						// Same flow as the copy tool with a different name. Words other than copy
						// or position match neither branch and fall through to the final return
						// true.
						if (p.getItemInHand().getTypeId() == Material.AIR.getId()) {
							p.getInventory().setItemInHand(new ItemStack(Material.STICK));
							NamedItemStack stick = new NamedItemStack(p.getItemInHand());
							stick.setName("Mob Spawner Positioning Tool");
							return true;
						} else {
							NamedItemStack tool = new NamedItemStack(p.getItemInHand());
							tool.setName("Mob Spawner Positioning Tool");
							return true;
						}	
					}
				} else {
					// This permission message, and the console message further down, are repeated
					// in every branch. Each returns true, so no usage text follows them.
					sender.sendMessage(ChatColor.RED + "[Spawner] " + ChatColor.RESET + "You do not have permission to do that.");
					return true;
				}
			} else {
				sender.sendMessage(ChatColor.RED + "[Spawner] " + ChatColor.RESET + "Command must be run in-game.");
				return true;
			}
		}
		// Spawner commands
		if (cmd.getName().equalsIgnoreCase("spawner")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				// Finds the block the player looks at, up to 200 blocks away; with a null set,
				// only air is looked through. It is fetched before the permission check but used
				// only after that check passes.
				Block target = p.getTargetBlock(null, 200);
				if (p.hasPermission("msm.modify")) {
					// With no words at all, the command gives the player one spawner block and
					// needs no target spawner.
					if (args.length == 0) {
						p.getInventory().addItem(new ItemStack(Material.MOB_SPAWNER));
						return true;
					} else {
						// Every edit below needs the looked-at block to be a spawner. If it is
						// not, or if the tile entity is missing or of another type, nothing is
						// sent and the method reaches the final return true.
						if (target.getType().equals(Material.MOB_SPAWNER)) {
							// The CraftBukkit block state is used only for EntityId, which goes
							// through the Bukkit spawner API. Every other property here is written
							// through the tile entity's NBT.
							CraftCreatureSpawner spawner = (CraftCreatureSpawner) target.getState();
							// The tile entity is looked up by the block's coordinates on the
							// world's server-side handle; the instanceof test below also turns
							// away null.
							TileEntity te = ((CraftWorld) target.getWorld()).getHandle().getTileEntity(target.getX(), target.getY(), target.getZ());
							if (te instanceof TileEntityMobSpawner) {
								TileEntityMobSpawner tileEntity = (TileEntityMobSpawner) te;
								// Expects a property name and then a value. A single word matches
								// nothing here and ends at the final return.
								if (args.length >= 2) {
									String property = args[0];
									String value = args[1];
									if (property.equalsIgnoreCase("EntityId")) {
										// EntityType.fromName maps a mob name to its type; an
										// unknown name gives null, and the spawner is left as it
										// was.
										EntityType entity = EntityType.fromName(value);
										if (entity == null) {
											sendBadMessage(sender, value + " is not a valid entity.");
											return true;
										} else {
											// setSpawnedType changes only the block-state
											// snapshot. update() writes that snapshot back to the
											// block, so without it the spawner would keep its old
											// type.
											spawner.setSpawnedType(entity);
											spawner.update();
											sendGoodMessage(sender, property, value);
											return true;
										}
									} else if (property.equalsIgnoreCase("SpawnCount")) {
										// containsDigit asks only for at least one digit, so "abc"
										// is turned away here with a message, while a signed
										// number such as "-5" passes.
										if (!containsDigit(value)) {
											sendBadMessage(sender, value + " is not a valid number.");
											return true;
										}
										// SpawnCount and the other six properties in this chain
										// are stored as shorts at the spawner's top level, not
										// inside SpawnData. Short.parseShort accepts -32768 to
										// 32767 and throws NumberFormatException outside that
										// range.
										setSpawnerProperty(tileEntity, "SpawnCount", Short.parseShort(value));
										sendGoodMessage(sender, property, value);
										return true;
									} else if (property.equalsIgnoreCase("SpawnRange")) {
										if (!containsDigit(value)) {
											sendBadMessage(sender, value + " is not a valid number.");
											return true;
										}
										setSpawnerProperty(tileEntity, "SpawnRange", Short.parseShort(value));
										sendGoodMessage(sender, property, value);
										return true;
									} else if (property.equalsIgnoreCase("Delay")) {
										if (!containsDigit(value)) {
											sendBadMessage(sender, value + " is not a valid number.");
											return true;
										}
										// Delay uses the same top-level short write as SpawnCount;
										// the new value replaces whatever the spawner held under
										// that key.
										setSpawnerProperty(tileEntity, "Delay", Short.parseShort(value));
										sendGoodMessage(sender, property, value);
										return true;
									} else if (property.equalsIgnoreCase("MinSpawnDelay")) {
										if (!containsDigit(value)) {
											sendBadMessage(sender, value + " is not a valid number.");
											return true;
										}
										setSpawnerProperty(tileEntity, "MinSpawnDelay", Short.parseShort(value));
										sendGoodMessage(sender, property, value);
										return true;
									} else if (property.equalsIgnoreCase("MaxSpawnDelay")) {
										if (!containsDigit(value)) {
											sendBadMessage(sender, value + " is not a valid number.");
											return true;
										}
										setSpawnerProperty(tileEntity, "MaxSpawnDelay", Short.parseShort(value));
										sendGoodMessage(sender, property, value);
										return true;
									} else if (property.equalsIgnoreCase("MaxNearbyEntities")) {
										if (!containsDigit(value)) {
											sendBadMessage(sender, value + " is not a valid number.");
											return true;
										}
										setSpawnerProperty(tileEntity, "MaxNearbyEntities", Short.parseShort(value));
										sendGoodMessage(sender, property, value);
										return true;
									} else if (property.equalsIgnoreCase("RequiredPlayerRange")) {
										if (!containsDigit(value)) {
											sendBadMessage(sender, value + " is not a valid number.");
											return true;
										}
										setSpawnerProperty(tileEntity, "RequiredPlayerRange", Short.parseShort(value));
										sendGoodMessage(sender, property, value);
										return true;
									}
								}
							}
						}
					}
				} else {
					sender.sendMessage(ChatColor.RED + "[Spawner] " + ChatColor.RESET + "You do not have permission to do that.");
					return true;
				}
			} else {
				sender.sendMessage(ChatColor.RED + "[Spawner] " + ChatColor.RESET + "Command must be run in-game.");
				return true;
			}
		}
		// Entity command
		if (cmd.getName().equalsIgnoreCase("entity")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				Block target = p.getTargetBlock(null, 200);
				// The entity command edits general entity fields inside SpawnData: position,
				// motion, rotation and a few single values such as FallDistance, Fire and Air.
				if (p.hasPermission("msm.modify")) {
					// Check if looking at spawner
					if (target.getType().equals(Material.MOB_SPAWNER)) {
						TileEntity te = ((CraftWorld) target.getWorld()).getHandle().getTileEntity(target.getX(), target.getY(), target.getZ());
						if (te instanceof TileEntityMobSpawner) {
							TileEntityMobSpawner tileEntity = (TileEntityMobSpawner) te;
							// Too few words show the command's usage.
							if (args.length < 2) {
								// Every property below reads args[1], so fewer than two words
								// returns false and Bukkit shows the usage text.
								return false;
							}
							String property = args[0];
							String value = args[1];
							// Position
							if (property.equalsIgnoreCase("pos") || property.equalsIgnoreCase("position")) {
								// Copies the sender's exact location with its fractional parts;
								// for example, standing at 10.5, 64.0, -3.5 stores those three
								// doubles as Pos.
								if(args[1].equalsIgnoreCase("player")) {
									double x = p.getLocation().getX();
									double y = p.getLocation().getY();
									double z = p.getLocation().getZ();
									setEntityPos(tileEntity, x, y, z);
									sender.sendMessage(ChatColor.GREEN + "[Spawner] " + ChatColor.RESET + "Entity coordinates set to " + x + ", " + y + ", " + z);
									return true;
								} else if (args.length > 3 && containsDigit(args[1]) && containsDigit(args[2]) && containsDigit(args[3])) {
									setEntityPos(tileEntity, Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]));
									sender.sendMessage(ChatColor.GREEN + "[Spawner] " + ChatColor.RESET + "Entity coordinates set to " + Double.parseDouble(args[1]) + ", " + Double.parseDouble(args[2]) + ", " + Double.parseDouble(args[3]));
									return true;
								} else {
									sendBadMessage(sender, "Not a valid set of numbers.");
									return true;
								}
							
							}
							// Motion
							else if (property.equalsIgnoreCase("motion")) {
								if(args[1].equalsIgnoreCase("player")) {
									float yaw = p.getLocation().getYaw(); 
									float pitch = p.getLocation().getPitch();
									setEntityRotation(tileEntity, yaw, pitch);
									sender.sendMessage(ChatColor.GREEN + "[Spawner] " + ChatColor.RESET + "Entity rotation set to " + yaw + ", " + pitch);
									return true;
								} else if (args.length < 4) {
									sendBadMessage(sender, "Not a valid set of numbers.");
									return true;
								} else {
									setEntityMotion(tileEntity, Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]));
									return true;
								}
							}
							// Rotation
							else if (property.equalsIgnoreCase("rotation")) {
								// With the word player, the sender's yaw and pitch are copied, so
								// the stored Rotation matches the player's current facing.
								if(args[1].equalsIgnoreCase("player")) {
									float yaw = p.getLocation().getYaw(); 
									float pitch = p.getLocation().getPitch();
									setEntityRotation(tileEntity, yaw, pitch);
									sender.sendMessage(ChatColor.GREEN + "[Spawner] " + ChatColor.RESET + "Entity rotation set to " + yaw + ", " + pitch);
									return true;
								} else {
									// Takes two numbers, yaw then pitch, from args[1] and args[2];
									// args.length > 2 guards the read of args[2].
									if (args.length > 2 && containsDigit(args[1]) && containsDigit(args[2])) {
										setEntityRotation(tileEntity, Float.parseFloat(args[1]), Float.parseFloat(args[2]));
										sender.sendMessage(ChatColor.GREEN + "[Spawner] " + ChatColor.RESET + "Entity rotation set to " + Float.parseFloat(args[1]) + ", " + Float.parseFloat(args[2]));
										return true;
									}  else {
										sendBadMessage(sender, "Not a valid set of numbers.");
										return true;
									}
								}
							}
							// Fall Distance
							if (property.equalsIgnoreCase("falldistance")) {
								if (!containsDigit(value)) {
									sendBadMessage(sender, value + " is not a valid number.");
									return true;
								}
								// FallDistance is stored as a float tag inside SpawnData, so a
								// value such as 2.5 is kept with its fraction.
								setEntityProperty(tileEntity, "FallDistance", Float.parseFloat(value));
								sendGoodMessage(sender, property, value);
								return true;
							}
							// Fire
							else if (property.equalsIgnoreCase("fire")) {
								if (!containsDigit(value)) {
									sendBadMessage(sender, value + " is not a valid number.");
									return true;
								}
								// Fire, and Air below, go into SpawnData as short tags through the
								// short overload of setEntityProperty.
								setEntityProperty(tileEntity, "Fire", Short.parseShort(value));
								sendGoodMessage(sender, property, value);
								return true;
							}
							// Air
							else if (property.equalsIgnoreCase("air")) {
								if (!containsDigit(value)) {
									sendBadMessage(sender, value + " is not a valid number.");
									return true;
								}
								setEntityProperty(tileEntity, "Air", Short.parseShort(value));
								sendGoodMessage(sender, property, value);
								return true;
							}
							// OnGround
							else if (property.equalsIgnoreCase("OnGround")) {
								if (!containsDigit(value)) {
									sendBadMessage(sender, value + " is not a valid number.");
									return true;
								} else if (Byte.parseByte(value) > 1 || Byte.parseByte(value) < 0) {
									sendBadMessage(sender, value + " is not a valid byte for this property (Needs to be 1/0 (true/false).");
									return true;
								}
								setEntityProperty(tileEntity, "OnGround", Byte.parseByte(value));
								sendGoodMessage(sender, property, value);
								return true;
							}
							// Dimension
							else if (property.equalsIgnoreCase("Dimension")) {
								if (!containsDigit(value)) {
									sendBadMessage(sender, value + " is not a valid number.");
									return true;
								}
								// Dimension, and PortalCooldown below, are written as int tags, so
								// values past the short range, such as 40000, are accepted.
								setEntityProperty(tileEntity, "Dimension", Integer.parseInt(value));
								sendGoodMessage(sender, property, value);
								return true;
							}
							// Invulnerable
							else if (property.equalsIgnoreCase("invulnerable")) {
								if (!containsDigit(value)) {
									sendBadMessage(sender, value + " is not a valid number.");
									return true;
								} else if (Byte.parseByte(value) > 1 || Byte.parseByte(value) < 0) {
									sendBadMessage(sender, value + " is not a valid byte for this property (Needs to be 1/0 (true/false).");
									return true;
								}
								setEntityProperty(tileEntity, "Invulnerable", Byte.parseByte(value));
								sendGoodMessage(sender, property, value);
								return true;
							}
							// Portal Cooldown
							else if (property.equalsIgnoreCase("PortalCooldown")) {
								if (!containsDigit(value)) {
									sendBadMessage(sender, value + " is not a valid number.");
									return true;
								}
								setEntityProperty(tileEntity, "PortalCooldown", Integer.parseInt(value));
								sendGoodMessage(sender, property, value);
								return true;
							}
						}
					}
				} else {
					sender.sendMessage(ChatColor.RED + "[Spawner] " + ChatColor.RESET + "You do not have permission to do that.");
					return true;
				}
			} else {
				sender.sendMessage(ChatColor.RED + "[Spawner] " + ChatColor.RESET + "Command must be run in-game.");
				return true;
			}
		}
		// Mob Modifier command
		if (cmd.getName().equalsIgnoreCase("mob-modifier")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				Block target = p.getTargetBlock(null, 200);
				// mob-modifier edits living-mob fields in SpawnData: health and timers, flags,
				// owner, potion effects, equipment and drop chances.
				if (p.hasPermission("msm.modify")) {
					// Check if looking at spawner
					if (target.getType().equals(Material.MOB_SPAWNER)) {
						// Grab Tile Entity
						TileEntity te = ((CraftWorld) target.getWorld()).getHandle().getTileEntity(target.getX(), target.getY(), target.getZ());
						if (te instanceof TileEntityMobSpawner) {
							// Tile Entity
							TileEntityMobSpawner tileEntity = (TileEntityMobSpawner) te;
							// The property and its value are the first two words; fewer words
							// return false for the usage text.
							if (args.length < 2) {
								return false;
							}
							String property = args[0];
							String value = args[1];
							// Health NBT
							if (property.equalsIgnoreCase("Health")) {
								if (!containsDigit(value)) {
									sendBadMessage(sender, value + " is not a valid number.");
									return true;
								}
								setMobProperty(tileEntity, "Health", Short.parseShort(value));
								sendGoodMessage(sender, property, value);
								return true;
							}
							// AttackTime
							else if (property.equalsIgnoreCase("AttackTime")) {
								if (!containsDigit(value)) {
									sendBadMessage(sender, value + " is not a valid number.");
									return true;
								}
								setMobProperty(tileEntity, "AttackTime", Short.parseShort(value));
								sendGoodMessage(sender, property, value);
								return true;
							}
							// HurtTime
							else if (property.equalsIgnoreCase("HurtTime")) {
								if (!containsDigit(value)) {
									sendBadMessage(sender, value + " is not a valid number.");
									return true;
								}
								setMobProperty(tileEntity, "HurtTime", Short.parseShort(value));
								sendGoodMessage(sender, property, value);
								return true;
							}
							// DeathTime
							else if (property.equalsIgnoreCase("DeathTime")) {
								if (!containsDigit(value)) {
									sendBadMessage(sender, value + " is not a valid number.");
									return true;
								}
								setMobProperty(tileEntity, "DeathTime", Short.parseShort(value));
								sendGoodMessage(sender, property, value);
								return true;
							}
							// CanPickupLoot
							else if (property.equalsIgnoreCase("CanPickUpLoot")) {
								if (!containsDigit(value)) {
									sendBadMessage(sender, value + " is not a valid number.");
									return true;
								} else if (Byte.parseByte(value) > 1 || Byte.parseByte(value) < 0) {
									sendBadMessage(sender, value + " is not a valid byte for this property (Needs to be 1/0 (true/false).");
									return true;
								}
								// The property is matched without regard to case but written with
								// the fixed spelling CanPickUpLoot, so the stored key is the same
								// however the player typed it.
								setMobProperty(tileEntity, "CanPickUpLoot", Byte.parseByte(value));
								sendGoodMessage(sender, property, value);
								return true;
							}
							// PeristenceRequired
							else if (property.equalsIgnoreCase("PersistenceRequired")) {
								if (!containsDigit(value)) {
									sendBadMessage(sender, value + " is not a valid number.");
									return true;
								} else if (Byte.parseByte(value) > 1 || Byte.parseByte(value) < 0) {
									sendBadMessage(sender, value + " is not a valid byte for this property (Needs to be 1/0 (true/false).");
									return true;
								}
								setMobProperty(tileEntity, "PersistenceRequired", Byte.parseByte(value));
								sendGoodMessage(sender, property, value);
								return true;
							}
							// InLove
							else if (property.equalsIgnoreCase("InLove")) {
								if (!containsDigit(value)) {
									sendBadMessage(sender, value + " is not a valid number.");
									return true;
								}
								// InLove and Age are parsed and stored as ints; a negative Age
								// such as -24000 passes containsDigit and is stored as typed.
								setMobProperty(tileEntity, "InLove", Integer.parseInt(value));
								sendGoodMessage(sender, property, value);
								return true;
							}
							// Age
							else if (property.equalsIgnoreCase("Age")) {
								if (!containsDigit(value)) {
									sendBadMessage(sender, value + " is not a valid number.");
									return true;
								}
								setMobProperty(tileEntity, "Age", Integer.parseInt(value));
								sendGoodMessage(sender, property, value);
								return true;
							}
							// Owner
							else if (property.equalsIgnoreCase("Owner")) {
								// Owner is stored as a string with no digit check, so any single
								// word is accepted.
								setMobProperty(tileEntity, "Owner", value);
								sendGoodMessage(sender, property, value);
								return true;
							}
							// Sitting
							else if (property.equalsIgnoreCase("Sitting")) {
								if (!containsDigit(value)) {
									sendBadMessage(sender, value + " is not a valid number.");
									return true;
								} else if (Byte.parseByte(value) > 1 || Byte.parseByte(value) < 0) {
									sendBadMessage(sender, value + " is not a valid byte for this property (Needs to be 1/0 (true/false).");
									return true;
								}
								setMobProperty(tileEntity, "Sitting", Byte.parseByte(value));
								sendGoodMessage(sender, property, value);
								return true;
							}
							// Potion Effects
							else if (property.equalsIgnoreCase("PotionEffects")) {
								// The second word picks the action: add needs three more words,
								// remove needs an index, and get needs nothing more.
								if (value.equalsIgnoreCase("add")) {
									// get type, amplifier, & duration
									if (args.length < 5) {
										// add reads args[2] to args[4], so fewer than five words
										// returns false.
										return false;
									}
									String effectName = args[2];
									String amplifierArg = args[3];
									String durationArg = args[4];
									// Parse variables
									if (PotionEffectType.getByName(effectName) == null) {
										sendBadMessage(sender, effectName + " is not a valid potion effect.");
										return true;
									}
									// The numeric id is narrowed to a byte because addPotionEffect
									// stores Id as a byte tag.
									byte id = (byte) PotionEffectType.getByName(effectName).getId();
									// Amplifier is parsed as a byte and duration as an int,
									// matching the tag types addPotionEffect writes.
									byte amplifier = Byte.parseByte(amplifierArg);
									int duration = Integer.parseInt(durationArg);
									// Set effect
									addPotionEffect(tileEntity, id, amplifier, duration);
									// The confirmation looks the type up again from the stored id,
									// so it names the same effect that was written.
									sender.sendMessage(ChatColor.GREEN + "[Spawner] " + ChatColor.RESET + PotionEffectType.getById(id).toString() + "(Amplifier: " + amplifier + " Duration: " + duration + ") added.");
									return true;
								} else if (value.equalsIgnoreCase("remove")) {
									// index of the effect to remove
									String effectIndex = args.length > 2 ? args[2] : null;
									if(!containsDigit(effectIndex)) {
										sendBadMessage(sender, effectIndex + " is not a valid number.");
										return true;
									}
									// Removal works by position in the list, the same numbering
									// the get action prints, not by effect type.
									removePotionEffect(sender, tileEntity, Integer.parseInt(effectIndex));
									return true;
								} else if (value.equalsIgnoreCase("get")) {
									// get only reports the effects and changes no data.
									getPotionEffects(sender, tileEntity);
								}
							}
							// Equipment
							else if (property.equalsIgnoreCase("Equip")) {
								if (value == null) {
									sender.sendMessage(ChatColor.RED + "[Spawner] " + ChatColor.RESET + "You must define an action. [set/remove/get]");
									return true;
								} else {
									// Set Equipment
									if (value.equalsIgnoreCase("set")) {
										// set and remove both need a slot word in args[2]. Without
										// it a message is sent instead of the usage text.
										if (args.length < 3) {
											sender.sendMessage(ChatColor.RED + "[Spawner] " + ChatColor.RESET + "You must an item type to set. [held/head/chest/legs/feet]");
											return true;
										} else {
											// Setting Held Item
											NamedItemStack held = null;
											// Check if player is holding an item
											if (p.getItemInHand() == null) {
												sender.sendMessage(ChatColor.RED + "[Spawner] " + ChatColor.RESET + "You must be holding an item to equip a mob.");
												return true;
											}
											// Gets player's held item
											held = new NamedItemStack(p.getItemInHand());
											// Hand
											if (args[2].equalsIgnoreCase("held")) {
												// The slot numbers passed here are 0 held, 1 feet, 2
												// legs, 3 chest and 4 head, matching the five-slot
												// list built in setMobEquipment.
												setMobEquipment(tileEntity, 0, held);
												// The reply names the material from the held item's
												// numeric type id.
												sender.sendMessage(ChatColor.GREEN + "[Spawner] " + ChatColor.RESET + "Mob held item set to " + Material.getMaterial(held.itemStack.getTypeId()));
												return true;
											}
											// Head
											else if (args[2].equalsIgnoreCase("head")) {
												// Head, chest, legs and feet map to 4, 3, 2 and 1,
												// the same indices the DropChances branch passes to
												// setDropChance.
												setMobEquipment(tileEntity, 4, held);
												sender.sendMessage(ChatColor.GREEN + "[Spawner] " + ChatColor.RESET + "Mob head item set to " + Material.getMaterial(held.itemStack.getTypeId()));
												return true;
											}
											// Chest
											else if (args[2].equalsIgnoreCase("chest")) {
												setMobEquipment(tileEntity, 3, held);
												sender.sendMessage(ChatColor.GREEN + "[Spawner] " + ChatColor.RESET + "Mob chest item set to " + Material.getMaterial(held.itemStack.getTypeId()));
												return true;
											}
											// Legs
											else if (args[2].equalsIgnoreCase("legs")) {
												setMobEquipment(tileEntity, 2, held);
												sender.sendMessage(ChatColor.GREEN + "[Spawner] " + ChatColor.RESET + "Mob leges item set to " + Material.getMaterial(held.itemStack.getTypeId()));
												return true;
											}
											// Feet
											else if (args[2].equalsIgnoreCase("feet")) {
												setMobEquipment(tileEntity, 1, held);
												sender.sendMessage(ChatColor.GREEN + "[Spawner] " + ChatColor.RESET + "Mob feet item set to " + Material.getMaterial(held.itemStack.getTypeId()));
												return true;
											}
										}									
									} else if (value.equalsIgnoreCase("remove")) {
										if(args.length < 3) {
											sender.sendMessage(ChatColor.RED + "[Spawner] " + ChatColor.RESET + "You must an item type to set. [held/head/chest/legs/feet]");
											return true;
										} else {
											// Held Item
											if (args[2].equalsIgnoreCase("held")) {
												// Removing puts an empty compound into the chosen
												// slot instead of shortening the list, so the other
												// four slots keep their indices.
												removeMobEquipment(tileEntity, 0);
												sender.sendMessage(ChatColor.GREEN + "[Spawner] " + ChatColor.RESET + "Mob held item removed.");
												return true;
											}
											// Head Item
											else if (args[2].equalsIgnoreCase("head")) {
												removeMobEquipment(tileEntity, 4);
												sender.sendMessage(ChatColor.GREEN + "[Spawner] " + ChatColor.RESET + "Mob head item removed.");
												return true;
											}
											// Chest Item
											else if (args[2].equalsIgnoreCase("chest")) {
												removeMobEquipment(tileEntity, 3);
												sender.sendMessage(ChatColor.GREEN + "[Spawner] " + ChatColor.RESET + "Mob chest item removed.");
												return true;
											}
											// Legs Item
											else if (args[2].equalsIgnoreCase("legs")) {
												removeMobEquipment(tileEntity, 2);
												sender.sendMessage(ChatColor.GREEN + "[Spawner] " + ChatColor.RESET + "Mob legs item removed.");
												return true;
											}
											// Feet Item
											else if (args[2].equalsIgnoreCase("feet")) {
												removeMobEquipment(tileEntity, 1);
												sender.sendMessage(ChatColor.GREEN + "[Spawner] " + ChatColor.RESET + "Mob feet item removed.");
												return true;
											}
										}
									} else if (value.equalsIgnoreCase("get")) {
										// get writes the equipment list to the server log, not to
										// the player.
										getMobEquipment(tileEntity);
										return true;
									}
								}
							}
							// Drop Chances
							else if (property.equalsIgnoreCase("DropChances")) {
								// get drop chance amount
								if (args.length < 3) {
									// DropChances needs a slot word and a chance, so fewer than
									// three words returns false.
									return false;
								}
								// The chance is parsed as a float and stored as given, for example
								// 0.25 for the chosen slot. The reply echoes the text the player
								// typed.
								String chance = args[2];
								// Held Item
								if (value.equalsIgnoreCase("Held")) {
									// Slot indices 0 to 4 stand for held, feet, legs, chest and
									// head, the same order as the equipment list, so each chance
									// lines up with the item in that position.
									setDropChance(tileEntity, 0, Float.parseFloat(chance));
									sendGoodMessage(sender, "Drop Chance for held item set to", chance);
									return true;
								}
								// Feet Item
								else if (value.equalsIgnoreCase("Feet")) {
									setDropChance(tileEntity, 1, Float.parseFloat(chance));
									sendGoodMessage(sender, "Drop Chance for foot item set to", chance);
									return true;
								}
								// Legs Item
								else if (value.equalsIgnoreCase("Legs")) {
									setDropChance(tileEntity, 2, Float.parseFloat(chance));
									sendGoodMessage(sender, "Drop Chance for leg item set to", chance);
									return true;
								}
								// Chest Item
								else if (value.equalsIgnoreCase("Chest")) {
									setDropChance(tileEntity, 3, Float.parseFloat(chance));
									sendGoodMessage(sender, "Drop Chance for chest item set to", chance);
									return true;
								}
								// Head Item
								else if (value.equalsIgnoreCase("Head")) {
									setDropChance(tileEntity, 4, Float.parseFloat(chance));
									sendGoodMessage(sender, "Drop Chance for hat item set to", chance);
									return true;
								}
							}
						}
					}
				} else {
					sender.sendMessage(ChatColor.RED + "[Spawner] " + ChatColor.RESET + "You do not have permission to do that.");
					return true;
				}
			} else {
				sender.sendMessage(ChatColor.RED + "[Spawner] " + ChatColor.RESET + "Command must be run in-game.");
				return true;
			}
		}
		// Mob Specific command
		if (cmd.getName().equalsIgnoreCase("mob-specific")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				Block target = p.getTargetBlock(null, 200);
				if (p.hasPermission("msm.modify")) {
					// Check if looking at spawner
					if (target.getType().equals(Material.MOB_SPAWNER)) {
						// Grab Tile Entity
						TileEntity te = ((CraftWorld) target.getWorld()).getHandle().getTileEntity(target.getX(), target.getY(), target.getZ());
						if (te instanceof TileEntityMobSpawner) {
							// Tile Entity
							TileEntityMobSpawner tileEntity = (TileEntityMobSpawner) te;
							// mob-specific takes three words: a mob name, a property and a value.
							// The mob name only decides which properties are accepted, and all of
							// them are written into SpawnData through setMobProperty.
							if (args.length < 3) {
								return false;
							}
							String mob = args[0];
							String property = args[1];
							String value = args[2];
							// Bat
							if (mob.equalsIgnoreCase("bat")) {
								// BatFlags
								if (property.equalsIgnoreCase("BatFlags")) {
									// BatFlags is stored as a byte tag; parseByte accepts -128 to
									// 127.
									setMobProperty(tileEntity, "BatFlags", Byte.parseByte(value));
									sendGoodMessage(sender, property, value);
									return true;
								}
							}
							// Creeper
							else if (mob.equalsIgnoreCase("creeper")) {
								// Powered
								if (property.equalsIgnoreCase("powered")) {
									setMobProperty(tileEntity, "powered", Byte.parseByte(value));
									sendGoodMessage(sender, property, value);
									return true;
								}
								// ExplosionRadius
								else if (property.equalsIgnoreCase("ExplosionRadius")) {
									setMobProperty(tileEntity, "ExplosionRadius", Byte.parseByte(value));
									sendGoodMessage(sender, property, value);
									return true;
								}
								// Fuse
								else if (property.equalsIgnoreCase("Fuse")) {
									// The creeper's Fuse is stored as a short here, while
									// entity-specific writes a PrimedTnt Fuse as a byte.
									setMobProperty(tileEntity, "Fuse", Short.parseShort(value));
									sendGoodMessage(sender, property, value);
									return true;
								}
							}
							// Enderman
							else if (mob.equalsIgnoreCase("enderman")) {
								// Carried
								if (property.equalsIgnoreCase("carried")) {
									// The carried block can be given in two ways: as a numeric id,
									// or as an exact Material enum name such as STONE, which is
									// turned into its id.
									if (containsDigit(value)) {
										// If an id was entered
										setMobProperty(tileEntity, "carried", Short.parseShort(value));
										sendGoodMessage(sender, property, value);
										return true;
									} else {
										// If an actual item was entered
										Material block = Material.getMaterial(value);
										// checks if the item is actually a block
										if (block == null || !block.isBlock()) {
											// A name that is unknown, or that names an item rather
											// than a block, gets this message and nothing is
											// written.
											sender.sendMessage(ChatColor.RED + value + " is not a block.");
											return true;
										} else {
											// parses material id to short
											setMobProperty(tileEntity, "carried", (short) block.getId());
											sendGoodMessage(sender, property, value);
											return true;
										}
									}
								}
								// CarriedData
								else if (property.equalsIgnoreCase("carriedData")) {
									setMobProperty(tileEntity, "carriedData", Short.parseShort(value));
									sendGoodMessage(sender, property, value);
									return true;
								}
							}
							// Ozelot
							else if (mob.equalsIgnoreCase("ozelot")) {
								// CatType
								if (property.equalsIgnoreCase("CatType")) {
									// CatType, Size, ConversionTime and Invul are written as int
									// tags. The other values in this command are bytes or shorts,
									// according to their parse call.
									setMobProperty(tileEntity, "CatType", Integer.parseInt(value));
									sendGoodMessage(sender, property, value);
									return true;
								}
							}
							// Slime/Magma Cube
							else if (mob.equalsIgnoreCase("slime") || mob.equalsIgnoreCase("lavaslime")) {
								// Size
								if (property.equalsIgnoreCase("Size")) {
									// slime and lavaslime share the Size property, just as zombie
									// and pigzombie share the four properties below.
									setMobProperty(tileEntity, "Size", Integer.parseInt(value));
									sendGoodMessage(sender, property, value);
									return true;
								}
							}
							// Pig
							else if (mob.equalsIgnoreCase("pig")) {
								// Saddle
								if (property.equalsIgnoreCase("Saddle")) {
									setMobProperty(tileEntity, "Saddle", Byte.parseByte(value));
									sendGoodMessage(sender, property, value);
									return true;
								}
							}
							// Zombie
							else if (mob.equalsIgnoreCase("zombie") || mob.equalsIgnoreCase("pigzombie")) {
								// isVillager
								if (property.equalsIgnoreCase("isVillager")) {
									setMobProperty(tileEntity, "isVillager", Byte.parseByte(value));
									sendGoodMessage(sender, property, value);
									return true;
								}
								// isBaby
								else if (property.equalsIgnoreCase("isBaby")) {
									setMobProperty(tileEntity, "isBaby", Byte.parseByte(value));
									sendGoodMessage(sender, property, value);
									return true;
								}
								// ConverstionTime
								else if (property.equalsIgnoreCase("ConversionTime")) {
									setMobProperty(tileEntity, "ConversionTime", Integer.parseInt(value));
									sendGoodMessage(sender, property, value);
									return true;
								}
								// Anger
								else if (property.equalsIgnoreCase("Anger")) {
									setMobProperty(tileEntity, "Anger", Short.parseShort(value));
									sendGoodMessage(sender, property, value);
									return true;
								}
							}
							// Sheep
							else if (mob.equalsIgnoreCase("sheep")) {
								// Sheared
								if (property.equalsIgnoreCase("Sheared")) {
									setMobProperty(tileEntity, "Sheared", Byte.parseByte(value));
									sendGoodMessage(sender, property, value);
									return true;
								}
								// Color
								else if (property.equalsIgnoreCase("Color")) {
									setMobProperty(tileEntity, "Color", Byte.parseByte(value));
									sendGoodMessage(sender, property, value);
									return true;
								}
							}
							// Skeleton
							else if (mob.equalsIgnoreCase("skeleton")) {
								// SkeletonType
								if (property.equalsIgnoreCase("SkeletonType")) {
									setMobProperty(tileEntity, "SkeletonType", Byte.parseByte(value));
									sendGoodMessage(sender, property, value);
									return true;
								}
							}
							// Wither
							else if (mob.equalsIgnoreCase("wither") || mob.equalsIgnoreCase("witherboss")) {
								// Invul
								if (property.equalsIgnoreCase("Invul")) {
									setMobProperty(tileEntity, "Invul", Integer.parseInt(value));
									sendGoodMessage(sender, property, value);
									return true;
								}
							}
							// Wolf
							else if (mob.equalsIgnoreCase("wolf")) {
								// Angry
								if (property.equalsIgnoreCase("Angry")) {
									setMobProperty(tileEntity, "Angry", Byte.parseByte(value));
									sendGoodMessage(sender, property, value);
									return true;
								}
								// CollarColor
								else if (property.equalsIgnoreCase("CollarColor")) {
									setMobProperty(tileEntity, "CollarColor", Byte.parseByte(value));
									sendGoodMessage(sender, property, value);
									return true;
								}
							}
							// Villager
							if (mob.equalsIgnoreCase("villager")) {
								
							}
							// Villager Golem
							if (mob.equalsIgnoreCase("villagergolem") || mob.equalsIgnoreCase("irongolem")) {
								// PlayerCreated
								if (property.equalsIgnoreCase("PlayerCreated")) {
									// This check is a separate if, not part of the else-if chain,
									// so it runs after any mob branch that did not return; only
									// the villagergolem and irongolem names match it.
									setMobProperty(tileEntity, "PlayerCreated", Byte.parseByte(value));
									sendGoodMessage(sender, property, value);
									return true;
								}
							}
						}
					}
				} else {
					sender.sendMessage(ChatColor.RED + "[Spawner] " + ChatColor.RESET + "You do not have permission to do that.");
					return true;
				}
			} else {
				sender.sendMessage(ChatColor.RED + "[Spawner] " + ChatColor.RESET + "Command must be run in-game.");
				return true;
			}
		}
		// Entity Specific command
		if (cmd.getName().equalsIgnoreCase("entity-specific")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				Block target = p.getTargetBlock(null, 200);
				if (p.hasPermission("msm.modify")) {
					// Check if looking at spawner
					if (target.getType().equals(Material.MOB_SPAWNER)) {
						// Grab Tile Entity
						TileEntity te = ((CraftWorld) target.getWorld()).getHandle().getTileEntity(target.getX(), target.getY(), target.getZ());
						if (te instanceof TileEntityMobSpawner) {
							// Tile Entity
							TileEntityMobSpawner tileEntity = (TileEntityMobSpawner) te;
							// entity-specific uses the same three-word form but writes through
							// setEntityProperty, and every value in it is parsed and stored as a
							// byte.
							if (args.length < 3) {
								return false;
							}
							String mob = args[0];
							String property = args[1];
							String value = args[2];
							// PrimedTNT
							if (mob.equalsIgnoreCase("PrimedTnt")) {
								// Fuse
								if (property.equalsIgnoreCase("Fuse")) {
									// A PrimedTnt Fuse is a byte, so it ranges from -128 to 127.
									setEntityProperty(tileEntity, "Fuse", Byte.parseByte(value));
									sendGoodMessage(sender, property, value);
									return true;
								}
							}
							// FallingSand
							else if (mob.equalsIgnoreCase("FallingSand")) {
								// Tile
								if (property.equalsIgnoreCase("Tile")) {
									setEntityProperty(tileEntity, "Tile", Byte.parseByte(value));
									sendGoodMessage(sender, property, value);
									return true;
								}
								// Data
								else if (property.equalsIgnoreCase("Data")) {
									setEntityProperty(tileEntity, "Data", Byte.parseByte(value));
									sendGoodMessage(sender, property, value);
									return true;
								}
								// Time
								else if (property.equalsIgnoreCase("Time")) {
									setEntityProperty(tileEntity, "Time", Byte.parseByte(value));
									sendGoodMessage(sender, property, value);
									return true;
								}
								// DropItem
								else if (property.equalsIgnoreCase("DropItem")) {
									setEntityProperty(tileEntity, "DropItem", Byte.parseByte(value));
									sendGoodMessage(sender, property, value);
									return true;
								}
							}
						}
					}
				} else {
					sender.sendMessage(ChatColor.RED + "[Spawner] " + ChatColor.RESET + "You do not have permission to do that.");
					return true;
				}
			} else {
				sender.sendMessage(ChatColor.RED + "[Spawner] " + ChatColor.RESET + "Command must be run in-game.");
				return true;
			}
		}
		// Display command
		if (cmd.getName().equalsIgnoreCase("display")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				Block target = p.getTargetBlock(null, 200);
				// display only reads a stored value and reports it, yet it needs the same
				// permission as the editing commands.
				if (p.hasPermission("msm.modify")) {
					// Check if looking at spawner
					if (target.getType().equals(Material.MOB_SPAWNER)) {
						// Grab Tile Entity
						TileEntity te = ((CraftWorld) target.getWorld()).getHandle().getTileEntity(target.getX(), target.getY(), target.getZ());
						if (te instanceof TileEntityMobSpawner) {
							// Tile Entity
							TileEntityMobSpawner tileEntity = (TileEntityMobSpawner) te;
							// With no words a red message is sent; otherwise the words go to
							// getProperty, which handles one or two of them.
							if (args.length == 0) {
								sender.sendMessage(ChatColor.RED + "You must supply a property.");
							} else {
								getProperty(sender, tileEntity, args);
							}
						}
					}
				} else {
					sender.sendMessage(ChatColor.RED + "[Spawner] " + ChatColor.RESET + "You do not have permission to do that.");
					return true;
				}
			} else {
				sender.sendMessage(ChatColor.RED + "[Spawner] " + ChatColor.RESET + "Command must be run in-game.");
				return true;
			}
		}
		// Every path but too few words returns true, so Bukkit prints the command's usage text for
		// those alone, not when no subcommand matched.
		return true;
	}
	
	// Sets a spawner property
	private void setSpawnerProperty(final TileEntityMobSpawner tileEntity, final String property, final short value) {
		// Sets a top-level spawner property: the short goes onto the compound itself, not into
		// SpawnData, and replaces any tag of the same name.
		final NBTTagCompound nbt = new NBTTagCompound();
		// The compound starts empty and is passed to b before the key is set, and the finished
		// compound then goes to a. Every helper in the class follows this same read, change, write
		// order.
		tileEntity.b(nbt);
		nbt.setShort(property, value);
		tileEntity.a(nbt);
	}
	
	/**
	 * Reports one stored value. With one word it is a top-level key such as Delay; with two it is
	 * a key inside a named compound, for example SpawnData Health. Three or more words print
	 * nothing.
	 */
	private void getProperty(final CommandSender sender, final TileEntityMobSpawner tileEntity, final String[] args) {
		final NBTTagCompound nbt = new NBTTagCompound();
		tileEntity.b(nbt);
		if (args.length == 1) {
			// nbt.get returns null for a key that is absent, which triggers the capitalization
			// hint.
			NBTBase value = nbt.get(args[0]);
			if (value != null) {
				sender.sendMessage(ChatColor.GREEN + "[Spawner] " + ChatColor.RESET + value.getName() + " set to " + value);
			} else {
				sender.sendMessage(ChatColor.RED + "[Spawner] " + ChatColor.RESET + "Couldn't find property specified. Ensure you're using proper capitalization.");
			}
		} else if (args.length == 2) {
			// The first word names a compound and the second a key inside it. The reply uses the
			// tag's own name and its string form.
			NBTTagCompound compound = nbt.getCompound(args[0]);
			NBTBase value = compound.get(args[1]);
			if (value != null) {
				sender.sendMessage(ChatColor.GREEN + "[Spawner] " + ChatColor.RESET + value.getName() + " set to " + value);
			} else {
				sender.sendMessage(ChatColor.RED + "[Spawner] " + ChatColor.RESET + "Couldn't find property specified. Ensure you're using proper capitalization.");
			}
		}
		tileEntity.a(nbt);
	}
	
	// Sets a mob property
	// (shorts)
	private void setMobProperty(final TileEntityMobSpawner tileEntity, final String property, final short value) {
		// Writes one short into the SpawnData compound, leaving the spawner's top-level keys as
		// they were.
		final NBTTagCompound nbt = new NBTTagCompound();
		tileEntity.b(nbt);
		final NBTTagCompound nbtSpawn = nbt.getCompound("SpawnData");
		nbtSpawn.setShort(property, value);
		// Setting SpawnData back keeps the edit in nbt, whichever object getCompound returned.
		nbt.setCompound("SpawnData", nbtSpawn);
		tileEntity.a(nbt);
	}
	// (bytes)
	private void setMobProperty(final TileEntityMobSpawner tileEntity, final String property, final byte value) {
		// Byte overload, used for 0/1 flags and small ids; the steps are the same as the short
		// version, with setByte.
		final NBTTagCompound nbt = new NBTTagCompound();
		tileEntity.b(nbt);
		final NBTTagCompound nbtSpawn = nbt.getCompound("SpawnData");
		nbtSpawn.setByte(property, value);
		nbt.setCompound("SpawnData", nbtSpawn);
		tileEntity.a(nbt);
	}
	// (integers)
	private void setMobProperty(final TileEntityMobSpawner tileEntity, final String property, final int value) {
		// Int overload, for values that may go past the short range, such as Age or InLove.
		final NBTTagCompound nbt = new NBTTagCompound();
		tileEntity.b(nbt);
		final NBTTagCompound nbtSpawn = nbt.getCompound("SpawnData");
		nbtSpawn.setInt(property, value);
		nbt.setCompound("SpawnData", nbtSpawn);
		tileEntity.a(nbt);
	}
	// (String)
	private void setMobProperty(final TileEntityMobSpawner tileEntity, final String property, final String value) {
		// String overload, used only for Owner.
		final NBTTagCompound nbt = new NBTTagCompound();
		tileEntity.b(nbt);
		final NBTTagCompound nbtSpawn = nbt.getCompound("SpawnData");
		nbtSpawn.setString(property, value);
		nbt.setCompound("SpawnData", nbtSpawn);
		tileEntity.a(nbt);
	}
	
	// Sets mob equipment
	// 0 - held item, 1 - shoes, 2 - belt, 3 - chest, 4 - hat
	private void setMobEquipment(final TileEntityMobSpawner tileEntity, final int slot, final NamedItemStack value) { // (item)
		// Replaces one of five equipment entries in SpawnData. The stored list is copied into a
		// five-slot array, empty compounds fill any slots past its end, the chosen slot gets the
		// new item, and the array is written back as a new list of exactly five entries.
		final NBTTagCompound nbt = new NBTTagCompound();
		tileEntity.b(nbt);
		final NBTTagCompound nbtSpawn = nbt.getCompound("SpawnData");
		// grabs already existing equipment tags
		final NBTTagList mobEquipmentNBT = nbtSpawn.getList("Equipment");
		// new compound that will be added to the array
		final NBTTagCompound item = new NBTTagCompound();
		// The entry carries the numeric id, the durability as Damage, and whatever getTag returns
		// as tag.
		item.setShort("id", (short) value.itemStack.getTypeId());
		item.setShort("Damage", value.itemStack.getDurability());
		item.setCompound("tag", value.getTag());
		final NBTTagCompound[] slots = new NBTTagCompound[5]; // New array of, 5 elements (each element an item), for equipment slots
		// Entries are copied in order, so a stored list of two items keeps them in slots 0 and 1.
		for (int i = 0; i < mobEquipmentNBT.size(); i++) { // populates array with existing equipment
			slots[i] = (NBTTagCompound) mobEquipmentNBT.get(i);
		}
		// populates rest of slots
		for (int i = mobEquipmentNBT.size(); i < 5; i++) {
			slots[i] = new NBTTagCompound();
		}
		// replaces the desired index (equipment slot)
		slots[slot] = item;
		// the new list that will be printed to mob tag
		final NBTTagList mobEquipmentFinal = new NBTTagList();
		// The list is built fresh, not edited in place. For example, a stored list holding only a
		// held item, with slot 4 set, becomes [held item, empty, empty, empty, new head item].
		for (int i = 0; i < 5; i++) {
			if (slots[i] != null) {
				mobEquipmentFinal.add(slots[i]);
			} else {
				mobEquipmentFinal.add(new NBTTagCompound());
			}
		}
		// sets the list to mob tag, re-applies mob tag compound, then loads the result back into the spawner
		nbtSpawn.set("Equipment", mobEquipmentFinal);
		nbt.setCompound("SpawnData", nbtSpawn);
		tileEntity.a(nbt);
	}
	
	/**
	 * Diagnostic only: the list size and each entry's string form go to the server log, and the
	 * spawner's data is not written back.
	 */
	private void getMobEquipment(TileEntityMobSpawner tileEntity) {
		final NBTTagCompound nbt = new NBTTagCompound();
		tileEntity.b(nbt);
		final NBTTagCompound nbtSpawn = nbt.getCompound("SpawnData");
		final NBTTagList mobEquipmentNBT = nbtSpawn.getList("Equipment");
		Bukkit.getLogger().info("Mob Equipment Length: " + mobEquipmentNBT.size());
		for (int i = 0; i< mobEquipmentNBT.size(); i++) {
			Bukkit.getLogger().info(i + ": Data: " + mobEquipmentNBT.get(i));
		}
	}
	
	/**
	 * Uses the same five-slot rebuild as setMobEquipment, except that the chosen slot gets an
	 * empty compound; for example, removing slot 4 from a full list leaves four items and an empty
	 * entry at the end.
	 */
	private void removeMobEquipment(final TileEntityMobSpawner tileEntity, final int slot) { // (item)
		final NBTTagCompound nbt = new NBTTagCompound();
		tileEntity.b(nbt);
		final NBTTagCompound nbtSpawn = nbt.getCompound("SpawnData");
		// grabs already existing equipment tags
		final NBTTagList mobEquipmentNBT = nbtSpawn.getList("Equipment");
		// empty compound that replaces the removed item
		final NBTTagCompound item = new NBTTagCompound();
		final NBTTagCompound[] slots = new NBTTagCompound[5]; // New array of, 5 elements (each element an item), for equipment slots
		for (int i = 0; i < mobEquipmentNBT.size(); i++) { // populates array with existing equipment
			slots[i] = (NBTTagCompound) mobEquipmentNBT.get(i);
		}
		// populates rest of slots
		for (int i = mobEquipmentNBT.size(); i < 5; i++) {
			slots[i] = new NBTTagCompound();
		}
		// replaces the desired index (equipment slot)
		slots[slot] = item;
		// the new list that will be printed to mob tag
		final NBTTagList mobEquipmentFinal = new NBTTagList();
		for (int i = 0; i < 5; i++) {
			if (slots[i] != null) {
				mobEquipmentFinal.add(slots[i]);
			} else {
				mobEquipmentFinal.add(new NBTTagCompound());
			}
		}
		// sets the list to mob tag, re-applies mob tag compound, then loads the result back into the spawner
		nbtSpawn.set("Equipment", mobEquipmentFinal);
		nbt.setCompound("SpawnData", nbtSpawn);
		tileEntity.a(nbt);
	}
	
	/**
	 * Uses the same rebuild as the equipment helpers, but over DropChances, a list of float tags.
	 * For example, a stored list [a, b] with slot 3 set to 0.5 becomes [a, b, placeholder, 0.5,
	 * placeholder].
	 */
	private void setDropChance(final TileEntityMobSpawner tileEntity, final int slot, final float value) {
		final NBTTagCompound nbt = new NBTTagCompound();
		tileEntity.b(nbt);
		final NBTTagCompound nbtSpawn = nbt.getCompound("SpawnData");
		// grabs already existing drop chance tags
		final NBTTagList mobDropChances = nbtSpawn.getList("DropChances");
		// new float that will be added to the array
		final NBTTagFloat dropChance = new NBTTagFloat("", value);
		final NBTTagFloat[] slots = new NBTTagFloat[5]; // New array of, 5 elements (one per equipment slot)
		for (int i = 0; i < mobDropChances.size(); i++) { // populates array with existing drop chances
			// The cast relies on each stored entry being a float tag, which is what this helper
			// writes.
			slots[i] = (NBTTagFloat) mobDropChances.get(i);
		}
		// populates rest of slots
		for (int i = mobDropChances.size(); i < 5; i++) {
			slots[i] = new NBTTagFloat("");
		}
		// replaces the desired index (equipment slot)
		slots[slot] = dropChance;
		// the new list that will be printed to mob tag
		final NBTTagList mobDropChancesFinal = new NBTTagList();
		for (int i = 0; i < 5; i++) {
			if (slots[i] != null) {
				mobDropChancesFinal.add(slots[i]);
			} else {
				mobDropChancesFinal.add(new NBTTagCompound());
			}
		}
		// sets the list to mob tag, re-applies mob tag compound, then loads the result back into the spawner
		nbtSpawn.set("DropChances", mobDropChancesFinal);
		nbt.setCompound("SpawnData", nbtSpawn);
		tileEntity.a(nbt);
	}
	
	/**
	 * Appends one effect compound to ActiveEffects in SpawnData. Nothing is replaced, so adding
	 * the same effect twice leaves two entries, which get shows under separate numbers.
	 */
	private void addPotionEffect(final TileEntityMobSpawner tileEntity, final byte id, final byte amplifier, final int duration) {
		final NBTTagCompound nbt = new NBTTagCompound();
		tileEntity.b(nbt);
		final NBTTagCompound nbtSpawn = nbt.getCompound("SpawnData");
		final NBTTagList mobEffects = nbtSpawn.getList("ActiveEffects");
		// Adds a new compound to array
		NBTTagCompound effect = new NBTTagCompound();
		effect.setByte("Id", id);
		effect.setByte("Amplifier", amplifier);
		effect.setInt("Duration", duration);
		// Ambient is always written as 0; the command offers no word for it.
		effect.setByte("Ambient", (byte) 0);
		mobEffects.add(effect);
		nbtSpawn.set("ActiveEffects", mobEffects);
		nbt.setCompound("SpawnData", nbtSpawn);
		tileEntity.a(nbt);
	}
	
	/**
	 * Lists each stored effect with its list index, which is the number remove expects. The data
	 * is only read and is not handed back to a.
	 */
	private void getPotionEffects(final CommandSender sender, final TileEntityMobSpawner tileEntity) {
		final NBTTagCompound nbt = new NBTTagCompound();
		tileEntity.b(nbt);
		final NBTTagCompound nbtSpawn = nbt.getCompound("SpawnData");
		// Grabs posion effect
		final NBTTagList mobEffects = nbtSpawn.getList("ActiveEffects");
		if (mobEffects != null) {
			if (mobEffects.size() > 0) {
				for (int i = 0; i < mobEffects.size(); i++) {
					final NBTTagCompound effect = (NBTTagCompound) mobEffects.get(i);
					final byte potionId = effect.getByte("Id");
					final byte amplifier = effect.getByte("Amplifier");
					final int duration = effect.getInt("Duration");
					// PotionEffectType.getById turns the stored byte id back into the Bukkit type
					// for display.
					sender.sendMessage(ChatColor.GREEN + "[Spawner ]" + ChatColor.RESET + "#" + i + " Potion Type: " + PotionEffectType.getById(potionId).toString() + " Amplifier: " + amplifier + " Duration: " + duration);
				}
			} else {
				sender.sendMessage(ChatColor.RED + "[Spawner ]" + ChatColor.RESET + "Spawned mob doesn't have any applied potion effects");
			}
		} else {
			sender.sendMessage(ChatColor.RED + "[Spawner ]" + ChatColor.RESET + "Spawned mob doesn't have any applied potion effects");
		}
	}
	
	/**
	 * Rebuilds ActiveEffects without the entry at the given index instead of deleting it in place.
	 */
	private void removePotionEffect(final CommandSender sender, final TileEntityMobSpawner tileEntity, final int value) {
		final NBTTagCompound nbt = new NBTTagCompound();
		tileEntity.b(nbt);
		final NBTTagCompound nbtSpawn = nbt.getCompound("SpawnData");
		// Grabs posion effect
		final NBTTagList mobEffects = nbtSpawn.getList("ActiveEffects");
		// Tag list that will house new effect array
		NBTTagList effects = new NBTTagList();
		if (mobEffects != null) {
			if (mobEffects.size() > 0) {
				for (int i = 0; i < mobEffects.size(); i++) {
					final NBTTagCompound effect = (NBTTagCompound) mobEffects.get(i);
					// The index is 0-based and matches the "#i" numbers printed by
					// getPotionEffects. An index outside 0..size-1 matches no entry, every
					// effect is copied over, and the sender is told.
					if (i != value) {
						effects.add(effect);
					}
				}
				// The rebuilt list is stored and handed to a even when no index matched.
				nbtSpawn.set("ActiveEffects", effects);
				nbt.setCompound("SpawnData", nbtSpawn);
				tileEntity.a(nbt);
				// A shorter new list means exactly one entry was skipped; for example, three
				// effects and index 1 leave two. Success is therefore judged by size alone.
				if (effects.size() < mobEffects.size()) {
					sender.sendMessage(ChatColor.GREEN + "[Spawner] " + ChatColor.RESET + "Removed potion effect #" + value);
				} else {
					sender.sendMessage(ChatColor.RED + "[Spawner] " + ChatColor.RESET + "No potion effect #" + value);
				}
			} else {
				sender.sendMessage(ChatColor.RED + "[Spawner] " + ChatColor.RESET + "Spawned mob doesn't have any applied potion effects");
			}
		} else {
			sender.sendMessage(ChatColor.RED + "[Spawner] " + ChatColor.RESET + "Spawned mob doesn't have any applied potion effects");
		}
	}
	
	// Sets an entity's position
	private void setEntityPos(final TileEntityMobSpawner tileEntity, final double x, final double y, final double z) {
		// Stores Pos as a new list of three double tags in x, y, z order, replacing any earlier
		// list instead of merging with it.
		final NBTTagCompound nbt = new NBTTagCompound();
		tileEntity.b(nbt);
		final NBTTagCompound nbtSpawn = nbt.getCompound("SpawnData");
		final NBTTagList coords = new NBTTagList();
		coords.add(new NBTTagDouble("", x));
		coords.add(new NBTTagDouble("", y));
		coords.add(new NBTTagDouble("", z));
		nbtSpawn.set("Pos", coords);
		nbt.setCompound("SpawnData", nbtSpawn);
		tileEntity.a(nbt);
	}
	
	/**
	 * Motion uses the same three-double list form as Pos, under the key Motion.
	 */
	private void setEntityMotion(final TileEntityMobSpawner tileEntity, final double x, final double y, final double z) {
		final NBTTagCompound nbt = new NBTTagCompound();
		tileEntity.b(nbt);
		final NBTTagCompound nbtSpawn = nbt.getCompound("SpawnData");
		final NBTTagList coords = new NBTTagList();
		coords.add(new NBTTagDouble("", x));
		coords.add(new NBTTagDouble("", y));
		coords.add(new NBTTagDouble("", z));
		nbtSpawn.set("Motion", coords);
		nbt.setCompound("SpawnData", nbtSpawn);
		tileEntity.a(nbt);
	}
	
	/**
	 * Rotation is a two-float list, yaw first and then pitch, in the order the rotation command
	 * passes them.
	 */
	private void setEntityRotation(final TileEntityMobSpawner tileEntity, final float x, final float y) {
		final NBTTagCompound nbt = new NBTTagCompound();
		tileEntity.b(nbt);
		final NBTTagCompound nbtSpawn = nbt.getCompound("SpawnData");
		final NBTTagList rot = new NBTTagList();
		rot.add(new NBTTagFloat("", x));
		rot.add(new NBTTagFloat("", y));
		nbtSpawn.set("Rotation", rot);
		nbt.setCompound("SpawnData", nbtSpawn);
		tileEntity.a(nbt);
	}
	
	/**
	 * Entity fields go into SpawnData as a tag of the matching type, built here and stored with
	 * set. The parsed value's Java type picks the overload, and so the tag type; for example,
	 * Byte.parseByte picks this byte version.
	 */
	private void setEntityProperty(final TileEntityMobSpawner tileEntity, final String property, final byte value) {
		final NBTTagCompound nbt = new NBTTagCompound();
		tileEntity.b(nbt);
		final NBTTagCompound nbtSpawn = nbt.getCompound("SpawnData");
		nbtSpawn.set(property, new NBTTagByte("", value));
		nbt.setCompound("SpawnData", nbtSpawn);
		tileEntity.a(nbt);
	}
	
	/**
	 * Int tag version, used for Dimension and PortalCooldown.
	 */
	private void setEntityProperty(final TileEntityMobSpawner tileEntity, final String property, final int value) {
		final NBTTagCompound nbt = new NBTTagCompound();
		tileEntity.b(nbt);
		final NBTTagCompound nbtSpawn = nbt.getCompound("SpawnData");
		nbtSpawn.set(property, new NBTTagInt("", value));
		nbt.setCompound("SpawnData", nbtSpawn);
		tileEntity.a(nbt);
	}
	
	/**
	 * Short tag version, used for Fire and Air.
	 */
	private void setEntityProperty(final TileEntityMobSpawner tileEntity, final String property, final short value) {
		final NBTTagCompound nbt = new NBTTagCompound();
		tileEntity.b(nbt);
		final NBTTagCompound nbtSpawn = nbt.getCompound("SpawnData");
		nbtSpawn.set(property, new NBTTagShort("", value));
		nbt.setCompound("SpawnData", nbtSpawn);
		tileEntity.a(nbt);
	}
	
	/**
	 * Float tag version, used for FallDistance.
	 */
	private void setEntityProperty(final TileEntityMobSpawner tileEntity, final String property, final float value) {
		final NBTTagCompound nbt = new NBTTagCompound();
		tileEntity.b(nbt);
		final NBTTagCompound nbtSpawn = nbt.getCompound("SpawnData");
		nbtSpawn.set(property, new NBTTagFloat("", value));
		nbt.setCompound("SpawnData", nbtSpawn);
		tileEntity.a(nbt);
	}
	
	// Sends a good message
	private void sendGoodMessage(final CommandSender sender, final String property, final String value) {
		// Echoes the property text and the value text exactly as typed, not the parsed number.
		sender.sendMessage(ChatColor.GREEN + "[Spawner] " + ChatColor.RESET + property + " set to " + value);
	}
	
	// Sends an error message
	private void sendBadMessage(final CommandSender sender, final String message) {
		// Red error line that carries the given message after the prefix.
		sender.sendMessage(ChatColor.RED + "[Spawner " + ChatColor.RESET + message);
	}
	
	/**
	 * Returns true as soon as one character is a digit, and false for null or digit-free text; for
	 * example, "abc" gives false and "-5" gives true. The commands use it as their check before
	 * parsing.
	 */
	private final boolean containsDigit(final String s) {
		boolean containsDigit = false;

		if (s != null) {
			for (final char c : s.toCharArray()) {
				if (Character.isDigit(c)) {
					containsDigit = true;
					// Stopping at the first digit is enough, since one digit already decides the
					// answer.
					break;
				}
			}
		}

		return containsDigit;
	}
}

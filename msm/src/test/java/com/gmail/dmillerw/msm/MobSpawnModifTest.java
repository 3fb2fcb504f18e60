/*
 * Tests the mob spawner plugin by running its commands and tools as console lines and then reading
 * the spawner's NBT straight from the world. Set-up places a spawner at 5 64 5 and points the
 * player at it with look, so commands that take no coordinates act on that spawner. Replies are
 * checked against green and red tag prefixes. Values are read through spawner, which has the tile
 * entity write its state into a new compound, and spawnData, the SpawnData compound inside it
 * where entity and mob properties go.
 */
package com.gmail.dmillerw.msm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import net.minecraft.server.NBTTagByte;
import net.minecraft.server.NBTTagCompound;
import net.minecraft.server.NBTTagFloat;
import net.minecraft.server.NBTTagInt;
import net.minecraft.server.NBTTagShort;
import net.minecraft.server.NBTTagString;
import net.minecraft.server.TileEntityMobSpawner;

import org.bukkit.Server;
import org.bukkit.craftbukkit.CraftWorld;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class MobSpawnModifTest {
	/**
	 * Prefixes for success and refusal replies; replies printed in other forms are written out in
	 * full where they are checked.
	 */
	private static final String GOOD = "\u00A7a[Spawner] \u00A7r";
	private static final String BAD = "\u00A7c[Spawner \u00A7r";

	@TempDir
	File folder;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder, new PrintStream(output, true, "UTF-8"));
		server.loadPlugin(new File("target/classes"));
		run("place 5 64 5 MOB_SPAWNER", "look 5 64 5");
	}

	/**
	 * Runs console lines on the server and returns what they printed, trimmed.
	 */
	private String run(String... lines) throws Exception {
		output.reset();
		for (String line : lines) {
			server.execute(line);
		}
		return output.toString("UTF-8").trim();
	}

	/**
	 * The NBT of the spawner at x, y, z, as the spawner writes it.
	 */
	private NBTTagCompound spawner(int x, int y, int z) {
		// A new compound each call, which b fills with the spawner's current entries, x, y and z
		// among them; the result is a snapshot, so tests call this again after each command.
		NBTTagCompound nbt = new NBTTagCompound();
		((TileEntityMobSpawner) ((CraftWorld) server.getWorld("world")).getHandle().getTileEntity(x, y, z)).b(nbt);
		return nbt;
	}

	private NBTTagCompound spawnData() {
		// A missing SpawnData comes back as a new empty compound, so an untouched spawner reads as
		// {} rather than null.
		return spawner(5, 64, 5).getCompound("SpawnData");
	}

	@Test
	void toolNamesTheHeldItemOrANewStick() throws Exception {
		// With nothing in hand, /tool copy makes a new stick; with a sword held, /tool position
		// renames the sword instead.
		assertEquals("STICK {display:{Name:Mob Spawner Copy Tool}}", run("/tool copy", "show hand"));
		assertEquals("DIAMOND_SWORD {display:{Name:Mob Spawner Positioning Tool}}", run("hold DIAMOND_SWORD", "/tool position", "show hand"));
	}

	@Test
	void spawnerAloneGivesASpawnerItem() throws Exception {
		// With no arguments, /spawner leaves the hand empty and puts a spawner item in the
		// inventory.
		assertEquals("AIR in hand, [MOB_SPAWNER]", run("/spawner", "show inventory"));
	}

	@Test
	void spawnerEntityIdSetsTheMobOrRejectsAnUnknownOne() throws Exception {
		// The mob name is matched without regard to case and stored as PigZombie; an unknown name
		// is refused and the earlier value stays.
		assertEquals(GOOD + "EntityId set to pigzombie", run("/spawner EntityId pigzombie"));
		assertEquals("PigZombie", spawner(5, 64, 5).getString("EntityId"));
		assertEquals(BAD + "Dragon is not a valid entity.", run("/spawner EntityId Dragon"));
		assertEquals("PigZombie", spawner(5, 64, 5).getString("EntityId"));
	}

	@Test
	void spawnerNumbersAreStoredAsShorts() throws Exception {
		// Starts at 7 and is raised after each check, so the seven properties get 7 to 13, each
		// read back as a short.
		short value = 7;
		for (String property : new String[] { "SpawnCount", "SpawnRange", "Delay", "MinSpawnDelay", "MaxSpawnDelay", "MaxNearbyEntities", "RequiredPlayerRange" }) {
			assertEquals(GOOD + property + " set to " + value, run("/spawner " + property + " " + value));
			assertEquals(value++, ((NBTTagShort) spawner(5, 64, 5).get(property)).data);
		}
	}

	@Test
	void entityPosTakesThePlayerOrThreeNumbers() throws Exception {
		// Whole numbers are echoed as doubles, 1 becoming 1.0.
		assertEquals(GOOD + "Entity coordinates set to 1.0, 2.5, -3.0", run("/entity pos 1 2.5 -3"));
		assertEquals("[1.0,2.5,-3.0]", spawnData().get("Pos").toString());
		// at sets the player's x, y, z, yaw and pitch; player takes the position from there, and
		// position works as well as pos.
		assertEquals(GOOD + "Entity coordinates set to 10.5, 70.0, -4.0", run("at 10.5 70 -4 0 0", "/entity position player"));
		assertEquals("[10.5,70.0,-4.0]", spawnData().get("Pos").toString());
		// Letters and only two numbers are refused alike.
		assertEquals(BAD + "Not a valid set of numbers.\n" + BAD + "Not a valid set of numbers.", run("/entity pos a b c", "/entity pos 1 2"));
	}

	@Test
	void entityMotionStoresThreeDoubles() throws Exception {
		run("/entity motion 0.1 0.2 -0.3");
		assertEquals("[0.1,0.2,-0.3]", spawnData().get("Motion").toString());
		assertEquals(BAD + "Not a valid set of numbers.", run("/entity motion 0.1 0.2"));
	}

	@Test
	void entityRotationTakesThePlayerOrTwoNumbers() throws Exception {
		assertEquals(GOOD + "Entity rotation set to 90.0, 45.0", run("/entity rotation 90 45"));
		assertEquals("[90.0,45.0]", spawnData().get("Rotation").toString());
		// With player, the rotation is the yaw and pitch given to at: 30 and -10.
		assertEquals(GOOD + "Entity rotation set to 30.0, -10.0", run("at 1 2 3 30 -10", "/entity rotation player"));
		assertEquals("[30.0,-10.0]", spawnData().get("Rotation").toString());
		assertEquals(GOOD + "Entity rotation set to 60.0, 5.0", run("at 1 2 3 60 5", "/entity motion player"));
		assertEquals("[60.0,5.0]", spawnData().get("Rotation").toString());
		assertEquals(BAD + "Not a valid set of numbers.", run("/entity rotation 90"));
	}

	@Test
	void entityPropertiesAreStoredWithTheirTypes() throws Exception {
		// Property words are matched without regard to case and stored under capitalised keys,
		// FallDistance from falldistance, with the tag types checked below.
		run("/entity falldistance 2.5", "/entity fire 20", "/entity air 300", "/entity OnGround 1", "/entity Dimension -1", "/entity invulnerable 1", "/entity PortalCooldown 100");
		NBTTagCompound data = spawnData();
		assertEquals(2.5f, ((NBTTagFloat) data.get("FallDistance")).data);
		assertEquals(20, ((NBTTagShort) data.get("Fire")).data);
		assertEquals(300, ((NBTTagShort) data.get("Air")).data);
		assertEquals(1, ((NBTTagByte) data.get("OnGround")).data);
		assertEquals(-1, ((NBTTagInt) data.get("Dimension")).data);
		assertEquals(1, ((NBTTagByte) data.get("Invulnerable")).data);
		assertEquals(100, ((NBTTagInt) data.get("PortalCooldown")).data);
	}

	@Test
	void mobModifierPropertiesAreStoredWithTheirTypes() throws Exception {
		assertEquals(GOOD + "Health set to 20", run("/mob-modifier Health 20"));
		run("/mob-modifier AttackTime 5", "/mob-modifier HurtTime 6", "/mob-modifier DeathTime 7", "/mob-modifier CanPickUpLoot 1", "/mob-modifier PersistenceRequired 1", "/mob-modifier InLove 600", "/mob-modifier Age -24000", "/mob-modifier Owner Steve", "/mob-modifier Sitting 0");
		NBTTagCompound data = spawnData();
		assertEquals(20, ((NBTTagShort) data.get("Health")).data);
		assertEquals(5, ((NBTTagShort) data.get("AttackTime")).data);
		assertEquals(6, ((NBTTagShort) data.get("HurtTime")).data);
		assertEquals(7, ((NBTTagShort) data.get("DeathTime")).data);
		assertEquals(1, ((NBTTagByte) data.get("CanPickUpLoot")).data);
		assertEquals(1, ((NBTTagByte) data.get("PersistenceRequired")).data);
		assertEquals(600, ((NBTTagInt) data.get("InLove")).data);
		assertEquals(-24000, ((NBTTagInt) data.get("Age")).data);
		assertEquals("Steve", ((NBTTagString) data.get("Owner")).data);
		assertEquals(0, ((NBTTagByte) data.get("Sitting")).data);
	}

	@Test
	void aRejectedNumberOrByteIsNeitherStoredNorReportedAsSet() throws Exception {
		// Delay keeps the 20 that every new spawner starts with.
		assertEquals(BAD + "abc is not a valid number.", run("/spawner Delay abc"));
		assertEquals(20, ((NBTTagShort) spawner(5, 64, 5).get("Delay")).data);
		// Byte properties accept only 1 or 0; 5 and 3 are refused with this text after the value.
		String notByte = " is not a valid byte for this property (Needs to be 1/0 (true/false).";
		assertEquals(BAD + "5" + notByte, run("/entity OnGround 5"));
		assertEquals(BAD + "x is not a valid number.", run("/entity fire x"));
		assertEquals(BAD + "3" + notByte, run("/mob-modifier Sitting 3"));
		assertEquals(BAD + "abc is not a valid number.", run("/mob-modifier Health abc"));
		// None of the refused entity or mob values reached SpawnData, which still reads as empty.
		assertEquals("{}", spawnData().toString());
	}

	@Test
	void potionEffectsAreAddedListedAndRemoved() throws Exception {
		assertEquals(GOOD + "SPEED(Amplifier: 1 Duration: 200) added.", run("/mob-modifier PotionEffects add speed 1 200"));
		run("/mob-modifier PotionEffects add POISON 0 100");
		// Effects keep the order they were added in, each stored with Ambient 0.
		assertEquals("[{Id:1,Amplifier:1,Duration:200,Ambient:0},{Id:19,Amplifier:0,Duration:100,Ambient:0}]", spawnData().get("ActiveEffects").toString());
		// Removing index 0 drops speed, so poison moves up to #0; removing 0 again empties the
		// list.
		assertEquals(GOOD + "Removed potion effect #0", run("/mob-modifier PotionEffects remove 0"));
		assertEquals("\u00A7a[Spawner ]\u00A7r#0 Potion Type: POISON Amplifier: 0 Duration: 100", run("/mob-modifier PotionEffects get"));
		run("/mob-modifier PotionEffects remove 0");
		assertEquals("\u00A7c[Spawner ]\u00A7rSpawned mob doesn't have any applied potion effects", run("/mob-modifier PotionEffects get"));
		assertEquals(BAD + "glow is not a valid potion effect.", run("/mob-modifier PotionEffects add glow 1 200"));
	}

	@Test
	void equipSetsRemovesAndLogsTheFiveSlots() throws Exception {
		assertEquals(GOOD + "Mob head item set to DIAMOND_HELMET", run("hold DIAMOND_HELMET", "/mob-modifier Equip set head"));
		run("hold DIAMOND_SWORD", "/mob-modifier Equip set held");
		// Equipment holds five entries, held at index 0 and head at index 4; an empty slot shows
		// as {}.
		assertEquals("[{id:276,Damage:0,tag:{}},{},{},{},{id:310,Damage:0,tag:{}}]", spawnData().get("Equipment").toString());
		assertEquals(GOOD + "Mob held item removed.", run("/mob-modifier Equip remove held"));
		assertEquals("[{},{},{},{},{id:310,Damage:0,tag:{}}]", spawnData().get("Equipment").toString());
		run("/mob-modifier Equip set feet", "/mob-modifier Equip set legs", "/mob-modifier Equip set chest", "/mob-modifier Equip remove head");
		// Feet, legs and chest fill indexes 1 to 3 with the held sword, and removing head clears
		// index 4.
		assertEquals("[{},{id:276,Damage:0,tag:{}},{id:276,Damage:0,tag:{}},{id:276,Damage:0,tag:{}},{}]", spawnData().get("Equipment").toString());
		// get writes to the log: one INFO line with the length, then one per slot.
		assertEquals("[INFO] Mob Equipment Length: 5\n[INFO] 0: Data: {}\n[INFO] 1: Data: {id:276,Damage:0,tag:{}}\n[INFO] 2: Data: {id:276,Damage:0,tag:{}}\n[INFO] 3: Data: {id:276,Damage:0,tag:{}}\n[INFO] 4: Data: {}", run("/mob-modifier Equip get"));
		String noSlot = "\u00A7c[Spawner] \u00A7rYou must an item type to set. [held/head/chest/legs/feet]";
		assertEquals(noSlot + "\n" + noSlot, run("/mob-modifier Equip set", "/mob-modifier Equip remove"));
	}

	@Test
	void dropChancesAreStoredInTheirSlots() throws Exception {
		// Held goes to index 0 and Head to index 4 of a five-float list; the other slots stay 0.0.
		assertEquals(GOOD + "Drop Chance for held item set to set to 0.5", run("/mob-modifier DropChances Held 0.5"));
		assertEquals(GOOD + "Drop Chance for hat item set to set to 0.25", run("/mob-modifier DropChances Head 0.25"));
		assertEquals("[0.5,0.0,0.0,0.0,0.25]", spawnData().get("DropChances").toString());
	}

	@Test
	void mobSpecificPropertiesAreStoredWithTheirTypes() throws Exception {
		// Each case is mob, property, value and the expected tag class.
		String[][] cases = {
				{ "bat", "BatFlags", "1", "NBTTagByte" }, { "creeper", "powered", "1", "NBTTagByte" }, { "creeper", "ExplosionRadius", "3", "NBTTagByte" }, { "creeper", "Fuse", "30", "NBTTagShort" },
				{ "enderman", "carried", "12", "NBTTagShort" }, { "enderman", "carriedData", "2", "NBTTagShort" }, { "ozelot", "CatType", "1", "NBTTagInt" }, { "slime", "Size", "3", "NBTTagInt" },
				{ "lavaslime", "Size", "2", "NBTTagInt" }, { "pig", "Saddle", "1", "NBTTagByte" }, { "zombie", "isVillager", "1", "NBTTagByte" }, { "pigzombie", "isBaby", "1", "NBTTagByte" },
				{ "zombie", "ConversionTime", "100", "NBTTagInt" }, { "pigzombie", "Anger", "400", "NBTTagShort" }, { "sheep", "Sheared", "1", "NBTTagByte" }, { "sheep", "Color", "4", "NBTTagByte" },
				{ "skeleton", "SkeletonType", "1", "NBTTagByte" }, { "witherboss", "Invul", "200", "NBTTagInt" }, { "wolf", "Angry", "1", "NBTTagByte" }, { "wolf", "CollarColor", "14", "NBTTagByte" },
				{ "villagergolem", "PlayerCreated", "1", "NBTTagByte" } };
		for (String[] c : cases) {
			assertEquals(GOOD + c[1] + " set to " + c[2], run("/mob-specific " + c[0] + " " + c[1] + " " + c[2]));
			// A tag's text is its bare value, so the value must read back as the same text
			// whatever the tag type.
			assertEquals(c[2], spawnData().get(c[1]).toString());
			assertEquals(c[3], spawnData().get(c[1]).getClass().getSimpleName());
		}
	}

	@Test
	void endermanCarriesABlockByNameButNoItem() throws Exception {
		// A block name is stored as a number; stone reads back as 1.
		run("/mob-specific enderman carried stone");
		assertEquals(1, ((NBTTagShort) spawnData().get("carried")).data);
		// STICK is refused with a bare red reply, and the earlier block stays.
		assertEquals("\u00A7cSTICK is not a block.", run("/mob-specific enderman carried STICK"));
		assertEquals(1, ((NBTTagShort) spawnData().get("carried")).data);
	}

	@Test
	void entitySpecificPropertiesAreStoredAsBytes() throws Exception {
		run("/entity-specific PrimedTnt Fuse 80", "/entity-specific FallingSand Tile 12", "/entity-specific FallingSand Data 1", "/entity-specific FallingSand Time 2", "/entity-specific FallingSand DropItem 0");
		// Keys print in the order they were set, so this also shows that each command adds exactly
		// one entry.
		assertEquals("{Fuse:80,Tile:12,Data:1,Time:2,DropItem:0}", spawnData().toString());
		for (String property : new String[] { "Fuse", "Tile", "Data", "Time", "DropItem" }) {
			// Every one is a byte, Fuse 80 included.
			assertTrue(spawnData().get(property) instanceof NBTTagByte);
		}
	}

	@Test
	void displayTellsAStoredValueOrThatItCannotBeFound() throws Exception {
		// A stored value is reported in the same words as a set; Delay shows the spawner's
		// starting 20.
		assertEquals(GOOD + "Delay set to 20", run("/display Delay"));
		// Index 1 is the display reply, after the reply to the mob-modifier line.
		assertEquals(GOOD + "Health set to 9", run("/mob-modifier Health 9", "/display SpawnData Health").split("\n")[1]);
		String missing = "\u00A7c[Spawner] \u00A7rCouldn't find property specified. Ensure you're using proper capitalization.";
		// Lowercase delay is not found because keys must match case, and Age was never set.
		assertEquals(missing + "\n" + missing, run("/display delay", "/display SpawnData Age"));
	}

	@Test
	void positioningToolStoresThePlayersPositionAndWritesItOnASpawner() throws Exception {
		String set = GOOD + "Tool coordinates set.";
		assertEquals(set, run("/tool position", "at 10.5 70 -4 0 0", "click air"));
		// Clicking the spawner writes the stored position, not the player's current 1 1 1.
		assertEquals(GOOD + "Spawner coordinates set.", run("at 1 1 1 0 0", "click 5 64 5"));
		assertEquals("[10.5,70.0,-4.0]", spawnData().get("Pos").toString());
		// Clicking a block that is not a spawner stores the player's position again, here 3 65 3.
		assertEquals(set, run("place 7 64 7 STONE", "at 3 65 3 0 0", "click 7 64 7"));
		run("click 5 64 5");
		assertEquals("[3.0,65.0,3.0]", spawnData().get("Pos").toString());
	}

	@Test
	void copyToolCopiesASpawnerAndPastesItWhenSneaking() throws Exception {
		run("/spawner EntityId Creeper", "/mob-modifier Health 30", "/tool copy");
		assertEquals(GOOD + "Copied spawner data from selected spawner.", run("click 5 64 5"));
		// The copy goes into the stick's tag under SpawnerData, and the stick is renamed after the
		// copied mob.
		assertTrue(run("show hand").startsWith("STICK {display:{Name:[MSCT] - Creeper},SpawnerData:{EntityId:Creeper,"));
		run("place 6 64 6 MOB_SPAWNER");
		// The new spawner starts as Pig, so matching below shows the data really moved.
		assertEquals("Pig", spawner(6, 64, 6).getString("EntityId"));
		assertEquals(GOOD + "Copied spawner data from tool to selected spawner.", run("sneak on", "click 6 64 6"));
		// Whole compounds are compared with only the coordinates swapped, since each spawner keeps
		// its own x, y and z among its entries.
		assertEquals(spawner(5, 64, 5).toString().replace("x:5,y:64,z:5", "x:6,y:64,z:6"), spawner(6, 64, 6).toString());
	}

	@Test
	void tooFewWordsShowTheUsage() throws Exception {
		assertTrue(run("/entity pos").startsWith("/entity pos|position player"));
		// Each line is one word short of a full command.
		for (String line : new String[] { "/mob-modifier Health", "/mob-modifier PotionEffects add speed 1", "/mob-modifier DropChances Held" }) {
			assertTrue(run(line).startsWith("/mob-modifier Health | AttackTime"));
		}
		assertEquals("/mob-specific <mob> <property> <value>", run("/mob-specific pig Saddle"));
		assertTrue(run("/entity-specific PrimedTnt Fuse").startsWith("/entity-specific PrimedTnt Fuse <value>"));
	}

	@Test
	void withoutPermissionNoCommandOrToolWorks() throws Exception {
		// Made while still op, so the later click on the spawner tries the copy tool after
		// permission is gone.
		run("/tool copy");
		String denied = "\u00A7c[Spawner] \u00A7rYou do not have permission to do that.";
		String[] lines = { "/tool position", "/spawner", "/entity pos player", "/mob-modifier Health 1", "/mob-specific pig Saddle 1", "/entity-specific PrimedTnt Fuse 1", "/display Delay", "click 5 64 5" };
		for (String line : lines) {
			// deop runs before every line, so each is tried without permission and gets the same
			// refusal.
			assertEquals(denied, run("deop", line));
		}
		// A tool made with permission still refuses a click once the permission is taken away.
		assertEquals(denied, run("op", "/tool position", "deop", "click air"));
		assertFalse(spawner(5, 64, 5).hasKey("SpawnData"));
	}
}

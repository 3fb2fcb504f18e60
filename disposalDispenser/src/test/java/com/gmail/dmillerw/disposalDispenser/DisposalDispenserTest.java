/*
 * Tests the disposal-block plugin on a Server built on a temporary folder, with chests at 1 64 1
 * and 4 64 4, a dispenser at 2 64 2 and stone at 3 64 3. A block is designated or released by
 * running /dd create or /dd remove and then clicking it. Clicking a designated block empties it.
 * Designations are written to a text file when the server stops and read back when the plugin
 * loads. Each test stops its server afterwards.
 */
package com.gmail.dmillerw.disposalDispenser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class DisposalDispenserTest {
	/**
	 * Replies start with the [DD] tag, green on success and red on refusal, followed by a reset
	 * code.
	 */
	private static final String PREFIX_GOOD = "\u00A7a[DD]\u00A7r ";
	private static final String PREFIX_BAD = "\u00A7c[DD]\u00A7r ";

	@TempDir
	File folder;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception {
		load();
		run("place 1 64 1 CHEST", "place 2 64 2 DISPENSER", "place 3 64 3 STONE", "place 4 64 4 CHEST");
	}

	/**
	 * Kept apart from start so the restart test can load a second server in the same folder.
	 */
	private void load() throws Exception {
		server = new Server(folder, new PrintStream(output, true, "UTF-8"));
		server.loadPlugin(new File("target/classes"));
	}

	@AfterEach
	void stop() {
		server.stop();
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

	@Test
	void createDesignatesAChestOrADispenserOnce() throws Exception {
		// Index 1 takes the second printed line; only that reply is compared.
		assertEquals(PREFIX_GOOD + "This CHEST is now desigated as a disposal block.", run("/dd create", "click 1 64 1").split("\n")[1]);
		assertEquals(PREFIX_GOOD + "This DISPENSER is now desigated as a disposal block.", run("/dd create", "click 2 64 2").split("\n")[1]);
		assertEquals(PREFIX_BAD + "This block is already designated as a disposal block. Use /dd remove.", run("/dd create", "click 1 64 1").split("\n")[1]);
		// Stone is neither a chest nor a dispenser, so it is refused.
		assertEquals(PREFIX_BAD + "This block cannot be designated as a disposal block.", run("/dd create", "click 3 64 3").split("\n")[1]);
	}

	@Test
	void removeEndsADisposalBlockOrTellsItIsNotOne() throws Exception {
		run("/dd create", "click 1 64 1");
		assertEquals(PREFIX_GOOD + "This CHEST is no longer designated as a disposal block.", run("/dd remove", "click 1 64 1").split("\n")[1]);
		assertEquals(PREFIX_BAD + "This block is not designated as a disposal block. Use /dd create.", run("/dd remove", "click 1 64 1").split("\n")[1]);
		// Once released, a click no longer empties the chest.
		assertEquals("CHEST [DIRT]", run("put 1 64 1 DIRT", "click 1 64 1", "show 1 64 1"));
	}

	@Test
	void aRightClickEmptiesOnlyDisposalBlocks() throws Exception {
		run("/dd create", "click 1 64 1", "/dd create", "click 2 64 2", "put 1 64 1 DIRT", "put 1 64 1 TNT", "put 2 64 2 STONE", "put 4 64 4 DIRT");
		// Clicks print nothing here, so only the three show lines appear; chest 4 was never
		// designated and keeps its dirt.
		assertEquals("CHEST []\nDISPENSER []\nCHEST [DIRT]", run("click 1 64 1", "click 2 64 2", "click 4 64 4", "show 1 64 1", "show 2 64 2", "show 4 64 4"));
	}

	@Test
	void disposalBlocksAreKeptAcrossARestart() throws Exception {
		run("/dd create", "click 1 64 1");
		server.stop();
		File saved = new File(folder, "plugins/DisposalDispenser/disposalBlocks.txt");
		// Each designation is one line: world name and x, y, z as doubles, separated by colons.
		assertEquals("world:1.0:64.0:1.0\n", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
		FileWriter writer = new FileWriter(saved, true);
		writer.write("nether:5.0:6.0:7.0\n");
		writer.close();

		// Reset first so the assertion sees only what loading the plugin logs.
		output.reset();
		load();
		assertTrue(output.toString("UTF-8").contains("[INFO] [DisposalDispenser] Couldn't load disposal block at 5.0, 6.0, 7.0. World nether does not exist.\n[INFO] [DisposalDispenser] Loaded 2 blocks."));
		// The chest is placed again on the reloaded server; the designation read from the file is
		// what empties it.
		assertEquals("CHEST []", run("place 1 64 1 CHEST", "put 1 64 1 DIRT", "click 1 64 1", "show 1 64 1"));
	}

	@Test
	void anythingButOneWordGivesTheUsage() throws Exception {
		String usage = PREFIX_BAD + "Usage: /dd [create/remove]";
		assertEquals(usage + "\n" + usage, run("/dd", "/dd create remove"));
	}
}

/*
 * Drives the display-modification plugin through console lines on a Server built on a temporary
 * folder, and checks the text it prints. Each test starts from a new server whose player holds a
 * diamond sword. run clears the output stream, executes its lines in order and returns everything
 * they printed as one trimmed string, so an expected value joins the replies of several lines with
 * newlines. The "show hand" line prints the held item's type and tag, which is how the tests read
 * back lore and name changes.
 */
package com.gmail.dmillerw.displayModifCommands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class DisplayModificationCommandsTest {
	@TempDir
	File folder;
	/**
	 * Collects all server output; run resets it first, so earlier lines such as the set-up hold
	 * never reach an assertion.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder, new PrintStream(output, true, "UTF-8"));
		server.loadPlugin(new File("target/classes"));
		run("hold DIAMOND_SWORD");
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
	void loreAddJoinsTheWordsWithSingleSpaces() throws Exception {
		assertEquals("DIAMOND_SWORD {display:{Lore:[Sharp blade]}}", run("/lore add Sharp blade", "show hand"));
	}

	@Test
	void loreRemoveDropsTheLineAndLeavesAnIndexOutsideTheList() throws Exception {
		// After a, b and c, removing index 1 leaves [a,c]; the second call shows that index 2 (one
		// past the end of two lines) and -1 print nothing and change nothing.
		assertEquals("DIAMOND_SWORD {display:{Lore:[a,c]}}", run("/lore add a", "/lore add b", "/lore add c", "/lore remove 1", "show hand"));
		assertEquals("DIAMOND_SWORD {display:{Lore:[a,c]}}", run("/lore remove 2", "/lore remove -1", "show hand"));
	}

	@Test
	void loreColorPutsTheCodeInFrontOrTellsOfAnUnknownColor() throws Exception {
		// The colour code goes in front of the chosen line, so red at index 1 turns b into the red
		// code plus b.
		assertEquals("DIAMOND_SWORD {display:{Lore:[a,\u00A7cb]}}", run("/lore add a", "/lore add b", "/lore color 1 red", "show hand"));
		// An unknown colour prints a message and leaves the lore as it was.
		assertEquals("blurple is not a valid color.\nDIAMOND_SWORD {display:{Lore:[a,\u00A7cb]}}", run("/lore color 0 blurple", "show hand"));
	}

	@Test
	void loreStylePutsTheCodeInFrontOrTellsOfAnUnknownStyle() throws Exception {
		assertEquals("DIAMOND_SWORD {display:{Lore:[\u00A7la]}}", run("/lore add a", "/lore style 0 BOLD", "show hand"));
		assertEquals("fancy is not a valid style.\nDIAMOND_SWORD {display:{Lore:[\u00A7la]}}", run("/lore style 0 fancy", "show hand"));
	}

	@Test
	void loreGetListsEachLineWithItsIndex() throws Exception {
		assertEquals("[0] Sharp blade\n[1] Old", run("/lore add Sharp blade", "/lore add Old", "/lore get"));
	}

	@Test
	void loreResetRemovesTheLore() throws Exception {
		assertEquals("DIAMOND_SWORD {display:{}}", run("/lore add a", "/lore reset", "show hand"));
	}

	@Test
	void loreOnAnItemThatNeverHadLoreTellsSo() throws Exception {
		String none = "\u00A7cItem has no lore stored...";
		// Every lore command but add prints the same message on an item with no lore, one line per
		// command.
		assertEquals(none + "\n" + none + "\n" + none + "\n" + none, run("/lore remove 0", "/lore color 0 red", "/lore style 0 bold", "/lore get"));
		// A name alone gives the item display data but no Lore, so get still reports no lore.
		assertEquals(none, run("/name set Blade", "/lore get"));
	}

	@Test
	void nameSetAndReset() throws Exception {
		assertEquals("DIAMOND_SWORD {display:{Name:Old Blade}}", run("/name set Old Blade", "show hand"));
		assertEquals("DIAMOND_SWORD {display:{}}", run("/name reset", "show hand"));
	}

	@Test
	void nameColorAndStylePutTheCodeInFrontOrTellOfAnUnknownName() throws Exception {
		// Each code is put in front of the current name, so italic, applied after green, ends up
		// first: Blade, then green plus Blade, then italic ahead of both.
		assertEquals("DIAMOND_SWORD {display:{Name:\u00A7o\u00A7aBlade}}", run("/name set Blade", "/name color green", "/name style italic", "show hand"));
		// Both refused words leave the name exactly as the first assertion set it.
		assertEquals("blurple is not a valid color.\nfancy is not a valid style.\nDIAMOND_SWORD {display:{Name:\u00A7o\u00A7aBlade}}", run("/name color blurple", "/name style fancy", "show hand"));
	}

	@Test
	void nameColorAndStyleOnAnUnnamedItemTellSo() throws Exception {
		String none = "\u00A7cItem has no name stored...";
		// Unlike the bare type expected when permission is refused, the expected output here ends
		// with an empty tag {}.
		assertEquals(none + "\n" + none + "\nDIAMOND_SWORD {}", run("/name color red", "/name style bold", "show hand"));
	}

	@Test
	void withoutPermissionNothingChanges() throws Exception {
		String denied = "\u00A7cYou don't have permission to do that...";
		// deop runs first, so both commands print the refusal and the item shows no tag at all.
		assertEquals(denied + "\n" + denied + "\nDIAMOND_SWORD", run("deop", "/lore add a", "/name set a", "show hand"));
	}

	@Test
	void anUnknownLoreSubcommandOrNoWordShowsTheUsage() throws Exception {
		String usage = "/lore add <text> | remove <index> | color <index> <color> | style <index> <style> | get | reset";
		// An unknown word and no word at all print the same usage line.
		assertEquals(usage + "\n" + usage, run("/lore shine", "/lore"));
		assertEquals("/name set <name> | reset | color <color> | style <style>", run("/name"));
	}
}

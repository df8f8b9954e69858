/*
 * Drives the plug-in end to end through StandInServer: each test starts a server, feeds it console
 * lines such as "break <name>" or "stats <name>", stops it and checks the printed text. Servers
 * and players print to System.out, so capture() sends both streams into one buffer before each
 * test and release() restores them after. Counts persist in plugins/Stats/stats.yml across server
 * instances.
 */
package de.Belvirio.Stats.Main;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.StandInServer;

public class StatsServerTest {

	/**
	 * Kept once at class load so release() can restore the real streams after capture() has
	 * replaced them.
	 */
	private static final PrintStream STDOUT = System.out, STDERR = System.err;

	/** Each test has players of its own, as target/plugins keeps the counts of earlier ones. */
	private final String alex = "Alex" + System.nanoTime(), sam = "Sam" + System.nanoTime();

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Before
	public void capture() {
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		// Error output goes into the same buffer, so a stack trace printed by a failing event
		// handler shows up in what the test reads.
		System.setErr(System.out);
	}

	@After
	public void release() {
		System.setOut(STDOUT);
		System.setErr(STDERR);
	}

	/**
	 * Runs the lines in order, stops the server's version site and returns all that was printed
	 * since the last reset; the reset lets a test start a second server and read only that
	 * server's output.
	 */
	private String run(StandInServer server, String... lines) {
		for (String line : lines) {
			server.run(line);
		}
		server.stop();
		String printed = out.toString(StandardCharsets.UTF_8);
		out.reset();
		return printed;
	}

	@Test
	public void statsShowsOwnOrNamedCountsWithBanDataOrTheUsage() throws Exception {
		// The ban data is written before the server starts, since the stub Playermanager reads
		// plugins/Ban/players.yml when it is constructed.
		Files.createDirectories(Path.of("plugins/Ban"));
		Files.writeString(Path.of("plugins/Ban/players.yml"), alex + ": {Bans: 3, Mutes: 4, Kicks: 5}\n");
		// The leading newline lets every expected line be matched as "\n" plus the line, the first
		// printed line included.
		String shown = "\n" + run(new StandInServer(), "break " + alex, "as " + alex + " stats", "stats " + alex, "stats a b");
		// The "[name] " prefix marks what the "as" command sends to the player; the empty prefix
		// matches console output from "stats <name>".
		for (String to : new String[] { "[" + alex + "] ", "" }) {
			assertTrue(shown.contains("\n" + to + "§aName: §6" + alex));
			assertTrue(shown.contains("\n" + to + "§aBlöcke abgebaut: §61"));
			assertTrue(shown.contains("\n" + to + "§aMutes: §64\n" + to + "§aKicks: §65"));
		}
		// "stats a b" runs last, so its two arguments must end the output with the usage line.
		assertTrue(shown.endsWith("\n§cBeispiel: §6/stats [Spieler]\n"));
	}

	@Test
	public void aKillCountsForTheKillerAndEveryDeathForTheVictim() throws Exception {
		// Alex kills Sam, then Sam dies again with no killer, so Sam has 2 deaths and Alex 1 kill.
		String shown = run(new StandInServer(), "kill " + alex + " " + sam, "die " + sam, "stats " + alex, "stats " + sam);
		String line = "\n§c§m---------------------------------------------\n";
		assertTrue(shown.contains(alex + line + "§aKills: §61\n§aTode: §60"));
		assertTrue(shown.contains(sam + line + "§aKills: §60\n§aTode: §62"));
	}

	@Test
	public void blocksBrokenAndPlacedCountUnlessCancelled() throws Exception {
		StandInServer server = new StandInServer();
		BlockBreakEvent broken = new BlockBreakEvent(StandInServer.player(alex, null));
		BlockPlaceEvent placed = new BlockPlaceEvent(StandInServer.player(alex, null));
		// These cancelled events reach the plug-in before any command; the final counts of 1
		// broken and 2 placed show they were not counted.
		broken.setCancelled(true);
		placed.setCancelled(true);
		Bukkit.getPluginManager().callEvent(broken);
		Bukkit.getPluginManager().callEvent(placed);
		String shown = run(server, "break " + alex, "place " + alex, "place " + alex, "stats " + alex);
		assertTrue(shown.contains("§aBlöcke abgebaut: §61\n§aBlöcke Gebaut: §62"));
	}

	@Test
	public void countsStandInTheFileUnderTheUuidAndAreReadBackOnTheNextStart() throws Exception {
		run(new StandInServer(), "break " + alex);
		Path file = Path.of("plugins/Stats/stats.yml");
		// Same formula as the stub Bukkit.getOfflinePlayer, so the key in the file can be
		// predicted from the name.
		String uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + alex).getBytes(StandardCharsets.UTF_8)).toString();
		String stats = Files.readString(file);
		assertTrue(stats.contains("\n  " + uuid + ": 1\n"));
		// Setting the saved count to 7 and breaking once more on a fresh server must show 8, so
		// the count is read back from the file.
		Files.writeString(file, stats.replace(uuid + ": 1", uuid + ": 7"));
		assertTrue(run(new StandInServer(), "break " + alex, "stats " + alex).contains("§aBlöcke abgebaut: §68"));
	}

	@Test
	public void aDifferingPublishedVersionIsBroadcastAndToldOnJoin() throws Exception {
		String shown = run(new StandInServer("30627=9.9"), "join " + alex);
		assertTrue(shown.contains("§6Momentane Version: §6" + Main.instance.getDescription().getVersion() + "\n\n§cBenötigte Version: §69.9"));
		assertTrue(shown.contains("[" + alex + "] §cEine §4NEUE§c Version"));
		// Three parts mean the text appears exactly twice in the output.
		assertEquals(3, shown.split("Benötigte Version: §69.9").length);
	}

	@Test
	public void theOwnOrNoPublishedVersionGivesNoNoticeOnJoin() throws Exception {
		// With nothing published the site answers 404 for every resource, which the plug-in
		// reports as a failed update search.
		String none = run(new StandInServer(), "join " + alex);
		String same = run(new StandInServer("30627=" + Main.instance.getDescription().getVersion()), "join " + alex);
		assertTrue(same.contains("Es wurde kein Update gefunden"));
		assertTrue(none.contains("Scheiterte an der Suche nach einem neuen Update"));
		assertFalse((same + none).contains("NEUE"));
	}
}

/*
 * Drives the plugin end to end through the stub server, one typed line at a time, and checks what
 * players are told, what their windows hold, the serialized staff file and the console. Each test
 * starts from an empty plugin folder and a fresh server, whose start runs the plugin's onEnable,
 * with Alex made operator. run feeds lines in order and then refreshes alex; slot and saved turn a
 * window slot or the saved list into strings that can be compared.
 */
package caltevel.tez;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.*;

public class MainTest 
{
	/**
	 * Every plugin message starts with SG, and PANE is a filler slot as printed. BOB stops just
	 * before the status colour letter, so tests append a plus Online or c plus Offline.
	 */
	private static final String SG = "§2[CalteVel]§f ", PANE = "STAINED_GLASS_PANE:15 ' '", BOB = "SKULL_ITEM:3 '§r§fBob' [§r§bAdmin, §";
	private ByteArrayOutputStream console = new ByteArrayOutputStream();
	private Server server;
	private Player alex; // an operator, as last seen

	@Before
	public void start() throws Exception { // a first start in an empty folder, as the console does it
		System.setOut(new PrintStream(console, true, "UTF-8"));
		System.setErr(System.out);
		// The files are deleted before the folder, because the folder can only be deleted once it
		// is empty; the empty name stands for the folder itself.
		for (String f : new String[] {"player", "config.yml", ""}) new File("plugins/CalteVel/" + f).delete();
		server = Server.start();
		run("op Alex");
	}

	private void run(String... lines) throws Exception {
		for (String line : lines) server.run(line);
		// alex is fetched again because a restart builds a new Server with its own player map, and
		// player creates Alex if he is absent.
		alex = server.player("Alex");
	}

	private String slot(int i) {
		// String.valueOf gives the text null for an empty slot.
		return String.valueOf(alex.open.getItem(i));
	}

	@SuppressWarnings("unchecked")
	private List<String> saved() throws Exception { // plugins/CalteVel/player as player/rank
		List<String> list = new ArrayList<String>();
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream("plugins/CalteVel/player"))) {
			for (Staff staff : (List<Staff>) in.readObject()) list.add(staff.getPlayer() + "/" + staff.getRank());
		}
		return list;
	}

	@Test
	public void firstStartWritesDefaultsQuietly() throws Exception {
		assertEquals("", console.toString("UTF-8"));
		assertEquals("online-status: 'true'\ncolor:\n  player: '&f'\n  rank: '&b'\nstyle:\n  player: '&r'\n  rank: '&r'\n  status: '&o'\n", new String(Files.readAllBytes(Paths.get("plugins/CalteVel/config.yml")), "UTF-8"));
		run("Alex /staff");
		assertEquals(PANE, slot(0));
		assertEquals("null", slot(1));
	}

	@Test
	public void staffShowsSkullsStatusAndPanes() throws Exception {
		// Bob counts as online only because typing a line registers him with the server; Carl
		// never types, so he shows as offline.
		run("Alex /staff add Bob Admin", "Alex /staff add Carl Mod", "Bob hi", "Alex /staff");
		assertEquals(9, alex.open.getSize());
		assertEquals(BOB + "a§oOnline] owner Bob", slot(0));
		assertEquals("SKULL_ITEM:3 '§r§fCarl' [§r§bMod, §c§oOffline] owner Carl", slot(1));
		for (int i = 2; i < 9; i++) assertEquals(PANE, slot(i));
	}

	@Test
	public void addSavesOnceInAnyCaseWithPermission() throws Exception {
		run("Alex /staff add Bob Admin");
		assertEquals(SG + "Player added!", alex.last);
		// The duplicate check ignores case, so BOB matches Bob.
		run("Alex /staff add BOB Mod");
		assertEquals(SG + "Player is already in the staff team!", alex.last);
		// Dan was never made operator, so his permission check fails.
		run("Dan /staff add Eve Mod");
		assertEquals(SG + "You don't have permissions to add a player!", server.player("Dan").last);
		assertEquals(Arrays.asList("Bob/Admin"), saved());
	}

	@Test
	public void removeSavesOrAnswersNotFound() throws Exception {
		run("Alex /staff add Bob Admin", "Alex /staff add Carl Mod", "Alex /staff remove bob");
		assertEquals(SG + "Player removed!", alex.last);
		assertEquals(Arrays.asList("Carl/Mod"), saved());
		run("Alex /staff remove Bob");
		assertEquals(SG + "Player was not found!", alex.last);
	}

	@Test
	public void editSavesNewOrderUnderStoredNames() throws Exception {
		// Click 0 lifts Bob's skull, click 1 swaps it for Carl's, and click 0 drops Carl into slot
		// 0, so closing saves Carl and then Bob.
		run("Alex /staff add Bob Admin", "Alex /staff add &cCarl &4Owner", "Alex /staff edit", "Bob /staff", "Alex click 0", "Alex click 1", "Alex click 0", "Alex close"); // Bob only looks
		assertEquals(Arrays.asList("&cCarl/&4Owner", "Bob/Admin"), saved());
		run("Carl hi", "Alex /staff");
		assertEquals("SKULL_ITEM:3 '§r§f§cCarl' [§r§b§4Owner, §a§oOnline] owner Carl", slot(0)); // found by the name without colours
		// The window reopens as Carl then Bob; click 1 leaves Bob's skull on the cursor, and
		// closing discards it.
		run("Alex close", "Alex /staff edit", "Alex click 1", "Alex close"); // a skull taken out drops its member
		assertEquals(Arrays.asList("&cCarl/&4Owner"), saved());
	}

	@Test
	public void reloadReadsChangedConfig() throws Exception {
		run("Alex /staff add Bob Admin");
		// Only the rank colour and the status change; keys left out keep their defaults, as Bob's
		// white name shows.
		Files.write(Paths.get("plugins/CalteVel/config.yml"), "online-status: false\ncolor: {rank: '&e'}\n".getBytes());
		run("Alex /staff reload");
		assertEquals(SG + "Plugin has been reloaded!", alex.last);
		run("Alex /staff");
		assertEquals("SKULL_ITEM:3 '§r§fBob' [§r§eAdmin] owner Bob", slot(0));
	}

	@Test
	public void clicksAreCancelledUnlessEditing() throws Exception {
		run("Alex /staff add Bob Admin", "Alex /staff", "Alex click 0");
		assertNull(alex.cursor);
		run("Alex close", "Alex /staff edit", "Alex click 0");
		assertTrue(alex.cursor.toString().startsWith(BOB));
		// Slot 9 lies past the 9-slot window, so it is slot 0 of Alex's own inventory; the click
		// is cancelled, and Bob's skull stays on the cursor.
		run("Alex click 9"); // the editor's own inventory
		assertNull(alex.inventory.getItem(0));
		run("Bob /staff", "Bob click 0"); // not the editor
		assertNull(server.player("Bob").cursor);
	}

	@Test
	public void consoleIsRefusedAndWrongArgumentsGetUsage() throws Exception {
		console.reset();
		// The first line has no player name, so the console sends it; the missing rank makes the
		// command fail, and the usage text is sent.
		run("/staff", "Alex /staff add Bob");
		assertTrue(console.toString("UTF-8").startsWith("[CalteVel] The plugin is only useable ingame!\n"));
		assertEquals("/staff [edit|reload|add <player> <rank>|remove <player>]", alex.last);
	}

	@Test
	public void restartReadsSavedList() throws Exception {
		run("Alex /staff add Bob Admin");
		// A new server over the same folder: Bob shows as offline because he has not typed
		// anything on it.
		server = Server.start();
		run("Alex /staff");
		assertEquals(BOB + "c§oOffline] owner Bob", slot(0));
	}

	@Test
	public void twoColourCodesGetNoDefaults() { // none or one: see the windows above
		// Both codes are kept and turned into section-sign codes, and the given defaults are left
		// out.
		assertEquals("§c§lBob", ((Main) server.plugin).extractColors("&c&lBob", "&f", "&r"));
		assertEquals("Bob", ((Main) server.plugin).getNameWithoutColors("&c&lBob"));
	}

	@Test
	public void windowGrowsByRows() throws Exception {
		for (int i = 1; i <= 9; i++) run("Alex /staff add P" + i + " Mod");
		run("Alex /staff");
		// Nine members fill exactly one row, so no panes are needed.
		assertTrue(alex.open.getSize() == 9 && slot(8).endsWith("owner P9"));
		run("Alex close", "Alex /staff add P10 Mod", "Alex /staff");
		assertTrue(alex.open.getSize() == 18 && slot(9).endsWith("owner P10"));
		for (int i = 10; i < 18; i++) assertEquals(PANE, slot(i));
	}
}

// Stand-in for the server, its plugin manager and its console, where one types as players.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.inventory.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class Server 
{
	final HashMap<String, Player> players = new HashMap<String, Player>(); // online, by lower-case name
	private final ArrayList<Listener> listeners = new ArrayList<Listener>();
	private Map<String, Map<String, String>> commands; // from plugin.yml
	public JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		Server server = start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.run(line);
			} catch (Exception e) {
				e.printStackTrace(); // logged, and the server goes on
			}
		}
	}

	public static Server start() throws Exception { // plugin.yml, the main class, onEnable
		Map<String, Object> yml = (Map<String, Object>) new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Server server = Bukkit.server = new Server();
		server.commands = (Map<String, Map<String, String>>) yml.get("commands");
		server.plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		server.plugin.server = server;
		server.plugin.name = (String) yml.get("name");
		server.plugin.onEnable();
		return server;
	}

	public Server getPluginManager() { return this; }

	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

	private void callEvent(Object event) throws Exception { // to @EventHandler methods by parameter type
		for (Listener listener : listeners)
			for (Method m : listener.getClass().getMethods())
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) m.invoke(listener, event);
	}

	public Player player(String name) { // online from the first line that names them
		if (!players.containsKey(name.toLowerCase())) players.put(name.toLowerCase(), new Player(name));
		return players.get(name.toLowerCase());
	}

	public void run(String line) throws Exception { // op NAME, [NAME] /command ARGS, NAME click SLOT, NAME close
		String[] w = line.trim().split(" +");
		if (w[0].startsWith("/")) command(new CommandSender("CONSOLE"), w);
		else if (w[0].equals("op")) player(w[1]).op = true;
		else if (!w[0].isEmpty()) {
			Player p = player(w[0]);
			if (w.length < 2) return;
			if (w[1].startsWith("/")) command(p, Arrays.copyOfRange(w, 1, w.length));
			else if (p.open != null && w[1].equals("click")) click(p, Integer.parseInt(w[2]));
			else if (p.open != null && w[1].equals("close")) {
				callEvent(new InventoryCloseEvent(p));
				p.open = null;
				p.cursor = null; // dropped
			}
		}
	}

	private void command(CommandSender sender, String[] w) { // w[0] is the typed /label
		String label = w[0].substring(1);
		Map<String, String> declared = commands.get(label.toLowerCase());
		if (declared == null) sender.sendMessage("Unknown command. Type \"/help\" for help.");
		else if (!plugin.onCommand(sender, new Command(label.toLowerCase()), label, Arrays.copyOfRange(w, 1, w.length))) sender.sendMessage(declared.get("usage").replace("<command>", label));
	}

	private void click(Player p, int slot) throws Exception { // raw slot: the window's, then p's own; below 0, outside
		int size = p.open.getSize(), i = slot < size ? slot : slot - size;
		Inventory clicked = slot < 0 ? null : slot < size ? p.open : p.inventory;
		InventoryClickEvent e = new InventoryClickEvent(p, clicked);
		callEvent(e);
		if (!e.cancelled && clicked == null) p.cursor = null; // dropped
		else if (!e.cancelled) { // pick up or put down
			ItemStack held = p.cursor;
			p.cursor = clicked.items[i];
			clicked.items[i] = held;
		}
		System.out.println("[" + p.name + "] click " + slot + (e.cancelled ? " cancelled" : ", cursor: " + p.cursor));
	}
}

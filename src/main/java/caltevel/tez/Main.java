/*
 * Shows a server's staff list as a chest-style window of player heads, opened with the staff
 * command, and keeps that list across restarts. Add and remove change the in-memory list and write
 * it straight to a serialized file. Edit opens the window without filler panes, and the close
 * handler rebuilds the list from the slot order the editor left. Display names and lore are built
 * from color and style codes read from config.yml, and the click handler blocks item moves in the
 * window except by the current editor.
 */
package caltevel.tez;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener 
{

	/**
	 * The order of this list is the order of the heads in the window; the whole list is written to
	 * the file at path on every change.
	 */
	private LinkedList<Staff> staffColl;

	private String path  = "plugins/CalteVel/player";
	private String configFilePath = "plugins/CalteVel/config.yml";
	/**
	 * Rebuilt by each displayInv call, so it holds the window opened last.
	 */
	private Inventory inv;
	private String prefix = "" + ChatColor.DARK_GREEN + "[CalteVel]" + ChatColor.WHITE + " ";
	/**
	 * Only one edit session exists at a time: a second edit command replaces editor, and the click
	 * and close handlers read both fields.
	 */
	private boolean 
	customize = false;
	private Player editor;
	private FileConfiguration dataConfig;
	private File configFile;
	/**
	 * Loaded from online-status; only text equal to "true", ignoring case, turns the
	 * Online/Offline lore line on.
	 */
	private Boolean status;
	/**
	 * Each holds a two-character code such as "&f"; only its second character is used when
	 * building text.
	 */
	private String 
	playerColor = "",
	rankColor = "",
	statusStyle = "",
	rankStyle = "",
	playerStyle = "";

	/**
	 * The staff list is loaded before listeners are registered, so no handler runs against an
	 * unset list.
	 */
	public void onEnable() { // initialise some plugin data

		checkFile();
		getServer().getPluginManager().registerEvents(this, this);

	}

	@EventHandler
	public void onItemClickInCalteVel(InventoryClickEvent e) { // Checks click on staff gui
		// Clicks in any inventory whose title contains "CalteVel" are cancelled unless the editor
		// makes them during an edit.
		if(e.getInventory().getName().contains("CalteVel")){
			if (!customize || !e.getWhoClicked().equals(editor)) e.setCancelled(true);
		}

		// While customizing, the editor's clicks in their own inventory or outside the window are
		// cancelled, so items cannot move out of the GUI.
		if (customize && (e.getClickedInventory() == null || e.getClickedInventory().getType().equals(InventoryType.PLAYER)) && e.getWhoClicked().equals(editor)) e.setCancelled(true);

	}

	@EventHandler
	public void inventoryClose(InventoryCloseEvent e) { // if the player who customized inventory closes the inventory - save it
		if(e.getInventory().getName().contains("CalteVel")){
			// Panes are not drawn while customizing, so every non-null slot here is a staff skull.
			// Each skull is matched by its display name to the member it was drawn for, so names
			// and ranks stay as stored. The new list follows slot order.
			if (customize && e.getPlayer()==editor){
				// Members whose head is no longer in the window are left out, and the contains
				// check keeps one member from being added twice when display names match.
				LinkedList<Staff> reordered = new LinkedList<Staff>();
				for (int i=0; i<e.getInventory().getSize(); i++) { // the editor's own window
					ItemStack item = e.getInventory().getItem(i);
					if (item != null) for (Staff staff: staffColl) if (extractColors(staff.getPlayer(),playerColor,playerStyle).equals(item.getItemMeta().getDisplayName()) && !reordered.contains(staff)) reordered.add(staff);
				}
				staffColl = reordered;
				saveToConfig();
				customize = false;
			}
		}
	}

	/**
	 * Returning false for an unknown subcommand or a wrong argument count lets the server print
	 * the command's usage; every handled branch returns true.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) { // staff commands
		if (!(sender instanceof Player)){
			System.out.println("[CalteVel] The plugin is only useable ingame!");
			return true;
		}
		Player p = (Player) sender;
		if(cmd.getName().equalsIgnoreCase("staff")) {
			if (args.length==0) { // Display INV

				displayInv(p);
				return true;
			}

			else if (args.length>=1) {
				// Example: "/staff add &cSteve Admin" has three arguments, so it reaches addStaff
				// with name "&cSteve" and rank "Admin".
				if (args[0].equalsIgnoreCase("edit")) return editStaff(p); // edit
				else if (args[0].equalsIgnoreCase("add") && args.length==3) return addStaff(p,args); //add
				else if (args[0].equalsIgnoreCase("remove") && args.length==2) return remStaff(p,args); //remove
				else if (args[0].equalsIgnoreCase("reload")) return reloadPlugin(p); // reload

				return false;

			}
		}
		return false;
	}

	public boolean reloadPlugin(Player p) { // reloads config data
		if (p.hasPermission("caltevel.reload")) {
			initConfigFile();
			p.sendMessage(prefix+"Plugin has been reloaded!");
		}
		else p.sendMessage(prefix+"You don't have permissions to reload the plugin!");
		return true;
	}

	public boolean editStaff(Player p) { // edit includes transfers / movement of items in inventory
		if (!p.hasPermission("caltevel.edit")) {
			p.sendMessage(prefix+"You don't have permissions to edit the staff inventory!");
			return true;
		}
		// Both are set before displayInv, so the window opens without panes and only heads are
		// left for the close handler to read back.
		editor = p;
		customize = true;
		displayInv(p);
		return true;
	}

	public boolean addStaff(Player p, String[] args) {
		if (!p.hasPermission("caltevel.add")) {
			p.sendMessage(prefix+"You don't have permissions to add a player!");
			return true;
		}

		// Compares stored names as typed, color codes included, ignoring case, so "&cSteve" and
		// "steve" count as different players.
		for (int i=0; i<staffColl.size(); i++) {
			if (staffColl.get(i).getPlayer().equalsIgnoreCase(args[1])) {
				p.sendMessage(prefix+"Player is already in the staff team!");
				return true;
			}
		}

		Staff staff = new Staff(args[1], args[2]);
		staffColl.add(staff);
		saveToConfig();
		p.sendMessage(prefix+"Player added!");
		return true;
	}

	public boolean remStaff(Player p, String[] args) {
		if (!p.hasPermission("caltevel.add")) {
			p.sendMessage(prefix+"You don't have permissions to remove a player!");
			return true;
		}

		boolean removed = false;

		// Removes every stored name equal to the argument, ignoring case, and rewrites the file
		// after each removal.
		for (int i=0; i<staffColl.size(); i++){
			if (staffColl.get(i).getPlayer().equalsIgnoreCase(args[1])) {
				staffColl.remove(staffColl.get(i));
				saveToConfig();
				removed = true;
			}
		}

		if (removed) p.sendMessage(prefix+"Player removed!");
		else p.sendMessage(prefix+"Player was not found!");
		return true;
	}

	public void displayInv(Player p) { // also contains pane drawer
		ItemStack is = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
		SkullMeta im = (SkullMeta) is.getItemMeta();
		// Gives the rows needed as a fraction: 10 members give 1.11, which picks the 18-slot
		// window with 8 free slots. Sizes stop at 36 slots; past 36 members the 9-slot window made
		// first is kept, and with no members space stays 0.
		double count = staffColl.size()/9.0;
		int space=0;
		inv = Bukkit.createInventory(null, 9, ChatColor.RED+"CalteVel");

		if (count>0 && count<=1) space =9-staffColl.size();
		if (count>1 && count<=2) {
			inv = Bukkit.createInventory(null, 18, ChatColor.RED+"CalteVel");
			space = 18-staffColl.size();
		}
		if (count>2 && count<=3) {
			inv = Bukkit.createInventory(null, 27, ChatColor.RED+"CalteVel");
			space = 27-staffColl.size();
		}
		if (count>3 && count<=4) {
			inv = Bukkit.createInventory(null, 36, ChatColor.RED+"CalteVel");
			space = 36-staffColl.size();
		}

		for (Staff staff: staffColl) { // add skulls
			// The head's owner uses the bare name, while the shown name keeps its color codes; the
			// close handler matches on this shown name.
			im.setDisplayName(extractColors(staff.getPlayer(),playerColor,playerStyle));
			im.setOwner(getNameWithoutColors(staff.getPlayer()));
			List<String> lore = new ArrayList<String>();
			lore.add(extractColors(staff.getRank(),rankColor,rankStyle));
			if (status){
				// The status code is the second character of the style, so the default "&o" gives
				// italic Online in green or Offline in red; a player counts as online when the
				// exact bare name is connected.
				if (Bukkit.getPlayerExact(getNameWithoutColors(staff.getPlayer())) != null) lore.add(ChatColor.GREEN + "" + ChatColor.COLOR_CHAR + statusStyle.toCharArray()[1] + "Online");
				else lore.add(ChatColor.RED + "" + ChatColor.COLOR_CHAR + statusStyle.toCharArray()[1] + "Offline");
			}
			im.setLore(lore);
			is.setItemMeta(im);
			inv.addItem(is);
		}

		// black pane draw

		if (!customize){
			// The loop runs space+1 times, and inv.addItem places panes only while free slots
			// remain.
			for (int i=0; i<=space; i++){
				net.minecraft.server.v1_8_R3.ItemStack nmsStack = CraftItemStack.asNMSCopy(new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.BLACK.getData()));

				NBTTagCompound comp = new NBTTagCompound();
				// Each pane gets a different tag, so otherwise identical panes are not merged into
				// one stack when added.
				comp.setString("a", ""+i);
				nmsStack.setTag(comp);

				ItemStack pane = CraftItemStack.asCraftMirror(nmsStack);
				ItemMeta paneMeta = pane.getItemMeta();
				paneMeta.setDisplayName(" ");
				pane.setItemMeta(paneMeta);

				inv.addItem(pane);
			}
		}
		p.openInventory(inv);
	}

	/**
	 * Uses Java serialization of the whole list, so Staff objects must be serializable; an I/O
	 * failure is only printed.
	 */
	public void saveToConfig(){ // saves collection of staff players
		File file = new File(path);
		FileOutputStream fos;
		try {
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			fos = new FileOutputStream(path);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(staffColl);
			oos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A missing or unreadable file starts an empty list; config.yml is read either way.
	 */
	public void checkFile(){ // read from staff collection config file
		if (!readFromConfig()){
			staffColl = new LinkedList<Staff>(); // nothing saved yet
		}
		initConfigFile();
	}

	public void initConfigFile() { // read from config.yml config file
		// Loaded from the plugin's data folder, then, once missing keys are filled, saved to
		// configFilePath, so a first start produces a complete file to edit.
		dataConfig = YamlConfiguration.loadConfiguration(new File(this.getDataFolder(), "config.yml"));
		configFile = new File(configFilePath);
		if(!configFile.exists()) {
			configFile.getParentFile().mkdirs(); // a first start has no plugins/CalteVel yet
			try {
				configFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		generateIfFieldIsNullForConfig();
		try {
			dataConfig.save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// These are read after defaults are filled, so none of the keys is missing here.
		status = Boolean.parseBoolean(String.valueOf(dataConfig.get("online-status")));
		playerColor = String.valueOf(dataConfig.get("color.player"));
		rankColor = String.valueOf(dataConfig.get("color.rank"));
		playerStyle = String.valueOf(dataConfig.get("style.player"));
		rankStyle = String.valueOf(dataConfig.get("style.rank"));
		statusStyle = String.valueOf(dataConfig.get("style.status"));
	}

	/**
	 * The defaults turn status on and make names white, ranks aqua, both in reset style, and the
	 * status line italic.
	 */
	public void generateIfFieldIsNullForConfig() { // generate plugin fields if they equal null
		if(dataConfig.get("online-status") == null) {
			dataConfig.set("online-status", "true");
		}
		if(dataConfig.get("color.player") == null) {
			dataConfig.set("color.player", "&f");
		}
		if(dataConfig.get("color.rank") == null) {
			dataConfig.set("color.rank", "&b");
		}
		if(dataConfig.get("style.player") == null) {
			dataConfig.set("style.player", "&r");
		}
		if(dataConfig.get("style.rank") == null) {
			dataConfig.set("style.rank", "&r");
		}
		if(dataConfig.get("style.status") == null) {
			dataConfig.set("style.status", "&o");
		}
	}

	public boolean readFromConfig(){ // returns if file has been read
		if (new File(path).exists()){
			FileInputStream fis;
			try {
				fis = new FileInputStream(path);
				ObjectInputStream ois = new ObjectInputStream(fis);
				// This is an unchecked cast of whatever saveToConfig last wrote. On either caught
				// exception the method returns false and checkFile starts an empty list.
				staffColl = (LinkedList<Staff>) ois.readObject();
				ois.close();
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			}
			catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			}
		}
		return false;

	}

	/**
	 * Turns every '&' into the section sign; text with at most one code also gets the default
	 * style and color in front. Example: "Steve" with "&f" and "&r" gives §r§fSteve, "&cSteve"
	 * gives §r§f§cSteve where the later §c wins, and "&l&cSteve" gets no defaults.
	 */
	public String extractColors(String s, String defaultColor, String defaultStyle){ // string custom colors and styles switch
		char[] arr = s.toCharArray();
		int times=0;
		for (int i=0; i<arr.length; i++){
			if (arr[i] == '&'){
				times++;
				arr[i] = ChatColor.COLOR_CHAR;
			}
		}
		String sreturn = "";
		if (times<=1){
			sreturn +=ChatColor.COLOR_CHAR +""+defaultStyle.toCharArray()[1]+ ChatColor.COLOR_CHAR +""+ defaultColor.toCharArray()[1];
		}
		for (char c:arr){
			sreturn+=c;
		}
		return sreturn;
	}
	/**
	 * Drops each '&' with the character after it, plus any '^' already present: "&cSteve" becomes
	 * "^^Steve", then "Steve".
	 */
	public String getNameWithoutColors(String s){ // string pure name - doesn't contain colors
		char[] arr = s.toCharArray();
		for (int i=0; i<arr.length; i++){
			if (arr[i] == '&') {
				arr[i] = '^';
				arr[i+1] = '^';
			}
		}
		String sreturn = "";
		for (char c: arr){
			if (c!='^') sreturn+=c;
		}
		return sreturn;
	}

}

// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.*;

public class JavaPlugin 
{
	public Server server; // set by the server before onEnable
	public String name;

	public Server getServer() { return server; }

	public File getDataFolder() { return new File("plugins", name); }

	public void onEnable() {}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) { return false; }
}

// Stand-in for Bukkit's static API (not the real server).
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public class Bukkit 
{
	static Server server; // set by Server.start

	public static Inventory createInventory(Object owner, int size, String title) { return new Inventory(title, size, InventoryType.CHEST); }

	public static Player getPlayerExact(String name) { return server.players.get(name.toLowerCase()); } // online only, any case
}

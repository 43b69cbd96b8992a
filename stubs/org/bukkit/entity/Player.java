// Stand-in for Bukkit's Player: an online player with a window, a cursor and 36 slots.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.*;

public class Player extends CommandSender 
{
	public boolean op;
	public Inventory open; // the open window, or null
	public ItemStack cursor;
	public final Inventory inventory = new Inventory(null, 36, InventoryType.PLAYER);

	public Player(String name) { super(name); }

	public boolean hasPermission(String permission) { return op; } // undeclared permissions go to operators

	public void openInventory(Inventory inv) {
		System.out.println("[" + name + "] window " + inv.getName());
		for (int i = 0; i < inv.getSize(); i++) System.out.println("  " + i + ": " + (inv.getItem(i) == null ? "empty" : inv.getItem(i)));
		open = inv;
	}
}

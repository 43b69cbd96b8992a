// Stand-in for Bukkit's Inventory.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class Inventory 
{
	public final ItemStack[] items; // null for an empty slot
	private final String title;
	private final InventoryType type;

	public Inventory(String title, int size, InventoryType type) { this.title = title; this.type = type; items = new ItemStack[size]; }

	public String getName() { return title; }

	public int getSize() { return items.length; }

	public ItemStack getItem(int slot) { return items[slot]; }

	public InventoryType getType() { return type; }

	public void addItem(ItemStack item) { // a copy into the first empty slot; left out when full
		for (int i = 0; i < items.length; i++) if (items[i] == null) { items[i] = item.clone(); return; }
	}
}

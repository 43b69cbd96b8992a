// Stand-in for Bukkit's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent 
{
	private final Player who;
	private final Inventory clicked;
	public boolean cancelled;

	public InventoryClickEvent(Player who, Inventory clicked) { this.who = who; this.clicked = clicked; }

	/**
	 * Reads the window open at call time; in Bukkit this is the view's top inventory, fixed when
	 * the click happens.
	 */
	public Inventory getInventory() { return who.open; }

	public Inventory getClickedInventory() { return clicked; }

	/**
	 * Typed Player here; Bukkit's getWhoClicked returns HumanEntity.
	 */
	public Player getWhoClicked() { return who; }

	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}

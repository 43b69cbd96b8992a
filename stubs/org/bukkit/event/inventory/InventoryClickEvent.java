// Stand-in for Bukkit's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent 
{
	private final Player who;
	private final Inventory top, clicked;
	public boolean cancelled;

	public InventoryClickEvent(Player who, Inventory top, Inventory clicked) { this.who = who; this.top = top; this.clicked = clicked; }

	public Inventory getInventory() { return top; } // the open window

	public Inventory getClickedInventory() { return clicked; }

	public Player getWhoClicked() { return who; }

	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}

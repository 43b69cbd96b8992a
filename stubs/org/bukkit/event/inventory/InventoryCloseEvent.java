// Stand-in for Bukkit's InventoryCloseEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent 
{
	private final Player player;

	public InventoryCloseEvent(Player player) { this.player = player; }

	/**
	 * Read from the player's open window, which the stub server clears only after the handlers
	 * run.
	 */
	public Inventory getInventory() { return player.open; }

	/**
	 * Typed Player here; Bukkit's getPlayer returns HumanEntity.
	 */
	public Player getPlayer() { return player; }
}

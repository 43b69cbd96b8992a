// Stand-in for Bukkit's ItemStack (one item), with its NBT tag.
package org.bukkit.inventory;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.inventory.meta.*;

public class ItemStack 
{
	private final Material type;
	private final short damage;
	private ItemMeta meta; // never changed in place, so copies share it
	public NBTTagCompound tag;

	public ItemStack(Material type, int amount, short damage) { this.type = type; this.damage = damage; }

	public ItemMeta getItemMeta() { return meta != null ? meta.clone() : type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta(); } // a copy

	public void setItemMeta(ItemMeta meta) { this.meta = meta.clone(); }

	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, 1, damage);
		copy.meta = meta;
		copy.tag = tag;
		return copy;
	}

	public String toString() { return type + ":" + damage + (meta == null ? "" : " " + meta); }
}

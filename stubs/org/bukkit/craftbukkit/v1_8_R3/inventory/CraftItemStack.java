// Stand-in for CraftBukkit's CraftItemStack.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack 
{
	public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack item) { return new net.minecraft.server.v1_8_R3.ItemStack(item.clone()); }

	/**
	 * The mirror keeps its meta apart from the NMS tag here; in CraftBukkit, the name, lore and
	 * skull owner are read from that tag.
	 */
	public static ItemStack asCraftMirror(net.minecraft.server.v1_8_R3.ItemStack nmsStack) { return nmsStack.item; } // backed by it
}

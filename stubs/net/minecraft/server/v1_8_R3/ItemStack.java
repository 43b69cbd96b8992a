// Stand-in for the server's own item stack.
package net.minecraft.server.v1_8_R3;

public class ItemStack 
{
	public final org.bukkit.inventory.ItemStack item;

	public ItemStack(org.bukkit.inventory.ItemStack item) { this.item = item; }

	public void setTag(NBTTagCompound tag) { item.tag = tag; }
}

// Stand-in for Bukkit's ItemMeta.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta implements Cloneable 
{
	private String displayName;
	private List<String> lore; // copied in and out, so clones may share it

	public String getDisplayName() { return displayName; }

	public void setDisplayName(String name) { displayName = name; }

	public List<String> getLore() { return lore == null ? null : new ArrayList<String>(lore); }

	public void setLore(List<String> lore) { this.lore = new ArrayList<String>(lore); }

	public ItemMeta clone() {
		try {
			return (ItemMeta) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	public String toString() { return "'" + displayName + "'" + (lore == null ? "" : " " + lore); }
}

// Stand-in for Bukkit's ItemMeta.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta implements Cloneable 
{
	private String displayName;
	private List<String> lore; // a copy, never changed, so clones share it

	public String getDisplayName() { return displayName; }

	public void setDisplayName(String name) { displayName = name; }

	/**
	 * A null list throws NullPointerException here, whereas Bukkit's setLore(null) clears the
	 * lore.
	 */
	public void setLore(List<String> lore) { this.lore = new ArrayList<String>(lore); }

	public ItemMeta clone() {
		try {
			return (ItemMeta) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The quoted name and bracketed lore are this stub's own format, which the tests match;
	 * Bukkit's meta prints differently.
	 */
	public String toString() { return "'" + displayName + "'" + (lore == null ? "" : " " + lore); }
}

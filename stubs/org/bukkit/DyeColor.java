// Stand-in for Bukkit's DyeColor.
package org.bukkit;

public enum DyeColor 
{
	BLACK;

	public byte getData() { return 15; } // the black pane's damage value
}

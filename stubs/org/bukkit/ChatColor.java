// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor 
{
	/**
	 * Only four colours are defined here; Bukkit's enum also has the remaining colours and the
	 * formatting codes.
	 */
	GREEN('a'), RED('c'), DARK_GREEN('2'), WHITE('f');

	public static final char COLOR_CHAR = '\u00A7';
	private final char code;

	ChatColor(char code) { this.code = code; }

	public String toString() { return "" + COLOR_CHAR + code; }
}

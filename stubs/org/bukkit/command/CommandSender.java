// Stand-in for Bukkit's CommandSender; made as itself, the console.
package org.bukkit.command;

public class CommandSender 
{
	public final String name;
	public String last; // the last message received

	public CommandSender(String name) { this.name = name; }

	public void sendMessage(String message) { System.out.println("[" + name + "] " + (last = message)); }
}

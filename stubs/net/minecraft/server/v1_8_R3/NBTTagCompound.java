// Stand-in for the server's NBT compound.
package net.minecraft.server.v1_8_R3;

import java.util.HashMap;

public class NBTTagCompound 
{
	private final HashMap<String, String> strings = new HashMap<String, String>();

	public void setString(String key, String value) { strings.put(key, value); }
}

// Stand-in for Bukkit's YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration 
{
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) { // missing or unreadable: empty
		YamlConfiguration config = new YamlConfiguration();
		try (InputStream in = new FileInputStream(file)) {
			// Malformed YAML throws here, unlike Bukkit, which logs it and returns an empty
			// configuration.
			Object data = new Yaml().load(in);
			if (data instanceof Map) config.root = (Map<String, Object>) data;
		} catch (IOException e) {}
		return config;
	}
}

// Stand-in for Bukkit's FileConfiguration: sections by dotted path, saved as YAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.*;

@SuppressWarnings("unchecked")
public class FileConfiguration 
{
	Map<String, Object> root = new LinkedHashMap<String, Object>();

	/**
	 * A path that names a section gives the raw nested Map here, where Bukkit gives a
	 * ConfigurationSection; no defaults are consulted.
	 */
	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		return value;
	}

	public void set(String path, Object value) { // makes missing sections
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) section.put(keys[i], new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		// A null value is stored under the key here, while Bukkit's set removes the key instead.
		section.put(keys[keys.length - 1], value);
	}

	public void save(File file) throws IOException { // makes missing folders, as the server's does
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.write(file.toPath(), new Yaml(options).dump(root).getBytes("UTF-8"));
	}
}

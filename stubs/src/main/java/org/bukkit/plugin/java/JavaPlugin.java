package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

/** Stand-in for the Bukkit server API: a plug-in's main class, given its server and data folder on load. */
public abstract class JavaPlugin {
	private Server server;
	private File dataFolder;
	private final FileConfiguration config = new FileConfiguration();

	public final void init(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public FileConfiguration getConfig() {
		return config;
	}

	/** Copies the jar's config.yml into the data folder unless one is there. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) return;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			if (in == null) throw new IllegalArgumentException("The plug-in's jar holds no config.yml");
			dataFolder.mkdirs();
			Files.copy(in, file.toPath());
		}
		catch (IOException e) {
			throw new IllegalStateException("Could not save config.yml", e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}

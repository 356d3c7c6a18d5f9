package org.bukkit.configuration.file;

/** Stand-in for the Bukkit server API: a plug-in's configuration, of which the plug-in reads no key. */
public class FileConfiguration {
}

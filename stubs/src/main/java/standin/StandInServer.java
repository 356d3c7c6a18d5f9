package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for a Bukkit server: loads the world "world" and each plugins/*.jar, turns each line of
 * standard input into what a player in that world does, and disables the plug-ins on "stop".
 */
public class StandInServer {
	public static void main(String[] args) throws Exception {
		Server server = start();
		File folder = new File("plugins");
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		List<JavaPlugin> plugins = new ArrayList<>();
		for (File jar : jars == null ? new File[0] : jars)
			plugins.add(load(server, new URLClassLoader(new URL[] { jar.toURI().toURL() }, StandInServer.class.getClassLoader()), folder));
		run(server, plugins, new BufferedReader(new InputStreamReader(System.in)), System.out);
	}

	/** Loads the world "world" and sets the server up for Bukkit. */
	public static Server start() {
		Server server = new Server();
		server.loadWorld("world");
		Bukkit.setServer(server);
		return server;
	}

	/** Creates the main class that the loader's plugin.yml names, gives it its data folder and enables it. */
	public static JavaPlugin load(Server server, ClassLoader loader, File folder) throws Exception {
		Properties yml = new Properties();
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			yml.load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(yml.getProperty("main")).getDeclaredConstructor().newInstance();
		plugin.init(server, new File(folder, yml.getProperty("name")));
		plugin.onEnable();
		return plugin;
	}

	/** Runs the commands until "stop" or the end of input, then disables the plug-ins. */
	public static void run(Server server, List<JavaPlugin> plugins, BufferedReader in, PrintStream out) throws IOException {
		World world = server.getWorld("world");
		Player player = new Player(world, out);
		PluginManager manager = server.getPluginManager();
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] a = line.trim().split("\\s+");
			try {
				switch (a[0]) {
				case "fill": {
					Material type = Material.valueOf(a[7]);
					String facing = a.length > 8 ? a[8] : null;
					for (int x = Math.min(n(a, 1), n(a, 4)); x <= Math.max(n(a, 1), n(a, 4)); x++)
						for (int y = Math.min(n(a, 2), n(a, 5)); y <= Math.max(n(a, 2), n(a, 5)); y++)
							for (int z = Math.min(n(a, 3), n(a, 6)); z <= Math.max(n(a, 3), n(a, 6)); z++)
								world.getBlockAt(x, y, z).setType(type, facing);
					break;
				}
				case "place": {
					Block against = world.getBlockAt(n(a, 5), n(a, 6), n(a, 7));
					Block block = world.getBlockAt(n(a, 1), n(a, 2), n(a, 3));
					block.setType(Material.valueOf(a[4]), null);
					manager.callEvent(new BlockPlaceEvent(block, against, player));
					break;
				}
				case "break": {
					Block block = world.getBlockAt(n(a, 1), n(a, 2), n(a, 3));
					manager.callEvent(new BlockBreakEvent(block, player));
					block.setType(Material.AIR, null);
					break;
				}
				case "smelt":
					out.println(smelt(server, world.getBlockAt(n(a, 1), n(a, 2), n(a, 3)), Material.valueOf(a[4])));
					break;
				default:
					out.println("Unknown command: " + line);
				}
			}
			catch (RuntimeException e) {
				out.println("Can't do \"" + line + "\": " + e);
			}
		}
		for (JavaPlugin plugin : plugins)
			plugin.onDisable();
	}

	private static int n(String[] a, int i) {
		return Integer.parseInt(a[i]);
	}

	/** Finds the recipe for the source, lights the furnace, lets the listeners cancel the smelt, and tells what came of it. */
	private static String smelt(Server server, Block furnace, Material source) {
		if (furnace.getType() != Material.FURNACE && furnace.getType() != Material.BURNING_FURNACE) return "No furnace there";
		ItemStack result = source == Material.IRON_ORE ? new ItemStack(Material.IRON_INGOT, 1) : null;
		for (Iterator<FurnaceRecipe> i = server.recipeIterator(); i.hasNext();) {
			FurnaceRecipe recipe = i.next();
			if (recipe.getInput().getType() == source) result = recipe.getResult();
		}
		if (result == null) return "No recipe smelts " + source;
		furnace.setType(Material.BURNING_FURNACE, null);
		FurnaceSmeltEvent event = new FurnaceSmeltEvent(furnace, new ItemStack(source, 1), result);
		server.getPluginManager().callEvent(event);
		return event.isCancelled() ? "Smelt of " + source + " cancelled" : "Smelted " + event.getResult();
	}
}

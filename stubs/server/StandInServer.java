// Stand-in of a Minecraft server: it serves the plug-in site's version API on loopback, enables
// the plug-in that plugin.yml names and turns console lines into its commands and events. Its
// arguments are the published versions, such as 30627=2.0.
package server;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

import com.sun.net.httpserver.HttpServer;

public class StandInServer implements PluginManager {

	private final List<Listener> listeners = new ArrayList<>();

	private final HttpServer site;

	private final PluginDescriptionFile description;

	private final JavaPlugin plugin;

	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			System.out.println(message);
		}
	};

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			server.run(line);
		}
		server.stop();
	}

	/** Starts the version site, sends HTTP through it and enables the plug-in. */
	public StandInServer(String... published) throws Exception {
		Map<String, String> versions = new HashMap<>();
		for (String entry : published) {
			versions.put(entry.split("=", 2)[0], entry.split("=", 2)[1]);
		}
		site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		site.createContext("/api/general.php", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			String version = versions.get(body.replaceAll(".*resource=([^&]*).*", "$1"));
			exchange.sendResponseHeaders(version == null ? 404 : 200, 0);
			exchange.getResponseBody().write(String.valueOf(version).getBytes("UTF-8"));
			exchange.close();
		});
		site.start();
		System.setProperty("http.proxyHost", site.getAddress().getAddress().getHostAddress());
		System.setProperty("http.proxyPort", String.valueOf(site.getAddress().getPort()));
		Bukkit.pluginManager = this;
		Bukkit.onlinePlayers.clear();
		description = new PluginDescriptionFile(StandInServer.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
		plugin.description = description;
		plugin.onEnable();
	}

	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
			case "as" -> command(player(words[1], null), Arrays.copyOfRange(words, 2, words.length));
			case "join" -> {
				Player player = player(words[1], null);
				Bukkit.onlinePlayers.add(player);
				callEvent(new PlayerJoinEvent(player));
			}
			case "break" -> callEvent(new BlockBreakEvent(player(words[1], null)));
			case "place" -> callEvent(new BlockPlaceEvent(player(words[1], null)));
			case "kill" -> callEvent(new PlayerDeathEvent(player(words[2], player(words[1], null))));
			case "die" -> callEvent(new PlayerDeathEvent(player(words[1], null)));
			default -> command(console, words);
		}
	}

	private void command(CommandSender sender, String[] words) {
		if (description.getCommands().containsKey(words[0])) {
			// The result of onCommand is dropped; a real server sends the command's usage from
			// plugin.yml to the sender when it is false.
			plugin.onCommand(sender, new Command(words[0]) {}, words[0], Arrays.copyOfRange(words, 1, words.length));
		} else {
			sender.sendMessage("Unbekannter Befehl: " + words[0]);
		}
	}

	/** A player as one event sees it, with the killer of a death. */
	public static Player player(String name, Player killer) {
		return new Player() {
			public String getName() {
				return name;
			}

			public void sendMessage(String message) {
				System.out.println("[" + name + "] " + message);
			}

			public UUID getUniqueId() {
				return Bukkit.getOfflinePlayer(name).getUniqueId();
			}

			public Player getKiller() {
				return killer;
			}
		};
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public void callEvent(Event event) {
		for (Listener listener : listeners) {
			// Only public methods are searched and handler priority is ignored; Bukkit also
			// registers a listener's non-public handlers and calls them in priority order.
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void stop() {
		// Only the version site stops; no plug-in is disabled, unlike a real server's shutdown.
		site.stop(0);
	}
}

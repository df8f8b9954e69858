// Stand-in of the Bukkit API: the server's static entry point, set up by server.StandInServer.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	public static PluginManager pluginManager;

	public static final List<Player> onlinePlayers = new ArrayList<>();

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	/** The offline-mode UUID, so a name keeps one UUID across starts. */
	public static OfflinePlayer getOfflinePlayer(String name) {
		UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		return () -> uuid;
	}

	public static int broadcastMessage(String message) {
		System.out.println(message);
		onlinePlayers.forEach(player -> player.sendMessage(message));
		return onlinePlayers.size();
	}
}

// Stand-in of the ban plug-in's class: it reads a player's counts from the ban plug-in's data,
// plugins/Ban/players.yml, such as "Alex: {Bans: 1, Mutes: 0, Kicks: 2}".
package ban.mgr;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class Playermanager {

	private final YamlConfiguration players = YamlConfiguration.loadConfiguration(new File("plugins/Ban/players.yml"));

	private final String name;

	public Playermanager(String name) {
		this.name = name;
	}

	public int getBans() {
		return players.getInt(name + ".Bans");
	}

	public int getMutes() {
		return players.getInt(name + ".Mutes");
	}

	public int getKicks() {
		return players.getInt(name + ".Kicks");
	}
}

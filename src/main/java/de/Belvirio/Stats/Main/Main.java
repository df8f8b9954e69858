/*
 * Counts kills, deaths, broken blocks and placed blocks per player in one shared YAML file and
 * shows them through /stats, together with the ban, mute and kick counts that Playermanager
 * reports. Each event handler builds a Statsmanager for the player involved, which reloads the
 * file and saves it again after its increment. The static statsFile and cfg are shared with
 * Statsmanager, and load and save are the methods that reread and write that file. onEnable
 * registers the listeners and runs the update check, and onJoin later reads the flag that check
 * sets.
 */
package de.Belvirio.Stats.Main;

import ban.mgr.Playermanager;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
    
	/**
	 * This is a relative path, so it resolves against the server process's working directory; it
	 * is first read when the class initializes, through cfg below.
	 */
	public static File statsFile = new File("plugins/Stats/stats.yml");
    
    /**
     * Statsmanager.cfg copies this reference, so load() has to refill this same object in place;
     * assigning a new configuration here would leave Statsmanager reading the old one.
     */
    public static YamlConfiguration cfg = YamlConfiguration.loadConfiguration(statsFile);
    
    /**
     * Written by SpigotUpdater.checkUpdate during onEnable and read by onJoin for each joining
     * player.
     */
    public static boolean updateAvailable = false;
    
    /**
     * Stays null until onEnable runs.
     */
    public static Main instance;
    
    /**
     * Only the "stats" command is handled, and true is returned for every command, so the server
     * never prints its own usage text.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    	
    	if(cmd.getName().equalsIgnoreCase("stats")) {
    		if(args.length == 0) {
    			// Constructing Statsmanager reloads the file, so the numbers shown reflect the
    			// last save. A name with no stored entries shows 0, because getInt returns 0 for a
    			// missing key.
    			Statsmanager stats = new Statsmanager(sender.getName());
    			Playermanager playerManager = new Playermanager(sender.getName());
    			
        		sender.sendMessage("§c§m----------------§6 Stats §c§m----------------");
    			sender.sendMessage("§aName: §6" + sender.getName());
    			sender.sendMessage("§c§m---------------------------------------------");
    			sender.sendMessage("§aKills: §6" + stats.getKills());
    			sender.sendMessage("§aTode: §6" + stats.getTode());
    			sender.sendMessage("§c§m---------------------------------------------");
    			sender.sendMessage("§aBlöcke abgebaut: §6" + stats.getBreak());
    			sender.sendMessage("§aBlöcke Gebaut: §6" + stats.getBuild());
    			sender.sendMessage("§c§m---------------------------------------------");
    			sender.sendMessage("§aBans: §6" + playerManager.getBans());
    			sender.sendMessage("§aMutes: §6" + playerManager.getMutes());
    			sender.sendMessage("§aKicks: §6" + playerManager.getKicks());
    			sender.sendMessage("§c§m----------------§6 Stats §c§m----------------");
    		} else if(args.length == 1) {
    			Statsmanager stats = new Statsmanager(args[0]);
    			Playermanager playerManager = new Playermanager(args[0]);
    			
        		sender.sendMessage("§c§m----------------§6 Stats §c§m----------------");
    			sender.sendMessage("§aName: §6" + args[0]);
    			sender.sendMessage("§c§m---------------------------------------------");
    			sender.sendMessage("§aKills: §6" + stats.getKills());
    			sender.sendMessage("§aTode: §6" + stats.getTode());
    			sender.sendMessage("§c§m---------------------------------------------");
    			sender.sendMessage("§aBlöcke abgebaut: §6" + stats.getBreak());
    			sender.sendMessage("§aBlöcke Gebaut: §6" + stats.getBuild());
    			sender.sendMessage("§c§m---------------------------------------------");
    			sender.sendMessage("§aBans: §6" + playerManager.getBans());
    			sender.sendMessage("§aMutes: §6" + playerManager.getMutes());
    			sender.sendMessage("§aKicks: §6" + playerManager.getKicks());
    			sender.sendMessage("§c§m----------------§6 Stats §c§m----------------");
    			
    		} else {
    			// Two or more arguments end up here.
    			sender.sendMessage("§cBeispiel: §6/stats [Spieler]");
    		}
    		
    	}
    	
    	return true;
    }
    
    public void onEnable() {
    	// This must be set before checkUpdate, because SpigotUpdater reads the plugin version
    	// through Main.instance.
    	instance = this;
    	Bukkit.getPluginManager().registerEvents(this, this);
		// The check runs on the thread that enables the plugin, and it sets updateAvailable, which
		// onJoin reads later.
		SpigotUpdater.checkUpdate();
    }
    
    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
    	// getKiller is null when no player made the kill, and instanceof is false for null, so
    	// this works as the null check.
    	if(event.getEntity().getKiller() instanceof Player) {
    		Player killer = event.getEntity().getKiller();
    		Statsmanager killerStats = new Statsmanager(killer.getName());
    		killerStats.addKill();
    	}
    	// Every death is counted for the victim, including deaths with no player killer.
    	Statsmanager stats = new Statsmanager(event.getEntity().getName());
    	stats.addTode();
    }
    
    @EventHandler
    public void onBreak(BlockBreakEvent event) {
    	// Breaks cancelled before this handler runs, for example by a protection plugin, are not
    	// counted; the same rule holds in onPlace.
    	if(!event.isCancelled()) {
    		Statsmanager stats = new Statsmanager(event.getPlayer().getName());
    		stats.addBreak();
    	}
    }
    
	@EventHandler
	public void onJoin(final PlayerJoinEvent event) {
		// Each notified join makes its own request through getSpigotVersion instead of reusing the
		// version that checkUpdate read.
		if(updateAvailable) {
			event.getPlayer().sendMessage("§cEine §4NEUE§c Version des §9Stats Plugins§c ist verfügbar! \n\n"
					+ "§6Momentane Version: §6"
					+ instance.getDescription().getVersion() + "\n\n"
					+ "§cBenötigte Version: §6"
					+ SpigotUpdater.getSpigotVersion()+ "\n" 
					+ "Download Link: §6https://www.spigotmc.org/resources/stats-must-have-banmgr.30627/");
		}	
	}
    
    @EventHandler
    public void onPlace(BlockPlaceEvent event) {
    	if(!event.isCancelled()) {
    		Statsmanager stats = new Statsmanager(event.getPlayer().getName());
    		stats.addBuild();
    	}
    }
    
    /**
     * Errors are only printed and not rethrown, so callers such as the Statsmanager constructor
     * carry on regardless.
     */
    public static void load(){
	   try {
	   cfg.load(statsFile);
	   } catch (IOException | InvalidConfigurationException e) {
	   e.printStackTrace();
      }
 	}
      
 	/**
 	 * Writes the whole cfg back, and it runs after every single increment; a failed write is
 	 * printed to stderr only.
 	 */
 	public static void save(){
 		
	   try {
	    cfg.save(statsFile);
	   } catch (IOException e) {
	    e.printStackTrace();
	   }
 	}
    
}

/*
 * Reads and increments four per-player counters in Main's shared YAML configuration, under keys of
 * the form "<Category>.<uuid>". An instance holds a player name, and its constructor reloads the
 * file. The getters read the current value, and each add method writes value + 1 and then saves
 * the whole file. Static helpers format dates and build items with display names.
 */
package de.Belvirio.Stats.Main;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Statsmanager {
	
	  /**
	   * This is the same object as Main.cfg, so Main.load refreshes it in place.
	   */
	  public static YamlConfiguration cfg = Main.cfg;
	  
	  String playerName;
	  
	  private static String DATE_FORMAT = "dd.MM.yyyy HH:mm:ss";
	  
	  /**
	   * Because each construction reloads the file, an event handler increments from the value
	   * that was last saved.
	   */
	  public Statsmanager(String player) {
		  this.playerName = player;
		  loadcfg();
	  }
	  
	  public static void loadcfg(){
			
			Main.load();
			
	 	}
	      
		public static void savecfg(){
			
			Main.save();
			
		}
		
		
		public int getKills() {
			// A missing key gives 0, so a player's first kill is stored as 1.
			return cfg.getInt("Kills."+ getUUID());
		}
		
		public int getTode() {
			return cfg.getInt("Death."+ getUUID());
		}
		
		public int getBuild() {
			return cfg.getInt("Place."+ getUUID());
		}
		
		public int getBreak() {
			return cfg.getInt("Break."+ getUUID());
		}
		
		public void addKill() {
			// Read, then write, then save: a stored 4 becomes 5, and the whole file is written at
			// once.
			cfg.set("Kills."+ getUUID(), getKills()+1);
			savecfg();
		}
		
		public void addTode() {
			cfg.set("Death."+ getUUID(), getTode()+1);
			savecfg();
		}
		
		public void addBuild() {
			cfg.set("Place."+ getUUID(), getBuild()+1);
			savecfg();
		}
		
		public void addBreak() {
			cfg.set("Break."+ getUUID(), getBreak()+1);
			savecfg();
		}
		
		public String getUUID(){
			
			// Statistics are keyed by UUID rather than by name, and the name is resolved anew on
			// every get and add.
			OfflinePlayer player = Bukkit.getOfflinePlayer(this.playerName);
			return player.getUniqueId().toString();
			
		}
		
		public static String getFormattedDate(Long date) {
			
			
	
			// date is in epoch milliseconds and is formatted in the default time zone, for example
			// as 05.03.2021 14:07:09.
			return new SimpleDateFormat(DATE_FORMAT).format(new Date(date));
		}
		
		public static String getTodayDate() {
			
			
			return new SimpleDateFormat(DATE_FORMAT).format(new Date());
		}
		
		public static void fillInventory(Inventory inv, ItemStack filling) {
			  // Every slot gets the same ItemStack reference, and any existing contents are
			  // overwritten.
			  for(int i = 0; i < inv.getSize(); i++) {
			   inv.setItem(i, filling);
			  }
		}
		
		@SuppressWarnings("deprecation")
		public static ItemStack createItem(Material id, int amount, int shortid, String DisplayName) {
			 // The cast to short becomes the item's data value, and inputs outside the short range
			 // wrap, so 65536 becomes 0.
			 ItemStack item = new ItemStack(id, amount, (short) shortid);
			 ItemMeta meta = item.getItemMeta();
			 meta.setDisplayName(DisplayName);
			 item.setItemMeta(meta);
			 return item;
			}
		
		@SuppressWarnings("deprecation")
		public static ItemStack createLItem(Material id, int amount, int shortid, String DisplayName) {
			 // Builds exactly the same item as createItem.
			 ItemStack item = new ItemStack(id, amount, (short) shortid);
			 ItemMeta meta = item.getItemMeta();
			 meta.setDisplayName(DisplayName);
			 item.setItemMeta(meta);
			 return item;
			}
	
}

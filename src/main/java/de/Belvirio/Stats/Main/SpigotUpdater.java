/*
 * Asks the Spigot web API, over an HTTP POST, for the latest published version of the resource ID
 * below and compares it with this plugin's version. checkUpdate broadcasts a notice and sets
 * Main.updateAvailable; getSpigotVersion repeats the same request and returns only the version
 * text. checkUpdate reads Main.instance, so Main.onEnable must set that first.
 */
package de.Belvirio.Stats.Main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.bukkit.Bukkit;

public class SpigotUpdater {
   
  public static String prefix = "§8[§5Stats§8] ";
	
  /**
   * Sent as the resource parameter in the request body.
   */
  public static int resource = 30627;
  
  /**
   * The first response line is taken as the published version, and any failure leaves updateAvailable
   * false.
   */
  public static void checkUpdate() {
	  System.out.println(prefix + "Checke für Updates...");
	  try
	  {
	    HttpURLConnection con = (HttpURLConnection)new URL("http://www.spigotmc.org/api/general.php").openConnection();
	    // setDoOutput(true) is required before getOutputStream can send the form body.
	    con.setDoOutput(true);
	    con.setRequestMethod("POST");
	    try (OutputStream out = con.getOutputStream()) { out.write(("key=YOUR_SPIGOT_API_KEY&resource=" + resource).getBytes("UTF-8")); }
	    String version;
	    // Only the first line is read. On an empty response version is null, so the comparison
	    // below throws and the catch sets the flag to false.
	    try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()))) { version = in.readLine(); }
	    // This is a plain case-insensitive string comparison, not an ordering: a remote "1.0"
	    // against a local "1.1" still counts as an update.
	    if(!version.equalsIgnoreCase(Main.instance.getDescription().getVersion())) {
		    Bukkit.broadcastMessage("§cEine §4NEUE§c Version des §9Stats Plugins§c ist verfügbar! \n\n"
					+ "§6Momentane Version: §6"
					+ Main.instance.getDescription().getVersion() + "\n\n"
					+ "§cBenötigte Version: §6"
					+ version + "\n" 
					+ "Download Link: §6https://www.spigotmc.org/resources/stats-must-have-banmgr.30627/");
		    	Main.updateAvailable = true;
		} else { 
		    System.out.println(prefix + "Es wurde kein Update gefunden");
		    Main.updateAvailable = false;
		}
	  }
	  catch (Exception ex)
	  {
	    System.err.println(prefix + "Scheiterte an der Suche nach einem neuen Update des BanManagers");
	    Main.updateAvailable = false;
	  }
  }
  
  public static String getSpigotVersion() {
	  // ver keeps this initial value when anything in the try fails, and a null from readLine on
	  // an empty response is returned as it is.
	  String ver = "";
	  System.out.println(prefix + "Checke für Updates...");
	  try
	  {
	    HttpURLConnection con = (HttpURLConnection)new URL("http://www.spigotmc.org/api/general.php").openConnection();
	    con.setDoOutput(true);
	    con.setRequestMethod("POST");
	    try (OutputStream out = con.getOutputStream()) { out.write(("key=YOUR_SPIGOT_API_KEY&resource=" + resource).getBytes("UTF-8")); }
	    try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()))) { ver = in.readLine(); }
	  }
	  catch (Exception e) {}
	  return ver;
  }
  
}

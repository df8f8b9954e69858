// Stand-in of the Bukkit API: thrown for a file that is not a YAML map.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

	public InvalidConfigurationException(Throwable cause) {
		super(cause);
	}
}

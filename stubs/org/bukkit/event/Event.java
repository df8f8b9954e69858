// Stand-in of the Bukkit API.
package org.bukkit.event;

public abstract class Event {
}

// Stand-in of the Bukkit API.
package org.bukkit.event.block;

import org.bukkit.entity.Player;

public class BlockPlaceEvent extends BlockEvent {

	public BlockPlaceEvent(Player player) {
		super(player);
	}
}

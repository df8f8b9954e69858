// Stand-in of the Bukkit API. As on a server, getItemMeta gives a copy, which counts only once it
// is set back with setItemMeta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;

	private final int amount;

	private final short durability;

	private String displayName;

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public short getDurability() {
		return durability;
	}

	public ItemMeta getItemMeta() {
		String[] name = { displayName };
		return new ItemMeta() {
			public String getDisplayName() {
				return name[0];
			}

			public void setDisplayName(String displayName) {
				name[0] = displayName;
			}
		};
	}

	public boolean setItemMeta(ItemMeta meta) {
		displayName = meta.getDisplayName();
		return true;
	}
}

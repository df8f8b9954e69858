/*
 * Checks Statsmanager's static helpers without a server: building items, filling an inventory and
 * formatting dates.
 */
package de.Belvirio.Stats.Main;

import static org.junit.Assert.*;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.GregorianCalendar;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class StatsmanagerTest {

	@Test
	public void itemsHaveTheirTypeAmountDataAndNameAndFillEverySlot() {
		// 65541 is 65536 + 5; the test expects both builders to keep only the low 16 bits, so the
		// durability reads 5.
		ItemStack[] items = { Statsmanager.createItem(Material.GLASS, 3, 65541, "§aGlas"),
				Statsmanager.createLItem(Material.GLASS, 3, 65541, "§aGlas") };
		for (ItemStack item : items) {
			assertEquals(Material.GLASS, item.getType());
			assertEquals(3, item.getAmount());
			assertEquals(5, item.getDurability());
			assertEquals("§aGlas", item.getItemMeta().getDisplayName());
		}
		ItemStack[] slots = new ItemStack[9];
		// A two-method Inventory records each setItem, so the check can see that every one of the
		// 9 slots got the same stack.
		Statsmanager.fillInventory(new Inventory() {
			public int getSize() {
				return slots.length;
			}

			public void setItem(int index, ItemStack item) {
				slots[index] = item;
			}
		}, items[0]);
		assertTrue(Arrays.stream(slots).allMatch(slot -> slot == items[0]));
	}

	@Test
	public void datesReadDayMonthYearAndTime() {
		// Month 0 is January in GregorianCalendar, so the expected text is 2 January 2024 at
		// 03:04:05 local time.
		long date = new GregorianCalendar(2024, 0, 2, 3, 4, 5).getTimeInMillis();
		assertEquals("02.01.2024 03:04:05", Statsmanager.getFormattedDate(date));
		// The time of day can't be fixed, so only its two-digit shape is checked.
		assertTrue(Statsmanager.getTodayDate().matches(LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) + " \\d\\d:\\d\\d:\\d\\d"));
	}
}

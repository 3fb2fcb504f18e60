package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game server's NBT list tag: an ordered list of unnamed tags.
 */
public class NBTTagList extends NBTBase {
	private List<NBTBase> list = new ArrayList<NBTBase>();

	public NBTTagList() {
		super("");
	}

	public void add(NBTBase tag) {
		list.add(tag);
	}

	public NBTBase get(int index) {
		return list.get(index);
	}

	public int size() {
		return list.size();
	}

	NBTBase copy() {
		NBTTagList copy = (NBTTagList) super.copy();
		copy.list = new ArrayList<NBTBase>();
		for (NBTBase tag : list) {
			copy.list.add(tag.copy());
		}
		return copy;
	}

	public String toString() {
		return list.toString().replace(", ", ",");
	}
}

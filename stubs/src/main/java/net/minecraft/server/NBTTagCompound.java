package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the game server's NBT compound tag: tags by key, in the order they were put. A
 * missing key reads as 0, "", or a new empty compound or list that is not stored.
 */
public class NBTTagCompound extends NBTBase {
	private Map<String, NBTBase> map = new LinkedHashMap<String, NBTBase>();

	public NBTTagCompound() {
		super("");
	}

	public NBTBase get(String key) {
		return map.get(key);
	}

	public void set(String key, NBTBase tag) {
		tag.setName(key);
		map.put(key, tag);
	}

	public boolean hasKey(String key) {
		return map.containsKey(key);
	}

	public void remove(String key) {
		map.remove(key);
	}

	public byte getByte(String key) {
		return hasKey(key) ? ((NBTTagByte) get(key)).data : 0;
	}

	public int getInt(String key) {
		return hasKey(key) ? ((NBTTagInt) get(key)).data : 0;
	}

	public double getDouble(String key) {
		return hasKey(key) ? ((NBTTagDouble) get(key)).data : 0;
	}

	public String getString(String key) {
		return hasKey(key) ? ((NBTTagString) get(key)).data : "";
	}

	public NBTTagCompound getCompound(String key) {
		return hasKey(key) ? (NBTTagCompound) get(key) : new NBTTagCompound();
	}

	public NBTTagList getList(String key) {
		return hasKey(key) ? (NBTTagList) get(key) : new NBTTagList();
	}

	public void setByte(String key, byte value) {
		set(key, new NBTTagByte(key, value));
	}

	public void setShort(String key, short value) {
		set(key, new NBTTagShort(key, value));
	}

	public void setInt(String key, int value) {
		set(key, new NBTTagInt(key, value));
	}

	public void setDouble(String key, double value) {
		set(key, new NBTTagDouble(key, value));
	}

	public void setString(String key, String value) {
		set(key, new NBTTagString(key, value));
	}

	public void setCompound(String key, NBTTagCompound value) {
		set(key, value);
	}

	NBTBase copy() {
		NBTTagCompound copy = (NBTTagCompound) super.copy();
		copy.map = new LinkedHashMap<String, NBTBase>();
		copyInto(copy);
		return copy;
	}

	/**
	 * Puts a copy of each entry into the target, under its own key.
	 */
	void copyInto(NBTTagCompound target) {
		for (NBTBase tag : map.values()) {
			target.set(tag.getName(), tag.copy());
		}
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (NBTBase tag : map.values()) {
			sb.append(sb.length() == 0 ? "" : ",").append(tag.getName()).append(":").append(tag);
		}
		return "{" + sb + "}";
	}
}

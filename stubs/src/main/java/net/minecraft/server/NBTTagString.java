package net.minecraft.server;

/**
 * Stand-in for the game server's NBT String tag.
 */
public class NBTTagString extends NBTBase {
	public String data;

	public NBTTagString(String name, String data) {
		super(name);
		this.data = data;
	}

	public String toString() {
		return String.valueOf(data);
	}
}

package net.minecraft.server;

/**
 * Stand-in for the game server's NBT int tag.
 */
public class NBTTagInt extends NBTBase {
	public int data;

	public NBTTagInt(String name, int data) {
		super(name);
		this.data = data;
	}

	public String toString() {
		return String.valueOf(data);
	}
}

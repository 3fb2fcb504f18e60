package net.minecraft.server;

/**
 * Stand-in for the game server's NBT short tag.
 */
public class NBTTagShort extends NBTBase {
	public short data;

	public NBTTagShort(String name, short data) {
		super(name);
		this.data = data;
	}

	public String toString() {
		return String.valueOf(data);
	}
}

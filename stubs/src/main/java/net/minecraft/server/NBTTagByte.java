package net.minecraft.server;

/**
 * Stand-in for the game server's NBT byte tag.
 */
public class NBTTagByte extends NBTBase {
	public byte data;

	public NBTTagByte(String name, byte data) {
		super(name);
		this.data = data;
	}

	public String toString() {
		return String.valueOf(data);
	}
}

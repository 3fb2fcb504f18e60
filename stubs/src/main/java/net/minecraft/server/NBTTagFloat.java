package net.minecraft.server;

/**
 * Stand-in for the game server's NBT float tag.
 */
public class NBTTagFloat extends NBTBase {
	public float data;

	public NBTTagFloat(String name) {
		super(name);
	}

	public NBTTagFloat(String name, float data) {
		super(name);
		this.data = data;
	}

	public String toString() {
		return String.valueOf(data);
	}
}

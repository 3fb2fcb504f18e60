package net.minecraft.server;

/**
 * Stand-in for the game server's NBT double tag.
 */
public class NBTTagDouble extends NBTBase {
	public double data;

	public NBTTagDouble(String name, double data) {
		super(name);
		this.data = data;
	}

	public String toString() {
		return String.valueOf(data);
	}
}

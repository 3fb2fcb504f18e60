package net.minecraft.server;

/**
 * Stand-in for the game server's NBT tag: a named value. A compound gives each tag put in it the
 * key as its name.
 */
public abstract class NBTBase implements Cloneable {
	private String name;

	protected NBTBase(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	void setName(String name) {
		this.name = name;
	}

	/**
	 * A copy that shares nothing that can change with this tag.
	 */
	NBTBase copy() {
		try {
			return (NBTBase) clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}

package net.minecraft.server;

/**
 * Stand-in for the game server's item stack, of which only the NBT tag is used.
 */
public class ItemStack {
	private NBTTagCompound tag;

	public NBTTagCompound getTag() {
		return tag;
	}

	public void setTag(NBTTagCompound tag) {
		this.tag = tag;
	}
}

package net.minecraft.server;

/**
 * Stand-in for the game server's mob spawner tile entity. Its state is an NBT compound, its block's
 * x, y and z among them: b writes a copy of each entry into the compound it is given, a loads a
 * copy of the compound it is given.
 */
public class TileEntityMobSpawner extends TileEntity {
	private NBTTagCompound data = new NBTTagCompound();

	public TileEntityMobSpawner(int x, int y, int z) {
		data.setString("EntityId", "Pig");
		data.setShort("Delay", (short) 20);
		data.setShort("MinSpawnDelay", (short) 200);
		data.setShort("MaxSpawnDelay", (short) 800);
		data.setShort("SpawnCount", (short) 4);
		data.setInt("x", x);
		data.setInt("y", y);
		data.setInt("z", z);
	}

	public void a(NBTTagCompound nbt) {
		data = (NBTTagCompound) nbt.copy();
	}

	public void b(NBTTagCompound nbt) {
		data.copyInto(nbt);
	}
}

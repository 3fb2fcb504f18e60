package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game server's world, of which only the tile entities are used.
 */
public class World {
	private final Map<String, TileEntity> tileEntities = new HashMap<String, TileEntity>();

	public TileEntity getTileEntity(int x, int y, int z) {
		return tileEntities.get(x + "," + y + "," + z);
	}

	public void setTileEntity(int x, int y, int z, TileEntity tileEntity) {
		tileEntities.put(x + "," + y + "," + z, tileEntity);
	}
}

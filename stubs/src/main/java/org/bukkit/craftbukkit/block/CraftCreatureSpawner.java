package org.bukkit.craftbukkit.block;

import net.minecraft.server.NBTTagCompound;
import net.minecraft.server.TileEntityMobSpawner;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.CraftWorld;
import org.bukkit.entity.EntityType;

/**
 * Stand-in for CraftBukkit's spawner state: the spawned type is kept until update writes it into
 * the spawner in the world.
 */
public class CraftCreatureSpawner extends BlockState {
	private EntityType spawnedType;

	public CraftCreatureSpawner(Block block) {
		super(block);
	}

	public void setSpawnedType(EntityType spawnedType) {
		this.spawnedType = spawnedType;
	}

	public boolean update() {
		TileEntityMobSpawner spawner = (TileEntityMobSpawner) ((CraftWorld) block.getWorld()).getHandle().getTileEntity(block.getX(), block.getY(), block.getZ());
		NBTTagCompound nbt = new NBTTagCompound();
		spawner.b(nbt);
		nbt.setString("EntityId", spawnedType.getName());
		spawner.a(nbt);
		return true;
	}
}

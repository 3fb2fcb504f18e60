package net.minecraft.server;

/**
 * Stand-in for the game server's tile entity: the extra state of a block.
 */
public class TileEntity {
}

/*
 * Reacts to a player's interact events when the held item's display name marks it as one of two
 * tools, and requires the msm.modify permission. The positioning tool records the player's
 * location in the item's coords compound. Used on a mob spawner, it writes the stored coordinates
 * into the spawner's SpawnData as a Pos list. The copy tool, used on a spawner, either copies the
 * spawner's whole NBT compound onto the item and renames the item after the entity id, or, while
 * sneaking, loads the stored compound back into the clicked spawner. Item data goes through
 * NamedItemStack, and spawner data goes through the tile entity's compound calls.
 */
package com.gmail.dmillerw.msm;

import net.minecraft.server.NBTTagCompound;
import net.minecraft.server.NBTTagDouble;
import net.minecraft.server.NBTTagList;
import net.minecraft.server.TileEntity;
import net.minecraft.server.TileEntityMobSpawner;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.CraftWorld;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerListener implements Listener {

    // b() writes the spawner's state into the compound, a() loads it back
    private void setEntityPos(TileEntityMobSpawner tileEntity, double x, double y, double z) {
        // Fills a new compound with the spawner's current state first, so that when it is handed
        // back only Pos inside SpawnData has been replaced.
        NBTTagCompound nbt = new NBTTagCompound();
        tileEntity.b(nbt);
        NBTTagCompound nbtSpawn = nbt.getCompound("SpawnData");
        // Pos is built as a list of three doubles in x, y, z order.
        NBTTagList coords = new NBTTagList();
        coords.add(new NBTTagDouble("", x));
        coords.add(new NBTTagDouble("", y));
        coords.add(new NBTTagDouble("", z));
        nbtSpawn.set("Pos", coords);
        nbt.setCompound("SpawnData", nbtSpawn);
        tileEntity.a(nbt);
    }

    /**
     * Returns a newly filled compound each call, so editing it has no effect on the spawner until
     * it is passed to setTagCompound.
     */
    private NBTTagCompound getTagCompound(TileEntityMobSpawner tileEntity) {
        NBTTagCompound nbt = new NBTTagCompound();
        tileEntity.b(nbt);
        return nbt;
    }

    private void setTagCompound(TileEntityMobSpawner tileEntity, NBTTagCompound data) {
        tileEntity.a(data);
    }

    @EventHandler
    public void playerRightClick(PlayerInteractEvent event) {
        Player player = event.getPlayer();

        // Air is an empty hand, which has no item tag to read.
        if (player.getItemInHand().getTypeId() == Material.AIR.getId()) return;

        NamedItemStack stack = new NamedItemStack(player.getItemInHand());

        // A held item with no display name, or an empty one, is not a tool, so the event is
        // ignored.
        if (stack.getName() == null) return;

        // This name must match exactly. The copy tool below also accepts any name containing its
        // tag, because after a copy it is renamed to "[MSCT] - " followed by the entity id.
        if (stack.getName().equals("Mob Spawner Positioning Tool")) {
            Action action = event.getAction();

            if (player.hasPermission("msm.modify")) {
                // Right-clicking air stores the player's current position on the tool.
                if (action.equals(Action.RIGHT_CLICK_AIR)) {
                    stack.setX(player.getLocation().getX());
                    stack.setY(player.getLocation().getY());
                    stack.setZ(player.getLocation().getZ());
                    player.sendMessage(ChatColor.GREEN + "[Spawner] " + ChatColor.RESET + "Tool coordinates set.");
                } else if (action.equals(Action.RIGHT_CLICK_BLOCK)) {
                    // Right-clicking any block other than a spawner also stores the player's
                    // position, the same as clicking air.
                    if (event.getClickedBlock().getType() != Material.MOB_SPAWNER) {
                        stack.setX(player.getLocation().getX());
                        stack.setY(player.getLocation().getY());
                        stack.setZ(player.getLocation().getZ());
                        player.sendMessage(ChatColor.GREEN + "[Spawner] " + ChatColor.RESET + "Tool coordinates set.");
                        return;
                    } else {
                        // The block type alone is not relied on. The tile entity at those
                        // coordinates must be a spawner before it is cast.
                        TileEntity tileEntity = ((CraftWorld) event.getClickedBlock().getWorld()).getHandle().getTileEntity(event.getClickedBlock().getX(), event.getClickedBlock().getY(), event.getClickedBlock().getZ());
                        if (!(tileEntity instanceof TileEntityMobSpawner))
                            return;

                        // The spawner is changed only when all three stored values are non-zero.
                        // Because the getters return 0 when no coords exist, a tool that has never
                        // stored a position does nothing here.
                        if (stack.getX() != 0 && stack.getY() != 0 && stack.getZ() != 0) {
                            setEntityPos((TileEntityMobSpawner) tileEntity, stack.getX(), stack.getY(), stack.getZ());
                            player.sendMessage(ChatColor.GREEN + "[Spawner] " + ChatColor.RESET + "Spawner coordinates set.");
                        }
                    }
                }
            } else {
                // Any action with the positioning tool, including left clicks, gets this message
                // when the permission is missing, because the permission check comes before the
                // action check.
                player.sendMessage(ChatColor.RED + "[Spawner] " + ChatColor.RESET + "You do not have permission to do that.");
            }
        } else if (stack.getName().equals("Mob Spawner Copy Tool") || stack.getName().contains("[MSCT]")) {
            Action action = event.getAction();

            if (player.hasPermission("msm.modify")) {
                // Only right-clicks on a block do anything with the copy tool. Other actions are
                // ignored without a message.
                if (action.equals(Action.RIGHT_CLICK_BLOCK)) {
                    if (event.getClickedBlock().getType() != Material.MOB_SPAWNER)
                        return;

                    TileEntity tileEntity = ((CraftWorld) event.getClickedBlock().getWorld()).getHandle().getTileEntity(event.getClickedBlock().getX(), event.getClickedBlock().getY(), event.getClickedBlock().getZ());
                    if (!(tileEntity instanceof TileEntityMobSpawner))
                        return;

                    // Sneaking pastes the stored data onto the spawner, which keeps its own x, y
                    // and z. Otherwise the spawner's data is copied onto the tool.
                    if (player.isSneaking()) {
                        // A tool that has never copied a spawner has no SpawnerData, so sneaking
                        // with it does nothing.
                        if (stack.getSpawnerData() != null) {
                            NBTTagCompound data = stack.getSpawnerData();
                            // The stored compound still holds the coordinates of the spawner it
                            // was copied from, so they are replaced with the clicked block's
                            // position before loading.
                            data.setInt("x", event.getClickedBlock().getX());
                            data.setInt("y", event.getClickedBlock().getY());
                            data.setInt("z", event.getClickedBlock().getZ());
                            setTagCompound((TileEntityMobSpawner) tileEntity, data);
                            player.sendMessage(ChatColor.GREEN + "[Spawner] " + ChatColor.RESET + "Copied spawner data from tool to selected spawner.");
                        }
                    } else {
                        stack.setSpawnerData(getTagCompound((TileEntityMobSpawner) tileEntity));
                        player.sendMessage(ChatColor.GREEN + "[Spawner] " + ChatColor.RESET + "Copied spawner data from selected spawner.");
                        // A second read of the spawner supplies EntityId for the new name. The
                        // [MSCT] prefix is what lets the renamed tool still be recognised on later
                        // clicks.
                        stack.setName("[MSCT] - " + getTagCompound((TileEntityMobSpawner) tileEntity).getString("EntityId"));
                    }
                }
            } else {
                player.sendMessage(ChatColor.RED + "[Spawner] " + ChatColor.RESET + "You do not have permission to do that.");
            }
        }
    }
}

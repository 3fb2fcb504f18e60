/*
 * Wraps a Bukkit item stack and reads and writes its NBT tag through the server-side handle, using
 * three sub-compounds: display (name and lore), coords (X, Y and Z doubles) and SpawnerData. The
 * constructor makes sure the handle has a tag, so the accessors call getTag() without null checks.
 * Each accessor reads the tag from the handle again instead of keeping its own reference. Setters
 * create a missing sub-compound on demand, while getters return null or 0 when it is absent.
 */
package com.gmail.dmillerw.msm;

import net.minecraft.server.NBTTagCompound;
import net.minecraft.server.NBTTagList;
import net.minecraft.server.NBTTagString;

import org.bukkit.craftbukkit.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

public class NamedItemStack {

    public final ItemStack itemStack;

    private NBTTagCompound tag;

    /**
     * The stack must be a CraftItemStack, because it is cast here and in every accessor. A stack
     * with no tag gets an empty compound set on its handle.
     */
    public NamedItemStack(ItemStack itemStack) {
        this.itemStack = itemStack;

        CraftItemStack cis = (CraftItemStack) this.itemStack;
        tag = cis.getHandle().getTag();
        if (tag == null) {
            cis.getHandle().setTag(new NBTTagCompound());
        }
    }

    /**
     * Reads the tag from the handle on each call, so changes made through the other methods are
     * visible in what this returns.
     */
    public NBTTagCompound getTag() {
        return ((CraftItemStack) itemStack).getHandle().getTag();
    }

    public boolean hasDisplay() {
        return ((CraftItemStack) itemStack).getHandle().getTag().hasKey("display");
    }

    private NBTTagCompound getDisplay() {
        return ((CraftItemStack) itemStack).getHandle().getTag().getCompound("display");
    }

    private void addDisplay() {
        ((CraftItemStack) itemStack).getHandle().getTag().setCompound("display", new NBTTagCompound());
    }

    public boolean hasCoords() {
        return ((CraftItemStack) itemStack).getHandle().getTag().hasKey("coords");
    }

    private NBTTagCompound getCoords() {
        return ((CraftItemStack) itemStack).getHandle().getTag().getCompound("coords");
    }

    private void addCoords() {
        ((CraftItemStack) itemStack).getHandle().getTag().setCompound("coords", new NBTTagCompound());
    }

    public boolean hasSpawnerData() {
        return ((CraftItemStack) itemStack).getHandle().getTag().hasKey("SpawnerData");
    }

    private NBTTagCompound getSpawnerDataCompound() {
        return ((CraftItemStack) itemStack).getHandle().getTag().getCompound("SpawnerData");
    }

    private void addSpawnerData() {
        ((CraftItemStack) itemStack).getHandle().getTag().setCompound("SpawnerData", new NBTTagCompound());
    }

    public NBTTagCompound getSpawnerData() {
        if (!hasSpawnerData()) return null;

        return getSpawnerDataCompound();
    }

    /**
     * Stores the given compound under SpawnerData, replacing any value already there.
     */
    public void setSpawnerData(NBTTagCompound data) {
        if (!hasSpawnerData()) addSpawnerData();

        ((CraftItemStack) itemStack).getHandle().getTag().setCompound("SpawnerData", data);
    }

    /**
     * Each coordinate setter creates the coords compound first if it is missing, so X, Y and Z can
     * be set in any order.
     */
    public void setX(double value) {
        if (!hasCoords()) addCoords();

        getCoords().setDouble("X", value);
    }

    public void setY(double value) {
        if (!hasCoords()) addCoords();

        getCoords().setDouble("Y", value);
    }

    public void setZ(double value) {
        if (!hasCoords()) addCoords();

        getCoords().setDouble("Z", value);
    }

    /**
     * Returns 0 when the item has no coords compound. The listener treats 0 as an unset position.
     */
    public double getX() {
        if (!hasCoords()) return 0;

        return getCoords().getDouble("X");
    }

    public double getY() {
        if (!hasCoords()) return 0;

        return getCoords().getDouble("Y");
    }

    public double getZ() {
        if (!hasCoords()) return 0;

        return getCoords().getDouble("Z");
    }

    public NBTTagList getLore() {
        if (!hasDisplay()) return null;

        return getDisplay().getList("Lore");
    }

    /**
     * Creates the display compound if needed, appends the text to the list read from it as a new
     * string tag, then stores the list back under Lore.
     */
    public void addLore(String lore) {
        if (!hasDisplay()) {
            addDisplay();
        }

        NBTTagList loreList = getLore();
        loreList.add(new NBTTagString("", lore));
        getDisplay().set("Lore", loreList);
    }

    /**
     * An empty Name string is reported as null, just like a missing display compound, so callers
     * need only one null check.
     */
    public String getName() {
        if (!hasDisplay()) return null;

        String name = getDisplay().getString("Name");
        if (name.equals("")) return null;
        return name;
    }

    /**
     * A null name removes the Name key instead of storing it. Either way, a display compound is
     * left on the tag.
     */
    public void setName(String name) {
        if (!hasDisplay()) {
            addDisplay();
        }

        NBTTagCompound display = getDisplay();

        if (name == null) {
            display.remove("Name");
            return;
        }

        display.setString("Name", name);
    }

    /**
     * Makes sure a display compound exists even though the method only removes a key from it.
     */
    public void removeName() {
        if (!hasDisplay()) {
            addDisplay();
        }

        NBTTagCompound display = getDisplay();

        display.remove("Name");
    }

    public void removeLore() {
        if (!hasDisplay()) {
            addDisplay();
        }

        NBTTagCompound display = getDisplay();

        display.remove("Lore");
    }

    /**
     * Stores the list as given under Lore, replacing any earlier lore.
     */
    public void setLore(NBTTagList lore) {
        if (!hasDisplay()) {
            addDisplay();
        }

        NBTTagCompound display = getDisplay();

        display.set("Lore", lore);
    }
}

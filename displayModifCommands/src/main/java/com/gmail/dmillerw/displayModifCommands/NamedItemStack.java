/*
 * Wraps a Bukkit item stack to read and edit the name and lore kept in the "display" compound of
 * its underlying NBT tag. Every method reaches that tag through the CraftItemStack handle. Writers
 * first create an empty display compound if none exists. Readers return null when it is absent.
 */
package com.gmail.dmillerw.displayModifCommands;

import net.minecraft.server.NBTTagCompound;
import net.minecraft.server.NBTTagList;
import net.minecraft.server.NBTTagString;

import org.bukkit.craftbukkit.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

public class NamedItemStack
{
    private final ItemStack itemStack;
    private NBTTagCompound tag;

    /**
     * The stack must be a CraftItemStack, since every method casts it. A missing tag is replaced
     * with an empty compound so that later getTag calls find one.
     */
    public NamedItemStack(ItemStack itemStack)
    {
        this.itemStack = itemStack;

        tag = ((CraftItemStack)this.itemStack).getHandle().getTag();
        if (tag == null)
        {
            ((CraftItemStack)this.itemStack).getHandle().setTag(new NBTTagCompound());
        }
    }

    public boolean hasDisplay()
    {
        return ((CraftItemStack)itemStack).getHandle().getTag().hasKey("display");
    }

    /**
     * Get display compound
     */
    private NBTTagCompound getDisplay()
    {
        return ((CraftItemStack)itemStack).getHandle().getTag().getCompound("display");
    }

    private void addDisplay()
    {
        ((CraftItemStack)itemStack).getHandle().getTag().setCompound("display", new NBTTagCompound());
    }

    /**
     * Get Lore List
     *
     * @return null if there is no display compound
     */
    public NBTTagList getLore()
    {
        // Without this check, getDisplay would be read from a display compound that was never
        // added.
        if (!hasDisplay())
            return null;

        return getDisplay().getList("Lore");
    }

    /**
     * Add a lore
     *
     * @param lore to add
     */
    public void addLore(String lore)
    {
        // Creating the display first means getLore below does not take its null branch.
        if (!hasDisplay()) this.addDisplay();

        NBTTagList loreList = getLore();
        // Each entry is stored with an empty tag name. The list is then written back under "Lore"
        // in the display compound.
        loreList.add(new NBTTagString("", lore));
        getDisplay().set("Lore", loreList);
    }

    /**
     * Get item name
     *
     * @return null if there is no name
     */
    public String getName()
    {
        if (!hasDisplay())
            return null;

        String name = getDisplay().getString("Name");
        // An empty stored name is reported as null, the same as having no name.
        if (name.equals(""))
            return null;
        else
            return name;
    }

    /**
     * Set item name
     *
     * @param name the name to set, or null to remove it
     */
    public void setName(String name)
    {
        if (!hasDisplay()) this.addDisplay();

        NBTTagCompound display = getDisplay();
        // A null name removes the key, matching removeName.
        if (name == null)
            display.remove("Name");
        else
            display.setString("Name", name);
    }

    public void removeName()
    {
        if (!hasDisplay())
            this.addDisplay();

        NBTTagCompound display = getDisplay();
        display.remove("Name");
    }

    public void removeLore()
    {
        if (!hasDisplay()) this.addDisplay();

        NBTTagCompound display = getDisplay();
        display.remove("Lore");
    }

    public void setLore(NBTTagList lore)
    {
        if (!hasDisplay()) this.addDisplay();

        NBTTagCompound display = getDisplay();
        display.set("Lore", lore);
    }
}

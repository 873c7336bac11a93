package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDSlotConstants1.slotidlist;

/**
 * Holds, per weapon slot, which weapon traits are currently active, plus each slot's subtype,
 * subtype bonus and damage type. Every getter takes a slot id that must be the ordinal() of a
 * slotidlist constant, so reordering that enum changes which flag each stored id reads. The fields
 * are package-private and have no setters here, so only code in this package can change them.
 */
public class TDTokenDB {
   /**
    * Starting state: both the melee and missile slots count as one-handed, and every other trait
    * is off until code in this package sets it.
    */
   boolean onehandmeleeactive = true;
   boolean twohandmeleeactive = false;
   boolean onehandrangeactive = true;
   boolean twohandrangeactive = false;
   boolean woodmeleeweaponactive = false;
   boolean metalmeleeweaponactive = false;
   boolean woodrangeweaponactive = false;
   boolean metalrangeweaponactive = false;
   boolean crossbowrangeweaponactive = false;
   boolean bowrangeweaponactive = false;
   boolean magicweaponmelee = false;
   boolean magicweaponmissile = false;
   boolean thrallmeleeweapon = false;
   boolean thrallmissileweapon = false;
   boolean ironmeleeweapon = false;
   boolean ironmissileweapon = false;
   boolean ironoffhandmeleeweaponactive = false;
   boolean ironoffhandmissileweaponactive = false;
   boolean axemeleeweapon = false;
   boolean axeoffhandweapon = false;
   boolean axemissileweapon = false;
   boolean slingweaponactive = false;

   boolean raremeleeweaponactive = false;
   boolean raremissileweaponactive = false;
   boolean commonmeleeweaponactive = false;
   boolean commonmissileweaponactive = false;

   boolean dirkmeleeweaponactive = false;
   boolean dirkmissileweaponactive = false;
   boolean dwarvenmeleeweaponactive = false;
   boolean dwarvenmissileweaponactive = false;
   boolean dwarvenoffhandmeleeweaponactive = false;
   boolean dwarvenoffhandmissileweaponactive = false;
   boolean goblinoffhandmeleeweaponactive = false;
   boolean goblinoffhandmissileweaponactive = false;
   boolean goblinmeleeweaponactive = false;
   boolean goblinmissileweaponactive = false;
   boolean gnomishmeleeweaponactive = false;
   boolean gnomishmissileweaponactive = false;
   boolean gnomishoffhandmeleeweaponactive = false;
   boolean gnomishoffhandmissileweaponactive = false;
   boolean searaidermeleeweaponactive = false;
   boolean searaidermissileweaponactive = false;
   boolean searaideroffhandmeleeweaponactive = false;
   boolean searaideroffhandmissileweaponactive = false;
   boolean elvenmeleeweaponactive = false;
   boolean elvenmissileweaponactive = false;
   boolean elvenoffhandmeleeweaponactive = false;
   boolean elvenoffhandmissileweaponactive = false;

   boolean turkeylegmainhandactive = false;
   boolean turkeylegoffhandactive = false;

   boolean sunmeleeweaponactive = false;
   boolean sunmissileweaponactive = false;
   boolean sunoffhandmeleeweaponactive = false;
   boolean sunoffhandmissileweaponactive = false;
   boolean sunshotmeleeweaponactive = false;
   boolean sunshotmissileweaponactive = false;
   boolean sunshotshotoffhandmeleeweaponactive = false;
   boolean sunshotoffhandmissileweaponactive = false;

   boolean holymeleeweaponactive = false;
   boolean holymissileweaponactive = false;
   boolean holyoffhandmeleeweaponactive = false;
   boolean holyoffhandmissileweaponactive = false;

   boolean lycanthropemeleeweaponactive = false;
   boolean lycanthropemissileweaponactive = false;
   boolean lycanthropeoffhandmeleeweaponactive = false;
   boolean lycanthropeoffhandmissileweaponactive = false;

   boolean holygreatswordactive = false;

   boolean ravagermeleeweaponactive = false;
   boolean ravagermeleeoffhandactive = false;
   boolean ravagermissileweaponactive = false;
   boolean ravagermissileoffhandhactive = false;
   boolean oasismeleeweaponactive = false;
   boolean oasismeleeoffhandweaponactive = false;
   boolean oasisrangeweaponactive = false;
   boolean oasisrangeoffhandactive = false;
   boolean accursedmeleeweaponactive = false;
   boolean accursedmeleeoffhandweaponactive = false;
   boolean accursedmissileweaponactive = false;
   boolean accursedmissileoffhandweaponactive = false;
   boolean dawnmeleeweaponactive = false;
   boolean dawnmeleeoffhandweaponactive = false;
   boolean dawnmissileweaponactive = false;
   boolean dawnmissileoffhandweaponactive = false;
   boolean blundermissileweaponactive = false;
   /**
    * "None" and a bonus of 0 are the values each slot reports until a subtype is assigned, so
    * callers never receive null from getweaponsubtype.
    */
   String mainhandsubtype = "None";
   String offhandsubtype = "None";
   String rangehandsubtype = "None";
   String rangeoffhandsubtype = "None";
    int mainhandsubtypebonus = 0;
    int offhandsubtypebonus = 0;
    int rangehandsubtypebonus = 0;
    int rangeoffhandsubtypebonus = 0;
   /**
    * 0 is the starting damage type for every slot; the class gives 0 no other meaning.
    */
   int meleedamagetype = 0;
   int meleeoffhanddamagetype = 0;
   int rangedamagetype = 0;
   int rangeoffhanddamagetype = 0;

   boolean chestarmorcommonuncommon = false;

       /**
        * Two-way split. Only SLOTMISSILEWEAPON reads the range flag; both off-hand slots, the
        * melee slot and any unknown id read the melee flag. The other two-way getters below follow
        * the same rule.
        */
       public boolean getweaponwood(int slotId)
   {
       if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
           return woodrangeweaponactive;
       else
           return woodmeleeweaponactive;
   }
   public boolean getweaponmetal(int slotId)
   {
       if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
           return metalrangeweaponactive;
       else
           return metalmeleeweaponactive;
   }

    /**
     * onehandrangeactive and onehandmeleeactive both start true, so this returns true for every
     * slot until one is cleared.
     */
    public boolean getweapononehanded(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return onehandrangeactive;
        else
            return onehandmeleeactive;
    }
    public boolean getweapontwohanded(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return twohandrangeactive;
        else
            return twohandmeleeactive;
    }

    /**
     * Only the missile slot can report a bow. Melee and off-hand ids always get false rather than
     * a melee flag.
     */
    public boolean getweaponrangebow(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return bowrangeweaponactive;
        else
            return false;
    }

    public boolean getweapontcrossbow(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return crossbowrangeweaponactive;
        else
            return false;
    }

    public boolean getweaponsling(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return slingweaponactive;
        else
            return false;
    }
    public boolean getweaponthrall(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return thrallmissileweapon;
        else
            return thrallmeleeweapon;
    }

    /**
     * This is the only getter keyed on SLOTMELEEWEAPON, so it returns false for the off-hand slots
     * and the missile slots alike.
     */
    public boolean getweaponHolyGreatSword(int slotId)
    {
        if (slotId == slotidlist.SLOTMELEEWEAPON.ordinal())
            return holygreatswordactive;
        else
            return false;
    }
    /**
     * Four-way split. Each of the two off-hand slots has its own flag, and any id that matches
     * none of the three checks, melee or not, falls through to the main-hand melee flag. The slot
     * ordinals are distinct, so the order of the checks does not change the result.
     */
    public boolean getweaponiron(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return ironmissileweapon;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return ironoffhandmeleeweaponactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return ironoffhandmissileweaponactive;
            else
            return ironmeleeweapon;
    }

    public boolean getweapondwarven(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return dwarvenmissileweaponactive;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return dwarvenoffhandmeleeweaponactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return dwarvenoffhandmissileweaponactive;
        else
            return dwarvenmeleeweaponactive;
    }
    public boolean getweapongoblin(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return goblinmissileweaponactive;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return goblinoffhandmeleeweaponactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return goblinoffhandmissileweaponactive;
        else
            return goblinmeleeweaponactive;
    }
    public boolean getweapongnomish(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return gnomishmissileweaponactive;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return gnomishoffhandmeleeweaponactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return gnomishoffhandmissileweaponactive;
        else
            return gnomishmeleeweaponactive;
    }
    public boolean getweaponsearaider(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return searaidermissileweaponactive;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return searaideroffhandmeleeweaponactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return searaideroffhandmissileweaponactive;
        else
            return searaidermeleeweaponactive;
    }
    public boolean getweaponelven(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return elvenmissileweaponactive;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return elvenoffhandmeleeweaponactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return elvenoffhandmissileweaponactive;
        else
            return elvenmeleeweaponactive;
    }
    public boolean getweaponsun(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return sunmissileweaponactive;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return sunoffhandmeleeweaponactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return sunoffhandmissileweaponactive;
        else
            return sunmeleeweaponactive;
    }
    public boolean getweaponholy(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return holymissileweaponactive;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return holyoffhandmeleeweaponactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return holyoffhandmissileweaponactive;
        else
            return holymeleeweaponactive;
    }
    public boolean getweaponlycanthrope(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return lycanthropemissileweaponactive;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return lycanthropeoffhandmeleeweaponactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return lycanthropeoffhandmissileweaponactive;
        else
            return lycanthropemeleeweaponactive;
    }
    /**
     * There is no missile off-hand axe flag, so SLOTMISSILEOFFHAND and any unmatched id return
     * axemeleeweapon.
     */
    public boolean getweaponaxe(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return axemissileweapon;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return axeoffhandweapon;
        else
            return axemeleeweapon;
    }
    /**
     * Dirk has no off-hand flags, so SLOTMELEEOFFHAND and SLOTMISSILEOFFHAND both return the melee
     * flag.
     */
    public boolean getweapondirk(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return dirkmissileweaponactive;
        else
            return dirkmeleeweaponactive;
    }
    public boolean getweaponravager(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return ravagermissileweaponactive;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return ravagermeleeoffhandactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return ravagermissileoffhandhactive;
        else
            return ravagermeleeweaponactive;

    }
    public boolean getweaponoasis(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return oasisrangeweaponactive;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return oasismeleeoffhandweaponactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return oasisrangeoffhandactive;
        else
            return oasismeleeweaponactive;

    }
    public boolean getweaponaccursed(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return accursedmissileweaponactive;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return accursedmeleeoffhandweaponactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return accursedmissileoffhandweaponactive;
        else
            return accursedmeleeweaponactive;

    }
    public boolean getweapondawn(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return dawnmissileweaponactive;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return dawnmeleeoffhandweaponactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return dawnmissileoffhandweaponactive;
        else
            return dawnmeleeweaponactive;

    }
    public boolean getweaponsunshot(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return sunshotmissileweaponactive;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return sunshotshotoffhandmeleeweaponactive;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return sunshotoffhandmissileweaponactive;
        else
            return sunshotmeleeweaponactive;

    }

    /**
     * Only SLOTMELEEOFFHAND selects the off-hand flag. Every other id, including SLOTMISSILEWEAPON
     * and SLOTMISSILEOFFHAND, returns the main-hand flag.
     */
    public boolean getweaponturkeyleg(int slotId)
    {
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return turkeylegoffhandactive;
        else
            return turkeylegmainhandactive;

    }
    /**
     * Only SLOTMISSILEWEAPON can report true. Both off-hand slots and every other id always return
     * false.
     */
    public boolean getweapondblunder(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return blundermissileweaponactive;
        else if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return false;
        else if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return false;
        else
            return false;


    }

    /**
     * Picks the slot's damage type with the same four-way mapping as the trait getters; an
     * unmatched id yields the main-hand melee value.
     */
    public int getweaponddamagtype(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return rangedamagetype;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return meleeoffhanddamagetype;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return rangeoffhanddamagetype;
        else
            return meleedamagetype;

    }

    /**
     * Returns the stored reference, so the result is "None" until a subtype has been assigned to
     * that slot.
     */
    public String getweaponsubtype(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return rangehandsubtype;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return offhandsubtype;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return rangeoffhandsubtype;
        else
            return mainhandsubtype;
    }

    /**
     * The bonus is kept per slot alongside its subtype string. An unknown id reads
     * mainhandsubtypebonus, so a bad id gives the main-hand bonus instead of 0.
     */
    public int getweaponsubtypebonus(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return rangehandsubtypebonus;
        else
        if (slotId == slotidlist.SLOTMELEEOFFHAND.ordinal())
            return offhandsubtypebonus;
        else
        if (slotId == slotidlist.SLOTMISSILEOFFHAND.ordinal())
            return rangeoffhandsubtypebonus;
        else
            return mainhandsubtypebonus;
    }
    /**
     * Off-hand slot ids report magicweaponmelee, so the missile off-hand never reads
     * magicweaponmissile.
     */
    public boolean reportmagicweapon(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return magicweaponmissile;
        else
            return magicweaponmelee;
    }
    public boolean getweaponrare(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return raremissileweaponactive;
        else
            return raremeleeweaponactive;
    }
    public boolean getweaponcommon(int slotId)
    {
        if (slotId == slotidlist.SLOTMISSILEWEAPON.ordinal())
            return commonmissileweaponactive;
        else
            return commonmeleeweaponactive;
    }

    /**
     * Only SLOTCHEST is tracked; any other slot id returns false.
     */
    public boolean getarmorcommonuncommon(int slotId)
    {
        if (slotId == slotidlist.SLOTCHEST.ordinal())
            return chestarmorcommonuncommon;
        else
            return false;
    }

}

package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

/**
 * Maps slot indexes to display labels. The index is the ordinal of a TDSlotConstants1.slotidlist
 * constant. Reordering that enum changes which label each stored index gets.
 */
public class TDStatBlock {

    /**
     * Kept per instance because values() builds a new array on every call. Position i holds the
     * constant whose ordinal is i.
     */
    TDSlotConstants1.slotidlist[] localSlotList = TDSlotConstants1.slotidlist.values();

    // Returns the display name of the slot at the given index.
    String StatBlockgetSlotName(int slotnum){
        // slotnum must be from 0 to the constant count minus one. Anything else throws
        // ArrayIndexOutOfBoundsException before a label is chosen. Entries of this array are never
        // null, so the switch cannot fail on them.
        switch (localSlotList[slotnum] ){
            case SLOTHEAD: return("Head");
            case SLOTHEAD2: return("Head 2");
            case SLOTEYES: return("Eyes");
            case SLOTEYES2: return("Eyes 2");
            case SLOTLEFTEAR: return("Left Ear");
            case SLOTRIGHTEAR: return("Right Ear");
            case SLOTNECK: return("Neck");
            case SLOTNECK2: return("Neck 2");
            // A label need not match its constant's name, as here and on the next line. Callers
            // see only the label.
            case SLOTCHEST: return("Armor");
            case SLOTARM: return("Wrists");
            case SLOTWAIST2: return("Waist 2");
            case SLOTHANDS: return("Hands");
            case SLOTBACK: return("Back");
            case SLOTBACK2: return("Back2");
            case SLOTLEFTRING: return("Left Ring");
            case SLOTRIGHTRING: return("Right Ring");
            case SLOTTHIRDRING: return("Third Ring");
            case SLOTFORTHRING: return("Fourth Ring");
            case SLOTWAIST: return("Waist");
            case SLOTLEGS: return("Legs");
            case SLOTSHIN: return("Shin");
            case SLOTMARK1: return("Mark 1");
            case SLOTMARK2: return("Mark 2");
            case SLOTBEAD1: return("Beads 1");
            case SLOTBEAD2: return("Beads 2");
            case SLOTBEAD3: return("Beads 3");
            case SLOTBEAD4: return("Beads 4");
            case SLOTBEAD5: return("Beads 5");
            case SLOTBEAD6: return("Beads 6");
            case SLOTBEAD7: return("Beads 7");
            case SLOTBEAD8: return("Beads 8");
            case SLOTGT2018: return("GT 2018 Medallion");
            case SLOTSHIRT: return("Shirt");
            case SLOTBOOTS: return("Boots");
            case SLOTCHARM1: return("Charm 1");
            case SLOTCHARM2: return("Charm 2");
            case SLOTCHARM3: return("Charm 3");
            case SLOTCHARM4: return("Charm 4");
            case SLOTCHARM5: return("Charm 5");
            case SLOTCHARM6: return("Charm 6");
            case SLOTCHARM7: return("Charm 7");
            case SLOTCHARM8: return("Charm 8");
            case SLOTIOUNE1: return("Ioun 1");
            case SLOTIOUNE2: return("Ioun 2");
            case SLOTIOUNE3: return("Ioun 3");
            case SLOTIOUNE4: return("Ioun 4");
            case SLOTIOUNE5: return("Ioun 5");
            case SLOTIOUNE6: return("Ioun 6");
            case SLOTIOUNE7: return("Ioun 7");
            case SLOTMELEEWEAPON: return("Melee Weapon");
            case SLOTMELEEOFFHAND: return("Melee Offhand");
            case SLOTMISSILEWEAPON: return("Missile Weapon");
            case SLOTMISSILEOFFHAND: return("Missile Offhand");
            case SLOTGHOST: return("Ghost");
            case SLOTGHOSTGEAR: return("Ghost Gear");
            case SLOTFIGURINE1: return("Figurine 1");
            case SLOTFIGURINE2: return("Figurine 2");
            case SLOTFIGURINE3: return("Figurine 3");
            case SLOTSPIRITPET: return("Spirit Pet");
            case SLOTUNDERLING: return("Underling1");
            case SLOTUNDERLING2: return("Underling2");
            case SLOTHIRELING: return("Hireling1");
            case SLOTHIRELING2: return("Hireling2");
            case SLOTFOLLOWER: return("Follower");
            case SLOTFOLLOWERGEAR: return("Follower Gear");
            case SLOTSIDEKICK1: return("Sidekick1");
            case SLOTSPECIAL01: return("Special 1");
            case SLOTSPECIAL02: return("Special 2");
            case SLOTSPECIAL03: return("Special 3");
            case SLOTSPECIAL04: return("Special 4");
            case SLOTSPECIAL05: return("Special 5");
            case SLOTSPECIAL06: return("Special 6");
            case SLOTSPECIAL07: return("Special 7");
            case SLOTSPECIAL08: return("Special 8");
            case SLOTSPECIAL09: return("Special 9");
            case SLOTSPECIAL10: return("Special 10");
            case SLOTSPECIAL11: return("Special 11");
            case SLOTSPECIAL12: return("Special 12");
            case SLOTSPECIAL13: return("Special 13");
            case SLOTSPECIAL14: return("Special 14");
            case SLOTSPECIAL15: return("Special 15");
            case SLOTSPECIAL16: return("Special 16");
            case SLOTSPECIAL17: return("Special 17");
            case SLOTSPECIAL18: return("Special 18");
            case SLOTSPECIAL19: return("Special 19");
            case SLOTSPECIAL20: return("Special 20");
            case SLOTSPECIAL21: return("Special 21");
            case SLOTSPECIAL22: return("Special 22");
            case SLOTSPECIAL23: return("Special 23");
            case SLOTSPECIAL24: return("Special 24");
            case SLOTSPECIAL25: return("Special 25");
            case SLOTSPECIAL26: return("Special 26");
            case SLOTSPECIAL27: return("Special 27");
            case SLOTSPECIAL28: return("Special 28");
            case SLOTSPECIAL29: return("Special 29");
            case SLOTSPECIAL30: return("Special 30");
            case SLOTRUNESTONE1: return("Runestone 1");
            case SLOTRUNESTONE2: return("Runestone 2");
            case SLOTRUNESTONE3: return("Runestone 3");
            case SLOTINCENSE: return("Incense");
            case SLOTMISC01: return("Misc 1");
            case SLOTMISC02: return("Misc 2");
            case SLOTMISC03: return("Misc 3");
            case SLOTMISC04: return("Misc 4");
            case SLOTMISC05: return("Misc 5");
            case SLOTMISC06: return("Misc 6");
            case SLOTMISC07: return("Misc 7");
            case SLOTMISC08: return("Misc 8");
            case SLOTMISC09: return("Misc 9");
            case SLOTMISC10: return("Misc 10");
            // Any constant without its own case above gets "None". A constant added to the enum
            // shows as "None" until a case is written for it.
            default: return("None");

        }
    }

    public int reportacvsranged(){return 0;}

    public boolean reportTrapSoulImmunity(){return false;}

    public int reportUndeadResistance(){return 0;}

    public int reportConstructResistance() {return 0;}
}

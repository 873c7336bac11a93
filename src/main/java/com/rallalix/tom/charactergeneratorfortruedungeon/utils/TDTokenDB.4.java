package com.rallalix.tom.charactergeneratorfortruedungeon.utils;
import android.graphics.Color;
import java.util.ArrayList;

/**
 * Token data sits in static parallel lists indexed by the same token number, so every instance
 * shares it. The slot flags below are kept per instance.
 */
public class TDTokenDB {

    private static ArrayList<String> tokens;
    private static ArrayList<String> TokenEffect1;
    private static ArrayList<String> TokenEffect2;
    private static ArrayList<String> TokenEffect3;
    private static ArrayList<String> TokenEffect4;
    private static ArrayList<String> TokenEffect5;
    private static ArrayList<String> TokenEffect6;
    private static ArrayList<String> TokenEffect7;
    private static ArrayList<String> TokenEffect8;
    private static ArrayList<String> TokenEffect9;
    private static ArrayList<String> TokenEffect10;

    private static ArrayList<String> TokenModifier1;
    private static ArrayList<String> TokenModifier2;
    private static ArrayList<String> TokenModifier3;
    private static ArrayList<String> TokenModifier4;
    private static ArrayList<String> TokenModifier5;
    private static ArrayList<String> TokenModifier6;
    private static ArrayList<String> TokenModifier7;
    private static ArrayList<String> TokenModifier8;
    private static ArrayList<String> TokenModifier9;
    private static ArrayList<String> TokenModifier10;

    private static ArrayList<String> TokenEffectList;
    private static ArrayList<String> rarity;

    boolean leftringactive           = false;
    boolean rightringactive          = false;
    boolean thirdringactive          = false;
    boolean fourthringactive         = false;
    boolean back2active              = false;

    boolean charm4active             = false;
    boolean charm5active             = false;
    boolean charm6active             = false;
    boolean charm7active             = false;
    boolean charm8active             = false;
    boolean charm9active             = false;
    boolean charm10active            = false;

    boolean runestone2active         = false;
    boolean runestone3active         = false;

    /**
     * Ioun stone slots 4 and 5 start open. Every other optional slot starts closed.
     */
    boolean iounstone4active         = true;
    boolean iounstone5active         = true;
    boolean iounstone6active         = false;
    boolean iounstone7active         = false;
    boolean iounstone8active         = false;
    boolean iounstone9active         = false;
    boolean ghostgearactive          = false;

    boolean cranstoneeyeslotactive   = false;

    boolean underling1active         = false;
    boolean underling2active         = false;

    boolean hireling1active          = false;
    boolean hireling2active          = false;

    boolean follower1active          = false;
    boolean follower1gearactive      = false;

    boolean sidekick1active          = false;

    boolean bead4active              = false;
    boolean bead5active              = false;
    boolean bead6active              = false;
    boolean bead7active              = false;
    boolean bead8active              = false;

    boolean mark2active              = false;

    boolean nocharmactive           = false;
    boolean noshieldactive          = false;
    boolean wristsinuseactive       = false;
    boolean waist2active            = false;
    boolean magicweaponmelee        = false;
    boolean magicweaponmissile      = false;
    boolean nonmagicweaponmelee     = false;
    boolean nonmagicweaponmissile   = false;

    /**
     * Turns a slot on or off by its slotidlist ordinal. Ids with no branch here are ignored, and
     * SLOTMISSILEOFFHAND is one of them.
     */
    public void setslotactive(int slotid, boolean active) {
        if (slotid == TDSlotConstants1.slotidlist.SLOTBACK2.ordinal()) {
            back2active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM4.ordinal()) {
            charm4active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM5.ordinal()) {
            charm5active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM6.ordinal()) {
            charm6active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM7.ordinal()) {
            charm7active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM8.ordinal()) {
            charm8active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM9.ordinal()) {
            charm9active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM10.ordinal()) {
            charm10active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTLEFTRING.ordinal()) {
            leftringactive = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTRIGHTRING.ordinal()) {
            rightringactive = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTTHIRDRING.ordinal()) {
            thirdringactive = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTFORTHRING.ordinal()) {
            fourthringactive = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTRUNESTONE2.ordinal()) {
            runestone2active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTRUNESTONE3.ordinal()) {
            runestone3active = active;
            return;
        }

        // SLOTCHARM1 does not hold a flag of its own. It sets the no-charm flag, so passing true
        // closes every charm slot in getslotactive.
        if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal()) {
            nocharmactive = active;
            return;
        }

        // This flag is inverted on read: true here makes both offhand slots report closed. The
        // melee offhand id is the only way to set it.
        if (slotid == TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()) {
            noshieldactive = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTGHOSTGEAR.ordinal()) {
            ghostgearactive = active;
            return;
        }

        // This flag is also inverted on read: true marks the wrists in use and reports SLOTARM as
        // closed.
        if (slotid == TDSlotConstants1.slotidlist.SLOTARM.ordinal()) {
            wristsinuseactive = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTWAIST2.ordinal()) {
            waist2active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTIOUNE4.ordinal()) {
            iounstone4active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTIOUNE5.ordinal()) {
            iounstone5active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTIOUNE6.ordinal()) {
            iounstone6active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTIOUNE7.ordinal()) {
            iounstone7active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTIOUNE8.ordinal()) {
            iounstone8active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTIOUNE9.ordinal()) {
            iounstone9active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTEYES2.ordinal()) {
            cranstoneeyeslotactive = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTBEAD4.ordinal()) {
            bead4active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTBEAD5.ordinal()) {
            bead5active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTBEAD6.ordinal()) {
            bead6active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTBEAD7.ordinal()) {
            bead7active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTBEAD8.ordinal()) {
            bead8active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTUNDERLING.ordinal()) {
            underling1active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTUNDERLING2.ordinal()) {
            underling2active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTHIRELING.ordinal()) {
            hireling1active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTHIRELING2.ordinal()) {
            hireling2active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTFOLLOWER.ordinal()) {
            follower1active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTFOLLOWERGEAR.ordinal()) {
            follower1gearactive = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTSIDEKICK1.ordinal()) {
            sidekick1active = active;
            return;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTMARK2.ordinal()) {
            mark2active = active;
        }
    }

    /**
     * Reports whether a slot can be used. Any id without its own flag, including unknown ids,
     * falls through to true.
     */
    public boolean getslotactive(int slotid) {
        if (slotid == TDSlotConstants1.slotidlist.SLOTBACK2.ordinal()) {
            return back2active;
        }

        // Eyes2 is tested before the charm range, so the no-charm flag never affects it. The range
        // test relies on SLOTCHARM1..SLOTCHARM10 having contiguous ordinals.
        if (slotid == TDSlotConstants1.slotidlist.SLOTEYES2.ordinal()) {
            return cranstoneeyeslotactive;
        } else if  ((slotid >= TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal()) &&
                (slotid <= TDSlotConstants1.slotidlist.SLOTCHARM10.ordinal()))  {
            // all charm slots are closed while the no-charm flag is set
            if (nocharmactive) {
                return false;
            }
            // Only charms 4 to 10 have their own flags. Any other ordinal inside the range reaches
            // the true below.
            if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM4.ordinal()) {
                return charm4active;
            }
            if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM5.ordinal()) {
                return charm5active;
            }
            if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM6.ordinal()) {
                return charm6active;
            }
            if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM7.ordinal()) {
                return charm7active;
            }
            if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM8.ordinal()) {
                return charm8active;
            }
            if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM9.ordinal()) {
                return charm9active;
            }
            if (slotid == TDSlotConstants1.slotidlist.SLOTCHARM10.ordinal()) {
                return charm10active;
            }
            return true;
        } else if (slotid == TDSlotConstants1.slotidlist.SLOTLEFTRING.ordinal()) {
           return leftringactive;
        }
        if (slotid == TDSlotConstants1.slotidlist.SLOTRIGHTRING.ordinal()) {
            return rightringactive;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTTHIRDRING.ordinal()) {
            return thirdringactive;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTFORTHRING.ordinal()) {
            return fourthringactive;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTGHOSTGEAR.ordinal()) {
             return ghostgearactive;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()) {
            return (!noshieldactive);
        }

        // The missile offhand shares the no-shield flag with the melee offhand.
        if (slotid == TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()) {
            return (!noshieldactive);
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTRUNESTONE2.ordinal()) {
            return runestone2active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTRUNESTONE3.ordinal()) {
            return runestone3active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTARM.ordinal()) {
            return (!wristsinuseactive);
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTWAIST2.ordinal()) {
            return waist2active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTIOUNE4.ordinal()) {
            return iounstone4active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTIOUNE5.ordinal()) {
            return iounstone5active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTIOUNE6.ordinal()) {
            return iounstone6active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTIOUNE7.ordinal()) {
            return iounstone7active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTIOUNE8.ordinal()) {
            return iounstone8active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTIOUNE9.ordinal()) {
            return iounstone9active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTBEAD4.ordinal()) {
            return bead4active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTBEAD5.ordinal()) {
            return bead5active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTBEAD6.ordinal()) {
            return bead6active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTBEAD7.ordinal()) {
            return bead7active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTBEAD8.ordinal()) {
            return bead8active;
        }
        if (slotid == TDSlotConstants1.slotidlist.SLOTUNDERLING.ordinal()) {
            return underling1active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTUNDERLING2.ordinal()) {
            return underling2active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTHIRELING.ordinal()) {
            return hireling1active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTHIRELING2.ordinal()) {
            return hireling2active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTFOLLOWER.ordinal()) {
            return follower1active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTFOLLOWERGEAR.ordinal()) {
            return follower1gearactive;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTSIDEKICK1.ordinal()) {
            return sidekick1active;
        }

        if (slotid == TDSlotConstants1.slotidlist.SLOTMARK2.ordinal()) {
            return mark2active;
        }
          // Unlisted slots are always open.
          return true;
    }

    /**
     * Only ever switches weapons to magic and never clears the flags. A later token without these
     * effects leaves the earlier result in place. A negative token is ignored.
     */
    public void RunestoneMagicWeapon(int tokennum) {
        if (tokennum < 0) {
            return;
        }

        int i;
        // The loop index is passed as the effect number, and geteffectnumberbynumber sends 0 and
        // anything from 10 up to TokenEffect10. So with 12 tokens, indexes 0, 10 and 11 all read
        // TokenEffect10.
        for (i = 0; i < tokens.size(); i++) {
            int tempeff = geteffectnumberbynumber(tokennum ,i);
            // Checks positions in TokenEffectList: 7 or 8 marks melee as magic, and 9 or 10 marks
            // missile as magic.
            if ((tempeff == 7) || (tempeff == 8)) { // magic weapon modifier
                magicweaponmelee = true;
                nonmagicweaponmelee = false;
            }
          if ((tempeff == 9) || (tempeff ==10)) { // magic weapon modifier
                magicweaponmissile = true;
              nonmagicweaponmissile = false;
            }
        }
    }

    /**
     * Returns where the token's effect string sits in TokenEffectList (first match), or -1. Only a
     * negative token is guarded. A token number at or past the list size throws
     * IndexOutOfBoundsException.
     */
    public int geteffectnumberbynumber(int tokennum,int effectnumber) {
        int i;
        String tempstring;
        if (tokennum < 0) {
            return -1;
        }
        tempstring = TokenEffect10.get(tokennum);
        // Effect numbers 1 to 9 pick their own list. Everything else, including 0 and negatives,
        // reads TokenEffect10. Every branch overwrites the value read above.
        switch (effectnumber) {
            case 1:
                tempstring = TokenEffect1.get(tokennum);
                break;
            case 2:
                tempstring = TokenEffect2.get(tokennum);
                break;
            case 3:
                tempstring = TokenEffect3.get(tokennum);
                break;
            case 4:
                tempstring = TokenEffect4.get(tokennum);
                break;
            case 5:
                tempstring = TokenEffect5.get(tokennum);
                break;
            case 6:
                tempstring = TokenEffect6.get(tokennum);
                break;
            case 7:
                tempstring = TokenEffect7.get(tokennum);
                break;
            case 8:
                tempstring = TokenEffect8.get(tokennum);
                break;
            case 9:
                tempstring = TokenEffect9.get(tokennum);
                break;
            default:
                tempstring = TokenEffect10.get(tokennum);
                break;
        }
        // An empty or one-character entry counts as "no effect", so blank slots never match
        // TokenEffectList.
        if (tempstring.length() < 2) {
            return -1;
        }
        for (i = 0; i < TokenEffectList.size(); i++) {
            String tempstring2 = (String) TokenEffectList.get(i);
            if (tempstring2.equals(tempstring)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Uses the same effect-number mapping as geteffectnumberbynumber. "None" is returned only for
     * a negative token. Otherwise the stored string is returned exactly as it is.
     */
    public String gettokenmodifierbynumber(int tokennum,int effectnumber) {
        String tempstring = "None";
        if (tokennum < 0) {
            return tempstring;
        }
        switch (effectnumber) {
            case 1:
                tempstring = TokenModifier1.get(tokennum);
                break;
            case 2:
                tempstring = TokenModifier2.get(tokennum);
                break;
            case 3:
                tempstring = TokenModifier3.get(tokennum);
                break;
            case 4:
                tempstring = TokenModifier4.get(tokennum);
                break;
            case 5:
                tempstring = TokenModifier5.get(tokennum);
                break;
            case 6:
                tempstring = TokenModifier6.get(tokennum);
                break;
            case 7:
                tempstring = TokenModifier7.get(tokennum);
                break;
            case 8:
                tempstring = TokenModifier8.get(tokennum);
                break;
            case 9:
                tempstring = TokenModifier9.get(tokennum);
                break;
            default:
                tempstring = TokenModifier10.get(tokennum);
                break;
        }
        return tempstring;
    }

    /**
     * Returns a packed ARGB int from the rarity. For example, argb(250, 80, 225, 80) gives
     * 0xFA50E150 for uncommon.
     */
    public int getTokenColor(int tokennum) {
        if (tokennum < 0) {
            return Color.argb(250, 5, 5, 5);
        }
        String tempstring = rarity.get(tokennum);
        // Stored rarities are compared case-sensitively in lower case. Anything not listed gets
        // the same near-black as common and as a negative token.
        if (tempstring.equals("uncommon")) {
            return Color.argb(250, 80, 225, 80);
        }
        if (tempstring.equals("common")) {
            return Color.argb(250, 5, 5, 5);
        }
        if (tempstring.equals("rare")) {
            return Color.argb(240, 225, 90, 90);
        }
        if (tempstring.equals("ultra")) {
            return Color.argb(250, 150, 100, 225);
        }
        if (tempstring.equals("special")) {
            return Color.argb(210, 250, 125, 5);
        }
        return Color.argb(250, 5, 5, 5);
    }

    /**
     * Works as a minimum-rarity filter. The filter name is capitalised, while the stored rarity is
     * lower case.
     */
    public boolean matchrarity(String rarityvalue,int tokennum) {
        // The token is read before any check, so a negative token throws even when the filter is
        // "Common".
        String tempstring = rarity.get(tokennum);
        if (rarityvalue.equals("Common")) {
            return true;
        }

        if (rarityvalue.equals("Uncommon")) {
            if (tempstring.equals("common")) {
                return false;
            }
            return true;
        }
        if (rarityvalue.equals("Rare")) {
            if (tempstring.equals("common")) {
                return false;
            }
            if (tempstring.equals("uncommon")) {
                return false;
            }
            return true;
        }
        // "Ultra" rejects only the three lower tiers, so "special" and any unrecognised stored
        // value also pass.
        if (rarityvalue.equals("Ultra")) {
            if (tempstring.equals("common")) {
                return false;
            }
            if (tempstring.equals("uncommon")) {
                return false;
            }
            if (tempstring.equals("rare")) {
                return false;
            }
            return true;
        }
        // "Special" is the one filter that needs an exact match instead of a minimum tier.
        if (rarityvalue.equals("Special")) {
            if (tempstring.equals("special")) {
                return true;
            }
            return false;
        }
        // An unrecognised filter name matches nothing.
        return false;
    }

    /**
     * A negative token reads as "common", matching the colour getTokenColor gives it.
     */
    public String getrarity(int tokennum) {
        if (tokennum < 0) {
            return "common";
        }
        return rarity.get(tokennum);
    }

}

package com.rallalix.tom.charactergeneratorfortruedungeon.utils;
import java.util.ArrayList;

/**
 * Holds each character class's slot tag for every token, keyed by token id. It also holds the
 * equip flags that change which slots a token may fill.
 */
public class TDTokenDB {
    /**
     * These lists are static, so every instance shares them. Each list must keep the same token
     * order and length as the token table, because a token id is used straight as the list index.
     */
    private static ArrayList<String> barbarian;
    private static ArrayList<String> bard;
    private static ArrayList<String> cleric;
    private static ArrayList<String> druid;
    private static ArrayList<String> dwarf;
    private static ArrayList<String> elf;
    private static ArrayList<String> fighter;
    private static ArrayList<String> monk;
    private static ArrayList<String> paladin;
    private static ArrayList<String> ranger;
    /**
     * Indexed by the same token id as the class lists. Entries are compared exactly and
     * case-sensitively against "ultra", "common" and "uncommon".
     */
    private static ArrayList<String> rarity;
    private static ArrayList<String> rogue;
    private static ArrayList<String> wizard;
    /**
     * Per-instance equip flags read by tokenvalidbyslot. They must be set before a slot is
     * checked, because the check reads them at call time.
     */
    boolean shieldmaidenbracersactive = false;
    boolean twohandmeleeactive = false;
    boolean twohandrangeactive = false;
    boolean wristsinuseactive = false;
    boolean waist2active = false;
    /**
     * Slot tag that the ghost gear and follower gear slots must match. Each stays at its initial
     * value until the matching setter recognises a name.
     */
    String mGhostTokenSlot = "";
    String mFollowerTokenSlot = "";

    /**
     * Looks up the token's name and records which slot tag its ghost gear must carry. A name not
     * listed here leaves the previous value unchanged, not cleared.
     */
    public void setGhostTokenslot(int tokenid ) {

        String ghostname = gettokenname( tokenid );

        // Exact string matches: a name differing in case or spacing takes no branch.
        if (ghostname.equals("Hitchhiking Ghost: Bog")) {
            mGhostTokenSlot = "Eyes";
        } else if (ghostname.equals("Hitchhiking Ghost: Flog")) {
            mGhostTokenSlot = "Feet";
        } else if (ghostname.equals("Hitchhiking Ghost: Gog")) {
            mGhostTokenSlot = "Legs";
        } else if (ghostname.equals("Hitchhiking Ghost: Mog")) {
            mGhostTokenSlot = "Shirt";
        } else if (ghostname.equals("Hitchhiking Ghost: Shog")) {
            mGhostTokenSlot = "Waist";
        }

    }

    /**
     * Same pattern as setGhostTokenslot: an unlisted name keeps the previous follower slot tag.
     */
    public void setFollowerTokenslot(int tokenid ) {

        String followername = gettokenname( tokenid );

        if (followername.equals("Follower Brawling")) {
            mFollowerTokenSlot = "Shirt";
        } else if (followername.equals("Follower Catkin")) {
            mFollowerTokenSlot = "Legs";
        } else if (followername.equals("Follower Dragonkin")) {
            mFollowerTokenSlot = "Bead";
        } else if (followername.equals("Follower Fiend")) {
            // Fiend stores the tag "None", so its gear slot accepts only tokens whose class entry
            // is literally "None".
            mFollowerTokenSlot = "None";
        } else if (followername.equals("Follower Hedgekin")) {
            mFollowerTokenSlot = "Hand";
        } else if (followername.equals("Follower Sprite")) {
            mFollowerTokenSlot = "Head";
        } else if (followername.equals("Follower Stomper")) {
            mFollowerTokenSlot = "Feet";
        } else if (followername.equals("Follower Toadkin")) {
            mFollowerTokenSlot = "Shin";
        }

    }


    /**
     * Returns whether the named token may go in the slot for this class. It returns true on the
     * first matching rule and false when no rule matches. Both ids are ordinals: for example,
     * characterclassid 2 means the third classid constant. If token 5's entry for that class is
     * "Head", it passes SLOTHEAD and SLOTHEAD2 and fails every other slot.
     */
    public boolean tokenvalidbyslot(int slotid, int characterclassid, String tokenname ) {

        // The barbarian list is the starting value, so any classid constant without a case below
        // is checked against the barbarian tags.
        ArrayList<String> tempclass = barbarian;
        classid tempclassid[] = classid.values();
        TDSlotConstants1.slotidlist tempslotid[] = TDSlotConstants1.slotidlist.values();

        // characterclassid must be in 0..classid.values().length-1, or the array index throws
        // before any token check.
        switch (tempclassid[characterclassid] )
        {
            case BARBARIANCLASS:
                tempclass = barbarian;
                break;
            case BARDCLASS:
                tempclass = bard;
                break;
            case CLERICCLASS:
                tempclass = cleric;
                break;
            case DRUIDCLASS:
                tempclass = druid;
                break;
            case DWARFFIGHTERCLASS:
                tempclass = dwarf;
                break;
            case ELFWIZARDCLASS:
                tempclass = elf;
                break;
            case FIGHTERCLASS:
                tempclass = fighter;
                break;
            case MONKCLASS:
                tempclass = monk;
                break;
            case PALADINCLASS:
                tempclass = paladin;
                break;
            case RANGERCLASS:
                tempclass = ranger;
                break;
            case ROGUECLASS:
                tempclass = rogue;
                break;
            case WIZARDCLASS:
                tempclass = wizard;
                break;
            default:
                break;

        }

        // The token is looked up before slotid is used. An unknown token therefore returns true
        // even when slotid is out of range.
        int mytokenid = findtokennumber(tokenname);
        // Unknown tokens are accepted in any slot
        if (mytokenid < 0) {
            return true;
        }


        // slotid must be a valid ordinal of TDSlotConstants1.slotidlist. mytokenid must also be
        // below the chosen class list's size, or get throws.
        switch (tempslotid[slotid]) {
            case SLOTHEAD:
                if ((tempclass.get(mytokenid)).equals("Head")) {
                    return true;

                }
                break;
            case SLOTHEAD2:
                if ((tempclass.get(mytokenid)).equals("Head")) {
                    return true;

                }
                break;
            case SLOTEYES:
                if ((tempclass.get(mytokenid)).equals("Eyes")) {
                    return true;

                }
                break;
            case SLOTEYES2:
                if ((tempclass.get(mytokenid)).equals("Eyes")) {
                    return true;

                }
                break;
            // A wrist token fits the arm slot only while wristsinuseactive is false. Setting the
            // flag blocks every wrist token, whatever its class.
            case SLOTARM:
                if ((tempclass.get(mytokenid)).equals("Wrist")) {
                    if (!wristsinuseactive) {
                        return true;
                    }

                }
                break;
            // The second waist slot takes a waist token only if waist2active is set and the
            // token's rarity is exactly "ultra". Both conditions are needed.
            case SLOTWAIST2:
                if((tempclass.get(mytokenid)).equals("Waist"))
                {
                    if( waist2active ) {

                        if( (rarity.get(mytokenid)).equals("ultra") )
                        {
                            return true;
                        }

                    }

                }
                break;
            case SLOTNECK:
                if ((tempclass.get(mytokenid)).equals("Neck")) {
                    return true;

                }
                break;
            case SLOTNECK2:
                if ((tempclass.get(mytokenid)).equals("Neck")) {
                    return true;

                }
                break;
            case SLOTBACK:
                if ((tempclass.get(mytokenid)).equals("Back")) {
                    return true;
                }
                break;
            case SLOTBACK2:
                if ((tempclass.get(mytokenid)).equals("Back")) {
                    return true;
                }
                break;
            case SLOTBOOTS:
                if ((tempclass.get(mytokenid)).equals("Feet")) {
                    return true;

                }
                break;
            case SLOTSHIN:
                if ((tempclass.get(mytokenid)).equals("Shin")) {
                    return true;

                }
                break;
            case SLOTMARK1:
                if ((tempclass.get(mytokenid)).equals("Mark")) {
                    return true;

                }
                break;
            case SLOTMARK2:
                if ((tempclass.get(mytokenid)).equals("Mark")) {
                    return true;

                }
                break;
            // All eight bead slots run the same tag test. This check alone does not stop one token
            // being accepted in several numbered slots; the charm, ioun, figurine and special
            // groups below behave the same way.
            case SLOTBEAD1:
                if ((tempclass.get(mytokenid)).equals("Bead")) {
                    return true;

                }
                break;
            case SLOTBEAD2:
                if ((tempclass.get(mytokenid)).equals("Bead")) {
                    return true;

                }
                break;
            case SLOTBEAD3:
                if ((tempclass.get(mytokenid)).equals("Bead")) {
                    return true;

                }
                break;
            case SLOTBEAD4:
                if ((tempclass.get(mytokenid)).equals("Bead")) {
                    return true;

                }
                break;
            case SLOTBEAD5:
                if ((tempclass.get(mytokenid)).equals("Bead")) {
                    return true;

                }
                break;
            case SLOTBEAD6:
                if ((tempclass.get(mytokenid)).equals("Bead")) {
                    return true;

                }
                break;
            case SLOTBEAD7:
                if ((tempclass.get(mytokenid)).equals("Bead")) {
                    return true;

                }
                break;
            case SLOTBEAD8:
                if ((tempclass.get(mytokenid)).equals("Bead")) {
                    return true;

                }
                break;
            case SLOTGT2018:
                if ((tempclass.get(mytokenid)).equals("GT2018")) {
                    return true;

                }
                break;
            case SLOTLEGS:
                if ((tempclass.get(mytokenid)).equals("Legs")) {
                    return true;

                }
                break;
            case SLOTCHARM1:
                if ((tempclass.get(mytokenid)).equals("Charm")) {
                    return true;

                }
                break;
            case SLOTCHARM2:
                if ((tempclass.get(mytokenid)).equals("Charm")) {
                    return true;

                }
                break;
            case SLOTCHARM3:
                if ((tempclass.get(mytokenid)).equals("Charm")) {
                    return true;

                }
                break;
            case SLOTCHARM4:
                if ((tempclass.get(mytokenid)).equals("Charm")) {
                    return true;

                }
                break;
            case SLOTCHARM5:
                if ((tempclass.get(mytokenid)).equals("Charm")) {
                    return true;

                }
                break;
            case SLOTCHARM6:
                if ((tempclass.get(mytokenid)).equals("Charm")) {
                    return true;

                }
                break;
            case SLOTCHARM7:
                if ((tempclass.get(mytokenid)).equals("Charm")) {
                    return true;

                }
                break;
            case SLOTCHARM8:
                if ((tempclass.get(mytokenid)).equals("Charm")) {
                    return true;

                }
                break;
            case SLOTCHARM9:
                if ((tempclass.get(mytokenid)).equals("Charm")) {
                    return true;

                }
                break;
            case SLOTCHARM10:
                if ((tempclass.get(mytokenid)).equals("Charm")) {
                    return true;

                }
                break;
            case SLOTCHEST:
                if ((tempclass.get(mytokenid)).equals("Armor")) {
                    return true;

                }
                break;
            case SLOTWAIST:
                if ((tempclass.get(mytokenid)).equals("Waist")) {
                    return true;

                }
                break;
            case SLOTHANDS:
                if ((tempclass.get(mytokenid)).equals("Hand")) {
                    return true;

                }
                break;
            case SLOTIOUNE1:
                if ((tempclass.get(mytokenid)).equals("Ioun")) {
                    return true;

                }
                break;
            case SLOTIOUNE2:
                if ((tempclass.get(mytokenid)).equals("Ioun")) {
                    return true;

                }
                break;
            case SLOTIOUNE3:
                if ((tempclass.get(mytokenid)).equals("Ioun")) {
                    return true;

                }
                break;
            case SLOTIOUNE4:
                if ((tempclass.get(mytokenid)).equals("Ioun")) {
                    return true;

                }
                break;
            case SLOTIOUNE5:
                if ((tempclass.get(mytokenid)).equals("Ioun")) {
                    return true;

                }
                break;
            case SLOTIOUNE6:
                if ((tempclass.get(mytokenid)).equals("Ioun")) {
                    return true;

                }
                break;
            case SLOTIOUNE7:
                if ((tempclass.get(mytokenid)).equals("Ioun")) {
                    return true;

                }
                break;
            case SLOTIOUNE8:
                if ((tempclass.get(mytokenid)).equals("Ioun")) {
                    return true;

                }
                break;
            case SLOTIOUNE9:
                if ((tempclass.get(mytokenid)).equals("Ioun")) {
                    return true;

                }
                break;
            case SLOTLEFTEAR:
                if ((tempclass.get(mytokenid)).equals("Ear")) {
                    return true;

                }
                break;
            case SLOTLEFTRING:
                if ((tempclass.get(mytokenid)).equals("Finger")) {
                    return true;

                }
                break;
            case SLOTRIGHTEAR:
                if ((tempclass.get(mytokenid)).equals("Ear")) {
                    return true;

                }
                break;
            case SLOTRIGHTRING:
                if ((tempclass.get(mytokenid)).equals("Finger")) {
                    return true;

                }
                break;
            case SLOTTHIRDRING:
                if ((tempclass.get(mytokenid)).equals("Finger")) {
                    return true;

                }
                break;
            case SLOTFORTHRING:
                if ((tempclass.get(mytokenid)).equals("Finger")) {
                    return true;

                }
                break;
            case SLOTMELEEWEAPON:
                if ((tempclass.get(mytokenid)).equals("Mainhand")) {
                    return true;

                }
                break;
            // With two-hand melee active, an "Offhand" token is allowed only while
            // shieldmaidenbracersactive is set. Without two-hand melee, any "Offhand" token fits.
            case SLOTMELEEOFFHAND:
                if(twohandmeleeactive)
                {
                    if (shieldmaidenbracersactive) {
                        if ((tempclass.get(mytokenid)).equals("Offhand")) {
                            return true;

                        }
                    }

                    break;
                }
                else if ((tempclass.get(mytokenid)).equals("Offhand")) {
                    return true;

                }
                break;
            case SLOTMISSILEWEAPON:
                if ((tempclass.get(mytokenid)).equals("Ranged")) {
                    return true;

                }
                break;
            // Only two-hand ranged without bracers switches the required tag to
            // "2HandRangedOffhand". In every other flag combination, including two-hand ranged
            // with bracers, the tag must be "RgdOffhand".
            case SLOTMISSILEOFFHAND:
                if(twohandrangeactive && !shieldmaidenbracersactive) {
                    if ((tempclass.get(mytokenid)).equals("2HandRangedOffhand")) {
                        return true;

                    }
                }
                else if ((tempclass.get(mytokenid)).equals("RgdOffhand")) {
                    return true;

                }
                break;
            case SLOTSHIRT:
                if ((tempclass.get(mytokenid)).equals("Shirt")) {
                    return true;

                }
                break;
            case SLOTRUNESTONE1:
                if ((tempclass.get(mytokenid)).equals("Runestone")) {
                    return true;

                }
                break;
            // The second and third runestone slots reject only "common" and "uncommon". Any other
            // rarity string is accepted, including ones not used elsewhere here.
            case SLOTRUNESTONE2:
                if ((tempclass.get(mytokenid)).equals("Runestone")) {
                    if (!((rarity.get(mytokenid)).equals("common"))) {
                        if (!((rarity.get(mytokenid)).equals("uncommon"))) {
                            return true;
                        }
                    }

                }
                break;
            case SLOTRUNESTONE3:
                if ((tempclass.get(mytokenid)).equals("Runestone")) {
                    if (!((rarity.get(mytokenid)).equals("common"))) {
                        if (!((rarity.get(mytokenid)).equals("uncommon"))) {

                            return true;
                        }
                    }

                }
                break;
            case SLOTINCENSE:
                if ((tempclass.get(mytokenid)).equals("Incense")) {
                    return true;

                }
                break;
            case SLOTGHOST:
                if ((tempclass.get(mytokenid)).equals("Ghost")) {
                    return true;

                }
                break;
            // Compares against whatever setGhostTokenslot last stored. setGhostTokenslot must
            // therefore run for the current ghost before this slot is checked.
            case SLOTGHOSTGEAR:
                if ((tempclass.get(mytokenid)).equals(mGhostTokenSlot)) {
                    return true;

                }
                break;
            case SLOTFIGURINE1:
                if ((tempclass.get(mytokenid)).equals("Figurine")) {
                    return true;

                }
                break;
            case SLOTFIGURINE2:
                if ((tempclass.get(mytokenid)).equals("Figurine")) {
                    return true;

                }
                break;
            case SLOTFIGURINE3:
                if ((tempclass.get(mytokenid)).equals("Figurine")) {
                    return true;

                }
                break;
            case SLOTSPIRITPET:
                if ((tempclass.get(mytokenid)).equals("Pet")) {
                    return true;

                }
                break;
            case SLOTFOLLOWER:
                if ((tempclass.get(mytokenid)).equals("Ghost")) {
                    return true;

                }
                break;
            // Depends on setFollowerTokenslot having run for the current follower, as with the
            // ghost gear slot above.
            case SLOTFOLLOWERGEAR:
                if ((tempclass.get(mytokenid)).equals(mFollowerTokenSlot)) {
                    return true;

                }
                break;
            // All thirty special slots accept any token tagged "Special", with no flag or rarity
            // condition.
            case SLOTSPECIAL01:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL02:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL03:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL04:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL05:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL06:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL07:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL08:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL09:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL10:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL11:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL12:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL13:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL14:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL15:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL16:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL17:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL18:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL19:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL20:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL21:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL22:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL23:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL24:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL25:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL26:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL27:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL28:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL29:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;
            case SLOTSPECIAL30:
                if ((tempclass.get(mytokenid)).equals("Special")) {
                    return true;

                }
                break;

        }


        // Reached when the slot has no case above, or its tag or flag condition failed.
        return false;

    }

    /**
     * Returns whether the token carries the "2HandRangedOffhand" tag for this class. Unlike the
     * missile offhand slot check, it ignores twohandrangeactive and shieldmaidenbracersactive.
     */
    public boolean twohandrangedoffhandvalid (int characterclassid, int tokenid)
    {
        ArrayList<String> tempclass = barbarian;
        classid tempclassid[] = classid.values();

        // The class is resolved before tokenid is tested. An out-of-range characterclassid
        // therefore throws even when tokenid is negative.
        switch (tempclassid[characterclassid] )
        {
            case BARBARIANCLASS:
                tempclass = barbarian;
                break;
            case BARDCLASS:
                tempclass = bard;
                break;
            case CLERICCLASS:
                tempclass = cleric;
                break;
            case DRUIDCLASS:
                tempclass = druid;
                break;
            case DWARFFIGHTERCLASS:
                tempclass = dwarf;
                break;
            case ELFWIZARDCLASS:
                tempclass = elf;
                break;
            case FIGHTERCLASS:
                tempclass = fighter;
                break;
            case MONKCLASS:
                tempclass = monk;
                break;
            case PALADINCLASS:
                tempclass = paladin;
                break;
            case RANGERCLASS:
                tempclass = ranger;
                break;
            case ROGUECLASS:
                tempclass = rogue;
                break;
            case WIZARDCLASS:
                tempclass = wizard;
                break;
            default:
                break;

        }

        // A negative id counts as valid, matching tokenvalidbyslot's handling of unknown tokens.
        if(tokenid < 0)
            return true;

        // tokenid must be below the class list's size. Only the exact tag "2HandRangedOffhand"
        // qualifies, not "RgdOffhand".
        if( tempclass.get(tokenid).equals("2HandRangedOffhand"))
        {
            return true;

        }

        return false;

    }

}

package com.rallalix.tom.charactergeneratorfortruedungeon.utils;
import java.util.ArrayList;

/**
 * Token lookup table that filters tokens by slot, class, rarity and current equipment state.
 */
public class TDTokenDB {

    /**
     * Master list of token names. Index i here, in rarity and in each class list all describe the
     * same token. The lists must stay aligned and at least as long as any class list, or
     * tokens.get(i) and rarity.get(i) go out of range or return the wrong token.
     */
    private static ArrayList<String> tokens;
    /**
     * Rarity string for each token, aligned with tokens. It is compared exactly against "ultra",
     * "common" and "uncommon".
     */
    private static ArrayList<String> rarity;
    /**
     * Per-class lists holding, at index i, the slot type name token i takes for that class (for
     * example "Feet" or "Charm"). A class-list entry that matches none of the names tested below
     * is never offered for any slot.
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
    private static ArrayList<String> rogue;
    private static ArrayList<String> wizard;
    /**
     * Per-instance state flags read by tokenlistbyslot as they stand at call time. They change
     * which tokens the waist 2, arm, offhand and ranged offhand slots offer, so they must reflect
     * the current build before a list is requested.
     */
    boolean shieldmaidenbracersactive=false;
    boolean twohandmeleeactive=false;
    boolean twohandrangeactive=false;
    boolean wristsinuseactive=false;
    boolean waist2active=false;

    /**
     * Builds the list of token names that can go into slot slotid for the class at classindex. A
     * token qualifies when its class-list entry names this slot's type, it is not already loaded
     * elsewhere per alreadyloaded, and gotenoughstats accepts it. slotid and classindex are enum
     * ordinals and must be in range, or the array lookups below throw
     * ArrayIndexOutOfBoundsException.
     */
    public ArrayList tokenlistbyslot(int slotid, int classindex, ArrayList<String>slotarray) {

        // Raw ArrayList of token name strings taken from tokens. A new list is returned on every
        // call.
        ArrayList tempTokens = new ArrayList();
        // Default used when the class switch below has no case for the enum value at classindex.
        // Any such value silently gets the barbarian list rather than an empty result.
        ArrayList<String> thisclasslist = barbarian;
        classid[] classids;
        TDSlotConstants1.slotidlist[] slotids;
        String followertype = "";
        String followerslot = "";
        boolean active;

        int i;
        // Enum values() arrays turn the int arguments back into constants. Their indexes are the
        // ordinals, so classindex and slotid must be ordinals of these enums.
        classids = classid.values();
        // Also used with ordinal() below to index slotarray. slotarray is therefore laid out by
        // slotidlist ordinal, one string per slot.
        slotids = TDSlotConstants1.slotidlist.values();
        active = false;

        // The ghost gear slot is available whenever the ghost slot holds the bare "Hitchhiking Ghost:" entry
        if (slotid == TDSlotConstants1.slotidlist.SLOTGHOSTGEAR.ordinal() && slotarray.get(TDSlotConstants1.slotidlist.SLOTGHOST.ordinal()).equals("Hitchhiking Ghost:")) {
            active=true;
        } else {
            // All slots except the ghost-gear case above are gated by getslotactive. An inactive
            // slot skips the lookup entirely and gets an empty list.
            active=getslotactive(slotid);
        }

        // When the slot is inactive nothing below runs, so slotarray is not read for the ghost or
        // follower entries at all.
        if (active==true) {
            // The ghost and follower lookups run for every active slot, not just the two gear
            // slots. slotarray must therefore hold non-null strings at the SLOTGHOST and
            // SLOTFOLLOWER ordinals on every call, or equals throws a NullPointerException.
            String ghost=slotarray.get(TDSlotConstants1.slotidlist.SLOTGHOST.ordinal());
            if (ghost.equals("Hitchhiking Ghost: Bog")) {
                    followerslot="Eyes";
            } else if (ghost.equals("Hitchhiking Ghost: Flog")) {
                    followerslot="Feet";
            } else if (ghost.equals("Hitchhiking Ghost: Gog")) {
                    followerslot="Legs";
            } else if (ghost.equals("Hitchhiking Ghost: Mog")) {
                    followerslot="Shirt";
            } else if (ghost.equals("Hitchhiking Ghost: Shog")) {
                    followerslot="Waist";
            } else {
                    // Any other ghost value falls back to "Eyes". That includes the bare
                    // "Hitchhiking Ghost:" entry that forces the ghost gear slot active above. So
                    // a ghost slot with no named ghost offers the same gear as Bog.
                    followerslot="Eyes";
            }
            // Maps the chosen follower to the slot type its gear uses. For example, "Follower
            // Catkin" gives "Legs", so the follower gear slot then lists Legs tokens. Matching is
            // exact and case-sensitive, like the ghost names above.
            String follower=slotarray.get(TDSlotConstants1.slotidlist.SLOTFOLLOWER.ordinal());
            if ((follower.equals("Follower Brawling"))) {
                followertype="Shirt";
            } else if ((follower.equals("Follower Catkin"))) {
                followertype="Legs";
            } else if ((follower.equals("Follower Dragonkin"))) {
                followertype="Bead";
            } else if ((follower.equals("Follower Fiend"))) {
                followertype="None";
            } else if ((follower.equals("Follower Hedgekin"))) {
                followertype="Hand";
            } else if ((follower.equals("Follower Sprite"))) {
                followertype="Head";
            } else if ((follower.equals("Follower Stomper"))) {
                followertype="Feet";
            } else if ((follower.equals("Follower Toadkin"))) {
                followertype="Shin";
            } else {
                followertype="unknown";
            }
            // Selects the class list by enum constant rather than by index. ELFWIZARDCLASS uses
            // the elf list and DWARFFIGHTERCLASS uses the dwarf list, not the wizard or fighter
            // lists.
            switch (classids[classindex]) {
                case BARBARIANCLASS:
                    thisclasslist = barbarian;
                    break;
                case BARDCLASS:
                    thisclasslist = bard;
                    break;
                case CLERICCLASS:
                    thisclasslist = cleric;
                    break;
                case ROGUECLASS:
                    thisclasslist = rogue;
                    break;
                case PALADINCLASS:
                    thisclasslist = paladin;
                    break;
                case ELFWIZARDCLASS:
                    thisclasslist = elf;
                    break;
                case MONKCLASS:
                    thisclasslist = monk;
                    break;
                case DWARFFIGHTERCLASS:
                    thisclasslist = dwarf;
                    break;
                case DRUIDCLASS:
                    thisclasslist = druid;
                    break;
                case RANGERCLASS:
                    thisclasslist = ranger;
                    break;
                case WIZARDCLASS:
                    thisclasslist = wizard;
                    break;
                case FIGHTERCLASS:
                    thisclasslist = fighter;
                    break;
            }

            // Walks the class list in order, so results come out in master-list order. If a token
            // name appears twice with the same matching type, it is added twice.
            for (i = 0; i < thisclasslist.size(); i++) {
                // The slot switch is evaluated per token. A slotid whose enum constant has no case
                // here adds nothing and returns an empty list.
                switch (slotids[slotid]) {
                    case SLOTBOOTS:
                        // The type test comes first in every case, so the && short-circuit means
                        // alreadyloaded, RingsValid and gotenoughstats run only for tokens of the
                        // matching type. Keep that order when adding cases.
                        if (thisclasslist.get(i).equals("Feet")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTBACK:
                        if (thisclasslist.get(i).equals("Back")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTBACK2:
                        if (thisclasslist.get(i).equals("Back")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTNECK:
                        if (thisclasslist.get(i).equals("Neck")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTNECK2:
                        if (thisclasslist.get(i).equals("Neck")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTMARK1:
                        if (thisclasslist.get(i).equals("Mark")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTMARK2:
                        if (thisclasslist.get(i).equals("Mark")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSHIN:
                        if (thisclasslist.get(i).equals("Shin")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTWAIST:
                        if (thisclasslist.get(i).equals("Waist")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTWAIST2:
                        // The second waist slot requires both the waist2active flag and a token
                        // whose rarity is exactly "ultra". Other Waist tokens appear only in the
                        // first waist slot.
                        if (thisclasslist.get(i).equals("Waist")
                                && waist2active==true && rarity.get(i).equals("ultra")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTCHEST:
                        if (thisclasslist.get(i).equals("Armor")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTARM:
                        // Wrist tokens are offered only while wristsinuseactive is false. When it
                        // is set, the arm slot lists nothing regardless of class.
                        if (thisclasslist.get(i).equals("Wrist") && !wristsinuseactive
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTLEGS:
                        if (thisclasslist.get(i).equals("Legs")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSHIRT:
                        if (thisclasslist.get(i).equals("Shirt")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTHANDS:
                        if (thisclasslist.get(i).equals("Hand")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTHEAD:
                        if (thisclasslist.get(i).equals("Head")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTHEAD2:
                        if (thisclasslist.get(i).equals("Head")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTLEFTEAR:
                        if (thisclasslist.get(i).equals("Ear")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTLEFTRING:
                        // Ring slots add RingsValid as an extra check alongside alreadyloaded. All
                        // four ring slots use the same test with their own slotid.
                        if (thisclasslist.get(i).equals("Finger") &&
                                !alreadyloaded(slotarray, i, slotid) && RingsValid(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTRIGHTEAR:
                        if (thisclasslist.get(i).equals("Ear")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTRIGHTRING:
                        if (thisclasslist.get(i).equals("Finger") &&
                                !alreadyloaded(slotarray, i, slotid) && RingsValid(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTTHIRDRING:
                        if (thisclasslist.get(i).equals("Finger") &&
                                !alreadyloaded(slotarray, i, slotid) && RingsValid(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTFORTHRING:
                        if (thisclasslist.get(i).equals("Finger") &&
                                !alreadyloaded(slotarray, i, slotid) && RingsValid(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTMELEEWEAPON:
                        if (thisclasslist.get(i).equals("Mainhand") && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTMELEEOFFHAND:
                        // Offhand tokens are listed unless a two-handed melee weapon is active,
                        // but shieldmaiden bracers override that block.
                        if ((twohandmeleeactive == false || shieldmaidenbracersactive == true) && thisclasslist.get(i).equals("Offhand") && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTMISSILEWEAPON:
                        if (thisclasslist.get(i).equals("Ranged") && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTMISSILEOFFHAND:
                        // With a two-handed ranged weapon active and no shieldmaiden bracers, this
                        // slot does not go empty. It switches from "RgdOffhand" tokens to
                        // "2HandRangedOffhand" tokens, so the candidate set changes completely
                        // depending on these two flags.
                        if ((twohandrangeactive == false || shieldmaidenbracersactive == true)) {
                            if (thisclasslist.get(i).equals("RgdOffhand") && !alreadyloaded(slotarray, i, slotid)
                                    && gotenoughstats(i)) {
                                tempTokens.add(tokens.get(i));
                            }
                        } else if (thisclasslist.get(i).equals("2HandRangedOffhand") && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTIOUNE1:
                        if (thisclasslist.get(i).equals("Ioun")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTIOUNE2:
                        if (thisclasslist.get(i).equals("Ioun")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTIOUNE3:
                        if (thisclasslist.get(i).equals("Ioun")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTIOUNE4:
                        if (thisclasslist.get(i).equals("Ioun")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTIOUNE5:
                        if (thisclasslist.get(i).equals("Ioun")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTIOUNE6:
                        if (thisclasslist.get(i).equals("Ioun")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTIOUNE7:
                        if (thisclasslist.get(i).equals("Ioun")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTIOUNE8:
                        if (thisclasslist.get(i).equals("Ioun")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTIOUNE9:
                        if (thisclasslist.get(i).equals("Ioun")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTRUNESTONE1:
                        if (thisclasslist.get(i).equals("Runestone")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTRUNESTONE2:
                        // The second and third runestone slots exclude "common" and "uncommon"
                        // rarity. Any other rarity string, including one not otherwise recognised,
                        // passes.
                        if (thisclasslist.get(i).equals("Runestone")
                                && !(rarity.get(i).equals("common")) && !(rarity.get(i).equals("uncommon"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTRUNESTONE3:
                        if (thisclasslist.get(i).equals("Runestone")
                                && !(rarity.get(i).equals("common")) && !(rarity.get(i).equals("uncommon"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTINCENSE:
                        if (thisclasslist.get(i).equals("Incense")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTGHOST:
                        if (thisclasslist.get(i).equals("Ghost")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTGHOSTGEAR:
                        // Matches against the slot type derived from the ghost slot, not a fixed
                        // type name. The tokens offered here change whenever the ghost selection
                        // in slotarray changes, so this list must be rebuilt after the ghost slot
                        // is edited.
                        if (thisclasslist.get(i).equals(followerslot)
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTCHARM1:
                        if (thisclasslist.get(i).equals("Charm")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTCHARM2:
                        if (thisclasslist.get(i).equals("Charm")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTCHARM3:
                        if (thisclasslist.get(i).equals("Charm")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTCHARM4:
                        if (thisclasslist.get(i).equals("Charm")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTCHARM5:
                        if (thisclasslist.get(i).equals("Charm")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTCHARM6:
                        if (thisclasslist.get(i).equals("Charm")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTCHARM7:
                        if (thisclasslist.get(i).equals("Charm")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTCHARM8:
                        if (thisclasslist.get(i).equals("Charm")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTCHARM9:
                        if (thisclasslist.get(i).equals("Charm")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTCHARM10:
                        if (thisclasslist.get(i).equals("Charm")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTUNDERLING:
                        if (thisclasslist.get(i).equals("Underling")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTUNDERLING2:
                        if (thisclasslist.get(i).equals("Underling")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTHIRELING:
                        if (thisclasslist.get(i).equals("Hireling")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTHIRELING2:
                        if (thisclasslist.get(i).equals("Hireling")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTFOLLOWER:
                        if (thisclasslist.get(i).equals("Follower")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTFOLLOWERGEAR:
                        // Matches against the type derived from the follower slot. "Follower
                        // Fiend" yields "None" and an unrecognised follower yields "unknown".
                        // Those strings match only class-list entries spelled exactly that way.
                        if (thisclasslist.get(i).equals(followertype)
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTGT2018:
                        if (thisclasslist.get(i).equals("GT2018")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTFIGURINE1:
                        if (thisclasslist.get(i).equals("Figurine")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTFIGURINE2:
                        if (thisclasslist.get(i).equals("Figurine")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTFIGURINE3:
                        if (thisclasslist.get(i).equals("Figurine")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTEYES:
                        if (thisclasslist.get(i).equals("Eyes")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTEYES2:
                        if (thisclasslist.get(i).equals("Eyes")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPIRITPET:
                        if (thisclasslist.get(i).equals("Pet")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTBEAD1:
                        if (thisclasslist.get(i).equals("Bead")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTBEAD2:
                        if (thisclasslist.get(i).equals("Bead")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTBEAD3:
                        if (thisclasslist.get(i).equals("Bead")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTBEAD4:
                        if (thisclasslist.get(i).equals("Bead")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTBEAD5:
                        if (thisclasslist.get(i).equals("Bead")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTBEAD6:
                        if (thisclasslist.get(i).equals("Bead")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTBEAD7:
                        if (thisclasslist.get(i).equals("Bead")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTBEAD8:
                        if (thisclasslist.get(i).equals("Bead")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSIDEKICK1:
                        if (thisclasslist.get(i).equals("Sidekick")
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL01:
                        // Special slots accept both "Special" and "Figurine" tokens. A figurine
                        // can therefore appear both here and in the figurine slots, and
                        // alreadyloaded is what keeps one token from being listed for two slots.
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL02:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL03:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL04:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL05:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL06:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL07:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL08:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL09:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL10:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL11:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL12:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL13:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL14:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL15:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL16:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL17:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL18:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL19:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL20:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL21:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL22:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL23:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL24:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL25:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL26:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL27:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL28:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL29:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                    case SLOTSPECIAL30:
                        if ((thisclasslist.get(i).equals("Special")||thisclasslist.get(i).equals("Figurine"))
                                && !alreadyloaded(slotarray, i, slotid)
                                && gotenoughstats(i)) {
                            tempTokens.add(tokens.get(i));
                        }
                        break;
                }
            }
        }

        // Empty when the slot is inactive or when no token passes the filters for this slot and
        // class.
        return tempTokens;
    }

}

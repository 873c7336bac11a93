package com.rallalix.tom.charactergeneratorfortruedungeon.utils;
import java.util.ArrayList;

/**
 * The token catalogue is held as parallel static lists. Index i in tokens, in rarity and in each
 * class list describes the same token. A class list entry names the slot that token fits for that
 * class, as a keyword such as "Head", "Finger" or "Bead". The lists are static and so shared by
 * every instance, while the equipment flags below belong to each instance.
 */
public class TDTokenDB {
    /**
     * Token names. These strings are what tokenlistbyslot returns.
     */
    private static ArrayList<String> tokens;
    /**
     * Rarity text per token. The code compares it as exact lowercase words: "common", "uncommon",
     * "rare" and "ultra".
     */
    private static ArrayList<String> rarity;
    /**
     * Slot keyword per token for each class. The chosen list must hold an entry for every index
     * the loop visits, and a token whose keyword matches no case is never offered.
     */
    private static ArrayList<String> barbarian;
    private static ArrayList<String> bard;
    private static ArrayList<String> cleric;
    private static ArrayList<String> dwarf;
    private static ArrayList<String> elf;
    private static ArrayList<String> fighter;
    private static ArrayList<String> monk;
    private static ArrayList<String> paladin;
    private static ArrayList<String> ranger;
    private static ArrayList<String> rogue;
    private static ArrayList<String> wizard;
    private static ArrayList<String> druid;

    /**
     * Equipment state that changes which candidates appear. Each flag starts false, and in
     * tokenlistbyslot they are only read. Shield-maiden bracers cancel the two-handed limits on
     * both offhand slots; wrist use empties the arm slot; waist2 opens the second waist slot.
     */
    boolean shieldmaidenbracersactive = false;
    boolean twohandmeleeactive = false;
    boolean twohandrangeactive = false;
    boolean wristsinuseactive = false;
    boolean waist2active = false;

    public ArrayList<String> tokenlistbyslot(int slottocheck, int classchosen, ArrayList<String> loadedtokens,
                                             String desiredrarity) {
        // A fresh list is built on every call, so the caller may change it without touching the
        // catalogue.
        ArrayList<String> retlist = new ArrayList<String>();
        // Barbarian is the default list. A classid value with no case in the switch below keeps
        // this choice instead of leaving currentclass null.
        ArrayList<String> currentclass = barbarian;
        // classchosen and slottocheck are used as ordinals of classid and
        // TDSlotConstants1.slotidlist. An index outside either enum throws
        // ArrayIndexOutOfBoundsException when the arrays are indexed.
        classid[] classids = classid.values();
        TDSlotConstants1.slotidlist[] slotlist = TDSlotConstants1.slotidlist.values();

        // Nothing is collected unless this gate passes; otherwise the empty list is returned.
        // Ghost gear bypasses getslotactive: while the ghost entry contains "Hitchhiking Ghost:"
        // anywhere in its text, ghost-gear candidates are listed even if
        // getslotactive(slottocheck) is false. For any other slot the left side short-circuits, so
        // only getslotactive decides.
        if ((slottocheck == TDSlotConstants1.slotidlist.SLOTGHOSTGEAR.ordinal() && loadedtokens.get(TDSlotConstants1.slotidlist.SLOTGHOST.ordinal()).contains("Hitchhiking Ghost:"))
                || getslotactive(slottocheck)) {
            // ghostslot and followerslot are worked out on every call that passes the gate, but
            // only the ghost-gear and follower-gear cases read them.
            String ghostslot;

            // Once inside the gate, the ghost and follower entries are read for every slot, not
            // just the two gear slots. So loadedtokens must reach past SLOTGHOST and SLOTFOLLOWER
            // and hold non-null strings there, or the get or equals calls throw.
            String ghost = loadedtokens.get(TDSlotConstants1.slotidlist.SLOTGHOST.ordinal());
            // Ghost names are matched exactly, unlike the substring test at the gate. "Hitchhiking
            // Ghost: Bog" maps to Eyes; a text that passes the gate but is none of the five names
            // also ends up as Eyes.
            if (ghost.equals("Hitchhiking Ghost: Bog")) {
                ghostslot = "Eyes";
            }
            else if (ghost.equals("Hitchhiking Ghost: Flog")) {
                ghostslot = "Feet";
            }
            else if (ghost.equals("Hitchhiking Ghost: Gog")) {
                ghostslot = "Legs";
            }
            else if (ghost.equals("Hitchhiking Ghost: Mog")) {
                ghostslot = "Shirt";
            }
            else if (ghost.equals("Hitchhiking Ghost: Shog")) {
                ghostslot = "Waist";
            }
            else {
                ghostslot = "Eyes";
            }

            // Follower names are also matched exactly. For example, "Follower Dragonkin" routes
            // follower gear to Bead tokens.
            String follower = loadedtokens.get(TDSlotConstants1.slotidlist.SLOTFOLLOWER.ordinal());
            String followerslot;
            if (follower.equals("Follower Catkin")) {
                followerslot = "Legs";
            } else if (follower.equals("Follower Dragonkin")) {
                followerslot = "Bead";
            } else if (follower.equals("Follower Fiend")) {
                // Fiend maps to the literal slot text "None". Follower gear compares it the same
                // way as any other slot string.
                followerslot = "None";
            } else if (follower.equals("Follower Hedgekin")) {
                followerslot = "Hand";
            } else if (follower.equals("Follower Sprite")) {
                followerslot = "Head";
            } else if (follower.equals("Follower Stomper")) {
                followerslot = "Feet";
            } else if (follower.equals("Follower Brawling")) {
                followerslot = "Shirt";
            } else if (follower.equals("Follower Toadkin")) {
                followerslot = "Shin";
            } else {
                followerslot = "unknown";
            }

            // first, pick the slot list for this class.
            switch (classids[classchosen]) {
                case BARDCLASS:
                    currentclass = bard;
                    break;
                case CLERICCLASS:
                    currentclass = cleric;
                    break;
                case DWARFFIGHTERCLASS:
                    currentclass = dwarf;
                    break;
                case ELFWIZARDCLASS:
                    currentclass = elf;
                    break;
                case FIGHTERCLASS:
                    currentclass = fighter;
                    break;
                case MONKCLASS:
                    currentclass = monk;
                    break;
                case PALADINCLASS:
                    currentclass = paladin;
                    break;
                case RANGERCLASS:
                    currentclass = ranger;
                    break;
                case ROGUECLASS:
                    currentclass = rogue;
                    break;
                case BARBARIANCLASS:
                    currentclass = barbarian;
                    break;
                case WIZARDCLASS:
                    currentclass = wizard;
                    break;
                case DRUIDCLASS:
                    currentclass = druid;
                    break;

            }


            // Collect the tokens of this class that fit the slot and are not loaded yet.
            for (int i = 0; i < currentclass.size(); i++) {
                // i is one token index shared by tokens, rarity and currentclass. The class list
                // must not be longer than tokens or rarity, or get throws. The slot switch is
                // evaluated again for every token, and a slot id with no case adds nothing.
                switch(slotlist[slottocheck]) {
                    case SLOTHEAD:
                        // Every case has the same shape. The class slot string must match, the
                        // token must not count as already loaded for slottocheck, and it must pass
                        // gotenoughstats and matchrarity for desiredrarity. The && chain
                        // short-circuits, so each later check runs only for tokens that passed the
                        // earlier ones.
                        if (currentclass.get(i).equals("Head")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTHEAD2:
                        // Both head slots filter on the same "Head" entry. gotenoughstats and
                        // matchrarity do not see the slot, so any difference between the two lists
                        // comes only from alreadyloaded, which does. The other numbered pairs and
                        // series below follow the same rule.
                        if (currentclass.get(i).equals("Head")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTEYES:
                        if (currentclass.get(i).equals("Eyes")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTEYES2:
                        if (currentclass.get(i).equals("Eyes")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTARM:
                        if (currentclass.get(i).equals("Wrist")) {
                            // While wristsinuseactive is set, no Wrist token is offered for the
                            // arm slot. The flag is tested first, so the other checks are skipped
                            // for every token.
                            if (!wristsinuseactive && !alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTWAIST2:
                        if (currentclass.get(i).equals("Waist")) {
                            // The second waist slot needs waist2active, and the token's rarity
                            // must be exactly "ultra". matchrarity must also pass, so a
                            // desiredrarity that rejects ultra tokens leaves this slot empty.
                            if (waist2active && (rarity.get(i).equals("ultra"))
                                    && !alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTNECK:
                        if (currentclass.get(i).equals("Neck")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTNECK2:
                        if (currentclass.get(i).equals("Neck")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTBACK:
                        if (currentclass.get(i).equals("Back")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTBACK2:
                        if (currentclass.get(i).equals("Back")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTBOOTS:
                        if (currentclass.get(i).equals("Feet")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSHIN:
                        if (currentclass.get(i).equals("Shin")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTMARK1:
                        if (currentclass.get(i).equals("Mark")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTMARK2:
                        if (currentclass.get(i).equals("Mark")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTBEAD1:
                        if (currentclass.get(i).equals("Bead")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTBEAD2:
                        if (currentclass.get(i).equals("Bead")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTBEAD3:
                        if (currentclass.get(i).equals("Bead")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTBEAD4:
                        if (currentclass.get(i).equals("Bead")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTBEAD5:
                        if (currentclass.get(i).equals("Bead")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTBEAD6:
                        if (currentclass.get(i).equals("Bead")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTBEAD7:
                        if (currentclass.get(i).equals("Bead")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTBEAD8:
                        if (currentclass.get(i).equals("Bead")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTGT2018:
                        if (currentclass.get(i).equals("GT2018")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTLEGS:
                        if (currentclass.get(i).equals("Legs")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTCHARM1:
                        if (currentclass.get(i).equals("Charm")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTCHARM2:
                        if (currentclass.get(i).equals("Charm")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTCHARM3:
                        if (currentclass.get(i).equals("Charm")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTCHARM4:
                        if (currentclass.get(i).equals("Charm")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTCHARM5:
                        if (currentclass.get(i).equals("Charm")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTCHARM6:
                        if (currentclass.get(i).equals("Charm")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTCHARM7:
                        if (currentclass.get(i).equals("Charm")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTCHARM8:
                        if (currentclass.get(i).equals("Charm")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTCHARM9:
                        if (currentclass.get(i).equals("Charm")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTCHARM10:
                        if (currentclass.get(i).equals("Charm")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTCHEST:
                        // Some slot ids filter on a keyword unlike their name: chest uses Armor,
                        // boots use Feet, hands use Hand, the melee weapon uses Mainhand and the
                        // missile weapon uses Ranged. The keyword must match the class list text
                        // exactly, including case.
                        if (currentclass.get(i).equals("Armor")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTWAIST:
                        if (currentclass.get(i).equals("Waist")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTHANDS:
                        if (currentclass.get(i).equals("Hand")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTIOUNE1:
                        if (currentclass.get(i).equals("Ioun")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTIOUNE2:
                        if (currentclass.get(i).equals("Ioun")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTIOUNE3:
                        if (currentclass.get(i).equals("Ioun")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTIOUNE4:
                        if (currentclass.get(i).equals("Ioun")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTIOUNE5:
                        if (currentclass.get(i).equals("Ioun")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTIOUNE6:
                        if (currentclass.get(i).equals("Ioun")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTIOUNE7:
                        if (currentclass.get(i).equals("Ioun")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTIOUNE8:
                        if (currentclass.get(i).equals("Ioun")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTIOUNE9:
                        if (currentclass.get(i).equals("Ioun")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTLEFTEAR:
                        if (currentclass.get(i).equals("Ear")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTLEFTRING:
                        if (currentclass.get(i).equals("Finger")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && RingsValid(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTRIGHTEAR:
                        // Left and right ear both draw from the same Ear entries.
                        if (currentclass.get(i).equals("Ear")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTRIGHTRING:
                        if (currentclass.get(i).equals("Finger")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && RingsValid(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTTHIRDRING:
                        if (currentclass.get(i).equals("Finger")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && RingsValid(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTFORTHRING:
                        if (currentclass.get(i).equals("Finger")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && RingsValid(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTMELEEWEAPON:
                        if (currentclass.get(i).equals("Mainhand")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTMELEEOFFHAND:
                        // The melee offhand is blocked only when a two-handed melee weapon is
                        // active and the bracers are not. Two-hand off: Offhand tokens are listed.
                        // Two-hand on with bracers: listed. Two-hand on without bracers: nothing
                        // is added for any token.
                        if (!(twohandmeleeactive && !shieldmaidenbracersactive)) {
                            if (currentclass.get(i).equals("Offhand")) {
                                if (!alreadyloaded(loadedtokens, i, slottocheck) && gotenoughstats(i) &&
                                        matchrarity(desiredrarity, i)) {
                                    retlist.add(tokens.get(i));
                                }
                            }
                        }
                        break;
                    case SLOTMISSILEWEAPON:
                        if (currentclass.get(i).equals("Ranged")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTMISSILEOFFHAND:
                        // With a two-handed ranged weapon and no bracers, this slot switches to
                        // the 2HandRangedOffhand pool. In every other flag combination it offers
                        // RgdOffhand tokens, so the two pools are never mixed in one call.
                        if (twohandrangeactive && !shieldmaidenbracersactive) {
                            if (currentclass.get(i).equals("2HandRangedOffhand")) {
                                if (!alreadyloaded(loadedtokens, i, slottocheck) && gotenoughstats(i) &&
                                        matchrarity(desiredrarity, i)) {
                                    retlist.add(tokens.get(i));
                                }
                            }
                        }
                        else {
                            // RgdOffhand is the normal ranged offhand keyword, a different string
                            // from the two-handed pool above.
                            if (currentclass.get(i).equals("RgdOffhand")) {
                                if (!alreadyloaded(loadedtokens, i, slottocheck) && gotenoughstats(i) &&
                                        matchrarity(desiredrarity, i)) {
                                    retlist.add(tokens.get(i));
                                }
                            }
                        }
                        break;
                    case SLOTSHIRT:
                        if (currentclass.get(i).equals("Shirt")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTRUNESTONE1:
                        if (currentclass.get(i).equals("Runestone")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTRUNESTONE2:
                        if (currentclass.get(i).equals("Runestone")) {
                            // The second and third runestone slots exclude tokens rated exactly
                            // "common" or "uncommon". The comparison is case-sensitive, so a
                            // rarity written any other way is not excluded. The first runestone
                            // slot has no such limit.
                            if (!rarity.get(i).equals("common") && !rarity.get(i).equals("uncommon")) {
                                if (!alreadyloaded(loadedtokens, i, slottocheck)
                                        && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                    retlist.add(tokens.get(i));
                                }
                            }
                        }
                        break;
                    case SLOTRUNESTONE3:
                        if (currentclass.get(i).equals("Runestone")) {
                            if (!rarity.get(i).equals("common") && !rarity.get(i).equals("uncommon")) {
                                if (!alreadyloaded(loadedtokens, i, slottocheck)
                                        && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                    retlist.add(tokens.get(i));
                                }
                            }
                        }
                        break;
                    case SLOTINCENSE:
                        if (currentclass.get(i).equals("Incense")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTGHOST:
                        if (currentclass.get(i).equals("Ghost")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTGHOSTGEAR:
                        // Ghost gear ignores desiredrarity because matchrarity is never called
                        // here. Only tokens whose rarity is exactly "rare" and whose class slot
                        // equals ghostslot qualify. For example, with "Hitchhiking Ghost: Mog"
                        // loaded, the list holds the rare Shirt tokens of the chosen class that
                        // pass alreadyloaded and gotenoughstats.
                        if ((currentclass.get(i).equals(ghostslot)) && !alreadyloaded(loadedtokens, i, slottocheck)
                                && gotenoughstats(i) && (rarity.get(i).equals("rare"))) {
                            retlist.add(tokens.get(i));
                        }
                        break;
                    case SLOTFIGURINE1:
                        // Figurine tokens fill the three figurine slots and the special slots
                        // alike.
                        if (currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTFIGURINE2:
                        if (currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTFIGURINE3:
                        if (currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPIRITPET:
                        if (currentclass.get(i).equals("Pet")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTUNDERLING:
                        if (currentclass.get(i).equals("Underling")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTUNDERLING2:
                        if (currentclass.get(i).equals("Underling")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTHIRELING:
                        if (currentclass.get(i).equals("Hireling")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTHIRELING2:
                        if (currentclass.get(i).equals("Hireling")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTFOLLOWER:
                        if (currentclass.get(i).equals("Follower")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTFOLLOWERGEAR:
                        // Follower gear lists the tokens whose class slot equals the follower's
                        // mapped slot. With "Follower Toadkin" loaded, that means Shin tokens of
                        // the chosen class. Unlike ghost gear, desiredrarity still applies here.
                        if (currentclass.get(i).equals(followerslot)) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSIDEKICK1:
                        if (currentclass.get(i).equals("Sidekick")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL01:
                        // Special slots accept Figurine entries as well as Special ones. The same
                        // figurine can therefore be a candidate for both figurine and special
                        // slots; only alreadyloaded, given the slot id, can tell them apart.
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL02:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL03:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL04:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL05:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL06:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL07:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL08:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL09:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL10:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL11:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL12:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL13:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL14:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL15:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL16:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL17:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL18:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL19:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL20:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL21:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL22:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL23:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL24:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {

                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {

                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL25:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL26:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL27:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL28:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL29:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                    case SLOTSPECIAL30:
                        if (currentclass.get(i).equals("Special") || currentclass.get(i).equals("Figurine")) {
                            if (!alreadyloaded(loadedtokens, i, slottocheck)
                                    && gotenoughstats(i) && matchrarity(desiredrarity, i)) {
                                retlist.add(tokens.get(i));
                            }
                        }
                        break;
                }
            }

        }

        // Never null. Candidates appear in catalogue index order. The list is empty when the gate
        // fails, when the slot has no case, or when no token passes every check.
        return retlist;
    }
}

package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDSlotConstants1.slotidlist;

/**
 * Derives which equipment slots are open and which per-slot stats are set from the tokens in
 * tokenblock, writing the results into localtokendb.
 */
public class TDStatBlock {

    TDTokenDB localtokendb;

    /**
     * Used only to check whether the ghost gear token is valid for this class.
     */
    int characterclassID;

    /**
     * This array is static, so every TDStatBlock reads and writes the same block. Rows are indexed
     * by slotidlist ordinals.
     */
    public static int[][] tokenblock;

    // resets the optional slots and then opens those that the tokens in the
    // block grant
    void processextraslots() {
        // first set up the defaults
        localtokendb.setslotactive(slotidlist.SLOTLEFTRING.ordinal(), true);
        localtokendb.setslotactive(slotidlist.SLOTRIGHTRING.ordinal(), true);
        localtokendb.setslotactive(slotidlist.SLOTTHIRDRING.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTBACK2.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTEYES2.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTCHARM4.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTCHARM5.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTCHARM6.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTCHARM7.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTCHARM8.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTCHARM9.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTCHARM10.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTRUNESTONE2.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTRUNESTONE3.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTCHARM1.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTMELEEOFFHAND.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTARM.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTWAIST2.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTIOUNE4.ordinal(), true);
        localtokendb.setslotactive(slotidlist.SLOTIOUNE5.ordinal(), true);
        localtokendb.setslotactive(slotidlist.SLOTIOUNE6.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTIOUNE7.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTIOUNE8.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTIOUNE9.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTBEAD4.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTBEAD5.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTBEAD6.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTBEAD7.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTBEAD8.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTGHOSTGEAR.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTUNDERLING.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTUNDERLING2.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTHIRELING.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTHIRELING2.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTFOLLOWER.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTFOLLOWERGEAR.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTSIDEKICK1.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTMARK2.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTHEAD2.ordinal(), false);
        localtokendb.setslotactive(slotidlist.SLOTNECK2.ordinal(), false);


        // Every slot the loop can open must be reset here first, because apart from the follower
        // gear and ring rules the loop only opens slots. Without the reset, slots from an earlier
        // call would stay open.
        localtokendb.setslotactive(slotidlist.SLOTFORTHRING.ordinal(), false);



        // then set it for the tokens we have
        int ringrow = slotidlist.SLOTLEFTRING.ordinal();
        // ringrow starts at the left ring row, so short finger is applied only when
        // ghostgoldactive is set.
        int charmtokencount = 0;
        int iouneactive = 0;
        int beadactive = 0;
        int ghostgoldremove = 0;
        int ghostgoldactive = 0;
        // Rows 0 to 100 are scanned, so tokenblock needs at least 101 rows of at least 11 ints
        // each. Column 0 holds the token number and columns 1 to 10 hold property codes.
        for (int i = 0; i < 101; i++) {
            for (int j = 1; j <= 10; j++) {
            // check the token's property codes
                if (tokenblock[i][j] == 96) {
                localtokendb.setslotactive(slotidlist.SLOTBACK2.ordinal(), true);
            }

                if (tokenblock[i][j] == 101) { // charm
                    // Integer.parseInt throws NumberFormatException on a non-numeric modifier.
                    // That stops the method after the defaults were reset but before the counted
                    // slots are opened.
                    charmtokencount += Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[i][0], j));
                }
                if (tokenblock[i][j] == 104) {
                    // extra ring slots: modifier "2" opens a third and a
                    // fourth ring slot, anything else only a third
                    String modstr = localtokendb.gettokenmodifierbynumber(tokenblock[i][0], j);
                    // Any modifier other than exactly "2" opens only the third ring slot.
                    if (modstr.equals("2")) {
                        localtokendb.setslotactive(slotidlist.SLOTTHIRDRING.ordinal(), true);
                        localtokendb.setslotactive(slotidlist.SLOTFORTHRING.ordinal(), true);
                    } else {
                        localtokendb.setslotactive(slotidlist.SLOTTHIRDRING.ordinal(), true);
                    }
                }
                // extra runestone slots
                if (tokenblock[i][j] == 34) {
                    // if the second runestone slot is already open, open the
                    // third, otherwise open the second
                    if (localtokendb.getslotactive(slotidlist.SLOTRUNESTONE2.ordinal())) {
                        localtokendb.setslotactive(slotidlist.SLOTRUNESTONE3.ordinal(), true);
                    } else {
                        localtokendb.setslotactive(slotidlist.SLOTRUNESTONE2.ordinal(), true);
                    }
                }
                // ghost gold closes all ring slots
                if (tokenblock[i][j] == 30) {
                    ghostgoldremove = 1;
                }
                // short finger keeps only the ring slot of the row holding
                // this token
                if (tokenblock[i][j] == 120) {
                    // Only the row of the last code 120 is kept. If that row is not one of the
                    // four ring rows, the block below closes all four ring slots.
                    ringrow = i;
                    ghostgoldactive = 1;
                }
                if (tokenblock[i][j] == 31) {
                    localtokendb.setslotactive(slotidlist.SLOTCHARM1.ordinal(), true);
                }
                if (tokenblock[i][j] == 29) {
                    localtokendb.setslotactive(slotidlist.SLOTMELEEOFFHAND.ordinal(), true);
                }
                if (tokenblock[i][j] == 94) {
                    localtokendb.setslotactive(slotidlist.SLOTARM.ordinal(), true);
                }
                if (tokenblock[i][j] == 130) {
                    localtokendb.setslotactive(slotidlist.SLOTNECK2.ordinal(), true);
                }
                // add the ioun stone modifier to the ioun slot count
                if (tokenblock[i][j] == 106) {
                    iouneactive += Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[i][0], j));
                }
                // a bead token with an amount
                if (tokenblock[i][j] == 129) {
                    beadactive += Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[i][0], j));
                }

            }

            // if it is the melee weapon set stats
            if (i == slotidlist.SLOTMELEEWEAPON.ordinal()) {
                localtokendb.setweaponstats(tokenblock[i][0], slotidlist.SLOTMELEEWEAPON.ordinal());
            }
            // if it is the missile weapon set stats
            if (i == slotidlist.SLOTMISSILEWEAPON.ordinal()) {
                localtokendb.setweaponstats(tokenblock[i][0], slotidlist.SLOTMISSILEWEAPON.ordinal());
            }
            // if it is the melee offhand set stats
            if (i == slotidlist.SLOTMELEEOFFHAND.ordinal()) {
                localtokendb.setweaponstats(tokenblock[i][0], slotidlist.SLOTMELEEOFFHAND.ordinal());
            }
            // if it is the missile offhand set stats
            if (i == slotidlist.SLOTMISSILEOFFHAND.ordinal()) {
                localtokendb.setweaponstats(tokenblock[i][0], slotidlist.SLOTMISSILEOFFHAND.ordinal());
            }
            // if it is chest armour set stats
            if (i == slotidlist.SLOTCHEST.ordinal()) {
                localtokendb.setweaponstats(tokenblock[i][0], slotidlist.SLOTCHEST.ordinal());
            }
            // if runestone 1 is used set magic weapons inv
            if (i == slotidlist.SLOTRUNESTONE1.ordinal()) {
                // Token numbers below zero are skipped for runestone rows.
                if (tokenblock[i][0] >= 0) {
                    localtokendb.RunestoneMagicWeapon(tokenblock[i][0]);
                }
            }
            // if runestone 2 is used set magic weapons inv
            if (i == slotidlist.SLOTRUNESTONE2.ordinal()) {
                if (tokenblock[i][0] >= 0) {
                    localtokendb.RunestoneMagicWeapon(tokenblock[i][0]);
                }
            }
            // if runestone 3 is used set magic weapons inv
            if (i == slotidlist.SLOTRUNESTONE3.ordinal()) {
                if (tokenblock[i][0] >= 0) {
                    localtokendb.RunestoneMagicWeapon(tokenblock[i][0]);
                }
            }

            //the rest of the slot modifying tokens, matched by name
            if (localtokendb.gettokenname(tokenblock[i][0]).equals("Cranston's Helpful Hat")) {
                localtokendb.setslotactive(slotidlist.SLOTEYES2.ordinal(), true);
            }

            if (localtokendb.gettokenname(tokenblock[i][0]).equals("Gear Golem Totem")) {
                localtokendb.setslotactive(slotidlist.SLOTWAIST2.ordinal(), true);
            }

            if (localtokendb.gettokenname(tokenblock[i][0]).equals("Rune Giant Totem")) {
                localtokendb.setslotactive(slotidlist.SLOTMARK2.ordinal(), true);
            }

            if (localtokendb.gettokenname(tokenblock[i][0]).equals("Mark of Enlightenment: St Wilton")) {
                localtokendb.setslotactive(slotidlist.SLOTHEAD2.ordinal(), true);
            }

            // The names are exact matches, and each lower numeral opens more slots. Only one tier
            // applies per row, but tiers in different rows add up because nothing here closes a
            // slot.
            if (localtokendb.gettokenname(tokenblock[i][0]).equals("Safehold V")) {
            localtokendb.setslotactive(slotidlist.SLOTHIRELING.ordinal(), true);
            } else if (localtokendb.gettokenname(tokenblock[i][0]).equals("Safehold IV")) {
                localtokendb.setslotactive(slotidlist.SLOTUNDERLING.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTHIRELING.ordinal(), true);
            } else if (localtokendb.gettokenname(tokenblock[i][0]).equals("Safehold III")) {
                localtokendb.setslotactive(slotidlist.SLOTUNDERLING.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTHIRELING.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTFOLLOWER.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTFOLLOWERGEAR.ordinal(), true);
            } else if (localtokendb.gettokenname(tokenblock[i][0]).equals("Safehold II")) {
                localtokendb.setslotactive(slotidlist.SLOTUNDERLING.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTHIRELING.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTHIRELING2.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTFOLLOWER.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTFOLLOWERGEAR.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTSIDEKICK1.ordinal(), true);
            } else if (localtokendb.gettokenname(tokenblock[i][0]).equals("Safehold I")) {
                localtokendb.setslotactive(slotidlist.SLOTUNDERLING.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTUNDERLING2.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTHIRELING.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTHIRELING2.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTFOLLOWER.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTFOLLOWERGEAR.ordinal(), true);
                localtokendb.setslotactive(slotidlist.SLOTSIDEKICK1.ordinal(), true);
            }
            // Rows run in order, so a Safehold tier in a later row reopens the follower gear slot
            // that a Follower Fiend closed here.
            if (localtokendb.gettokenname(tokenblock[i][0]).startsWith("Follower Fiend")) {
                charmtokencount += 2;
                localtokendb.setslotactive(slotidlist.SLOTFOLLOWERGEAR.ordinal(), false);
            } else if (localtokendb.gettokenname(tokenblock[i][0]).startsWith("Follower Dragonkin")) {
                localtokendb.setslotactive(slotidlist.SLOTFOLLOWERGEAR.ordinal(), true);
                // Dragonkin adds one ioun slot on top of the code 106 modifiers.
                iouneactive++;
            } else if (localtokendb.gettokenname(tokenblock[i][0]).startsWith("Follower ")) {
                localtokendb.setslotactive(slotidlist.SLOTFOLLOWERGEAR.ordinal(), true);
            }

        }



        // each extra charm opens the next charm slot
        if (charmtokencount > 0) {
            localtokendb.setslotactive(slotidlist.SLOTCHARM4.ordinal(), true);
        }
        if (charmtokencount > 1) {
            localtokendb.setslotactive(slotidlist.SLOTCHARM5.ordinal(), true);
        }
        if (charmtokencount > 2) {
            localtokendb.setslotactive(slotidlist.SLOTCHARM6.ordinal(), true);
        }
        if (charmtokencount > 3) {
            localtokendb.setslotactive(slotidlist.SLOTCHARM7.ordinal(), true);
        }
        if (charmtokencount > 4) {
            localtokendb.setslotactive(slotidlist.SLOTCHARM8.ordinal(), true);
        }
        if (charmtokencount > 5) {
            localtokendb.setslotactive(slotidlist.SLOTCHARM9.ordinal(), true);
        }
        if (charmtokencount > 6) {
            localtokendb.setslotactive(slotidlist.SLOTCHARM10.ordinal(), true);
        }

        // handle ioun and bead slots, and the short finger/ghost gold
        if (iouneactive < -1) {
            localtokendb.setslotactive(slotidlist.SLOTIOUNE4.ordinal(), false);
        }
        if (iouneactive < 0) {
            localtokendb.setslotactive(slotidlist.SLOTIOUNE5.ordinal(), false);
        }
        if (iouneactive > 0) {
            localtokendb.setslotactive(slotidlist.SLOTIOUNE6.ordinal(), true);
        }
        if (iouneactive > 1) {
            localtokendb.setslotactive(slotidlist.SLOTIOUNE7.ordinal(), true);
        }
        if (iouneactive > 2) {
            localtokendb.setslotactive(slotidlist.SLOTIOUNE8.ordinal(), true);
        }
        if (iouneactive > 3) {
            localtokendb.setslotactive(slotidlist.SLOTIOUNE9.ordinal(), true);
        }

        // Bead slots 4 to 8 open one per point of the summed code 129 modifiers. For example, a
        // total of 2 opens beads 4 and 5.
        if (beadactive > 0) {
            localtokendb.setslotactive(slotidlist.SLOTBEAD4.ordinal(), true);
        }
        if (beadactive > 1) {
            localtokendb.setslotactive(slotidlist.SLOTBEAD5.ordinal(), true);
        }
        if (beadactive > 2) {
            localtokendb.setslotactive(slotidlist.SLOTBEAD6.ordinal(), true);
        }
        if (beadactive > 3) {
            localtokendb.setslotactive(slotidlist.SLOTBEAD7.ordinal(), true);
        }
        if (beadactive > 4) {
            localtokendb.setslotactive(slotidlist.SLOTBEAD8.ordinal(), true);
        }

        // first ghost gold closes every ring slot
        if (ghostgoldremove == 1) {
            localtokendb.setslotactive(slotidlist.SLOTLEFTRING.ordinal(), false);
            localtokendb.setslotactive(slotidlist.SLOTRIGHTRING.ordinal(), false);
            localtokendb.setslotactive(slotidlist.SLOTTHIRDRING.ordinal(), false);
            localtokendb.setslotactive(slotidlist.SLOTFORTHRING.ordinal(), false);
        }
        // This only ever closes ring slots, so with both ghost gold and short finger present no
        // ring slot stays open.
        if (ghostgoldactive == 1) {
            if (ringrow != slotidlist.SLOTLEFTRING.ordinal()) {
                localtokendb.setslotactive(slotidlist.SLOTLEFTRING.ordinal(), false);
            }
            if (ringrow != slotidlist.SLOTRIGHTRING.ordinal()) {
                localtokendb.setslotactive(slotidlist.SLOTRIGHTRING.ordinal(), false);
            }
            if (ringrow != slotidlist.SLOTTHIRDRING.ordinal()) {
                localtokendb.setslotactive(slotidlist.SLOTTHIRDRING.ordinal(), false);
            }
            if (ringrow != slotidlist.SLOTFORTHRING.ordinal()) {
                localtokendb.setslotactive(slotidlist.SLOTFORTHRING.ordinal(), false);
            }
        }

        // then ghostgear in slot
        if (localtokendb.tokenvalidbyslot(slotidlist.SLOTGHOSTGEAR.ordinal(), characterclassID,
                localtokendb.gettokenname(tokenblock[slotidlist.SLOTGHOSTGEAR.ordinal()][0]))) {
            localtokendb.setslotactive(slotidlist.SLOTGHOSTGEAR.ordinal(), true);
        } else {
            localtokendb.setslotactive(slotidlist.SLOTGHOSTGEAR.ordinal(), false);
        }

    }
}

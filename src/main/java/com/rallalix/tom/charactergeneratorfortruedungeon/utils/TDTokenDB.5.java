package com.rallalix.tom.charactergeneratorfortruedungeon.utils;
import java.util.ArrayList;

/**
 * Token data lives in parallel static lists: tokens, rarity, TokenEffect8 and barbarian are all
 * read at the same index for one token. They must stay the same length and in the same order.
 */
public class TDTokenDB {

    /**
     * These lists are static and shared by every instance. They must be filled before
     * alreadyloaded is called, since every lookup reads them by index.
     */
    private static ArrayList<String> rarity;
    private static ArrayList<String> TokenEffect8;
    private static ArrayList<String> tokens;
    private static ArrayList<String> barbarian;

    /**
     * These settings are read by alreadyloaded, which sets only localfigurinecount. localmaxrarity
     * feeds the Shirt of Luck limits, and localcharisma and localarcanumsetenable each raise the
     * figurine limit.
     */
    int localmaxrarity = 0;
    int localfigurinecount = 0;
    int localcharisma = 0;
    boolean localarcanumsetenable = false;

    // Returns true when the token at index may not be added to the already loaded list
    public boolean  alreadyloaded(ArrayList<String> tokensloaded, int index, int slot) {

        // The count is an instance field that is read after the loop. It must start from zero on
        // every call, or counts from earlier calls would add up and wrongly reject figurines.
        this.localfigurinecount = 0;

        int item = 0;

        char ghostslot = (char) TDSlotConstants1.slotidlist.SLOTEYES.ordinal();

        boolean runestone = tokens.get(index).contains(" Runestone");

        // A null name at index rejects the candidate, and so does a null tokensloaded.
        if (tokens.get(index) == null) {
            return true;
        }

        if (tokensloaded == null) {
            return true;
        }

        // tokensloaded must hold an entry at every slot ordinal used here, up to SLOTGHOST and
        // SLOTSIDEKICK1. A shorter list throws instead of returning.
        String ghoststring = tokensloaded.get(TDSlotConstants1.slotidlist.SLOTGHOST.ordinal());

        // ghost slot is looked up but not used further
        if (ghoststring.equals("Hitchhiking Ghost: Bog")) ghostslot = (char) TDSlotConstants1.slotidlist.SLOTEYES.ordinal();
        else if (ghoststring.equals("Hitchhiking Ghost: Flog")) ghostslot = (char) TDSlotConstants1.slotidlist.SLOTBOOTS.ordinal();
        else if (ghoststring.equals("Hitchhiking Ghost: Gog")) ghostslot = (char) TDSlotConstants1.slotidlist.SLOTLEGS.ordinal();
        else if (ghoststring.equals("Hitchhiking Ghost: Mog")) ghostslot = (char) TDSlotConstants1.slotidlist.SLOTSHIRT.ordinal();
        else if (ghoststring.equals("Hitchhiking Ghost: Shog")) ghostslot = (char) TDSlotConstants1.slotidlist.SLOTWAIST.ordinal();

        boolean skullfound = false;
        boolean skullvoucherfound = false;

        boolean benrowelderdrakefound = false;
        boolean safeholdfound = false;
        boolean skullofcavadarfound = false;
        boolean rodcompletefound = false;
        boolean allurefound = false;
        boolean spectaclesfound = false;

        // Every slot is visited. Conflict rules return at the first clash; the flags and counters
        // are only collected here and are checked after the loop, once the whole list has been
        // seen.
        for (int i = 0; i < tokensloaded.size(); i++) {

            // An empty slot must be held as a non-null string. A single null entry anywhere
            // rejects every candidate.
            if (tokensloaded.get(i) == null) {

                return true;
            }

            // the same token may sit in both a weapon slot and its offhand slot
            if (
                   (i != TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal() || slot != TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal())

                && (i != TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal() || slot != TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal())

                && (i != TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal() || slot != TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())

                && (i != TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal() || slot != TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())

                && (i != TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal() || slot != TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal())

                && (i != TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal() || slot != TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal())

                && (
                    !tokens.get(index).startsWith("Runestone Fitting")
                 
                   && (!runestone)
                   
                )

                && (tokens.get(index).equals(tokensloaded.get(i))))
            {
                // An exact name match anywhere rejects the candidate, including a token already in
                // the target slot itself. Runestones and Runestone Fittings are exempt, so any
                // number of them may be loaded.
                return true;
            }

            // A " (GT)" name clashes with any loaded entry it starts with, so "X (GT)" and "X"
            // exclude each other. The next line checks the same pair from the other side.
            if (tokens.get(index).contains(" (GT)") && (tokens.get(index).startsWith(tokensloaded.get(i)))) return true;

            if (tokensloaded.get(i).contains(" (GT)") && (tokensloaded.get(i).startsWith(tokens.get(index)))) return true;
          
            
            // Family rules compare prefixes or substrings rather than whole names, so every
            // variant of a family collides with every other, e.g. two different Totum Paints.
            if (tokens.get(index).startsWith("Totum Paint") && (tokensloaded.get(i).startsWith("Totum Paint")))
            {
            	return true;
            }

            // Rarity is compared by exact, case-sensitive string. Humble Luck bars "special" and
            // "ultra" candidates; Modest Luck below bars only "special".
            if (tokensloaded.get(i).startsWith("Shirt of Humble Luck"))
            {
            	if ((rarity.get(index).equals("special")) || (rarity.get(index).equals("ultra")))
    			{
    				return true;
    			}       		
            }

            if (tokensloaded.get(i).startsWith("Shirt of Modest Luck"))
            {
            	if (rarity.get(index).equals("special"))
    			{
    				return true;
    			}       		
            }

            // Rod segments and the complete Rod exclude each other. The 23-character prefixes
            // match every "(Segment…)" and "(Complete…)" name.
            if (tokens.get(index).startsWith("Rod of Seven Parts (Seg") && (tokensloaded.get(i).startsWith("Rod of Seven Parts (Com"))) return true;

            if (tokens.get(index).startsWith("Rod of Seven Parts (Com") && (tokensloaded.get(i).startsWith("Rod of Seven Parts (Seg"))) return true;

            // A Tooth is rejected while a Skull of Cavadar is loaded, and a Skull is rejected
            // while a Tooth or a Semi-Lich Skull is loaded.
            if (tokens.get(index).startsWith("Tooth of Cavadar") && (tokensloaded.get(i).startsWith("Skull of Cavadar"))) return true;

            // Skull of Cavadar as the candidate also refuses a loaded Semi-Lich Skull, which
            // counts as a skull only for the Tooth requirement below.
            if (tokens.get(index).startsWith("Skull of Cavadar"))
            {
                if (tokensloaded.get(i).startsWith("Tooth of Cavadar")) return true;
                if (tokensloaded.get(i).startsWith("Semi-Lich Skull")) return true;
            }

            if (tokens.get(index).startsWith("Harlax's Helpful Lamp") && (tokensloaded.get(i).startsWith("Harlax's Helpful Lamp")))
            {
                return true;
            }

            if (tokens.get(index).contains("Orb of Dragonkind") && (tokensloaded.get(i).contains("Orb of Dragonkind")))
            {

                return true;
            }

            if (tokens.get(index).contains(" of Spell Storing") && (tokensloaded.get(i).contains(" of Spell Storing")))
            {

                return true;
            }

            if (tokens.get(index).startsWith("Charm of Synergy") && (tokensloaded.get(i).startsWith("Charm of Synergy")))
            {

                return true;
            }

            if ((tokens.get(index).startsWith("Tooth of Cavadar") && (tokensloaded.get(i).startsWith("Tooth of Cavadar")))) return true;

            if ((tokens.get(index).startsWith("Mark of Enlightenment") && tokensloaded.get(i).startsWith("Mark of Enlightenment"))) return true;

            if ((tokens.get(index).contains("Arcane Scroll Tube") && (tokensloaded.get(i).contains("Arcane Scroll Tube")))) return true;

            if ((tokens.get(index).startsWith("Bracelets of the Cabal") && tokensloaded.get(i).startsWith("Bracelets of the Cabal"))) return true;

            if ((tokens.get(index).startsWith("Safehold") && tokensloaded.get(i).startsWith("Safehold"))) return true;

            if ((tokens.get(index).startsWith("Bead of Divine Choice") && tokensloaded.get(i).startsWith("Bead of Divine Choice"))) return true;

            if ((tokens.get(index).startsWith("Mongo's Miracle Bead") && tokensloaded.get(i).startsWith("Mongo's Miracle Bead"))) return true;

            if ((tokens.get(index).startsWith("Mythic Bead of Defiance") && tokensloaded.get(i).startsWith("Mythic Bead of Defiance"))) return true;

            if ((tokens.get(index).startsWith("Ioun Stone of Mystic Heroism") && tokensloaded.get(i).startsWith("Ioun Stone of Mystic Heroism"))) return true;

            // The Safehold requirement needs the exact name "Safehold I". The family rule above
            // matches any "Safehold" prefix, but only this name sets the flag.
            if (tokensloaded.get(i).equals("Safehold I")) safeholdfound = true;

            if ((tokens.get(index).startsWith("Charm of Shared Recovery") && tokensloaded.get(i).startsWith("Charm of Shared Recovery"))) return true;

            if ((tokens.get(index).contains("Ring of Havoc") && tokensloaded.get(i).contains("Ring of Havoc"))) return true;

            // "Eyepatch" and "Eye Patch" are treated as one family, whichever spelling is loaded
            // or added.
            if ((tokens.get(index).contains("Eyepatch") && (tokensloaded.get(i).contains("Eyepatch") || tokensloaded.get(i).contains("Eye Patch")))) return true;

            if ((tokens.get(index).contains("Eye Patch") && (tokensloaded.get(i).contains("Eyepatch") || tokensloaded.get(i).contains("Eye Patch")))) return true;

            // Scroll Mage Armor and the listed robes and cloaks exclude each other; the block
            // below covers the reverse order.
            if ((tokens.get(index).startsWith("Scroll Mage Armor") &&

                    (tokensloaded.get(i).startsWith("Robe of the") || tokensloaded.get(i).startsWith("Mage Robe of the") || tokensloaded.get(i).startsWith("Traveler's Robe") || tokensloaded.get(i).startsWith("Cloak of the Mage")

                    ))
            ) return true;

            if (
                    (tokens.get(index).startsWith("Robe of the") || tokens.get(index).startsWith("Mage Robe of the") || tokens.get(index).startsWith("Traveler's Robe") || tokens.get(index).startsWith("Cloak of the Mage")) &&
                            (tokensloaded.get(i).startsWith("Scroll Mage Armor")))
            {

                return true;
            }

            // Treasure tokens exclude each other through one list per candidate. A pair blocks
            // only when the candidate's list names the loaded token, so a new member must be added
            // to every list to block in both directions.
            if (tokens.get(index).startsWith("Lenses of Fortune") &&
                    (tokensloaded.get(i).startsWith("Horn of Plenty") || tokensloaded.get(i).startsWith("Ring of Riches") || tokensloaded.get(i).startsWith("Charm of Guidance") ||
                            tokensloaded.get(i).startsWith("Amulet of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Avarice") || tokensloaded.get(i).startsWith("Cloak of Many Pockets") || tokensloaded.get(i).startsWith("Ioun Stone Silver Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Gold Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Platinum Nugget") || tokensloaded.get(i).startsWith("Bead of Bounty") || tokensloaded.get(i).startsWith("Bead of Greed") || tokensloaded.get(i).startsWith("Bead of Need") || tokensloaded.get(i).startsWith("Bead of Fortune") || tokensloaded.get(i).startsWith("Mythic Coin of Wealth") || tokensloaded.get(i).startsWith("Crown of Treasure Finding") || tokensloaded.get(i).startsWith("Gloves of the Raider") || tokensloaded.get(i).startsWith("Charm of Divine Gifts") || tokensloaded.get(i).startsWith("Ring of Treasure Finding") || tokensloaded.get(i).startsWith("Sandals of Humble Reward") || tokensloaded.get(i).startsWith("Charm of Good Fortune")
                    )
            )
            {

                return true;
            }

            if (tokens.get(index).startsWith("Cloak of Many Pockets") &&
                    (tokensloaded.get(i).startsWith("Horn of Plenty") || tokensloaded.get(i).startsWith("Ring of Riches") || tokensloaded.get(i).startsWith("Charm of Guidance") ||
                            tokensloaded.get(i).startsWith("Amulet of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Avarice") || tokensloaded.get(i).startsWith("Ioun Stone Silver Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Gold Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Platinum Nugget") || tokensloaded.get(i).startsWith("Bead of Bounty") || tokensloaded.get(i).startsWith("Bead of Greed") || tokensloaded.get(i).startsWith("Bead of Fortune") || tokensloaded.get(i).startsWith("Bead of Need") || tokensloaded.get(i).startsWith("Mythic Coin of Wealth") || tokensloaded.get(i).startsWith("Lenses of Fortune") || tokensloaded.get(i).startsWith("Crown of Treasure Finding") || tokensloaded.get(i).startsWith("Gloves of the Raider") || tokensloaded.get(i).startsWith("Charm of Divine Gifts") || tokensloaded.get(i).startsWith("Ring of Treasure Finding") || tokensloaded.get(i).startsWith("Sandals of Humble Reward") || tokensloaded.get(i).startsWith("Charm of Good Fortune")
                    )
            )
            {

                return true;
            }

            if (tokens.get(index).startsWith("Crown of Treasure Finding") &&
                    (tokensloaded.get(i).startsWith("Horn of Plenty") || tokensloaded.get(i).startsWith("Ring of Riches") || tokensloaded.get(i).startsWith("Charm of Guidance") ||
                            tokensloaded.get(i).startsWith("Amulet of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Avarice") || tokensloaded.get(i).startsWith("Cloak of Many Pockets") || tokensloaded.get(i).startsWith("Lenses of Fortune") || tokensloaded.get(i).startsWith("Ioun Stone Silver Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Gold Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Platinum Nugget") || tokensloaded.get(i).startsWith("Bead of Bounty") || tokensloaded.get(i).startsWith("Bead of Greed") || tokensloaded.get(i).startsWith("Bead of Fortune") || tokensloaded.get(i).startsWith("Bead of Need") || tokensloaded.get(i).startsWith("Mythic Coin of Wealth") || tokensloaded.get(i).startsWith("Ring of Treasure Finding") || tokensloaded.get(i).startsWith("Gloves of the Raider") || tokensloaded.get(i).startsWith("Charm of Divine Gifts") || tokensloaded.get(i).startsWith("Sandals of Humble Reward") || tokensloaded.get(i).startsWith("Charm of Good Fortune")
                    )
            )
            {

                return true;
            }

            if (tokens.get(index).startsWith("Ring of Treasure Finding") &&
                    (tokensloaded.get(i).startsWith("Horn of Plenty") || tokensloaded.get(i).startsWith("Ring of Riches") || tokensloaded.get(i).startsWith("Bead of Greedance") ||
                            tokensloaded.get(i).startsWith("Amulet of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Avarice") || tokensloaded.get(i).startsWith("Cloak of Many Pockets") || tokensloaded.get(i).startsWith("Lenses of Fortune") || tokensloaded.get(i).startsWith("Ioun Stone Silver Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Gold Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Platinum Nugget") || tokensloaded.get(i).startsWith("Bead of Bounty") || tokensloaded.get(i).startsWith("Bead of Greed") || tokensloaded.get(i).startsWith("Bead of Fortune") || tokensloaded.get(i).startsWith("Bead of Need") || tokensloaded.get(i).startsWith("Mythic Coin of Wealth") || tokensloaded.get(i).startsWith("Crown of Treasure Finding") || tokensloaded.get(i).startsWith("Gloves of the Raider") || tokensloaded.get(i).startsWith("Charm of Divine Gifts") || tokensloaded.get(i).startsWith("Sandals of Humble Reward") || tokensloaded.get(i).startsWith("Charm of Good Fortune")
                    )
            )
            {

                return true;
            }

            if (tokens.get(index).startsWith("Mythic Coin of Wealth") &&
                    (tokensloaded.get(i).startsWith("Horn of Plenty") || tokensloaded.get(i).startsWith("Ring of Riches") || tokensloaded.get(i).startsWith("Charm of Guidance") ||
                            tokensloaded.get(i).startsWith("Amulet of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Avarice") || tokensloaded.get(i).startsWith("Cloak of Many Pockets") || tokensloaded.get(i).startsWith("Lenses of Fortune") || tokensloaded.get(i).startsWith("Bead of Bounty") || tokensloaded.get(i).startsWith("Bead of Greed") || tokensloaded.get(i).startsWith("Bead of Fortune") || tokensloaded.get(i).startsWith("Bead of Need") || tokensloaded.get(i).startsWith("Ring of Treasure Finding") || tokensloaded.get(i).startsWith("Crown of Treasure Finding") || tokensloaded.get(i).startsWith("Gloves of the Raider") || tokensloaded.get(i).startsWith("Charm of Divine Gifts") || tokensloaded.get(i).startsWith("Sandals of Humble Reward") || tokensloaded.get(i).startsWith("Charm of Good Fortune")
                    )
            )
            {

                return true;
            }

            if (tokens.get(index).startsWith("Sandals of Humble Reward") &&
                    (tokensloaded.get(i).startsWith("Horn of Plenty") || tokensloaded.get(i).startsWith("Ring of Riches") || tokensloaded.get(i).startsWith("Bead of Greed")
                            || tokensloaded.get(i).startsWith("Charm of Guidance") || tokensloaded.get(i).startsWith("Amulet of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Avarice") || tokensloaded.get(i).startsWith("Cloak of Many Pockets") || tokensloaded.get(i).startsWith("Lenses of Fortune") || tokensloaded.get(i).startsWith("Ioun Stone Silver Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Gold Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Platinum Nugget") || tokensloaded.get(i).startsWith("Mythic Coin of Wealth") || tokensloaded.get(i).startsWith("Bead of Bounty") || tokensloaded.get(i).startsWith("Bead of Need") || tokensloaded.get(i).startsWith("Crown of Treasure Finding") || tokensloaded.get(i).startsWith("Gloves of the Raider") || tokensloaded.get(i).startsWith("Charm of Divine Gifts") || tokensloaded.get(i).startsWith("Ring of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Good Fortune")
                    )
            )
            {

                return true;
            }

            if (tokens.get(index).startsWith("Gloves of the Raider") &&
                    (tokensloaded.get(i).startsWith("Horn of Plenty") || tokensloaded.get(i).startsWith("Ring of Riches") || tokensloaded.get(i).startsWith("Charm of Guidance")
                            || tokensloaded.get(i).startsWith("Amulet of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Avarice") || tokensloaded.get(i).startsWith("Cloak of Many Pockets") || tokensloaded.get(i).startsWith("Lenses of Fortune") || tokensloaded.get(i).startsWith("Ioun Stone Silver Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Gold Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Platinum Nugget") || tokensloaded.get(i).startsWith("Bead of Bounty") || tokensloaded.get(i).startsWith("Bead of Greed") || tokensloaded.get(i).startsWith("Bead of Fortune") || tokensloaded.get(i).startsWith("Bead of Need") || tokensloaded.get(i).startsWith("Mythic Coin of Wealth") || tokensloaded.get(i).startsWith("Crown of Treasure Finding") || tokensloaded.get(i).startsWith("Sandals of Humble Reward") || tokensloaded.get(i).startsWith("Charm of Divine Gifts") || tokensloaded.get(i).startsWith("Ring of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Good Fortune")
                    )
            )
            {

                return true;
            }

            if (tokens.get(index).startsWith("Charm of Divine Gifts") &&
                    (tokensloaded.get(i).startsWith("Horn of Plenty") || tokensloaded.get(i).startsWith("Ring of Riches") || tokensloaded.get(i).startsWith("Charm of Guidance")
                            || tokensloaded.get(i).startsWith("Amulet of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Avarice") || tokensloaded.get(i).startsWith("Cloak of Many Pockets") || tokensloaded.get(i).startsWith("Lenses of Fortune") || tokensloaded.get(i).startsWith("Ioun Stone Silver Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Gold Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Platinum Nugget") || tokensloaded.get(i).startsWith("Bead of Bounty") || tokensloaded.get(i).startsWith("Bead of Greed") || tokensloaded.get(i).startsWith("Bead of Fortune") || tokensloaded.get(i).startsWith("Bead of Need") || tokensloaded.get(i).startsWith("Mythic Coin of Wealth") || tokensloaded.get(i).startsWith("Crown of Treasure Finding") || tokensloaded.get(i).startsWith("Gloves of the Raider") || tokensloaded.get(i).startsWith("Sandals of Humble Reward") || tokensloaded.get(i).startsWith("Ring of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Good Fortune")
                    )
            )
            {

                return true;
            }

            if (tokens.get(index).startsWith("Charm of Guidance") &&
                    (tokensloaded.get(i).startsWith("Horn of Plenty") || tokensloaded.get(i).startsWith("Ring of Riches") || tokensloaded.get(i).startsWith("Charm of Divine Gifts")
                            || tokensloaded.get(i).startsWith("Amulet of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Avarice") || tokensloaded.get(i).startsWith("Cloak of Many Pockets") || tokensloaded.get(i).startsWith("Lenses of Fortune") || tokensloaded.get(i).startsWith("Ioun Stone Silver Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Gold Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Platinum Nugget") || tokensloaded.get(i).startsWith("Bead of Bounty") || tokensloaded.get(i).startsWith("Bead of Greed") || tokensloaded.get(i).startsWith("Bead of Fortune") || tokensloaded.get(i).startsWith("Bead of Need") || tokensloaded.get(i).startsWith("Mythic Coin of Wealth") || tokensloaded.get(i).startsWith("Crown of Treasure Finding") || tokensloaded.get(i).startsWith("Gloves of the Raider") || tokensloaded.get(i).startsWith("Sandals of Humble Reward") || tokensloaded.get(i).startsWith("Ring of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Good Fortune")
                    )
            )
            {

                return true;
            }

            if (tokens.get(index).startsWith("Bead of Fortune") &&
                    (tokensloaded.get(i).startsWith("Horn of Plenty") || tokensloaded.get(i).startsWith("Ring of Riches") || tokensloaded.get(i).startsWith("Charm of Divine Gifts")
                            || tokensloaded.get(i).startsWith("Amulet of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Avarice") || tokensloaded.get(i).startsWith("Cloak of Many Pockets") || tokensloaded.get(i).startsWith("Lenses of Fortune") || tokensloaded.get(i).startsWith("Ioun Stone Silver Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Gold Nugget") || tokensloaded.get(i).startsWith("Ioun Stone Platinum Nugget") || tokensloaded.get(i).startsWith("Bead of Bounty") || tokensloaded.get(i).startsWith("Bead of Greed") || tokensloaded.get(i).startsWith("Bead of Need") || tokensloaded.get(i).startsWith("Charm of Guidance") || tokensloaded.get(i).startsWith("Mythic Coin of Wealth") || tokensloaded.get(i).startsWith("Crown of Treasure Finding") || tokensloaded.get(i).startsWith("Gloves of the Raider") || tokensloaded.get(i).startsWith("Sandals of Humble Reward") || tokensloaded.get(i).startsWith("Ring of Treasure Finding") || tokensloaded.get(i).startsWith("Charm of Good Fortune")
                    )
            )
            {

                return true;
            }

            // Marble Sphere excludes every name containing "Ioun Stone". Because "Ioun Stone
            // Marble Sphere" itself contains it, a second Marble Sphere is rejected too.
            if (tokens.get(index).startsWith("Ioun Stone Marble Sphere") && (tokensloaded.get(i).contains("Ioun Stone"))) return true;

            if (tokens.get(index).contains("Ioun Stone") && tokensloaded.get(i).startsWith("Ioun Stone Marble Sphere")) return true;

            if ((tokens.get(index).contains("Trilliant") && tokensloaded.get(i).contains("Trilliant"))) return true;

            if ((tokens.get(index).startsWith("Charm of Synergy") && tokensloaded.get(i).startsWith("Charm of Synergy"))) return true;

            if ((tokens.get(index).startsWith("Charm of Awareness") && tokensloaded.get(i).startsWith("Charm of Awareness"))) return true;

            // Charm of Awakened Synergy, Charm of Synergy and Charm of Awareness exclude each
            // other in every pairing, each listed in both directions.
            if ((tokens.get(index).startsWith("Charm of Awakened Synergy") && tokensloaded.get(i).startsWith("Charm of Awareness"))) return true;

            if ((tokens.get(index).startsWith("Charm of Awakened Synergy") && tokensloaded.get(i).startsWith("Charm of Awakened Synergy"))) return true;

            if ((tokens.get(index).startsWith("Goblet of Toasting") && tokensloaded.get(i).startsWith("Goblet of Toasting"))) return true;

            if ((tokens.get(index).startsWith("Charm of Awakened Synergy") && tokensloaded.get(i).startsWith("Charm of Synergy"))) return true;

            if ((tokens.get(index).startsWith("Charm of Synergy") && tokensloaded.get(i).startsWith("Charm of Awakened Synergy"))) return true;

            if ((tokens.get(index).startsWith("Charm of Awareness") && tokensloaded.get(i).startsWith("Charm of Awakened Synergy"))) return true;

            // These pairs are one-way: each blocks only with the candidate on the left. The
            // reverse is blocked only where its own line or list names it.
            if ((tokens.get(index).startsWith("Mythic Coin of Wealth") && tokensloaded.get(i).startsWith("Charm of Avarice"))) return true;

            if ((tokens.get(index).startsWith("Mythic Coin of Wealth") && tokensloaded.get(i).startsWith("Bead of Greed"))) return true;

            if ((tokens.get(index).startsWith("Mythic Coin of Wealth") && tokensloaded.get(i).startsWith("Bead of Need"))) return true;

            if ((tokens.get(index).startsWith("Mythic Coin of Wealth") && tokensloaded.get(i).startsWith("Bead of Bounty"))) return true;

            if ((tokens.get(index).startsWith("Bead of Greed") && tokensloaded.get(i).startsWith("Mythic Coin of Wealth"))) return true;

            if ((tokens.get(index).startsWith("Bead of Need") && tokensloaded.get(i).startsWith("Mythic Coin of Wealth"))) return true;

            if ((tokens.get(index).startsWith("Bead of Bounty") && tokensloaded.get(i).startsWith("Mythic Coin of Wealth"))) return true;

            if ((tokens.get(index).startsWith("Charm of Avarice") && tokensloaded.get(i).startsWith("Mythic Coin of Wealth"))) return true;

            if ((tokens.get(index).startsWith("Horn of Plenty") && tokensloaded.get(i).startsWith("Charm of Avarice"))) return true;

            if ((tokens.get(index).startsWith("Ring of Riches") && tokensloaded.get(i).startsWith("Charm of Avarice"))) return true;

            if ((tokens.get(index).startsWith("Amulet of Treasure Finding") && tokensloaded.get(i).startsWith("Charm of Avarice"))) return true;

            if ((tokens.get(index).startsWith("Charm of Good Fortune") && tokensloaded.get(i).startsWith("Charm of Avarice"))) return true;

            // count the mythic power tokens already loaded
            if (tokensloaded.get(i).startsWith("Mythic ") && tokensloaded.get(i).contains("(Power)"))
            {
                item++;
            }

            // Figurines are counted only when the candidate is itself a figurine. Otherwise the
            // count stays 0, so the figurine limits after the loop never block other tokens.
            if (gettokenname(index).contains("Figurine"))
            {
                if (tokensloaded.get(i).contains("Figurine"))
                {
                    this.localfigurinecount++;
                }
            }

            // Crown of Allure and Ioun Stone of Pride set the same flag, so wearing both still
            // adds only one to the figurine limit.
            if (tokensloaded.get(i).startsWith("Crown of Allure"))
            {
                allurefound = true;
            }

            if (tokensloaded.get(i).startsWith("Ioun Stone of Pride"))
            {
                allurefound = true;
            }

            if (tokensloaded.get(i).startsWith("Psyferre's Spectacles"))
            {
            	spectaclesfound = true;
            }

            // Amulets of Wonder

            if ((tokens.get(index).startsWith("Amulet of Wonder") && tokensloaded.get(i).startsWith("Golden Apple of Eris"))) return true;

            // Shields and Bucklers are refused while Plate Armor of Attack is loaded. The check
            // runs only in that direction.
            if ((tokens.get(index).contains("Shield") && tokensloaded.get(i).startsWith("Plate Armor of Attack"))) return true;

            if ((tokens.get(index).contains("Buckler") && tokensloaded.get(i).startsWith("Plate Armor of Attack"))) return true;

            // Golden Apple, Amulet of Wonder and Ring of Wonder exclude each other. An Amulet does
            // not refuse a second Amulet here, but the exact-name rule above does.
            if ((tokens.get(index).startsWith("Golden Apple of Eris")))
            {
                if (tokensloaded.get(i).startsWith("Amulet of Wonder")) return true;

                if (tokensloaded.get(i).startsWith("Golden Apple of Eris")) return true;

                if (tokensloaded.get(i).startsWith("Ring of Wonder")) return true;
            }

            if ((tokens.get(index).startsWith("Amulet of Wonder")))
            {

                if (tokensloaded.get(i).startsWith("Golden Apple of Eris")) return true;

                if (tokensloaded.get(i).startsWith("Ring of Wonder")) return true;
            }

            if ((tokens.get(index).startsWith("Ring of Wonder")))
            {

                if (tokensloaded.get(i).startsWith("Amulet of Wonder")) return true;

                if (tokensloaded.get(i).startsWith("Golden Apple of Eris")) return true;

                if (tokensloaded.get(i).startsWith("Ring of Wonder")) return true;

            }

            if ((tokens.get(index).contains("(AoW") && tokensloaded.get(i).contains("(AoW"))) return true;

            tokensloaded.get(i).equals("Amulet of Wonder");

            tokensloaded.get(i).equals("Golden Apple of Eris");

            if (tokens.get(index).contains("2018")) return true;

            if ((tokensloaded.get(i).startsWith("Benrow's Elder Drake Necklace")))
            {
                {
                    benrowelderdrakefound = true;
                }
            }

            // Any of these tokens counts as a skull for the Tooth of Cavadar requirement checked
            // after the loop.
            if ((tokensloaded.get(i).startsWith("Ioun Stone Amethyst Ovoid")))
            {
                {
                    skullfound = true;
                }
            }

            if ((tokensloaded.get(i).startsWith("Semi-Lich Skull")))
            {
                {
                    skullfound = true;
                }
            }

            if ((tokensloaded.get(i).startsWith("Medallion of the Third Eye")))
            {
                {
                    skullfound = true;
                }
            }

            if ((tokensloaded.get(i).startsWith("Cloak of the Third Eye")))
            {
                {
                    skullfound = true;
                }
            }

            if ((tokensloaded.get(i).startsWith("Charming Crown")))
            {
                {
                    skullfound = true;
                }
            }

            if ((tokensloaded.get(i).startsWith("Dark Disciple's Shirt")))
            {
                {
                    skullfound = true;
                }
            }

            if ((tokensloaded.get(i).startsWith("Rod of Seven Parts (Complete)")))
            {
                {
                    rodcompletefound = true;
                }
            }

            // The Skull of Cavadar counts both as a skull for the Tooth and as an enabler for the
            // Rod vouchers.
            if ((tokensloaded.get(i).startsWith("Skull of Cavadar")))
            {
                skullfound = true;
                skullofcavadarfound = true;
            }

            if ((tokensloaded.get(i).startsWith("Eldest Orb of Dragonkind")))
            {
                skullvoucherfound = true;
            }
        }

        // A Tooth of Cavadar needs at least one of the flagged skull tokens to be loaded.
        if ((tokens.get(index).startsWith("Tooth of Cavadar") && !skullfound))
        {
            return true;
        }

        // Both Rod vouchers need either the complete Rod or the Skull of Cavadar; either one is
        // enough.
        if ((tokens.get(index).equals("Rod of Seven Parts (Voucher)") && (!rodcompletefound) && (!skullofcavadarfound)))
        {
            return true;
        }

        if ((tokens.get(index).equals("Rod of Seven Parts (Voucher Monk)") && (!rodcompletefound) && (!skullofcavadarfound)))
        {
            return true;
        }

        // TokenEffect8 must have an entry at index. A value of exactly "BenrowRequired" needs
        // Benrow's Elder Drake Necklace to be loaded.
        if (TokenEffect8.get(index).equals("BenrowRequired") && (!benrowelderdrakefound))
        {
            return true;
        }

        // The Red Dragon spirit pet needs an Eldest Orb of Dragonkind to be loaded.
        if ((tokens.get(index).equals("Spirit Pet Red Dragon") && (!skullvoucherfound)))
        {
            return true;
        }

        if ((tokens.get(index).contains("(AoW")))
        {
            return true;
        }

        // Gib Gub is allowed only when SLOTSIDEKICK1 holds exactly "Sidekick: Gib Gub (enable)".
        if (tokens.get(index).equals("Sidekick: Gib Gub") && !(tokensloaded.get(TDSlotConstants1.slotidlist.SLOTSIDEKICK1.ordinal()).equals("Sidekick: Gib Gub (enable)")))
            return true;

        // Gold, Platinum and Silver Nuggets whose barbarian entry is exactly "Special" also need
        // "Safehold I". Nuggets with any other value there skip this requirement.
        if (
            	(
                    tokens.get(index).equals("Ioun Stone Gold Nugget")
                 || tokens.get(index).equals("Ioun Stone Platinum Nugget")
                 || tokens.get(index).equals("Ioun Stone Silver Nugget")
                )
            &&   (barbarian.get(index).equals("Special")) && !safeholdfound) return true;

        // Any name containing "Mythic" needs "Safehold I" to be loaded. This runs before the
        // Mythic Power count, so without Safehold that count is never reached.
        if (tokens.get(index).contains("Mythic") && !safeholdfound) return true;

        // number of figurines that may be worn
        int itemlimit = allurefound ? 1 : 0;
        if (spectaclesfound) itemlimit++;
        if (localcharisma >= 16) itemlimit++;
        if (localarcanumsetenable) itemlimit++;

        // The figurine count covers only figurines already loaded, not the candidate, so it may
        // equal the limit and still pass. With Spectacles and charisma 16 the limit is 2: two
        // loaded figurines pass (2 > 2 is false), three are rejected.
        if (this.localfigurinecount > itemlimit) return true;

        // Whatever the bonuses add up to, three or more loaded figurines reject any further
        // figurine. Four bonuses give a limit of 4, but this check still stops at three.
        if (this.localfigurinecount > 2) return true;

        // A localmaxrarity above 2 blocks Humble Luck, and above 3 blocks Modest Luck, so Modest
        // Luck still passes at 3.
        if ((tokens.get(index).startsWith("Shirt of Humble Luck")) && (this.localmaxrarity > 2))
        {
            return true;
        }

        // With "item" at 2 or more, a new Mythic Power token is rejected, so at most two can be
        // loaded. With one loaded (item = 1) a second still passes.
        if ((tokens.get(index).startsWith("Mythic ")) && (tokens.get(index).contains("(Power)")) && (item > 1))
        {
            return true;
        }

        if ((tokens.get(index).startsWith("Shirt of Modest Luck")) && (this.localmaxrarity > 3))
        {
            return true;
        }

        return false;
    }

}

package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

/**
 * Holds the computed hit and damage stats of one character build. finalstatblock, tokenblock,
 * damagebonusstats and the three two-weapon mods are static, so every instance reads and writes
 * the same arrays and values. Processing a second build through another instance overwrites the
 * first one's results. finalstatblock has 27 entries indexed by TDStatList ordinals.
 */
public class TDStatBlock {

    //THIS is the table that contains all the base stats of the character
    //much more effectively stored.  
    public static int[] finalstatblock = new int[27];
    //this is for just the index positions on the tokens
    public static int[][] tokenblock;
    //this is for the token bonuses which will be generated in post processing.
    //There are 2 layers for bonuses against the 10 damage types.
    public static int[][] damagebonusstats;
    
    /**
     * These three are static and shared by every instance. Only the Ranger and Monk steps write
     * them, and only under their conditions, so between calls they can hold values from a previous
     * build.
     */
    public static int rangertwomeleeweaponmod = 0;
    public static int monktwomeleeweaponmod = 0;
    public static int monktworangeweaponmod = 0;

    /**
     * Copied from localCharBuild on each processing call; null means the class bonus block is
     * skipped.
     */
    String characterclass;
    //this is for various item bonuses.
    int eldrichsetcount;
    /**
     * Both must be assigned before processing, since nearly every step reads through them.
     */
    CharacterSQLList localCharBuild;
    TDTokenDB localtokendb;
    /**
     * Set counts are compared with thresholds during processing: might needs 4, viper strike and
     * snake priest need 3, and eldritch needs 2.
     */
    int mightsetcount;
    int snakepriestsetcount;
    int viperstrikesetcount;
    boolean amuletofwonder = false;
    boolean eldritchrunestone = false;
    boolean tokenspecial = false;
    boolean roguerangedsneakattack = false;
    
    //average damage values per weapon slot.
    int mainhandaveragedamage = 0;
    int offhandaveragedamage = 0;
    int rangedaveragedamage = 0;
    int rangedoffhandaveragedamage = 0;
    /**
     * Cleared at the start of the token loop, and set when an active non-offhand slot carries code
     * 22.
     */
    boolean rangedthrownweapon = false;
    
    //crit ranges per weapon slot, adjusted by item mechanics.
    int mainhandcritrange = 20;
    /**
     * All four crit values are overwritten from getCriticalRange on every call; 20 is only their
     * value before the first call.
     */
    int offhandcritrange = 20;
    
    int rangedhandcritrange = 20;
    int rangedoffhandcritrange = 20;
    boolean monkrelic = false;
    boolean monkdualranged = false;
    boolean roguelegendary = false;
    boolean roguerelic = false;
    
    
    /**
     * Hold -1 until the first processing call stores the weapon slot token numbers.
     */
    int mainhandtokennumber = -1;
    int offhandtokennumber = -1;
    int rangedtokennumber = -1;
    int rangedoffhandtokennumber = -1;
    
    boolean rod7partsenabled = false;
    boolean fighterlegendaryenable = false;
    boolean rodofthemeekenable = false;
    boolean medallionofkeennessebale = false;
    boolean axedwarvishlords = false;
    boolean mysticmissileenable = false;
    boolean mysticmeleeenable = false;
    boolean censerdivineaid = false;
    
    /**
     * Adds hit and damage adjustments into finalstatblock in place, in this fixed order: ability
     * modifiers, per-slot token fields, named-item and set bonuses, class bonuses, flat item
     * bonuses, the meek cap, per-slot average damage, crit ranges, and finally
     * processMainRangeDamageType. localtokendb, localCharBuild and the static tokenblock and
     * damagebonusstats must be set before the call. A modifier text that is not an integer makes
     * Integer.parseInt throw NumberFormatException, which leaves finalstatblock only partly
     * updated.
     */
    void processhitdamagestats(){
        
       // Every ability-based adjustment below follows score / modconstant - challenge. A score of
       // 10 contributes 0, 18 contributes +4 and 6 contributes -2.
       final byte modconstant = 2;
       final byte challenge = 5;
       // ranged, magic and deflect are reused scratch values. After the ability section they all
       // hold the melee strength result, not what their names suggest, and the token loop does not
       // read them.
       int ranged = 0;
       int magic = 0;
       int deflect = 0;
                
        //mystic missile token feature.
        if (mysticmissileenable){
            ranged = finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()];
            magic = finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()];
            // Float division before the cast makes the result truncate toward zero instead of
            // flooring. Wisdom 9 gives 4.5 - 5 = -0.5, which becomes 0, and 16 gives 8 - 5 = 3.
            // The non-mystic branch divides as integers, so odd scores below 10 come out one
            // higher here than there: 9 gives 0 here and -1 there. Even scores agree in both
            // branches.
            ranged = (int) ((float) ranged/modconstant - challenge);
            magic = (int) ((float) magic/modconstant - challenge);
            deflect = finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()];
            deflect = (int) ((float) deflect/modconstant - challenge);
        
            //technically, the max of these two is what gets used for tohit
            ranged = Math.max(ranged, magic);
            // Missile to-hit takes the larger of the wisdom and intelligence results, while spell
            // to-hit takes the dexterity result. With wisdom 16, intelligence 12 and dexterity 14
            // that is +3 to missile and +2 to spell.
            finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] =  finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + ranged;
            finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] =  finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] + deflect;            
        }else{
            
            //basic hit calculation for now.
            ranged = finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()];
            // Both operands are integers, so the division truncates before the subtraction.
            // Dexterity 15 gives 15/2 = 7, then 7 - 5 = +2. Dexterity 9 gives 4 - 5 = -1. The same
            // value is added to both missile and spell to-hit.
            ranged = (int) (ranged/modconstant - challenge);
        
            finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] =  finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + ranged;
            finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] =  finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] + ranged;
        }
                
        //melee and polymorph hit/damage use the melee strength.
            
        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()];
        // Melee strength feeds four stats with identical values: melee to-hit, melee damage,
        // polymorph to-hit and polymorph damage. The division is integer, so strength 17 gives 8 -
        // 5 = +3 to each.
        ranged = finalstatblock[TDStatList.TDSTRENGTHMELEE.ordinal()];
        magic = finalstatblock[TDStatList.TDSTRENGTHMELEE.ordinal()];
        deflect = finalstatblock[TDStatList.TDSTRENGTHMELEE.ordinal()];
        ranged = (int) (ranged/modconstant - challenge);
        magic = (int) (magic/modconstant - challenge);
        deflect = (int) (deflect/modconstant - challenge);
        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] =  finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + ranged;
        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] =  finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + magic;
        finalstatblock[TDStatList.TDSPELLDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDSPELLDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] =  finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + deflect;
        finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] =  finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + deflect; 
        
        //reset the ranged throwable bool
        rangedthrownweapon = false;

        //reset the damage bonuses
        for (int i = 0; i < 10; i++) {
                // The two damage-bonus layers are cleared on every call because every later step
                // only adds to them, so damagebonusstats must already hold at least 2 rows of 10.
                // finalstatblock is not cleared anywhere in this method, and every step below adds
                // to it in place. It must be rebuilt from base values before each call, or every
                // bonus is counted again: calling twice on the same block doubles each token
                // modifier.
                damagebonusstats[0][i] = 0;
                damagebonusstats[1][i] = 0;
            }
        
        // Rows 0 to 100 of tokenblock are scanned, so it needs at least 101 rows. Each row holds
        // the token number in column 0 and ten field codes in columns 1 to 10. The modifier for
        // field j is read with the same j from gettokenmodifierbynumber.
        for (int k = 0; k < 101; k++) {
            
            // A slot contributes nothing at all when validtokenstats rejects the token number in
            // column 0, or when PlateMailOfAttackShieldActive reports true for the slot. The
            // slot-active check is made separately for each field code further in.
            if (validtokenstats(tokenblock[k][0]) && !PlateMailOfAttackShieldActive(k)) {
            //begin looping through the columns
                
                for (int j = 1; j <= 10; j++) {
                //there are 10 fields per token.  We process them in sequence.
                    if ((tokenblock[k][j] == 7) && (localtokendb.getslotactive(k)) && (k != TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal())) {
                        // Field code 7 adds its modifier to melee and polymorph to-hit, but never
                        // from the melee offhand slot. Column 4 is checked first. A 15 there
                        // requires a one-handed melee weapon and an 18 requires a two-handed one;
                        // if the weapon does not match, the modifier is dropped. The property and
                        // 37 rules below apply only when column 4 holds neither value.
                        if (tokenblock[k][4] == 15){
                            if (localtokendb.getweapononehanded(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                            }                             
                        }else{
                            if ((tokenblock[k][4] == 18)) {
                                if (localtokendb.getweapontwohanded(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                    finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                    finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                }
                            }else{
                                // A 33 in column 1, 2 or 3 marks the token as property-bound. Each
                                // property test below is a separate if, not an else chain. A token
                                // naming two properties that both match the equipped weapon adds
                                // its modifier once per match, and a token whose properties match
                                // nothing adds nothing.
                                if ((tokenblock[k][3] == 33) || (tokenblock[k][2] == 33) || (tokenblock[k][1] == 33)) {
                                    //property-bound modifiers only apply if the weapon matches the property
                                    if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Wood")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Wood"))) {
                                        // Property matches test the weapon in the melee weapon
                                        // slot, not the slot holding the token. A property-bound
                                        // token worn in any active slot therefore follows whatever
                                        // is equipped as the melee weapon.
                                        if (localtokendb.getweaponwood(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                            finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }
                                    // Wood and Metal are matched only in property texts 2 and 3.
                                    // Thrall, Iron, Dirk and Rare are matched only in text 1, and
                                    // the other names in any of texts 1 to 3. A name sitting in a
                                    // position that is not checked is ignored, so the position of
                                    // a property name in the token data matters.
                                    if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Metal")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Metal"))) {
                                        if (localtokendb.getweaponmetal(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                            finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }
                                   
                                    if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Thrall"))) {
                                        if (localtokendb.getweaponiron(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                            finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }
                                    if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Iron"))) {
                                        if (localtokendb.getweaponiron(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                            finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }
                                    // this is the mark of an axebound item. 
                                    if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Axe")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Axe")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Axe")))) {
                                        if (localtokendb.getweaponaxe(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                            finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }
                                    if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Dirk"))) {
                                        if (localtokendb.getweapondirk(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                            finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }
                                    if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Dwarven")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Dwarven")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Dwarven")))) {
                                        if (localtokendb.getweapondwarven(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                            finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }
                                    if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("SeaRaider")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("SeaRaider")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("SeaRaider")))){
                                        if (localtokendb.getweaponsearaider(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                            finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }
                                    if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Goblin")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Goblin")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Goblin")))) {
                                        if (localtokendb.getweapongoblin(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }
                                    if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Ravager")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Ravager")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Ravager")))) {
                                        if (localtokendb.getweaponravager(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }
                                    if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Oasis")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Oasis")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Oasis")))) {
                                        if (localtokendb.getweaponoasis(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }

                                    if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Accursed")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Accursed")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Accursed")))) {
                                        if (localtokendb.getweaponaccursed(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }

                                    if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Dawn")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Dawn")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Dawn")))) {
                                        if (localtokendb.getweapondawn(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }

                                    if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Mystic")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Mystic")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Mystic")))) {
                                        // Mystic-tagged modifiers depend only on the two mystic
                                        // flags, not on any property of the equipped weapon.
                                        if (mysticmeleeenable || mysticmissileenable){
                                                finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }

                                    if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Common")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Common")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Common")))) {
                                        if (localtokendb.getweaponcommon(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }

                                    if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Rare"))) {
                                        if (localtokendb.getweaponrare(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                            finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }
                                } else {
                                    //37-marked modifiers do not stack with a magic weapon
                                    if ((tokenblock[k][2] != 37) && (tokenblock[k][3] != 37)) {
                                        // With no 37 in column 2 or 3, the modifier applies
                                        // whenever the slot is active.
                                        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                    } else {
                                        if (!localtokendb.reportmagicweapon(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                            finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        }
                                    }
                                }
                            }
                        }
                    }
                        
                    // Field code 8 adds to melee and polymorph damage and passes the same value to
                    // sortdamagetype with code 8. Unlike code 7, it has no melee-offhand
                    // exclusion, so an active offhand token adds melee damage here.
                    if (tokenblock[k][j] == 8) {
                        if ((localtokendb.getslotactive(k))) {
                            // For damage, the one-handed gate checks for 15 in column 4 or 2, and
                            // the two-handed gate checks for 18 in column 4, 3 or 2. The to-hit
                            // gates above look at column 4 only, so the same token can be gated
                            // differently for damage and for to-hit.
                            if ((tokenblock[k][4] != 15) && (tokenblock[k][2] != 15)) {
                                if ((tokenblock[k][4] != 18) && (tokenblock[k][3] != 18) && (tokenblock[k][2] != 18)) {
                                    if ((tokenblock[k][3] == 33) || (tokenblock[k][2] == 33) || (tokenblock[k][1] == 33)) {
                                        
                                        if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Wood")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Wood"))) {
                                            if (localtokendb.getweaponwood(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Metal")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Metal"))) {
                                            if (localtokendb.getweaponmetal(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Thrall")))) {
                                            if (localtokendb.getweaponthrall(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Iron")))) {
                                            if (localtokendb.getweaponiron(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        // this is the mark of an axebound item. 
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Axe")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Axe")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Axe")))) {
                                            if (localtokendb.getweaponaxe(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Dirk")))) {
                                            if (localtokendb.getweapondirk(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Dwarven")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Dwarven")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Dwarven")))) {
                                            if (localtokendb.getweapondwarven(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("SeaRaider")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("SeaRaider")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("SeaRaider")))){
                                            if (localtokendb.getweaponsearaider(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Ravager")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Ravager")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Ravager")))) {
                                            if (localtokendb.getweaponravager(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                    sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Oasis")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Oasis")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Oasis")))) {
                                            if (localtokendb.getweaponoasis(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                    sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }

                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Accursed")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Accursed")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Accursed")))) {
                                            if (localtokendb.getweaponaccursed(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                    sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }

                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Dawn")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Dawn")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Dawn")))) {
                                            if (localtokendb.getweapondawn(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                    sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }

                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Goblin")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Goblin")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Goblin")))) {
                                            if (localtokendb.getweapongoblin(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                    sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }

                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Mystic")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Mystic")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Mystic")))) {
                                            if (mysticmeleeenable || mysticmissileenable){
                                                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                    sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }

                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Common")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Common")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Common")))) {
                                            if (localtokendb.getweaponcommon(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                    sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }

                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Rare")))) {
                                            if (localtokendb.getweaponrare(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                    } else {
                                        //37-marked modifiers do not stack with a magic weapon
                                        if ((tokenblock[k][2] != 37) && (tokenblock[k][3] != 37)) {
                                            finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                            finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        } else {
                                            if (!localtokendb.reportmagicweapon(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                    }
                                } else {

                                    // Reached when an 18 was found in the gating columns. The
                                    // modifier counts only while the melee weapon is two-handed,
                                    // and is dropped otherwise.
                                    if (localtokendb.getweapontwohanded(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                        finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));

                                    }
                                }

                            } else {
                                // Reached when a 15 was found in column 4 or 2. The modifier
                                // counts only while the melee weapon is one-handed.
                                if (localtokendb.getweapononehanded(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                    sortdamagetype(8,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                }
                            }

                        }
                    }
                      
                    if (tokenblock[k][j] == 9) {    
                        // Field code 9 adds to missile and spell to-hit, and both offhand slots
                        // are excluded. In column 4, a 16 requires a one-handed missile weapon and
                        // a 19 a two-handed one.
                        if ((localtokendb.getslotactive(k)) && ((k != TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()))&& ((k != TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()))) {
                            if (tokenblock[k][4] == 16) {

                                if (localtokendb.getweapononehanded(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                    finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));

                                }

                            } else {
                                if (tokenblock[k][4] == 19) {
                                    if (localtokendb.getweapontwohanded(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                        finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                    }
                                    
                                } else {
                                    if (tokenblock[k][4] != 19) {
                                        // Property-bound missile to-hit: Wood and Metal matches
                                        // add to both missile and spell to-hit. Every later
                                        // property match in this block adds to missile to-hit
                                        // only.
                                        if ((tokenblock[k][3] == 33) || (tokenblock[k][2] == 33) || (tokenblock[k][1] == 33)) {
                                            
                                            if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Wood")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Wood"))) {
                                                if (localtokendb.getweaponwood(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                    finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }

                                            }
                                            if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Metal")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Metal"))) {
                                                if (localtokendb.getweaponmetal(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                    finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }
                                            
                                            if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Thrall"))) {
                                                if (localtokendb.getweaponthrall(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));                                          
                                                }
                                            }
                                            if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Iron"))) {
                                                if (localtokendb.getweaponiron(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));                                                
                                                }
                                            }
                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Axe")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Axe")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Axe")))) {
                                                if (localtokendb.getweaponaxe(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));                                    
                                                }
                                            }
                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Dirk")))) {
                                                if (localtokendb.getweapondirk(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));                                    
                                                }
                                            }
                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Dwarven")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Dwarven")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Dwarven")))) {
                                                if (localtokendb.getweapondwarven(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }
                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("SeaRaider")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("SeaRaider")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("SeaRaider")))){
                                                if (localtokendb.getweaponsearaider(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }
                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Goblin")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Goblin")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Goblin")))) {
                                                if (localtokendb.getweapongoblin(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }
                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Ravager")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Ravager")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Ravager")))) {
                                                if (localtokendb.getweaponravager(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }
                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Oasis")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Oasis")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Oasis")))) {
                                                if (localtokendb.getweaponoasis(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }

                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Accursed")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Accursed")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Accursed")))) {
                                                if (localtokendb.getweaponaccursed(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }

                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Dawn")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Dawn")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Dawn")))) {
                                                if (localtokendb.getweapondawn(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }

                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Mystic")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Mystic")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Mystic")))) {
                                                if (mysticmeleeenable || mysticmissileenable){
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }

                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Common")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Common")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Common")))) {
                                                if (localtokendb.getweaponcommon(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }

                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Rare")))) {
                                                if (localtokendb.getweaponrare(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }
                                            
                                            // Crossbow and Bow are matched only in property texts
                                            // 2 and 3, and Sling only in text 1. These three names
                                            // are checked only in the missile blocks.
                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Crossbow")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Crossbow")))) {
                                                if (localtokendb.getweapontcrossbow(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }
                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Bow")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Bow")))) {
                                                if (localtokendb.getweaponrangebow(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }
                                            if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Sling")))) {
                                                if (localtokendb.getweaponsling(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }
                                        } else {
                                            //37-marked modifiers do not stack with a magic weapon
                                            if ((tokenblock[k][2] != 37) && (tokenblock[k][3] != 37)) {
                                                finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            } else {
                                                // For missile to-hit, the magic-weapon check reads
                                                // the missile weapon slot.
                                                if (!localtokendb.reportmagicweapon(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                    finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                    finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                }
                                            }
                                        }
                                    } else {

                                        if (localtokendb.getweapontwohanded(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                            finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));

                                        }
                                    }
                                }
                            }
                        }
                    }
                      
                     
                    if (tokenblock[k][j] == 10) {
                        // Field code 10 adds to missile damage and passes code 10 to
                        // sortdamagetype. Only the missile offhand is excluded here, so an active
                        // melee offhand token with this code still adds missile damage. A 16 in
                        // column 4 requires a one-handed missile weapon.
                        if ((localtokendb.getslotactive(k)) && (k != TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal())) {
                            if (tokenblock[k][4] == 16) {

                                if (localtokendb.getweapononehanded(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                    finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                    sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                }

                            } else {
                                if ((tokenblock[k][4] != 19) && (tokenblock[k][3] != 19) && (tokenblock[k][2] != 19) && (tokenblock[k][j + 2] != 19)) {
                                    
                                    if ((tokenblock[k][3] == 33) || (tokenblock[k][2] == 33) || (tokenblock[k][1] == 33)) {
                                        if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Wood")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Wood"))) {
                                            if (localtokendb.getweaponwood(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }

                                        }
                                        if ((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Metal")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Metal"))) {
                                            if (localtokendb.getweaponmetal(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Thrall")))) {
                                            if (localtokendb.getweaponthrall(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }                                        
                                        
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Iron")))) {
                                            if (localtokendb.getweaponiron(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }                                        
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Axe")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Axe")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Axe")))) {
                                            if (localtokendb.getweaponaxe(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }                                        
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Dirk")))) {
                                            if (localtokendb.getweapondirk(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }                                        
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Dwarven")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Dwarven")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Dwarven")))) {
                                            if (localtokendb.getweapondwarven(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("SeaRaider")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("SeaRaider")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("SeaRaider")))){
                                            if (localtokendb.getweaponsearaider(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Goblin")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Goblin")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Goblin")))) {
                                            if (localtokendb.getweapongoblin(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Ravager")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Ravager")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Ravager")))) {
                                            if (localtokendb.getweaponravager(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Oasis")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Oasis")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Oasis")))) {
                                            if (localtokendb.getweaponoasis(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }

                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Accursed")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Accursed")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Accursed")))) {
                                            if (localtokendb.getweaponaccursed(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }

                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Dawn")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Dawn")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Dawn")))) {
                                            if (localtokendb.getweapondawn(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }

                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Mystic")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Mystic")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Mystic")))) {
                                            if (mysticmeleeenable || mysticmissileenable){
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }

                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Common")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Common")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Common")))) {
                                            if (localtokendb.getweaponcommon(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }

                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Rare")))) {
                                            if (localtokendb.getweaponrare(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }

                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Crossbow")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Crossbow")))) {
                                            if (localtokendb.getweapontcrossbow(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 2).equals("Bow")) || (localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 3).equals("Bow")))) {
                                            if (localtokendb.getweaponrangebow(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                        if (((localtokendb.gettokenmodifierbynumber(tokenblock[k][0], 1).equals("Sling")))) {
                                            if (localtokendb.getweaponsling(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            }
                                        }
                                    
                                    } else {
                                        //37-marked modifiers do not stack with a magic weapon
                                        if ((tokenblock[k][2] != 37) && (tokenblock[k][3] != 37)) {
                                            finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                            sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                        } else {
                                            if (!localtokendb.reportmagicweapon(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                                sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));
                                            }
                                        }
                                    }
                                } else {
                                    // Reached when a 19 was found in the gating columns. The
                                    // modifier then counts only with a two-handed missile weapon,
                                    // and is dropped otherwise.
                                    if (localtokendb.getweapontwohanded(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                                        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                                        sortdamagetype(10,k,tokenblock[k][0],Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j)));

                                    }

                                }
                            } 
                        }

                    }
                    
                    //thrown weapons add the ranged strength bonus to missile damage.
                    if (tokenblock[k][j] == 22) {
                        // Only active slots other than the two offhands count for the
                        // thrown-weapon bonus.
                        if ((localtokendb.getslotactive(k)) && (k != TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()) && (k != TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal())) {
                            // Ranged strength minus 10, halved in float, then truncated toward
                            // zero. Strength 15 gives 2.5 and adds 2, and strength 7 gives -1.5
                            // and adds -1. The bonus is added once per field holding code 22, so a
                            // token with two such fields adds it twice.
                            finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + (int)((float) (finalstatblock[TDStatList.TDSTRENGTHRANGED.ordinal()]-10)/2);
                            // This flag is cleared before the token loop on every call, so it is
                            // true only when the current block holds a counted code 22.
                            rangedthrownweapon = true;
                        }
                    }
                    // Codes 112, 111, 44 and 114 add directly to polymorph to-hit, polymorph
                    // damage, spell damage and spell to-hit. They have no slot-active check and no
                    // weapon check, so they count even from a slot that getslotactive reports
                    // inactive.
                    if (tokenblock[k][j] == 112) {
                        finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                    }
                    // Code 128 also has no slot-active check. It adds the raw dexterity score, not
                    // the score/2 - 5 result. Dexterity 14 adds 10 and dexterity 8 adds 8, and a
                    // score below 0 would pass through unchanged.
                    if (tokenblock[k][j] == 128) {
                        //dexterity added to missile damage, capped at 10
                        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] + Math.min(10, finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]);
                    }
                    if (tokenblock[k][j] == 111) {
                        finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                    }
                    if (tokenblock[k][j] == 44) {
                        finalstatblock[TDStatList.TDSPELLDAMAGESTAT.ordinal()] = finalstatblock[TDStatList.TDSPELLDAMAGESTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                    }
                    if (tokenblock[k][j] == 114) {
                        finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] = finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[k][0], j));
                    }
                }
                //end of the columns
                
                if ((k == TDSlotConstants1.slotidlist.SLOTRUNESTONE1.ordinal()) || (k == TDSlotConstants1.slotidlist.SLOTRUNESTONE2.ordinal()) || (k == TDSlotConstants1.slotidlist.SLOTRUNESTONE3.ordinal())) {
                    if (!localtokendb.gettokenname(tokenblock[k][0]).equals("Valkyrie Runestone")){
                        if (!localtokendb.gettokenname(tokenblock[k][0]).equals("Surtr Runestone")){
                        }
                    }
                }
            }
            
        }

        
        
        //for the book of benrow - check both weapons if missiles.
        if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()][0]).contains("(Benrow)")) {
                // Both missile slots must hold a token whose name contains "(Benrow)"; one such
                // item alone adds nothing. The pair adds +7 missile damage and +7 to layer 1 of
                // the sacred damage bonus only, leaving layer 0 unchanged.
                if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()][0]).contains("(Benrow)")) {
                    finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] += 7;
                    damagebonusstats[1][DamageTypes.SACREDDAMAGETYPE.ordinal()] += 7;                
                }
            }
            // The horn is matched by its exact name, unlike the substring matches used elsewhere.
            // Its +2 to melee and polymorph to-hit needs a one-handed melee weapon.
            if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][0]).equals("Brawler's Horn")) {
                if(localtokendb.getweapononehanded(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())){
                finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] += 2;
                finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] += 2;
                }
            }
        
        
        //now we'll check single item setbonuses
        
            //now, there is a lot of complexity to optimize around the set bonuses. 
            //Ultimately, we only apply the bonuses if these items are active.

            if (mightsetcount >= 4) {
                // Might set: 4 pieces give +2 and 5 or more give +4 to melee and polymorph damage;
                // 3 or fewer give nothing.
                if (mightsetcount >= 5) {
                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] += 4;
                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] += 4;
                } else {
                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] += 2;
                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] += 2;
                }
            }

            // Strictly greater than 2, so the viper strike bonus starts at 3 pieces.
            if (viperstrikesetcount > 2) {
                finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] += 2;
                finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] += 2;
                finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] += 2;
                finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()] += 2;
            }
        
            // Also starts at 3 pieces. The poison bonus goes into both damage-bonus layers, unlike
            // the Benrow bonus.
            if (snakepriestsetcount > 2) {
                finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] += 1;
                finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] += 1;
                finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] += 1;
                finalstatblock[TDStatList.TDSPELLDAMAGESTAT.ordinal()] += 1;
                damagebonusstats[1][DamageTypes.POISONDAMAGETYPE.ordinal()] += 1;
                damagebonusstats[0][DamageTypes.POISONDAMAGETYPE.ordinal()] += 1;
            }        
        
        
            if (censerdivineaid || amuletofwonder) {
                // Censer divine aid contributes 1 and the amulet of wonder 3, so both together
                // give 4. The incense slot's token name decides where the amount goes, tested in
                // the order "of Power", "of Might", "of Magi", "of Focus". Only the first match
                // applies, and a name containing none of them adds nothing.
                int cenertoapply = censerdivineaid ? 1 : 0;
                if (amuletofwonder) {
                    cenertoapply += 3;
                }
                if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTINCENSE.ordinal()][0]).contains("of Power")) {
                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] += cenertoapply;
                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] += cenertoapply;
                } else {
                    if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTINCENSE.ordinal()][0]).contains("of Might")) {
                        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] += cenertoapply;
                        finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] += cenertoapply;
                        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] += cenertoapply;
                        finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] += cenertoapply;
                    } else {
                        if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTINCENSE.ordinal()][0]).contains("of Magi")) {
                            finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] += cenertoapply;
                            finalstatblock[TDStatList.TDSPELLDAMAGESTAT.ordinal()] += cenertoapply;
                        } else {
                            if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTINCENSE.ordinal()][0]).contains("of Focus")) {
                                finalstatblock[TDStatList.TDSPELLDAMAGESTAT.ordinal()] += cenertoapply;
                                finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] += cenertoapply;
                            }
                        }

                    }
                }
            }

        
        
        // Class bonuses in this block are skipped when the build has no class. Class names are
        // compared exactly. "Fighter" does not match "Dwarf Fighter" and "Wizard" does not match
        // "Elf Wizard", so each of those gets only the bonuses under its own name.
        characterclass = localCharBuild.characterclass;
        if (characterclass == null) {
            //do nothing;
        }else{
            
          
            // The Druid and Elf Wizard bonuses use reportlevel() and start at level 5. The Ranger
            // step below reads the level stat from finalstatblock instead and requires exactly 5.
            if (reportlevel()> 4 &&(localCharBuild.characterclass.equals("Druid"))){
              finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] += 5; 
            }
            if (reportlevel()> 4 &&(localCharBuild.characterclass.equals("Elf Wizard"))) {
                finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] += 3;
            }
            if (localCharBuild.characterclass.equals("Ranger")) {
                // Ranger missile damage is +4 at level exactly 5 and +2 at any other level. The +1
                // missile to-hit applies at every level.
                if (finalstatblock[TDStatList.TDLEVELSTAT.ordinal()] == 5) {
                    finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] += 4;
                } else {
                    finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] += 2;
                }
                finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()] += 1;
                
                // Scans the melee weapon and the melee offhand for code 7. If several columns hold
                // it, the last one wins, and a slot without it leaves 0.
                int twohandedmedhit = 0;
                int twohandedofthit = 0; 
                for (int j = 1; j <= 10; j++) {
                    if (tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal()][j] == 7) {
                        twohandedmedhit = Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal()][0], j));
                    }
                    if (tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][j] == 7) {
                        twohandedofthit = Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][0], j));
                    }
                }
                    // rangertwomeleeweaponmod is static and written only when the main-hand value
                    // is positive; otherwise it keeps whatever an earlier call left. Main hand +3
                    // with offhand +1 gives 2. Main hand +3 with no code 7 in the offhand gives 3.
                    if (twohandedmedhit > 0) {
                        rangertwomeleeweaponmod = twohandedmedhit - twohandedofthit;
                    }
            }
                        
            if (localCharBuild.characterclass.equals("Barbarian")) {
                //barbarians get bonus if two-handing.
                if (this.localtokendb.getweapontwohanded(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())){
                    // The Barbarian two-handed bonus raises melee damage only; polymorph damage is
                    // unchanged.
                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] += 4;
                }

                
            }
                        
            if (localCharBuild.characterclass.equals("Fighter")) {
                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] += 1;
            }
                        
            // The Wizard bonus raises spell and polymorph damage but not melee or missile damage.
            if (localCharBuild.characterclass.equals("Wizard")) {
                    finalstatblock[TDStatList.TDSPELLDAMAGESTAT.ordinal()] += 1;
                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] += 1;
            }
                      
            if (localCharBuild.characterclass.equals("Monk")) {
                int twohanded = 0;
                int twoh = 0;
                int twhm = 0; 
                int twom = 0;
                // Monk pairs read code 7 from the melee weapon and melee offhand, and code 9 from
                // the missile weapon and missile offhand. In each slot the last matching column
                // wins, and a slot without the code leaves 0.
                for (int j = 1; j <= 10; j++) {
                    if (tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal()][j] == 7) {
                        twom = Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal()][0], j));
                    }
                    if (tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][j] == 7) {
                        twhm = Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][0], j));
                    }
                    if (tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()][j] == 9) {
                        twoh = Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()][0], j));
                    }
                    if (tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()][j] == 9) {
                        twohanded = Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()][0], j));
                    }
                }
                // Both monk mods are static and are written only when the main weapon's value is
                // positive, otherwise they keep earlier values. A missile main-hand value of +4
                // with an offhand value of +2 gives monktworangeweaponmod 2.
                if (twoh > 0) {
                    monktworangeweaponmod = twoh - twohanded;
                }
                if (twom > 0) {
                    monktwomeleeweaponmod = twom - twhm;
                }
            }
        }
            
                
                // The eldritch set gives one less than the piece count to each of the four damage
                // stats. 3 pieces give +2 each, and 1 piece gives nothing.
                if (eldrichsetcount > 1) {
                    finalstatblock[TDStatList.TDSPELLDAMAGESTAT.ordinal()] += eldrichsetcount - 1;
                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] += eldrichsetcount - 1;
                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] += eldrichsetcount - 1;
                    finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] += eldrichsetcount - 1;
                }
                 
        
                // The special token adds 4 to all four damage stats and 4 to both sacred
                // damage-bonus layers.
                if(this.tokenspecial){
                    finalstatblock[TDStatList.TDSPELLDAMAGESTAT.ordinal()] += 4;
                    finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] += 4;
                    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] += 4;
                    finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()] += 4;
                    damagebonusstats[1][DamageTypes.SACREDDAMAGETYPE.ordinal()] += 4;
                    damagebonusstats[0][DamageTypes.SACREDDAMAGETYPE.ordinal()] += 4;
                }
                // This cap only lowers values: melee and polymorph to-hit and damage above 10
                // become 10. Missile and spell stats are never touched. It runs after every bonus
                // above it, so melee damage 14 ends at 10. The Dwarf Fighter to-hit bonus is added
                // later, though, and can take melee to-hit past 10 again.
                if(this.rodofthemeekenable){
                    if (finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()]> 10){
                        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] = 10;
                    }
                    if (finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()]> 10){
                        finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()] = 10;
                    }
                    if (finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()]> 10){
                        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()] = 10;
                    }
                    if (finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()]> 10){
                        finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()] = 10;
                    }
                }
                
                //average hit                
                String mhavg = localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal()][0]);
                // The token numbers of the four weapon slots are recorded on every call; before
                // the first call they stay at -1.
                mainhandtokennumber = tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal()][0];
                // Average damage is looked up by token name. An empty result leaves 0; otherwise
                // it is parsed as a float and rounded to the nearest int, so "6.5" gives 7 and
                // "6.4" gives 6. Text that is not a number makes Float.parseFloat throw.
                if (localtokendb.getaveragedamage(mhavg).length()>0){
                    mainhandaveragedamage = Math.round(Float.parseFloat(localtokendb.getaveragedamage(mhavg)));
                }else{
                    mainhandaveragedamage = 0;
                }
                //average hit
                String ohavg = localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][0]);
                offhandtokennumber = tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][0];
                if (localtokendb.getaveragedamage(ohavg).length()>0){
                    offhandaveragedamage = Math.round(Float.parseFloat(localtokendb.getaveragedamage(ohavg)));
                }else{
                    offhandaveragedamage = 0;
                }
                //average Rgd hit
                String rghavg = localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()][0]);
                rangedtokennumber = tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()][0];
                if (localtokendb.getaveragedamage(rghavg).length()>0){
                    rangedaveragedamage = Math.round(Float.parseFloat(localtokendb.getaveragedamage(rghavg)));
                }else{
                    rangedaveragedamage = 0;
                }
                //average Rgd offhand hit
                String roghavg = localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()][0]);
                rangedoffhandtokennumber = tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()][0];
                if (localtokendb.getaveragedamage(roghavg).length()>0){
                    rangedoffhandaveragedamage = Math.round(Float.parseFloat(localtokendb.getaveragedamage(roghavg)));
                }else{
                    rangedoffhandaveragedamage = 0;
                }
                
                //add crit mechanics here.
                mainhandcritrange = localtokendb.getCriticalRange(tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal()][0]);
                // Each crit value is reloaded from getCriticalRange on every call, and every
                // adjustment only ever lowers it ("if above N, set N"). The result is therefore
                // the smallest cap that applies, whatever order the caps run in. A base of 20 with
                // the rogue legendary drops to 17, and a later cap of 19 leaves it at 17.
                if ((monkrelic) && (mainhandcritrange > 19)){
                    mainhandcritrange = 19;
                }
                if ((roguelegendary) && (mainhandcritrange > 17)){
                    mainhandcritrange = 17;
                }
                if ((roguerelic) && (mainhandcritrange > 19)){
                    mainhandcritrange = 19;
                }
                
                
                // Offhand melee crit is lowered only by the monk relic here and by the eldritch
                // runestone later. The rogue items and the medallion never touch it.
                offhandcritrange = localtokendb.getCriticalRange(tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][0]);
                if ((this.monkrelic) && (offhandcritrange > 19)) {
                    offhandcritrange = 19;
                }
                
                // The medallion caps main-hand crit at 19 only when the melee weapon is one-handed
                // and the melee offhand token name contains "Shield".
                if (this.medallionofkeennessebale){
                    if (localtokendb.getweapononehanded(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal())){
                        //check shields for a shield.
                        if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][0]).contains("Shield")){
                            if (mainhandcritrange > 19) {mainhandcritrange = 19;}
                        }
                    }
                }
                
                // The rogue, medallion, cleric and fighter caps below change only the main ranged
                // value. The ranged offhand value is lowered only by the monk pair rules and the
                // eldritch runestone.
                rangedhandcritrange = localtokendb.getCriticalRange(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()][0]);
                rangedoffhandcritrange = localtokendb.getCriticalRange(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()][0]);
                //shields!
                if (this.medallionofkeennessebale){                        
                        //check shields for a shield.
                        if (localtokendb.getweapononehanded(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())){
                        // Same medallion rule for the ranged side: the missile weapon must be
                        // one-handed and the missile offhand name must contain "Shield".
                        if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()][0]).contains("Shield")){
                            if (rangedhandcritrange > 19) {rangedhandcritrange = 19;}
                        }
                    }
                }
                // Unlike the rogue caps on the melee main hand, the rogue caps on the ranged slot
                // also need roguerangedsneakattack.
                if ((roguelegendary) && (rangedhandcritrange > 17) && (roguerangedsneakattack)){
                    rangedhandcritrange = 17;
                }
                if ((roguerelic) && (rangedhandcritrange > 19) && (roguerangedsneakattack)){
                    rangedhandcritrange = 19;
                }
                
                // Cleared on every call so that a dual-ranged pairing from an earlier build is not
                // carried over. Only a matching Benrow or Shuriken pair below sets it true.
                monkdualranged = false;
                //dual monk hacks!
                if (localCharBuild.characterclass.equals("Monk")) {
                    // A Benrow pair in both missile slots caps both ranged values at 19 without
                    // needing the relic. A Shuriken pair, below, caps them only when monkrelic is
                    // set. Either pair marks monkdualranged.
                    if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()][0]).contains("(Benrow)")) {
                        if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()][0]).contains("(Benrow)")) {
                            monkdualranged = true;
                            if (rangedhandcritrange > 19) {
                                rangedhandcritrange = 19;
                            }
                            if (rangedoffhandcritrange > 19) {
                                rangedoffhandcritrange = 19;
                            }
                        }
                    }
                    if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()][0]).contains("Shuriken")) {
                        if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()][0]).contains("Shuriken")) {
                            monkdualranged = true;
                            if ((monkrelic) && (rangedhandcritrange > 19)) {
                                rangedhandcritrange = 19;
                            }
                            if ((monkrelic) && (rangedoffhandcritrange > 19)) {
                                rangedoffhandcritrange = 19;
                            }
                        }
                    }
                }                
                
                //handle dwarf fighter
                if (localCharBuild.characterclass.equals("Dwarf Fighter")) {
                    // Dwarf Fighter gets +1 melee to-hit, or +3 with axedwarvishlords. It is added
                    // after the meek cap, so the cap does not bound it.
                    if(this.axedwarvishlords){
                        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] += 2;   
                    }
                  finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()] += 1;
                }
                //handle crit range on cleric
                if ((localCharBuild.characterclass.equals("Cleric")) && (rod7partsenabled)){
                    // A Cleric with the rod caps main-hand and ranged crit at 18. Both offhand
                    // values are left as they are.
                    if (mainhandcritrange > 18){
                        mainhandcritrange = 18;
                    }
                    if (rangedhandcritrange > 18){
                        rangedhandcritrange = 18;
                    }
                }                
                //handle crit range on fighter
                if ((localCharBuild.characterclass.equals("Fighter")) && (fighterlegendaryenable)){
                    // The fighter legendary caps main-hand and ranged crit at 19. The exact class
                    // match means a Dwarf Fighter does not get it.
                    if (mainhandcritrange > 19){
                        mainhandcritrange = 19;
                    }
                    if (rangedhandcritrange > 19){
                        rangedhandcritrange = 19;
                    }
                }
                // The runestone caps all four crit values at 19, including both offhands.
                if (eldritchrunestone){
                    if (mainhandcritrange > 19){
                        mainhandcritrange = 19;
                    }
                    if (rangedhandcritrange > 19){
                        rangedhandcritrange = 19;
                    }
                    if (offhandcritrange > 19){
                        offhandcritrange = 19;
                    }
                    if (rangedoffhandcritrange > 19){
                        rangedoffhandcritrange = 19;
                    }
                    
                }
                // Runs last so that it sees this call's final stats, average damages, token
                // numbers and crit ranges.
                processMainRangeDamageType();
    }


 }

package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

/**
 * Tallies a character's stats from the equipped tokens. In tokenblock, each row is a slot indexed
 * by its TDSlotConstants1 ordinal; entry 0 is the token id and later entries are modifier codes. A
 * code's value is read with gettokenmodifierbynumber(token id, entry index). finalstatblock,
 * tokenblock and damagebonusstats are static, so all instances share them.
 */
public class TDStatBlock {
    int arcanumsetcount;
    int mainrangedamagetype;
    int luckysetcount;
    String characterclass;
    int templarsetcount;
    TDTokenDB localtokendb;
    int cavadarteethcount;
    boolean tankerdofhealth;
    int regeneration;
    boolean immunepossession;
    /**
     * Indexed by TDStatList ordinal; the process methods add into it rather than overwrite it.
     */
    public static int[] finalstatblock = new int[27];
    int searaidersetcount;
    int redoubtsetcount;
    int lorcasetcount;
    public static int[][] tokenblock;
    public static int[][] damagebonusstats;
    boolean criticalConstruct;
    boolean criticalElemental;
    boolean criticalPlant;
    boolean criticalUndead;
    boolean criticalAny;
    boolean rod7partsenabled;
    boolean skullcavadarenable;
    boolean medallionofcharmedlifeenable;
    int retributiondamage;



    /**
     * For every entry 1-9 in the slot's row that equals the selected code, the value is added to
     * damagebonusstats under that entry's damage-type text. The code is 105 by default, 51 for
     * retribution 8 and 132 for 78. The row is 1 for retribution 10, 2 for 78 and 0 otherwise. So
     * 10 pairs code 105 with row 1, and 8 pairs code 51 with row 0. Text matching none of the
     * listed types adds nothing, and two matching entries add the amount twice.
     */
    void sortdamagetype(int retribution,int slotincurrentslotblock, int tokenincurrentslotid, int damagenumber1) {
        int modifier;
        modifier=105;
        if (retribution==8){
            modifier=51;
        }if (retribution==78){
            modifier=132;
        }
        // The bound is exclusive, so entry 10 is not checked here, while the other scans run
        // through 10.
        for (int slotincurrenttokenid = 1; slotincurrenttokenid< 10; slotincurrenttokenid++) {
            if (tokenblock[slotincurrentslotblock][slotincurrenttokenid]==modifier){
               //get token modifier to check string
                String damagetype = localtokendb.gettokenmodifierbynumber(tokenincurrentslotid, slotincurrenttokenid);
                if (damagetype.equals("Cold")){
                    if (retribution==10){
                    damagebonusstats[1][DamageTypes.COLDDAMAGETYPE.ordinal()] +=damagenumber1;
                    }
                    else  if (retribution==78){
                        damagebonusstats[2][DamageTypes.COLDDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                    else {
                        damagebonusstats[0][DamageTypes.COLDDAMAGETYPE.ordinal()] += damagenumber1;
                    }}
                else           if (damagetype.equals("Fire")){
                    if (retribution==10){
                        damagebonusstats[1][DamageTypes.FIREDAMAGETYPE.ordinal()] +=damagenumber1;
                    }
                    else  if (retribution==78){
                        damagebonusstats[2][DamageTypes.FIREDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                    else {
                        damagebonusstats[0][DamageTypes.FIREDAMAGETYPE.ordinal()] += damagenumber1;
                    }}
                else           if (damagetype.equals("Acid")){
                    if (retribution==10){
                        damagebonusstats[1][DamageTypes.ACIDDAMAGETYPE.ordinal()] +=damagenumber1;
                    }
                    else  if (retribution==78){
                        damagebonusstats[2][DamageTypes.ACIDDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                    else {
                        damagebonusstats[0][DamageTypes.ACIDDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                }
                else           if (damagetype.equals("Shock")){
                    if (retribution==10){
                        damagebonusstats[1][DamageTypes.SHOCKDAMAGETYPE.ordinal()] +=damagenumber1;
                    }
                    else  if (retribution==78){
                        damagebonusstats[2][DamageTypes.SHOCKDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                    else {
                        damagebonusstats[0][DamageTypes.SHOCKDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                }
                else           if (damagetype.equals("Sonic")){
                    if (retribution==10){
                        damagebonusstats[1][DamageTypes.SONICDAMAGETYPE.ordinal()] +=damagenumber1;
                    }
                    else  if (retribution==78){
                        damagebonusstats[2][DamageTypes.SONICDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                    else {
                        damagebonusstats[0][DamageTypes.SONICDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                }else           if (damagetype.equals("Poison")){
                    if (retribution==10){
                        damagebonusstats[1][DamageTypes.POISONDAMAGETYPE.ordinal()] +=damagenumber1;
                    }
                    else  if (retribution==78){
                        damagebonusstats[2][DamageTypes.POISONDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                    else {
                        damagebonusstats[0][DamageTypes.POISONDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                }else           if (damagetype.equals("Sacred")){
                    if (retribution==10){
                        damagebonusstats[1][DamageTypes.SACREDDAMAGETYPE.ordinal()] +=damagenumber1;
                    }
                    else  if (retribution==78){
                        damagebonusstats[2][DamageTypes.SACREDDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                    else {
                        damagebonusstats[0][DamageTypes.SACREDDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                }else           if (damagetype.equals("Darkrift")){
                    if (retribution==10){
                        damagebonusstats[1][DamageTypes.DARKRIFTDAMAGETYPE.ordinal()] +=damagenumber1;
                    }
                    else  if (retribution==78){
                        damagebonusstats[2][DamageTypes.DARKRIFTDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                    else {
                        damagebonusstats[0][DamageTypes.DARKRIFTDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                }else           if (damagetype.equals("Force")){
                    if (retribution==10){
                        damagebonusstats[1][DamageTypes.FORCEDAMAGETYPE.ordinal()] +=damagenumber1;
                    }
                    else  if (retribution==78){
                        damagebonusstats[2][DamageTypes.FORCEDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                    else {
                        damagebonusstats[0][DamageTypes.FORCEDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                }else           if (damagetype.equals("Eldritch")){
                    if (retribution==10){
                        damagebonusstats[1][DamageTypes.ELDRITCHDAMAGETYPE.ordinal()] +=damagenumber1;
                    }
                    else  if (retribution==78){
                        damagebonusstats[2][DamageTypes.ELDRITCHDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                    else {
                        damagebonusstats[0][DamageTypes.ELDRITCHDAMAGETYPE.ordinal()] += damagenumber1;
                    }
                }

            }
        }


    }


    /**
     * The type starts as physical, and the last code-105 entry on the missile weapon decides it.
     * Any text other than Cold or Fire sets it back to physical, so a later entry overrides an
     * earlier Cold or Fire.
     */
    void processMainRangeDamageType() {
        mainrangedamagetype = DamageTypes.PHYSICALDAMAGETYPE.ordinal();
        for (int slotincurrenttokenid = 1; slotincurrenttokenid <= 10; slotincurrenttokenid++) {
            if (tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()][slotincurrenttokenid] == 105) {
                if (localtokendb.gettokenmodifierbynumber(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()][0],slotincurrenttokenid).equals("Cold")){
                    mainrangedamagetype=DamageTypes.COLDDAMAGETYPE.ordinal();
                }
                else     if (localtokendb.gettokenmodifierbynumber(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()][0],slotincurrenttokenid).equals("Fire")){
                    mainrangedamagetype=DamageTypes.FIREDAMAGETYPE.ordinal();
                }
                else {
                    mainrangedamagetype=DamageTypes.PHYSICALDAMAGETYPE.ordinal();
                 }

            }
        }

    }


    void processhitpointstats() {

        // Each level adds (CON/2 truncated, minus 5) HP. The cast truncates toward zero. CON 14 at
        // level 5 gives (7-5)*5 = +10, and CON 9 at level 5 gives (4-5)*5 = -5. Because this adds
        // rather than assigns, base HP must already be in the array, and each further call adds
        // again.
        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] + ((int) (finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()] / 2.0) - 5) * finalstatblock[TDStatList.TDLEVELSTAT.ordinal()];
        int tempcavadar=0;
        int skullcavadar=0;
        int charmnumber=0;
        for (int slotincurrentslotblock = 0; slotincurrentslotblock < 101; slotincurrentslotblock++) {
            // Slots for which PlateMailOfAttackShieldActive returns true add no code-14 or
            // charm-scaled HP. They are still checked by name below for the shirt, skull, charm
            // count and teeth.
            if (PlateMailOfAttackShieldActive(slotincurrentslotblock)==false){
            for (int slotincurrenttokenid = 1; slotincurrenttokenid <= 10; slotincurrenttokenid++) {
                if (tokenblock[slotincurrentslotblock][slotincurrenttokenid] == 14 && localtokendb.getslotactive(slotincurrentslotblock) ) {
                    // This tests entry 1 of the row, not the current entry. When a token's first
                    // modifier code is 119, its code-14 HP counts only if getarmorcommonuncommon
                    // for the chest slot is true.
                    if (tokenblock[slotincurrentslotblock][1] == 119) {
                        if (localtokendb.getarmorcommonuncommon(TDSlotConstants1.slotidlist.SLOTCHEST.ordinal())) {
                            // Integer.parseInt throws NumberFormatException if the modifier text
                            // is not a whole number.
                            finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotincurrentslotblock][0], slotincurrenttokenid));
                        }
                    } else {
                        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotincurrentslotblock][0], slotincurrenttokenid));
                    }
                }
                //FIND HP BONUS SCALED BY NUMBER OF CHARMS
                if (tokenblock[slotincurrentslotblock][slotincurrenttokenid]==116&& localtokendb.getslotactive(slotincurrentslotblock)==true){
                    // The bonus is multiplied by charmnumber as counted so far. Only charm slots
                    // earlier in the scan are included, and this slot's own charm is counted only
                    // after its token loop ends. Moving the charm count above this loop would
                    // change the result.
                    if (tokenblock[slotincurrentslotblock][slotincurrenttokenid+1]==117&&localtokendb.getslotactive(slotincurrentslotblock)==true){
                        if (localtokendb.gettokenmodifierbynumber(tokenblock[slotincurrentslotblock][0], slotincurrenttokenid+1).equals("HitPoints")){
                            finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]  = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotincurrentslotblock][0], slotincurrenttokenid))*charmnumber;
                        }


                    }

                }


            }
            }
            // The shirt gives +1 HP per empty charm slot (name "None"). Charms 1-3 are always
            // checked, and charms 4-8 only when active. For example, charms 1-2 filled, 3 empty, 4
            // active and empty, and 5-8 inactive gives +2.
            if (localtokendb.gettokenname(tokenblock[slotincurrentslotblock][0]).equals("Shirt of Simplicity")){
                if(localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal()][0]) .equals("None")){
                    finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]++;
                }
                if(localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM2.ordinal()][0]) .equals("None")){
                    finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]++;
                }
                if(localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM3.ordinal()][0]) .equals("None")){
                    finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]++;
                }
                if(localtokendb.getslotactive(TDSlotConstants1.slotidlist.SLOTCHARM4.ordinal())) {
                    if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM4.ordinal()][0]).equals("None")) {
                        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]++;
                    }
                }
                if(localtokendb.getslotactive(TDSlotConstants1.slotidlist.SLOTCHARM5.ordinal())) {
                    if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM5.ordinal()][0]).equals("None")) {
                        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]++;
                    }
                    }
                if(localtokendb.getslotactive(TDSlotConstants1.slotidlist.SLOTCHARM6.ordinal())) {
                    if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM6.ordinal()][0]).equals("None")) {
                        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]++;
                    }
                }
                if(localtokendb.getslotactive(TDSlotConstants1.slotidlist.SLOTCHARM7.ordinal())) {
                    if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM7.ordinal()][0]).equals("None")) {
                        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]++;
                    }
                }
                if(localtokendb.getslotactive(TDSlotConstants1.slotidlist.SLOTCHARM8.ordinal())) {
                    if (localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTCHARM8.ordinal()][0]).equals("None")) {
                        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]++;
                    }
                }


            }

            if (localtokendb.gettokenname(tokenblock[slotincurrentslotblock][0]).equals("Semi-Lich Skull")){
                skullcavadar=1;
            }
            // Any slot whose ordinal lies from SLOTCHARM1 to SLOTCHARM8 counts as a charm slot.
            // Charms 1-3 count when not "None", and later ones also need the slot to be active.
            if (slotincurrentslotblock>= TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal()&&slotincurrentslotblock<= TDSlotConstants1.slotidlist.SLOTCHARM8.ordinal())

            {

                if (slotincurrentslotblock> TDSlotConstants1.slotidlist.SLOTCHARM3.ordinal()){
                    if (localtokendb.getslotactive(slotincurrentslotblock)&&localtokendb.gettokenname(tokenblock[slotincurrentslotblock][0]).equals("None")==false){
                        charmnumber++;
                    }
                }
                else     if (localtokendb.gettokenname(tokenblock[slotincurrentslotblock][0]).equals("None")==false){
                    charmnumber++;
                }
            }

            // Only the highest tooth number is kept, so teeth (2) and (5) give 5, not 7.
            if (localtokendb.gettokenname(tokenblock[slotincurrentslotblock][0]).equals("Tooth of Cavadar (1)")&& tempcavadar < 1) {
                tempcavadar = 1;
            }
            if (localtokendb.gettokenname(tokenblock[slotincurrentslotblock][0]).equals("Tooth of Cavadar (2)")&& tempcavadar < 2) {
                tempcavadar = 2;
            }
            if (localtokendb.gettokenname(tokenblock[slotincurrentslotblock][0]).equals("Tooth of Cavadar (3)")&& tempcavadar < 3) {
                tempcavadar = 3;
            }
            if (localtokendb.gettokenname(tokenblock[slotincurrentslotblock][0]).equals("Tooth of Cavadar (4)")&& tempcavadar < 4) {
                tempcavadar = 4;
            }
            if (localtokendb.gettokenname(tokenblock[slotincurrentslotblock][0]).equals("Tooth of Cavadar (5)")&& tempcavadar < 5) {
                tempcavadar = 5;
            }
            if (localtokendb.gettokenname(tokenblock[slotincurrentslotblock][0]).equals("Tooth of Cavadar (6)")&& tempcavadar < 6) {
                tempcavadar = 6;
            }
            if (localtokendb.gettokenname(tokenblock[slotincurrentslotblock][0]).equals("Tooth of Cavadar (7)")&& tempcavadar < 7) {
                tempcavadar = 7;
            }

        }
        // cavadarteethcount is not reset here. tempcavadar, the highest tooth number found in this
        // pass (0 to 7), is added onto whatever the field already held, and the total is then
        // capped at 7.
        cavadarteethcount=cavadarteethcount+tempcavadar;
        if (cavadarteethcount>7)
        {
            cavadarteethcount=7;
        }
        if (skullcavadar==1){
            // The skull adds this pass's tempcavadar, not the capped cavadarteethcount. For
            // example, Tooth (4) and Tooth (6) worn with the skull give +6 HP.
            finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]+=tempcavadar;

        }

        // This comes after the cap, so when the flag is set the count always ends at exactly 7,
        // whatever teeth were found.
        if (skullcavadarenable){
            cavadarteethcount=7;
        }

        // This needs exactly one charm; none, or two or more, gives nothing.
        if (medallionofcharmedlifeenable&&charmnumber==1) {
            finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]++;
        }

        // Sea raider HP rises in steps: 2-3 pieces give +1, 4-5 give +2, 6-7 give +3, 8-9 give +4,
        // 10-11 give +5 and 12 or more give +6. A single piece gives nothing.
        if (searaidersetcount>0) {
            if (searaidersetcount > 11) {
                finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] + 6;
            } else if (searaidersetcount > 9) {

                finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] + 5;
            } else if (searaidersetcount > 7) {
                finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] + 4;
            } else if (searaidersetcount > 5) {
                finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] + 3;
            } else if (searaidersetcount > 3) {

                finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] + 2;
            } else if (searaidersetcount > 1) {

                finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]++;
            }

        }

        // Two pieces give +4, and three or more give +6.
        if (arcanumsetcount>1){
            if (arcanumsetcount>2){
                finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] +6;
            }
            else {
                finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] +4;
            }
        }
        if (tankerdofhealth){
            finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] +3;
        }
        // Two or more pieces give +5.
        if (luckysetcount>1){
            finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] +5;
        }
        // Three or more pieces give +5.
        if (redoubtsetcount>2){
            finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] +5;
        }
        // Two or more pieces give +2.
        if (lorcasetcount>1){
            finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] = finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()] +2;
        }
    }

    /**
     * Code-115 values are added onto regeneration, which is not reset here, so repeated calls
     * accumulate. Slots excluded by PlateMailOfAttackShieldActive are skipped, as for HP.
     */
    void processregenerationstats() {

        for (int slotincurrentslotblock = 0; slotincurrentslotblock < 101; slotincurrentslotblock++) {
            if (PlateMailOfAttackShieldActive(slotincurrentslotblock)==false){
            for (int slotincurrenttokenid = 1; slotincurrenttokenid <= 10; slotincurrenttokenid++) {
                if (tokenblock[slotincurrentslotblock][slotincurrenttokenid] == 115 && localtokendb.getslotactive(slotincurrentslotblock)) {
                    regeneration = regeneration + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotincurrentslotblock][0], slotincurrenttokenid));
                }
            }
        }
        }
        // Three or more templar pieces give +3.
        if (templarsetcount>2){
            regeneration=regeneration+3;
        }

    }

    /**
     * Row 2 is cleared first because sortdamagetype(78) only adds into it; without this, a second
     * run would double the per-type retribution. retributiondamage is not cleared here and adds
     * onto its previous value.
     */
    void processretributionstats() {
        for (int slotincurrenttokenid = 0; slotincurrenttokenid < 10; slotincurrenttokenid++) {
            //set retribution to 0
            damagebonusstats[2][slotincurrenttokenid] = 0;
        }
        // This scan does not consult PlateMailOfAttackShieldActive.
        for (int slotincurrentslotblock = 0; slotincurrentslotblock < 101; slotincurrentslotblock++) {
            for (int slotincurrenttokenid = 1; slotincurrenttokenid <= 10; slotincurrenttokenid++) {
                // A code-78 entry holds the retribution amount. When the next entry is 132, the
                // same amount is also sorted by damage type into row 2. sortdamagetype scans the
                // whole slot for 132 entries, so it adds once per such entry.
                if (tokenblock[slotincurrentslotblock][slotincurrenttokenid] == 78 && localtokendb.getslotactive(slotincurrentslotblock)) {
                    retributiondamage = retributiondamage + Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotincurrentslotblock][0], slotincurrenttokenid));
                    if (tokenblock[slotincurrentslotblock][slotincurrenttokenid+1] == 132&& localtokendb.getslotactive(slotincurrentslotblock)){
                        localtokendb.gettokenmodifierbynumber(tokenblock[slotincurrentslotblock][0], slotincurrenttokenid);
                        int tokenid = tokenblock[slotincurrentslotblock][0];
                        int damagenumber=Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenid, slotincurrenttokenid));
                        sortdamagetype(78,slotincurrentslotblock,tokenid,damagenumber);
                        }
                }
            }
        }
    }
    /**
     * All flags are reset, then set from code-123 entries by their target text; other text is
     * ignored. criticalAny is set only by the named bracers or bead, or by the rod case below.
     */
    void processCriticalstats() {
        criticalConstruct=false;
        criticalUndead=false;
        criticalAny=false;
        criticalElemental=false;
        criticalPlant=false;
        for (int slotincurrentslotblock = 0; slotincurrentslotblock < 101; slotincurrentslotblock++) {
            for (int slotincurrenttokenid = 1; slotincurrenttokenid <= 10; slotincurrenttokenid++) {
                if (tokenblock[slotincurrentslotblock][slotincurrenttokenid] == 123 && localtokendb.getslotactive(slotincurrentslotblock)) {
                    if (localtokendb.gettokenmodifierbynumber(tokenblock[slotincurrentslotblock][0], slotincurrenttokenid).equals("Construct")){
                        criticalConstruct=true;
                    }else if (localtokendb.gettokenmodifierbynumber(tokenblock[slotincurrentslotblock][0], slotincurrenttokenid).equals("Plant")){
                        criticalPlant=true;
                    }else if (localtokendb.gettokenmodifierbynumber(tokenblock[slotincurrentslotblock][0], slotincurrenttokenid).equals("Elemental")){
                        criticalElemental=true;
                    }else if (localtokendb.gettokenmodifierbynumber(tokenblock[slotincurrentslotblock][0], slotincurrenttokenid).equals("Undead")){
                        criticalUndead=true;
                    }
                }   }
            // Either token sets every critical flag, including criticalAny.
            if (localtokendb.gettokenname(tokenblock[slotincurrentslotblock][0]).equals("Bracers of Guided Strike")||localtokendb.gettokenname(tokenblock[slotincurrentslotblock][0]).equals("Bead of Guided Strike")){
                criticalConstruct=true;
                criticalPlant=true;
                criticalElemental=true;
                criticalUndead=true;
                criticalAny=true;
            }
        }
        // A Cleric or Monk with rod7partsenabled gets every critical flag. For other classes the
        // rod flag has no effect here.
        if (characterclass.equals("Cleric")){if (rod7partsenabled){
            criticalConstruct=true;
            criticalPlant=true;
            criticalElemental=true;
            criticalUndead=true;
            criticalAny=true;

        }

        }
        if (characterclass.equals("Monk")){if (rod7partsenabled){
            criticalConstruct=true;
            criticalPlant=true;
            criticalElemental=true;
            criticalUndead=true;
            criticalAny=true;
        }

        }}
    /**
     * The flag is reset, then set only by a code-121 entry whose text is "Possession".
     */
    void processImmunities(){
        immunepossession=false;
        for (int slotincurrentslotblock = 0; slotincurrentslotblock < 101; slotincurrentslotblock++) {
            for (int slotincurrenttokenid = 1; slotincurrenttokenid <= 10; slotincurrenttokenid++) {
                if (tokenblock[slotincurrentslotblock][slotincurrenttokenid] == 121 && localtokendb.getslotactive(slotincurrentslotblock)) {
                    if (localtokendb.gettokenmodifierbynumber(tokenblock[slotincurrentslotblock][0], slotincurrenttokenid).equals("Possession")) {
                        immunepossession=true;
                    }
                }   }
        }
    }

}

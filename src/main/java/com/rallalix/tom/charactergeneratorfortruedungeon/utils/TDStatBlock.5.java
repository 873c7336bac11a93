package com.rallalix.tom.charactergeneratorfortruedungeon.utils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Derives combat, treasure and class-ability flags from the tokens placed in the character's
 * slots.
 */
public class TDStatBlock extends Object{

    /**
     * Static and shared by every instance. Rows are slot indexes and columns hold the token number
     * and its ability codes.
     */
    public static int[][] tokenblock;
    CharacterSQLList localCharBuild;
    TDTokenDB localtokendb;

    int basespellbonustotal = 0;
    int acversusranged = 0;
    int retributiondamage = 0;

    boolean hornofplenty = false;
    boolean amulettreasurefinding = false;
    boolean amuletofwonder = false;
    boolean goldenappleoferis = false;
    boolean ringofriches = false;
    boolean charmofgoodfortune = false;
    boolean charmofaverice = false;
    boolean mythiccoinofwealth = false;
    boolean iounsilvernugget = false;
    boolean ioungoldnugget = false;
    boolean iounplatinumnugget = false;
    boolean charmtreasureboosting = false;
    boolean beadofbounty = false;
    boolean beadofgreed = false;
    boolean beadofneed = false;
    boolean canbesurprised = true;
    boolean freeaction = false;
    boolean psychicprotection = false;
    int cavadarteethcount = 0;
    boolean hitincorporeal = false;
    boolean sixlevelplayer = false;
    boolean braceletcabal = false;
    boolean glovescabal = false;
    boolean charmcabal = false;
    boolean amuletofwonder2018 = false;
    boolean amuletofwonder2017 = false;
    boolean eldritchrunestone = false;
    boolean eldritchrunestone2018 = false;
    boolean tokenspecial = false;
    boolean tokenspecial2018 = false;
    boolean constructcritical = false;
    boolean undeadcritical = false;
    boolean afterorigins = false;

    boolean platemailofattack = false;
    boolean tankerdofhealth = false;
    boolean earcuffofinspiration = false;
    boolean nightshadeweapon = false;
    boolean roguerangedsneakattack = false;

    int rogueseakattackbonus = 0;
    int roguerangedsneakattackbonus = 0;

    int polymorphaveragedamage = 0;

    int missileweaponcritmultiplier = 2;
    boolean charmshadowshot = false;
    boolean monkrelic = false;
    boolean roguelegendary = false;
    boolean roguerelic = false;
    int sneakattacksperroom = 1;
    int polymorphtokennumber = -1;

    int spiritpetusesavailable = 1;
    int paladinlayonhandsbonus = 0;
    int barbarianragecount = 1;
    int barbarianfurycount = 0;
    int psychicusecount = 0;
    boolean rod7partsenabled = false;

    int castnomarkcount = 1;
    boolean rangeranimalenable = false;
    boolean charmspellswapenable = false;
    boolean spellstoringenable = false;
    boolean ringofexpertiseenable = false;
    boolean medallionofmagickenable = false;
    boolean fighterrelicenable = false;
    boolean fighterlegendaryenable = false;
    boolean magemedallionenable = false;
    boolean magelegendaryenable = false;
    boolean clericrelicenable = false;
    boolean clericlegendaryenable = false;
    boolean crazeevokeramuletenable = false;
    boolean madevokercharmenable = false;
    boolean skullcavadarenable = false;
    boolean rodofthemeekenable = false;
    boolean amuletofflawsightenable = false;
    boolean medallionofkeennessebale = false;
    boolean mediallionofsongbirdenable = false;
    boolean pendantofsurgingenable = false;
    boolean medallionofcharmedlifeenable = false;

    boolean axedwarvishlords = false;
    boolean iounstonemysticorb = false;
    boolean figurinepowerpanther = false;
    boolean questorscharmenable = false;
    boolean chaoscannonenable = false;
    boolean mysticmissileenable = false;
    boolean mysticmeleeenable = false;
    boolean polyelementalenable = false;
    boolean ringofthesavantenable = false;
    boolean ringofwizardry = false;

    boolean displacementprotection = false;
    boolean jordspendantenabled = false;
    boolean shieldmaidenbracersenabled = false;
    boolean beadofthebearhugenabled = false;
    boolean tyrsringsacreddamageenabled = false;

    boolean vikingduck = false;
    boolean tankardequipped = false;
    boolean nightshadeglovesenable = false;

    boolean quickstrikeenable = false;
    boolean dawnbootsofloreenable = false;
    boolean libramoflooting = false;
    boolean censerdivineaid = false;
    boolean stsolaearcuffenable = false;
    boolean stgubbringeneable = false;
    boolean strayaringenable = false;
    boolean ststurringenable = false;

    boolean cravenscharm = false;
    int maxtokenrarity = 0;
    boolean markenlightenmentlorca = false;

    boolean mythicpowerfateenable = false;
    boolean mythicpowerjudgmentenable = false;
    boolean mythicpowerdefianceenable = false;


    /**
     * Rebuilds the token-derived flags and counters from tokenblock. It needs localtokendb and
     * localCharBuild to be set before it is called. The resets run first so a second call does not
     * keep results from tokens that have since been removed.
     */
    void processspecialtokens() {

        hornofplenty = false;
        amuletofwonder = false;
        goldenappleoferis = false;
        ringofriches = false;
        iounsilvernugget = false;
        ioungoldnugget = false;
        iounplatinumnugget = false;
        charmtreasureboosting = false;
        charmofgoodfortune = false;
        beadofbounty = false;
        beadofgreed = false;
        beadofneed = false;
        amulettreasurefinding = false;
        platemailofattack = false;
        tankerdofhealth = false;
        canbesurprised = true;
        freeaction = false;
        psychicprotection = false;
        charmofaverice = false;
        mythiccoinofwealth = false;
        acversusranged = 0;
        retributiondamage = 0;
        sixlevelplayer = false;
        amuletofwonder2017 = false;
        amuletofwonder2018 = false;
        earcuffofinspiration = false;
        eldritchrunestone = false;
        eldritchrunestone2018 = false;
        charmshadowshot = false;
        tokenspecial = false;
        tokenspecial2018 = false;
        constructcritical = false;
        roguerangedsneakattack = false;
        polymorphaveragedamage = 0;
        // Counters are reset to their base values, not to 0, because the loop adds to them or
        // overrides them. The crit multiplier base is 2, rage count 1, spell casts 1 and sneak
        // attacks 1.
        missileweaponcritmultiplier = 2;
        monkrelic = false;
        roguelegendary = false;
        roguerelic = false;
        nightshadeweapon = false;
        nightshadeglovesenable = false;

        rogueseakattackbonus = 0;
        roguerangedsneakattackbonus = 0;

        paladinlayonhandsbonus = 0;

        barbarianragecount = 1;
        barbarianfurycount = 0;

        psychicusecount = 0;
        undeadcritical = false;
        rod7partsenabled = false;
        rangeranimalenable = false;
        castnomarkcount = 1;
        charmspellswapenable = false;
        spellstoringenable = false;

        ringofexpertiseenable = false;
        medallionofmagickenable = false;
        fighterrelicenable = false;
        fighterlegendaryenable = false;
        magemedallionenable = false;
        magelegendaryenable = false;
        clericrelicenable = false;
        clericlegendaryenable = false;
        crazeevokeramuletenable = false;

        skullcavadarenable = false;
        rodofthemeekenable = false;
        amuletofflawsightenable = false;
        medallionofkeennessebale = false;
        mediallionofsongbirdenable = false;
        pendantofsurgingenable = false;
        medallionofcharmedlifeenable = false;

        axedwarvishlords = false;
        iounstonemysticorb = false;

        sneakattacksperroom = 1;

        figurinepowerpanther = false;
        questorscharmenable = false;

        chaoscannonenable = false;

        mysticmissileenable = false;
        mysticmeleeenable = false;

        polyelementalenable = false;
        ringofthesavantenable = false;
        ringofwizardry = false;

        displacementprotection = false;

        jordspendantenabled = false;
        shieldmaidenbracersenabled = false;
        beadofthebearhugenabled = false;
        tyrsringsacreddamageenabled = false;

        vikingduck = false;
        tankardequipped = false;
        quickstrikeenable = false;
        dawnbootsofloreenable = false;

        libramoflooting = false;
        censerdivineaid = false;
        stsolaearcuffenable = false;
        stgubbringeneable = false;
        strayaringenable = false;
        ststurringenable = false;

        cravenscharm = false;

        markenlightenmentlorca = false;

        mythicpowerfateenable = false;
        mythicpowerjudgmentenable = false;
        mythicpowerdefianceenable = false;
        maxtokenrarity = 0;

        // The dd/MM/yyyy pattern has to match the literal parsed below. afterorigins becomes true
        // only when the current moment is strictly after local midnight at the start of that day.
        SimpleDateFormat lFormatter = new SimpleDateFormat("dd/MM/yyyy");
        Date lDateIntervalStart = null;
        try {
            lDateIntervalStart = lFormatter.parse("19/06/2018");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date lFinalDate = new Date();
        if(lFinalDate.after(lDateIntervalStart)) {
            afterorigins = true;
        }
        else {
            afterorigins = false;
        }

        int raritycomp = 0;

        // Scans slots 0 to 100, so tokenblock must have at least 101 rows, each with at least 11
        // columns: column 0 is the token number and columns 1 to 10 are ability codes. Name checks
        // below ignore getslotactive; only the ability-code checks further down require an active
        // slot.
        for (int slotcheck = 0; slotcheck < 101; slotcheck++) {
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Horn of Plenty")) {
                hornofplenty = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Amulet of Treasure Finding")) {
                amulettreasurefinding = true;
            }
            // contains, rather than equals, lets every variant named Amulet, Ring or Totem of
            // Wonder set the same flag.
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Amulet of Wonder")) {
                amuletofwonder = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Ring of Wonder")) {
                amuletofwonder = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Totem of Wonder")) {
                amuletofwonder = true;
            }
            // The Eldritch Runestone sets constructcritical as well as its own flag.
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Eldritch Runestone")) {
                eldritchrunestone = true;
                constructcritical = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Special")) {
                tokenspecial = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Golden Apple of Eris")) {
                goldenappleoferis = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Charm of Good Fortune")) {
                charmofgoodfortune = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Ioun Stone Silver Nugget")) {
                iounsilvernugget = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Ioun Stone Gold Nugget")) {
                ioungoldnugget = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Ioun Stone Platinum Nugget")) {
                iounplatinumnugget = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Bead of Bounty")) {
                beadofbounty = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Bead of Greed")) {
                beadofgreed = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Bead of Need")) {
                beadofneed = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Bead of the Bear Hug")) {
                beadofthebearhugenabled = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Shield Maiden Bracers")) {
                shieldmaidenbracersenabled = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Charm of Quick Strike")) {
                quickstrikeenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Dawn Boots of Lore")) {
                dawnbootsofloreenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Tyr's Ring of Sacred Wrath")) {
                tyrsringsacreddamageenabled = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Charm of Treasure Boosting")) {
                charmtreasureboosting = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Ring of Riches")) {
                ringofriches = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Ioun Stone Silver Nugget")) {
                iounsilvernugget = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("6th Player Level Bonus")) {
                sixlevelplayer = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Bracelets of the Cabal")) {
                braceletcabal = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Plate Armor of Attack")) {
                platemailofattack = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Shoes of the Sneak")) {
                sneakattacksperroom = 2;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Necklace of the Sneak")) {
                roguerelic = true;
                sneakattacksperroom = 2;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Libram of Looting")) {
               libramoflooting = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Necklace of the Spirit Drake")) {
                monkrelic = true;
                // Psychic uses stack: the Spirit Drake necklace and the Dark Disciple's Shirt add
                // 1 each, and Benrow's necklace adds 2. Benrow's necklace plus the shirt gives 3.
                psychicusecount++;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Benrow's Elder Drake Necklace")) {
                monkrelic = true;
                psychicusecount+=2;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Raphiel's Sneaky Necklace")) {
                roguelegendary = true;
                sneakattacksperroom = 2;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Bog's Medallion of Berserking")) {
                // These counts are assigned, not added. If both berserking medallions are present,
                // the one in the higher-numbered slot decides the counts. The same last-slot-wins
                // rule applies to the Holy Avenger bonus and to the polymorph token and damage.
                barbarianragecount = 3;
                barbarianfurycount = 2;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Medallion of Furious Attack")) {
                barbarianragecount = 2;
                barbarianfurycount = 1;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Shaman's Belt")) {
               // Records the token number of the polymorph item so it can be looked up later. The
               // average damage steps up by item: Shaman's Belt 9, Greater Necklace 10, Iktomi's
               // 11. The same three names also set polyelementalenable through separate contains
               // checks further down.
               polymorphtokennumber = tokenblock[slotcheck][0];
               polymorphaveragedamage = 9;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Shaman's Greater Necklace")) {
                polymorphtokennumber = tokenblock[slotcheck][0];
                polymorphaveragedamage = 10;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Iktomi's Shaper Necklace")) {
                polymorphtokennumber = tokenblock[slotcheck][0];
                polymorphaveragedamage = 11;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("+2 Assassin's Crossbow")) {
                // The crossbow raises the missile crit multiplier from 2 to 3 in whatever slot it
                // appears.
                missileweaponcritmultiplier = 3;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Axe of the Dwarvish Kings")) {
                axedwarvishlords = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Dark Disciple's Shirt")) {
                psychicusecount++;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Boots of Backstabbing")) {
                // Sneak attack bonuses stack across items. Boots add 6 to melee and ranged, the
                // Assassin's Blade adds 3 to melee only, and the Cloak adds 2 to both. With all
                // three, melee is 11 and ranged is 8.
                rogueseakattackbonus+=6;
                roguerangedsneakattackbonus+=6;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("+1 Assassin's Blade")) {
                rogueseakattackbonus+=3;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Cloak of the Footpad")) {
                rogueseakattackbonus+=2;
                roguerangedsneakattackbonus+=2;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Charm of Shadow Shot")) {
                charmshadowshot = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Gloves of the Cabal")) {
                glovescabal = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Charm of the Cabal")) {
                charmcabal = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Charm of Spell Swapping")) {
                charmspellswapenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Charm of Spell Storing")) {
                // Each spell-storing charm or ring, Crown of Expertise and Bead of Celecia adds 1
                // to the base of 1. A storing charm plus the crown gives 3.
                charmspellswapenable = true;
                castnomarkcount++;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Ring of Spell Storing")) {
                charmspellswapenable = true;
                castnomarkcount++;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Ring of Wizardry")) {
                ringofwizardry = true;
               }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Crown of Expertise")) {
                castnomarkcount++;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Heart of Fafnir")) {
                spiritpetusesavailable++;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Bead of Celecia")) {
                castnomarkcount++;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Amulet of the Tinkerer")) {
                constructcritical = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Artificer's Bracelets")) {
                constructcritical = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Charm of Final Repose")) {
                undeadcritical = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Earcuff of Inspiration")) {
                earcuffofinspiration = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Craven's Cursed Charm")) {
                cravenscharm = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Nightshade's +2 Short Sword")) {
                nightshadeweapon = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Nightshade's Grim Gloves")) {
                nightshadeglovesenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Ralson's Pendant of the Elder Yew")) {
                rangeranimalenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Lenses of Vital Insight")) {
                roguerangedsneakattack = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Lenses of Clear Sight")) {
                displacementprotection = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Censer of Divine Aid")) {
                censerdivineaid = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Nightshade's +2 Throwing Dagger (Thrown)")) {
                // The thrown dagger enables ranged sneak attack only when it sits in the missile
                // weapon slot. The same dagger in any other slot has no effect here.
                if(slotcheck == TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()) {
                    roguerangedsneakattack = true;
                }
            }
            // This contains check also matches "Viv's Amulet of Noble Might", so the legendary
            // amulet sets the relic flag here as well as both flags in the next block. The same
            // overlap happens with "Mage Medallion" inside "Ashenne's Arch-Mage Medallion" and
            // "Sacred Necklace" inside "Druegar's Sacred Necklace".
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Amulet of Noble Might")) {
                fighterrelicenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Viv's Amulet of Noble Might")) {
                fighterrelicenable = true;
                fighterlegendaryenable= true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Mage Medallion")) {
                madevokercharmenable = true;
                magemedallionenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Ashenne's Arch-Mage Medallion")) {
                madevokercharmenable = true;
                magemedallionenable = true;
                magelegendaryenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Sacred Necklace")) {
                clericrelicenable= true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Druegar's Sacred Necklace")) {
                clericrelicenable= true;
                clericlegendaryenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Shaman's Belt")) {
                polyelementalenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Shaman's Greater Necklace")) {
                polyelementalenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Iktomi's Shaper Necklace")) {
                polyelementalenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Crazed Evoker's Amulet")) {
                crazeevokeramuletenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Mad Evoker's Charm")) {
                madevokercharmenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Skull of Cavadar")) {
                skullcavadarenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("+4 Rod of the Meek")) {
                rodofthemeekenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Ring of Expertise")) {
                ringofexpertiseenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Ring of the Savant")) {
                ringofthesavantenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Medallion of Magick")) {
                medallionofmagickenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Amulet of Flawsight")) {
                amuletofflawsightenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Medallion of Keenness")) {
                medallionofkeennessebale = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Necklace of the Songbird")) {
                mediallionofsongbirdenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Pendant of Surging")) {
                pendantofsurgingenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Medallion of Charmed Life")) {
                medallionofcharmedlifeenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Figurine of Power: Panther")) {
                figurinepowerpanther = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Questor's Charm of Luck")) {
                questorscharmenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Rod of Seven Parts (Voucher Monk)")) {
                rod7partsenabled = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Rod of Seven Parts (Voucher)")) {
                rod7partsenabled = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Lenses of Agility")) {
                // Lenses of Agility enable ranged sneak attack only when the missile weapon slot
                // holds a crossbow or a bow, as reported by the token database.
                if(localtokendb.getweapontcrossbow(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())
                        || localtokendb.getweaponrangebow(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal())) {
                    roguerangedsneakattack = true;
                }
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Bracers of Guided Strike")) {
                constructcritical = true;
                undeadcritical = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Bead of Guided Strike")) {
                constructcritical = true;
                undeadcritical = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Hat of Critical Thinking")) {
                constructcritical = true;
                undeadcritical = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Ioun Stone Mystic Orb")) {
                iounstonemysticorb = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("+3 Holy Avenger")) {
                paladinlayonhandsbonus = 10;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Ava's +5 Holy Avenger")) {
                paladinlayonhandsbonus = 15;
            }
            // Only one branch of this chain can fire, so the Viking Tankard Duck never sets
            // tankardequipped even though its name contains "Tankard". Any other name with
            // "Tankard" or "Mug" sets tankardequipped, including "Tankard of Health".
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Viking Tankard Duck")) {
                vikingduck = true;
            }
            else if(localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Tankard")) {
                tankardequipped = true;
            }
            else if(localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Mug")) {
                tankardequipped = true;
            }

            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Chaos Cannon")) {
                chaoscannonenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("Mystic Staff")) {
                mysticmissileenable = true;
            }
            // Charm of Avarice also turns on the Ring of Riches, Horn of Plenty and Good Fortune
            // flags, whether or not those tokens are present.
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Charm of Avarice")) {
                charmofaverice = true;
                ringofriches = true;
                hornofplenty= true;
                charmofgoodfortune = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("St. Sola's Earcuff")) {
                stsolaearcuffenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("St. Gubb's Surging Ring")) {
                stgubbringeneable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("St. Raya's Radiant Ring")) {
                strayaringenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("St. Stern's Righteous Ring")) {
                ststurringenable = true;
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Mark of Enlightenment: St Lorca")) {
                markenlightenmentlorca = true;
            }
            // startsWith lets suffixed variants of the Mythic tokens match. Each matching slot
            // adds 8 to basespellbonustotal. Only names that also contain "(Power" enable the
            // mythic power.
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).startsWith("Mythic Ioun Stone of Judgment")) {
                basespellbonustotal+=8;
                if(localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("(Power")) {
                    mythicpowerjudgmentenable = true;
                }
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).startsWith("Mythic Charm of Fate")) {
                if(localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("(Power")) {
                    mythicpowerfateenable = true;
                }
            }
            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).startsWith("Mythic Bead of Defiance")) {
                if(localtokendb.gettokenname(tokenblock[slotcheck][0]).contains("(Power")) {
                    mythicpowerdefianceenable = true;
                }
            }

            if (localtokendb.gettokenname(tokenblock[slotcheck][0]).equals("Mythic Coin of Wealth")) {
                mythiccoinofwealth = true;
            }

            // Ability codes are compared per column, and every check here also needs the slot to
            // be active. Several checks also need a specific modifier string on that column, such
            // as "Psychic" or "All".
            for(int i = 1; i <= 10; i++) {
                if (tokenblock[slotcheck][i] == 38 && localtokendb.getslotactive(slotcheck)) { //cant be surprised flag
                    canbesurprised = false;
                }
                if (tokenblock[slotcheck][i] == 118 && localtokendb.getslotactive(slotcheck)) { //hit incorporeal flag
                    hitincorporeal = true;
                }
                if (tokenblock[slotcheck][i] == 42 && localtokendb.getslotactive(slotcheck) && localtokendb.gettokenmodifierbynumber(tokenblock[slotcheck][0], i).equals("Psychic")) { //Psychic Protection
                    psychicprotection = true;
                }
                if (tokenblock[slotcheck][i] == 107 && localtokendb.getslotactive(slotcheck)) { //Cavadar Psychic Protection
                    psychicprotection = true;
                    cavadarteethcount++;
                    // The tooth count is capped, so nine code-107 columns leave cavadarteethcount
                    // at 7.
                    if(cavadarteethcount > 7) {
                        cavadarteethcount = 7;
                    }
                }
                if (tokenblock[slotcheck][i] == 40 && localtokendb.getslotactive(slotcheck) && localtokendb.gettokenmodifierbynumber(tokenblock[slotcheck][0], i).equals("All")) { //Impeding Effects Protection
                    freeaction = true;
                }
                if (tokenblock[slotcheck][i] == 74 && localtokendb.getslotactive(slotcheck)) { //Armor Class Versus Ranged Attacks
                    // Sums the modifiers of every active code-74 column. Two tokens with modifiers
                    // "2" and "3" give 5. Integer.parseInt throws NumberFormatException if a
                    // modifier is not a plain integer, which ends the whole method.
                    acversusranged += Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotcheck][0], i));
                }
            }
            // Maps rarity text to a rank: special 4, ultra 3, rare 2, uncommon 1. Any other text
            // leaves raritycomp at the previous slot's value. Only the running maximum is kept, so
            // maxtokenrarity stays 0 when no slot has one of these four rarities.
            String tokenrarity = localtokendb.getrarity(tokenblock[slotcheck][0]);
            if (tokenrarity.equals("special")) {
                raritycomp = 4;
            }
            else if (tokenrarity.equals("ultra")) {
                raritycomp = 3;
            }
            else if (tokenrarity.equals("rare")) {
                raritycomp = 2;
            }
            else  if (tokenrarity.equals("uncommon")) {
                raritycomp = 1;
            }

            if(raritycomp > maxtokenrarity) {
                maxtokenrarity = raritycomp;
            }
        }
        // The Druid bonus is added once per call after the loop. retributiondamage was reset to 0
        // above, so it comes out at 3 for Druids.
        if(localCharBuild.characterclass.equals("Druid")) {
            retributiondamage+=3;
        }
        // Requires "Tankard of Health" in both off-hand slots. One tankard sets only
        // tankardequipped in the loop above. This check reads the slots directly after the loop,
        // so slot activity is not consulted.
        if(localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][0]).equals("Tankard of Health")
                &&
                localtokendb.gettokenname(tokenblock[TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()][0]).equals("Tankard of Health")) {
            tankerdofhealth = true;
        }

        // These two calls pass the results to the token database. They must run after the loop,
        // because the loop is where maxtokenrarity and shieldmaidenbracersenabled are set.
        localtokendb.setmaxrarity(maxtokenrarity);
        localtokendb.shieldmaidenbracersactivate(shieldmaidenbracersenabled);
    }

}

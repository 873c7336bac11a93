package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

import java.util.ArrayList;

public class TDTokenDB {

	/**
	 * These lists are parallel: the same index picks one token's entry in each list, so all of
	 * them must keep the same length and order. They are static and shared by every instance,
	 * while the flags below are per instance.
	 */
	private static ArrayList<String> DamageType;
	private static ArrayList<String> HandType;
	private static ArrayList<String> TokenEffect1;
	private static ArrayList<String> TokenEffect2;
	private static ArrayList<String> TokenMaterial;
	private static ArrayList<String> TokenModifier1;
	private static ArrayList<String> TokenModifier2;
	private static ArrayList<String> TokenModifier3;
	private static ArrayList<String> rarity;
	/**
	 * With no token chosen, a hand counts as one-handed. The clear branches restore these
	 * defaults.
	 */
	boolean onehandmeleeactive=true;
	boolean twohandmeleeactive=false;
	boolean onehandrangeactive=true;
	boolean twohandrangeactive=false;
	boolean woodmeleeweaponactive=false;
	boolean metalmeleeweaponactive=false;
	boolean woodrangeweaponactive=false;
	boolean metalrangeweaponactive=false;
	boolean crossbowrangeweaponactive=false;
	boolean bowrangeweaponactive=false;	
	boolean magicweaponmelee=false;
	boolean magicweaponmissile=false;
	boolean nonmagicweaponmelee=false;
	boolean nonmagicweaponmissile=false;
	boolean thrallmeleeweapon=false;
	boolean thrallmissileweapon=false;
	boolean ironmeleeweapon=false;
	boolean ironmissileweapon=false;
	boolean ironoffhandmeleeweaponactive=false;
	boolean ironoffhandmissileweaponactive=false;
	boolean axemeleeweapon=false;
	boolean axeoffhandweapon=false;
	boolean axemissileweapon=false;
	boolean slingweaponactive=false;
	boolean raremeleeweaponactive=false;
	boolean raremissileweaponactive=false;
	boolean commonmeleeweaponactive=false;
	boolean commonmissileweaponactive=false;
	boolean dirkmeleeweaponactive=false;
	boolean dirkmissileweaponactive=false;
	boolean dwarvenmeleeweaponactive=false;	
	boolean dwarvenmissileweaponactive=false;
	boolean dwarvenoffhandmeleeweaponactive=false;	
	boolean dwarvenoffhandmissileweaponactive=false;
	boolean goblinoffhandmeleeweaponactive=false;
	boolean goblinoffhandmissileweaponactive=false;
	boolean goblinmeleeweaponactive=false;	
	boolean goblinmissileweaponactive=false;
	boolean gnomishmeleeweaponactive=false;	
	boolean gnomishmissileweaponactive=false;
	boolean gnomishoffhandmeleeweaponactive=false;	
	boolean gnomishoffhandmissileweaponactive=false;
	boolean searaidermeleeweaponactive=false;	
	boolean searaidermissileweaponactive=false;
	boolean searaideroffhandmeleeweaponactive=false;	
	boolean searaideroffhandmissileweaponactive=false;	
	boolean elvenmeleeweaponactive=false;	
	boolean elvenmissileweaponactive=false;
	boolean elvenoffhandmeleeweaponactive=false;
	boolean elvenoffhandmissileweaponactive=false;
	boolean turkeylegmainhandactive=false;
	boolean turkeylegoffhandactive=false;
	boolean sunmeleeweaponactive=false;	
	boolean sunmissileweaponactive=false;
	boolean sunoffhandmeleeweaponactive=false;	
	boolean sunoffhandmissileweaponactive=false;
	boolean sunshotmeleeweaponactive=false;	
	boolean sunshotmissileweaponactive=false;
	boolean sunshotshotoffhandmeleeweaponactive=false;
	boolean sunshotoffhandmissileweaponactive=false;
	boolean holymeleeweaponactive=false;	
	boolean holymissileweaponactive=false;
	boolean holyoffhandmeleeweaponactive=false;	
	boolean holyoffhandmissileweaponactive=false;
	boolean lycanthropemeleeweaponactive=false;	
	boolean lycanthropemissileweaponactive=false;
	boolean lycanthropeoffhandmeleeweaponactive=false;	
	boolean lycanthropeoffhandmissileweaponactive=false;
	boolean holygreatswordactive=false;
	boolean ravagermeleeweaponactive=false;
	boolean ravagermeleeoffhandactive=false;
	boolean ravagermissileweaponactive=false;
	boolean ravagermissileoffhandhactive=false;
	boolean oasismeleeweaponactive=false;
	boolean oasismeleeoffhandweaponactive=false;
	boolean oasisrangeweaponactive=false;
	boolean oasisrangeoffhandactive=false;
	boolean accursedmeleeweaponactive=false;
	boolean accursedmeleeoffhandweaponactive=false;
	boolean accursedmissileweaponactive=false;
	boolean accursedmissileoffhandweaponactive=false;
	boolean dawnmeleeweaponactive=false;
	boolean dawnmeleeoffhandweaponactive=false;
	boolean dawnmissileweaponactive=false;
	boolean dawnmissileoffhandweaponactive=false;
	boolean blundermissileweaponactive=false;
	/**
	 * "None" and 0 mean there is no bonus against a subtype for that hand.
	 */
	String mainhandsubtype="None";
	String offhandsubtype="None";
	String rangehandsubtype="None";
	String rangeoffhandsubtype="None";
	int mainhandsubtypebonus=0;
	//bonus vs subtype for slotmeleeweapon, slotmissileweapon, slotmeleeoffhand, slotmissileoffhand
	public void setweaponstats(int index, int slotid) {
		// Sets the flags of one equipment slot from the token at index in the parallel lists. Each
		// branch touches only its own slot's flags, so the other slots keep their values. A
		// negative index clears the slot. An index at or past the list size makes ArrayList.get
		// throw. Slot ids are compared with enum ordinals, so reordering
		// TDSlotConstants1.slotidlist changes which branch runs. Ids outside these five slots
		// change nothing.
		if (slotid == TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal()){
			// The reset comes before the index check, so clearing the slot also drops any
			// bonus-versus-subtype from the previous token.
			mainhandsubtype="None";
			mainhandsubtypebonus=0;
			if(index<0) {
				//no token selected: revert the hand states to their defaults
				dwarvenmeleeweaponactive=false;	
				goblinmeleeweaponactive=false;	
				gnomishmeleeweaponactive=false;	
				searaidermeleeweaponactive=false;					
				elvenmeleeweaponactive=false;	
				sunmeleeweaponactive=false;	
				holymeleeweaponactive=false;	
				lycanthropemeleeweaponactive=false;
				woodmeleeweaponactive=false;				
				metalmeleeweaponactive=false;
				twohandmeleeactive=false;
				onehandmeleeactive=true;
				magicweaponmelee=false;
				magicweaponmissile=false;
				ironmeleeweapon=false;
				axemeleeweapon=false;
				raremeleeweaponactive=false;
				dirkmeleeweaponactive=false;
				holygreatswordactive=false;
				searaideroffhandmeleeweaponactive=false;
				ravagermeleeweaponactive=false;
				ravagermeleeoffhandactive=false;
				oasismeleeweaponactive=false;
				oasismeleeoffhandweaponactive=false;
				turkeylegmainhandactive=false;
				turkeylegoffhandactive=false;
				sunshotmeleeweaponactive=false;
				accursedmeleeweaponactive=false;				
				dawnmeleeweaponactive=false;
				meleedamagetype=0;
				return;
			}
			
			//set this hand's states from the selected token
			if (TokenMaterial.get(index).equals("Wood")) 
				woodmeleeweaponactive=true;
			else
				woodmeleeweaponactive=false;
			
			// Name tests are case-sensitive substring matches. The trailing space means "Iron"
			// counts only when a space follows it.
			if((gettokenname(index)).contains("Iron "))
				ironmeleeweapon=true;
			else ironmeleeweapon=false;
			// There is no trailing space here, so any name containing "Axe" anywhere matches.
			if((gettokenname(index)).contains("Axe"))
				axemeleeweapon=true;
			else axemeleeweapon=false;
			
			if((gettokenname(index)).contains("Dirk"))
				dirkmeleeweaponactive=true;
			else dirkmeleeweaponactive=false;
			
			if((gettokenname(index)).contains("Dwarven"))
				dwarvenmeleeweaponactive=true;
			else dwarvenmeleeweaponactive=false;
			
			if((gettokenname(index)).contains("Elven"))
				elvenmeleeweaponactive=true;
			else elvenmeleeweaponactive=false;
			
			if((gettokenname(index)).contains("Goblin"))
				goblinmeleeweaponactive=true;
			else goblinmeleeweaponactive=false;
			
			if((gettokenname(index)).contains("Gnomish"))
				gnomishmeleeweaponactive=true;
			else gnomishmeleeweaponactive=false;
			
			if((gettokenname(index)).contains("Sea Raider"))
				searaidermeleeweaponactive=true;
			else searaidermeleeweaponactive=false;

			if((gettokenname(index)).contains("of the Sun"))
				sunmeleeweaponactive=true;
			else sunmeleeweaponactive=false;

			if((gettokenname(index)).contains("Holy Water"))
				holymeleeweaponactive=true;
			else holymeleeweaponactive=false;
			
			if((gettokenname(index)).contains("Holy Great Sword"))
				holygreatswordactive=true;
			else holygreatswordactive=false;
			
			
			// Rarity must equal "common" or "rare" exactly, in lower case. Any other value leaves
			// both flags false.
			if(rarity.get(index).equals("common"))				
				commonmeleeweaponactive=true;
			else {
				commonmeleeweaponactive=false;
				
			}
			if(rarity.get(index).equals("rare"))				
				raremeleeweaponactive=true;
			else {
				raremeleeweaponactive=false;
				
			}
			
			if (TokenMaterial.get(index).equals("Metal")) 
				metalmeleeweaponactive=true;	
			else
				metalmeleeweaponactive=false;
			
			if((gettokenname(index)).contains("Ravager"))
				ravagermeleeweaponactive=true;
			else ravagermeleeweaponactive=false;
			
			if((gettokenname(index)).contains("Oasis "))
				oasismeleeweaponactive=true;
			else oasismeleeweaponactive=false;
			
			if((gettokenname(index)).contains("Accursed "))
				accursedmeleeweaponactive=true;
			else accursedmeleeweaponactive=false;
			
			if((gettokenname(index)).contains("Dawn "))
				dawnmeleeweaponactive=true;
			else dawnmeleeweaponactive=false;
			
			// These are prefix tests, not substring tests: the name must begin with these words.
			// "of the Sun" above is a separate substring test and does not match "Sunshot".
			if((gettokenname(index)).startsWith("Sunshot ")|| (gettokenname(index)).startsWith("Night Javelin")|| (gettokenname(index)).startsWith("Night Stick"))
				sunshotmeleeweaponactive=true;
			else sunshotmeleeweaponactive=false;
			
			// These are substring matches, so "Cup" or "Mug" anywhere in the name, even inside a
			// longer word, marks the hand as holding one of these items.
			if((gettokenname(index)).contains("Turkey Leg")
					||(gettokenname(index)).contains("Mug")||(gettokenname(index)).contains("Stein")
					||(gettokenname(index)).contains("Tankard")||(gettokenname(index)).contains("Cup"))
				turkeylegmainhandactive=true;
			else turkeylegmainhandactive=false;
			
			// This must stay after the "Metal" check above. That check clears
			// metalmeleeweaponactive for any other material, so a ThrallMetal token only ends up
			// flagged as metal because this step sets it again afterwards. ThrallWood never counts
			// as wood.
			if(TokenMaterial.get(index).equals("ThrallMetal")) {
				metalmeleeweaponactive=true;
				thrallmeleeweapon=true;
			}	
			else if(TokenMaterial.get(index).equals("ThrallWood")) {
				thrallmeleeweapon=true;
				woodmeleeweaponactive=false;
			}	
			else thrallmeleeweapon=false;
			
			// HandType is compared as text. Only "2" means two-handed; any other value, including
			// empty, counts as one-handed.
			if (HandType.get(index).equals("2")) {
				twohandmeleeactive=true;
				onehandmeleeactive=false;
			}
			else {
				twohandmeleeactive=false;
				onehandmeleeactive=true;
			}
			if(gettokenname(index).toLowerCase().contains("gnomish"))	{
				//no gnomish state is set here
			}
				
			
			// Damage codes are 1 for Blunt, 2 for Pierce, 3 for Slash, and 0 for anything else or
			// for an empty slot.
			if (DamageType.get(index).equals("Blunt"))
				meleedamagetype=1;
			else if (DamageType.get(index).equals("Pierce"))
				meleedamagetype=2;
			else if (DamageType.get(index).equals("Slash"))
				meleedamagetype=3;
			else
				meleedamagetype=0;
			
			// A "+" anywhere in the name marks the weapon as magic. The lowercased tests match
			// Bliss, Elven, Focus, Gnomish and Dwarven in any capitalisation. The magic and
			// nonmagic flags are always set as opposites.
			if(((gettokenname(index)).contains("+"))||((gettokenname(index)).contains("Mystic Staff "))
					||(gettokenname(index)).toLowerCase().contains("bliss")||(gettokenname(index)).toLowerCase().contains("elven")
					||(gettokenname(index)).toLowerCase().contains("focus")|| (gettokenname(index)).toLowerCase().contains("gnomish")
					||(gettokenname(index)).toLowerCase().contains("dwarven")) {				
				magicweaponmelee=true;
				nonmagicweaponmelee=false;
			}			else {
				magicweaponmelee=false;
				nonmagicweaponmelee=true;
			}						
			// TokenEffect1 wins over TokenEffect2. The modifiers shift by one with the effect:
			// effect 1 uses Modifier1 as the subtype and Modifier2 as the bonus; effect 2 uses
			// Modifier2 and Modifier3. For example, Effect1 "BonusVersusTarget" with Modifier2 "3"
			// gives a bonus of 3. If neither effect matches, the subtype stays "None" and the
			// bonus stays 0.
			if (TokenEffect1.get(index).equals("BonusVersusTarget")) {
				mainhandsubtype=TokenModifier1.get(index);
				String bonus=TokenModifier2.get(index);

				// Integer.parseInt accepts an optional sign, so "+2" gives 2 and "-1" gives -1.
				// Empty, null, spaced or non-numeric text falls to 0, but the subtype set just
				// above is still kept.
				try {
					mainhandsubtypebonus = Integer.parseInt(bonus);
				} catch (Exception e) {
					mainhandsubtypebonus = 0;}
			}
			else if (TokenEffect2.get(index).equals("BonusVersusTarget")) {
				mainhandsubtype=TokenModifier2.get(index);
				String bonus=TokenModifier3.get(index);

				try {
					mainhandsubtypebonus = Integer.parseInt(bonus);
				} catch (Exception e) {
					mainhandsubtypebonus = 0;}
			}
		}
		else if(slotid == TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()){
			// Same pattern as the melee slot, using the range fields.
			rangehandsubtype="None";
			rangehandsubtypebonus=0;
			if(index<0) {
				dwarvenmissileweaponactive=false;	
				goblinmissileweaponactive=false;	
				gnomishmissileweaponactive=false;	
				searaidermissileweaponactive=false;					
				elvenmissileweaponactive=false;	
				sunmissileweaponactive=false;				
				holymissileweaponactive=false;	
				lycanthropemissileweaponactive=false;	
				woodrangeweaponactive=false;				
				metalrangeweaponactive=false;
				twohandrangeactive=false;
				onehandrangeactive=true;
				crossbowrangeweaponactive= false;
				bowrangeweaponactive=false;
				slingweaponactive= false;
				thrallmissileweapon=false;
				magicweaponmissile=false;
				ironmissileweapon=false;
				axemissileweapon=false;
				raremissileweaponactive=false;
				dirkmissileweaponactive=false;
				ravagermissileweaponactive=false;
				blundermissileweaponactive=false;
				sunshotmissileweaponactive=false;
				oasisrangeweaponactive=false;
				accursedmissileweaponactive=false;
				dawnmissileweaponactive=false;
				rangedamagetype=0;
				return;
			}
			// Crossbow, Bow, Sling, Wood and Metal are separate TokenMaterial values, so at most
			// one of these material flags is true for a missile token. The Thrall values come
			// after.
			if (TokenMaterial.get(index).equals("Crossbow"))
				crossbowrangeweaponactive=true;
			else
				crossbowrangeweaponactive=false;
			if (TokenMaterial.get(index).equals("Bow"))
				bowrangeweaponactive=true;
			else
				bowrangeweaponactive=false;
			
			if((gettokenname(index)).contains("Iron "))
				ironmissileweapon=true;
			else ironmissileweapon=false;
			if((gettokenname(index)).contains("Axe"))
				axemissileweapon=true;
			else axemissileweapon=false;
			
			if((gettokenname(index)).contains("Dirk"))
				dirkmissileweaponactive=true;
			else dirkmissileweaponactive=false;
			
			
			if((gettokenname(index)).contains("Dwarven"))
				dwarvenmissileweaponactive=true;
			else dwarvenmissileweaponactive=false;
			
			if((gettokenname(index)).contains("Elven"))
				elvenmissileweaponactive=true;
			else elvenmissileweaponactive=false;
			
			if((gettokenname(index)).contains("Goblin"))
				goblinmissileweaponactive=true;
			else goblinmissileweaponactive=false;
			
			if((gettokenname(index)).contains("Gnomish"))
				gnomishmissileweaponactive=true;
			else gnomishmissileweaponactive=false;
			
			
			if((gettokenname(index)).contains("Sea Raider"))
				searaidermissileweaponactive=true;
			else searaidermissileweaponactive=false;

			if((gettokenname(index)).contains("of the Sun"))
				sunmissileweaponactive=true;
			else sunmissileweaponactive=false;

			if((gettokenname(index)).contains("Holy Water"))
				holymissileweaponactive=true;
			else holymissileweaponactive=false;

			
			if(rarity.get(index).equals("common"))				
				commonmissileweaponactive=true;
			else {
				commonmissileweaponactive=false;
				
			}
			if(rarity.get(index).equals("rare"))				
				raremissileweaponactive=true;
			else {
				raremissileweaponactive=false;
				
			}
			
			if (TokenMaterial.get(index).equals("Sling"))
				slingweaponactive= true;
			else slingweaponactive= false;	
			
			
			if (TokenMaterial.get(index).equals("Wood")) 
				woodrangeweaponactive=true;				
			else
				woodrangeweaponactive=false;
			
			if (TokenMaterial.get(index).equals("Metal")) 
				metalrangeweaponactive=true;	
			else
				metalrangeweaponactive=false;
			
			if((gettokenname(index)).contains("Ravager"))
				ravagermissileweaponactive=true;
			else ravagermissileweaponactive=false;
			

			if((gettokenname(index)).contains("Oasis "))
				oasisrangeweaponactive=true;
			else oasisrangeweaponactive=false;
			
			if((gettokenname(index)).contains("Accursed "))
				accursedmissileweaponactive=true;
			else accursedmissileweaponactive=false;
			
			if((gettokenname(index)).contains("Dawn "))
				dawnmissileweaponactive=true;
			else dawnmissileweaponactive=false;
			
			if((gettokenname(index)).startsWith("Sunshot ")|| (gettokenname(index)).startsWith("Night Javelin")|| (gettokenname(index)).startsWith("Night Stick"))
				sunshotmissileweaponactive=true;
			else sunshotmissileweaponactive=false;
			
			// A "Sunshot " name sets this flag as well as the sunshot flag above. "Red Ridder"
			// must match the whole name exactly, while the other words only need to appear
			// somewhere in it.
			if((gettokenname(index)).contains("Blunder")||(gettokenname(index)).startsWith("Sunshot ")
					|| (gettokenname(index)).equals("Red Ridder")||(gettokenname(index)).contains("Boom Stick"))
				blundermissileweaponactive=true;
			else blundermissileweaponactive=false;
			
			// As on the melee side, this must run after the "Wood" and "Metal" checks. ThrallMetal
			// re-sets the metal flag those checks cleared, and ThrallWood keeps the wood flag off.
			if(TokenMaterial.get(index).equals("ThrallMetal")) {
				metalrangeweaponactive=true;
				thrallmissileweapon=true;
			}	
			else if(TokenMaterial.get(index).equals("ThrallWood")) {
				thrallmissileweapon=true;
				woodrangeweaponactive=false;
			}	
			else thrallmissileweapon=false;
			if (HandType.get(index).equals("2")) {
				twohandrangeactive=true;
				onehandrangeactive=false;
			}
			else {
				twohandrangeactive=false;
				onehandrangeactive=true;
			}
			
			if (DamageType.get(index).equals("Blunt"))
				rangedamagetype=1;
			else if (DamageType.get(index).equals("Pierce"))
				rangedamagetype=2;
			else if (DamageType.get(index).equals("Slash"))
				rangedamagetype=3;
			else
				rangedamagetype=0;
			// Unlike the melee test, only "focus" is matched here without regard to case. Bliss,
			// Elven, Gnomish and Dwarven must appear with the capitals as written.
			if(((gettokenname(index)).contains("+"))||((gettokenname(index)).contains("Mystic Staff "))||((gettokenname(index)).contains("Bliss")||(gettokenname(index)).contains("Elven")
					||(gettokenname(index)).toLowerCase().contains("focus")	|| (gettokenname(index)).contains("Gnomish")||(gettokenname(index)).contains("Dwarven"))) {
				magicweaponmissile=true;
				nonmagicweaponmissile=false;
			}
			else {
				magicweaponmissile=false;
				nonmagicweaponmissile=true;
			}
			if (TokenEffect1.get(index).equals("BonusVersusTarget")) {
				rangehandsubtype=TokenModifier1.get(index);
				String bonus=TokenModifier2.get(index);

				try {
					rangehandsubtypebonus = Integer.parseInt(bonus);
				} catch (Exception e) {rangehandsubtypebonus = 0;}
			}
			else if (TokenEffect2.get(index).equals("BonusVersusTarget")) {
				rangehandsubtype=TokenModifier2.get(index);
				String bonus=TokenModifier3.get(index);

				try {
					rangehandsubtypebonus = Integer.parseInt(bonus);
				} catch (Exception e) {rangehandsubtypebonus = 0;}
			}
			
			
		}
		else if(slotid == TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()){
			// The off-hand melee slot sets only name-based flags, damage type and subtype bonus.
			// Material, hand count, rarity and magic are taken only from the main weapon slots.
			offhandsubtype="None";
			offhandsubtypebonus=0;
			if(index<0) {
				dwarvenoffhandmeleeweaponactive=false;	
				goblinoffhandmeleeweaponactive=false;	
				gnomishoffhandmeleeweaponactive=false;	
				searaideroffhandmeleeweaponactive=false;					
				elvenoffhandmeleeweaponactive=false;	
				sunoffhandmeleeweaponactive=false;	
				holyoffhandmeleeweaponactive=false;	
				lycanthropeoffhandmeleeweaponactive=false;
				ironoffhandmeleeweaponactive=false;
				ravagermeleeoffhandactive=false;
				turkeylegoffhandactive=false;
				sunshotshotoffhandmeleeweaponactive=false;
				oasismeleeoffhandweaponactive=false;
				axeoffhandweapon=false;
				accursedmeleeoffhandweaponactive=false;
				meleeoffhanddamagetype=0;
				return;
			}
			if(gettokenname(index).contains("Dwarven"))
				dwarvenoffhandmeleeweaponactive=true;
			else dwarvenoffhandmeleeweaponactive=false;
			
			if(gettokenname(index).contains("Elven"))
				elvenoffhandmeleeweaponactive=true;
			else elvenoffhandmeleeweaponactive=false;
			
			if(gettokenname(index).contains("Goblin"))
				goblinoffhandmeleeweaponactive=true;
			else goblinoffhandmeleeweaponactive=false;
			
			if(gettokenname(index).contains("Gnomish"))
				gnomishoffhandmeleeweaponactive=true;
			else gnomishoffhandmeleeweaponactive=false;
			
			if(gettokenname(index).contains("Sea Raider"))
				searaideroffhandmeleeweaponactive=true;
			else searaideroffhandmeleeweaponactive=false;

			if(gettokenname(index).contains("of the Sun"))
				sunoffhandmeleeweaponactive=true;
			else sunoffhandmeleeweaponactive=false;

			if(gettokenname(index).contains("Holy Water"))
				holyoffhandmeleeweaponactive=true;
			else holyoffhandmeleeweaponactive=false;

			if(gettokenname(index).contains("Iron "))
				ironoffhandmeleeweaponactive=true;
			else ironoffhandmeleeweaponactive=false;
			
			if(gettokenname(index).contains("Axe"))
				axeoffhandweapon=true;
			else axeoffhandweapon=false;
			
			if(gettokenname(index).contains("Ravager"))
				ravagermeleeoffhandactive=true;
			else ravagermeleeoffhandactive=false;
			
			if(gettokenname(index).contains("Oasis "))
				oasismeleeoffhandweaponactive=true;
			else oasismeleeoffhandweaponactive=false;
			
			if(gettokenname(index).contains("Accursed "))
				accursedmeleeoffhandweaponactive=true;
			else accursedmeleeoffhandweaponactive=false;
			
			if(gettokenname(index).contains("Dawn "))
				dawnmeleeoffhandweaponactive=true;
			else dawnmeleeoffhandweaponactive=false;
			
			if (DamageType.get(index).equals("Blunt"))
				meleeoffhanddamagetype=1;
			else if (DamageType.get(index).equals("Pierce"))
				meleeoffhanddamagetype=2;
			else if (DamageType.get(index).equals("Slash"))
				meleeoffhanddamagetype=3;
			else
				meleeoffhanddamagetype=0;
			
			if((gettokenname(index)).startsWith("Sunshot ")|| (gettokenname(index)).startsWith("Night Javelin")|| (gettokenname(index)).startsWith("Night Stick"))
				sunshotshotoffhandmeleeweaponactive=true;
			else sunshotshotoffhandmeleeweaponactive=false;
			
			if((gettokenname(index)).contains("Turkey Leg")
					||(gettokenname(index)).contains("Mug")||(gettokenname(index)).contains("Stein")
					||(gettokenname(index)).contains("Tankard")||(gettokenname(index)).contains("Cup"))
				turkeylegoffhandactive=true;
			else turkeylegoffhandactive=false;
			
			if (TokenEffect1.get(index).equals("BonusVersusTarget")) {
				offhandsubtype=TokenModifier1.get(index);
				String bonus=TokenModifier2.get(index);

				try {
					offhandsubtypebonus = Integer.parseInt(bonus);
				} catch (Exception e) {offhandsubtypebonus = 0;}
			}
			else if (TokenEffect2.get(index).equals("BonusVersusTarget")) {
				offhandsubtype=TokenModifier2.get(index);
				String bonus=TokenModifier3.get(index);

				try {
					offhandsubtypebonus = Integer.parseInt(bonus);
				} catch (Exception e) {offhandsubtypebonus = 0;}
			}
		
		}
		
		else if(slotid == TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()){
			// The off-hand missile slot has no turkey-leg or axe test, unlike the off-hand melee
			// slot.
			rangeoffhandsubtype="None";
			rangeoffhandsubtypebonus=0;
			if(index<0) {
				dwarvenoffhandmissileweaponactive=false;	
				goblinoffhandmissileweaponactive=false;	
				gnomishoffhandmissileweaponactive=false;	
				searaideroffhandmissileweaponactive=false;					
				elvenoffhandmissileweaponactive=false;	
				sunoffhandmissileweaponactive=false;	
				holyoffhandmissileweaponactive=false;	
				lycanthropeoffhandmissileweaponactive=false;
				ironoffhandmissileweaponactive=false;
				ravagermissileoffhandhactive=false;
				oasisrangeoffhandactive=false;
				accursedmissileoffhandweaponactive=false;
				dawnmissileoffhandweaponactive=false;
				rangeoffhanddamagetype=0;
				return;
			}
			if(gettokenname(index).contains("Dwarven"))
				dwarvenoffhandmissileweaponactive=true;
			else dwarvenoffhandmissileweaponactive=false;
			
			if(gettokenname(index).contains("Elven"))
				elvenoffhandmissileweaponactive=true;
			else elvenoffhandmissileweaponactive=false;
			
			if(gettokenname(index).contains("Goblin"))
				goblinoffhandmissileweaponactive=true;
			else goblinoffhandmissileweaponactive=false;
			
			if(gettokenname(index).contains("Gnomish"))
				gnomishoffhandmissileweaponactive=true;
			else gnomishoffhandmissileweaponactive=false;
			
			if(gettokenname(index).contains("Sea Raider"))
				searaideroffhandmissileweaponactive=true;
			else searaideroffhandmissileweaponactive=false;

			if(gettokenname(index).contains("of the Sun"))
				sunoffhandmissileweaponactive=true;
			else sunoffhandmissileweaponactive=false;

			if(gettokenname(index).contains("Holy Water"))
				holyoffhandmissileweaponactive=true;
			else holyoffhandmissileweaponactive=false;

			if(gettokenname(index).contains("Iron "))
				ironoffhandmissileweaponactive=true;
			else ironoffhandmissileweaponactive=false;
			
			if(gettokenname(index).contains("Ravager"))
				ravagermissileoffhandhactive=true;
			else ravagermissileoffhandhactive=false;
			
			if(gettokenname(index).contains("Oasis "))
				oasisrangeoffhandactive=true;
			else oasisrangeoffhandactive=false;
			
			if(gettokenname(index).contains("Accursed "))
				accursedmissileoffhandweaponactive=true;
			else accursedmissileoffhandweaponactive=false;
			
			if(gettokenname(index).contains("Dawn "))
				dawnmissileoffhandweaponactive=true;
			else dawnmissileoffhandweaponactive=false;
			
			if (DamageType.get(index).equals("Blunt"))
				rangeoffhanddamagetype=1;
			else if (DamageType.get(index).equals("Pierce"))
				rangeoffhanddamagetype=2;
			else if (DamageType.get(index).equals("Slash"))
				rangeoffhanddamagetype=3;
			else
				rangeoffhanddamagetype=0;
			
			if((gettokenname(index)).startsWith("Sunshot ")|| (gettokenname(index)).startsWith("Night Javelin")|| (gettokenname(index)).startsWith("Night Stick"))
				sunshotoffhandmissileweaponactive=true;
			else sunshotoffhandmissileweaponactive=false;
			
			if (TokenEffect1.get(index).equals("BonusVersusTarget")) {
				rangeoffhandsubtype=TokenModifier1.get(index);
				String bonus=TokenModifier2.get(index);

				try {
					rangeoffhandsubtypebonus = Integer.parseInt(bonus);
				} catch (Exception e) {rangeoffhandsubtypebonus = 0;}
			}
			else if (TokenEffect2.get(index).equals("BonusVersusTarget")) {
				rangeoffhandsubtype=TokenModifier2.get(index);
				String bonus=TokenModifier3.get(index);

				try {
					rangeoffhandsubtypebonus = Integer.parseInt(bonus);
				} catch (Exception e) {rangeoffhandsubtypebonus = 0;}
			}
		}
		else if( slotid == TDSlotConstants1.slotidlist.SLOTCHEST.ordinal()){
			
			// The chest slot sets only one flag. Both "common" and "uncommon" count, and the
			// subtype fields are left untouched.
			if(index<0) {
				chestarmorcommonuncommon=false;
				return;
			}
			// Exact lower-case match. "rare" or any other value clears the flag.
			if(rarity.get(index).equals("common")||rarity.get(index).equals("uncommon"))		
				chestarmorcommonuncommon=true;
			else {
				chestarmorcommonuncommon=false;}
			}
		

	}

}

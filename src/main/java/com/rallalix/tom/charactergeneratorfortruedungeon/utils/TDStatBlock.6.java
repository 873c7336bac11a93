package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

/**
 * Fills the shared static finalstatblock for one character in a fixed order: class base values for
 * the current level, then derived copies, then the redoubt set bonus and per-slot token modifiers.
 * finalstatblock and tokenblock are static, so every instance reads and writes the same two
 * arrays.
 */
public class TDStatBlock {

    //base stats per class: 19 values per level, first block is level 4, second block is level 5
  static final int []  barbclassstat = {17,13,15,11,13,11,4,1,1,28,4,0,0,0,0,0,0,0,0,19,13,15,11,13,11,4,1,1,38,5,0,0,0,0,0,0,0,0};
  /**
   * Every row is read as table[(level-4)*19 + stat ordinal], so each row must stay exactly 38
   * values long and keep the positions of the TDStatList ordinals used in processphysicalstats.
   * Inserting or removing one value shifts every later stat and the whole level-5 block. Only
   * levels 4 and 5 are covered.
   */
  static final int []  bardclassstat = {11,13,11,11,13,17,1,4,4,18,4,0,0,0,0,0,0,0,0,11,15,11,11,13,17,1,4,4,24,5,0,0,0,0,0,0,0,0};
  static final int []  clericclassstat = {11,11,11,11,17,15,4,1,4,20,4,0,0,0,0,0,0,0,0,13,11,11,11,17,15,4,1,4,26,5,0,0,0,0,0,0,0,0};
  static final int []  druidclassstat = {11,15,15,11,19,15,4,1,4,14,4,0,0,0,0,0,0,0,0,13,15,15,11,19,15,4,1,4,20,5,0,0,0,0,0,0,0,0};
  static final int []  dwarfclassstat = {13,13,13,11,11,9,6,1,1,26,4,2,0,0,0,0,0,0,0,15,13,13,11,11,9,6,1,1,35,5,2,0,0,0,0,0,0,0};
  static final int []  elfclassstat = {11,13,13,17,11,11,1,1,4,11,4,0,0,0,0,0,0,0,0,11,15,13,17,11,11,1,1,4,16,5,0,0,0,0,0,0,0,0};
  static final int []  fighterclassstat = {15,13,13,11,13,11,4,1,1,22,4,2,0,0,0,0,0,0,0,17,13,13,11,13,11,4,1,1,31,5,2,0,0,0,0,0,0,0};
  static final int []  monkclassstat = {15,15,15,13,17,11,4,4,6,14,4,0,0,0,0,4,4,0,0,17,15,15,13,17,11,4,4,6,20,5,0,0,0,0,5,5,0,0};
  static final int []  paladinclassstat = {11,13,11,11,13,17,7,4,4,24,4,0,0,0,0,0,0,0,0,13,13,11,11,13,17,7,4,4,33,5,0,0,0,0,0,0,0,0};
  static final int []  rangerclassstat = {13,17,13,11,13,13,4,4,1,20,4,0,0,0,0,0,0,0,0,13,19,13,11,13,13,4,4,1,28,5,0,0,0,0,0,0,0,0};
  static final int []  rogueclassstat = {11,17,11,11,11,15,1,4,1,18,4,0,0,0,0,0,0,0,0,11,19,11,11,11,15,1,4,1,24,5,0,0,0,0,0,0,0,0};
  static final int []  wizardclassstat = {11,11,13,19,11,11,1,1,4,12,4,0,0,0,0,0,0,0,0,11,13,13,19,11,11,1,1,4,16,5,0,0,0,0,0,0,0,0};

  /**
   * Shared by every instance and indexed by TDStatList ordinals, so each ordinal used on it must
   * be below 27. The level is read from it as well, so TDLEVELSTAT must already hold 4 or 5 when
   * processphysicalstats runs.
   */
  public static int[] finalstatblock = new int[27];

  /**
   * Null until assigned; processphysicalstats reads rows 0 through 100 and columns 0 through 10 of
   * it. Column 0 of a row is the token number passed to gettokenmodifierbynumber, and columns 1 to
   * 10 hold a stat code for each of that token's modifier positions.
   */
  public static int[][] tokenblock;

/**
 * Must be set before processphysicalstats; it answers slot activity, two-handed weapons and
 * modifier values.
 */
TDTokenDB localtokendb;

    /**
     * Stays 0 unless set, which leaves the +2 strength bonus off; it takes effect only when above
     * 2.
     */
    int redoubtsetcount;

CharacterSQLList localCharBuild;

/**
 * Only loosens the melee offhand check: with it on, the melee offhand slot still counts behind a
 * two-handed melee weapon. The missile offhand check ignores it.
 */
boolean shieldmaidenbracersenabled=false;

/**
 * Lookup for the ordinal returned by getClassID; values()[c.ordinal()] is always c, so the two
 * stay in step as long as both sides use ordinal().
 */
classid[] localClassList = classid.values();


/**
 * Maps the exact class name in localCharBuild.characterclass to a classid ordinal for
 * processphysicalstats. Matching is case-sensitive with no trimming. A name that matches none of
 * the twelve strings falls back to the barbarian ordinal, and a null name throws
 * NullPointerException at the first equals.
 */
public int getClassID()
{
// Fallback for unknown names; the barbarian branch below sets the same value again.
int pointer = classid.BARBARIANCLASS.ordinal();

if (localCharBuild.characterclass.equals("Barbarian"))
{
pointer=classid.BARBARIANCLASS.ordinal();
}
else      if (localCharBuild.characterclass.equals("Bard"))
{
pointer=classid.BARDCLASS.ordinal();
}
else      if (localCharBuild.characterclass.equals("Cleric"))
{
pointer=classid.CLERICCLASS.ordinal();
}
else      if (localCharBuild.characterclass.equals("Druid"))
{
pointer=classid.DRUIDCLASS.ordinal();
}
else      if (localCharBuild.characterclass.equals("Dwarf Fighter"))
{
pointer=classid.DWARFFIGHTERCLASS.ordinal();
}
else      if (localCharBuild.characterclass.equals("Elf Wizard"))
{
pointer=classid.ELFWIZARDCLASS.ordinal();
}
else      if (localCharBuild.characterclass.equals("Fighter"))
{
pointer=classid.FIGHTERCLASS.ordinal();
}
else      if (localCharBuild.characterclass.equals("Monk"))
{
pointer=classid.MONKCLASS.ordinal();
}
else      if (localCharBuild.characterclass.equals("Paladin"))
{
pointer=classid.PALADINCLASS.ordinal();
}
else      if (localCharBuild.characterclass.equals("Ranger"))
{
pointer=classid.RANGERCLASS.ordinal();
}
else      if (localCharBuild.characterclass.equals("Rogue"))
{
pointer=classid.ROGUECLASS.ordinal();
}
else      if (localCharBuild.characterclass.equals("Wizard"))
{
pointer=classid.WIZARDCLASS.ordinal();
}

return pointer;

}

  /**
   * Recomputes the stats from scratch on each call. Every entry that the token loop adds to is
   * first overwritten from the class table or by the sync copies, so two calls with the same
   * inputs give the same result. This holds only when the switch matches a case: a classid with no
   * case skips the load, and token bonuses then stack on whatever the array already held.
   * Preconditions are a pointer valid for localClassList, a level of 4 or 5, and tokenblock and
   * localtokendb set. Entries not named here, including the level, are left unchanged.
   */
  void processphysicalstats(int pointer)
  {
    //load the class base stats for the current level into the final stat block

    switch (localClassList[pointer]) {
      // Every case reads the same 16 positions from its own class table; only the table name
      // differs between cases, so a new stat has to be added to all twelve.
      case BARBARIANCLASS:
        // At level 5 the block offset is (5-4)*19 = 19, so a stat with ordinal 9 reads
        // barbclassstat[28], which is 38. At level 4 the same stat reads barbclassstat[9], which
        // is 28. A level of 3 gives a negative index and a level of 6 gives 38 or more; both throw
        // ArrayIndexOutOfBoundsException. Stat ordinals must also be under 19 to stay inside their
        // own level block.
        finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDSTRENGTHSTAT.ordinal()];
        finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDDEXTERITYSTAT.ordinal()];
        finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDINTELLIGENCESTAT.ordinal()];
        finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCONSTITUTIONSTAT.ordinal()];
        finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWISDOMSTAT.ordinal()];
        finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCHARISMASTAT.ordinal()];
        finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDFORTITUTESTAT.ordinal()];
        finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDREFLEXSTAT.ordinal()];
        finalstatblock[TDStatList.TDWILLSTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWILLSTAT.ordinal()];
        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDHITPOINTSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEACSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=barbclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEACSTAT.ordinal()];
        break;
      case BARDCLASS:
        //bard
        finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDSTRENGTHSTAT.ordinal()];
        finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDDEXTERITYSTAT.ordinal()];
        finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDINTELLIGENCESTAT.ordinal()];
        finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCONSTITUTIONSTAT.ordinal()];
        finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWISDOMSTAT.ordinal()];
        finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCHARISMASTAT.ordinal()];
        finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDFORTITUTESTAT.ordinal()];
        finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDREFLEXSTAT.ordinal()];
        finalstatblock[TDStatList.TDWILLSTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWILLSTAT.ordinal()];
        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDHITPOINTSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEACSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=bardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEACSTAT.ordinal()];
        break;
      case CLERICCLASS:
        //cleric
        finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDSTRENGTHSTAT.ordinal()];
        finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDDEXTERITYSTAT.ordinal()];
        finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDINTELLIGENCESTAT.ordinal()];
        finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCONSTITUTIONSTAT.ordinal()];
        finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWISDOMSTAT.ordinal()];
        finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCHARISMASTAT.ordinal()];
        finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDFORTITUTESTAT.ordinal()];
        finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDREFLEXSTAT.ordinal()];
        finalstatblock[TDStatList.TDWILLSTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWILLSTAT.ordinal()];
        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDHITPOINTSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEACSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=clericclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEACSTAT.ordinal()];
        break;
      case DRUIDCLASS:
        //druid
        finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDSTRENGTHSTAT.ordinal()];
        finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDDEXTERITYSTAT.ordinal()];
        finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDINTELLIGENCESTAT.ordinal()];
        finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCONSTITUTIONSTAT.ordinal()];
        finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWISDOMSTAT.ordinal()];
        finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCHARISMASTAT.ordinal()];
        finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDFORTITUTESTAT.ordinal()];
        finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDREFLEXSTAT.ordinal()];
        finalstatblock[TDStatList.TDWILLSTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWILLSTAT.ordinal()];
        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDHITPOINTSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEACSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=druidclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEACSTAT.ordinal()];
        break;
      // Reads dwarfclassstat, the table paired with the "Dwarf Fighter" name in getClassID.
      case DWARFFIGHTERCLASS:
        //dwarf fighter
        finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDSTRENGTHSTAT.ordinal()];
        finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDDEXTERITYSTAT.ordinal()];
        finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDINTELLIGENCESTAT.ordinal()];
        finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCONSTITUTIONSTAT.ordinal()];
        finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWISDOMSTAT.ordinal()];
        finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCHARISMASTAT.ordinal()];
        finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDFORTITUTESTAT.ordinal()];
        finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDREFLEXSTAT.ordinal()];
        finalstatblock[TDStatList.TDWILLSTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWILLSTAT.ordinal()];
        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDHITPOINTSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEACSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=dwarfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEACSTAT.ordinal()];
        break;
      // Reads elfclassstat, the table paired with the "Elf Wizard" name in getClassID.
      case ELFWIZARDCLASS:
        //elf wizard
        finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDSTRENGTHSTAT.ordinal()];
        finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDDEXTERITYSTAT.ordinal()];
        finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDINTELLIGENCESTAT.ordinal()];
        finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCONSTITUTIONSTAT.ordinal()];
        finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWISDOMSTAT.ordinal()];
        finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCHARISMASTAT.ordinal()];
        finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDFORTITUTESTAT.ordinal()];
        finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDREFLEXSTAT.ordinal()];
        finalstatblock[TDStatList.TDWILLSTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWILLSTAT.ordinal()];
        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDHITPOINTSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEACSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=elfclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEACSTAT.ordinal()];
        break;
      case FIGHTERCLASS:
        //fighter
        finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDSTRENGTHSTAT.ordinal()];
        finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDDEXTERITYSTAT.ordinal()];
        finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDINTELLIGENCESTAT.ordinal()];
        finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCONSTITUTIONSTAT.ordinal()];
        finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWISDOMSTAT.ordinal()];
        finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCHARISMASTAT.ordinal()];
        finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDFORTITUTESTAT.ordinal()];
        finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDREFLEXSTAT.ordinal()];
        finalstatblock[TDStatList.TDWILLSTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWILLSTAT.ordinal()];
        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDHITPOINTSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEACSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=fighterclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEACSTAT.ordinal()];
        break;
      case MONKCLASS:
        //monk
        finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDSTRENGTHSTAT.ordinal()];
        finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDDEXTERITYSTAT.ordinal()];
        finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDINTELLIGENCESTAT.ordinal()];
        finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCONSTITUTIONSTAT.ordinal()];
        finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWISDOMSTAT.ordinal()];
        finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCHARISMASTAT.ordinal()];
        finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDFORTITUTESTAT.ordinal()];
        finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDREFLEXSTAT.ordinal()];
        finalstatblock[TDStatList.TDWILLSTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWILLSTAT.ordinal()];
        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDHITPOINTSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEACSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=monkclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEACSTAT.ordinal()];
        break;
      case PALADINCLASS:
        //paladin
        finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDSTRENGTHSTAT.ordinal()];
        finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDDEXTERITYSTAT.ordinal()];
        finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDINTELLIGENCESTAT.ordinal()];
        finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCONSTITUTIONSTAT.ordinal()];
        finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWISDOMSTAT.ordinal()];
        finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCHARISMASTAT.ordinal()];
        finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDFORTITUTESTAT.ordinal()];
        finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDREFLEXSTAT.ordinal()];
        finalstatblock[TDStatList.TDWILLSTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWILLSTAT.ordinal()];
        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDHITPOINTSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEACSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=paladinclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEACSTAT.ordinal()];
        break;
      case RANGERCLASS:
        //ranger
        finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDSTRENGTHSTAT.ordinal()];
        finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDDEXTERITYSTAT.ordinal()];
        finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDINTELLIGENCESTAT.ordinal()];
        finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCONSTITUTIONSTAT.ordinal()];
        finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWISDOMSTAT.ordinal()];
        finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCHARISMASTAT.ordinal()];
        finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDFORTITUTESTAT.ordinal()];
        finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDREFLEXSTAT.ordinal()];
        finalstatblock[TDStatList.TDWILLSTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWILLSTAT.ordinal()];
        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDHITPOINTSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEACSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=rangerclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEACSTAT.ordinal()];
        break;
      case ROGUECLASS:
        //rogue
        finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDSTRENGTHSTAT.ordinal()];
        finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDDEXTERITYSTAT.ordinal()];
        finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDINTELLIGENCESTAT.ordinal()];
        finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCONSTITUTIONSTAT.ordinal()];
        finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWISDOMSTAT.ordinal()];
        finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCHARISMASTAT.ordinal()];
        finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDFORTITUTESTAT.ordinal()];
        finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDREFLEXSTAT.ordinal()];
        finalstatblock[TDStatList.TDWILLSTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWILLSTAT.ordinal()];
        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDHITPOINTSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEACSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=rogueclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEACSTAT.ordinal()];
        break;
      case WIZARDCLASS:
        //wizard
        finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDSTRENGTHSTAT.ordinal()];
        finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDDEXTERITYSTAT.ordinal()];
        finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDINTELLIGENCESTAT.ordinal()];
        finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCONSTITUTIONSTAT.ordinal()];
        finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWISDOMSTAT.ordinal()];
        finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDCHARISMASTAT.ordinal()];
        finalstatblock[TDStatList.TDFORTITUTESTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDFORTITUTESTAT.ordinal()];
        finalstatblock[TDStatList.TDREFLEXSTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDREFLEXSTAT.ordinal()];
        finalstatblock[TDStatList.TDWILLSTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDWILLSTAT.ordinal()];
        finalstatblock[TDStatList.TDHITPOINTSTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDHITPOINTSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEETOHITSTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEDAMAGESTAT.ordinal()];
        finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMELEEACSTAT.ordinal()];
        finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()]=wizardclassstat[(finalstatblock[TDStatList.TDLEVELSTAT.ordinal()]-4)*19+TDStatList.TDMISSILEACSTAT.ordinal()];
        break;
    }

    //SYNC FIELDS
    finalstatblock[TDStatList.TDSTRENGTHMELEE.ordinal()]=finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()];
    // Both strength copies start from the class base here, before any bonus, so the offhand rules
    // below can raise melee and ranged strength separately. Copying after the token loop would
    // make all three equal again and lose that split.
    finalstatblock[TDStatList.TDSTRENGTHRANGED.ordinal()]=finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()];
    //SYNC POLYMORPH WITH MELEE
    finalstatblock[TDStatList.TDPOLYACSTAT.ordinal()]=finalstatblock[TDStatList.TDMELEEACSTAT.ordinal()];
    finalstatblock[TDStatList.TDPOLYTOHITSTAT.ordinal()]=finalstatblock[TDStatList.TDMELEETOHITSTAT.ordinal()];
    finalstatblock[TDStatList.TDPOLYDAMAGESTAT.ordinal()]=finalstatblock[TDStatList.TDMELEEDAMAGESTAT.ordinal()];
    //SYNC SPELL WITH RANGE
    finalstatblock[TDStatList.TDSPELLACSTAT.ordinal()]=finalstatblock[TDStatList.TDMISSILEACSTAT.ordinal()];
    finalstatblock[TDStatList.TDSPELLTOHITSTAT.ordinal()]=finalstatblock[TDStatList.TDMISSILETOHITSTAT.ordinal()];
    finalstatblock[TDStatList.TDSPELLDAMAGESTAT.ordinal()]=finalstatblock[TDStatList.TDMISSILEDAMAGESTAT.ordinal()];

// Applied directly to all three strength values, so it is not subject to the slot and offhand
// rules below. The count is only read here and must be set before the call.
if (redoubtsetcount>2)
{
//add +2 strength for 3 or more redoubt set tokens
finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]+=2;
finalstatblock[TDStatList.TDSTRENGTHMELEE.ordinal()]+=2;
finalstatblock[TDStatList.TDSTRENGTHRANGED.ordinal()]+=2;
}

    //skip slots covered by an active plate mail of attack shield, and offhands of two-handed weapons
    //(the melee offhand still counts with shieldmaiden bracers)
    for (int slotid=0;slotid<101;slotid++)
    {
        // slotid covers 0 through 100, so tokenblock needs at least 101 rows. A slot for which
        // PlateMailOfAttackShieldActive returns true adds nothing, even when the slot is active.
        if (PlateMailOfAttackShieldActive(slotid)==false)
        {
            // Lets every slot through except the melee offhand when the melee weapon slot holds a
            // two-handed weapon and the bracers flag is off. Example: with a two-handed melee
            // weapon and bracers off, the melee offhand is skipped; with bracers on, it counts.
            if ((slotid != TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()) || !localtokendb.getweapontwohanded(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal()) || shieldmaidenbracersenabled )
            {
                // Same rule for the missile offhand against the missile weapon slot, but with no
                // bracers exception.
                if ((slotid != TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal()) || !localtokendb.getweapontwohanded(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal()))
                {
                    // Position 0 holds the token number, so modifier positions run 1 to 10. The
                    // code at each position picks the stat, and gettokenmodifierbynumber(token,
                    // position) supplies the amount.
                    for (int tokenpos = 1 ; tokenpos<11 ; tokenpos++)
                    {
                        // Codes handled here are 1 strength, 2 intelligence, 3 wisdom, 4
                        // constitution, 5 dexterity and 6 charisma; any other code adds nothing in
                        // this method. Each check also requires getslotactive(slotid), so an
                        // inactive slot contributes nothing. The codes are distinct, so one
                        // position feeds at most one stat.
                        if ((tokenblock[slotid][tokenpos] == 1) && (localtokendb.getslotactive(slotid)==true))
                        {
                            //-- STRENGTH ---------------------------------------------
                            if (slotid== TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal())
                            {
                                // The melee offhand raises base and melee strength but never
                                // ranged strength. The modifier text must parse as a decimal int.
                                // A negative value lowers the stat, and text that does not parse
                                // throws NumberFormatException, leaving finalstatblock partly
                                // updated.
                                finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]+=Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotid][0], tokenpos));
                                finalstatblock[TDStatList.TDSTRENGTHMELEE.ordinal()]+=Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotid][0], tokenpos));
                            }
                            else if (slotid== TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal())
                            {
                                //only add to base strength when the ranged offhand is not the same token as the melee offhand
                                if (tokenblock[slotid][0]!=tokenblock[TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal()][0])
                                {
                                    // Example: the same token number sits in both offhands,
                                    // neither offhand is skipped, and the modifier is +1. Base
                                    // strength rises by 1 once, from the melee offhand, while
                                    // melee and ranged strength each rise by 1.
                                    finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]+=Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotid][0], tokenpos));
                                }
                                //ranged strength
                                finalstatblock[TDStatList.TDSTRENGTHRANGED.ordinal()]+=Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotid][0], tokenpos));
                            }
                            else
                            {
                                // Any other slot raises all three strength values by the same
                                // amount.
                                finalstatblock[TDStatList.TDSTRENGTHSTAT.ordinal()]+=Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotid][0], tokenpos));
                                finalstatblock[TDStatList.TDSTRENGTHMELEE.ordinal()]+=Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotid][0], tokenpos));
                                finalstatblock[TDStatList.TDSTRENGTHRANGED.ordinal()]+=Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotid][0], tokenpos));
                            }
                        }
                        //            --INTELLIGENCE / WISDOM -----
                        if (tokenblock[slotid][tokenpos] == 2  && (localtokendb.getslotactive(slotid)==true))
                        {
                            finalstatblock[TDStatList.TDINTELLIGENCESTAT.ordinal()]+=Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotid][0], tokenpos));
                        }
                        if (tokenblock[slotid][tokenpos] == 3 && (localtokendb.getslotactive(slotid)==true))
                        {
                            finalstatblock[TDStatList.TDWISDOMSTAT.ordinal()]+=Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotid][0], tokenpos));
                        }
                        //--DEXTERITY---
                        if (tokenblock[slotid][tokenpos] == 5 && (localtokendb.getslotactive(slotid)==true))
                        {
                            // Code 5 is dexterity and code 4 is constitution, so the codes do not
                            // follow the order of these blocks.
                            finalstatblock[TDStatList.TDDEXTERITYSTAT.ordinal()]+=Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotid][0], tokenpos));
                        }
                        //--CONSTITUTION---
                        if (tokenblock[slotid][tokenpos] == 4 && (localtokendb.getslotactive(slotid)==true))
                        {
                            finalstatblock[TDStatList.TDCONSTITUTIONSTAT.ordinal()]+=Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotid][0], tokenpos));
                        }
                        //--CHARISMA---
                        if (tokenblock[slotid][tokenpos] == 6 && (localtokendb.getslotactive(slotid)==true))
                        {
                            finalstatblock[TDStatList.TDCHARISMASTAT.ordinal()]+=Integer.parseInt(localtokendb.gettokenmodifierbynumber(tokenblock[slotid][0], tokenpos));
                        }
                    }
                }
            }
        }
    }

  }

}

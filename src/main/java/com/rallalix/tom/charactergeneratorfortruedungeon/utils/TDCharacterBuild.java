/*
 * Keeps the list of stored characters and one working character record, and maps numbered
 * equipment slots onto the record's string fields. setSQLvalues must run first: it creates the
 * CharSQLHelper and fills IDList and CharList, which the code reads as parallel lists indexed by
 * list position. loadfromSQLindex pulls one record into localsqlentry and caches it by position;
 * slot setters change that entry in memory, and updateCharacter writes it back. Several slot
 * groups share one field as a '::'-joined list, which AssembleSlotString packs and
 * ParseCombinedSlot unpacks. Characters can also be created with class defaults, cloned, grouped
 * by class for party cards, and exported to or imported from a 'Label:value' text file.
 */
package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Each instance has its own database helper, cached lists and working entry, while the per-class
 * name lists and party card positions declared first are static and so shared by every instance.
 */
public class TDCharacterBuild {
    /**
     * Per-class name lists, rebuilt by SetLocalNamesByClass and handed out by getNamesByClass.
     * Being static, they are shared by every TDCharacterBuild instance, so a rebuild from one
     * instance replaces what another instance sees.
     */
    private static ArrayList<String> CBbarbarianlist = new ArrayList<String>();
    private static ArrayList<String> CBbardlist = new ArrayList<String>();
    private static ArrayList<String> CBclericlist = new ArrayList<String>();
    private static ArrayList<String> CBdruidlist = new ArrayList<String>();
    private static ArrayList<String> CBdwarffighterlist = new ArrayList<String>();
    private static ArrayList<String> CBelfwizardlist = new ArrayList<String>();
    private static ArrayList<String> CBfighterlist = new ArrayList<String>();
    private static ArrayList<String> CBmonklist = new ArrayList<String>();
    private static ArrayList<String> CBpaladinlist = new ArrayList<String>();
    private static ArrayList<String> CBrangerlist = new ArrayList<String>();
    private static ArrayList<String> CBroguelist = new ArrayList<String>();
    private static ArrayList<String> CBwizardlist = new ArrayList<String>();
    /**
     * List position of the character marked as party card for each of the twelve classes, in the
     * order SetLocalNamesByClass uses (0 for Barbarian through 11 for Wizard); -1 means no
     * character is marked.
     */
    private static int[] activepartycardlist = new int[12];

    /**
     * Returns the working entry itself, not a copy, so changes a caller makes to it are what the
     * next updateSQLindex or other save writes.
     */
    public CharacterSQLList reportbuild(){ return localsqlentry; }
    /**
     * Set once by setSQLvalues; export uses it for the app files directory and import uses it for
     * the content resolver.
     */
    Context localcharactercontext;
    CharSQLHelper local_CharSQLHelper;
    /**
     * The working character record. Slot getters and setters act on it, loadfromSQLindex replaces
     * it, and initWithName reuses it for a newly created character.
     */
    CharacterSQLList localsqlentry;
    /**
     * Database ids and names of all characters, refetched after each add, delete or rename. The
     * code treats them as parallel, with position i naming the same character in both, and every
     * 'charid' parameter means this position, not the database id.
     */
    ArrayList<Integer>IDList;
    ArrayList<String>CharList;
    /**
     * Reused by setloadedtokenlist, so the list object handed to callers stays the same from one
     * call to the next.
     */
    ArrayList<String>templist;
    /**
     * Returns one more than the largest id in IDList by a linear scan. Example: ids [3, 7, 5] move
     * nextid from 1 to 4, then to 8, and 5 leaves it unchanged, so 8 is returned. Gaps left by
     * deleted ids are not reused, and zero or negative ids leave the result at 1.
     */
    public int getNextID()
    {
        // An empty list skips the scan and gives 1 as the first id.
        if(IDList.size()>0) {
            int nextid = 1;
            for (int jj = 0; jj < IDList.size(); jj++) {
                if (IDList.get(jj) >= nextid) {
                    nextid = IDList.get(jj) + 1;
                }
            }
            return nextid;
        }
        else {return 1;}
    }
    /**
     * Number of names at the last refresh of CharList. Loops in NameExists, FindName and
     * SetLocalNamesByClass run up to this count and index CharList with it, so it must not be
     * larger than CharList.size().
     */
    int listcount=0;
    /**
     * List position of the character now held in localsqlentry, or -1 when none is known;
     * loadfromSQLindex compares against it to skip a reload.
     */
    int presentlyloaded=-1;

    public Context reportlocalcontext(){
        return localcharactercontext;
    }
    /**
     * Final name given to the most recent successful import, including any '-001' style suffix
     * added to avoid a clash.
     */
    String lastimportname ="";
    /**
     * Set when a character is added or removed. Either flag makes the next loadfromSQLindex reload
     * even for the cached position, because positions may now refer to another character and
     * localsqlentry may have been overwritten by initWithName.
     */
    boolean recentaddcharacter=false;
    boolean recentdelcharacter=false;

    /**
     * Fills localsqlentry with a blank character of the given name and class, stores it as a new
     * row, refreshes IDList, CharList and listcount, and returns the new count. Because the
     * working entry is overwritten, presentlyloaded no longer matches it; recentaddcharacter
     * forces the next loadfromSQLindex to reload.
     */
    public int initWithName (String newname, String newclass)
    {
        String special06string="";
        String ioune2string = "";
        String ioune8string="";
        String ioune09string="";
        String charm7string = "";
        String manyslotsstring = "";
        String gt2018string = "";
        // Builds the empty combined strings in one pass of 39 iterations: each string gains a
        // 'None::' entry while ii is below its limit of 14, 19 or 39, and one more 'None' is
        // appended after the loop, giving 15, 20 and 40 entries, the sizes AssembleSlotString
        // expects for each field.
        for (int ii=0;ii<39;ii++){
            if(ii<14) {charm7string= charm7string+ "None::";}
            if(ii<14) {ioune2string= ioune2string+ "None::";}
            if(ii<19) {special06string= special06string+ "None::";}
            if(ii<19) {ioune8string= ioune8string+ "None::";}
            if(ii<14) {ioune09string= ioune09string+ "None::";}
            // Each spell sequence entry is 'None' followed by three '@@'-separated parts, each
            // part being 'None' plus ten '&&0'. That is 4 + 3 × (2 + 34) = 112 characters per
            // entry, and 19 such entries are added here.
            if(ii<19) {
                String newmisc = "None";
                for(int ii2=0;ii2<3;ii2++) {
                    String subnewmisc = "None";
                    for(int ii3=0;ii3<10;ii3++){
                        subnewmisc = subnewmisc + "&&0";
                    }
                    newmisc = newmisc + "@@" + subnewmisc;
                }
                manyslotsstring= manyslotsstring+ newmisc + "::";
            }
            // gt2018string gets one entry in each of the 39 iterations; the closing 'None' makes
            // 40, the size used for slotspecial01.
            gt2018string = gt2018string + "None::";
        }
        // The closing entry has no '::' after it, so a list of n entries has n - 1 separators, the
        // form ParseCombinedSlot splits.
        charm7string= charm7string+ "None";
        ioune2string= ioune2string+ "None";
        special06string= special06string+ "None";
        ioune8string= ioune8string+ "None";
        ioune09string= ioune09string+ "None";
        manyslotsstring= manyslotsstring+ "None";
        gt2018string= gt2018string+ "None";

        // The id comes from the cached IDList, so it is one past the largest id at the last
        // refresh.
        localsqlentry.idnumber = getNextID();
        localsqlentry.charactername = newname;
        localsqlentry.characterclass = newclass;

        localsqlentry.slothead = "None";
        localsqlentry.sloteyes = "None";
        localsqlentry.slotleftear = "None";
        localsqlentry.slotrightear = "None";
        localsqlentry.slotneck = "None";
        localsqlentry.slotchest = "None";
        localsqlentry.slotarm = "None";
        localsqlentry.slothands = "None";
        localsqlentry.slotback = "None";
        localsqlentry.slotback2 = "None";
        localsqlentry.slotleftring = "None";
        localsqlentry.slotrightring = "None";
        localsqlentry.slotthirdring = "None";
        localsqlentry.slotwaist = "None";
        localsqlentry.slotshirt = "None";
        localsqlentry.slotboots = "None";
        // The combined fields receive the empty lists built above: charm1 holds the charm slots,
        // slotioune1 the ioun slots, slotspecial01 the Special slots, slotspecial08 the second
        // head, neck, ring and waist slots, and slotmisc01 the beads.
        localsqlentry.charm1 = charm7string;
        localsqlentry.charm2 = "None";
        localsqlentry.charm3 = "None";
        localsqlentry.charm4 = "None";
        localsqlentry.charm5 = "None";
        localsqlentry.charm6 = "None";
        localsqlentry.slotioune1 = ioune2string;
        // 'Not Used' in slotioune2 marks a record as using the combined layout; loadfromSQLindex
        // passes any record without it to ConvertOldStructToNewStruct.
        localsqlentry.slotioune2 = "Not Used";
        localsqlentry.slotioune3 = "None";
        localsqlentry.slotioune4 = "None";
        localsqlentry.slotioune5 = "None";
        localsqlentry.slotmeleeweapon = "None";
        localsqlentry.slotmeleeoffhand = "None";
        localsqlentry.slotmissileweapon = "None";
        localsqlentry.slotmissileoffhand = "None";
        localsqlentry.slotspecial01 = gt2018string;
        localsqlentry.slotspecial02 = "None";
        // The spell sequence list gets a plain 'None' as its twentieth entry; ParseCombinedSlot
        // replaces a last piece shorter than 30 characters with the full 112-character default
        // when the field is first read.
        localsqlentry.slotspecial03 = manyslotsstring;
        localsqlentry.slotspecial04 = "None";
        localsqlentry.slotspecial05 = "None";
        localsqlentry.slotspecial06 = "None";
        localsqlentry.slotspecial07 = "None";
        localsqlentry.slotspecial08 = ioune8string;
        localsqlentry.slotspecial09 = "None";
        localsqlentry.slotspecial10 = "None";
        localsqlentry.slotrunestone1 = "None";
        localsqlentry.slotrunestone2 = "None";
        localsqlentry.slotrunestone3 = "None";
        localsqlentry.slotmisc01 = ioune09string;
        localsqlentry.slotmisc02 = "None";
        localsqlentry.slotmisc03 = "None";
        localsqlentry.slotmisc04 = "None";
        localsqlentry.slotmisc05 = "None";
        localsqlentry.slotmisc06 = "None";
        localsqlentry.slotmisc07 = "None";
        localsqlentry.slotmisc08 = "None";
        localsqlentry.slotmisc09 = "None";
        localsqlentry.slotmisc10 = "None";
        localsqlentry.slotlegs = "None";
        recentaddcharacter = true;
        local_CharSQLHelper.addCharEntry(localsqlentry);
        // Both lists are refetched because the new row changes them, and listcount follows
        // CharList so later loops bounded by it see the new character.
        IDList= local_CharSQLHelper.getAllCharsIDs();
        CharList = local_CharSQLHelper.getAllCharNames();
        listcount = CharList.size();
        return listcount;
    }
    /**
     * Same as initWithName, but fills the caller's entry instead of localsqlentry, so the working
     * character stays untouched in memory. recentaddcharacter is still set, which makes the next
     * load re-read even the cached position. clonechar uses it for the copy.
     */
    public int initEntryWithName (CharacterSQLList newsqlentry, String newname, String newclass)
    {
        String special06string="";
        String ioune2string = "";
        String ioune8string="";
        String ioune09string="";
        String charm7string = "";
        String manyslotsstring = "";
        String gt2018string = "";
        for (int ii=0;ii<39;ii++){
            if(ii<14) {charm7string= charm7string+ "None::";}
            if(ii<14) {ioune2string= ioune2string+ "None::";}
            if(ii<19) {special06string= special06string+ "None::";}
            if(ii<19) {ioune8string= ioune8string+ "None::";}
            if(ii<14) {ioune09string= ioune09string+ "None::";}
            if(ii<19) {
                String newmisc = "None";
                for(int ii2=0;ii2<3;ii2++) {
                    String subnewmisc = "None";
                    for(int ii3=0;ii3<10;ii3++){
                        subnewmisc = subnewmisc + "&&0";
                    }
                    newmisc = newmisc + "@@" + subnewmisc;
                }
                manyslotsstring= manyslotsstring+ newmisc + "::";
            }
            gt2018string = gt2018string + "None::";
        }
        charm7string= charm7string+ "None";
        ioune2string= ioune2string+ "None";
        special06string= special06string+ "None";
        ioune8string= ioune8string+ "None";
        ioune09string= ioune09string+ "None";
        manyslotsstring= manyslotsstring+ "None";
        gt2018string= gt2018string+ "None";

        // The id still comes from IDList as it stood before this insert, so it is one past the
        // largest id at the last refresh.
        newsqlentry.idnumber = getNextID();
        newsqlentry.charactername = newname;
        newsqlentry.characterclass = newclass;

        newsqlentry.slothead = "None";
        newsqlentry.sloteyes = "None";
        newsqlentry.slotleftear = "None";
        newsqlentry.slotrightear = "None";
        newsqlentry.slotneck = "None";
        newsqlentry.slotchest = "None";
        newsqlentry.slotarm = "None";
        newsqlentry.slothands = "None";
        newsqlentry.slotback = "None";
        newsqlentry.slotback2 = "None";
        newsqlentry.slotleftring = "None";
        newsqlentry.slotrightring = "None";
        newsqlentry.slotthirdring = "None";
        newsqlentry.slotwaist = "None";
        newsqlentry.slotshirt = "None";
        newsqlentry.slotboots = "None";
        newsqlentry.charm1 = charm7string;
        newsqlentry.charm2 = "None";
        newsqlentry.charm3 = "None";
        newsqlentry.charm4 = "None";
        newsqlentry.charm5 = "None";
        newsqlentry.charm6 = "None";
        newsqlentry.slotioune1 = ioune2string;
        newsqlentry.slotioune2 = "Not Used";
        newsqlentry.slotioune3 = "None";
        newsqlentry.slotioune4 = "None";
        newsqlentry.slotioune5 = "None";
        newsqlentry.slotmeleeweapon = "None";
        newsqlentry.slotmeleeoffhand = "None";
        newsqlentry.slotmissileweapon = "None";
        newsqlentry.slotmissileoffhand = "None";
        newsqlentry.slotspecial01 = gt2018string;
        newsqlentry.slotspecial02 = "None";
        newsqlentry.slotspecial03 = manyslotsstring;
        newsqlentry.slotspecial04 = "None";
        newsqlentry.slotspecial05 = "None";
        newsqlentry.slotspecial06 = "None";
        newsqlentry.slotspecial07 = "None";
        newsqlentry.slotspecial08 = ioune8string;
        newsqlentry.slotspecial09 = "None";
        newsqlentry.slotspecial10 = "None";
        newsqlentry.slotrunestone1 = "None";
        newsqlentry.slotrunestone2 = "None";
        newsqlentry.slotrunestone3 = "None";
        newsqlentry.slotmisc01 = ioune09string;
        newsqlentry.slotmisc02 = "None";
        newsqlentry.slotmisc03 = "None";
        newsqlentry.slotmisc04 = "None";
        newsqlentry.slotmisc05 = "None";
        newsqlentry.slotmisc06 = "None";
        newsqlentry.slotmisc07 = "None";
        newsqlentry.slotmisc08 = "None";
        newsqlentry.slotmisc09 = "None";
        newsqlentry.slotmisc10 = "None";
        newsqlentry.slotlegs = "None";
        recentaddcharacter = true;
        local_CharSQLHelper.addCharEntry(newsqlentry);
        IDList= local_CharSQLHelper.getAllCharsIDs();
        CharList = local_CharSQLHelper.getAllCharNames();
        listcount = CharList.size();
        return listcount;
    }

    /**
     * Rewrites a record whose slot values sit in separate fields into the combined layout. It
     * reads the stored row by database id into its own object, resets the combined fields of
     * localsqlentry, copies each value across through setTokenSlot and saves localsqlentry. Every
     * write goes to localsqlentry, so the same record must already be loaded there, as
     * loadfromSQLindex does before calling it.
     */
    public void ConvertOldStructToNewStruct(int idnumber){
        CharacterSQLList loadCharacter = new CharacterSQLList();
        // GetcharacterEntry is given an entry holding only the id; the entry it returns replaces
        // loadCharacter.
        loadCharacter.idnumber = idnumber;
        loadCharacter = local_CharSQLHelper.GetcharacterEntry(loadCharacter);
        // A row with no name is deleted instead of converted, and the lists are refreshed so
        // positions stay in step with the database.
        if (loadCharacter.charactername==null) {
            // deletecharacter expects a list position, so the database id is turned into one with
            // indexOf on IDList.
            deletecharacter(IDList.indexOf(loadCharacter.idnumber));
            IDList = local_CharSQLHelper.getAllCharsIDs();
            CharList = local_CharSQLHelper.getAllCharNames();
            listcount = CharList.size();
            return;
        }
        // A record named 'None' is handled the same way as one with no name.
        if (loadCharacter.charactername.equals("None")) {
            deletecharacter(IDList.indexOf(loadCharacter.idnumber));
            IDList = local_CharSQLHelper.getAllCharsIDs();
            CharList = local_CharSQLHelper.getAllCharNames();
            listcount = CharList.size();
            return;
        }
        // The same empty lists as in initWithName are built here, so the combined fields start at
        // their full sizes before any value is packed into them.
        String special06string="";
        String ioune2string = "";
        String ioune8string="";
        String ioune09string="";
        String charm7string = "";
        String manyslotsstring = "";
        String gt2018string = "";
        for (int ii=0;ii<39;ii++){
            if(ii<14) {charm7string= charm7string+ "None::";}
            if(ii<14) {ioune2string= ioune2string+ "None::";}
            if(ii<19) {special06string= special06string+ "None::";}
            if(ii<19) {ioune8string= ioune8string+ "None::";}
            if(ii<14) {ioune09string= ioune09string+ "None::";}
            if(ii<19) {
                String newmisc = "None";
                for(int ii2=0;ii2<3;ii2++) {
                    String subnewmisc = "None";
                    for(int ii3=0;ii3<10;ii3++){
                        subnewmisc = subnewmisc + "&&0";
                    }
                    newmisc = newmisc + "@@" + subnewmisc;
                }
                manyslotsstring= manyslotsstring+ newmisc + "::";
            }
            gt2018string = gt2018string + "None::";
        }
        charm7string= charm7string+ "None";
        ioune2string= ioune2string+ "None";
        special06string= special06string+ "None";
        ioune8string= ioune8string+ "None";
        ioune09string= ioune09string+ "None";
        gt2018string= gt2018string+ "None";
        // These resets must come before the setTokenSlot calls, because AssembleSlotString parses
        // the current localsqlentry field; the values then land in fresh 15- or 40-entry lists.
        // The sources are read from loadCharacter, a separate object, so overwriting charm1 here
        // does not lose the value copied into Charm 1 below.
        localsqlentry.charm1 = charm7string;
        localsqlentry.charm6 = "None";
        localsqlentry.slotioune1 = ioune2string;
        localsqlentry.slotspecial01 = gt2018string;
        localsqlentry.slotspecial08 = ioune8string;
        // Writing the marker stops loadfromSQLindex from converting this record again once it is
        // saved.
        localsqlentry.slotioune2 = "Not Used";
        localsqlentry.slotmisc01 = ioune09string;

        // Charm slots 1 to 6 take the separate charm1 to charm6 fields in order and become entries
        // 0 to 5 of the combined charm1 list.
        String charm1string = loadCharacter.charm1;
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),
                charm1string, localsqlentry);
        String charm2string = loadCharacter.charm2;
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTCHARM2.ordinal(),
                charm2string, localsqlentry);
        String charm3string = loadCharacter.charm3;
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTCHARM3.ordinal(),
                charm3string, localsqlentry);
        String charm4string = loadCharacter.charm4;
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTCHARM4.ordinal(),
                charm4string, localsqlentry);
        String charm5string = loadCharacter.charm5;
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTCHARM5.ordinal(),
                charm5string, localsqlentry);
        String charm6string = loadCharacter.charm6;
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTCHARM6.ordinal(),
                charm6string, localsqlentry);
        // Charm slots 7 and 8 take their values from slotmisc03 and slotmisc04 of the stored row;
        // charm slots 9 and 10 have no source and are set to 'None'.
        String charm7string2 = loadCharacter.slotmisc03;
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTCHARM7.ordinal(),
                charm7string2, localsqlentry);
        String charm8string2 = loadCharacter.slotmisc04;
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTCHARM8.ordinal(),
                charm8string2, localsqlentry);
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTCHARM9.ordinal(),
                "None", localsqlentry);
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTCHARM10.ordinal(),
                "None", localsqlentry);
        // Ioun slots 1 to 5 take slotioune1 to slotioune5 from loadCharacter; the value for Ioun 2
        // is read there, since localsqlentry.slotioune2 already holds the marker.
        String ioune1string = loadCharacter.slotioune1;
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),
                ioune1string, localsqlentry);
        String ioune2string2 = loadCharacter.slotioune2;
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTIOUNE2.ordinal(),
                ioune2string2, localsqlentry);
        String ioune3string = loadCharacter.slotioune3;
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTIOUNE3.ordinal(),
                ioune3string, localsqlentry);
        String ioune4string = loadCharacter.slotioune4;
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTIOUNE4.ordinal(),
                ioune4string, localsqlentry);
        String ioune5string = loadCharacter.slotioune5;
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTIOUNE5.ordinal(),
                ioune5string, localsqlentry);
        // Ioun slots 6, 7 and 8 take slotmisc01, slotmisc02 and slotmisc07 from loadCharacter. The
        // localsqlentry copy of slotmisc01 was already reset to the empty bead list above, so
        // reading from loadCharacter keeps the two uses apart.
        String ioune6string = loadCharacter.slotmisc01;
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTIOUNE6.ordinal(),
                ioune6string, localsqlentry);
        String ioune7string = loadCharacter.slotmisc02;
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTIOUNE7.ordinal(),
                ioune7string, localsqlentry);
        String ioune8string2 = loadCharacter.slotmisc07;
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTIOUNE8.ordinal(),
                ioune8string2, localsqlentry);
        // Ioun 9 has no source field and starts empty.
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTIOUNE9.ordinal(),
                "None", localsqlentry);
        // Special slots 1 to 10 take the ten slotspecial fields in order and fill the first ten of
        // the 40 entries in slotspecial01. Special 1 uses the value slotspecial01 held before it
        // was reset above, read from loadCharacter.
        String mark1string = loadCharacter.slotspecial01;
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),
                mark1string, localsqlentry);
        String mark2string = loadCharacter.slotspecial02;
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTSPECIAL02.ordinal(),
                mark2string, localsqlentry);
        String mark3string = loadCharacter.slotspecial03;
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTSPECIAL03.ordinal(),
                mark3string, localsqlentry);
        String mark4string = loadCharacter.slotspecial04;
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTSPECIAL04.ordinal(),
                mark4string, localsqlentry);
        String mark5string = loadCharacter.slotspecial05;
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTSPECIAL05.ordinal(),
                mark5string, localsqlentry);
        String mark6string = loadCharacter.slotspecial06;
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTSPECIAL06.ordinal(),
                mark6string, localsqlentry);
        String mark7string = loadCharacter.slotspecial07;
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTSPECIAL07.ordinal(),
                mark7string, localsqlentry);
        String mark8string = loadCharacter.slotspecial08;
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTSPECIAL08.ordinal(),
                mark8string, localsqlentry);
        String mark9string = loadCharacter.slotspecial09;
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTSPECIAL09.ordinal(),
                mark9string, localsqlentry);
        String mark10string = loadCharacter.slotspecial10;
        setTokenSlot(TDSlotConstants1.slotidlist.SLOTSPECIAL10.ordinal(),
                mark10string, localsqlentry);
        // Saves localsqlentry; loadCharacter, the copy that was only read, is not written back.
        local_CharSQLHelper.updateCharacter(localsqlentry);
    }


    /**
     * Splits a '::'-joined string, appends its pieces to newlist and pads with defaults until the
     * list holds listcount entries; the same list object is returned. Example: 'A::B::C' with
     * listcount 5 gives [A, B, C, None, None]. A string with more pieces keeps them all; trimming
     * to size is done by AssembleSlotString.
     */
    public ArrayList<String> ParseCombinedSlot(ArrayList<String>newlist, String oldstring, int listcount,
                                               boolean doublearray){
        // The spell sequence default is built only when doublearray is set; it replaces a short
        // last piece and fills the padding.
        String newmisc ="None";
        if(doublearray) {
            for (int ii2 = 0; ii2 < 3; ii2++) {
                String subnewmisc = "None";
                for (int ii3 = 0; ii3 < 10; ii3++) {
                    subnewmisc = subnewmisc + "&&0";
                }
                newmisc = newmisc + "@@" + subnewmisc;
            }
        }
        // Consumes one piece per pass. The check is for an index greater than 0, so a '::' at the
        // very start is not taken as a separator: '::A' is added as one whole piece. An empty
        // string adds no pieces and the list is made only of padding.
        while(oldstring.length()>0) {
            if(oldstring.indexOf("::")>0) {
                // Cutting at the separator's index plus 2 drops the '::' itself: 'A::B' adds 'A'
                // and leaves 'B' for the next pass.
                newlist.add(oldstring.substring(0, oldstring.indexOf("::")));
                oldstring = oldstring.substring(oldstring.indexOf("::") + 2);
            }
            else{
                // Only the last piece of a spell sequence list is checked: it is kept if it has at
                // least 30 characters, and a shorter one, such as the plain 'None' written by
                // initWithName, becomes the full default.
                if(doublearray){
                    if(oldstring.length()<30){
                        newlist.add(newmisc);
                    } else {newlist.add(oldstring);}
                } else {newlist.add(oldstring);}
                // Clearing the remainder ends the loop after the last piece.
                oldstring = "";
            }
        }
        // Padding uses the spell sequence default when doublearray is set and 'None' otherwise.
        while(newlist.size()<listcount){
            if(doublearray) {
                newlist.add(newmisc);
            } else { newlist.add("None"); }
        }
        return newlist;
    }
    /**
     * Rebuilds one combined field with one entry replaced and returns the new string; the caller
     * stores it. slotid picks the field, slotlocal the position in its list. The field is always
     * read from localsqlentry, not from the entry passed to setTokenSlot. Example: charm1 holding
     * 15 'None' entries, slotlocal 2 and value 'X' give 'None::None::X::None::…::None' with 15
     * entries.
     */
    public String AssembleSlotString(int slotid, int slotlocal, String value){
        int ii;
        ArrayList<String> slotlist = new ArrayList<String>();
        // Entry count of the field: 15 unless a branch sets 40 or 20, and 0 when slotid starts no
        // group.
        int localsize = 15;
        // Every branch except the spell sequence one parses with plain 'None' padding, since
        // doublearray stays false.
        boolean doublearray = false;
        boolean localdouble = false;
        String newmisc = "";
        // Each branch compares against the first constant of a group. Passing, for example,
        // SLOTCHARM2's ordinal matches no branch and falls through to localsize 0, so callers
        // always pass the group's first constant and put the position in slotlocal.
        if((localSlotList[slotid]== TDSlotConstants1.slotidlist.SLOTCHARM1))
        {
            slotlist = ParseCombinedSlot(slotlist,localsqlentry.charm1,
                    15,doublearray);
        } else  if((localSlotList[slotid]== TDSlotConstants1.slotidlist.SLOTIOUNE1))
        {
            slotlist = ParseCombinedSlot(slotlist,localsqlentry.slotioune1,
                    15,doublearray);
        } else  if((localSlotList[slotid]== TDSlotConstants1.slotidlist.SLOTSPECIAL01))
        {
            // Special slots use 40 entries, though setTokenSlot writes positions 0 to 29 only.
            slotlist = ParseCombinedSlot(slotlist,localsqlentry.slotspecial01,
                    40,doublearray);
            localsize= 40;
        } else  if((localSlotList[slotid]== TDSlotConstants1.slotidlist.SLOTBEAD1))
        {
            slotlist = ParseCombinedSlot(slotlist,localsqlentry.slotmisc01,
                    15,doublearray);
        } else  if((localSlotList[slotid]== TDSlotConstants1.slotidlist.SLOTHEAD2))
        {
            // The group stored in slotspecial08 has 20 entries; setTokenSlot uses positions 0 to 3
            // for the second head, neck, fourth ring and second waist.
            slotlist = ParseCombinedSlot(slotlist,localsqlentry.slotspecial08,
                    20,doublearray);
            localsize= 20;
        } else if((localSlotList[slotid]== TDSlotConstants1.slotidlist.SLOTUNDERLING))
        {
            // Underling, hireling, follower and sidekick slots share slotspecial05 with 15
            // entries.
            slotlist = ParseCombinedSlot(slotlist,localsqlentry.slotspecial05,
                    15,doublearray);
        } else if ((localSlotList[slotid] == TDSlotConstants1.slotidlist.SLOTSPECIAL03)){

            // Spell sequences are parsed with the 112-character default, and the same default is
            // kept in newmisc for padding during the rebuild below.
            slotlist = ParseCombinedSlot(slotlist,localsqlentry.slotspecial03,
                    20,true);
            newmisc ="None";
            for(int ii2=0;ii2<3;ii2++) {
                String subnewmisc = "None";
                for (int ii3 = 0; ii3 < 10; ii3++) {
                    subnewmisc = subnewmisc + "&&0";
                }
                newmisc = newmisc + "@@" + subnewmisc;
            }
            // localdouble switches the rebuild padding from 'None' to the spell sequence default.
            localdouble = true;
            localsize= 20;
        } else {
            // For a slotid that starts no group nothing is parsed, and localsize 0 makes the
            // method return just 'None'.
            localsize = 0;
        }
        // An out-of-range position leaves the list unchanged, so the field is rewritten with its
        // old content, trimmed or padded to size.
        if((slotlocal<localsize)&&(slotlocal<slotlist.size()))
        { slotlist.set(slotlocal,value); }
        String returnstring = "";
        // Writes exactly localsize entries: the first localsize - 1 with '::' after each, then the
        // last one bare. Entries parsed beyond localsize are dropped, so a charm string holding 20
        // entries comes back with 15.
        for (ii=0; ii<(localsize - 1); ii++) {
            if(ii < slotlist.size()) { returnstring = returnstring + slotlist.get(ii) + "::"; }
            else {
                if(localdouble) {
                    // Positions beyond the parsed list get the spell sequence default for that
                    // field and 'None' for every other field.
                    returnstring = returnstring + newmisc + "::";
                } else  { returnstring = returnstring + "None::"; }
            }
        }
        // After the loop ii equals localsize - 1, the position of the final entry.
        if(ii < slotlist.size()) { returnstring = returnstring + slotlist.get(ii) ; }
        else {
            if(localdouble) {
                returnstring = returnstring + newmisc;
            } else  { returnstring = returnstring + "None"; }
        }
        return returnstring;
    }
    /**
     * Reads one entry from a combined field of localsqlentry without changing it. Returns
     * localnone, which is 'None' or the spell sequence default, when slotlocal is beyond the
     * field's size or slotid starts no group.
     */
    public String GetSlotFromAssemble(int slotid, int slotlocal){
        ArrayList<String> slotlist = new ArrayList<String>();
        int localsize = 15;
        String localnone = "None";
        // Branches and sizes mirror AssembleSlotString, so reader and writer agree on which
        // position holds which slot.
        if((localSlotList[slotid]== TDSlotConstants1.slotidlist.SLOTCHARM1))
        {
            slotlist = ParseCombinedSlot(slotlist,localsqlentry.charm1,
                    15,false);
        } else  if((localSlotList[slotid]== TDSlotConstants1.slotidlist.SLOTIOUNE1))
        {
            slotlist = ParseCombinedSlot(slotlist,localsqlentry.slotioune1,
                    15,false);
        } else  if((localSlotList[slotid]== TDSlotConstants1.slotidlist.SLOTSPECIAL01))
        {
            slotlist = ParseCombinedSlot(slotlist,localsqlentry.slotspecial01,
                    40,false);
            localsize= 40;
        } else  if((localSlotList[slotid]== TDSlotConstants1.slotidlist.SLOTBEAD1))
        {
            slotlist = ParseCombinedSlot(slotlist,localsqlentry.slotmisc01,
                    15,false);
        } else if((localSlotList[slotid]== TDSlotConstants1.slotidlist.SLOTHEAD2))
        {
            slotlist = ParseCombinedSlot(slotlist,localsqlentry.slotspecial08,
                    20,false);
            localsize= 20;
        }  else if((localSlotList[slotid]== TDSlotConstants1.slotidlist.SLOTUNDERLING))
        {
            slotlist = ParseCombinedSlot(slotlist,localsqlentry.slotspecial05,
                    15,false);
        } else if ((localSlotList[slotid] == TDSlotConstants1.slotidlist.SLOTSPECIAL03)){

            // For spell sequences the fallback is the full 112-character default rather than
            // 'None'.
            slotlist = ParseCombinedSlot(slotlist,localsqlentry.slotspecial03,
                    20,true);
            localnone = "None";
            for(int ii2=0;ii2<3;ii2++) {
                String subnewmisc = "None";
                for (int ii3 = 0; ii3 < 10; ii3++) {
                    subnewmisc = subnewmisc + "&&0";
                }
                localnone = localnone + "@@" + subnewmisc;
            }
            localsize= 20;
        } else {
            localsize = 0;
        }
        // Both bounds are checked: the field's size and the parsed list length.
        if((slotlocal<localsize)&&(slotlocal<slotlist.size()))
        { return slotlist.get(slotlocal); }
        return localnone;
    }
    /**
     * Same lookup as GetSlotFromAssemble, but on the entry passed in, so getSlotValue can read a
     * character other than the working one, as clonechar does with its source entry.
     */
    public String GetSlotFromAssembleDirect(CharacterSQLList inputct, int slotid, int slotlocal){
        ArrayList<String> slotlist = new ArrayList<String>();
        int localsize = 15;
        String localnone = "None";
        if((localSlotList[slotid]== TDSlotConstants1.slotidlist.SLOTCHARM1))
        {
            slotlist = ParseCombinedSlot(slotlist,inputct.charm1,
                    15,false);
        } else  if((localSlotList[slotid]== TDSlotConstants1.slotidlist.SLOTIOUNE1))
        {
            slotlist = ParseCombinedSlot(slotlist,inputct.slotioune1,
                    15,false);
        } else  if((localSlotList[slotid]== TDSlotConstants1.slotidlist.SLOTSPECIAL01))
        {
            slotlist = ParseCombinedSlot(slotlist,inputct.slotspecial01,
                    40,false);
            localsize= 40;
        } else  if((localSlotList[slotid]== TDSlotConstants1.slotidlist.SLOTBEAD1))
        {
            slotlist = ParseCombinedSlot(slotlist,inputct.slotmisc01,
                    15,false);
        } else if((localSlotList[slotid]== TDSlotConstants1.slotidlist.SLOTHEAD2))
        {
            slotlist = ParseCombinedSlot(slotlist,inputct.slotspecial08,
                    20,false);
            localsize= 20;
        }  else if((localSlotList[slotid]== TDSlotConstants1.slotidlist.SLOTUNDERLING))
        {
            slotlist = ParseCombinedSlot(slotlist,inputct.slotspecial05,
                    15,false);
        } else if ((localSlotList[slotid] == TDSlotConstants1.slotidlist.SLOTSPECIAL03)){

            slotlist = ParseCombinedSlot(slotlist,inputct.slotspecial03,
                    20,true);
            localnone = "None";
            for(int ii2=0;ii2<3;ii2++) {
                String subnewmisc = "None";
                for (int ii3 = 0; ii3 < 10; ii3++) {
                    subnewmisc = subnewmisc + "&&0";
                }
                localnone = localnone + "@@" + subnewmisc;
            }
            localsize= 20;
        } else {
            localsize = 0;
        }
        if((slotlocal<localsize)&&(slotlocal<slotlist.size()))
        { return slotlist.get(slotlocal); }
        return localnone;
    }

    /**
     * Overrides listcount; later loops bounded by it index CharList, so the value must not exceed
     * CharList.size().
     */
    public void setListCount(int newcount ){listcount=newcount;}
    public int getListCount( ){return listcount;}

    /**
     * Must be called before any other method: it creates the database helper, a blank working
     * entry and the cached id and name lists. The empty lists made first are replaced at once by
     * the helper's results.
     */
    public void setSQLvalues (Context newcontext )
    {
        local_CharSQLHelper = new CharSQLHelper(newcontext);
        localcharactercontext = newcontext;
        localsqlentry = new CharacterSQLList();
        IDList = new ArrayList<Integer>();
        IDList= local_CharSQLHelper.getAllCharsIDs();
        CharList= new ArrayList<String>();
        CharList = local_CharSQLHelper.getAllCharNames();
        // listcount follows the freshly read names.
        listcount = CharList.size();
    }

    /**
     * Deletes by list position: it looks up the database id at charid, deletes that row and
     * refreshes the lists. A position at or past the end is ignored.
     */
    public void deletecharacter (int charid )
    {
        if(charid>=IDList.size()){ return;}
        local_CharSQLHelper.deleteCharacter(IDList.get(charid));
        IDList= local_CharSQLHelper.getAllCharsIDs();
        CharList = local_CharSQLHelper.getAllCharNames();
        listcount = CharList.size();
        // Marks the lists as changed so the next load re-reads, and clears the cached position
        // because the entry it named is gone.
        recentdelcharacter = true;
        presentlyloaded = -1;
    }
    /**
     * Compares database ids, not list positions. IDList holds Integer objects, and comparing one
     * with the int parameter unboxes it, so equal values match.
     */
    public boolean IDexists(int id){
        for(int jj=0; jj<IDList.size();jj++){
            if(IDList.get(jj)==id){ return true; }
        }
        return false;
    }
    /**
     * Writes the working entry back. Slot setters only change memory, so their changes are kept
     * only after this or another saving method runs.
     */
    public void updateSQLindex (  )
    {
        local_CharSQLHelper.updateCharacter(localsqlentry);
    }

    /**
     * Loads the character at list position charid into localsqlentry. It returns at once when that
     * position is already loaded and nothing was added or removed since. A position past the end,
     * or any position when the list is empty, triggers a refresh and is clamped to the last
     * character; a negative position loads the last character. Records without the 'Not Used'
     * marker are converted on load.
     */
    public void loadfromSQLindex (int charid )
    {
        // This cache is what lets a series of setStandardTokenSlot calls build up changes in
        // localsqlentry before one save; a reload between them would replace the unsaved entry
        // with the stored row.
        if((presentlyloaded==charid) && (localsqlentry != null) && (!recentaddcharacter) &&
                (!recentdelcharacter)){
            return;
        }
        // The lists may be stale, so they are refetched before deciding. Example: charid 5 with 3
        // characters stored loads position 2. With none stored the method returns and
        // localsqlentry is left as it was.
        if((charid>=CharList.size())||(listcount==0)){
            recentaddcharacter = false;
            recentdelcharacter = false;
            IDList = local_CharSQLHelper.getAllCharsIDs();
            CharList = local_CharSQLHelper.getAllCharNames();
            listcount = CharList.size();
            if((charid>=CharList.size())||(listcount==0)){
                if(CharList.size()>0){ charid = CharList.size()-1;}
                else {return;}
            }
        }
        // A negative position means the last character. It is loaded here, deleted instead when
        // its name is null or 'None', and converted if needed; the flags are cleared before the
        // load.
        if((charid<0)){
            recentaddcharacter = false;
            recentdelcharacter = false;
            IDList= local_CharSQLHelper.getAllCharsIDs();
            CharList = local_CharSQLHelper.getAllCharNames();
            listcount = CharList.size();
            if((charid<0)){
                if(CharList.size()<1) {return;}
                charid = CharList.size()-1;
                // The id for the last position comes from the just-refreshed IDList, and
                // GetcharacterEntry's result becomes the working entry.
                localsqlentry.idnumber = IDList.get(charid);
                localsqlentry = local_CharSQLHelper.GetcharacterEntry(localsqlentry);
                // A row without a usable name is deleted; localsqlentry keeps that row's data,
                // while deletecharacter resets presentlyloaded to -1.
                if (localsqlentry.charactername==null) {
                    deletecharacter(charid);
                    IDList = local_CharSQLHelper.getAllCharsIDs();
                    CharList = local_CharSQLHelper.getAllCharNames();
                    listcount = CharList.size();
                    return;
                }
                if (localsqlentry.charactername.equals("None")) {
                    deletecharacter(charid);
                    IDList = local_CharSQLHelper.getAllCharsIDs();
                    CharList = local_CharSQLHelper.getAllCharNames();
                    listcount = CharList.size();
                    return;
                }
                // Conversion writes into localsqlentry, which now holds this same record, and
                // saves it.
                if(!localsqlentry.slotioune2.equals("Not Used")){
                    ConvertOldStructToNewStruct(IDList.get(charid));
                }
                listcount = CharList.size();
                // Recording the position lets the next call for the last character return early.
                presentlyloaded = charid;
                return;
            }
        }
        // The id at this position is loaded, and the cache now points here before any conversion
        // runs.
        localsqlentry.idnumber = IDList.get(charid);
        localsqlentry = local_CharSQLHelper.GetcharacterEntry(localsqlentry);
        presentlyloaded = charid;
        recentaddcharacter = false;
        recentdelcharacter = false;
        // A slotioune2 other than 'Not Used' means separate fields; conversion rewrites them into
        // the combined layout and saves the record.
        if(!localsqlentry.slotioune2.equals("Not Used")){
            ConvertOldStructToNewStruct(IDList.get(charid));
        }
    }

    /**
     * Returns the first list position whose name equals searchname exactly, case included, or -1.
     * Unlike NameExists, 'bob' does not find 'Bob' here.
     */
    public int getlocallistid(String searchname)
    {
        for(int jj=0;jj<CharList.size();jj++)
        {
            if((CharList.get(jj)).equals(searchname))
            { return jj;
            }  }
        return -1;
    }

    /**
     * Returns the cached name at a position without loading the record. A position at or past the
     * end creates and stores a new Fighter named 'Test' as a side effect and returns 'Test'.
     */
    public String getName(int charid ){
        if(charid>=CharList.size()){
            initWithName("Test","Fighter");
            return "Test";
        }
        return CharList.get(charid);
    }

    public  String getLastImportName(){ return lastimportname; }

    /**
     * Maps a list position to its database id. At or past the end, a 'Test' Fighter is added as in
     * getName and the id at the last position of the refreshed IDList is returned.
     */
    public int getCharacterID(int charid ){
        if(charid>=IDList.size()){
            initWithName("Test","Fighter");
            return IDList.get(IDList.size()-1);
        }
        return IDList.get(charid);
    }

    /**
     * Loads the character at charid, which replaces the working entry, and returns its class text;
     * 'None' when charid is at or past the end.
     */
    public String getClass(int charid ){
        if(charid<IDList.size()) {
            loadfromSQLindex(charid);
            return localsqlentry.characterclass;
        }
        return "None";
    }

    /**
     * Loads, renames and saves, then refetches both lists so CharList shows the new name.
     */
    public void setName(int charid, String newname )
    {
        if(charid<CharList.size()) {
            loadfromSQLindex(charid);
            localsqlentry.charactername = newname;
            local_CharSQLHelper.updateCharacter(localsqlentry);
            CharList = local_CharSQLHelper.getAllCharNames();
            IDList= local_CharSQLHelper.getAllCharsIDs();
        }
    }
    /**
     * Does not load charid: it sets the class on whatever is in localsqlentry and saves it, so the
     * character at charid must already be loaded. charid is only checked against the list length.
     */
    public void setClass(int charid, String newclass )
    {
        if(charid<CharList.size()) {
            localsqlentry.characterclass = newclass;
            local_CharSQLHelper.updateCharacter(localsqlentry);
        }
    }
    /**
     * Case-insensitive check over the first listcount cached names, so 'bob' matches 'Bob'.
     * Creating, cloning and importing use it to find a free name.
     */
    public boolean NameExists(String testname ){
        for(int ii=0; ii<listcount; ii++ ){
            if(CharList.get(ii).equalsIgnoreCase(testname)) return true;
        }
        return false;
    }
    /**
     * Returns the position of the first case-insensitive match, or 0 when there is none, which is
     * the same value as a match at position 0; NameExists tells the two apart.
     */
    public int FindName(String testname ){
        for(int ii=0; ii<listcount; ii++ ){
            if(CharList.get(ii).equalsIgnoreCase(testname)) return ii;
        }
        return 0;
    }

    /**
     * Creates a character named 'Pregen-' plus the class text, equips that class's default items
     * and saves. If the name is taken, a counter suffix is tried.
     */
    public void pregenerateCharacter(String className){
        String newName = "Pregen-"+className;
        CharacterSQLList presentcharacter = new CharacterSQLList();
        if (NameExists(newName)) {
            String baseName = newName;
            // '%3d' pads with spaces: 'Pregen-Fighter' taken gives 'Pregen-Fighter-  1', then '-
            // 2', and so on.
            newName = baseName + String.format("-%3d",1);
            int namespare = 1;
            // The loop stops when a free name is found or the counter reaches 1000, and at 1000
            // 'Pregen-Fighter-1000' is used whether or not it is taken.
            while (NameExists(newName) && (namespare<1000)) {
                namespare++;
                newName = baseName + String.format("-%3d",namespare);
            }
        }
        // initWithName stores the blank character; its list position is then found by exact name
        // and loaded, which clears the add flag and caches the position.
        listcount = initWithName(newName,className);
        int newid = getlocallistid(newName);
        // If the name is not found, nothing is equipped and the blank character stays stored.
        if (newid>=0){
            loadfromSQLindex(newid);
        }else {return;}
        // The class text must match one of these exactly; any other class is saved with every slot
        // left empty.
        if(className.equals("Barbarian")) {
            LoadBarbarianBase(newid);
        } else if(className.equals("Bard")) {
            LoadBardBase(newid);
        } else if(className.equals("Cleric")) {
            LoadClericBase(newid);
        } else if(className.equals("Druid")) {
            LoadDruidBase(newid);
        } else if(className.equals("Dwarf Fighter")) {
            LoadDwarfFighterBase(newid);
        } else if(className.equals("Elf Wizard")) {
            LoadElfWizardBase(newid);
        } else if(className.equals("Fighter")) {
            LoadFighterBase(newid);
        } else if(className.equals("Monk")) {
            LoadMonkBase(newid);
        } else if(className.equals("Paladin")) {
            LoadPaladinBase(newid);
        } else if(className.equals("Ranger")) {
            LoadRangerBase(newid);
        } else if(className.equals("Rogue")) {
            LoadRogueBase(newid);
        } else if(className.equals("Wizard")) {
            LoadWizardBase(newid);
        }
        // One save at the end keeps all defaults, because each setStandardTokenSlot call above
        // found the position cached and edited the same localsqlentry.
        local_CharSQLHelper.updateCharacter(localsqlentry);
    }
    /**
     * Equips the Barbarian defaults on the character at list position slot, in memory only. Single
     * slots are set directly; Bead 1, Charm 1 and Ioun 1 become entry 0 of their combined fields.
     */
    private void LoadBarbarianBase(int slot) {
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTHEAD.ordinal(),"Silver Elf Helm", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTEYES.ordinal(),"Corsair Eye Patch", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEFTEAR.ordinal(),"Earcuff of the Siren", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTNECK.ordinal(),"Ravager Pendant", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTCHEST.ordinal(),"Ravager Hide Armor", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTARM.ordinal(),"Bracers of the Charge", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),"+1 Heavy Triton Trident", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal(),"None", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal(),"Blunderbuss", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal(),"None", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEFTRING.ordinal(),"Ring of Safe Harbor", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTRIGHTRING.ordinal(),"Ring of the Siren's Kiss", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTWAIST.ordinal(),"Belt of Brawn", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTSHIRT.ordinal(),"Shirt of Shivers", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBOOTS.ordinal(),"Silver Elf Shoes", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEGS.ordinal(),"Breeches of Boarding", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),"Bead of Warmth", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),"Charm of Stinging", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),"Ioun Stone Graphite Cube", slot);
    }

    /**
     * Bard defaults, in memory only; besides the bead, charm and ioun stone, a Special 1 item
     * becomes entry 0 of slotspecial01. pregenerateCharacter saves once afterwards.
     */
    private void LoadBardBase(int slot) {
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTHEAD.ordinal(),"Cap of Dodging", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTEYES.ordinal(),"Goggles of Striking", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEFTEAR.ordinal(),"Earcuff of the Siren", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTNECK.ordinal(),"Amulet of the Firehawk", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTCHEST.ordinal(),"Armor of Boarding", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTARM.ordinal(),"Bracers of Boarding", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTHANDS.ordinal(),"Gloves of the Ravager", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),"Ravager Sword", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal(),"Ravager Shield", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal(),"+1 Blunderbuss", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBACK.ordinal(),"Cape of the Sea Goblin", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEFTRING.ordinal(),"Ring of Safe Harbor", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTSHIRT.ordinal(),"Shirt of Shivers", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBOOTS.ordinal(),"Rum Drinking Boots", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEGS.ordinal(),"Breeches of Boarding", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),"Bead of Warmth", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),"Charm of Stinging", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),"Ioun Stone Graphite Cube", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),"Lyre of Echoes", slot);
    }

    /**
     * Cleric defaults. Two charms fill entries 0 and 1 of charm1, a Special 1 item fills entry 0
     * of slotspecial01, and no ioun stone is set, so Ioun 1 stays 'None'.
     */
    private void LoadClericBase(int slot) {
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTHEAD.ordinal(),"Silver Elf Helm", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTEYES.ordinal(),"Corsair Eye Patch", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEFTEAR.ordinal(),"Earcuff of the Siren", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTNECK.ordinal(),"Ravager Pendant", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTCHEST.ordinal(),"Ravager Hide Armor", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTARM.ordinal(),"Bracers of Boarding", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTHANDS.ordinal(),"Gloves of the Ravager", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),"+1 Ravager Swatter", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal(),"Silver Elf Shield", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal(),"Blunderbuss", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEFTRING.ordinal(),"Ring of Safe Harbor", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTWAIST.ordinal(),"Belt of Brawn", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTSHIRT.ordinal(),"Shirt of Shivers", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBOOTS.ordinal(),"Silver Elf Shoes", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEGS.ordinal(),"Breeches of Boarding", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),"Bead of Warmth", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),"Sacred Light Charm", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTCHARM2.ordinal(),"Charm of Stinging", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),"Humble Cup", slot);
    }

    /**
     * Druid defaults with both rings set; the Shirt slot gets a class item where most classes get
     * Shirt of Shivers.
     */
    private void LoadDruidBase(int slot) {
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTHEAD.ordinal(),"Cap of Dodging", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTEYES.ordinal(),"Goggles of Striking", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEFTEAR.ordinal(),"Earcuff of the Siren", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTNECK.ordinal(),"Amulet of the Firehawk", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTCHEST.ordinal(),"Ravager Hide Armor", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTARM.ordinal(),"Bracers of Boarding", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),"Trident of the Silver Sea", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal(),"Ravager Shield", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal(),"+1 Blunderbuss", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBACK.ordinal(),"Cape of the Sea Goblin", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEFTRING.ordinal(),"Ring of Treasure Finding", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTRIGHTRING.ordinal(),"Ring of Safe Harbor", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTSHIRT.ordinal(),"Druid's Sacred Vestments", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBOOTS.ordinal(),"Rum Drinking Boots", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEGS.ordinal(),"Breeches of Boarding", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),"Bead of Warmth", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),"Charm of Stinging", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),"Ioun Stone Graphite Cube", slot);
    }

    /**
     * Dwarf Fighter defaults; no ioun stone is set, so Ioun 1 stays 'None'.
     */
    private void LoadDwarfFighterBase(int slot) {
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTHEAD.ordinal(),"Silver Elf Helm", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTEYES.ordinal(),"Corsair Eye Patch", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEFTEAR.ordinal(),"Earcuff of the Siren", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTNECK.ordinal(),"Ravager Pendant", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTCHEST.ordinal(),"Ravager Hide Armor", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTARM.ordinal(),"Bracers of Boarding", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTHANDS.ordinal(),"Gloves of the Ravager", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),"+1 Ravager Axe", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal(),"Silver Elf Shield", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal(),"Blunderbuss", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEFTRING.ordinal(),"Ring of Safe Harbor", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTRIGHTRING.ordinal(),"Ring of Direct Insults", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTWAIST.ordinal(),"Belt of Brawn", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTSHIRT.ordinal(),"Shirt of Shivers", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBOOTS.ordinal(),"Boots of the Stalwart", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEGS.ordinal(),"Breeches of Boarding", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),"Bead of Warmth", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),"Charm of Stinging", slot);
    }

    /**
     * Elf Wizard defaults: the same staff is set in the melee and missile slots under two names,
     * and no offhand is set, so both offhand slots keep 'None'.
     */
    private void LoadElfWizardBase(int slot) {
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTHEAD.ordinal(),"Silver Elf Cap", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTEYES.ordinal(),"Goggles of Striking", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEFTEAR.ordinal(),"Earcuff of the Siren", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTNECK.ordinal(),"Ravager Pendant", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTCHEST.ordinal(),"Adventurer's Robe", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTARM.ordinal(),"Bracers of Boarding", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTHANDS.ordinal(),"Gloves of the Ravager", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),"Mystic Staff of Fire", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal(),"Mystic Staff of Fire (Ranged)", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBACK.ordinal(),"Cape of the Sea Goblin", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEFTRING.ordinal(),"Ring of Storms", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTRIGHTRING.ordinal(),"Ring of Safe Harbor", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTSHIRT.ordinal(),"Shirt of Shivers", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBOOTS.ordinal(),"Silver Elf Shoes", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEGS.ordinal(),"Breeches of Boarding", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),"Bead of Warmth", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),"Charm of Stinging", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),"Ioun Stone Jade Cube", slot);
    }

    /**
     * Fighter defaults covering most single slots, both rings and the back slot.
     */
    private void LoadFighterBase(int slot) {
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTHEAD.ordinal(),"Silver Elf Helm", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTEYES.ordinal(),"Goggles of Striking", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEFTEAR.ordinal(),"Earcuff of the Siren", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTNECK.ordinal(),"Ravager Pendant", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTCHEST.ordinal(),"Ravager Hide Armor", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTARM.ordinal(),"Bracers of Boarding", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTHANDS.ordinal(),"Gloves of the Ravager", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),"+1 Ravager Swatter", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal(),"Ravager Shield", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal(),"Blunderbuss", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBACK.ordinal(),"Cloak of the Scoundrel", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEFTRING.ordinal(),"Ring of the Siren's Kiss", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTRIGHTRING.ordinal(),"Ring of Safe Harbor", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTWAIST.ordinal(),"Belt of Brawn", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTSHIRT.ordinal(),"Shirt of Shivers", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBOOTS.ordinal(),"Rum Drinking Boots", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEGS.ordinal(),"Breeches of Boarding", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),"Bead of Warmth", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),"Charm of Stinging", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),"Ioun Stone Graphite Cube", slot);
    }

    /**
     * Monk defaults; chest, hands, legs and both rings are not set and stay 'None' from
     * initWithName.
     */
    private void LoadMonkBase(int slot) {
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTHEAD.ordinal(),"Cap of Dodging", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTEYES.ordinal(),"Goggles of Striking", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEFTEAR.ordinal(),"Earcuff of the Siren", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTNECK.ordinal(),"Ravager Pendant", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTARM.ordinal(),"Bracelets of the Fire Fists", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),"+1 Turkey Leg", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal(),"+1 Turkey Leg (Offhand)", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal(),"Blunderbuss", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBACK.ordinal(),"Cape of the Sea Goblin", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTWAIST.ordinal(),"Belt of the Dancing Silk (Monk)", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTSHIRT.ordinal(),"Shirt of Shivers", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBOOTS.ordinal(),"Silver Elf Shoes", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),"Bead of Warmth", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),"Charm of Stinging", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),"Ioun Stone Graphite Cube", slot);
    }

    /**
     * Paladin defaults; no back, right ring or legs item is set.
     */
    private void LoadPaladinBase(int slot) {
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTHEAD.ordinal(),"Hat of the Humble Servant", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTEYES.ordinal(),"Lenses of Guarding", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEFTEAR.ordinal(),"Earcuff of the Siren", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTNECK.ordinal(),"Ravager Pendant", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTCHEST.ordinal(),"Ravager Hide Armor", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTARM.ordinal(),"Bracers of Boarding", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTHANDS.ordinal(),"Gloves of the Ravager", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),"Ravager Swatter", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal(),"Ravager Shield", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal(),"Blunderbuss", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEFTRING.ordinal(),"Ring of the Siren's Kiss", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTWAIST.ordinal(),"Belt of Brawn", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTSHIRT.ordinal(),"Shirt of Shivers", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBOOTS.ordinal(),"Rum Drinking Boots", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),"Bead of Warmth", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),"Charm of Stinging", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),"Ioun Stone Graphite Cube", slot);
    }

    /**
     * Ranger defaults, including a back-slot item and both rings; legs stay 'None'.
     */
    private void LoadRangerBase(int slot) {
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTHEAD.ordinal(),"Cap of Dodging", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTEYES.ordinal(),"Goggles of Striking", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEFTEAR.ordinal(),"Earcuff of the Siren", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTNECK.ordinal(),"Amulet of the Firehawk", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTCHEST.ordinal(),"Silver Elf Armor", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTARM.ordinal(),"Bracers of Boarding", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTHANDS.ordinal(),"Gloves of the Ravager", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),"Ravager Swatter", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal(),"Ravager Cudgel", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal(),"+1 Blunderbuss", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBACK.ordinal(),"Quiver of the Elements", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEFTRING.ordinal(),"Ring of the Ranger", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTRIGHTRING.ordinal(),"Ring of Safe Harbor", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTSHIRT.ordinal(),"Shirt of Shivers", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBOOTS.ordinal(),"Rum Drinking Boots", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),"Bead of Warmth", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),"Charm of Stinging", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),"Ioun Stone Jade Sphere", slot);
    }

    /**
     * Rogue defaults; no melee offhand, waist, right ring or legs item is set.
     */
    private void LoadRogueBase(int slot) {
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTHEAD.ordinal(),"Silver Elf Cap", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTEYES.ordinal(),"Lenses of Close Inspection", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEFTEAR.ordinal(),"Earcuff of the Siren", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTNECK.ordinal(),"Amulet of the Firehawk", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTCHEST.ordinal(),"Armor of Boarding", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTARM.ordinal(),"Bracers of Boarding", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTHANDS.ordinal(),"Gloves of the Ravager", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),"Ravager Cudgel", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal(),"Blunderbuss", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBACK.ordinal(),"Cloak of Sneaking", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEFTRING.ordinal(),"Ring of Safe Harbor", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTSHIRT.ordinal(),"Shirt of Shivers", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBOOTS.ordinal(),"Rum Drinking Boots", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),"Bead of Warmth", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),"Charm of Stinging", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),"Ioun Stone Jade Sphere", slot);
    }

    /**
     * Wizard defaults, the same as Elf Wizard except for the head and right ring items.
     */
    private void LoadWizardBase(int slot) {
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTHEAD.ordinal(),"Crown of Evocation", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTEYES.ordinal(),"Goggles of Striking", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEFTEAR.ordinal(),"Earcuff of the Siren", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTNECK.ordinal(),"Ravager Pendant", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTCHEST.ordinal(),"Adventurer's Robe", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTARM.ordinal(),"Bracers of Boarding", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTHANDS.ordinal(),"Gloves of the Ravager", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(),"Mystic Staff of Fire", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal(),"Mystic Staff of Fire (Ranged)", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBACK.ordinal(),"Cape of the Sea Goblin", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEFTRING.ordinal(),"Ring of Storms", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTRIGHTRING.ordinal(),"Ring of the Siren's Kiss", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTSHIRT.ordinal(),"Shirt of Shivers", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBOOTS.ordinal(),"Silver Elf Shoes", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTLEGS.ordinal(),"Breeches of Boarding", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),"Bead of Warmth", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),"Charm of Stinging", slot);
        setStandardTokenSlot(TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),"Ioun Stone Jade Cube", slot);
    }

    /**
     * Copies the character at list position loadedcharid under a free name and returns true on
     * success. It acts only when newname equals the source's stored name, trying 'name-001' up to
     * 'name-999' and using the first not taken. Otherwise, or if all are taken, it returns false
     * and nothing is created.
     */
    public boolean clonechar( String newname, int loadedcharid){
        CharacterSQLList oldcharacter = new CharacterSQLList();
        CharacterSQLList revisedcharacter = new CharacterSQLList();
        // loadedcharid is a list position, turned into the database id for the lookup.
        oldcharacter.idnumber = IDList.get(loadedcharid);
        // The return value is not kept, so only the fields GetcharacterEntry fills in oldcharacter
        // itself are seen below.
        local_CharSQLHelper.GetcharacterEntry(oldcharacter);
        // A newname different from the source's name skips the loop and returns false.
        if (newname.equals(oldcharacter.charactername)){
            for(int jj=1;jj<1000;jj++) {
                // '%03d' pads with zeros: 'Bob' tries 'Bob-001', then 'Bob-002', and so on.
                String cloneattemptname = String.format("%s-%03d", newname, jj);
                if (!NameExists(cloneattemptname)){
                    // initEntryWithName stores a blank entry with the source's class and sets the
                    // add flag, so the load below re-reads from the database instead of trusting
                    // the cache.
                    listcount = initEntryWithName(revisedcharacter, cloneattemptname,
                            oldcharacter.characterclass);
                    // Finds the clone's list position by its exact new name.
                    int newid = getlocallistid(cloneattemptname);
                    if (newid>=0){
                        loadfromSQLindex(newid);
                    }else {return false;}
                    // Copies slots 0 through 101. Each value is read from oldcharacter through
                    // getSlotValue and written into localsqlentry, now the clone, through
                    // setStandardTokenSlot, which finds newid cached; combined fields are rebuilt
                    // one entry at a time.
                    for(int setslot=0;setslot<=101;setslot++){
                        String tempcopy = getSlotValue(setslot, oldcharacter);
                        setStandardTokenSlot(setslot, tempcopy, newid);
                    }
                    // One save after all slots keeps every copied value.
                    local_CharSQLHelper.updateCharacter(localsqlentry);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets one slot of the character at list position charid, in memory only. It loads first,
     * which does nothing when charid is already cached, so repeated calls accumulate in
     * localsqlentry until a save.
     */
    public void setStandardTokenSlot(int slot, String value, int charid){
        loadfromSQLindex(charid);
        localsqlentry = setTokenSlot(slot, value, localsqlentry);
    }

    /**
     * Slot constants indexed by ordinal, so an int slot number n means values()[n]; a number
     * outside the enum's range makes the array lookup throw.
     */
    TDSlotConstants1.slotidlist[] localSlotList = TDSlotConstants1.slotidlist.values();
    /**
     * Stores value for one slot number in targetentry and returns that entry. Most slots own one
     * field; charms, ioun stones, beads, specials, spell sequences, underlings and the second
     * head/neck/ring/waist group share combined fields, written through AssembleSlotString at a
     * fixed position. Example: SLOTCHARM3 rewrites charm1 with entry 2 replaced.
     */
    public CharacterSQLList setTokenSlot(int slot, String value, CharacterSQLList targetentry){
        // Every call resets charm6 to 'None', whatever slot is set; a slot number matching no
        // branch changes nothing else.
        targetentry.charm6 = "None";
        // Field names and slot names do not always agree: SLOTEYES2 uses charm3, SLOTSHIN charm4,
        // SLOTGT2018 charm2, SLOTFIGURINE3 charm5, SLOTGHOST slotioune5 and SLOTINCENSE
        // slotspecial09. SLOTMISC01 replaces all of slotmisc01, the field that also holds the
        // beads. In the underling group, positions 2, 5 and 8 are skipped; the hireling slots use
        // 3 and 4.
        if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTHEAD)
        { targetentry.slothead = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTHEAD2)
        { targetentry.slotspecial08 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTHEAD2.ordinal(),0,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTEYES)
        { targetentry.sloteyes = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTEYES2)
        { targetentry.charm3 = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTLEFTEAR)
        { targetentry.slotleftear = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTRIGHTEAR)
        { targetentry.slotrightear = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTNECK)
        { targetentry.slotneck = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTNECK2)
        { targetentry.slotspecial08 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTHEAD2.ordinal(),1,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTCHEST)
        { targetentry.slotchest = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTARM)
        { targetentry.slotarm = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTWAIST2)
        { targetentry.slotspecial08 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTHEAD2.ordinal(),3,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTHANDS)
        { targetentry.slothands = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTBACK)
        { targetentry.slotback = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTBACK2)
        { targetentry.slotback2 = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTLEFTRING)
        { targetentry.slotleftring = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTRIGHTRING)
        { targetentry.slotrightring = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTTHIRDRING)
        { targetentry.slotthirdring = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTFORTHRING)
        { targetentry.slotspecial08 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTHEAD2.ordinal(),2,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTWAIST)
        { targetentry.slotwaist = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTLEGS)
        { targetentry.slotlegs = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSHIN)
        { targetentry.charm4 = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTMARK1)
        { targetentry.slotspecial06 = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTMARK2)
        { targetentry.slotspecial07 = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTBEAD1)
        { targetentry.slotmisc01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),0,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTBEAD2)
        { targetentry.slotmisc01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),1,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTBEAD3)
        { targetentry.slotmisc01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),2,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTBEAD4)
        { targetentry.slotmisc01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),3,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTBEAD5)
        { targetentry.slotmisc01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),4,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTBEAD6)
        { targetentry.slotmisc01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),5,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTBEAD7)
        { targetentry.slotmisc01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),6,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTBEAD8)
        { targetentry.slotmisc01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),7,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTGT2018)
        { targetentry.charm2 = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSHIRT)
        { targetentry.slotshirt = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTBOOTS)
        { targetentry.slotboots = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTCHARM1)
        { targetentry.charm1 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),0,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTCHARM2)
        { targetentry.charm1 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),1,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTCHARM3)
        { targetentry.charm1 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),2,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTCHARM4)
        { targetentry.charm1 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),3,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTCHARM5)
        { targetentry.charm1 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),4,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTCHARM6)
        { targetentry.charm1 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),5,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTCHARM7)
        { targetentry.charm1 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),6,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTCHARM8)
        { targetentry.charm1 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),7,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTCHARM9)
        { targetentry.charm1 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),8,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTCHARM10)
        { targetentry.charm1 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),9,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTIOUNE1)
        { targetentry.slotioune1 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),0,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTIOUNE2)
        { targetentry.slotioune1 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),1,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTIOUNE3)
        { targetentry.slotioune1 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),2,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTIOUNE4)
        { targetentry.slotioune1 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),3,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTIOUNE5)
        { targetentry.slotioune1 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),4,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTIOUNE6)
        { targetentry.slotioune1 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),5,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTIOUNE7)
        { targetentry.slotioune1 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),6,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTIOUNE8)
        { targetentry.slotioune1 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),7,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTIOUNE9)
        { targetentry.slotioune1 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),8,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTMELEEWEAPON)
        { targetentry.slotmeleeweapon = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND)
        { targetentry.slotmeleeoffhand = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON)
        { targetentry.slotmissileweapon = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND)
        { targetentry.slotmissileoffhand = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTGHOST)
        { targetentry.slotioune5 = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTGHOSTGEAR)
        { targetentry.slotspecial02 = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTFIGURINE1)
        { targetentry.slotioune3 = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTFIGURINE2)
        { targetentry.slotioune4 = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTFIGURINE3)
        { targetentry.charm5 = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPIRITPET)
        { targetentry.slotspecial04 = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTUNDERLING)
        { targetentry.slotspecial05 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTUNDERLING.ordinal(),0,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTUNDERLING2)
        { targetentry.slotspecial05 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTUNDERLING.ordinal(),1,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTHIRELING)
        { targetentry.slotspecial05 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTUNDERLING.ordinal(),3,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTHIRELING2)
        { targetentry.slotspecial05 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTUNDERLING.ordinal(),4,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTFOLLOWER)
        { targetentry.slotspecial05 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTUNDERLING.ordinal(),6,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTFOLLOWERGEAR)
        { targetentry.slotspecial05 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTUNDERLING.ordinal(),9,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSIDEKICK1)
        { targetentry.slotspecial05 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTUNDERLING.ordinal(),7,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL01)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),0,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL02)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),1,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL03)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),2,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL04)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),3,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL05)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),4,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL06)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),5,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL07)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),6,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL08)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),7,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL09)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),8,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL10)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),9,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL11)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),10,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL12)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),11,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL13)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),12,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL14)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),13,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL15)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),14,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL16)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),15,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL17)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),16,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL18)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),17,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL19)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),18,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL20)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),19,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL21)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),20,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL22)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),21,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL23)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),22,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL24)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),23,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL25)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),24,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL26)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),25,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL27)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),26,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL28)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),27,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL29)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),28,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPECIAL30)
        { targetentry.slotspecial01 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),29,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTRUNESTONE1)
        { targetentry.slotrunestone1 = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTRUNESTONE2)
        { targetentry.slotrunestone2 = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTRUNESTONE3)
        { targetentry.slotrunestone3 = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTINCENSE)
        { targetentry.slotspecial09 = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTMISC01)
        { targetentry.slotmisc01 = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTMISC02)
        { targetentry.slotmisc02 = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTMISC03)
        { targetentry.slotmisc03 = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTMISC04)
        { targetentry.slotmisc04 = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTMISC05)
        { targetentry.slotmisc05 = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTMISC06)
        { targetentry.slotmisc06 = value;  }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTMISC07)
        { targetentry.slotmisc07 = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTMISC08)
        { targetentry.slotmisc08 = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTMISC09)
        { targetentry.slotmisc09 = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTMISC10)
        { targetentry.slotmisc10 = value; }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPELLSEQUENCE01)
        { targetentry.slotspecial03 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL03.ordinal(),0,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPELLSEQUENCE02)
        { targetentry.slotspecial03 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL03.ordinal(),1,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPELLSEQUENCE03)
        { targetentry.slotspecial03 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL03.ordinal(),2,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPELLSEQUENCE04)
        { targetentry.slotspecial03 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL03.ordinal(),3,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPELLSEQUENCE05)
        { targetentry.slotspecial03 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL03.ordinal(),4,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPELLSEQUENCE06)
        { targetentry.slotspecial03 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL03.ordinal(),5,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPELLSEQUENCE07)
        { targetentry.slotspecial03 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL03.ordinal(),6,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPELLSEQUENCE08)
        { targetentry.slotspecial03 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL03.ordinal(),7,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPELLSEQUENCE09)
        { targetentry.slotspecial03 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL03.ordinal(),8,value); }
        else if (localSlotList[slot]==TDSlotConstants1.slotidlist.SLOTSPELLSEQUENCE10)
        { targetentry.slotspecial03 = AssembleSlotString(TDSlotConstants1.slotidlist.SLOTSPECIAL03.ordinal(),9,value); }
        // The same object that was passed in is returned, now changed.
        return targetentry;
    }

    /**
     * Class constants indexed by ordinal; the ordinal getClassID returns indexes this array.
     */
    classid[] localClassList = classid.values();
    /**
     * Rebuilds the shared per-class name lists and party card positions from every cached
     * character. getClassID loads each character in turn, so localsqlentry ends up holding the
     * last one. If two characters of one class are marked 'PartyCard', the later position wins.
     */
    public void SetLocalNamesByClass()
    {
        new ArrayList<String>();
        // Every party card entry starts at -1, so a class with no marked character reports none.
        for(int jj=0;jj<12;jj++)
        { activepartycardlist[jj] = -1; }
        CBbarbarianlist.clear();
        CBbardlist.clear();
        CBclericlist.clear();
        CBdruidlist.clear();
        CBdwarffighterlist.clear();
        CBelfwizardlist.clear();
        CBfighterlist.clear();
        CBmonklist.clear();
        CBpaladinlist.clear();
        CBrangerlist.clear();
        CBroguelist.clear();
        CBwizardlist.clear();
        for(int ii=0; ii<listcount;ii++ )
        {
            // Each case adds the cached name and records the position in that class's party card
            // entry; class text matching no known class lands in the Barbarian list, because
            // getClassID defaults to it.
            switch(localClassList[getClassID(ii)])
            {
                case BARBARIANCLASS:
                    CBbarbarianlist.add(getName(ii));
                    // getClassID has just loaded character ii, so this reads that character's
                    // mark.
                    if(localsqlentry.slotmisc06.equals("PartyCard")){
                        activepartycardlist[0] = ii;
                    }
                    break;
                case BARDCLASS:
                    CBbardlist.add(getName(ii));
                    if(localsqlentry.slotmisc06.equals("PartyCard")){
                        activepartycardlist[1] = ii;
                    }
                    break;
                case CLERICCLASS:
                    CBclericlist.add(getName(ii));
                    if(localsqlentry.slotmisc06.equals("PartyCard")){
                        activepartycardlist[2] = ii;
                    }
                    break;
                case DRUIDCLASS:
                    CBdruidlist.add(getName(ii));
                    if(localsqlentry.slotmisc06.equals("PartyCard")){
                        activepartycardlist[3] = ii;
                    }
                    break;
                case DWARFFIGHTERCLASS:
                    CBdwarffighterlist.add(getName(ii));
                    if(localsqlentry.slotmisc06.equals("PartyCard")){
                        activepartycardlist[4] = ii;
                    }
                    break;
                case ELFWIZARDCLASS:
                    CBelfwizardlist.add(getName(ii));
                    if(localsqlentry.slotmisc06.equals("PartyCard")){
                        activepartycardlist[5] = ii;
                    }
                    break;
                case FIGHTERCLASS:
                    CBfighterlist.add(getName(ii));
                    if(localsqlentry.slotmisc06.equals("PartyCard")){
                        activepartycardlist[6] = ii;
                    }
                    break;
                case MONKCLASS:
                    CBmonklist.add(getName(ii));
                    if(localsqlentry.slotmisc06.equals("PartyCard")){
                        activepartycardlist[7] = ii;
                    }
                    break;
                case PALADINCLASS:
                    CBpaladinlist.add(getName(ii));
                    if(localsqlentry.slotmisc06.equals("PartyCard")){
                        activepartycardlist[8] = ii;
                    }
                    break;
                case RANGERCLASS:
                    CBrangerlist.add(getName(ii));
                    if(localsqlentry.slotmisc06.equals("PartyCard")){
                        activepartycardlist[9] = ii;
                    }
                    break;
                case ROGUECLASS:
                    CBroguelist.add(getName(ii));
                    if(localsqlentry.slotmisc06.equals("PartyCard")){
                        activepartycardlist[10] = ii;
                    }
                    break;
                case WIZARDCLASS:
                    CBwizardlist.add(getName(ii));
                    if(localsqlentry.slotmisc06.equals("PartyCard")){
                        activepartycardlist[11] = ii;
                    }
                    break;
                default:
                    break;

            }
        }
        // Each list ends with 'None' after the names, so a class with no characters yields just
        // ['None'].
        CBbarbarianlist.add("None");
        CBbardlist.add("None");
        CBclericlist.add("None");
        CBdruidlist.add("None");
        CBdwarffighterlist.add("None");
        CBelfwizardlist.add("None");
        CBfighterlist.add("None");
        CBmonklist.add("None");
        CBpaladinlist.add("None");
        CBrangerlist.add("None");
        CBroguelist.add("None");
        CBwizardlist.add("None");
    }

    /**
     * Returns the shared static list for the class ordinal, not a copy, so later
     * SetLocalNamesByClass calls change it in place. The empty list is returned only for an
     * ordinal that none of the twelve cases match.
     */
    public ArrayList<String> getNamesByClass(int classid){
        ArrayList<String> emptylist = new ArrayList<String>();
        switch(localClassList[classid])
        {
            case BARBARIANCLASS:
                return CBbarbarianlist;
            case BARDCLASS:
                return CBbardlist;
            case CLERICCLASS:
                return CBclericlist;
            case DRUIDCLASS:
                return CBdruidlist;
            case DWARFFIGHTERCLASS:
                return CBdwarffighterlist;
            case ELFWIZARDCLASS:
                return CBelfwizardlist;
            case FIGHTERCLASS:
                return CBfighterlist;
            case MONKCLASS:
                return CBmonklist;
            case PALADINCLASS:
                return CBpaladinlist;
            case RANGERCLASS:
                return CBrangerlist;
            case ROGUECLASS:
                return CBroguelist;
            case WIZARDCLASS:
                return CBwizardlist;
        }
        return emptylist;
    }

    /**
     * Name of the character marked for a class's party card, by the position recorded in
     * SetLocalNamesByClass, or 'None'. A recorded position at or past the list end goes to
     * getName, which creates a 'Test' character.
     */
    public String getPartyCardName(int partyslot){
        int jj;
        jj=activepartycardlist[partyslot];
        if(jj>=0) {return getName(jj);}
        return "None";
    }
    /**
     * Moves a class's party card mark to the character named newname: the current holder is
     * unmarked and saved, then the first exact name match is marked and saved. 'None' only clears
     * the mark.
     */
    public void setPartyCardName(int partyslot, String newname){
        int jj;
        jj=activepartycardlist[partyslot];
        // The previous holder is loaded, unmarked and saved before the new one is looked up.
        if (jj>=0) {
            loadfromSQLindex(jj);
            localsqlentry.slotmisc06 = "None";
            local_CharSQLHelper.updateCharacter(localsqlentry);
        }
        // Clearing stops here; no character is searched for.
        if (newname.equals("None")){
            activepartycardlist[partyslot]=-1;
            return;
        }
        // Exact, case-sensitive name match; the first match is marked, its position recorded and
        // the entry saved. If no name matches, nothing new is marked.
        for(int ii=0; ii<listcount;ii++ ) {
            if(getName(ii).equals(newname)){
                loadfromSQLindex(ii);
                localsqlentry.slotmisc06 = "PartyCard";
                activepartycardlist[partyslot]=ii;
                local_CharSQLHelper.updateCharacter(localsqlentry);
                return;
            }
        }
    }

    /**
     * Loads the character at charid, which replaces the working entry, and maps its class text to
     * a class ordinal by exact match. Any other text, including different capitalisation, gives
     * the Barbarian ordinal.
     */
    public int getClassID(int charid ){
        loadfromSQLindex(charid);
        int defaultid = classid.BARBARIANCLASS.ordinal();
        if(localsqlentry.characterclass.equals("Barbarian")){defaultid =
                classid.BARBARIANCLASS.ordinal();
        } else if (localsqlentry.characterclass.equals("Bard")){defaultid =
                classid.BARDCLASS.ordinal();
        } else if (localsqlentry.characterclass.equals("Cleric")){defaultid =
                classid.CLERICCLASS.ordinal();
        } else if (localsqlentry.characterclass.equals("Druid")){defaultid =
                classid.DRUIDCLASS.ordinal();
        } else if (localsqlentry.characterclass.equals("Dwarf Fighter")){defaultid =
                classid.DWARFFIGHTERCLASS.ordinal();
        } else if (localsqlentry.characterclass.equals("Elf Wizard")){defaultid =
                classid.ELFWIZARDCLASS.ordinal();
        } else if (localsqlentry.characterclass.equals("Fighter")){defaultid =
                classid.FIGHTERCLASS.ordinal();
        } else if (localsqlentry.characterclass.equals("Monk")){defaultid =
                classid.MONKCLASS.ordinal();
        } else if (localsqlentry.characterclass.equals("Paladin")){defaultid =
                classid.PALADINCLASS.ordinal();
        } else if (localsqlentry.characterclass.equals("Ranger")){defaultid =
                classid.RANGERCLASS.ordinal();
        } else if (localsqlentry.characterclass.equals("Rogue")){defaultid =
                classid.ROGUECLASS.ordinal();
        } else if (localsqlentry.characterclass.equals("Wizard")){defaultid =
                classid.WIZARDCLASS.ordinal();
        }
        return defaultid;
    }

    /**
     * Fills the reused templist with the values of slots 0 to 100 for list position loadedid,
     * putting 'None' at index nonecharm instead. Each value is read through getStandardSlotValue,
     * which loads loadedid once and then finds it cached.
     */
    public ArrayList<String> setloadedtokenlist(int nonecharm, int loadedid) {
        if(templist!=null) {
            // Empties the list in place rather than replacing it, so a reference a caller kept
            // from an earlier call sees the new values. remove with a String removes the first
            // equal element, but one element goes per pass, so the list still ends empty.
            while (templist.size() > 0) {
                String keepstring = templist.get(templist.size()-1);
                templist.remove(keepstring);
            }
        } else {
            templist = new ArrayList<String>();
        }
        // 101 entries, slots 0 to 100; index nonecharm gets 'None' without reading the slot.
        for(int jj=0;jj<101;jj++){
            if(jj!=nonecharm) {
                String entryslot = getStandardSlotValue(jj, loadedid);
                templist.add(entryslot);
            } else {  templist.add("None"); }
        }
        return templist;
    }

    /**
     * For slots 0 to 100, asks TokenData whether the character's current item is allowed for that
     * slot and the character's class, and empties the slot when it is not. All changes land in
     * localsqlentry and are saved once at the end.
     */
    public void validatetokenlist(TDTokenDB TokenData, int charIndex){
        for(int jj=0;jj<101;jj++){
            // getClassID and getStandardSlotValue both load charIndex; after the first pass it is
            // cached, so slots already set to 'None' stay changed in localsqlentry.
            if(!(TokenData.tokenvalidbyslot(jj, getClassID(charIndex), getStandardSlotValue(jj, charIndex)))){
                setStandardTokenSlot(jj, "None", charIndex);
            }
        }
        // The single save here writes every slot emptied in the loop.
        local_CharSQLHelper.updateCharacter(localsqlentry);
    }

    /**
     * Loads the character at charid, or finds it cached, then reads the slot from the working
     * entry.
     */
    public String getStandardSlotValue(int slotnumber, int charid){
        loadfromSQLindex(charid);
        return getSlotValue(slotnumber, localsqlentry);
    }

    /**
     * Reads one slot from searchentry with the same slot-to-field map as setTokenSlot, unpacking
     * combined fields through GetSlotFromAssembleDirect. A null entry, or a slot number with no
     * branch, gives 'None'.
     */
    public String getSlotValue(int slotnumber, CharacterSQLList searchentry){
        String returnval = "None";
        // Returning early keeps the field reads below from running on a null entry.
        if(searchentry==null){ return "None";}
        // Example: SLOTIOUNE3 returns entry 2 of slotioune1, and SLOTHIRELING returns entry 3 of
        // slotspecial05.
        if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTHEAD)
        { returnval = searchentry.slothead; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTHEAD2)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTHEAD2.ordinal(),0); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTEYES)
        { returnval = searchentry.sloteyes; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTEYES2)
        { returnval = searchentry.charm3; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTLEFTEAR)
        { returnval = searchentry.slotleftear; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTRIGHTEAR)
        { returnval = searchentry.slotrightear; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTNECK)
        { returnval = searchentry.slotneck; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTNECK2)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTHEAD2.ordinal(),1); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTCHEST)
        { returnval = searchentry.slotchest; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTARM)
        { returnval = searchentry.slotarm; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTWAIST2)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTHEAD2.ordinal(),3); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTHANDS)
        { returnval = searchentry.slothands; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTBACK)
        { returnval = searchentry.slotback; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTBACK2)
        { returnval = searchentry.slotback2; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTLEFTRING)
        { returnval = searchentry.slotleftring; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTRIGHTRING)
        { returnval = searchentry.slotrightring; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTTHIRDRING)
        { returnval = searchentry.slotthirdring; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTFORTHRING)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTHEAD2.ordinal(),2); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTWAIST)
        { returnval = searchentry.slotwaist; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTLEGS)
        { returnval = searchentry.slotlegs; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSHIN)
        { returnval = searchentry.charm4; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMARK1)
        { returnval = searchentry.slotspecial06; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMARK2)
        { returnval = searchentry.slotspecial07; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTBEAD1)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),0); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTBEAD2)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),1); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTBEAD3)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),2); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTBEAD4)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),3); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTBEAD5)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),4); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTBEAD6)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),5); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTBEAD7)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),6); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTBEAD8)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(),7); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTGT2018)
        { returnval = searchentry.charm2; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSHIRT)
        { returnval = searchentry.slotshirt; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTBOOTS)
        { returnval = searchentry.slotboots; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTCHARM1)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),0); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTCHARM2)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),1); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTCHARM3)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),2); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTCHARM4)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),3); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTCHARM5)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),4); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTCHARM6)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),5); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTCHARM7)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),6); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTCHARM8)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),7); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTCHARM9)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),8); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTCHARM10)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(),9); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTIOUNE1)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),0); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTIOUNE2)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),1); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTIOUNE3)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),2); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTIOUNE4)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),3); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTIOUNE5)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),4); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTIOUNE6)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),5); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTIOUNE7)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),6); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTIOUNE8)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),7); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTIOUNE9)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(),8); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMELEEWEAPON)
        { returnval = searchentry.slotmeleeweapon; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND)
        { returnval = searchentry.slotmeleeoffhand; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON)
        { returnval = searchentry.slotmissileweapon; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND)
        { returnval = searchentry.slotmissileoffhand; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTGHOST)
        { returnval = searchentry.slotioune5; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTGHOSTGEAR)
        { returnval = searchentry.slotspecial02; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTFIGURINE1)
        { returnval = searchentry.slotioune3; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTFIGURINE2)
        { returnval = searchentry.slotioune4; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTFIGURINE3)
        { returnval = searchentry.charm5; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPIRITPET)
        { returnval = searchentry.slotspecial04; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTUNDERLING)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTUNDERLING.ordinal(),0); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTUNDERLING2)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTUNDERLING.ordinal(),1); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTHIRELING)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTUNDERLING.ordinal(),3); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTHIRELING2)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTUNDERLING.ordinal(),4); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTFOLLOWER)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTUNDERLING.ordinal(),6); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTFOLLOWERGEAR)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTUNDERLING.ordinal(),9); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSIDEKICK1)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTUNDERLING.ordinal(),7); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL01)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),0); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL02)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),1); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL03)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),2); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL04)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),3); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL05)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),4); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL06)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),5); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL07)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),6); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL08)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),7); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL09)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),8); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL10)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),9); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL11)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),10); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL12)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),11); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL13)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),12); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL14)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),13); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL15)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),14); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL16)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),15); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL17)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),16); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL18)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),17); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL19)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),18); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL20)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),19); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL21)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),20); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL22)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),21); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL23)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),22); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL24)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),23); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL25)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),24); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL26)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),25); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL27)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),26); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL28)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),27); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL29)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),28); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL30)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(),29); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTRUNESTONE1)
        { returnval = searchentry.slotrunestone1; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTRUNESTONE2)
        { returnval = searchentry.slotrunestone2; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTRUNESTONE3)
        { returnval = searchentry.slotrunestone3; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTINCENSE)
        { returnval = searchentry.slotspecial09; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMISC01)
        { returnval = searchentry.slotmisc01; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMISC02)
        { returnval = searchentry.slotmisc02; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMISC03)
        { returnval = searchentry.slotmisc03; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMISC04)
        { returnval = searchentry.slotmisc04; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMISC05)
        { returnval = searchentry.slotmisc05; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMISC06)
        { returnval = searchentry.slotmisc06; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMISC07)
        { returnval = searchentry.slotmisc07; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMISC08)
        { returnval = searchentry.slotmisc08; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMISC09)
        { returnval = searchentry.slotmisc09; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMISC10)
        { returnval = searchentry.slotmisc10; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPELLSEQUENCE01)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL03.ordinal(),0); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPELLSEQUENCE02)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL03.ordinal(),1); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPELLSEQUENCE03)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL03.ordinal(),2); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPELLSEQUENCE04)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL03.ordinal(),3); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPELLSEQUENCE05)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL03.ordinal(),4); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPELLSEQUENCE06)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL03.ordinal(),5); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPELLSEQUENCE07)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL03.ordinal(),6); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPELLSEQUENCE08)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL03.ordinal(),7); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPELLSEQUENCE09)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL03.ordinal(),8); }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPELLSEQUENCE10)
        { returnval = GetSlotFromAssembleDirect(searchentry, TDSlotConstants1.slotidlist.SLOTSPECIAL03.ordinal(),9); }

        // Typographic apostrophes are stored as plain ones
        if(returnval.contains("\u2019")){
            return returnval.replace("\u2019","'");
        }
        return returnval;
    }
    /**
     * Reads a slot from the separate-field layout, where each slot number maps straight to one
     * field and there are no combined lists. localSlotList[n].ordinal() is n itself, so the switch
     * is on the number passed in; numbers not listed give 'None'.
     */
    public String getSlotValueOldStructure(int slotnumber, CharacterSQLList searchentry){
        if(searchentry==null){ return "None";}
        // The old layout is keyed by the slot ordinal
        int slotordinal = localSlotList[slotnumber].ordinal();
        // Some fields serve two cases: slotioune3, slotioune4, slotioune5, charm3, charm5,
        // slotspecial02, slotspecial04, slotspecial09, slotmisc01 to slotmisc04 and slotmisc07
        // each appear under two ordinals.
        switch (slotordinal) {
            case 0:
                return searchentry.slothead;
            case 2:
                return searchentry.sloteyes;
            case 3:
                return searchentry.charm3;
            case 4:
                return searchentry.slotleftear;
            case 5:
                return searchentry.slotrightear;
            case 6:
                return searchentry.slotneck;
            case 8:
                return searchentry.slotchest;
            case 9:
                return searchentry.slotarm;
            case 21:
                return searchentry.slotwaist;
            case 25:
                return searchentry.slotlegs;
            case 10:
                return searchentry.slothands;
            case 15:
                return searchentry.slotback;
            case 16:
                return searchentry.slotback2;
            case 17:
                return searchentry.slotleftring;
            case 18:
                return searchentry.slotrightring;
            case 19:
                return searchentry.slotthirdring;
            case 23:
                return searchentry.slotshirt;
            case 24:
                return searchentry.slotboots;
            case 42:
                return searchentry.charm1;
            case 43:
                return searchentry.charm2;
            case 44:
                return searchentry.charm3;
            case 45:
                return searchentry.charm4;
            case 46:
                return searchentry.charm5;
            case 47:
                return searchentry.charm6;
            case 48:
                return searchentry.slotmisc03;
            case 49:
                return searchentry.slotmisc04;
            // 50 and 51 share one return of 'None', as 59 does below; no field is read for them.
            case 50:
            case 51:
                return "None";
            case 52:
                return searchentry.slotioune1;
            case 53:
                return searchentry.slotioune2;
            case 54:
                return searchentry.slotioune3;
            case 55:
                return searchentry.slotioune4;
            case 56:
                return searchentry.slotioune5;
            case 57:
                return searchentry.slotmisc01;
            case 58:
                return searchentry.slotmisc02;
            case 59:
                return "None";
            case 60:
                return searchentry.slotmisc07;
            case 11:
                return searchentry.slotmeleeweapon;
            case 12:
                return searchentry.slotmeleeoffhand;
            case 13:
                return searchentry.slotmissileweapon;
            case 14:
                return searchentry.slotmissileoffhand;
            case 61:
                return searchentry.slotioune5;
            case 62:
                return searchentry.slotspecial02;
            case 70:
                return searchentry.slotioune3;
            case 71:
                return searchentry.slotioune4;
            case 72:
                return searchentry.charm5;
            case 73:
                return searchentry.slotspecial04;
            case 74:
                return searchentry.slotspecial01;
            case 75:
                return searchentry.slotspecial02;
            case 76:
                return searchentry.slotspecial03;
            case 77:
                return searchentry.slotspecial04;
            case 78:
                return searchentry.slotspecial05;
            case 79:
                return searchentry.slotspecial06;
            case 80:
                return searchentry.slotspecial07;
            case 81:
                return searchentry.slotspecial08;
            case 82:
                return searchentry.slotspecial09;
            case 83:
                return searchentry.slotspecial10;
            case 38:
                return searchentry.slotrunestone1;
            case 39:
                return searchentry.slotrunestone2;
            case 40:
                return searchentry.slotrunestone3;
            case 41:
                return searchentry.slotspecial09;
            case 104:
                return searchentry.slotmisc01;
            case 105:
                return searchentry.slotmisc02;
            case 106:
                return searchentry.slotmisc03;
            case 107:
                return searchentry.slotmisc04;
            case 108:
                return searchentry.slotmisc05;
            case 109:
                return searchentry.slotmisc06;
            case 110:
                return searchentry.slotmisc07;
            case 111:
                return searchentry.slotmisc08;
            case 112:
                return searchentry.slotmisc09;
            case 113:
                return searchentry.slotmisc10;
            default:
                return "None";
        }
    }

    /**
     * Display label for a slot number; exportcharacterfile writes these labels and getSlotID reads
     * them back on import. A slot number matching no branch gives 'None'.
     */
    public String getSlotName(int slotnumber){
        // Labels do not always repeat the constant's name: SLOTCHEST is 'Armor', SLOTARM 'Wrists',
        // SLOTFORTHRING 'Fourth Ring' and SLOTGT2018 'GT 2018 Medallion'.
        if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTHEAD)
        { return "Head"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTHEAD2)
        { return "Head 2"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTEYES)
        { return "Eyes"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTEYES2)
        { return "Eyes 2"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTLEFTEAR)
        { return "Left Ear"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTRIGHTEAR)
        { return "Right Ear"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTNECK)
        { return "Neck"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTNECK2)
        { return "Neck 2"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTCHEST)
        { return "Armor"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTARM)
        { return "Wrists"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTWAIST2)
        { return "Waist 2"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTHANDS)
        { return "Hands"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTBACK)
        { return "Back"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTBACK2)
        { return "Back2"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTLEFTRING)
        { return "Left Ring"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTRIGHTRING)
        { return "Right Ring"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTTHIRDRING)
        { return "Third Ring"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTFORTHRING)
        { return "Fourth Ring"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTWAIST)
        { return "Waist"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTLEGS)
        { return "Legs"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSHIN)
        { return "Shin"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMARK1)
        { return "Mark 1"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMARK2)
        { return "Mark 2"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTBEAD1)
        { return "Bead 1"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTBEAD2)
        { return "Bead 2"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTBEAD3)
        { return "Bead 3"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTBEAD4)
        { return "Bead 4"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTBEAD5)
        { return "Bead 5"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTBEAD6)
        { return "Bead 6"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTBEAD7)
        { return "Bead 7"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTBEAD8)
        { return "Bead 8"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTGT2018)
        { return "GT 2018 Medallion"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSHIRT)
        { return "Shirt"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTBOOTS)
        { return "Boots"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTCHARM1)
        { return "Charm 1"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTCHARM2)
        { return "Charm 2"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTCHARM3)
        { return "Charm 3"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTCHARM4)
        { return "Charm 4"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTCHARM5)
        { return "Charm 5"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTCHARM6)
        { return "Charm 6"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTCHARM7)
        { return "Charm 7"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTCHARM8)
        { return "Charm 8"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTCHARM9)
        { return "Charm 9"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTCHARM10)
        { return "Charm 10"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTIOUNE1)
        { return "Ioun 1"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTIOUNE2)
        { return "Ioun 2"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTIOUNE3)
        { return "Ioun 3"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTIOUNE4)
        { return "Ioun 4"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTIOUNE5)
        { return "Ioun 5"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTIOUNE6)
        { return "Ioun 6"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTIOUNE7)
        { return "Ioun 7"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTIOUNE8)
        { return "Ioun 8"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTIOUNE9)
        { return "Ioun 9"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMELEEWEAPON)
        { return "Melee Weapon"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND)
        { return "Melee Offhand"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON)
        { return "Missile Weapon"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND)
        { return "Missile Offhand"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTGHOST)
        { return "Ghost"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTGHOSTGEAR)
        { return "Ghost Gear"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTFIGURINE1)
        { return "Figurine 1"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTFIGURINE2)
        { return "Figurine 2"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTFIGURINE3)
        { return "Figurine 3"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPIRITPET)
        { return "Spirit Pet"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTUNDERLING)
        { return "Underling1"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTUNDERLING2)
        { return "Underling2"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTHIRELING)
        { return "Hireling1"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTHIRELING2)
        { return "Hireling2"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTFOLLOWER)
        { return "Follower"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTFOLLOWERGEAR)
        { return "Follower Gear"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSIDEKICK1)
        { return "Sidekick1"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL01)
        { return "Special 1"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL02)
        { return "Special 2"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL03)
        { return "Special 3"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL04)
        { return "Special 4"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL05)
        { return "Special 5"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL06)
        { return "Special 6"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL07)
        { return "Special 7"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL08)
        { return "Special 8"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL09)
        { return "Special 9"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL10)
        { return "Special 10"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL11)
        { return "Special 11"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL12)
        { return "Special 12"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL13)
        { return "Special 13"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL14)
        { return "Special 14"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL15)
        { return "Special 15"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL16)
        { return "Special 16"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL17)
        { return "Special 17"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL18)
        { return "Special 18"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL19)
        { return "Special 19"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL20)
        { return "Special 20"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL21)
        { return "Special 21"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL22)
        { return "Special 22"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL23)
        { return "Special 23"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL24)
        { return "Special 24"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL25)
        { return "Special 25"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL26)
        { return "Special 26"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL27)
        { return "Special 27"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL28)
        { return "Special 28"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL29)
        { return "Special 29"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTSPECIAL30)
        { return "Special 30"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTRUNESTONE1)
        { return "Runestone 1"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTRUNESTONE2)
        { return "Runestone 2"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTRUNESTONE3)
        { return "Runestone 3"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTINCENSE)
        { return "Incense"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMISC01)
        { return "Misc 1"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMISC02)
        { return "Misc 2"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMISC03)
        { return "Misc 3"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMISC04)
        { return "Misc 4"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMISC05)
        { return "Misc 5"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMISC06)
        { return "Misc 6"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMISC07)
        { return "Misc 7"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMISC08)
        { return "Misc 8"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMISC09)
        { return "Misc 9"; }
        else if (localSlotList[slotnumber]==TDSlotConstants1.slotidlist.SLOTMISC10)
        { return "Misc 10"; }
        return "None";
    }
    /**
     * Inverse of getSlotName for import: an exact, case-sensitive label gives a slot ordinal. Any
     * unknown label, including one differing only in case, returns SLOTMISC10, so during import
     * such lines overwrite slotmisc10 and the last one wins.
     */
    int getSlotID(String searchstring){
        // Checks run in order and each returns, so the first equal label decides.
        if (searchstring.equals("Head"))
        { return TDSlotConstants1.slotidlist.SLOTHEAD.ordinal(); }
        if (searchstring.equals("Head 2"))
        { return TDSlotConstants1.slotidlist.SLOTHEAD2.ordinal(); }
        if (searchstring.equals("Eyes"))
        { return TDSlotConstants1.slotidlist.SLOTEYES.ordinal(); }
        if (searchstring.equals("Eyes 2"))
        { return TDSlotConstants1.slotidlist.SLOTEYES2.ordinal(); }
        if (searchstring.equals("Left Ear"))
        { return TDSlotConstants1.slotidlist.SLOTLEFTEAR.ordinal(); }
        if (searchstring.equals("Right Ear"))
        { return TDSlotConstants1.slotidlist.SLOTRIGHTEAR.ordinal(); }
        if (searchstring.equals("Neck"))
        { return TDSlotConstants1.slotidlist.SLOTNECK.ordinal(); }
        if (searchstring.equals("Neck 2"))
        { return TDSlotConstants1.slotidlist.SLOTNECK2.ordinal(); }
        if (searchstring.equals("Armor"))
        { return TDSlotConstants1.slotidlist.SLOTCHEST.ordinal(); }
        if (searchstring.equals("Wrists"))
        { return TDSlotConstants1.slotidlist.SLOTARM.ordinal(); }
        if (searchstring.equals("Waist 2"))
        { return TDSlotConstants1.slotidlist.SLOTWAIST2.ordinal(); }
        if (searchstring.equals("Hands"))
        { return TDSlotConstants1.slotidlist.SLOTHANDS.ordinal(); }
        if (searchstring.equals("Back"))
        { return TDSlotConstants1.slotidlist.SLOTBACK.ordinal(); }
        if (searchstring.equals("Back2"))
        { return TDSlotConstants1.slotidlist.SLOTBACK2.ordinal(); }
        if (searchstring.equals("Left Ring"))
        { return TDSlotConstants1.slotidlist.SLOTLEFTRING.ordinal(); }
        if (searchstring.equals("Right Ring"))
        { return TDSlotConstants1.slotidlist.SLOTRIGHTRING.ordinal(); }
        if (searchstring.equals("Third Ring"))
        { return TDSlotConstants1.slotidlist.SLOTTHIRDRING.ordinal(); }
        if (searchstring.equals("Fourth Ring"))
        { return TDSlotConstants1.slotidlist.SLOTFORTHRING.ordinal(); }
        if (searchstring.equals("Waist"))
        { return TDSlotConstants1.slotidlist.SLOTWAIST.ordinal(); }
        if (searchstring.equals("Legs"))
        { return TDSlotConstants1.slotidlist.SLOTLEGS.ordinal(); }
        if (searchstring.equals("Shin"))
        { return TDSlotConstants1.slotidlist.SLOTSHIN.ordinal(); }
        // 'Mark' is accepted as a shorter form of 'Mark 1'.
        if (searchstring.equals("Mark"))
        { return TDSlotConstants1.slotidlist.SLOTMARK1.ordinal(); }
        if (searchstring.equals("Mark 1"))
        { return TDSlotConstants1.slotidlist.SLOTMARK1.ordinal(); }
        if (searchstring.equals("Mark 2"))
        { return TDSlotConstants1.slotidlist.SLOTMARK2.ordinal(); }
        // 'Beads' and 'Bead' map to SLOTMISC01, which replaces the whole slotmisc01 field, the
        // combined bead list, with the line's value.
        if (searchstring.equals("Beads"))
        { return TDSlotConstants1.slotidlist.SLOTMISC01.ordinal(); }
        if (searchstring.equals("Bead"))
        { return TDSlotConstants1.slotidlist.SLOTMISC01.ordinal(); }
        if (searchstring.equals("Bead 1"))
        { return TDSlotConstants1.slotidlist.SLOTBEAD1.ordinal(); }
        if (searchstring.equals("Bead 2"))
        { return TDSlotConstants1.slotidlist.SLOTBEAD2.ordinal(); }
        if (searchstring.equals("Bead 3"))
        { return TDSlotConstants1.slotidlist.SLOTBEAD3.ordinal(); }
        if (searchstring.equals("Bead 4"))
        { return TDSlotConstants1.slotidlist.SLOTBEAD4.ordinal(); }
        if (searchstring.equals("Bead 5"))
        { return TDSlotConstants1.slotidlist.SLOTBEAD5.ordinal(); }
        if (searchstring.equals("Bead 6"))
        { return TDSlotConstants1.slotidlist.SLOTBEAD6.ordinal(); }
        if (searchstring.equals("Bead 7"))
        { return TDSlotConstants1.slotidlist.SLOTBEAD7.ordinal(); }
        if (searchstring.equals("Bead 8"))
        { return TDSlotConstants1.slotidlist.SLOTBEAD8.ordinal(); }
        if (searchstring.equals("GT 2018 Medallion"))
        { return TDSlotConstants1.slotidlist.SLOTGT2018.ordinal(); }
        if (searchstring.equals("Shirt"))
        { return TDSlotConstants1.slotidlist.SLOTSHIRT.ordinal(); }
        if (searchstring.equals("Boots"))
        { return TDSlotConstants1.slotidlist.SLOTBOOTS.ordinal(); }
        if (searchstring.equals("Charm 1"))
        { return TDSlotConstants1.slotidlist.SLOTCHARM1.ordinal(); }
        if (searchstring.equals("Charm 2"))
        { return TDSlotConstants1.slotidlist.SLOTCHARM2.ordinal(); }
        if (searchstring.equals("Charm 3"))
        { return TDSlotConstants1.slotidlist.SLOTCHARM3.ordinal(); }
        if (searchstring.equals("Charm 4"))
        { return TDSlotConstants1.slotidlist.SLOTCHARM4.ordinal(); }
        if (searchstring.equals("Charm 5"))
        { return TDSlotConstants1.slotidlist.SLOTCHARM5.ordinal(); }
        if (searchstring.equals("Charm 6"))
        { return TDSlotConstants1.slotidlist.SLOTCHARM6.ordinal(); }
        if (searchstring.equals("Charm 7"))
        { return TDSlotConstants1.slotidlist.SLOTCHARM7.ordinal(); }
        if (searchstring.equals("Charm 8"))
        { return TDSlotConstants1.slotidlist.SLOTCHARM8.ordinal(); }
        if (searchstring.equals("Charm 9"))
        { return TDSlotConstants1.slotidlist.SLOTCHARM9.ordinal(); }
        if (searchstring.equals("Charm 10"))
        { return TDSlotConstants1.slotidlist.SLOTCHARM10.ordinal(); }
        if (searchstring.equals("Ioun 1"))
        { return TDSlotConstants1.slotidlist.SLOTIOUNE1.ordinal(); }
        if (searchstring.equals("Ioun 2"))
        { return TDSlotConstants1.slotidlist.SLOTIOUNE2.ordinal(); }
        if (searchstring.equals("Ioun 3"))
        { return TDSlotConstants1.slotidlist.SLOTIOUNE3.ordinal(); }
        if (searchstring.equals("Ioun 4"))
        { return TDSlotConstants1.slotidlist.SLOTIOUNE4.ordinal(); }
        if (searchstring.equals("Ioun 5"))
        { return TDSlotConstants1.slotidlist.SLOTIOUNE5.ordinal(); }
        if (searchstring.equals("Ioun 6"))
        { return TDSlotConstants1.slotidlist.SLOTIOUNE6.ordinal(); }
        if (searchstring.equals("Ioun 7"))
        { return TDSlotConstants1.slotidlist.SLOTIOUNE7.ordinal(); }
        if (searchstring.equals("Ioun 8"))
        { return TDSlotConstants1.slotidlist.SLOTIOUNE8.ordinal(); }
        if (searchstring.equals("Ioun 9"))
        { return TDSlotConstants1.slotidlist.SLOTIOUNE9.ordinal(); }
        if (searchstring.equals("Melee Weapon"))
        { return TDSlotConstants1.slotidlist.SLOTMELEEWEAPON.ordinal(); }
        if (searchstring.equals("Melee Offhand"))
        { return TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal(); }
        if (searchstring.equals("Missile Weapon"))
        { return TDSlotConstants1.slotidlist.SLOTMISSILEWEAPON.ordinal(); }
        if (searchstring.equals("Missile Offhand"))
        { return TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal(); }
        if (searchstring.equals("Ghost"))
        { return TDSlotConstants1.slotidlist.SLOTGHOST.ordinal(); }
        if (searchstring.equals("Ghost Gear"))
        { return TDSlotConstants1.slotidlist.SLOTGHOSTGEAR.ordinal(); }
        if (searchstring.equals("Figurine 1"))
        { return TDSlotConstants1.slotidlist.SLOTFIGURINE1.ordinal(); }
        if (searchstring.equals("Figurine 2"))
        { return TDSlotConstants1.slotidlist.SLOTFIGURINE2.ordinal(); }
        if (searchstring.equals("Figurine 3"))
        { return TDSlotConstants1.slotidlist.SLOTFIGURINE3.ordinal(); }
        if (searchstring.equals("Spirit Pet"))
        { return TDSlotConstants1.slotidlist.SLOTSPIRITPET.ordinal(); }
        if (searchstring.equals("Underling1"))
        { return TDSlotConstants1.slotidlist.SLOTUNDERLING.ordinal(); }
        if (searchstring.equals("Underling2"))
        { return TDSlotConstants1.slotidlist.SLOTUNDERLING2.ordinal(); }
        if (searchstring.equals("Hireling1"))
        { return TDSlotConstants1.slotidlist.SLOTHIRELING.ordinal(); }
        if (searchstring.equals("Hireling2"))
        { return TDSlotConstants1.slotidlist.SLOTHIRELING2.ordinal(); }
        if (searchstring.equals("Follower"))
        { return TDSlotConstants1.slotidlist.SLOTFOLLOWER.ordinal(); }
        if (searchstring.equals("Follower Gear"))
        { return TDSlotConstants1.slotidlist.SLOTFOLLOWERGEAR.ordinal(); }
        if (searchstring.equals("Sidekick1"))
        { return TDSlotConstants1.slotidlist.SLOTSIDEKICK1.ordinal(); }
        if (searchstring.equals("Special 1"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL01.ordinal(); }
        if (searchstring.equals("Special 2"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL02.ordinal(); }
        if (searchstring.equals("Special 3"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL03.ordinal(); }
        if (searchstring.equals("Special 4"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL04.ordinal(); }
        if (searchstring.equals("Special 5"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL05.ordinal(); }
        if (searchstring.equals("Special 6"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL06.ordinal(); }
        if (searchstring.equals("Special 7"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL07.ordinal(); }
        if (searchstring.equals("Special 8"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL08.ordinal(); }
        if (searchstring.equals("Special 9"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL09.ordinal(); }
        if (searchstring.equals("Special 10"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL10.ordinal(); }
        if (searchstring.equals("Special 11"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL11.ordinal(); }
        if (searchstring.equals("Special 12"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL12.ordinal(); }
        if (searchstring.equals("Special 13"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL13.ordinal(); }
        if (searchstring.equals("Special 14"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL14.ordinal(); }
        if (searchstring.equals("Special 15"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL15.ordinal(); }
        if (searchstring.equals("Special 16"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL16.ordinal(); }
        if (searchstring.equals("Special 17"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL17.ordinal(); }
        if (searchstring.equals("Special 18"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL18.ordinal(); }
        if (searchstring.equals("Special 19"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL19.ordinal(); }
        if (searchstring.equals("Special 20"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL20.ordinal(); }
        if (searchstring.equals("Special 21"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL21.ordinal(); }
        if (searchstring.equals("Special 22"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL22.ordinal(); }
        if (searchstring.equals("Special 23"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL23.ordinal(); }
        if (searchstring.equals("Special 24"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL24.ordinal(); }
        if (searchstring.equals("Special 25"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL25.ordinal(); }
        if (searchstring.equals("Special 26"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL26.ordinal(); }
        if (searchstring.equals("Special 27"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL27.ordinal(); }
        if (searchstring.equals("Special 28"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL28.ordinal(); }
        if (searchstring.equals("Special 29"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL29.ordinal(); }
        if (searchstring.equals("Special 30"))
        { return TDSlotConstants1.slotidlist.SLOTSPECIAL30.ordinal(); }
        if (searchstring.equals("Runestone 1"))
        { return TDSlotConstants1.slotidlist.SLOTRUNESTONE1.ordinal(); }
        if (searchstring.equals("Runestone 2"))
        { return TDSlotConstants1.slotidlist.SLOTRUNESTONE2.ordinal(); }
        if (searchstring.equals("Runestone 3"))
        { return TDSlotConstants1.slotidlist.SLOTRUNESTONE3.ordinal(); }
        if (searchstring.equals("Incense"))
        { return TDSlotConstants1.slotidlist.SLOTINCENSE.ordinal(); }
        if (searchstring.equals("Misc 1"))
        { return TDSlotConstants1.slotidlist.SLOTMISC01.ordinal(); }
        if (searchstring.equals("Misc 2"))
        { return TDSlotConstants1.slotidlist.SLOTMISC02.ordinal(); }
        if (searchstring.equals("Misc 3"))
        { return TDSlotConstants1.slotidlist.SLOTMISC03.ordinal(); }
        if (searchstring.equals("Misc 4"))
        { return TDSlotConstants1.slotidlist.SLOTMISC04.ordinal(); }
        if (searchstring.equals("Misc 5"))
        { return TDSlotConstants1.slotidlist.SLOTMISC05.ordinal(); }
        if (searchstring.equals("Misc 6"))
        { return TDSlotConstants1.slotidlist.SLOTMISC06.ordinal(); }
        if (searchstring.equals("Misc 7"))
        { return TDSlotConstants1.slotidlist.SLOTMISC07.ordinal(); }
        if (searchstring.equals("Misc 8"))
        { return TDSlotConstants1.slotidlist.SLOTMISC08.ordinal(); }
        if (searchstring.equals("Misc 9"))
        { return TDSlotConstants1.slotidlist.SLOTMISC09.ordinal(); }
        if (searchstring.equals("Misc 10"))
        { return TDSlotConstants1.slotidlist.SLOTMISC10.ordinal(); }
        // Reached for every label not listed above.
        return TDSlotConstants1.slotidlist.SLOTMISC10.ordinal();
    }


    /**
     * Builds text with backslash-escaped quotes: each backslash-quote pair in the format strings
     * yields a backslash then a quote. Slot 0 is always included, even when 'None'; slots 1 to 100
     * only when not 'None'. Example: Head 'Cap' and one other item 'Ring' give \"tokens\":
     * {\"Cap\",\"Ring\"}.
     */
    public String getTokenList (int charid ){
        String returnval = "\\\"tokens\\\": {" + String.format("\\\"%s\\\"", getStandardSlotValue(0, charid));
        // Each kept slot is read twice through getStandardSlotValue; both reads find the entry
        // cached.
        for (int jj=1; jj< 101; jj++)
        { if (!getStandardSlotValue(jj, charid).equals("None"))
        { returnval = returnval + String.format(",\\\"%s\\\"", getStandardSlotValue(jj, charid)); }
        }
        returnval = returnval + "}";
        return returnval;
    }

    /**
     * Writes the character at charid to '<name>.tdc' in the app's files directory and returns that
     * File. The content is a 'Name:' line, a 'Class:' line, then one 'Label:value' line per slot 0
     * to 100 using getSlotName, the layout importcharacterfile reads back. Returns null when the
     * load leaves no entry or the name would place the file outside that directory.
     */
    public File exportcharacterfile(int charid ){
        String filecontent = "";
        File newfile = null;
        loadfromSQLindex(charid);
        // No file is made when there is no working entry.
        if(localsqlentry == null) { return null; }
        filecontent =
                filecontent + String.format("Name:%s\n", localsqlentry.charactername);
        filecontent =
                filecontent + String.format("Class:%s\n", localsqlentry.characterclass);
        // getStandardSlotValue loads charid on each pass; after the first it is cached.
        for( int ii=0; ii< 101; ii++)
        { filecontent =
                filecontent +
                        String.format("%s:%s\n", getSlotName(ii), getStandardSlotValue(ii, charid));
        }
        try {
            // The character name becomes the file name unchanged: 'Bob' gives 'Bob.tdc'.
            String filename = String.format("%s.tdc", localsqlentry.charactername);
            File basedir = localcharactercontext.getFilesDir();
            newfile = new File(basedir, filename);
            // Adding the separator makes the prefix test reject a sibling directory such as
            // 'files2' that merely starts with the same text.
            String basepath = basedir.getCanonicalPath() + File.separator;
            // Canonical paths resolve '..' and separators inside the name, so a name like '../x'
            // resolves outside basedir and the export returns null.
            if (!newfile.getCanonicalPath().startsWith(basepath)) {
                return null;
            }
            // An existing file of the same name is replaced.
            if (newfile.exists()){ newfile.delete(); }
            newfile.createNewFile();
            // false as the second argument grants the permission to all users, not only the owner.
            newfile.setReadable(true,false);
            newfile.setWritable(true,false);
            Uri.fromFile(newfile);
            FileWriter tempwriter = new FileWriter(newfile);
            BufferedWriter overwritebuffer = new BufferedWriter(tempwriter);
            // Closing the buffered writer also closes tempwriter beneath it, so the second close
            // has nothing left to do.
            try {
                overwritebuffer.write(filecontent);
                overwritebuffer.flush();
            } finally {
                overwritebuffer.close();
                tempwriter.close();
            }
        } catch(Exception e){
            // An I/O error is only printed; the File object is still returned, though its content
            // may be incomplete.
            e.printStackTrace();
        }

        return newfile;
    }

    /**
     * Creates a new character from a '.tdc' text file and returns 'Import Success', a message
     * starting with 'Fail', or an exception's text. From API 29 on the content comes from
     * importfiledocument and fileName is unused; below 29 fileName is opened in the public
     * Downloads directory. Line one must be 'Name:…', line two 'Class:…', and later lines set
     * slots by label.
     */
    public String importcharacterfile( String fileName, DocumentFile importfiledocument ){
        ArrayList<String> filecontent=null;
        CharacterSQLList tempct = new CharacterSQLList();
        try {
            int sdk = Build.VERSION.SDK_INT;
            // From API 29 on with a null document, filecontent stays null and the check below
            // returns 'Fail- no character loaded'.
            if (sdk >= 29 ) {
                if( importfiledocument !=null) {
                    Uri htmlUri = importfiledocument.getUri();
                    InputStream stream = localcharactercontext.getContentResolver().
                            openInputStream(htmlUri);
                    // A null stream from openInputStream is reported as a missing file.
                    if(stream == null){
                        return String.format("Fail-no file exists- %s", importfiledocument.toString());
                    }
                    filecontent = readfile(stream);
                }
            } else {
                File path = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS);
                // fileName is joined to the public Downloads directory as given.
                File actualfile = new File(path, fileName);
                if (!actualfile.exists()) {
                    return String.format("Fail-no file exists- %s", actualfile.toString());
                }
                FileInputStream stream = new FileInputStream(actualfile);
                filecontent = readfile(stream);
            }
            // An empty file gives an empty list, not null, so it passes here and fails at the
            // first-line check instead.
            if (filecontent==null){ return "Fail- no character loaded"; }
        } catch(Exception e){
            e.printStackTrace();
            return "Fail- exception error- bad file name";
        }
        // A missing first or second line, or one without ':', gives an empty slot and a Fail message.
        String parsename = filecontent.isEmpty() ? "" : filecontent.get(0);
        // Example: 'Name:Bob' has ':' at index 4, giving label 'Name' and value 'Bob'. With no
        // ':', indexOf is -1: Math.max keeps the label at '' and the value is the whole line.
        String parseslot = parsename.substring(0, Math.max(parsename.indexOf(":"), 0));
        String parsevalue = parsename.substring(parsename.indexOf(":") + 1);
        // Labels of two characters or fewer are rejected; 'Name' has four.
        if (parseslot.length() <= 2){
            return "Fail-No first entry";
        }
        // The label is compared exactly, so 'name:Bob' fails here.
        if(!parseslot.equals("Name")){
            return "Fail-first line not name";
        }
        String newcharactername = parsevalue;
        // A taken name gets the first free suffix from '-001' to '-999', checked
        // case-insensitively by NameExists. Example: 'Bob' taken and 'Bob-001' free gives
        // 'Bob-001'. If all 999 are taken the loop ends and the original name is kept.
        if(NameExists(newcharactername))
        {
            boolean alternateexists = true;
            int jj=1;
            while(alternateexists){
                String cloneattemptname = String.format("%s-%03d", newcharactername, jj) ;
                if (!NameExists(cloneattemptname)){
                    newcharactername = cloneattemptname;
                    alternateexists = false;
                    // Setting jj to 2000 and the increment below push jj past 999, which also ends
                    // the loop.
                    jj=2000;
                }
                jj++;
                if (jj >999){
                    alternateexists = false;
                }
            }
        }
        // Line two is parsed the same way and must be labelled 'Class'.
        parsename = filecontent.size() > 1 ? filecontent.get(1) : "";
        parseslot = parsename.substring(0, Math.max(parsename.indexOf(":"), 0));
        parsevalue = parsename.substring(parsename.indexOf(":") + 1);
        if (parseslot.length() <= 2){
            return "Fail-Cannot find class";
        }
        if(!parseslot.equals("Class")){
            return "Fail- no class listed";
        }
        // The class text is stored as given; getClassID treats text that matches no class as
        // Barbarian.
        listcount = initWithName(newcharactername, parsevalue);
        int newid = -1;
        // Finds the new character's position by loading each stored character in turn and
        // comparing exact names; the first match wins.
        for(int jj=0;jj<listcount;jj++){
            loadfromSQLindex(jj);
            if (newcharactername.equals(localsqlentry.charactername)) {
                newid = jj; jj=listcount;
            }
        }
        // If no stored name matches, the blank character stays stored and the import stops.
        if (newid<0){
            return "Fail-name not found";
        }
        // The search left this position loaded and cached, so setTokenSlot below writes into the
        // new character's entry.
        loadfromSQLindex(newid);
        // The value is everything after the first ':', so values may themselves contain ':'.
        // Labels of 2 characters or fewer are skipped. As for the first two lines, a line
        // without ':' has an empty label, so it is skipped too.
        for (int jj = 2; jj < filecontent.size(); jj++) {
            parsename = filecontent.get(jj);
            parseslot = parsename.substring(0, Math.max(parsename.indexOf(":"), 0));
            parsevalue = parsename.substring(parsename.indexOf(":") + 1);
            if (parseslot.length() > 2) {
                // Lines apply in file order, so a later line for the same slot overrides an
                // earlier one; unknown labels go to slotmisc10 through getSlotID.
                localsqlentry = setTokenSlot(getSlotID(parseslot), parsevalue, localsqlentry);
            }
        }
        // All slot lines are applied in memory first and saved together here.
        local_CharSQLHelper.updateCharacter(localsqlentry);
        // Recorded only after the save, so getLastImportName reports the name actually stored.
        lastimportname = newcharactername;
        try {
            // Removes a fixed-name file under the download cache directory if one exists, then
            // reports success; an exception here returns its text, after the character was already
            // saved.
            File myObj = new File(Environment.getDownloadCacheDirectory().getPath()
                    , "/Download/TDCharFile.tdc");
            if (myObj.exists()){ myObj.delete(); }
            return "Import Success";
        } catch(Exception e){
            return e.toString();
        }
    }

    /**
     * Reads all lines of the stream into a list and closes the reader, which closes the stream
     * too. A read error is printed and the lines read so far are returned; the result is never
     * null.
     */
    ArrayList<String> readfile (InputStream filestring){
        ArrayList<String> returnlist = new ArrayList<String>();
        BufferedReader in = new BufferedReader(
                new InputStreamReader(filestring));
        String line;
        try {
            // readLine strips the line ending, whether '\n', '\r' or '\r\n', so values carry no
            // trailing line-break characters.
            while ((line = in.readLine()) != null)
                returnlist.add(line);
        } catch(Exception e){
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream whether reading succeeded or not; a failure
            // to close is only printed.
            try { in.close(); } catch (Exception e) { e.printStackTrace(); }
        }
        return returnlist;
    }

    /**
     * Lists file names in the public Downloads directory that contain '.tdc' anywhere, so
     * 'a.tdc.bak' is listed too. Names are gathered only below API 29; from 29 on, the list is
     * empty, and on an exception it holds what was found so far.
     */
    public ArrayList<String> getfileimportlist(){
        ArrayList<String> returnlist = new ArrayList<String>();
        try {
            File dirfile = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS);
            int sdk = Build.VERSION.SDK_INT;
            // list() returns bare names without paths, which importcharacterfile later joins to
            // the same directory.
            String[] localdirfiles = dirfile.list();
            File localfiles = localcharactercontext.getExternalFilesDir
                    (Environment.DIRECTORY_DOWNLOADS);
            if (sdk < 29 ) {
                // A null from list() means the directory could not be read; the empty list is
                // returned.
                if (localdirfiles == null) {
                    localfiles.isDirectory();
                    localfiles.listFiles();
                    return returnlist;
                }
                for (int jj = 0; jj < localdirfiles.length; jj++) {
                    // The match is case-sensitive, so 'BOB.TDC' is not listed.
                    if (localdirfiles[jj].contains(".tdc")) {
                        returnlist.add(localdirfiles[jj]);
                    }
                }
            }
            return returnlist;
        } catch (Exception e){
            return returnlist;
        }
    }

}

/*
 * Stores character records in one SQLite table. Each row holds an id, a name, a class and 55
 * equipment slot strings, which match the public fields of CharacterSQLList one to one. The
 * Android open helper creates the table on first open and drops and recreates it when the version
 * changes. Each public method gets the database, runs one insert, select, update or delete keyed
 * on the id column, then closes the database. Calls therefore need no set order, but they all
 * share the one database file.
 */
package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Extends SQLiteOpenHelper, so the framework compares DATABASE_VERSION with the version stored in
 * the file and decides whether to call onCreate, onUpgrade or neither the first time the database
 * is opened.
 */
public class CharSQLHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes the next open call onUpgrade, which throws away every stored
     * character rather than migrating it.
     */
    private static final int DATABASE_VERSION = 5;
    /**
     * File name inside the app's database directory; this one file holds the only table.
     */
    private static final String DATABASE_NAME = "CharacterDB";
    /**
     * onCreate and onUpgrade spell the table name as a literal, so renaming it means changing
     * those statements as well as this constant.
     */
    private static final String TABLE_CHARACTERS = "characters";
    /**
     * Primary key; every select, update and delete matches rows on it, and onCreate writes the
     * same text literally.
     */
    private static final String KEY_idnumber = "idnumber";
    private static final String KEY_charactername = "name";
    private static final String KEY_characterclass = "class";
    /**
     * Each KEY_ constant's string is the real SQL column name, so the stored column is whatever
     * text the constant holds, not its Java name. The CREATE statement, ContentValues and queries
     * all go through these constants.
     */
    private static final String KEY_slothead = "slothead";
    private static final String KEY_sloteyes = "sloteyes";
    private static final String KEY_slotleftear = "slotleftear";
    private static final String KEY_slotrightear = "slotrightear";
    private static final String KEY_slotneck = "slotneck";
    private static final String KEY_slotchest = "slotchest";
    private static final String KEY_slotarm = "slotarm";
    private static final String KEY_slothands = "slothands";
    private static final String KEY_slotback = "slotback";
    private static final String KEY_slotback2 = "slotback2";
    private static final String KEY_slotleftring = "slotleftring";
    private static final String KEY_slotrightring = "slotrightring";
    private static final String KEY_slotlegs = "slotlegs";
    private static final String KEY_slotthirdring = "slotthirdring";
    private static final String KEY_slotwaist = "slotwaist";
    private static final String KEY_slotshirt = "slotshirt";
    private static final String KEY_slotboots = "slotboots";
    private static final String KEY_charm1 = "slotcharm1";
    private static final String KEY_charm2 = "slotcharm2";
    private static final String KEY_charm3 = "slotcharm3";
    private static final String KEY_charm4 = "slotcharm4";
    private static final String KEY_charm5 = "slotcharm5";
    private static final String KEY_charm6 = "slotcharm6";
    private static final String KEY_slotioune1 = "slotioun1";
    private static final String KEY_slotioune2 = "slotioun2";
    private static final String KEY_slotioune3 = "slotioun3";
    private static final String KEY_slotioune4 = "slotioun4";
    private static final String KEY_slotioune5 = "slotioun5";
    private static final String KEY_slotmeleeweapon = "slotmeleeweapon";
    private static final String KEY_slotmeleeoffhand = "slotmeleeoffhand";
    private static final String KEY_slotmissileweapon = "slotmissileweapon";
    private static final String KEY_slotmissileoffhand = "slotmissileoffhand";
    private static final String KEY_slotspecial01 = "slotspecial01";
    private static final String KEY_slotspecial02 = "slotspecial02";
    private static final String KEY_slotspecial03 = "slotspecail03";
    private static final String KEY_slotspecial04 = "slotspecial04";
    private static final String KEY_slotspecial05 = "slotspecail05";
    private static final String KEY_slotspecial06 = "slotspecail06";
    private static final String KEY_slotspecial07 = "slotspecail07";
    private static final String KEY_slotspecial08 = "slotspecail08";
    private static final String KEY_slotspecial09 = "slotspecail09";
    private static final String KEY_slotspecial10 = "slotspecial10";
    private static final String KEY_slotrunestone1 = "slotrunestone1";
    private static final String KEY_slotrunestone2 = "slotrunestone2";
    private static final String KEY_slotrunestone3 = "slotrunestone";
    private static final String KEY_slotmisc01 = "slotmisc01";
    private static final String KEY_slotmisc02 = "slotmisc02";
    private static final String KEY_slotmisc03 = "slotmisc03";
    private static final String KEY_slotmisc04 = "slotmisc04";
    private static final String KEY_slotmisc05 = "slotmisc05";
    private static final String KEY_slotmisc06 = "slotmisc06";
    private static final String KEY_slotmisc07 = "slotmisc07";
    private static final String KEY_slotmisc08 = "slotmisc08";
    private static final String KEY_slotmisc09 = "slotmisc09";
    private static final String KEY_slotmisc10 = "slotmisc10";
    /**
     * Projection used by GetcharacterEntry. Its 58 entries, ending with slotlegs, follow the
     * CREATE statement order and the fixed cursor indices 0 to 57 read there, so adding or moving
     * a column means changing all three together.
     */
    private static final String[] COLUMNS = {KEY_idnumber,KEY_charactername,KEY_characterclass,
            KEY_slothead,KEY_sloteyes,KEY_slotleftear,KEY_slotrightear,KEY_slotneck,KEY_slotchest,KEY_slotarm,
            KEY_slothands,KEY_slotback,KEY_slotback2,KEY_slotleftring,KEY_slotrightring,KEY_slotthirdring,KEY_slotwaist,
            KEY_slotshirt,KEY_slotboots,KEY_charm1,KEY_charm2,KEY_charm3,KEY_charm4,KEY_charm5,KEY_charm6,
            KEY_slotioune1,KEY_slotioune2,KEY_slotioune3,KEY_slotioune4,KEY_slotioune5,KEY_slotmeleeweapon,
            KEY_slotmeleeoffhand,KEY_slotmissileweapon,KEY_slotmissileoffhand,KEY_slotspecial01,KEY_slotspecial02,
            KEY_slotspecial03,KEY_slotspecial04,KEY_slotspecial05,KEY_slotspecial06,KEY_slotspecial07,KEY_slotspecial08,
            KEY_slotspecial09,KEY_slotspecial10,KEY_slotrunestone1,KEY_slotrunestone2,KEY_slotrunestone3,
            KEY_slotmisc01,KEY_slotmisc02,KEY_slotmisc03,KEY_slotmisc04,KEY_slotmisc05,KEY_slotmisc06,KEY_slotmisc07,
            KEY_slotmisc08,KEY_slotmisc09,KEY_slotmisc10,KEY_slotlegs};

    /**
     * The null cursor factory selects the default cursor. The file is not opened until the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public CharSQLHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // We will create our tables here but for now we only have one
    // so we will create only one
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Column order here sets the positions that SELECT * returns: getAllCharsIDs reads index
        // 25 as the first ioun slot, and getAllCharNames reads index 1 as the name. INTEGER
        // PRIMARY KEY makes idnumber SQLite's row id, so no two rows can share an id.
        String CREATE_CHARACTER_TABLE = "CREATE TABLE characters ( " +
                "idnumber INTEGER PRIMARY KEY, " +
                KEY_charactername + " TEXT, " +
                KEY_characterclass + " TEXT, " +
                KEY_slothead + " TEXT, " +
                KEY_sloteyes + " TEXT, " +
                KEY_slotleftear + " TEXT, " +
                KEY_slotrightear + " TEXT, " +
                KEY_slotneck + " TEXT, " +
                KEY_slotchest + " TEXT, " +
                KEY_slotarm + " TEXT, " +
                KEY_slothands + " TEXT, " +
                KEY_slotback + " TEXT, " +
                KEY_slotback2 + " TEXT, " +
                KEY_slotleftring + " TEXT, " +
                KEY_slotrightring + " TEXT, " +
                KEY_slotthirdring + " TEXT, " +
                KEY_slotwaist + " TEXT, " +
                KEY_slotshirt + " TEXT, " +
                KEY_slotboots + " TEXT, " +
                KEY_charm1 + " TEXT, " +
                KEY_charm2 + " TEXT, " +
                KEY_charm3 + " TEXT, " +
                KEY_charm4 + " TEXT, " +
                KEY_charm5 + " TEXT, " +
                KEY_charm6 + " TEXT, " +
                KEY_slotioune1 + " TEXT, " +
                KEY_slotioune2 + " TEXT, " +
                KEY_slotioune3 + " TEXT, " +
                KEY_slotioune4 + " TEXT, " +
                KEY_slotioune5 + " TEXT, " +
                KEY_slotmeleeweapon + " TEXT, " +
                KEY_slotmeleeoffhand + " TEXT, " +
                KEY_slotmissileweapon + " TEXT, " +
                KEY_slotmissileoffhand + " TEXT, " +
                KEY_slotspecial01 + " TEXT, " +
                KEY_slotspecial02 + " TEXT, " +
                KEY_slotspecial03 + " TEXT, " +
                KEY_slotspecial04 + " TEXT, " +
                KEY_slotspecial05 + " TEXT, " +
                KEY_slotspecial06 + " TEXT, " +
                KEY_slotspecial07 + " TEXT, " +
                KEY_slotspecial08 + " TEXT, " +
                KEY_slotspecial09 + " TEXT, " +
                KEY_slotspecial10 + " TEXT, " +
                KEY_slotrunestone1 + " TEXT, " +
                KEY_slotrunestone2 + " TEXT, " +
                KEY_slotrunestone3 + " TEXT, " +
                KEY_slotmisc01 + " TEXT, " +
                KEY_slotmisc02 + " TEXT, " +
                KEY_slotmisc03 + " TEXT, " +
                KEY_slotmisc04 + " TEXT, " +
                KEY_slotmisc05 + " TEXT, " +
                KEY_slotmisc06 + " TEXT, " +
                KEY_slotmisc07 + " TEXT, " +
                KEY_slotmisc08 + " TEXT, " +
                KEY_slotmisc09 + " TEXT, " +
                KEY_slotmisc10 + " TEXT, " +
                KEY_slotlegs + " TEXT) ";

        // create characters table
        db.execSQL(CREATE_CHARACTER_TABLE);
    }

    /**
     * Neither version number is used, so any upgrade to version 5 deletes every saved character
     * and leaves an empty table with the current columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older characters table if existed
        db.execSQL("DROP TABLE IF EXISTS characters");

        // create fresh characters table
        this.onCreate(db);
    }

    // Additional methods

    // Add a character to the database
    public void addCharEntry(CharacterSQLList charSQLList){
        // The database is obtained here and closed at the end, so no connection stays open between
        // calls to this helper.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // The id is written explicitly instead of being assigned by SQLite. If a row with the same
        // id already exists, the primary key rejects the insert, insert returns -1 and no row is
        // added, and this method returns nothing in either case.
        values.put(KEY_idnumber, charSQLList.idnumber);
        values.put(KEY_charactername, charSQLList.charactername);
        values.put(KEY_characterclass, charSQLList.characterclass);
        // A null slot field is stored as SQL NULL. For slotioune1 this matters, because
        // getAllCharsIDs deletes any row whose first ioun column is null.
        values.put(KEY_slothead, charSQLList.slothead);
        values.put(KEY_sloteyes, charSQLList.sloteyes);
        values.put(KEY_slotleftear, charSQLList.slotleftear);
        values.put(KEY_slotrightear, charSQLList.slotrightear);
        values.put(KEY_slotneck, charSQLList.slotneck);
        values.put(KEY_slotchest, charSQLList.slotchest);
        values.put(KEY_slotarm, charSQLList.slotarm);
        values.put(KEY_slothands, charSQLList.slothands);
        values.put(KEY_slotback, charSQLList.slotback);
        values.put(KEY_slotback2, charSQLList.slotback2);
        values.put(KEY_slotleftring, charSQLList.slotleftring);
        values.put(KEY_slotrightring, charSQLList.slotrightring);
        values.put(KEY_slotthirdring, charSQLList.slotthirdring);
        values.put(KEY_slotwaist, charSQLList.slotwaist);
        values.put(KEY_slotshirt, charSQLList.slotshirt);
        values.put(KEY_slotboots, charSQLList.slotboots);
        values.put(KEY_charm1, charSQLList.charm1);
        values.put(KEY_charm2, charSQLList.charm2);
        values.put(KEY_charm3, charSQLList.charm3);
        values.put(KEY_charm4, charSQLList.charm4);
        values.put(KEY_charm5, charSQLList.charm5);
        values.put(KEY_charm6, charSQLList.charm6);
        values.put(KEY_slotioune1, charSQLList.slotioune1);
        values.put(KEY_slotioune2, charSQLList.slotioune2);
        values.put(KEY_slotioune3, charSQLList.slotioune3);
        values.put(KEY_slotioune4, charSQLList.slotioune4);
        values.put(KEY_slotioune5, charSQLList.slotioune5);
        values.put(KEY_slotmeleeweapon, charSQLList.slotmeleeweapon);
        values.put(KEY_slotmeleeoffhand, charSQLList.slotmeleeoffhand);
        values.put(KEY_slotmissileweapon, charSQLList.slotmissileweapon);
        values.put(KEY_slotmissileoffhand, charSQLList.slotmissileoffhand);
        values.put(KEY_slotspecial01, charSQLList.slotspecial01);
        values.put(KEY_slotspecial02, charSQLList.slotspecial02);
        values.put(KEY_slotspecial03, charSQLList.slotspecial03);
        values.put(KEY_slotspecial04, charSQLList.slotspecial04);
        values.put(KEY_slotspecial05, charSQLList.slotspecial05);
        values.put(KEY_slotspecial06, charSQLList.slotspecial06);
        values.put(KEY_slotspecial07, charSQLList.slotspecial07);
        values.put(KEY_slotspecial08, charSQLList.slotspecial08);
        values.put(KEY_slotspecial09, charSQLList.slotspecial09);
        values.put(KEY_slotspecial10, charSQLList.slotspecial10);
        values.put(KEY_slotrunestone1, charSQLList.slotrunestone1);
        values.put(KEY_slotrunestone2, charSQLList.slotrunestone2);
        values.put(KEY_slotrunestone3, charSQLList.slotrunestone3);
        values.put(KEY_slotmisc01, charSQLList.slotmisc01);
        values.put(KEY_slotmisc02, charSQLList.slotmisc02);
        values.put(KEY_slotmisc03, charSQLList.slotmisc03);
        values.put(KEY_slotmisc04, charSQLList.slotmisc04);
        values.put(KEY_slotmisc05, charSQLList.slotmisc05);
        values.put(KEY_slotmisc06, charSQLList.slotmisc06);
        values.put(KEY_slotmisc07, charSQLList.slotmisc07);
        values.put(KEY_slotmisc08, charSQLList.slotmisc08);
        values.put(KEY_slotmisc09, charSQLList.slotmisc09);
        values.put(KEY_slotmisc10, charSQLList.slotmisc10);
        values.put(KEY_slotlegs, charSQLList.slotlegs);

        // No null-column hack is needed, because values always carries all 58 columns and so is
        // never empty.
        db.insert(TABLE_CHARACTERS,
                null,
                values);
        db.close();
    }

    // Get a character from the database by the idnumber
    public CharacterSQLList GetcharacterEntry(CharacterSQLList characterSQLList){
        // Fills the caller's object in place and returns that same object. If no row has its
        // idnumber, every field keeps whatever the caller set, so the return value alone can't
        // tell a miss from a hit. The id is bound as decimal text, for example 12 becomes "12".
        SQLiteDatabase db = this.getReadableDatabase();
        // SELECT * FROM characters WHERE idNumber = idNumber

        // 2. build query
        Cursor cursor =
                db.query(TABLE_CHARACTERS, // a. table
                        COLUMNS, // b. column names
                        "idnumber = ?", // c. selections
                        new String[] { String.format("%d",characterSQLList.idnumber) }, // d. selections args
                        null, // e. group by
                        null, // f. having
                        null, // g. order by
                        null); // h. limit

        // 3. if we got results get the first one
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst() && cursor.getColumnCount() > 56) {
            // 4. build obj

            characterSQLList.idnumber = cursor.getInt(0);
            // Indices follow COLUMNS because the query projects that array, for example index 19
            // is slotcharm1 and 33 is slotmissileoffhand. Only the first row is read, and the
            // unique id means there is at most one.
            characterSQLList.charactername = cursor.getString(1);
            characterSQLList.characterclass = cursor.getString(2);
            characterSQLList.slothead = cursor.getString(3);
            characterSQLList.sloteyes = cursor.getString(4);
            characterSQLList.slotleftear = cursor.getString(5);
            characterSQLList.slotrightear = cursor.getString(6);
            characterSQLList.slotneck = cursor.getString(7);
            characterSQLList.slotchest = cursor.getString(8);
            characterSQLList.slotarm = cursor.getString(9);
            characterSQLList.slothands = cursor.getString(10);
            characterSQLList.slotback = cursor.getString(11);
            characterSQLList.slotback2 = cursor.getString(12);
            characterSQLList.slotleftring = cursor.getString(13);
            characterSQLList.slotrightring = cursor.getString(14);
            characterSQLList.slotthirdring = cursor.getString(15);
            characterSQLList.slotwaist = cursor.getString(16);
            characterSQLList.slotshirt = cursor.getString(17);
            characterSQLList.slotboots = cursor.getString(18);
            characterSQLList.charm1 = cursor.getString(19);
            characterSQLList.charm2 = cursor.getString(20);
            characterSQLList.charm3 = cursor.getString(21);
            characterSQLList.charm4 = cursor.getString(22);
            characterSQLList.charm5 = cursor.getString(23);
            characterSQLList.charm6 = cursor.getString(24);
            characterSQLList.slotioune1 = cursor.getString(25);
            characterSQLList.slotioune2 = cursor.getString(26);
            characterSQLList.slotioune3 = cursor.getString(27);
            characterSQLList.slotioune4 = cursor.getString(28);
            characterSQLList.slotioune5 = cursor.getString(29);
            characterSQLList.slotmeleeweapon = cursor.getString(30);
            characterSQLList.slotmeleeoffhand = cursor.getString(31);
            characterSQLList.slotmissileweapon = cursor.getString(32);
            characterSQLList.slotmissileoffhand = cursor.getString(33);
            characterSQLList.slotspecial01 = cursor.getString(34);
            characterSQLList.slotspecial02 = cursor.getString(35);
            characterSQLList.slotspecial03 = cursor.getString(36);
            characterSQLList.slotspecial04 = cursor.getString(37);
            characterSQLList.slotspecial05 = cursor.getString(38);
            characterSQLList.slotspecial06 = cursor.getString(39);
            characterSQLList.slotspecial07 = cursor.getString(40);
            characterSQLList.slotspecial08 = cursor.getString(41);
            characterSQLList.slotspecial09 = cursor.getString(42);
            characterSQLList.slotspecial10 = cursor.getString(43);
            characterSQLList.slotrunestone1 = cursor.getString(44);
            characterSQLList.slotrunestone2 = cursor.getString(45);
            characterSQLList.slotrunestone3 = cursor.getString(46);
            characterSQLList.slotmisc01 = cursor.getString(47);
            characterSQLList.slotmisc02 = cursor.getString(48);
            characterSQLList.slotmisc03 = cursor.getString(49);
            characterSQLList.slotmisc04 = cursor.getString(50);
            characterSQLList.slotmisc05 = cursor.getString(51);
            characterSQLList.slotmisc06 = cursor.getString(52);
            characterSQLList.slotmisc07 = cursor.getString(53);
            characterSQLList.slotmisc08 = cursor.getString(54);
            characterSQLList.slotmisc09 = cursor.getString(55);
            characterSQLList.slotmisc10 = cursor.getString(56);
            // slotlegs is last in COLUMNS, so it sits at cursor index 57 even though it is
            // declared among the other body slots.
            characterSQLList.slotlegs = cursor.getString(57);
        }
        // 5. return Obj
        if (cursor != null) {
            // The cursor is released before the database is closed below.
            cursor.close();
        }
        db.close();
        return characterSQLList;
    }

    // Get all character ids, deleting rows without a first ioun slot
    public ArrayList<Integer> getAllCharsIDs() {
        // Ids come back in whatever order SQLite scans the table, because the query has no ORDER
        // BY.
        ArrayList<Integer> characterIDs = new ArrayList<>();

        // 1. build the query
        String query = "SELECT  * FROM " + TABLE_CHARACTERS;

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // SELECT * returns columns in CREATE TABLE order, so index 0 is idnumber and index 25 is
        // the first ioun column.
        Cursor cursor = db.rawQuery(query, null);

        // 3. go over each row and add its id to the list
        // moveToFirst returns false on an empty table, so the method then returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                // A row whose first ioun slot is null is deleted instead of listed, and the scan
                // goes on. For example, with rows 1, 2 and 3 where row 2 has a null slotioun1, the
                // method returns [1, 3] and only those two rows remain.
                if (cursor.getString(25) == null) {
                    // Deletion goes through deleteCharacter, which matches on the same id column
                    // and opens and closes the database itself.
                    deleteCharacter(cursor.getInt(0));
                } else {
                    int idnumber = cursor.getInt(0);

                    // Add it to the ids
                    characterIDs.add(idnumber);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return characterIDs;
    }

    /**
     * Lists the name column of every row without the ioun-slot pruning done by getAllCharsIDs. If
     * that method has not run since such rows were added, this list can be longer than the id
     * list, and its positions need not line up with it.
     */
    public ArrayList<String> getAllCharNames() {
        ArrayList<String> charactersNames = new ArrayList<>();

        String query = "SELECT  * FROM " + TABLE_CHARACTERS;

        SQLiteDatabase db = this.getWritableDatabase();
        // Index 1 is the name column in CREATE TABLE order; a null name is added to the list as
        // null.
        Cursor cursor = db.rawQuery(query, null);

        // On an empty table moveToFirst returns false, so the result is an empty list, not null.
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(1);

                charactersNames.add(name);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return charactersNames;
    }

    // This updates an Entry based on the Id (like... all)
    public int updateCharacter(CharacterSQLList charSQLList) {
        // Returns the number of rows changed. Because idnumber is unique, this is 1 when a row
        // with that id exists and 0 when none does; in the second case nothing is inserted.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // Every column is rewritten, so a null field in charSQLList replaces the stored slot with
        // NULL. Writing idnumber back with the same value leaves the key unchanged.
        values.put(KEY_idnumber, charSQLList.idnumber);
        values.put(KEY_charactername, charSQLList.charactername);
        values.put(KEY_characterclass, charSQLList.characterclass);
        values.put(KEY_slothead, charSQLList.slothead);
        values.put(KEY_sloteyes, charSQLList.sloteyes);
        values.put(KEY_slotleftear, charSQLList.slotleftear);
        values.put(KEY_slotrightear, charSQLList.slotrightear);
        values.put(KEY_slotneck, charSQLList.slotneck);
        values.put(KEY_slotchest, charSQLList.slotchest);
        values.put(KEY_slotarm, charSQLList.slotarm);
        values.put(KEY_slothands, charSQLList.slothands);
        values.put(KEY_slotback, charSQLList.slotback);
        values.put(KEY_slotback2, charSQLList.slotback2);
        values.put(KEY_slotleftring, charSQLList.slotleftring);
        values.put(KEY_slotrightring, charSQLList.slotrightring);
        values.put(KEY_slotthirdring, charSQLList.slotthirdring);
        values.put(KEY_slotwaist, charSQLList.slotwaist);
        values.put(KEY_slotshirt, charSQLList.slotshirt);
        values.put(KEY_slotboots, charSQLList.slotboots);
        values.put(KEY_charm1, charSQLList.charm1);
        values.put(KEY_charm2, charSQLList.charm2);
        values.put(KEY_charm3, charSQLList.charm3);
        values.put(KEY_charm4, charSQLList.charm4);
        values.put(KEY_charm5, charSQLList.charm5);
        values.put(KEY_charm6, charSQLList.charm6);
        values.put(KEY_slotioune1, charSQLList.slotioune1);
        values.put(KEY_slotioune2, charSQLList.slotioune2);
        values.put(KEY_slotioune3, charSQLList.slotioune3);
        values.put(KEY_slotioune4, charSQLList.slotioune4);
        values.put(KEY_slotioune5, charSQLList.slotioune5);
        values.put(KEY_slotmeleeweapon, charSQLList.slotmeleeweapon);
        values.put(KEY_slotmeleeoffhand, charSQLList.slotmeleeoffhand);
        values.put(KEY_slotmissileweapon, charSQLList.slotmissileweapon);
        values.put(KEY_slotmissileoffhand, charSQLList.slotmissileoffhand);
        values.put(KEY_slotspecial01, charSQLList.slotspecial01);
        values.put(KEY_slotspecial02, charSQLList.slotspecial02);
        values.put(KEY_slotspecial03, charSQLList.slotspecial03);
        values.put(KEY_slotspecial04, charSQLList.slotspecial04);
        values.put(KEY_slotspecial05, charSQLList.slotspecial05);
        values.put(KEY_slotspecial06, charSQLList.slotspecial06);
        values.put(KEY_slotspecial07, charSQLList.slotspecial07);
        values.put(KEY_slotspecial08, charSQLList.slotspecial08);
        values.put(KEY_slotspecial09, charSQLList.slotspecial09);
        values.put(KEY_slotspecial10, charSQLList.slotspecial10);
        values.put(KEY_slotrunestone1, charSQLList.slotrunestone1);
        values.put(KEY_slotrunestone2, charSQLList.slotrunestone2);
        values.put(KEY_slotrunestone3, charSQLList.slotrunestone3);
        values.put(KEY_slotmisc01, charSQLList.slotmisc01);
        values.put(KEY_slotmisc02, charSQLList.slotmisc02);
        values.put(KEY_slotmisc03, charSQLList.slotmisc03);
        values.put(KEY_slotmisc04, charSQLList.slotmisc04);
        values.put(KEY_slotmisc05, charSQLList.slotmisc05);
        values.put(KEY_slotmisc06, charSQLList.slotmisc06);
        values.put(KEY_slotmisc07, charSQLList.slotmisc07);
        values.put(KEY_slotmisc08, charSQLList.slotmisc08);
        values.put(KEY_slotmisc09, charSQLList.slotmisc09);
        values.put(KEY_slotmisc10, charSQLList.slotmisc10);
        values.put(KEY_slotlegs, charSQLList.slotlegs);

        // 3. updating row
        int i = db.update(TABLE_CHARACTERS, //table
                values, // column/value
                KEY_idnumber+" = ?", // selections
                new String[] { String.format("%d",charSQLList.idnumber) }); //selection arg

        // 4. close
        db.close();

        // A 0 here is the only sign that the id was not in the table.
        return i;
    }

    // Deletes a character from the dB
    public void deleteCharacter(int idUsado) {

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. delete
        db.delete(TABLE_CHARACTERS,
                KEY_idnumber+" = ?",
                new String[] { String.format("%d",idUsado) });

        // 3. close
        db.close();

    }




}

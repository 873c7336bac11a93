/*
 * Plain holder for one character row. CharSQLHelper writes each public field into the column of
 * the same meaning on insert and update, and fills the fields back in by cursor position when
 * reading.
 */
package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

/**
 * There is no constructor or initialiser, so every slot is null and idnumber is 0 until the caller
 * sets them.
 */
public class CharacterSQLList {
    /**
     * Every helper method matches rows on this value, and the default 0 is a usable key, so an
     * object whose id was never set reads, writes and updates row 0.
     */
    public int idnumber;
    public String charactername;
    public String characterclass;
    public String slothead;
    public String sloteyes;
    public String slotleftear;
    public String slotrightear;
    public String slotneck;
    public String slotchest;
    public String slotarm;
    public String slothands;
    public String slotback;
    public String slotback2;
    public String slotleftring;
    public String slotrightring;
    public String slotthirdring;
    public String slotwaist;
    public String slotshirt;
    public String slotboots;
    public String charm1;
    public String charm2;
    public String charm3;
    public String charm4;
    public String charm5;
    public String charm6;
    /**
     * Leaving this null makes getAllCharsIDs delete the stored row on its next scan.
     */
    public String slotioune1;
    public String slotioune2;
    public String slotioune3;
    public String slotioune4;
    public String slotioune5;
    public String slotmeleeweapon;
    public String slotmeleeoffhand;
    public String slotmissileweapon;
    public String slotmissileoffhand;
    public String slotspecial01;
    public String slotspecial02;
    public String slotspecial03;
    public String slotspecial04;
    public String slotspecial05;
    public String slotspecial06;
    public String slotspecial07;
    public String slotspecial08;
    public String slotspecial09;
    public String slotspecial10;
    public String slotrunestone1;
    public String slotrunestone2;
    public String slotrunestone3;
    public String slotmisc01;
    public String slotmisc02;
    public String slotmisc03;
    public String slotmisc04;
    public String slotmisc05;
    public String slotmisc06;
    public String slotmisc07;
    public String slotmisc08;
    public String slotmisc09;
    public String slotmisc10;
    /**
     * Last in both the column list and the table, so it is read from cursor index 57.
     */
    public String slotlegs;
}

package com.rallalix.tom.charactergeneratorfortruedungeon.utils;
import java.util.ArrayList;

public class TDTokenDB {
    /**
     * Parallel lists: rarity.get(i) is the rarity of tokens.get(i), so both must keep the same
     * length and order.
     */
    private static ArrayList<String> tokens;
    private static ArrayList<String> rarity;

    boolean shieldmaidenbracersactive=false;
    int localmaxrarity=0;
    int localstrength =0;
    int localintelligence =0;
    int localwisdom =0;
    int localdexterity =0;
    int localconstitution =0;
    int localcharisma =0;
    boolean localarcanumsetenable=false;


    /**
     * A Ring of Jealous Ferver cannot share the ring slots with an ultra or special token,
     * whichever of the two is being placed. A null token or null slot list counts as valid.
     */
    public boolean RingsValid(ArrayList<String> slotidlist, int tokennumber, int problemslot){
        if(tokens.get(tokennumber)==null) return true;
        if(slotidlist==null) return  true;
        // Checks from the left ring slot up to, but not including, the third ring slot.
        for(int j = TDSlotConstants1.slotidlist.SLOTLEFTRING.ordinal(); j<TDSlotConstants1.slotidlist.SLOTTHIRDRING.ordinal(); j++){
            if(tokens.get(tokennumber).startsWith("Ring of Jealous Ferver") && (rarity.get(findtokennumber(slotidlist.get(j))).equals("ultra") || rarity.get(findtokennumber(slotidlist.get(j))).equals("special"))) return false;
            if(slotidlist.get(j).startsWith("Ring of Jealous Ferver") && (rarity.get(tokennumber).equals("ultra") || rarity.get(tokennumber).equals("special"))) return false;
        }
        return true;
    }

    public void shieldmaidenbracersactivate(boolean onoff){
        shieldmaidenbracersactive=onoff;
    }
    /**
     * gotenoughstats compares requirements against these values, so set them first.
     */
    public void setstatvalues(int inputstrength, int inputintelligence, int inputwisdom, int inputdexterity, int inputconstitution, int inputcharisma, boolean inputarcanumset){
        localstrength =inputstrength;
        localintelligence =inputintelligence;
        localwisdom=inputwisdom;
        localdexterity=inputdexterity;
        localconstitution=inputconstitution;
        localcharisma=inputcharisma;
        localarcanumsetenable=inputarcanumset;
    }
    public void setmaxrarity(int inputmaxrarity){localmaxrarity =inputmaxrarity;}
    // Effects 23-28 are minimum stat requirements; the first one found decides the result.
    public boolean gotenoughstats(int tokennumber){
    // Effect slots 1 to 9 are scanned. With no requirement found, the token is allowed.
    for(int j=1; j<10;j++) {
        if (geteffectnumberbynumber(tokennumber, j) == 23) {
            // Only the digits are kept, so "+14 Str" is compared against 14.
            return localstrength>= (Integer.parseInt(gettokenmodifierbynumber(tokennumber, j).replaceAll("[\\D]", "")));}
        else if (geteffectnumberbynumber(tokennumber, j) == 24) {
                return localintelligence>= (Integer.parseInt(gettokenmodifierbynumber(tokennumber, j).replaceAll("[\\D]", "")));}
                else if (geteffectnumberbynumber(tokennumber, j) == 25) {
                    return localwisdom>= (Integer.parseInt(gettokenmodifierbynumber(tokennumber, j).replaceAll("[\\D]", "")));}
                    else if (geteffectnumberbynumber(tokennumber, j) == 27) {return localdexterity>= (Integer.parseInt(gettokenmodifierbynumber(tokennumber, j).replaceAll("[\\D]", "")));}
                        else if (geteffectnumberbynumber(tokennumber, j) == 26) {return localconstitution>= (Integer.parseInt(gettokenmodifierbynumber(tokennumber, j).replaceAll("[\\D]", "")));}
                            else if (geteffectnumberbynumber(tokennumber, j) == 28) {return localcharisma>= (Integer.parseInt(gettokenmodifierbynumber(tokennumber, j).replaceAll("[\\D]", "")));}
            }
        return true;
    }


}

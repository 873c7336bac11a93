package com.rallalix.tom.charactergeneratorfortruedungeon;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.android.volley.toolbox.StringRequest;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDSlotConstants1;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDTokenDB;
import java.util.ArrayList;

public class BasicTransitionFragment extends Fragment implements View.OnClickListener,
    AdapterView.OnItemSelectedListener {
  private static ArrayList<String> mSlotTokenList;
 public static ArrayList<String> hitpointlist = new ArrayList<>();
 private static String serverclassid = "ranger";
 private static String mCharacterClass = "";
 private static int mCharacterLevel = 4;
 private static int maxplayerhitpoints = 0;
 private static int spelldamagebonus = 0;
 private static int spellhealbonus = 0;
 private static boolean rod7partsenabled = false;
 private static int magepowercountavailable = 0;
 private static long magepowersactive = 0;
 private static TDStatBlock localStatBlock;
 private static TDTokenDB localTokenDB;
 private static RunOnlineTDRunClass localclass;
  private static int totalinitiativebonus = 0;
    private class SlotListAdapter extends BaseAdapter {
        private LayoutInflater localinflator;
        private int localResourceId;

        public SlotListAdapter(LayoutInflater inflator, int textViewResourceId) {
            localinflator = inflator;
            localResourceId = textViewResourceId;
        }

        @Override
        public int getCount() {
            // With no slot list set, the spinner shows no entries.
            if (mSlotTokenList == null) {
                return 0;
            }
            return mSlotTokenList.size();
        }

        @Override
        public String getItem(int i) {
            // The eight leading spaces are only for display. The colour lookup in getView uses the
            // raw name from mSlotTokenList, not this padded string.
            return "        " + mSlotTokenList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;

            // Recycled rows are reused, so text and colour are set on every call.
            if(convertView == null) {
                view = localinflator.inflate(R.layout.token_selection_entry, parent, false);
            }
            else {
                view = convertView;
            }

            ((TextView)view.findViewById(R.id.token_select_entry)).setText(getItem(position));
            int tokennumber = localTokenDB.findtokennumber(mSlotTokenList.get(position));
            int color = localTokenDB.getTokenColor(tokennumber);
            ((TextView)view.findViewById(R.id.token_select_entry)).setTextColor(color);
            return view;

        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view;

            if(convertView == null) {
                view = localinflator.inflate(R.layout.token_selection_entry, parent, false);
            }
            else {
                view = convertView;
            }

            ((TextView)view.findViewById(R.id.token_select_entry)).setText(getItem(position));
            int tokennumber = localTokenDB.findtokennumber(mSlotTokenList.get(position));
            int color = localTokenDB.getTokenColor(tokennumber);
            ((TextView)view.findViewById(R.id.token_select_entry)).setTextColor(color);
            return view;

        }
    }
    public static class RunOnlineTDRunClass extends Fragment implements View.OnClickListener,
            AdapterView.OnItemSelectedListener {

        ArrayList<String> localRoomDescriptions;
      TextView charactername;
      TextView characterclass;
      TextView characterlevel;
      Button prevroomnumberbutton;
      TextView roomnumbertext;
      Button roomnumberbutton;
      Button rolld20button;
      TextView meleeatttext;

      TextView meleedamtext;

      TextView rangedatttext;
      TextView rangeddamtext;

      TextView polyatttext;
      TextView polydamtext;
      TextView spellatttext;
      TextView spelldamtext;
      TextView spellhealtext;
        TextView reflexsavetext;
        TextView fortsavetext;
        TextView willsavetext;

      TextView meleerestext;
      TextView rangedrestext;
      TextView spellrestext;
        TextView poisonrestext;
        TextView darkriftrestext;
        TextView coldrestext;
        TextView firerestext;
        TextView sonicrestext;
        TextView acidrestext;
        TextView shockrestext;
        TextView sacredrestext;

        TextView meleeACtext;
        TextView rangedACtext;
        TextView polyACtext;

        TextView bardsongstring;

        Button enableeventbutton;

      Button reflexsavebutton;
      Button fortitudesavebutton;
      Button willsavebutton;
      Button meleeattackbutton;
      Button rangedattackbutton;
      Button polyattackbutton;
      Button subdualattackbutton;
      Button castsequencebutton;
      Button bardsongenablebutton;
      /**
       * Element damage codes run 0 to 11, then 13. The melee and range codes below are a separate
       * numbering that reuses 0 and 1.
       */
      final int COLDDAMAGETYPE = 0;
      final int FIREDAMAGETYPE = 1;
      final int ACIDDAMAGETYPE = 2;
      final int SHOCKDAMAGETYPE = 3;
      final int POISONDAMAGETYPE = 4;
      final int SONICDAMAGETYPE = 5;
      final int SACREDDAMAGETYPE = 6;
      final int DARKRIFTDAMAGETYPE = 7;
      final int FORCEDAMAGETYPE = 8;
      final int ELDRITCHDAMAGETYPE = 9;
      final int PHYSICALDAMAGETYPE = 10;
      final int MISSILEDAMAGETYPE = 11;
      final int MAGICDAMAGETYPE = 13;
      final int MELEEDAMAGETYPE = 0;
      final int RANGEDAMAGETYPE = 1;
      TextView vtd_difficultyview;
      ArrayList<TextView> spelllist = new ArrayList<>();
      ArrayList<Button> spellcheckofflist = new ArrayList<>();
      ArrayList<TextView> resulttextlist = new ArrayList<>();
      TextView vtd_boostdamageview;
      TextView vtd_boosttohitview;
      TextView vtd_initiativebonusview;
      int DFMeleeshield = 0;
      int DFMissileshield = 0;
      String meleestatsjson = "";
      String missilestatsjason = "";
      private int mStatusCode = 0;
      StringRequest stringRequest;

        /**
         * Reads static state, so localStatBlock must be set before construction. It overwrites the
         * shared class, level, mage power and spell bonus fields for every instance.
         */
        public RunOnlineTDRunClass(){
            mCharacterClass = localStatBlock.reportclass();
            mCharacterLevel = localStatBlock.reportlevel();
            int counterstart = 0;
            // Class names are compared case-sensitively against the values returned by
            // reportclass.
            if(mCharacterClass.equals("Barbarian") && rod7partsenabled)
            {
               // hit point list starts below zero for a Barbarian with rod7 parts enabled
               counterstart = -48;
            }
            // hitpointlist is static and outlives this fragment, so it is only filled while it
            // holds fewer than 5 entries; a second construction does not append the same values
            // again. With maxplayerhitpoints 30 it holds "0" to "30" (31 entries), or "-48" to
            // "30" (79 entries) for a Barbarian with rod7 parts enabled.
            if(localStatBlock!=null && hitpointlist.size()<5) {
                for (int counter = counterstart; counter < maxplayerhitpoints + 1; counter++) {
                    hitpointlist.add(String.valueOf(counter));
                }
            }
            // The shield bonus is 2 for each offhand slot holding a shield, and applies only to a
            // Dwarf Fighter with rod7 parts enabled. Otherwise both values stay 0.
            if(mCharacterClass.equals("Dwarf Fighter") && rod7partsenabled){
                if(localStatBlock.reportOffhandShieldUse(TDSlotConstants1.slotidlist.SLOTMELEEOFFHAND.ordinal())){
                    DFMeleeshield = 2;}
                if(localStatBlock.reportOffhandShieldUse(TDSlotConstants1.slotidlist.SLOTMISSILEOFFHAND.ordinal())){
                    DFMissileshield = 2;}
            }

            magepowersactive = 0;
            // The ArchMage medallion is checked first, so 6 wins over 4 when both are enabled.
            if (localStatBlock.reportArchMageMedallionEnable())
                magepowercountavailable = 6;
            else if(localStatBlock.reportMageMedallionEnable())
                magepowercountavailable = 4;
            else
                magepowercountavailable = 0;
            // The server id is the lower-cased class name, with two classes shortened: "Dwarf
            // Fighter" becomes "dwarf" and "Elf Wizard" becomes "elf". Others map directly, so
            // "Barbarian" becomes "barbarian".
            serverclassid=localStatBlock.reportclass().toLowerCase();
            if(serverclassid.equals("dwarf fighter"))
                serverclassid = "dwarf";
            if(serverclassid.equals("elf wizard"))
                serverclassid = "elf";
            spelldamagebonus = 0;
            spellhealbonus = 0;
            totalinitiativebonus = localStatBlock.reporttotalinitiativebonus();
        // Static handle to the most recently constructed instance; each new one replaces it.
        localclass = this;
        }
    }

}

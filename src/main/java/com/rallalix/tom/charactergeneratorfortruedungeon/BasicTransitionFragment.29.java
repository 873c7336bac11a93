package com.rallalix.tom.charactergeneratorfortruedungeon;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import java.util.ArrayList;

public class BasicTransitionFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Stat block and spell tracker are static, so every fragment instance and the nested
     * consumable screen read and change the same character.
     */
    private static TDStatBlock localStatBlock;
    private static TDOnlineSpellCastClass LocalSpellClass;

    public static ArrayList<String> hitpointlist = new ArrayList<>();
    /**
     * Combat state is static and survives fragment recreation; consumables add to these totals
     * rather than replacing them.
     */
    private static int playerhitpoints = 0, maxplayerhitpoints = 0, lifedrainlevel = 0, lifedraineffect = 0;
    private static int meleetohitbonus = 0, meleedamagebonus = 0, generalACbonus = 0, rangedtohitbonus = 0, rangeddamagebonus = 0, reflexsavebonus = 0, spelldamagebonus = 0;
    private static int bullsstrengthactive = 0, catsgraceactive = 0, catsbrewactive = 0, brawnactive = 0, deftnessactive = 0, polymorphpotionactive = 0, blessactive = 0, prayeractive = 0, enhancedbardsongactive = 0, consumabletarget;
    private static boolean psychichitincorporeal = false, tyrsringsacreddamageused = false, divineinterventionactive = false, divineinterventionavailable = false, eventenabled = false, characterflankingactive = false, restorespellpoweractive = false;

    /**
     * Consumable picker: a spinner lists the consumables, and the use button applies the selected
     * one to the shared static combat totals.
     */
    public static class CollectConsumableInfoClass extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    TextView consumabledescriptiontext;
        ArrayList<String> consumablelist;
        ArrayList<Boolean> consumableused;
        ConsumableAdapterClass consumablespinneradapter;
        int potion_number_selected, psychicspellnumber, clwrow;

        @Override
        public void onClick(View v) {
            // Acts only on a real selection that has not been used yet. Indexes follow the full
            // numbering with the event entries included, 0 to 34, so consumableused needs at least
            // 35 entries.
            if (v.getId() == R.id.rotd_use_consumable_button && potion_number_selected >= 0 && !consumableused.get(potion_number_selected)) {
                // Entries that share an effect mark each other used, so the same bonus cannot be
                // stacked by picking its twin.
                switch (potion_number_selected) {
                    case 0:
                    case 2:
                        meleetohitbonus += 2;
                        meleedamagebonus += 2;
                        if (localStatBlock.reportRangedThrownWeapon()) {
                            rangeddamagebonus += 2;
                        }
                        consumabletarget = 0;
                        bullsstrengthactive = 2;
                        consumableused.set(0, true);
                        consumableused.set(2, true);
                        break;
                    case 1:
                    case 3:
                        rangedtohitbonus += 2;
                        generalACbonus += 2;
                        reflexsavebonus += 2;
                        consumabletarget = 1;
                        catsgraceactive = 2;
                        consumableused.set(1, true);
                        consumableused.set(3, true);
                        // Cat's Grace also blocks entry 4, whose bonus covers the same three stats
                        // at a higher value.
                        consumableused.set(4, true);
                        break;
                    case 4:
                        rangedtohitbonus += 3;
                        generalACbonus += 3;
                        reflexsavebonus += 3;
                        consumabletarget = 1;
                        catsgraceactive = 2;
                        catsbrewactive = 3;
                        consumableused.set(1, true);
                        consumableused.set(3, true);
                        consumableused.set(4, true);
                        // Entry 12 sets the same catsbrewactive flag and bonus types, so it is
                        // blocked as well.
                        consumableused.set(12, true);
                        break;
                    case 5:
                        meleetohitbonus += 1;
                        rangedtohitbonus += 1;
                        consumabletarget = 4;
                        blessactive = 2;
                        consumableused.set(5, true);
                        break;
                    case 6:
                        meleetohitbonus += 2;
                        rangedtohitbonus += 2;
                        consumabletarget = 5;
                        prayeractive = 2;
                        consumableused.set(6, true);
                        break;
                    case 7:
                        meleetohitbonus += 2;
                        rangedtohitbonus += 2;
                        meleedamagebonus += 2;
                        rangeddamagebonus += 2;
                        spelldamagebonus += 2;
                        consumabletarget = 6;
                        enhancedbardsongactive = 2;
                        consumableused.set(7, true);
                        break;
                    case 8:
                        characterflankingactive = true;
                        consumableused.set(8, true);
                        break;
                    case 9:
                        // Life drain is capped at level 5. Entries 9 and 10 stay usable and are
                        // never marked used, so they can be pressed repeatedly.
                        if (lifedrainlevel < 5) {
                            lifedrainlevel++;
                            lifedraineffect = GetLifeDrainEffect();
                            consumablelist.set(9, String.format("Add Life Drain(%d)", lifedrainlevel));
                            consumablelist.set(10, String.format("Remove Life Drain(%d)", lifedrainlevel));
                            // With no maximum set yet, only the level and labels change, which
                            // also avoids dividing by zero.
                            if (maxplayerhitpoints > 0) {
                                // Keep the same percentage of hit points after the maximum changes
                                int hitpointpercent = playerhitpoints * 100 / maxplayerhitpoints;
                                // With 60 base hit points and a 20 percent drain: 60 * 80 / 100 +
                                // 1 = 49, or 52 with the Viking Duck bonus. At 30 of 60 before (50
                                // percent), the new current value is 49 * 50 / 100 = 24. Both
                                // divisions truncate.
                                maxplayerhitpoints = localStatBlock.reporthitpoints() * (100 - lifedraineffect) / 100 + 1;
                                if (localStatBlock.reportVikingDuckEnabled()) {
                                    maxplayerhitpoints += 3;
                                }
                                playerhitpoints = maxplayerhitpoints * hitpointpercent / 100;
                                // Emptied whenever the maximum changes.
                                hitpointlist.clear();
                            }
                        }
                        break;
                    case 10:
                        // Level never goes below 0; removal rebuilds the maximum the same way as
                        // adding.
                        if (lifedrainlevel > 0) {
                            lifedrainlevel--;
                            lifedraineffect = GetLifeDrainEffect();
                            consumablelist.set(9, String.format("Add Life Drain(%d)", lifedrainlevel));
                            consumablelist.set(10, String.format("Remove Life Drain(%d)", lifedrainlevel));
                            if (maxplayerhitpoints > 0) {
                                // Keep the same percentage of hit points after the maximum changes
                                int hitpointpercent = playerhitpoints * 100 / maxplayerhitpoints;
                                maxplayerhitpoints = localStatBlock.reporthitpoints() * (100 - lifedraineffect) / 100 + 1;
                                if (localStatBlock.reportVikingDuckEnabled()) {
                                    maxplayerhitpoints += 3;
                                }
                                playerhitpoints = maxplayerhitpoints * hitpointpercent / 100;
                                hitpointlist.clear();
                            }
                        }
                        break;
                    case 11:
                        meleetohitbonus += 1;
                        meleedamagebonus += 1;
                        if (localStatBlock.reportRangedThrownWeapon()) {
                            rangeddamagebonus += 1;
                        }
                        consumabletarget = 2;
                        brawnactive = 2;
                        consumableused.set(11, true);
                        break;
                    case 12:
                        rangedtohitbonus += 1;
                        generalACbonus += 1;
                        reflexsavebonus += 1;
                        consumabletarget = 3;
                        deftnessactive = 2;
                        catsbrewactive = 3;
                        consumableused.set(12, true);
                        consumableused.set(4, true);
                        break;
                    case 13:
                        restorespellpoweractive = true;
                        consumableused.set(13, true);
                        break;
                    case 14:
                        divineinterventionactive = true;
                        divineinterventionavailable = false;
                        consumableused.set(14, true);
                        break;
                    case 15:
                        // Spends one use of the psychic power slot; psychicspellnumber must
                        // already point at a valid row in the spell tracker.
                        LocalSpellClass.setSpellUsed(psychicspellnumber, LocalSpellClass.getSpellsUsed(psychicspellnumber) + 1);
                        psychichitincorporeal = true;
                        consumableused.set(15, true);
                        break;
                    case 16:
                        // Spends one use of the cure light row, clwrow, to pay for the sacred
                        // damage.
                        LocalSpellClass.setSpellUsed(clwrow, LocalSpellClass.getSpellsUsed(clwrow) + 1);
                        tyrsringsacreddamageused = true;
                        consumableused.set(16, true);
                        break;
                    default:
                        // Positions 17 to 34 become polymorph choices 1 to 18. All of them are
                        // marked used, so only one form can be taken.
                        polymorphpotionactive = potion_number_selected - 16;
                        for (int potionindex = 17; potionindex <= 34; potionindex++) {
                            consumableused.set(potionindex, true);
                        }
                        break;
                }
                // Redraws the rows so newly used entries get the used background.
                consumablespinneradapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The spinner position is converted to the full numbering that the switch below and
            // onClick both use.
            potion_number_selected = position;
            // Without the event, later positions skip the two life drain entries
            if (!eventenabled && position > 8) {
                potion_number_selected = position + 2;
            }
            switch (potion_number_selected) {
                case 0:
                case 2:
                    consumabledescriptiontext.setText("+2 To-Hit Melee / +2 Damage");
                    break;
                case 1:
                case 3:
                    consumabledescriptiontext.setText("+2 To-Hit Ranged / +2 AC / +2 Reflex");
                    break;
                case 4:
                    consumabledescriptiontext.setText("+3 To-Hit Ranged / +3 AC / +3 Reflex");
                    break;
                case 5:
                    consumabledescriptiontext.setText("+1 To Hit / +1 Save vs Fear");
                    break;
                case 6:
                    consumabledescriptiontext.setText("+2 To Hit / +2 Save vs Fear");
                    break;
                case 7:
                    consumabledescriptiontext.setText("+2 To Hit / +2 Damage");
                    break;
                case 8:
                    consumabledescriptiontext.setText("Recieve Rogue Flanking");
                    break;
                case 9:
                    consumabledescriptiontext.setText("Add Life Drain Effect");
                    break;
                case 10:
                    consumabledescriptiontext.setText("Remove Life Drain Effect");
                    break;
                case 11:
                    consumabledescriptiontext.setText("+1 To-Hit Melee / +1 Damage");
                    break;
                case 12:
                    consumabledescriptiontext.setText("+1 To-Hit Ranged / +1 AC / +1 Reflex");
                    break;
                case 13:
                    consumabledescriptiontext.setText("Restore an already used Spell or Power");
                    break;
                case 14:
                    consumabledescriptiontext.setText("All damage wheels set to highest value");
                    break;
                case 15:
                    consumabledescriptiontext.setText("Use Psychic Power to hit Incorporeal");
                    break;
                case 16:
                    consumabledescriptiontext.setText("Use Cure Light to do 5 sacred damage");
                    break;
                // Every position past 16 is a polymorph form and shares one description.
                default:
                    consumabledescriptiontext.setText("Polymorph");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

        /**
         * Spinner adapter over consumablelist; each row's background shows whether its consumable
         * in consumableused has been used.
         */
        private class ConsumableAdapterClass extends BaseAdapter {
            private int localResourceId;
            private LayoutInflater localinflator;

            public ConsumableAdapterClass(LayoutInflater thisinflator, int textViewResourceId) {
                localinflator = thisinflator;
                localResourceId = textViewResourceId;
            }

            @Override
            public int getCount() {
                return consumablelist.size();
            }

            @Override
            public String getItem(int index) {
                // The leading spaces indent the text inside the row.
                return "        " + consumablelist.get(index);
            }

            @Override
            public long getItemId(int index) {
                return index;
            }

            @Override
            public View getView(int index, View convertView, ViewGroup parent) {
                // Reuses a recycled row when the spinner supplies one and inflates only when there
                // is none.
                if (convertView == null) {
                    convertView = localinflator.inflate(R.layout.rotd_consumable_entry, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.rotd_consumable_table_entry)).setText(getItem(index));

                // Maps the row to the full numbering of consumableused, shifting past the two life
                // drain entries when the event is off.
                int adjindex = index;
                if (!eventenabled && index > 7) {
                    adjindex = index + 2;
                }

                int backgroundcolor;
                if (consumableused.get(adjindex)) {
                    backgroundcolor = Color.argb(255, 50, 50, 50);
                            backgroundcolor = Color.argb(255, 220, 220, 220);
                } else {
                            backgroundcolor = Color.argb(255, 0, 0, 0);
                            backgroundcolor = Color.argb(0, 220, 220, 220);
                        }

                // Text stays black whether the entry is used or not; only the background tells
                // them apart.
                int textcolor = Color.argb(250, 0, 0, 0);
                        ((TextView) convertView.findViewById(R.id.rotd_consumable_table_entry)).setTextColor(textcolor);
                        ((TextView) convertView.findViewById(R.id.rotd_consumable_table_entry)).setBackgroundColor(backgroundcolor);
                return convertView;
            }
        }
    }
}

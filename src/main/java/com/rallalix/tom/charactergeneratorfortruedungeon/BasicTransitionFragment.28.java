package com.rallalix.tom.charactergeneratorfortruedungeon;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import java.util.ArrayList;
import java.util.Random;

/**
 * Character state is held in static fields so the nested static fragments, which are built fresh
 * for each screen, can read and change it directly. localStatBlock and LocalSpellClass must be set
 * before any nested fragment is constructed, because those constructors read both.
 */
public class BasicTransitionFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private static Button AddButton;
    private static Button CloneButton;
    private static Button DoneButton;
    private static Button EditButton;
    private static int active_screen;
    private static ArrayAdapter<String> adapter;
    private static TDStatBlock localStatBlock;
    private static ViewGroup mSceneRoot;

    private static int consumabletarget;

    /**
     * Buff counters hold rounds remaining. Any value above 0 means active and greys out the
     * matching rows.
     */
    private static int bullsstrengthactive=0;
    private static int catsgraceactive=0;
    private static int catsbrewactive=0;
    private static int brawnactive=0;
    private static int deftnessactive=0;
    private static int polymorphpotionactive = 0;
    private static int prayeractive=0;
    private static int blessactive=0;
    private static int enhancedbardsongactive = 0;
    private static boolean tyrsringsacreddamageused = false; //Character cast curelightwounds that turn already, so not avail this turn
    private static boolean divineinterventionavailable = false;
    private static boolean characterflankingactive = false;
    private static int lifedrainlevel = 0;
    /**
     * Only the value 3 changes anything here: it doubles the life drain difficulty.
     */
    private static int vtd_difficulty = 0;
    private static boolean eventenabled = false;
    private static boolean restorespellpoweractive = false;
    private static TDOnlineSpellCastClass LocalSpellClass;  //Spell casting state of the character


    public static class CollectConsumableInfoClass extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener{
        ArrayList<String> consumablelist;
        ArrayList<Boolean> consumableused;
        TextView consumabledescriptiontext;
        Button consumableusebutton;
        Spinner consumableitemspinner;
        int consumablemaxcount=0;
        /**
         * -1 until onCreateView sets it to 0. onClick ignores any value outside the list.
         */
        int potion_number_selected = -1;
        int psychicspellnumber = -1;
        /**
         * Stays -1 until the constructor finds the spell. Row 16 is offered only after a match.
         */
        int clwrow = -1; //Cure Light Wounds spell location

        ConsumableAdapterClass consumablespinneradapter;


        /**
         * Builds the rows and their used flags from the shared state at construction time, so the
         * screen shows buffs and spell use as they stood when it was created. Later changes appear
         * only in a new instance.
         */
        public CollectConsumableInfoClass()
        {
            consumablelist = new ArrayList<String>();
            consumableused = new ArrayList<Boolean>();
            consumablelist.add("Receive Bull's Strength");
            consumablelist.add("Receive Cat's Grace");
            consumablelist.add("Potion Bull's Strength");
            consumablelist.add("Potion Cat's Grace");
            consumablelist.add("Potion Catspaw Brew");
            consumablelist.add("Receive Bless"); //Receive Bless
            consumablelist.add("Receive Prayer"); //Receive Prayer
            consumablelist.add("Receive Enhanced Bardsong"); //Bard Enhanced Bard Song
            consumablelist.add("Receive Rogue Flanking");
            // Rows are addressed by fixed position below and in onClick: 11 Brawn, 12 Deftness, 14
            // Divine Intervention, 15 Psychic, 16 Tyr's Ring and 17 to 34 polymorph. Those
            // positions match this order when these two Life Drain rows are present. Any row
            // inserted or removed here shifts every later position.
            if(eventenabled)
            {
                consumablelist.add(String.format("Add Life Drain(%d)",lifedrainlevel)); //Add Life Drain
                consumablelist.add(String.format("Remove Life Drain(%d)",lifedrainlevel)); //Remove Life Drain Debuff
            }
            consumablelist.add("Potion Brawn");
            consumablelist.add("Potion Deftness");
            consumablelist.add("Restore Spell/Power");
            consumablelist.add("Cleric: Divine Intervention");
            consumablelist.add("Psychic Hit Incorporeal");
            consumablelist.add("Tyr's Ring of Sacred Wrath");
            if(localStatBlock.reportclass().contains("Wizard") || localStatBlock.reportclass().contains("Druid") || localStatBlock.reportRangerAnimalCapable()) {
                    consumablelist.add("Potion Poly: Asp");
                    consumablelist.add("Potion Poly: Bear");
                    consumablelist.add("Potion Poly: Brownie");
                    consumablelist.add("Potion Poly: Cave Bear");
                    consumablelist.add("Potion Poly: Cobra");
                    consumablelist.add("Potion Poly: Giant Spider");
                    consumablelist.add("Potion Poly: Gremlin");
                    consumablelist.add("Potion Poly: Lemure");
                    consumablelist.add("Potion Poly: Otter");
                    consumablelist.add("Potion Poly: Saluki");
                    consumablelist.add("Potion Poly: Scrael");
                    consumablelist.add("Potion Poly: Sea Hag");
                    consumablelist.add("Potion Poly: Sea Troll");
                    consumablelist.add("Potion Poly: Shark");
                    consumablelist.add("Potion Poly: Viper");
                    consumablelist.add("Trinket Poly: Dire Bear");
                    consumablelist.add("Trinket Poly: Lycan");
                    consumablelist.add("Trinket Poly: Trollform");
            }

            // Always 37 flags (0 to 36), more than the longest list of 35 rows. Every fixed index
            // set below stays in bounds even when the polymorph rows are not added. Flags are
            // matched to rows by position only.
            for (int i =0; i <= 36; i++)
                consumableused.add(false); //Start with all potions marked as available

            if(bullsstrengthactive > 0) {
                consumableused.set(0,true); // Receive Buff option 1: Bull's Strength, unused until expires
                consumableused.set(2,true); // Potion of Bull's Strength
            }
            if(catsgraceactive > 0) {
                consumableused.set(1,true); // Receive Buff option 2: Cat's Grace active, don't use till effect draws off
                consumableused.set(3,true); // Potion of Cat's grace
                consumableused.set(4,true); // Potion of Catspaw Brew
            }
            // Cat's Grace and Catspaw Brew block the same rows (1, 3, 4), so only one of them can
            // be taken at a time. The brew also blocks Deftness (12).
            if(catsbrewactive > 0) {
                consumableused.set(1,true); // Receive Buff option 2: Cat's Grace active, don't use till effect draws off
                consumableused.set(3,true); // Potion of Cat's grace
                consumableused.set(4,true); // Potion of Catspaw Brew
                consumableused.set(12,true); //Potion Deftness is active already
            }
            if(blessactive > 0){
                consumableused.set(5,true); //Receive Buff option 3: Bless
            }
            if(prayeractive > 0){
                consumableused.set(6,true); //Receive Buff option 3: Prayer
            }
            if(enhancedbardsongactive > 0)
            {
                consumableused.set(7,true); //Receive Buff option 4: Enhanced Bardsong
            }
            if(characterflankingactive)
                consumableused.set(8,true); //Receive Buff option 4: Rogue Flanking
            if(brawnactive > 0)
                consumableused.set(11,true);  //Potion of Brawn
            if(deftnessactive > 0)
                consumableused.set(12,true);  //Potion Deftness
            if(!divineinterventionavailable)
                consumableused.set(14,true);  //Divine Intervention
            if(polymorphpotionactive > 0)
                for (int i = 17; i <= 34; i++) //Mark all polymorph options as unavailable if active
                    consumableused.set(i,true);

            // Only the first 14 spell slots are searched. The last name containing "Psychic" wins,
            // and psychicspellnumber stays -1 when none does.
            for (int i = 0; i < 14; i++) {
                String spell_name = LocalSpellClass.getSpellName(i);
                if(spell_name.contains("Psychic"))
                    psychicspellnumber = i;
            }

            // Row 15 is offered only while the Psychic spell has casts left; 2 used of 2 available
            // greys it out.
            if(psychicspellnumber < 0)
                consumableused.set(15,true); //Spell not available anymore
            else if(LocalSpellClass.getSpellsUsed(psychicspellnumber) >= LocalSpellClass.getSpellsAvailable(psychicspellnumber))
                consumableused.set(15,true); //Spell not available anymore

            //Clear any pending Restore Spell/Power request
            restorespellpoweractive = false;

            if(localStatBlock.reporttyrsringsacreddamageenable()) {
                //Grab row for Cure Light Wounds spell
                clwrow = -1;
                // Reset each time the screen is built, so the ring can be used once per visit.
                tyrsringsacreddamageused = false; //Reset flag for Ring use once
                // The last spell named exactly "Cure Light Wounds" wins. clwrow stays -1 when none
                // is found, and row 16 is then greyed out.
                for (int i = 0; i < LocalSpellClass.spelllist.toArray().length; i++) {
                    if(LocalSpellClass.spelllist.get(i).equals("Cure Light Wounds"))
                        clwrow = i;
                }
                if(clwrow > 0)
                {
                    //Has character cast Cure Light Wounds and  can it still be cast?
                    int usedspell = LocalSpellClass.getSpellsUsed(clwrow);
                    int maxpossiblecasts = LocalSpellClass.getSpellsAvailable(clwrow);

                    if(usedspell < maxpossiblecasts)
                        consumableused.set(16,false); //Ring available, can still be used today
                    else
                        consumableused.set(16,true); //Ring unavailable, cast enough Cure Light Wounds
                }
                else
                    consumableused.set(16,true); //Ring unavailable, character unable to cast CLW
            }
            else
                consumableused.set(16,true); //Ring unavailable, sacred damage not enabled
        }

        /**
         * Maps lifedrainlevel 1 to 5 to a difficulty value, doubled when vtd_difficulty is 3.
         * Level 2 gives 19, or 38 at difficulty 3. Any other level, including 0 or below, gives 0.
         */
        private int GetLifeDrainEffect()
        {
            switch(lifedrainlevel)
            {
                case 1:
                {
                    return (vtd_difficulty==3)?20:10;
                }
                case 2:
                {
                    return (vtd_difficulty==3)?38:19;
                }
                case 3:
                {
                    return (vtd_difficulty==3)?54:27;
                }
                case 4:
                {
                    return (vtd_difficulty==3)?68:34;
                }
                case 5:
                {
                    return (vtd_difficulty==3)?80:40;
                }
                default:
                    return 0; //No life drain level defined, so no effect
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.consumable_collect_layout, container, false);
            consumableitemspinner = (Spinner) view.findViewById((R.id.rotd_consumable_select_spinner));
            consumabledescriptiontext = (TextView) view.findViewById(R.id.rotd_consumable_description_text);
            consumableusebutton = (Button) view.findViewById(R.id.rotd_use_consumable_button);
            consumableusebutton.setOnClickListener(this);

            consumablespinneradapter = new ConsumableAdapterClass(inflater,R.layout.rotd_consumable_list_layout);
            consumableitemspinner.setAdapter(consumablespinneradapter);

            consumablespinneradapter.notifyDataSetChanged();

            consumableitemspinner.setOnItemSelectedListener(this);
            // Starts at the first row so onClick sees a valid index once the view exists. The
            // spinner's selection callback then keeps it current.
            potion_number_selected = 0;
            consumabletarget= -1; //No target selected yet
            return view;

        }

        @Override
        public void onClick(View button_press)
        {
            int idcomp = button_press.getId();

            switch(idcomp){
                case  R.id.rotd_use_consumable_button:
                {
                    // Both early breaks leave the switch before the return to the main screen, so
                    // an invalid or already used selection keeps this screen open.
                    if(potion_number_selected < 0 || potion_number_selected >= consumablelist.size())
                        break; //Do nothing if no potion selected or index outside reasonable range
                    else {
                        //Mark potion as consumed if indicated by potion use, otherwise leave as available
                        if(consumableused.get(potion_number_selected))
                            break;

                        // The first name test that matches decides the branch. A row whose label
                        // contains one of these words is handled here and never reaches the
                        // position checks further down, so renaming a row can move it to another
                        // branch.
                        if(consumablelist.get(potion_number_selected).contains("Trinket"))
                        {

                        }
                        else if(consumablelist.get(potion_number_selected).contains("Ring"))
                        {
                            tyrsringsacreddamageused = true;
                        }
                        else if(consumablelist.get(potion_number_selected).contains("Divine Intervention"))
                        {
                            divineinterventionavailable = false;
                        }
                        else if(consumablelist.get(potion_number_selected).contains("Receive"))
                        {
                            //Reduced active time for buff by one, timing getting closer
                            if (consumablelist.get(potion_number_selected).contains("Rogue Flanking"))
                            {
                                //Make Rogue Flanking used
                                characterflankingactive = false;
                                consumableused.set(8, characterflankingactive); //Always used after action
                            }
                            else if (consumablelist.get(potion_number_selected).contains("Bull's"))
                            {
                                if(bullsstrengthactive > 0)
                                    bullsstrengthactive--; //Count down damage boost from strength time
                            }
                            else if (consumablelist.get(potion_number_selected).contains("Grace"))
                            {
                                if(catsgraceactive > 0)
                                    catsgraceactive--; //Count down damage boost from grace time
                            }
                            else if (consumablelist.get(potion_number_selected).contains("Catspaw"))
                            {
                                if(catsbrewactive > 0)
                                    catsbrewactive--; //Count down damage boost from brew time
                            }
                        }
                        else if(consumablelist.get(potion_number_selected).contains("Restore Spell/Power"))
                        {
                            //Mark for dialog call later, called from main fragment
                            restorespellpoweractive = true;
                        }
                        else if(consumablelist.get(potion_number_selected).contains("Crystal"))
                        {
                            //Check for random bonus effect here, mostly used for informational purposes
                            Random rndm = new Random();
                            // nextInt(7) returns 0 to 6, so the bonus text appears on one roll in
                            // seven.
                            int potion_roll = rndm.nextInt(7);
                            if(potion_roll == 6)
                            {
                                //Mark that a bonus has been granted
                                consumabledescriptiontext.setText("Potion contained Limited Invulnerability Potion");
                            }
                            else
                            {
                                //Mark that no bonus has been granted
                                consumabledescriptiontext.setText("Potion had no magical effect, contained an ordinary potion");
                            }
                        }
                        else if(consumablelist.get(potion_number_selected).contains("Polymorph"))
                        {
                            //Refresh enchantment duration if already active
                            polymorphpotionactive=1;
                        }
                        else if (potion_number_selected == 0) {
                            // Adds rather than sets, so a second dose extends the remaining time:
                            // 3 rounds left plus 10 gives 13.
                            bullsstrengthactive += 10; //Potion lasts ten rounds
                            consumableused.set(0, true);
                        }
                        else if (potion_number_selected == 1){
                            catsgraceactive += 5; //Potion lasts five rounds
                            consumableused.set(1,true);
                        }
                        else if (potion_number_selected == 2){
                            consumableused.set(2,true);
                            bullsstrengthactive += 10; //Potion lasts ten rounds

                        }
                        else if (potion_number_selected == 3){
                            catsgraceactive += 5; //Grace lasts five rounds
                            consumableused.set(3,true);

                        }
                        else if (potion_number_selected == 4){
                            consumableused.set(4,true);
                            catsbrewactive += 5; //Brew lasts five rounds
                        }
                        else if (potion_number_selected == 5){
                            // Set rather than added, so receiving Bless again restarts it at 10
                            // rounds instead of stacking.
                            blessactive=10;
                            consumableused.set(5,true);
                        }
                        else if (potion_number_selected == 6){
                            prayeractive=10;
                            consumableused.set(6,true);
                        }
                        else if (potion_number_selected == 7){
                            //Enhanced Bardsong received, apply full damage boost
                            enhancedbardsongactive=10;
                            consumableused.set(7,true);
                        }
                        else if (potion_number_selected == 10){
                            // Each use removes one stack. Row 10 is never marked used, so it can
                            // be chosen again for the next stack. The message shows only while
                            // stacks remain.
                            lifedrainlevel--;
                            //Remove one stack, now required lower difficulty to remove debuff
                            if(lifedrainlevel > 0)
                            {
                                consumabledescriptiontext.setText("Character can now recover from Life Drain (Difficulty "+GetLifeDrainEffect()+")");
                            }
                        }
                        else if (potion_number_selected == 11){
                            consumableused.set(11,true);
                            brawnactive = 10; //Potion of Brawn
                        }
                        else if (potion_number_selected == 12){
                            consumableused.set(12,true);
                            deftnessactive = 10; //Potion of Deftness
                        }
                        else if (potion_number_selected == 15){
                            consumableused.set(15,true); // Cast Psychic power
                            //Already incremented at time of attack, so don't do again here
                        }
                        else if (potion_number_selected == 16){
                            consumableused.set(16,true); // Ring of Wrath Automatic 3d4 Against bane victim instead
                            //Increment CLW spells used on use, don't greyout spell option to cast CLW spell
                            int usedspells = LocalSpellClass.getSpellsUsed(clwrow);
                            // Ring use counts as one Cure Light Wounds cast at the clwrow found in
                            // the constructor. It draws on the same allowance that decided whether
                            // row 16 was offered.
                            LocalSpellClass.setSpellUsed(clwrow,usedspells+1);
                            tyrsringsacreddamageused = true;
                        }
                        else if (potion_number_selected == 17){
                            //Polymorph Asp Potion
                            for (int i = 17; i <= 34; i++) //Mark all polymorph options as unavailable if active
                                consumableused.set(i,true);
                            // Selecting any polymorph greys out all 18 polymorph rows (17 to 34).
                            // Potions set 4 rounds and the three trinkets set 6.
                            polymorphpotionactive=4; //Potion active six rounds, this one not counted
                        }
                        else if (potion_number_selected == 18){
                            //Polymorph Bear Potion
                            for (int i = 17; i <= 34; i++) //Mark all polymorph options as unavailable if active
                                consumableused.set(i,true);
                            polymorphpotionactive=4; //Potion active six rounds, this one not counted
                        }
                        else if (potion_number_selected == 19){
                            //Polymporh Brownie Potion
                            for (int i = 17; i <= 34; i++) //Mark all polymorph options as unavailable if active
                                consumableused.set(i,true);
                            polymorphpotionactive=4; //Potion active six rounds, this one not counted
                        }
                        else if (potion_number_selected == 20){
                            //Polymorph Cave Bear Potion
                            for (int i = 17; i <= 34; i++) //Mark all polymorph options as unavailable if active
                                consumableused.set(i,true);
                            polymorphpotionactive=4; //Potion active six rounds, this one not counted
                        }
                        else if (potion_number_selected == 21){
                            //Polymorph Cobra Potion
                            for (int i = 17; i <= 34; i++) //Mark all polymorph options as unavailable if active
                                consumableused.set(i,true);
                            polymorphpotionactive=4; //Potion active six rounds, this one not counted
                        }
                        else if (potion_number_selected == 22){
                            //Polymorph Spider Potion
                            for (int i = 17; i <= 34; i++) //Mark all polymorph options as unavailable if active
                                consumableused.set(i,true);
                            polymorphpotionactive=4; //Potion active six rounds, this one not counted
                        }
                        else if (potion_number_selected == 23){
                            //Polymorph Gremlin Potion
                            for (int i = 17; i <= 34; i++) //Mark all polymorph options as unavailable if active
                                consumableused.set(i,true);
                            polymorphpotionactive=4; //Potion active six rounds, this one not counted
                        }
                        else if (potion_number_selected == 24){
                            //Polymorph Lemure Potion
                            for (int i = 17; i <= 34; i++) //Mark all polymorph options as unavailable if active
                                consumableused.set(i,true);
                            polymorphpotionactive=4; //Potion active six rounds, this one not counted
                        }
                        else if (potion_number_selected == 25){
                            //Polymorph Otter Potion
                            for (int i = 17; i <= 34; i++) //Mark all polymorph options as unavailable if active
                                consumableused.set(i,true);
                            polymorphpotionactive=4; //Potion active six rounds, this one not counted
                        }
                        else if (potion_number_selected == 26){
                            //Polymorph Saluki Potion
                            for (int i = 17; i <= 34; i++) //Mark all polymorph options as unavailable if active
                                consumableused.set(i,true);
                            polymorphpotionactive=4; //Potion active six rounds, this one not counted
                        }
                        else if (potion_number_selected == 27){
                            //Polymorph Scrael Potion
                            for (int i = 17; i <= 34; i++) //Mark all polymorph options as unavailable if active
                                consumableused.set(i,true);
                            polymorphpotionactive=4; //Potion active six rounds, this one not counted
                        }
                        else if (potion_number_selected == 28){
                            //Polymorph Sea Hag Potion
                            for (int i = 17; i <= 34; i++) //Mark all polymorph options as unavailable if active
                                consumableused.set(i,true);
                            polymorphpotionactive=4; //Potion active six rounds, this one not counted
                        }
                        else if (potion_number_selected == 29){
                            //Polymorph Sea Troll Potion
                            for (int i = 17; i <= 34; i++) //Mark all polymorph options as unavailable if active
                                consumableused.set(i,true);
                            polymorphpotionactive=4; //Potion active six rounds, this one not counted
                        }
                        else if (potion_number_selected == 30){
                            //Polymorph Shark Potion
                            for (int i = 17; i <= 34; i++) //Mark all polymorph options as unavailable if active
                                consumableused.set(i,true);
                            polymorphpotionactive=4; //Potion active six rounds, this one not counted
                        }
                        else if (potion_number_selected == 31){
                            //Polymorph Viper Potion
                            for (int i = 17; i <= 34; i++) //Mark all polymorph options as unavailable if active
                                consumableused.set(i,true);
                            polymorphpotionactive=4; //Potion active six rounds, this one not counted
                        }
                        else if (potion_number_selected == 32){
                            //Polymporh Dire Bear Potion
                            for (int i = 17; i <= 34; i++) //Mark all polymorph options as unavailable if active
                                consumableused.set(i,true);
                            polymorphpotionactive=6; //Potion active eight rounds, this one not counted
                        }
                        else if (potion_number_selected == 33){
                            //Polymorph Lycan Potion
                            for (int i = 17; i <= 34; i++) //Mark all polymorph options as unavailable if active
                                consumableused.set(i,true);
                            polymorphpotionactive=6; //Potion active eight rounds, this one not counted
                        }
                        else if (potion_number_selected == 34){
                            //Polymporh Trollform Potion
                            for (int i = 17; i <= 34; i++) //Mark all polymorph options as unavailable if active
                                consumableused.set(i,true);
                            polymorphpotionactive=6; //Potion active eight rounds, this one not counted
                        }
                        // Lets the adapter redraw the rows flagged as used above.
                        consumablespinneradapter.notifyDataSetChanged(); //Grey out consumable as used
                    }

                    //Return to Main Screen
                    active_screen = 10;
                    AddButton.setText("Bard Sng");
                    DoneButton.setText("Epilogue");
                    EditButton.setText("Boost");
                    CloneButton.setText("Effect");

                    // Replaces whatever fragment sits in mSceneRoot with a new run screen, which
                    // is built from the static state just changed.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(mSceneRoot.getId(), new BasicTransitionFragment.RunOnlineTDRunClass()).commit();

                    break;
                }
            }
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            potion_number_selected = position;
            consumabledescriptiontext.setText(((Spinner)parent).getSelectedItem().toString());

            // Position is always below 35, so it stays inside the 37 used flags. Picking a used
            // row disables the button, matching the check in onClick.
            if(consumableused.get(potion_number_selected))
                consumableusebutton.setEnabled(false); //Disable button if action already done
            else
                consumableusebutton.setEnabled(true);

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Lists only spells that can have a cast restored. SpellNumberOriginal runs parallel to
     * SpellRestorelist and maps each spinner row back to its spell slot.
     */
    public static class CollectRestoreSpellPowerClass extends Fragment implements View.OnClickListener {
        Button spellpowerusebutton;
        Button spellpowercancelbutton;
        Spinner spellpoweritemspinner;
        TextView consumabledescriptiontext;
        private static ArrayAdapter<String> restorespellpowerAdapter;
        int maxspellpowercount=0;
        int rowselected = -1;
        ArrayList<String> SpellRestorelist;
        ArrayList<Integer> SpellNumberOriginal;

        public CollectRestoreSpellPowerClass()
        {
            SpellRestorelist = new ArrayList<>();
            SpellNumberOriginal = new ArrayList<>();

            for (int j =0; j < 14; j++)
            {
                // Names of 3 characters or fewer are treated as empty slots and skipped.
                if (LocalSpellClass.getSpellName(j).length() > 3)
                {
                    int maxsrcasts = LocalSpellClass.getSpellsAvailable(j);
                    int usedcasts = LocalSpellClass.getSpellsUsed(j);
                    String spell_name = LocalSpellClass.getSpellName(j);
                    // Psychic Power and Power Attack are never offered for restore.
                    if(spell_name.contains("Psychic Power") || spell_name.contains("Power Attack"))
                        continue;

                    // A spell is offered only when at least one cast is used and at least one is
                    // available, so there is a cast to give back.
                    if (usedcasts < 1 || maxsrcasts < 1)
                        continue;
                    else {
                        SpellRestorelist.add(spell_name);
                        SpellNumberOriginal.add(j);

                    }
                }
            }
        }

        public void onClick(View button_press)
        {
            int idcomp = button_press.getId();
            int targetrow = -1;

            switch(idcomp) {
                case R.id.rotd_restore_spell_cancel_button: {
                    //Return to Main Screen without doing anything
                    active_screen = 10;
                    AddButton.setText("Bard Sng");
                    DoneButton.setText("Epilogue");
                    EditButton.setText("Boost");
                    CloneButton.setText("Effect");
                    CloneButton.setVisibility(View.VISIBLE);
                    AddButton.setVisibility(View.VISIBLE);
                    DoneButton.setVisibility(View.VISIBLE);
                    EditButton.setVisibility(View.VISIBLE);

                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(mSceneRoot.getId(), new BasicTransitionFragment.RunOnlineTDRunClass()).commit();
                    break;
                }
                case R.id.rotd_restore_spell_accept_button: {
                    //Reduce figure's spell casts used counter, then return
                    if(rowselected >= 0 && rowselected < SpellRestorelist.size())
                    {
                        targetrow = SpellNumberOriginal.get(rowselected);
                        int usedcast = LocalSpellClass.getSpellsUsed(targetrow);

                        //Since using Super Lay On Hands, reduce any of the minor healing spells
                        if(SpellRestorelist.get(rowselected).contains("Lay on Hands"))
                        {
                            // Lay on Hands clears the used count of slots 1 to 4 instead of
                            // reducing its own row. The chosen row changes only if it lies in that
                            // range.
                            LocalSpellClass.used.set(1,0);
                            LocalSpellClass.used.set(2,0);
                            LocalSpellClass.used.set(3,0);
                            LocalSpellClass.used.set(4,0);
                        }
                        else if(usedcast > 0)
                        {
                            // One use is returned at a time; 3 used becomes 2.
                            usedcast--;
                            LocalSpellClass.setSpellUsed(targetrow,usedcast);
                        }
                    }
                    active_screen = 10;
                    AddButton.setText("Bard Sng");
                    DoneButton.setText("Epilogue");
                    EditButton.setText("Boost");
                    CloneButton.setText("Effect");
                    CloneButton.setVisibility(View.VISIBLE);
                    AddButton.setVisibility(View.VISIBLE);
                    DoneButton.setVisibility(View.VISIBLE);
                    EditButton.setVisibility(View.VISIBLE);

                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(mSceneRoot.getId(), new BasicTransitionFragment.RunOnlineTDRunClass()).commit();
                    break;
                }
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.rotd_restore_spell_layout, container, false);
            spellpoweritemspinner = (Spinner) view.findViewById((R.id.rotd_restore_spell_spinner));
            spellpowerusebutton = (Button) view.findViewById(R.id.rotd_restore_spell_accept_button);
            spellpowercancelbutton = (Button) view.findViewById(R.id.rotd_restore_spell_cancel_button);
            spellpowerusebutton.setOnClickListener(this);
            spellpowercancelbutton.setOnClickListener(this);

            // The adapter is built over SpellRestorelist as the constructor left it. It is static,
            // so each new view replaces the adapter held by earlier instances.
            restorespellpowerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.my_spinner,SpellRestorelist);

            spellpoweritemspinner.setAdapter(restorespellpowerAdapter);

            // With nothing to restore the accept button is disabled, and rowselected stays -1, so
            // accept would change nothing anyway.
            if(SpellRestorelist.size() < 1)
                spellpowerusebutton.setEnabled(false);

            spellpoweritemspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                    if(SpellRestorelist.size() < 1) {
                        rowselected=-1;
                        return; //Too small to be valid selection as no spells restored
                    }
                    else
                        rowselected = (int) position;

                }

                public void onNothingSelected(AdapterView<?> parent) {
                }

            });
            return view;
        }

    }
}

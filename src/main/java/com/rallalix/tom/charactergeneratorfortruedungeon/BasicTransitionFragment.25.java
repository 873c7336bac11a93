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
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.PartyCardBlock;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDCharacterBuild;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDTokenDB;
import java.util.ArrayList;

public class BasicTransitionFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * This is static state shared with PartyCardView. The party card is built only if the
     * character, token database and stat block are all non-null when that view is created.
     */
    private static TDTokenDB localTokenDB;
    private static TDStatBlock localStatBlock;
    private static TDCharacterBuild localCharacter;
    private static PartyCardBlock localPartyCard;
    private static ArrayAdapter<String> adapter;
    /**
     * PartyCardView.onCreateView assigns this when it builds the card. It stays unset if that
     * method returned early.
     */
    private static Button PrintViewButton;

    /**
     * This fragment shows one spinner per class for choosing the party's member of that class,
     * along with that member's stats and the party's group initiative. Changing any spinner writes
     * the name to the party card and reprocesses the whole card.
     */
    public static class PartyCardView extends Fragment implements View.OnClickListener {
        /**
         * All view and spinner fields are static, so every PartyCardView instance shares them.
         * They hold whatever the most recent onCreateView set, and the selection handlers reach
         * the layout through localview.
         */
        private static View localview;
        private static Spinner barbariancharacter;
        private static Spinner bardcharacter;
        private static Spinner clericcharacter;
        private static Spinner druidcharacter;
        private static Spinner elfwizardcharacter;
        private static Spinner dwarffightercharacter;
        private static Spinner fightercharacter;
        private static Spinner monkcharacter;
        private static Spinner paladincharacter;
        private static Spinner rangercharacter;
        private static Spinner roguecharacter;
        private static Spinner wizardcharacter;

        private ArrayAdapter<String> barbarianlistadaptor;
        private ArrayAdapter<String> bardlistadaptor;
        private ArrayAdapter<String> clericlistadaptor;
        private ArrayAdapter<String> druidlistadaptor;
        private ArrayAdapter<String> elfwizardlistadaptor;
        private ArrayAdapter<String> dwarffighterlistadaptor;
        private ArrayAdapter<String> fighterlistadaptor;
        private ArrayAdapter<String> monklistadaptor;
        private ArrayAdapter<String> paladinlistadaptor;
        private ArrayAdapter<String> rangerlistadaptor;
        private ArrayAdapter<String> roguelistadaptor;
        private ArrayAdapter<String> wizardlistadaptor;

        /**
         * These are the selectable names for each class as returned when the view is created. They
         * are not refreshed while the view is shown.
         */
        private ArrayList<String> barblist;
        private ArrayList<String> bardlist;
        private ArrayList<String> clericlist;
        private ArrayList<String> druidlist;
        private ArrayList<String> elfwizardlist;
        private ArrayList<String> dwarffighterlist;
        private ArrayList<String> fighterlist;
        private ArrayList<String> monklist;
        private ArrayList<String> paladinlist;
        private ArrayList<String> rangerlist;
        private ArrayList<String> roguelist;
        private ArrayList<String> wizardlist;

        /**
         * Each entry is the current party-card entry for one class slot. It is replaced after that
         * slot is reprocessed and then shown by the matching fill method.
         */
        private ArrayList<String> barbarianstats;
        private ArrayList<String> bardstats;
        private ArrayList<String> clericstats;
        private ArrayList<String> druidstats;
        private ArrayList<String> elfwizardstats;
        private ArrayList<String> dwarffighterstats;
        private ArrayList<String> fighterstats;
        private ArrayList<String> monkstats;
        private ArrayList<String> paladinstats;
        private ArrayList<String> rangerstats;
        private ArrayList<String> roguestats;
        private ArrayList<String> wizardstats;

        /**
         * Order matters in this method: the card is initialised and processed first, then lists
         * are read, then each spinner is given its adapter, starting selection, listener and
         * stats, and the group initiative is shown last.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // The base class result is discarded; the inflated party card layout is returned
            // instead.
            super.onCreateView(inflater, container, savedInstanceState);
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            localview = inflater.inflate(R.layout.party_card_layout, container, false);
            // localPartyCard is not part of this check, yet every path below it uses it. If any of
            // the three is null, the bare layout is returned with no adapters, no listeners and no
            // stats, and the print button gets no click listener.
            if ((localCharacter == null) || (localTokenDB == null) || (localStatBlock == null)) {
                return localview;
            } else {
                // The button is looked up only on the full path. After the early return the static
                // field keeps whatever an earlier view set.
                PrintViewButton = (Button) localview.findViewById(R.id.partycardprintbutton);
                // add button listeners
                PrintViewButton.setOnClickListener(this);

                // Initialize the party card from the current character, token and stat data
                localPartyCard.initPartyCard(localCharacter, localTokenDB, localStatBlock);
                // Processing once here means the names and entries read below reflect the current
                // character, token and stat data before any spinner is filled.
                localPartyCard.ProcessPartyCard();

                // Indices 0 to 11 are the party slots, one per class. Each list becomes the data
                // of its class's spinner adapter.
                barblist = localCharacter.getNamesByClass(0);
                bardlist = localCharacter.getNamesByClass(1);
                clericlist = localCharacter.getNamesByClass(2);
                druidlist = localCharacter.getNamesByClass(3);
                // Elf wizard reads class 5 and dwarf fighter reads class 4, which is the reverse
                // of the order these lists are declared in. Every call for one class
                // (getNamesByClass, GetPartyCardName, SetPartyCardName, GetPartyCardEntry) must
                // use the same index. Otherwise a spinner shows one class's names while it edits
                // another class's party slot.
                elfwizardlist = localCharacter.getNamesByClass(5);
                dwarffighterlist = localCharacter.getNamesByClass(4);
                fighterlist = localCharacter.getNamesByClass(6);
                monklist = localCharacter.getNamesByClass(7);
                paladinlist = localCharacter.getNamesByClass(8);
                rangerlist = localCharacter.getNamesByClass(9);
                roguelist = localCharacter.getNamesByClass(10);
                wizardlist = localCharacter.getNamesByClass(11);

                barbariancharacter = (Spinner) localview.findViewById(R.id.barbarianspinner);
                bardcharacter = (Spinner) localview.findViewById(R.id.bardspinner);
                clericcharacter = (Spinner) localview.findViewById(R.id.clericspinner);
                druidcharacter = (Spinner) localview.findViewById(R.id.druidspinner);
                elfwizardcharacter = (Spinner) localview.findViewById(R.id.elfwizardspinner);
                dwarffightercharacter = (Spinner) localview.findViewById(R.id.dwarffighterspinner);
                fightercharacter = (Spinner) localview.findViewById(R.id.fighterspinner);
                monkcharacter = (Spinner) localview.findViewById(R.id.monkspinner);
                paladincharacter = (Spinner) localview.findViewById(R.id.paladinspinner);
                rangercharacter = (Spinner) localview.findViewById(R.id.rangerspinner);
                roguecharacter = (Spinner) localview.findViewById(R.id.roguespinner);
                wizardcharacter = (Spinner) localview.findViewById(R.id.wizardspinner);

                //Spinner for Barbarian class
                barbarianlistadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, barblist);
                barbariancharacter.setAdapter(barbarianlistadaptor);
                // Barbarian stats are fetched before the listener is attached, while the other
                // classes fetch theirs afterwards. Either order gives the same entry because
                // nothing in between changes slot 0.
                barbarianstats = localPartyCard.GetPartyCardEntry(0);
                // The party card's stored name for slot 0 becomes a position in barblist, so the
                // spinner opens on the character already on the card.
                barbariancharacter.setSelection(getNameFromList(localPartyCard.GetPartyCardName(0),barblist));
                // The listener is attached after setSelection, but a Spinner still reports its
                // current selection to its listener once it is laid out. So each handler can run
                // once on display with the name set here, and the card is recomputed with an
                // unchanged value.
                barbariancharacter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
                        // This reads the static spinner field rather than parentView. The two are
                        // the same spinner only while no later onCreateView has replaced the
                        // static field.
                        String selectedName = barbariancharacter.getSelectedItem().toString();
                        localPartyCard.SetPartyCardName(0,selectedName);
                        // ProcessPartyCard must run after SetPartyCardName and before
                        // GetPartyCardEntry, because the entry is read from the processed card. In
                        // the reverse order the stats would still show the previous character.
                        localPartyCard.ProcessPartyCard();
                        barbarianstats = localPartyCard.GetPartyCardEntry(0);
                        fillBarbarianStats(localview);
                        TextView partygroupinititativebonus = (TextView) localview.findViewById(R.id.groupinititativebonustext);
                        // The group initiative depends on the whole party, so any single slot
                        // change refreshes it. The %d conversion needs an integer result from
                        // reportGroupInitiativeBonus; any other type throws
                        // IllegalFormatConversionException.
                        partygroupinititativebonus.setText(String.format("Group Initiative: %d", localPartyCard.reportGroupInitiativeBonus()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> view) {

                    }
                });
                // This fills slot 0 from the entry fetched before the listener, so the first
                // display does not wait for a selection callback.
                fillBarbarianStats(localview);

                //Spinner for Bard class
                bardlistadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, bardlist);
                bardcharacter.setAdapter(bardlistadaptor);
                bardcharacter.setSelection(getNameFromList(localPartyCard.GetPartyCardName(1),bardlist));
                bardcharacter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
                        String selectedName = bardcharacter.getSelectedItem().toString();
                        localPartyCard.SetPartyCardName(1,selectedName);
                        localPartyCard.ProcessPartyCard();
                        bardstats = localPartyCard.GetPartyCardEntry(1);
                        fillBardStats(localview);
                        TextView partygroupinititativebonus = (TextView) localview.findViewById(R.id.groupinititativebonustext);
                        partygroupinititativebonus.setText(String.format("Group Initiative: %d", localPartyCard.reportGroupInitiativeBonus()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> view) {

                    }
                });
                // This reads the entry again after setSelection so the bard stats shown match the
                // name the card already holds.
                bardstats = localPartyCard.GetPartyCardEntry(1);
                fillBardStats(localview);

                //Spinner for Cleric class
                clericlistadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, clericlist);
                clericcharacter.setAdapter(clericlistadaptor);
                clericcharacter.setSelection(getNameFromList(localPartyCard.GetPartyCardName(2),clericlist));
                clericcharacter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
                        String selectedName = clericcharacter.getSelectedItem().toString();
                        localPartyCard.SetPartyCardName(2,selectedName);
                        localPartyCard.ProcessPartyCard();
                        clericstats = localPartyCard.GetPartyCardEntry(2);
                        fillClericStats(localview);
                        TextView partygroupinititativebonus = (TextView) localview.findViewById(R.id.groupinititativebonustext);
                        partygroupinititativebonus.setText(String.format("Group Initiative: %d", localPartyCard.reportGroupInitiativeBonus()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> view) {

                    }
                });
                clericstats = localPartyCard.GetPartyCardEntry(2);
                fillClericStats(localview);

                //Spinner for Druid class
                druidlistadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, druidlist);
                druidcharacter.setAdapter(druidlistadaptor);
                druidcharacter.setSelection(getNameFromList(localPartyCard.GetPartyCardName(3),druidlist));
                druidcharacter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
                        String selectedName = druidcharacter.getSelectedItem().toString();
                        localPartyCard.SetPartyCardName(3,selectedName);
                        localPartyCard.ProcessPartyCard();
                        druidstats = localPartyCard.GetPartyCardEntry(3);
                        fillDruidStats(localview);
                        TextView partygroupinititativebonus = (TextView) localview.findViewById(R.id.groupinititativebonustext);
                        partygroupinititativebonus.setText(String.format("Group Initiative: %d", localPartyCard.reportGroupInitiativeBonus()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> view) {

                    }
                });
                druidstats = localPartyCard.GetPartyCardEntry(3);
                fillDruidStats(localview);

                //Spinner for Elf Wizard class
                elfwizardlistadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, elfwizardlist);
                elfwizardcharacter.setAdapter(elfwizardlistadaptor);
                // Elf wizard is slot 5 in all three party-card calls here, matching
                // getNamesByClass(5) above.
                elfwizardcharacter.setSelection(getNameFromList(localPartyCard.GetPartyCardName(5),elfwizardlist));
                elfwizardcharacter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
                        String selectedName = elfwizardcharacter.getSelectedItem().toString();
                        localPartyCard.SetPartyCardName(5,selectedName);
                        localPartyCard.ProcessPartyCard();
                        elfwizardstats = localPartyCard.GetPartyCardEntry(5);
                        fillElfWizardStats(localview);
                        TextView partygroupinititativebonus = (TextView) localview.findViewById(R.id.groupinititativebonustext);
                        partygroupinititativebonus.setText(String.format("Group Initiative: %d", localPartyCard.reportGroupInitiativeBonus()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> view) {

                    }
                });
                elfwizardstats = localPartyCard.GetPartyCardEntry(5);
                fillElfWizardStats(localview);

                //Spinner for Dwarven Fighter class
                dwarffighterlistadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, dwarffighterlist);
                dwarffightercharacter.setAdapter(dwarffighterlistadaptor);
                // Dwarf fighter is slot 4 in all three party-card calls here, matching
                // getNamesByClass(4) above.
                dwarffightercharacter.setSelection(getNameFromList(localPartyCard.GetPartyCardName(4),dwarffighterlist));
                dwarffightercharacter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
                        String selectedName = dwarffightercharacter.getSelectedItem().toString();
                        localPartyCard.SetPartyCardName(4,selectedName);
                        localPartyCard.ProcessPartyCard();
                        dwarffighterstats = localPartyCard.GetPartyCardEntry(4);
                        fillDwarfFighterStats(localview);
                        TextView partygroupinititativebonus = (TextView) localview.findViewById(R.id.groupinititativebonustext);
                        partygroupinititativebonus.setText(String.format("Group Initiative: %d", localPartyCard.reportGroupInitiativeBonus()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> view) {

                    }
                });
                dwarffighterstats = localPartyCard.GetPartyCardEntry(4);
                fillDwarfFighterStats(localview);

                //Spinner for Fighter class
                fighterlistadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, fighterlist);
                fightercharacter.setAdapter(fighterlistadaptor);
                fightercharacter.setSelection(getNameFromList(localPartyCard.GetPartyCardName(6),fighterlist));
                fightercharacter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
                        String selectedName = fightercharacter.getSelectedItem().toString();
                        localPartyCard.SetPartyCardName(6,selectedName);
                        localPartyCard.ProcessPartyCard();
                        fighterstats = localPartyCard.GetPartyCardEntry(6);
                        fillFighterStats(localview);
                        TextView partygroupinititativebonus = (TextView) localview.findViewById(R.id.groupinititativebonustext);
                        partygroupinititativebonus.setText(String.format("Group Initiative: %d", localPartyCard.reportGroupInitiativeBonus()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> view) {

                    }
                });
                fighterstats = localPartyCard.GetPartyCardEntry(6);
                fillFighterStats(localview);

                //Spinner for Monk class
                monklistadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, monklist);
                monkcharacter.setAdapter(monklistadaptor);
                monkcharacter.setSelection(getNameFromList(localPartyCard.GetPartyCardName(7),monklist));
                monkcharacter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
                        String selectedName = monkcharacter.getSelectedItem().toString();
                        localPartyCard.SetPartyCardName(7,selectedName);
                        localPartyCard.ProcessPartyCard();
                        monkstats = localPartyCard.GetPartyCardEntry(7);
                        fillMonkStats(localview);
                        TextView partygroupinititativebonus = (TextView) localview.findViewById(R.id.groupinititativebonustext);
                        partygroupinititativebonus.setText(String.format("Group Initiative: %d", localPartyCard.reportGroupInitiativeBonus()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> view) {

                    }
                });
                monkstats = localPartyCard.GetPartyCardEntry(7);
                fillMonkStats(localview);

                //Spinner for Paladin class
                paladinlistadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, paladinlist);
                paladincharacter.setAdapter(paladinlistadaptor);
                paladincharacter.setSelection(getNameFromList(localPartyCard.GetPartyCardName(8),paladinlist));
                paladincharacter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
                        String selectedName = paladincharacter.getSelectedItem().toString();
                        localPartyCard.SetPartyCardName(8,selectedName);
                        localPartyCard.ProcessPartyCard();
                        paladinstats = localPartyCard.GetPartyCardEntry(8);
                        fillPaladinStats(localview);
                        TextView partygroupinititativebonus = (TextView) localview.findViewById(R.id.groupinititativebonustext);
                        partygroupinititativebonus.setText(String.format("Group Initiative: %d", localPartyCard.reportGroupInitiativeBonus()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> view) {

                    }
                });
                paladinstats = localPartyCard.GetPartyCardEntry(8);
                fillPaladinStats(localview);

                //Spinner for Ranger class
                rangerlistadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, rangerlist);
                rangercharacter.setAdapter(rangerlistadaptor);
                rangercharacter.setSelection(getNameFromList(localPartyCard.GetPartyCardName(9),rangerlist));
                rangercharacter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
                        String selectedName = rangercharacter.getSelectedItem().toString();
                        localPartyCard.SetPartyCardName(9,selectedName);
                        localPartyCard.ProcessPartyCard();
                        rangerstats = localPartyCard.GetPartyCardEntry(9);
                        fillRangerStats(localview);
                        TextView partygroupinititativebonus = (TextView) localview.findViewById(R.id.groupinititativebonustext);
                        partygroupinititativebonus.setText(String.format("Group Initiative: %d", localPartyCard.reportGroupInitiativeBonus()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> view) {

                    }
                });
                rangerstats = localPartyCard.GetPartyCardEntry(9);
                fillRangerStats(localview);

                //Spinner for Rogue class
                roguelistadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, roguelist);
                roguecharacter.setAdapter(roguelistadaptor);
                roguecharacter.setSelection(getNameFromList(localPartyCard.GetPartyCardName(10),roguelist));
                roguecharacter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
                        String selectedName = roguecharacter.getSelectedItem().toString();
                        localPartyCard.SetPartyCardName(10,selectedName);
                        localPartyCard.ProcessPartyCard();
                        roguestats = localPartyCard.GetPartyCardEntry(10);
                        fillRogueStats(localview);
                        TextView partygroupinititativebonus = (TextView) localview.findViewById(R.id.groupinititativebonustext);
                        partygroupinititativebonus.setText(String.format("Group Initiative: %d", localPartyCard.reportGroupInitiativeBonus()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> view) {

                    }
                });
                roguestats = localPartyCard.GetPartyCardEntry(10);
                fillRogueStats(localview);

                //Spinner for Wizard class
                wizardlistadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, wizardlist);
                wizardcharacter.setAdapter(wizardlistadaptor);
                wizardcharacter.setSelection(getNameFromList(localPartyCard.GetPartyCardName(11),wizardlist));
                wizardcharacter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
                        String selectedName = wizardcharacter.getSelectedItem().toString();
                        localPartyCard.SetPartyCardName(11,selectedName);
                        localPartyCard.ProcessPartyCard();
                        wizardstats = localPartyCard.GetPartyCardEntry(11);
                        fillWizardStats(localview);
                        TextView partygroupinititativebonus = (TextView) localview.findViewById(R.id.groupinititativebonustext);
                        partygroupinititativebonus.setText(String.format("Group Initiative: %d", localPartyCard.reportGroupInitiativeBonus()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> view) {

                    }
                });
                wizardstats = localPartyCard.GetPartyCardEntry(11);
                fillWizardStats(localview);

                // This is set once after all twelve slots are filled, so the first display shows
                // the initiative for the whole starting party.
                TextView partygroupinititativebonus = (TextView) localview.findViewById(R.id.groupinititativebonustext);
                partygroupinititativebonus.setText(String.format("Group Initiative: %d", localPartyCard.reportGroupInitiativeBonus()));
            }

            // Both paths return the same inflated layout; only the full path has spinners, stats
            // and listeners attached.
            return localview;
        }
    }
}

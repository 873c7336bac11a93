package com.rallalix.tom.charactergeneratorfortruedungeon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import java.util.ArrayList;

/**
 * Outer fragment whose static fields hold the room, difficulty, bonuses and running sequence
 * totals that ROTD_Sequence_Cast_Class reads and writes.
 */
public class BasicTransitionFragment extends Fragment implements
        View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Fragment that casts a sequence of spells and adds up the damage it deals.
     */
    public static class ROTD_Sequence_Cast_Class extends Fragment implements
            View.OnClickListener, AdapterView.OnItemSelectedListener {
        PlayerSequenceAdapter playerseqenceadapter;
        Button sequencecastbutton;
        TextView spelldescriptiontext;
        int totalsequences;
        Spinner sequenceselectspinner;

        /**
         * Inflates the layout for this fragment
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(
                    R.layout.rotd_sequence_cast_layout, container, false);
            sequenceselectspinner = rootView.findViewById(R.id.rotd_sequencecast_spinner);

            playerseqenceadapter = new PlayerSequenceAdapter(inflater, R.layout.rotd_consumable_list_layout);
            sequenceselectspinner.setAdapter(playerseqenceadapter);
            sequenceselectspinner.setOnItemSelectedListener(this);

            sequencecastbutton = rootView.findViewById(R.id.rotd_sequencecast_button);
            sequencecastbutton.setOnClickListener(this);

            spelldescriptiontext = rootView.findViewById(R.id.rotd_sequencecast_spelllist_text);
            spelldescriptiontext.setText(CollectSpellNames());

            // Below 1 the cast button is disabled and dimmed to 40% alpha, and nothing in this
            // method enables it again.
            if (totalsequences < 1) {
                sequencecastbutton.setEnabled(false);
                sequencecastbutton.setAlpha(0.4f);
            }

            return rootView;
        }

        /**
         * Adds the damage of one spell of the sequence to the running totals.
         * The fourth entry of spellslevels holds flag bits: 0x01 and 0x02 raise the damage,
         * 0x20 forks the spell and 0x100 allows critical hits on ray spells.
         */
        private void CastSequenceSpell(String spellused, ArrayList<Integer> spellslevels) {

            // Callers must pass a list with at least four entries, none of them null, since every
            // branch reads get(3). An unmatched spell name adds zero to every total but still runs
            // the fork and mage power steps below. Names compare case-sensitively.
            int sequencemain = 0; //Spell damage to the main target.
            int sequencepool = 0; //Pooled spell damage.
            int sequenceother = 0; //Spell damage to other targets.
            int sequencefork = 0; //Forked spell damage.

            int skilltestvalue = 0;

            if (spellused.equals("Acid Splash")) {
                skilltestvalue = 3;
                int anchorspell = 3 + localStatBlock.reportbasespellbonustotal();
                int spellmainpool = anchorspell;
                // 0x01 is tested first, so with both 0x01 and 0x02 set only the doubling applies.
                // Example: base spell bonus 2 gives anchor 5; 0x01 makes 10 with skill test 6,
                // while 0x02 makes 8.
                if ((spellslevels.get(3) & 0x01) != 0) {
                    spellmainpool = spellmainpool + anchorspell;
                    skilltestvalue = 6;
                } else if ((spellslevels.get(3) & 0x02) != 0) {
                    spellmainpool = spellmainpool + 3;
                }

                // Both branches add the same bonuses. The fork branch also records the pool before
                // any reduction, so forked damage ignores the target's reductions.
                if ((spellslevels.get(3) & 0x20) != 0) {
                    spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();
                    sequencefork = spellmainpool;
                } else {
                    spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();
                }
                // Reduction comes first and the resistance call receives the already reduced
                // value, so swapping these two lines changes the result.
                sequencemain = spellmainpool - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 7, spellmainpool);
                sequencemain = sequencemain - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, sequencemain, vtd_difficulty, 7);
                // A spell whose damage is fully absorbed records no skill test.
                if (sequencemain < 1) {
                    skilltestvalue = 0;
                }

            } else if (spellused.equals("Shocking Grasp")) {
                skilltestvalue = 3;
                int anchorspell = 3 + localStatBlock.reportbasespellbonustotal();
                int spellmainpool = 0;
                spellmainpool = anchorspell;
                if ((spellslevels.get(3) & 0x01) != 0) {
                    spellmainpool = spellmainpool + anchorspell;
                    skilltestvalue = 6;
                } else if ((spellslevels.get(3) & 0x02) != 0) {
                    spellmainpool = spellmainpool + 3;
                }

                if ((spellslevels.get(3) & 0x20) != 0) {
                    spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();
                    sequencefork = spellmainpool;
                } else {
                    spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();
                }
                sequencemain = spellmainpool - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 2, spellmainpool);
                sequencemain = sequencemain - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, sequencemain, vtd_difficulty, 2);
                if (sequencemain < 1) {
                    skilltestvalue = 0;
                }

            } else if (spellused.equals("Fire Dart")) {
                skilltestvalue = 3;
                int anchorspell = 3 + localStatBlock.reportbasespellbonustotal();
                int spellmainpool = 0;
                spellmainpool = anchorspell;
                if ((spellslevels.get(3) & 0x01) != 0) {
                    spellmainpool = spellmainpool + anchorspell;
                    skilltestvalue = 6;
                } else if ((spellslevels.get(3) & 0x02) != 0) {
                    spellmainpool = spellmainpool + 3;
                }

                if ((spellslevels.get(3) & 0x20) != 0) {
                    spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();
                    sequencefork = spellmainpool;
                } else {
                    spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();
                }
                sequencemain = spellmainpool - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 1, spellmainpool);
                sequencemain = sequencemain - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, sequencemain, vtd_difficulty, 1);
                if (sequencemain < 1) {
                    skilltestvalue = 0;
                }

            } else if (spellused.equals("Frost Dart")) {
                skilltestvalue = 3;
                int anchorspell = 3 + localStatBlock.reportbasespellbonustotal();
                int spellmainpool = 0;
                spellmainpool = anchorspell;
                if ((spellslevels.get(3) & 0x01) != 0) {
                    spellmainpool = spellmainpool + anchorspell;
                    skilltestvalue = 6;
                } else if ((spellslevels.get(3) & 0x02) != 0) {
                    spellmainpool = spellmainpool + 3;
                }

                if ((spellslevels.get(3) & 0x20) != 0) {
                    spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();
                    sequencefork = spellmainpool;
                } else {
                    spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();
                }
                sequencemain = spellmainpool - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 0, spellmainpool);
                sequencemain = sequencemain - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, sequencemain, vtd_difficulty, 0);
                if (sequencemain < 1) {
                    skilltestvalue = 0;
                }

            } else if (spellused.equals("Magic Missile")) {
                skilltestvalue = 3;
                int anchorspell = 8 + localStatBlock.reportbasespellbonustotal();
                int spellmainpool = 0;
                spellmainpool = anchorspell;
                if ((spellslevels.get(3) & 0x01) != 0) {
                    spellmainpool = spellmainpool + anchorspell;
                    skilltestvalue = 6;
                } else if ((spellslevels.get(3) & 0x02) != 0) {
                    spellmainpool = spellmainpool + 3;
                }

                if ((spellslevels.get(3) & 0x20) != 0){
                    spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();
                    sequencefork = spellmainpool;
                } else {
                    spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();
                }
                sequencemain = spellmainpool - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 9, spellmainpool);
                sequencemain = sequencemain - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, sequencemain, vtd_difficulty, 9);
                if (sequencemain < 1) {
                    skilltestvalue = 0;
                }

            } else if (spellused.equals("Acid Ray")) {
                // Rays never record a skill test, whatever flags are set.
                skilltestvalue = 0;
                int rangedattack = 0;
                int baseattack = 0;
                int anchorspell = 12 + localStatBlock.reportbasespellbonustotal();
                int spellmainpool = 0;
                spellmainpool = anchorspell;
                if ((spellslevels.get(3) & 0x01) != 0) {
                    spellmainpool = spellmainpool + anchorspell;
                } else if ((spellslevels.get(3) & 0x02) != 0) {
                    spellmainpool = spellmainpool + 3;
                }
                baseattack = localStatBlock.reportspellattack() + rangedtohitbonus;
                int diceroll = runD20diceroll();
                rangedattack = diceroll + baseattack;
                // A total below 15 is a miss and returns at once. Nothing is added to the totals,
                // the fork marker keeps its old value, and mage power slots 0 and 1 are not
                // cleared. Example: spell attack 4 plus ranged bonus 1 hits on a roll of 10 (15)
                // and misses on 9.
                if (rangedattack < 15) {
                    //miss
                    return;
                }

                spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();

                // Critical hits are decided by the natural roll
                if (((spellslevels.get(3) & 0x100) != 0 && diceroll > 17 && localcriticalvalid()) || (localStatBlock.reportringofwizardry() && diceroll > 19 && localcriticalvalid())) {
                    // With flag 0x100 a natural 18 to 20 doubles, with the ring only a natural 20,
                    // and both also need localcriticalvalid(). Doubling comes after the bonuses
                    // are added, so they are doubled too: a pool of 20 becomes 40.
                    spellmainpool = spellmainpool * 2;
                }

                // The fork is taken after the critical doubling and before any reduction, so it
                // carries the full doubled, unreduced amount.
                if ((spellslevels.get(3) & 0x20) != 0) {
                    sequencefork = spellmainpool;
                }

                sequencemain = spellmainpool - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 7, spellmainpool);
                sequencemain = sequencemain - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, sequencemain, vtd_difficulty, 7);

            } else if (spellused.equals("Ray of Shock")) {
                skilltestvalue = 0;
                int rangedattack = 0;
                int baseattack = 0;
                int anchorspell = 18 + localStatBlock.reportbasespellbonustotal();
                int spellmainpool = 0;
                spellmainpool = anchorspell;
                if ((spellslevels.get(3) & 0x01) != 0) {
                    spellmainpool = spellmainpool + anchorspell;
                } else if ((spellslevels.get(3) & 0x02) != 0) {
                    spellmainpool = spellmainpool + 3;
                }
                baseattack = localStatBlock.reportspellattack() + rangedtohitbonus;
                int diceroll = runD20diceroll();
                rangedattack = diceroll + baseattack;
                if (rangedattack < 15) {
                    //miss
                    return;
                }

                spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();

                // Critical hits are decided by the natural roll
                if (((spellslevels.get(3) & 0x100) != 0 && diceroll > 17 && localcriticalvalid()) || (localStatBlock.reportringofwizardry() && diceroll > 19 && localcriticalvalid())) {
                    spellmainpool = spellmainpool * 2;
                }

                if ((spellslevels.get(3) & 0x20) != 0) {
                    sequencefork = spellmainpool;
                }

                sequencemain = spellmainpool - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 2, spellmainpool);
                sequencemain = sequencemain - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, sequencemain, vtd_difficulty, 2);

            } else if (spellused.equals("Scorching Ray")) {
                skilltestvalue = 0;
                int rangedattack = 0;
                int baseattack = 0;
                int anchorspell = 18 + localStatBlock.reportbasespellbonustotal();
                int spellmainpool = 0;
                spellmainpool = anchorspell;
                if ((spellslevels.get(3) & 0x01) != 0) {
                    spellmainpool = spellmainpool + anchorspell;
                } else if ((spellslevels.get(3) & 0x02) != 0) {
                    spellmainpool = spellmainpool + 3;
                }
                baseattack = localStatBlock.reportspellattack() + rangedtohitbonus;
                int diceroll = runD20diceroll();
                rangedattack = diceroll + baseattack;
                if (rangedattack < 15) {
                    //miss
                    return;
                }

                spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();

                // Critical hits are decided by the natural roll
                if (((spellslevels.get(3) & 0x100) != 0 && diceroll > 17 && localcriticalvalid()) || (localStatBlock.reportringofwizardry() && diceroll > 19 && localcriticalvalid())) {
                    spellmainpool = spellmainpool * 2;
                }

                if ((spellslevels.get(3) & 0x20) != 0) {
                    sequencefork = spellmainpool;
                }

                sequencemain = spellmainpool - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 1, spellmainpool);
                sequencemain = sequencemain - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, sequencemain, vtd_difficulty, 1);

            } else if (spellused.equals("Burning Hands")) {
                skilltestvalue = 3;
                int anchorspell = 6 + localStatBlock.reportbasespellbonustotal();
                int spellmainpool = 0;
                // Area spells split damage. The pool starts from the bonuses only, while the
                // anchor alone becomes the main and other target damage. Here 0x01 adds the anchor
                // to the pool instead of doubling it. With bonuses totalling 4 and base spell
                // bonus 2, the pool is 4 + 8 = 12 and main damage starts from 8.
                spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();
                if ((spellslevels.get(3) & 0x01) != 0) {
                    spellmainpool = spellmainpool + anchorspell;
                    skilltestvalue = 6;
                } else if ((spellslevels.get(3) & 0x02) != 0) {
                    spellmainpool = spellmainpool + 3;
                }
                sequencepool = spellmainpool;

                if ((spellslevels.get(3) & 0x20) != 0) {
                    // Fork damage for area spells is the unreduced anchor, without bonuses.
                    sequencefork = anchorspell;
                }

                sequencemain = anchorspell - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 1, anchorspell);
                sequencemain = sequencemain - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, sequencemain, vtd_difficulty, 1);

                sequenceother = anchorspell - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 1, sequencemain);
                sequenceother = sequenceother - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, 6, vtd_difficulty, 1);
                if (sequencemain < 1) {
                    skilltestvalue = 0;
                }

            } else if (spellused.equals("Fireball")) {
                // Fireball never records a skill test, even with 0x01 set.
                skilltestvalue = 0;
                int anchorspell = 20 + localStatBlock.reportbasespellbonustotal();
                int spellmainpool = 0;
                spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();

                if ((spellslevels.get(3) & 0x01) != 0) {
                    spellmainpool = spellmainpool + anchorspell;
                } else if ((spellslevels.get(3) & 0x02) != 0) {
                    spellmainpool = spellmainpool + 3;
                }
                sequencepool = spellmainpool;

                if ((spellslevels.get(3) & 0x20) != 0) {
                    sequencefork = anchorspell ;
                }

                sequencemain = anchorspell - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 1, anchorspell);
                sequencemain = sequencemain - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, sequencemain, vtd_difficulty, 1);

                sequenceother = anchorspell - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 1, sequencemain);
                sequenceother = sequenceother - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, 20, vtd_difficulty, 1);

            } else if (spellused.equals("Lightning Storm")) {
                // Like Fireball, this never records a skill test.
                skilltestvalue = 0;
                int anchorspell = 20 + localStatBlock.reportbasespellbonustotal();
                int spellmainpool = 0;
                spellmainpool = spellmainpool + spelldamagebonus + bardsongdamge + boostdamagevalue + localStatBlock.reportspelldamage();

                if ((spellslevels.get(3) & 0x01) != 0) {
                    spellmainpool = spellmainpool + anchorspell;
                } else if ((spellslevels.get(3) & 0x02) != 0) {
                    spellmainpool = spellmainpool + 3;
                }
                sequencepool = spellmainpool;

                if ((spellslevels.get(3) & 0x20) != 0) {
                    sequencefork= anchorspell;
                }

                sequencemain = anchorspell - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 2, anchorspell);
                sequencemain = sequencemain - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, sequencemain, vtd_difficulty, 2);

                sequenceother = anchorspell - LocalCreatureFile.GetSpellDamageReductionModification(mRoomNumber, vtd_difficulty, 2, sequencemain);
                sequenceother = sequenceother - LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, 20, vtd_difficulty, 2);

            }

            // These totals are static, so they carry over between casts and between fragment
            // instances until reset elsewhere.
            sequencemaindamage = sequencemaindamage + sequencemain;
            sequencepooldamage = sequencepooldamage + sequencepool;
            sequenceotherdamage = sequenceotherdamage + sequenceother;
            sequenceforkdamage = sequenceforkdamage + sequencefork;

            // Any forked cast first clears the fork marker to -1. The marker only points at an
            // entry when this cast also recorded a skill test, and then it holds that entry's
            // index.
            if ((spellslevels.get(3) & 0x20) != 0){
                sequenceforkspellnumber=-1;
            }

            if (skilltestvalue>0){
                // sequenceskilltestdamage and sequenceskilltestspells must already hold lists. The
                // two grow together, so one index names both the damage and the spell.
                sequenceskilltestdamage.add(skilltestvalue);
                sequenceskilltestspells.add(spellused);
                if ((spellslevels.get(3) & 0x20) != 0){
                    sequenceforkspellnumber=sequenceskilltestdamage.size()-1;
                }
            }

            // Created lazily with 16 zero slots so the set calls below always have an index to
            // write.
            if (magepowerused==null){
                magepowerused = new ArrayList<>();
                for (int loopstep = 0; loopstep < 16; loopstep++) {
                    magepowerused.add(0);
                }
            }

            // Each cast that reaches here clears slots 0 and 1. A missed ray returns earlier and
            // leaves them as they were.
            magepowerused.set(0,0);
            magepowerused.set(1,0);

        }
    }

    private static ArrayList<Integer> magepowerused;

    /**
     * All battle state is static and shared by every instance of these fragments. The room number
     * starts at 1 and the difficulty at 0.
     */
    private static int mRoomNumber = 1;
    private static int vtd_difficulty = 0;

    /**
     * Running sequence totals. sequenceforkspellnumber is -1 or the index of the forked spell in
     * the skill test lists.
     */
    private static int sequencemaindamage = 0, sequencepooldamage = 0, sequenceotherdamage = 0, sequenceforkdamage = 0, sequenceforkspellnumber=0, rangedtohitbonus = 0;
    private static int spelldamagebonus = 0, bardsongdamge = 0, boostdamagevalue = 0;
    private static ArrayList<Integer> sequenceskilltestdamage;
    private static ArrayList<String> sequenceskilltestspells;

    /**
     * Both must be set before a spell is cast, because every branch calls into them.
     */
    private static TDCreatureFileClass LocalCreatureFile;
    private static TDStatBlock localStatBlock;

}

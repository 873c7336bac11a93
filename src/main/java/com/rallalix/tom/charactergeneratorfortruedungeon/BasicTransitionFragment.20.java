package com.rallalix.tom.charactergeneratorfortruedungeon;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.PartyCardBlock;
import java.util.ArrayList;

/**
 * Holds the nested party card view, which fills the barbarian, bard and cleric stat labels and
 * the environmental resistance icons for each party member from the shared party card data.
 */
public class BasicTransitionFragment  extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Static, so every PartyCardView reads the same card. It must be set before any fill method
     * runs, because each icon check dereferences it with no null test.
     */
    private static PartyCardBlock localPartyCard;

    public static class PartyCardView extends Fragment implements View.OnClickListener {

        /**
         * Stat strings for the first party slot, read by fixed position. See fillBarbarianStats
         * for the index layout. The list must hold at least 25 entries, because index 24 is read.
         */
        private ArrayList<String> barbarianstats;
        /**
         * Same index layout as barbarianstats, for the second party slot. It must also hold at
         * least 25 entries.
         */
        private ArrayList<String> bardstats;
        /**
         * Same index layout as barbarianstats, for the third party slot. It must also hold at
         * least 25 entries.
         */
        private ArrayList<String> clericstats;

        /**
         * Copies barbarianstats into the labels whose ids end in 01, then sets that member's
         * element icons. Index layout: 0 melee to-hit, 1 melee damage, 2 melee AC, 4 to 6 missile
         * to-hit, damage and AC, 8 bonus vs missile, 9 to 11 fort, reflex and will saves. Indices
         * 12 to 20 run from retribution through the two-times-scroll label, 21 is treasure bonus
         * and 24 is the possession label. Indices 3, 7, 22 and 23 are not read. The polymorph
         * labels always show "--", whatever the list holds. A list shorter than 25 throws
         * IndexOutOfBoundsException part way through, so earlier labels are updated and later ones
         * keep their old text. An id that is absent from v makes findViewById return null, and the
         * call on it throws.
         */
        public void fillBarbarianStats(View v){
            ((TextView) v.findViewById(R.id.meleetohitlabel01)).setText(barbarianstats.get(0));
            ((TextView) v.findViewById(R.id.meleedamagelabel01)).setText(barbarianstats.get(1));
            ((TextView) v.findViewById(R.id.polymorphtohitlabel01)).setText("--");
            ((TextView) v.findViewById(R.id.polymorphdamagelabel01)).setText("--");
            ((TextView) v.findViewById(R.id.meleedamagelabel01)).setText(barbarianstats.get(1));
            ((TextView) v.findViewById(R.id.meleeAClabel01)).setText(barbarianstats.get(2));
            ((TextView) v.findViewById(R.id.missiletohitlabel01)).setText(barbarianstats.get(4));
            ((TextView) v.findViewById(R.id.missiledamagelabel01)).setText(barbarianstats.get(5));
            ((TextView) v.findViewById(R.id.missileAClabel01)).setText(barbarianstats.get(6));
            ((TextView) v.findViewById(R.id.bonusvsmissilelabel01)).setText(barbarianstats.get(8));
            ((TextView) v.findViewById(R.id.fortsavelabel01)).setText(barbarianstats.get(9));
            ((TextView) v.findViewById(R.id.reflexsavelabel01)).setText(barbarianstats.get(10));
            ((TextView) v.findViewById(R.id.willsavelabel01)).setText(barbarianstats.get(11));
            ((TextView) v.findViewById(R.id.retributionlabel01)).setText(barbarianstats.get(12));
            ((TextView) v.findViewById(R.id.surpriselabel01)).setText(barbarianstats.get(13));
            ((TextView) v.findViewById(R.id.freemovementlabel01)).setText(barbarianstats.get(14));
            ((TextView) v.findViewById(R.id.psychiclabel01)).setText(barbarianstats.get(15));
            ((TextView) v.findViewById(R.id.healingbonuslabel01)).setText(barbarianstats.get(16));
            ((TextView) v.findViewById(R.id.tohitbonuslabel01)).setText(barbarianstats.get(17));
            ((TextView) v.findViewById(R.id.damagelabel01)).setText(barbarianstats.get(18));
            ((TextView) v.findViewById(R.id.Spellresistancelabel01)).setText(barbarianstats.get(19));
            ((TextView) v.findViewById(R.id.twotimesscrolllabel01)).setText(barbarianstats.get(20));
            ((TextView) v.findViewById(R.id.pcpossesionlabel01)).setText(barbarianstats.get(24));
            ((TextView) v.findViewById(R.id.treasurebonuslabel01)).setText(barbarianstats.get(21));
            // Each icon check passes (party slot, attack row, element code). Slot 0 is this
            // member, row 0 is melee and row 1 is missile. Every branch sets an image, blank when
            // false, so refilling the same view clears an icon left from earlier data.
            ImageView envCold = (ImageView) v.findViewById(R.id.meleecold01);
            // Element code 0 drives the cold icon. The codes queried are 0, 1, 3, 9, 5, 4, 7 and
            // 6. Codes 2 and 8 are never asked for, so they have no icon on this card.
            if (localPartyCard.reportEnvironmental(0,0,0)) {
                envCold.setImageResource(R.drawable.coldicon);
            } else {
                envCold.setImageResource(R.drawable.blankicon);
            }
            ImageView envFire = (ImageView) v.findViewById(R.id.meleefire01);
            if (localPartyCard.reportEnvironmental(0,0,1)) {
                envFire.setImageResource(R.drawable.fireicon);
            } else {
                envFire.setImageResource(R.drawable.blankicon);
            }
            // Shock uses code 3, not 2. The codes do not follow the order the icons appear in.
            ImageView envShock = (ImageView) v.findViewById(R.id.meleeshock01);
            if (localPartyCard.reportEnvironmental(0,0,3)) {
                envShock.setImageResource(R.drawable.shockicon);
            } else {
                envShock.setImageResource(R.drawable.blankicon);
            }
            // Eldritch uses code 9, the highest code queried.
            ImageView envEldritch = (ImageView) v.findViewById(R.id.meleeeldritch01);
            if (localPartyCard.reportEnvironmental(0,0,9)) {
                envEldritch.setImageResource(R.drawable.eldritchicon);
            } else {
                envEldritch.setImageResource(R.drawable.blankicon);
            }
            ImageView envSonic = (ImageView) v.findViewById(R.id.meleesonic01);
            if (localPartyCard.reportEnvironmental(0,0,5)) {
                envSonic.setImageResource(R.drawable.sonicicon);
            } else {
                envSonic.setImageResource(R.drawable.blankicon);
            }
            ImageView envPoison = (ImageView) v.findViewById(R.id.meleepoison01);
            if (localPartyCard.reportEnvironmental(0,0,4)) {
                envPoison.setImageResource(R.drawable.poisonicon);
            } else {
                envPoison.setImageResource(R.drawable.blankicon);
            }
            ImageView envDarkRift = (ImageView) v.findViewById(R.id.meleedarkrift01);
            if (localPartyCard.reportEnvironmental(0,0,7)) {
                envDarkRift.setImageResource(R.drawable.darkrifticon);
            } else {
                envDarkRift.setImageResource(R.drawable.blankicon);
            }
            ImageView envSacred = (ImageView) v.findViewById(R.id.meleesacred01);
            if (localPartyCard.reportEnvironmental(0,0,6)) {
                envSacred.setImageResource(R.drawable.sacredicon);
            } else {
                envSacred.setImageResource(R.drawable.blankicon);
            }
            // Missile row: the same element codes as the melee row, with the second argument set
            // to 1. These fill the missile views ending in 01.
            ImageView envColdMissile = (ImageView) v.findViewById(R.id.missilecold01);
            if (localPartyCard.reportEnvironmental(0,1,0)) {
                envColdMissile.setImageResource(R.drawable.coldicon);
            } else {
                envColdMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envFiressile = (ImageView) v.findViewById(R.id.missilefire01);
            if (localPartyCard.reportEnvironmental(0,1,1)) {
                envFiressile.setImageResource(R.drawable.fireicon);
            } else {
                envFiressile.setImageResource(R.drawable.blankicon);
            }
            ImageView envShockMissile = (ImageView) v.findViewById(R.id.missileshock01);
            if (localPartyCard.reportEnvironmental(0,1,3)) {
                envShockMissile.setImageResource(R.drawable.shockicon);
            } else {
                envShockMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envEldritchMissile = (ImageView) v.findViewById(R.id.missileeldritch01);
            if (localPartyCard.reportEnvironmental(0,1,9)) {
                envEldritchMissile.setImageResource(R.drawable.eldritchicon);
            } else {
                envEldritchMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envSonicMissile = (ImageView) v.findViewById(R.id.missilesonic01);
            if (localPartyCard.reportEnvironmental(0,1,5)) {
                envSonicMissile.setImageResource(R.drawable.sonicicon);
            } else {
                envSonicMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envPoisonMissile = (ImageView) v.findViewById(R.id.missilepoison01);
            if (localPartyCard.reportEnvironmental(0,1,4)) {
                envPoisonMissile.setImageResource(R.drawable.poisonicon);
            } else {
                envPoisonMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envDarkRiftMissile = (ImageView) v.findViewById(R.id.missiledarkrift01);
            if (localPartyCard.reportEnvironmental(0,1,7)) {
                envDarkRiftMissile.setImageResource(R.drawable.darkrifticon);
            } else {
                envDarkRiftMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envSacredMissile = (ImageView) v.findViewById(R.id.missilesacred01);
            if (localPartyCard.reportEnvironmental(0,1,6)) {
                envSacredMissile.setImageResource(R.drawable.sacredicon);
            } else {
                envSacredMissile.setImageResource(R.drawable.blankicon);
            }
        }

        /**
         * Same layout and rules as fillBarbarianStats. This method reads bardstats into the views
         * whose ids end in 02. It needs at least 25 entries, and "--" is again fixed for both
         * polymorph labels.
         */
        public void fillBardStats(View v){
            ((TextView) v.findViewById(R.id.meleetohitlabel02)).setText(bardstats.get(0));
            ((TextView) v.findViewById(R.id.meleedamagelabel02)).setText(bardstats.get(1));
            ((TextView) v.findViewById(R.id.polymorphtohitlabel02)).setText("--");
            ((TextView) v.findViewById(R.id.polymorphdamagelabel02)).setText("--");
            ((TextView) v.findViewById(R.id.meleeAClabel02)).setText(bardstats.get(2));
            ((TextView) v.findViewById(R.id.missiletohitlabel02)).setText(bardstats.get(4));
            ((TextView) v.findViewById(R.id.missiledamagelabel02)).setText(bardstats.get(5));
            ((TextView) v.findViewById(R.id.missileAClabel02)).setText(bardstats.get(6));
            ((TextView) v.findViewById(R.id.bonusvsmissilelabel02)).setText(bardstats.get(8));
            ((TextView) v.findViewById(R.id.fortsavelabel02)).setText(bardstats.get(9));
            ((TextView) v.findViewById(R.id.reflexsavelabel02)).setText(bardstats.get(10));
            ((TextView) v.findViewById(R.id.willsavelabel02)).setText(bardstats.get(11));
            ((TextView) v.findViewById(R.id.retributionlabel02)).setText(bardstats.get(12));
            ((TextView) v.findViewById(R.id.surpriselabel02)).setText(bardstats.get(13));
            ((TextView) v.findViewById(R.id.freemovementlabel02)).setText(bardstats.get(14));
            ((TextView) v.findViewById(R.id.psychiclabel02)).setText(bardstats.get(15));
            ((TextView) v.findViewById(R.id.healingbonuslabel02)).setText(bardstats.get(16));
            ((TextView) v.findViewById(R.id.tohitbonuslabel02)).setText(bardstats.get(17));
            ((TextView) v.findViewById(R.id.damagelabel02)).setText(bardstats.get(18));
            ((TextView) v.findViewById(R.id.Spellresistancelabel02)).setText(bardstats.get(19));
            ((TextView) v.findViewById(R.id.twotimesscrolllabel02)).setText(bardstats.get(20));
            ((TextView) v.findViewById(R.id.pcpossesionlabel02)).setText(bardstats.get(24));
            ((TextView) v.findViewById(R.id.treasurebonuslabel02)).setText(bardstats.get(21));
            // Slot 1 here. The first argument must stay in step with the 02 id suffix, or this row
            // would show another member's resistances.
            ImageView envCold = (ImageView) v.findViewById(R.id.meleecold02);
            if (localPartyCard.reportEnvironmental(1,0,0)) {
                envCold.setImageResource(R.drawable.coldicon);
            } else {
                envCold.setImageResource(R.drawable.blankicon);
            }
            // Code 1 drives fire, as in the other slots.
            ImageView envFire = (ImageView) v.findViewById(R.id.meleefire02);
            if (localPartyCard.reportEnvironmental(1,0,1)) {
                envFire.setImageResource(R.drawable.fireicon);
            } else {
                envFire.setImageResource(R.drawable.blankicon);
            }
            // Code 3 drives shock here too. Keep each code the same across all three members so
            // that icons mean the same thing on every row.
            ImageView envShock = (ImageView) v.findViewById(R.id.meleeshock02);
            if (localPartyCard.reportEnvironmental(1,0,3)) {
                envShock.setImageResource(R.drawable.shockicon);
            } else {
                envShock.setImageResource(R.drawable.blankicon);
            }
            ImageView envEldritch = (ImageView) v.findViewById(R.id.meleeeldritch02);
            if (localPartyCard.reportEnvironmental(1,0,9)) {
                envEldritch.setImageResource(R.drawable.eldritchicon);
            } else {
                envEldritch.setImageResource(R.drawable.blankicon);
            }
            ImageView envSonic = (ImageView) v.findViewById(R.id.meleesonic02);
            if (localPartyCard.reportEnvironmental(1,0,5)) {
                envSonic.setImageResource(R.drawable.sonicicon);
            } else {
                envSonic.setImageResource(R.drawable.blankicon);
            }
            ImageView envPoison = (ImageView) v.findViewById(R.id.meleepoison02);
            if (localPartyCard.reportEnvironmental(1,0,4)) {
                envPoison.setImageResource(R.drawable.poisonicon);
            } else {
                envPoison.setImageResource(R.drawable.blankicon);
            }
            ImageView envDarkRift = (ImageView) v.findViewById(R.id.meleedarkrift02);
            if (localPartyCard.reportEnvironmental(1,0,7)) {
                envDarkRift.setImageResource(R.drawable.darkrifticon);
            } else {
                envDarkRift.setImageResource(R.drawable.blankicon);
            }
            ImageView envSacred = (ImageView) v.findViewById(R.id.meleesacred02);
            if (localPartyCard.reportEnvironmental(1,0,6)) {
                envSacred.setImageResource(R.drawable.sacredicon);
            } else {
                envSacred.setImageResource(R.drawable.blankicon);
            }
            // Missile row for slot 1: the second argument is 1, with the same element codes as the
            // melee row above.
            ImageView envColdMissile = (ImageView) v.findViewById(R.id.missilecold02);
            if (localPartyCard.reportEnvironmental(1,1,0)) {
                envColdMissile.setImageResource(R.drawable.coldicon);
            } else {
                envColdMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envFiressile = (ImageView) v.findViewById(R.id.missilefire02);
            if (localPartyCard.reportEnvironmental(1,1,1)) {
                envFiressile.setImageResource(R.drawable.fireicon);
            } else {
                envFiressile.setImageResource(R.drawable.blankicon);
            }
            ImageView envShockMissile = (ImageView) v.findViewById(R.id.missileshock02);
            if (localPartyCard.reportEnvironmental(1,1,3)) {
                envShockMissile.setImageResource(R.drawable.shockicon);
            } else {
                envShockMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envEldritchMissile = (ImageView) v.findViewById(R.id.missileeldritch02);
            if (localPartyCard.reportEnvironmental(1,1,9)) {
                envEldritchMissile.setImageResource(R.drawable.eldritchicon);
            } else {
                envEldritchMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envSonicMissile = (ImageView) v.findViewById(R.id.missilesonic02);
            if (localPartyCard.reportEnvironmental(1,1,5)) {
                envSonicMissile.setImageResource(R.drawable.sonicicon);
            } else {
                envSonicMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envPoisonMissile = (ImageView) v.findViewById(R.id.missilepoison02);
            if (localPartyCard.reportEnvironmental(1,1,4)) {
                envPoisonMissile.setImageResource(R.drawable.poisonicon);
            } else {
                envPoisonMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envDarkRiftMissile = (ImageView) v.findViewById(R.id.missiledarkrift02);
            if (localPartyCard.reportEnvironmental(1,1,7)) {
                envDarkRiftMissile.setImageResource(R.drawable.darkrifticon);
            } else {
                envDarkRiftMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envSacredMissile = (ImageView) v.findViewById(R.id.missilesacred02);
            if (localPartyCard.reportEnvironmental(1,1,6)) {
                envSacredMissile.setImageResource(R.drawable.sacredicon);
            } else {
                envSacredMissile.setImageResource(R.drawable.blankicon);
            }
        }

        /**
         * Same layout and rules as fillBarbarianStats. This method reads clericstats into the
         * views whose ids end in 03. A list with fewer than 25 entries stops it part way, leaving
         * the later labels and all of this member's icons unchanged.
         */
        public void fillClericStats(View v){
            ((TextView) v.findViewById(R.id.meleetohitlabel03)).setText(clericstats.get(0));
            ((TextView) v.findViewById(R.id.meleedamagelabel03)).setText(clericstats.get(1));
            ((TextView) v.findViewById(R.id.polymorphtohitlabel03)).setText("--");
            ((TextView) v.findViewById(R.id.polymorphdamagelabel03)).setText("--");
            ((TextView) v.findViewById(R.id.meleeAClabel03)).setText(clericstats.get(2));
            ((TextView) v.findViewById(R.id.missiletohitlabel03)).setText(clericstats.get(4));
            ((TextView) v.findViewById(R.id.missiledamagelabel03)).setText(clericstats.get(5));
            ((TextView) v.findViewById(R.id.missileAClabel03)).setText(clericstats.get(6));
            ((TextView) v.findViewById(R.id.bonusvsmissilelabel03)).setText(clericstats.get(8));
            ((TextView) v.findViewById(R.id.fortsavelabel03)).setText(clericstats.get(9));
            ((TextView) v.findViewById(R.id.reflexsavelabel03)).setText(clericstats.get(10));
            ((TextView) v.findViewById(R.id.willsavelabel03)).setText(clericstats.get(11));
            ((TextView) v.findViewById(R.id.retributionlabel03)).setText(clericstats.get(12));
            ((TextView) v.findViewById(R.id.surpriselabel03)).setText(clericstats.get(13));
            ((TextView) v.findViewById(R.id.freemovementlabel03)).setText(clericstats.get(14));
            ((TextView) v.findViewById(R.id.psychiclabel03)).setText(clericstats.get(15));
            ((TextView) v.findViewById(R.id.healingbonuslabel03)).setText(clericstats.get(16));
            ((TextView) v.findViewById(R.id.tohitbonuslabel03)).setText(clericstats.get(17));
            ((TextView) v.findViewById(R.id.damagelabel03)).setText(clericstats.get(18));
            ((TextView) v.findViewById(R.id.Spellresistancelabel03)).setText(clericstats.get(19));
            ((TextView) v.findViewById(R.id.twotimesscrolllabel03)).setText(clericstats.get(20));
            ((TextView) v.findViewById(R.id.pcpossesionlabel03)).setText(clericstats.get(24));
            ((TextView) v.findViewById(R.id.treasurebonuslabel03)).setText(clericstats.get(21));
            // Slot 2 here, matching the 03 suffix. Each check still needs localPartyCard to be
            // non-null.
            ImageView envCold = (ImageView) v.findViewById(R.id.meleecold03);
            if (localPartyCard.reportEnvironmental(2,0,0)) {
                envCold.setImageResource(R.drawable.coldicon);
            } else {
                envCold.setImageResource(R.drawable.blankicon);
            }
            ImageView envFire = (ImageView) v.findViewById(R.id.meleefire03);
            if (localPartyCard.reportEnvironmental(2,0,1)) {
                envFire.setImageResource(R.drawable.fireicon);
            } else {
                envFire.setImageResource(R.drawable.blankicon);
            }
            ImageView envShock = (ImageView) v.findViewById(R.id.meleeshock03);
            if (localPartyCard.reportEnvironmental(2,0,3)) {
                envShock.setImageResource(R.drawable.shockicon);
            } else {
                envShock.setImageResource(R.drawable.blankicon);
            }
            ImageView envEldritch = (ImageView) v.findViewById(R.id.meleeeldritch03);
            if (localPartyCard.reportEnvironmental(2,0,9)) {
                envEldritch.setImageResource(R.drawable.eldritchicon);
            } else {
                envEldritch.setImageResource(R.drawable.blankicon);
            }
            ImageView envSonic = (ImageView) v.findViewById(R.id.meleesonic03);
            if (localPartyCard.reportEnvironmental(2,0,5)) {
                envSonic.setImageResource(R.drawable.sonicicon);
            } else {
                envSonic.setImageResource(R.drawable.blankicon);
            }
            ImageView envPoison = (ImageView) v.findViewById(R.id.meleepoison03);
            if (localPartyCard.reportEnvironmental(2,0,4)) {
                envPoison.setImageResource(R.drawable.poisonicon);
            } else {
                envPoison.setImageResource(R.drawable.blankicon);
            }
            ImageView envDarkRift = (ImageView) v.findViewById(R.id.meleedarkrift03);
            if (localPartyCard.reportEnvironmental(2,0,7)) {
                envDarkRift.setImageResource(R.drawable.darkrifticon);
            } else {
                envDarkRift.setImageResource(R.drawable.blankicon);
            }
            ImageView envSacred = (ImageView) v.findViewById(R.id.meleesacred03);
            if (localPartyCard.reportEnvironmental(2,0,6)) {
                envSacred.setImageResource(R.drawable.sacredicon);
            } else {
                envSacred.setImageResource(R.drawable.blankicon);
            }
            // Missile row for slot 2: the second argument is 1, with the same eight element codes
            // as the melee row.
            ImageView envColdMissile = (ImageView) v.findViewById(R.id.missilecold03);
            if (localPartyCard.reportEnvironmental(2,1,0)) {
                envColdMissile.setImageResource(R.drawable.coldicon);
            } else {
                envColdMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envFiressile = (ImageView) v.findViewById(R.id.missilefire03);
            if (localPartyCard.reportEnvironmental(2,1,1)) {
                envFiressile.setImageResource(R.drawable.fireicon);
            } else {
                envFiressile.setImageResource(R.drawable.blankicon);
            }
            ImageView envShockMissile = (ImageView) v.findViewById(R.id.missileshock03);
            if (localPartyCard.reportEnvironmental(2,1,3)) {
                envShockMissile.setImageResource(R.drawable.shockicon);
            } else {
                envShockMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envEldritchMissile = (ImageView) v.findViewById(R.id.missileeldritch03);
            if (localPartyCard.reportEnvironmental(2,1,9)) {
                envEldritchMissile.setImageResource(R.drawable.eldritchicon);
            } else {
                envEldritchMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envSonicMissile = (ImageView) v.findViewById(R.id.missilesonic03);
            if (localPartyCard.reportEnvironmental(2,1,5)) {
                envSonicMissile.setImageResource(R.drawable.sonicicon);
            } else {
                envSonicMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envPoisonMissile = (ImageView) v.findViewById(R.id.missilepoison03);
            if (localPartyCard.reportEnvironmental(2,1,4)) {
                envPoisonMissile.setImageResource(R.drawable.poisonicon);
            } else {
                envPoisonMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envDarkRiftMissile = (ImageView) v.findViewById(R.id.missiledarkrift03);
            if (localPartyCard.reportEnvironmental(2,1,7)) {
                envDarkRiftMissile.setImageResource(R.drawable.darkrifticon);
            } else {
                envDarkRiftMissile.setImageResource(R.drawable.blankicon);
            }
            ImageView envSacredMissile = (ImageView) v.findViewById(R.id.missilesacred03);
            if (localPartyCard.reportEnvironmental(2,1,6)) {
                envSacredMissile.setImageResource(R.drawable.sacredicon);
            } else {
                envSacredMissile.setImageResource(R.drawable.blankicon);
            }
        }

}
}

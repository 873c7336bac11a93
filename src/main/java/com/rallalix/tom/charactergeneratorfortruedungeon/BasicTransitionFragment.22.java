package com.rallalix.tom.charactergeneratorfortruedungeon;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.PartyCardBlock;
import java.util.ArrayList;

/**
 * Screen fragment whose nested PartyCardView fills one party card's stat labels and environmental
 * icons from lists and from the shared localPartyCard.
 */
public class BasicTransitionFragment extends Fragment
        implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    /**
     * Static, so every fragment instance and the nested PartyCardView read the same card. It must
     * be assigned before either fill method runs, or the first reportEnvironmental call throws
     * NullPointerException.
     */
    private static PartyCardBlock localPartyCard;

    /**
     * Static nested fragment; it has no outer instance, so it reaches the card only through the
     * static localPartyCard.
     */
    public static class PartyCardView extends Fragment implements
            View.OnClickListener {
        /**
         * Stat strings by fixed position. The fill method reads indices 0 to 24, so the list needs
         * at least 25 entries or get throws IndexOutOfBoundsException.
         */
        private ArrayList<String> elfwizardstats;
        /**
         * Same positional layout as elfwizardstats, except that 22 and 23 are never read for this
         * card.
         */
        private ArrayList<String> fighterstats;

        /**
         * Writes the elf wizard stats into the views suffixed 06, then sets the sixteen
         * environmental icons. The view must contain every id used here, because a missing one
         * makes findViewById return null and the setText call fails.
         */
        public void fillElfWizardStats(View view) {
            TextView Elfwizardlabel = view.findViewById(R.id.meleetohitlabel06);
            Elfwizardlabel.setText(elfwizardstats.get(0));
            Elfwizardlabel = view.findViewById(R.id.meleedamagelabel06);
            Elfwizardlabel.setText(elfwizardstats.get(1));
            Elfwizardlabel = view.findViewById(R.id.polymorphtohitlabel06);
            // Polymorph values sit at 22 and 23, after the other stats. Screen order here does not
            // follow list order.
            Elfwizardlabel.setText(elfwizardstats.get(22));
            Elfwizardlabel = view.findViewById(R.id.polymorphdamagelabel06);
            Elfwizardlabel.setText(elfwizardstats.get(23));
            Elfwizardlabel = view.findViewById(R.id.meleeAClabel06);
            Elfwizardlabel.setText(elfwizardstats.get(2));
            Elfwizardlabel = view.findViewById(R.id.missiletohitlabel06);
            // Index 3 is skipped: the missile group starts at 4 and nothing on this card shows 3.
            Elfwizardlabel.setText(elfwizardstats.get(4));
            Elfwizardlabel = view.findViewById(R.id.missiledamagelabel06);
            Elfwizardlabel.setText(elfwizardstats.get(5));
            Elfwizardlabel = view.findViewById(R.id.missileAClabel06);
            Elfwizardlabel.setText(elfwizardstats.get(6));
            Elfwizardlabel = view.findViewById(R.id.bonusvsmissilelabel06);
            // Index 7 is skipped as well, so bonus vs missile reads 8.
            Elfwizardlabel.setText(elfwizardstats.get(8));
            Elfwizardlabel = view.findViewById(R.id.fortsavelabel06);
            Elfwizardlabel.setText(elfwizardstats.get(9));
            Elfwizardlabel = view.findViewById(R.id.reflexsavelabel06);
            Elfwizardlabel.setText(elfwizardstats.get(10));
            Elfwizardlabel = view.findViewById(R.id.willsavelabel06);
            Elfwizardlabel.setText(elfwizardstats.get(11));
            Elfwizardlabel = view.findViewById(R.id.retributionlabel06);
            Elfwizardlabel.setText(elfwizardstats.get(12));
            Elfwizardlabel = view.findViewById(R.id.surpriselabel06);
            Elfwizardlabel.setText(elfwizardstats.get(13));
            Elfwizardlabel = view.findViewById(R.id.freemovementlabel06);
            Elfwizardlabel.setText(elfwizardstats.get(14));
            Elfwizardlabel = view.findViewById(R.id.psychiclabel06);
            Elfwizardlabel.setText(elfwizardstats.get(15));
            Elfwizardlabel = view.findViewById(R.id.healingbonuslabel06);
            Elfwizardlabel.setText(elfwizardstats.get(16));
            Elfwizardlabel = view.findViewById(R.id.tohitbonuslabel06);
            Elfwizardlabel.setText(elfwizardstats.get(17));
            Elfwizardlabel = view.findViewById(R.id.damagelabel06);
            Elfwizardlabel.setText(elfwizardstats.get(18));
            Elfwizardlabel = view.findViewById(R.id.Spellresistancelabel06);
            Elfwizardlabel.setText(elfwizardstats.get(19));
            Elfwizardlabel = view.findViewById(R.id.twotimesscrolllabel06);
            Elfwizardlabel.setText(elfwizardstats.get(20));
            Elfwizardlabel = view.findViewById(R.id.pcpossesionlabel06);
            // Possession reads 24 while treasure bonus below reads 21, so moving a label means
            // checking its index, not its position on screen.
            Elfwizardlabel.setText(elfwizardstats.get(24));
            Elfwizardlabel = view.findViewById(R.id.treasurebonuslabel06);
            Elfwizardlabel.setText(elfwizardstats.get(21));
            // Environmental icons: melee row (0) first, then missile row (1).
            ImageView icon = view.findViewById(R.id.meleecold06);
            // The first argument 5 is used for every 06 view and 6 for every 07 view. The third
            // argument picks the icon: 0 cold, 1 fire, 3 shock, 4 poison, 5 sonic, 6 sacred, 7
            // dark rift, 9 eldritch. Indices 2 and 8 are never shown.
            if (localPartyCard.reportEnvironmental(5, 0, 0)) {
                icon.setImageResource(R.drawable.coldicon);
            } else {
                // Both branches set an image, so an icon shown by an earlier fill is cleared when
                // its flag is now false.
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleefire06);
            if (localPartyCard.reportEnvironmental(5, 0, 1)) {
                icon.setImageResource(R.drawable.fireicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleeshock06);
            // Shock reads index 3, not 2; the icons are laid out in a different order from their
            // indices.
            if (localPartyCard.reportEnvironmental(5, 0, 3)) {
                icon.setImageResource(R.drawable.shockicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleeeldritch06);
            // Eldritch is index 9, the highest one queried, even though it is the fourth icon in
            // the row.
            if (localPartyCard.reportEnvironmental(5, 0, 9)) {
                icon.setImageResource(R.drawable.eldritchicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleesonic06);
            if (localPartyCard.reportEnvironmental(5, 0, 5)) {
                icon.setImageResource(R.drawable.sonicicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleepoison06);
            if (localPartyCard.reportEnvironmental(5, 0, 4)) {
                icon.setImageResource(R.drawable.poisonicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleedarkrift06);
            if (localPartyCard.reportEnvironmental(5, 0, 7)) {
                icon.setImageResource(R.drawable.darkrifticon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleesacred06);
            if (localPartyCard.reportEnvironmental(5, 0, 6)) {
                icon.setImageResource(R.drawable.sacredicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missilecold06);
            if (localPartyCard.reportEnvironmental(5, 1, 0)) {
                icon.setImageResource(R.drawable.coldicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missilefire06);
            if (localPartyCard.reportEnvironmental(5, 1, 1)) {
                icon.setImageResource(R.drawable.fireicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missileshock06);
            if (localPartyCard.reportEnvironmental(5, 1, 3)) {
                icon.setImageResource(R.drawable.shockicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missileeldritch06);
            if (localPartyCard.reportEnvironmental(5, 1, 9)) {
                icon.setImageResource(R.drawable.eldritchicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missilesonic06);
            if (localPartyCard.reportEnvironmental(5, 1, 5)) {
                icon.setImageResource(R.drawable.sonicicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missilepoison06);
            if (localPartyCard.reportEnvironmental(5, 1, 4)) {
                icon.setImageResource(R.drawable.poisonicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missiledarkrift06);
            if (localPartyCard.reportEnvironmental(5, 1, 7)) {
                icon.setImageResource(R.drawable.darkrifticon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missilesacred06);
            if (localPartyCard.reportEnvironmental(5, 1, 6)) {
                icon.setImageResource(R.drawable.sacredicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
        }

        /**
         * Fills the views suffixed 07 from fighterstats, with the same index layout as the elf
         * wizard card. Polymorph is shown as a fixed "--", so this list needs at least 25 entries
         * but its 22 and 23 are never read.
         */
        public void fillFighterStats(View view) {
            TextView fighterlabel = view.findViewById(R.id.meleetohitlabel07);
            fighterlabel.setText(fighterstats.get(0));
            fighterlabel = view.findViewById(R.id.meleedamagelabel07);
            fighterlabel.setText(fighterstats.get(1));
            fighterlabel = view.findViewById(R.id.polymorphtohitlabel07);
            // Constant placeholder for both polymorph cells, since this card has no polymorph
            // values.
            fighterlabel.setText("--");
            fighterlabel = view.findViewById(R.id.polymorphdamagelabel07);
            fighterlabel.setText("--");
            fighterlabel = view.findViewById(R.id.meleeAClabel07);
            fighterlabel.setText(fighterstats.get(2));
            fighterlabel = view.findViewById(R.id.missiletohitlabel07);
            fighterlabel.setText(fighterstats.get(4));
            fighterlabel = view.findViewById(R.id.missiledamagelabel07);
            fighterlabel.setText(fighterstats.get(5));
            fighterlabel = view.findViewById(R.id.missileAClabel07);
            fighterlabel.setText(fighterstats.get(6));
            fighterlabel = view.findViewById(R.id.bonusvsmissilelabel07);
            fighterlabel.setText(fighterstats.get(8));
            fighterlabel = view.findViewById(R.id.fortsavelabel07);
            fighterlabel.setText(fighterstats.get(9));
            fighterlabel = view.findViewById(R.id.reflexsavelabel07);
            fighterlabel.setText(fighterstats.get(10));
            fighterlabel = view.findViewById(R.id.willsavelabel07);
            fighterlabel.setText(fighterstats.get(11));
            fighterlabel = view.findViewById(R.id.retributionlabel07);
            fighterlabel.setText(fighterstats.get(12));
            fighterlabel = view.findViewById(R.id.surpriselabel07);
            fighterlabel.setText(fighterstats.get(13));
            fighterlabel = view.findViewById(R.id.freemovementlabel07);
            fighterlabel.setText(fighterstats.get(14));
            fighterlabel = view.findViewById(R.id.psychiclabel07);
            fighterlabel.setText(fighterstats.get(15));
            fighterlabel = view.findViewById(R.id.healingbonuslabel07);
            fighterlabel.setText(fighterstats.get(16));
            fighterlabel = view.findViewById(R.id.tohitbonuslabel07);
            fighterlabel.setText(fighterstats.get(17));
            fighterlabel = view.findViewById(R.id.damagelabel07);
            fighterlabel.setText(fighterstats.get(18));
            fighterlabel = view.findViewById(R.id.Spellresistancelabel07);
            fighterlabel.setText(fighterstats.get(19));
            fighterlabel = view.findViewById(R.id.twotimesscrolllabel07);
            fighterlabel.setText(fighterstats.get(20));
            fighterlabel = view.findViewById(R.id.pcpossesionlabel07);
            fighterlabel.setText(fighterstats.get(24));
            fighterlabel = view.findViewById(R.id.treasurebonuslabel07);
            fighterlabel.setText(fighterstats.get(21));
            // Environmental icons: melee row (0) first, then missile row (1).
            ImageView icon = view.findViewById(R.id.meleecold07);
            // The first argument is 6 for this card, paired with the 07 views. The same per-icon
            // index mapping as the 06 card applies.
            if (localPartyCard.reportEnvironmental(6, 0, 0)) {
                icon.setImageResource(R.drawable.coldicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleefire07);
            if (localPartyCard.reportEnvironmental(6, 0, 1)) {
                icon.setImageResource(R.drawable.fireicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleeshock07);
            if (localPartyCard.reportEnvironmental(6, 0, 3)) {
                icon.setImageResource(R.drawable.shockicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleeeldritch07);
            if (localPartyCard.reportEnvironmental(6, 0, 9)) {
                icon.setImageResource(R.drawable.eldritchicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleesonic07);
            if (localPartyCard.reportEnvironmental(6, 0, 5)) {
                icon.setImageResource(R.drawable.sonicicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleepoison07);
            if (localPartyCard.reportEnvironmental(6, 0, 4)) {
                icon.setImageResource(R.drawable.poisonicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleedarkrift07);
            if (localPartyCard.reportEnvironmental(6, 0, 7)) {
                icon.setImageResource(R.drawable.darkrifticon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.meleesacred07);
            if (localPartyCard.reportEnvironmental(6, 0, 6)) {
                icon.setImageResource(R.drawable.sacredicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missilecold07);
            if (localPartyCard.reportEnvironmental(6, 1, 0)) {
                icon.setImageResource(R.drawable.coldicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missilefire07);
            if (localPartyCard.reportEnvironmental(6, 1, 1)) {
                icon.setImageResource(R.drawable.fireicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missileshock07);
            if (localPartyCard.reportEnvironmental(6, 1, 3)) {
                icon.setImageResource(R.drawable.shockicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missileeldritch07);
            if (localPartyCard.reportEnvironmental(6, 1, 9)) {
                icon.setImageResource(R.drawable.eldritchicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missilesonic07);
            if (localPartyCard.reportEnvironmental(6, 1, 5)) {
                icon.setImageResource(R.drawable.sonicicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missilepoison07);
            if (localPartyCard.reportEnvironmental(6, 1, 4)) {
                icon.setImageResource(R.drawable.poisonicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missiledarkrift07);
            if (localPartyCard.reportEnvironmental(6, 1, 7)) {
                icon.setImageResource(R.drawable.darkrifticon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
            icon = view.findViewById(R.id.missilesacred07);
            if (localPartyCard.reportEnvironmental(6, 1, 6)) {
                icon.setImageResource(R.drawable.sacredicon);
            } else {
                icon.setImageResource(R.drawable.blankicon);
            }
        }
    }
}

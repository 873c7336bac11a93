package com.rallalix.tom.charactergeneratorfortruedungeon;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.PartyCardBlock;
import java.util.ArrayList;

public class BasicTransitionFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    /**
     * Shared by every instance of this class and its nested view. It must be assigned before
     * either fill method runs; both methods dereference it with no null check.
     */
    private static PartyCardBlock localPartyCard;

    /**
     * Fragment that writes per-character stats and element icons into a party card layout. Each
     * character has its own stat list and its own view ID suffix.
     */
    public static class PartyCardView extends Fragment implements View.OnClickListener {
     
       /**
        * Stat strings read by position. fillDruidStats assumes the list has been populated with at
        * least 25 entries before it is called.
        */
       private ArrayList<String> druidstats;
       /**
        * Same positional layout as druidstats; positions 22 and 23 are not displayed for this
        * character.
        */
       private ArrayList<String> dwarffighterstats;
       
       /**
        * Copies the druid's stat strings into the views with suffix 04, then sets one icon per
        * attack type and element. druidstats must hold at least 25 entries, because index 24 is
        * read. Indices 3 and 7 are never shown. Indices 21 to 24 are not read in order: 22 and 23
        * feed the polymorph row, 24 feeds possession, and 21 feeds treasure. Changing the list
        * layout means checking every index below.
        */
       public void fillDruidStats(View rootview) {
        ((TextView)(rootview.findViewById(R.id.meleetohitlabel04))).setText(druidstats.get(0));
        ((TextView)(rootview.findViewById(R.id.meleedamagelabel04))).setText(druidstats.get(1));
        ((TextView)(rootview.findViewById(R.id.polymorphtohitlabel04))).setText(druidstats.get(22));
        ((TextView)(rootview.findViewById(R.id.polymorphdamagelabel04))).setText(druidstats.get(23));
        ((TextView)(rootview.findViewById(R.id.meleeAClabel04))).setText(druidstats.get(2));
        ((TextView)(rootview.findViewById(R.id.missiletohitlabel04))).setText(druidstats.get(4));
        ((TextView)(rootview.findViewById(R.id.missiledamagelabel04))).setText(druidstats.get(5));
        ((TextView)(rootview.findViewById(R.id.missileAClabel04))).setText(druidstats.get(6));
        ((TextView)(rootview.findViewById(R.id.bonusvsmissilelabel04))).setText(druidstats.get(8));
        ((TextView)(rootview.findViewById(R.id.fortsavelabel04))).setText(druidstats.get(9));
        ((TextView)(rootview.findViewById(R.id.reflexsavelabel04))).setText(druidstats.get(10));
        ((TextView)(rootview.findViewById(R.id.willsavelabel04))).setText(druidstats.get(11));
        ((TextView)(rootview.findViewById(R.id.retributionlabel04))).setText(druidstats.get(12));
        ((TextView)(rootview.findViewById(R.id.surpriselabel04))).setText(druidstats.get(13));
        ((TextView)(rootview.findViewById(R.id.freemovementlabel04))).setText(druidstats.get(14));
        ((TextView)(rootview.findViewById(R.id.psychiclabel04))).setText(druidstats.get(15));
        ((TextView)(rootview.findViewById(R.id.healingbonuslabel04))).setText(druidstats.get(16));
        ((TextView)(rootview.findViewById(R.id.tohitbonuslabel04))).setText(druidstats.get(17));
        ((TextView)(rootview.findViewById(R.id.damagelabel04))).setText(druidstats.get(18));
        ((TextView)(rootview.findViewById(R.id.Spellresistancelabel04))).setText(druidstats.get(19));
        ((TextView)(rootview.findViewById(R.id.twotimesscrolllabel04))).setText(druidstats.get(20));
        ((TextView)(rootview.findViewById(R.id.pcpossesionlabel04))).setText(druidstats.get(24));
        ((TextView)(rootview.findViewById(R.id.treasurebonuslabel04))).setText(druidstats.get(21));

        // Every findViewById result in this method is cast without a null check. rootview must be
        // inflated from a layout containing all the suffix 04 IDs, or the calls throw.
        ImageView tempimageview = (ImageView)rootview.findViewById(R.id.meleecold04);
        // The arguments to reportEnvironmental are the party slot (3 for the druid here), the
        // attack row (0 for melee, 1 for missile), and the element index. The element indices used
        // here are cold 0, fire 1, shock 3, poison 4, sonic 5, sacred 6, dark rift 7 and eldritch
        // 9. Indices 2 and 8 are never queried. Keep these in step with the matching icon.
        if(localPartyCard.reportEnvironmental(3,0,0))
        {
            tempimageview.setImageResource(R.drawable.coldicon);
        }
        else
        {
            // Each icon is set in both branches. A view filled earlier with an element icon is
            // cleared back to blank rather than keeping a stale icon.
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleefire04);
        if(localPartyCard.reportEnvironmental(3,0,1))
        {
            tempimageview.setImageResource(R.drawable.fireicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleeshock04);
        if(localPartyCard.reportEnvironmental(3,0,3))
        {
            tempimageview.setImageResource(R.drawable.shockicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleeeldritch04);
        if(localPartyCard.reportEnvironmental(3,0,9))
        {
            tempimageview.setImageResource(R.drawable.eldritchicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleesonic04);
        if(localPartyCard.reportEnvironmental(3,0,5))
        {
            tempimageview.setImageResource(R.drawable.sonicicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleepoison04);
        if(localPartyCard.reportEnvironmental(3,0,4))
        {
            tempimageview.setImageResource(R.drawable.poisonicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleedarkrift04);
        if(localPartyCard.reportEnvironmental(3,0,7))
        {
            tempimageview.setImageResource(R.drawable.darkrifticon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleesacred04);
        if(localPartyCard.reportEnvironmental(3,0,6))
        {
            tempimageview.setImageResource(R.drawable.sacredicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        // Missile row: same element indices as the melee row, with the second argument switched to
        // 1.
        tempimageview = (ImageView)rootview.findViewById(R.id.missilecold04);
        if(localPartyCard.reportEnvironmental(3,1,0))
        {
            tempimageview.setImageResource(R.drawable.coldicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missilefire04);
        if(localPartyCard.reportEnvironmental(3,1,1))
        {
            tempimageview.setImageResource(R.drawable.fireicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missileshock04);
        if(localPartyCard.reportEnvironmental(3,1,3))
        {
            tempimageview.setImageResource(R.drawable.shockicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missileeldritch04);
        if(localPartyCard.reportEnvironmental(3,1,9))
        {
            tempimageview.setImageResource(R.drawable.eldritchicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missilesonic04);
        if(localPartyCard.reportEnvironmental(3,1,5))
        {
            tempimageview.setImageResource(R.drawable.sonicicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missilepoison04);
        if(localPartyCard.reportEnvironmental(3,1,4))
        {
            tempimageview.setImageResource(R.drawable.poisonicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missiledarkrift04);
        if(localPartyCard.reportEnvironmental(3,1,7))
        {
            tempimageview.setImageResource(R.drawable.darkrifticon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missilesacred04);
        if(localPartyCard.reportEnvironmental(3,1,6))
        {
            tempimageview.setImageResource(R.drawable.sacredicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }
    }

       /**
        * Same layout as fillDruidStats, but it writes to the suffix 05 views and queries party
        * slot 4. The polymorph row is always shown as "--", so indices 22 and 23 are ignored.
        * dwarffighterstats still needs at least 25 entries, because index 24 is read for
        * possession. Indices 3 and 7 are skipped here as well.
        */
       public void fillDwarfFighterStats(View rootview) {
        ((TextView)(rootview.findViewById(R.id.meleetohitlabel05))).setText(dwarffighterstats.get(0));
        ((TextView)(rootview.findViewById(R.id.meleedamagelabel05))).setText(dwarffighterstats.get(1));
        ((TextView)(rootview.findViewById(R.id.polymorphtohitlabel05))).setText("--");
        ((TextView)(rootview.findViewById(R.id.polymorphdamagelabel05))).setText("--");
        ((TextView)(rootview.findViewById(R.id.meleeAClabel05))).setText(dwarffighterstats.get(2));
        ((TextView)(rootview.findViewById(R.id.missiletohitlabel05))).setText(dwarffighterstats.get(4));
        ((TextView)(rootview.findViewById(R.id.missiledamagelabel05))).setText(dwarffighterstats.get(5));
        ((TextView)(rootview.findViewById(R.id.missileAClabel05))).setText(dwarffighterstats.get(6));
        ((TextView)(rootview.findViewById(R.id.bonusvsmissilelabel05))).setText(dwarffighterstats.get(8));
        ((TextView)(rootview.findViewById(R.id.fortsavelabel05))).setText(dwarffighterstats.get(9));
        ((TextView)(rootview.findViewById(R.id.reflexsavelabel05))).setText(dwarffighterstats.get(10));
        ((TextView)(rootview.findViewById(R.id.willsavelabel05))).setText(dwarffighterstats.get(11));
        ((TextView)(rootview.findViewById(R.id.retributionlabel05))).setText(dwarffighterstats.get(12));
        ((TextView)(rootview.findViewById(R.id.surpriselabel05))).setText(dwarffighterstats.get(13));
        ((TextView)(rootview.findViewById(R.id.freemovementlabel05))).setText(dwarffighterstats.get(14));
        ((TextView)(rootview.findViewById(R.id.psychiclabel05))).setText(dwarffighterstats.get(15));
        ((TextView)(rootview.findViewById(R.id.healingbonuslabel05))).setText(dwarffighterstats.get(16));
        ((TextView)(rootview.findViewById(R.id.tohitbonuslabel05))).setText(dwarffighterstats.get(17));
        ((TextView)(rootview.findViewById(R.id.damagelabel05))).setText(dwarffighterstats.get(18));
        ((TextView)(rootview.findViewById(R.id.Spellresistancelabel05))).setText(dwarffighterstats.get(19));
        ((TextView)(rootview.findViewById(R.id.twotimesscrolllabel05))).setText(dwarffighterstats.get(20));
        ((TextView)(rootview.findViewById(R.id.pcpossesionlabel05))).setText(dwarffighterstats.get(24));
        ((TextView)(rootview.findViewById(R.id.treasurebonuslabel05))).setText(dwarffighterstats.get(21));

        // rootview must contain all the suffix 05 IDs; a layout that lacks any of them makes the
        // cast or setImageResource throw.
        ImageView tempimageview = (ImageView)rootview.findViewById(R.id.meleecold05);
        // Slot 4 is queried here, while the druid uses slot 3. The first argument must match the
        // character whose list fills these views, or the icons will show another member's
        // environmental flags.
        if(localPartyCard.reportEnvironmental(4,0,0))
        {
            tempimageview.setImageResource(R.drawable.coldicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleefire05);
        if(localPartyCard.reportEnvironmental(4,0,1))
        {
            tempimageview.setImageResource(R.drawable.fireicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleeshock05);
        if(localPartyCard.reportEnvironmental(4,0,3))
        {
            tempimageview.setImageResource(R.drawable.shockicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleeeldritch05);
        if(localPartyCard.reportEnvironmental(4,0,9))
        {
            tempimageview.setImageResource(R.drawable.eldritchicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleesonic05);
        if(localPartyCard.reportEnvironmental(4,0,5))
        {
            tempimageview.setImageResource(R.drawable.sonicicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleepoison05);
        if(localPartyCard.reportEnvironmental(4,0,4))
        {
            tempimageview.setImageResource(R.drawable.poisonicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleedarkrift05);
        if(localPartyCard.reportEnvironmental(4,0,7))
        {
            tempimageview.setImageResource(R.drawable.darkrifticon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.meleesacred05);
        if(localPartyCard.reportEnvironmental(4,0,6))
        {
            tempimageview.setImageResource(R.drawable.sacredicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        // Missile row for slot 4, using the same element indices as the melee block above.
        tempimageview = (ImageView)rootview.findViewById(R.id.missilecold05);
        if(localPartyCard.reportEnvironmental(4,1,0))
        {
            tempimageview.setImageResource(R.drawable.coldicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missilefire05);
        if(localPartyCard.reportEnvironmental(4,1,1))
        {
            tempimageview.setImageResource(R.drawable.fireicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missileshock05);
        if(localPartyCard.reportEnvironmental(4,1,3))
        {
            tempimageview.setImageResource(R.drawable.shockicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missileeldritch05);
        if(localPartyCard.reportEnvironmental(4,1,9))
        {
            tempimageview.setImageResource(R.drawable.eldritchicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missilesonic05);
        if(localPartyCard.reportEnvironmental(4,1,5))
        {
            tempimageview.setImageResource(R.drawable.sonicicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missilepoison05);
        if(localPartyCard.reportEnvironmental(4,1,4))
        {
            tempimageview.setImageResource(R.drawable.poisonicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missiledarkrift05);
        if(localPartyCard.reportEnvironmental(4,1,7))
        {
            tempimageview.setImageResource(R.drawable.darkrifticon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }

        tempimageview = (ImageView)rootview.findViewById(R.id.missilesacred05);
        if(localPartyCard.reportEnvironmental(4,1,6))
        {
            tempimageview.setImageResource(R.drawable.sacredicon);
        }
        else
        {
            tempimageview.setImageResource(R.drawable.blankicon);
        }
    }
    }
}

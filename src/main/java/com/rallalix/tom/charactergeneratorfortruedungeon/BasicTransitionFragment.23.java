package com.rallalix.tom.charactergeneratorfortruedungeon;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.PartyCardBlock;
import java.util.ArrayList;

/**
 * The party card is kept in a private static field that the nested PartyCardView reads directly. A
 * static nested class can reach its enclosing class's private static members without any instance
 * of this fragment.
 */
public class BasicTransitionFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Static, so one party card is shared by every instance of this fragment and of the nested
     * card view. It must be assigned before any fill method runs. Every icon check dereferences
     * it, and a null here throws NullPointerException at the first reportEnvironmental call.
     */
    private static PartyCardBlock localPartyCard;

    /**
     * Party card view that fills in the stat labels and environmental icons
     * for the monk, paladin and ranger cards from the shared party card data.
     */
    public static class PartyCardView extends Fragment implements View.OnClickListener {


        /**
         * One list per card, read only by position, never by name. Inserting or removing an entry
         * shifts every label after it on that card.
         */
        private ArrayList<String> monkstats;
        private ArrayList<String> paladinstats;

        private ArrayList<String> rangerstats;

        /**
         * Precondition: monkstats is non-null and holds at least 25 entries, because index 24 is
         * read. A shorter list throws IndexOutOfBoundsException partway through, leaving the
         * earlier labels updated and the later ones stale. The view must be the inflated layout
         * that carries the ids ending in 08; otherwise findViewById returns null and setText
         * throws. Call this on the main thread, since it changes views.
         */
        public void fillMonkStats(View view) {


            /**
             * Basic Melee
             */
            TextView MonkBasicTohit = (TextView) view.findViewById(R.id.meleetohitlabel08);
            // The icon updates below run only after every label read succeeds. If the list is
            // short, all sixteen icons (eight melee, eight missile) keep whatever an earlier fill
            // left.
            MonkBasicTohit.setText(monkstats.get(0));
            TextView MonkBasicDamage = (TextView) view.findViewById(R.id.meleedamagelabel08);
            MonkBasicDamage.setText(monkstats.get(1));


            TextView PolyTohit = (TextView) view.findViewById(R.id.polymorphtohitlabel08);
            // The polymorph labels always show "--" on this card whatever the list holds; no list
            // entry feeds them.
            PolyTohit.setText("--");

            TextView PolyDamage = (TextView) view.findViewById(R.id.polymorphdamagelabel08);
            PolyDamage.setText("--");

            TextView MeleeAC = (TextView) view.findViewById(R.id.meleeAClabel08);
            // Melee AC reads index 2 and missile to-hit reads 4, so index 3 is skipped; 7, 22 and
            // 23 are skipped as well. All three cards read the same positions for the same labels,
            // so the three lists must be built with one shared index layout.
            MeleeAC.setText(monkstats.get(2));

            TextView ArrowTohit = (TextView) view.findViewById(R.id.missiletohitlabel08);
            ArrowTohit.setText(monkstats.get(4));

            TextView ArrowDamage = (TextView) view.findViewById(R.id.missiledamagelabel08);
            ArrowDamage.setText(monkstats.get(5));

            TextView MissileAC = (TextView) view.findViewById(R.id.missileAClabel08);
            MissileAC.setText(monkstats.get(6));

            TextView MissileSavingThrow = (TextView) view.findViewById(R.id.bonusvsmissilelabel08);
            // Index 8 goes to the bonus vs missile label; index 7, between missile AC and this
            // one, is not shown on the card.
            MissileSavingThrow.setText(monkstats.get(8));

            TextView ForSave = (TextView) view.findViewById(R.id.fortsavelabel08);
            ForSave.setText(monkstats.get(9));

            TextView RefSave = (TextView) view.findViewById(R.id.reflexsavelabel08);
            RefSave.setText(monkstats.get(10));

            TextView WillSave = (TextView) view.findViewById(R.id.willsavelabel08);
            WillSave.setText(monkstats.get(11));

            TextView retaliation = (TextView) view.findViewById(R.id.retributionlabel08);
            retaliation.setText(monkstats.get(12));

            TextView surprise = (TextView) view.findViewById(R.id.surpriselabel08);
            surprise.setText(monkstats.get(13));

            TextView freemovement = (TextView) view.findViewById(R.id.freemovementlabel08);
            freemovement.setText(monkstats.get(14));

            TextView psych = (TextView) view.findViewById(R.id.psychiclabel08);
            psych.setText(monkstats.get(15));

            TextView healing = (TextView) view.findViewById(R.id.healingbonuslabel08);
            healing.setText(monkstats.get(16));

            TextView tohit = (TextView) view.findViewById(R.id.tohitbonuslabel08);
            tohit.setText(monkstats.get(17));

            TextView Damage = (TextView) view.findViewById(R.id.damagelabel08);
            Damage.setText(monkstats.get(18));

            TextView spellres = (TextView) view.findViewById(R.id.Spellresistancelabel08);
            spellres.setText(monkstats.get(19));

            TextView scrolls = (TextView) view.findViewById(R.id.twotimesscrolllabel08);
            scrolls.setText(monkstats.get(20));

            TextView PCPossession = (TextView) view.findViewById(R.id.pcpossesionlabel08);
            // PC possession reads index 24 while treasure below reads 21, so the order of these
            // statements does not follow list order. Each label writes only its own view, so
            // moving statements is harmless, but each index must stay paired with its label.
            PCPossession.setText(monkstats.get(24));

            TextView treasure = (TextView) view.findViewById(R.id.treasurebonuslabel08);
            treasure.setText(monkstats.get(21));

            //icons added to party card
            ImageView imagecold = (ImageView) view.findViewById(R.id.meleecold08);
            // The first argument is fixed per card: 7 here, 8 for the paladin, 9 for the ranger.
            // The second picks the row, 0 for the melee icons and 1 for the missile icons. The
            // third picks the icon: 0 pairs with cold, 1 fire, 3 shock, 4 poison, 5 sonic, 6
            // sacred, 7 dark rift and 9 eldritch, while 2 and 8 are never queried. Changing one
            // argument shows a different flag under the same icon.
            if(localPartyCard.reportEnvironmental(7,0,0)){
                imagecold.setImageResource(R.drawable.coldicon);
            }else {
                // The blank icon is set explicitly rather than leaving the image untouched. If the
                // same view is refilled after a flag turns false, this clears the icon left by the
                // earlier fill.
                imagecold.setImageResource(R.drawable.blankicon);
            }

            ImageView imagefire = (ImageView) view.findViewById(R.id.meleefire08);

            if(localPartyCard.reportEnvironmental(7,0,1)){
                imagefire.setImageResource(R.drawable.fireicon);
            }else {
                imagefire.setImageResource(R.drawable.blankicon);
            }

            ImageView imageshock = (ImageView) view.findViewById(R.id.meleeshock08);

            if(localPartyCard.reportEnvironmental(7,0,3)){
                imageshock.setImageResource(R.drawable.shockicon);
            }else {
                imageshock.setImageResource(R.drawable.blankicon);
            }

            ImageView imageeldritch = (ImageView) view.findViewById(R.id.meleeeldritch08);
            if(localPartyCard.reportEnvironmental(7,0,9)){

                imageeldritch.setImageResource(R.drawable.eldritchicon);
            }else {
                imageeldritch.setImageResource(R.drawable.blankicon);
            }

            ImageView imagesonic = (ImageView) view.findViewById(R.id.meleesonic08);
            if(localPartyCard.reportEnvironmental(7,0,5)){
                imagesonic.setImageResource(R.drawable.sonicicon);
            }else {
                imagesonic.setImageResource(R.drawable.blankicon);
            }
            ImageView imagepoison = (ImageView) view.findViewById(R.id.meleepoison08);
            if(localPartyCard.reportEnvironmental(7,0,4)){

                imagepoison.setImageResource(R.drawable.poisonicon);
            }else {
                imagepoison.setImageResource(R.drawable.blankicon);
            }

            ImageView imagedarkrift = (ImageView) view.findViewById(R.id.meleedarkrift08);
            if(localPartyCard.reportEnvironmental(7,0,7)){
                imagedarkrift.setImageResource(R.drawable.darkrifticon);
            }else {
                imagedarkrift.setImageResource(R.drawable.blankicon);
            }

            ImageView imagesacred = (ImageView) view.findViewById(R.id.meleesacred08);

            if(localPartyCard.reportEnvironmental(7,0,6)){
                imagesacred.setImageResource(R.drawable.sacredicon);
            }else {
                imagesacred.setImageResource(R.drawable.blankicon);
            }

            //2nd line

            ImageView imagecoldMAC = (ImageView) view.findViewById(R.id.missilecold08);
            // Row 1 feeds the missile icons, matching the missile ids. The third argument pairs
            // with the same icons as in the melee row above, so the two rows line up column by
            // column.
            if(localPartyCard.reportEnvironmental(7,1,0)){
                imagecoldMAC.setImageResource(R.drawable.coldicon);
            }else {
                imagecoldMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagefireMAC = (ImageView) view.findViewById(R.id.missilefire08);
            if(localPartyCard.reportEnvironmental(7,1,1)){
                imagefireMAC.setImageResource(R.drawable.fireicon);
            }else {
                imagefireMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imageshockMAC = (ImageView) view.findViewById(R.id.missileshock08);
            if(localPartyCard.reportEnvironmental(7,1,3)){
                imageshockMAC.setImageResource(R.drawable.shockicon);
            }else {
                imageshockMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imageeldritchMAC = (ImageView) view.findViewById(R.id.missileeldritch08);
            if(localPartyCard.reportEnvironmental(7,1,9)){
                imageeldritchMAC.setImageResource(R.drawable.eldritchicon);
            }else {
                imageeldritchMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagesonicMAC = (ImageView) view.findViewById(R.id.missilesonic08);
            if(localPartyCard.reportEnvironmental(7,1,5)){
                imagesonicMAC.setImageResource(R.drawable.sonicicon);
            }else {
                imagesonicMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagepoisonMAC = (ImageView) view.findViewById(R.id.missilepoison08);
            if(localPartyCard.reportEnvironmental(7,1,4)){
                imagepoisonMAC.setImageResource(R.drawable.poisonicon);
            }else {
                imagepoisonMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagedarkriftMAC = (ImageView) view.findViewById(R.id.missiledarkrift08);
            if(localPartyCard.reportEnvironmental(7,1,7)){
                imagedarkriftMAC.setImageResource(R.drawable.darkrifticon);
            }else {
                imagedarkriftMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagesacredMAC = (ImageView) view.findViewById(R.id.missilesacred08);
            if(localPartyCard.reportEnvironmental(7,1,6)){
                imagesacredMAC.setImageResource(R.drawable.sacredicon);
            }else {
                imagesacredMAC.setImageResource(R.drawable.blankicon);
            }

        }

       /**
        * Same contract as fillMonkStats, here for paladinstats and the ids ending in 09. It needs
        * at least 25 entries, leaves indices 3, 7, 22 and 23 unread, and needs the shared party
        * card set beforehand.
        */
       public void fillPaladinStats(View view) {


            /**
             * Basic Melee
             */
            TextView DemonPaladinBasicTohit = (TextView) view.findViewById(R.id.meleetohitlabel09);
            DemonPaladinBasicTohit.setText(paladinstats.get(0));
            TextView DemonPaladinBasicDamage = (TextView) view.findViewById(R.id.meleedamagelabel09);
            DemonPaladinBasicDamage.setText(paladinstats.get(1));


            TextView PolyTohit = (TextView) view.findViewById(R.id.polymorphtohitlabel09);
            PolyTohit.setText("--");

            TextView PolyDamage = (TextView) view.findViewById(R.id.polymorphdamagelabel09);
            PolyDamage.setText("--");

            TextView MeleeAC = (TextView) view.findViewById(R.id.meleeAClabel09);
            MeleeAC.setText(paladinstats.get(2));

            TextView ArrowTohit = (TextView) view.findViewById(R.id.missiletohitlabel09);
            ArrowTohit.setText(paladinstats.get(4));

            TextView ArrowDamage = (TextView) view.findViewById(R.id.missiledamagelabel09);
            ArrowDamage.setText(paladinstats.get(5));

            TextView MissileAC = (TextView) view.findViewById(R.id.missileAClabel09);
            MissileAC.setText(paladinstats.get(6));

            TextView MissileSavingThrow = (TextView) view.findViewById(R.id.bonusvsmissilelabel09);
            MissileSavingThrow.setText(paladinstats.get(8));

            TextView ForSave = (TextView) view.findViewById(R.id.fortsavelabel09);
            ForSave.setText(paladinstats.get(9));

            TextView RefSave = (TextView) view.findViewById(R.id.reflexsavelabel09);
            RefSave.setText(paladinstats.get(10));

            TextView WillSave = (TextView) view.findViewById(R.id.willsavelabel09);
            WillSave.setText(paladinstats.get(11));

            TextView retaliation = (TextView) view.findViewById(R.id.retributionlabel09);
            retaliation.setText(paladinstats.get(12));

            TextView surprise = (TextView) view.findViewById(R.id.surpriselabel09);
            surprise.setText(paladinstats.get(13));

            TextView freemovement = (TextView) view.findViewById(R.id.freemovementlabel09);
            freemovement.setText(paladinstats.get(14));

            TextView psych = (TextView) view.findViewById(R.id.psychiclabel09);
            psych.setText(paladinstats.get(15));

            TextView healing = (TextView) view.findViewById(R.id.healingbonuslabel09);
            healing.setText(paladinstats.get(16));

            TextView tohit = (TextView) view.findViewById(R.id.tohitbonuslabel09);
            tohit.setText(paladinstats.get(17));

            TextView Damage = (TextView) view.findViewById(R.id.damagelabel09);
            Damage.setText(paladinstats.get(18));

            TextView spellres = (TextView) view.findViewById(R.id.Spellresistancelabel09);
            spellres.setText(paladinstats.get(19));

            TextView scrolls = (TextView) view.findViewById(R.id.twotimesscrolllabel09);
            scrolls.setText(paladinstats.get(20));

            TextView PCPossession = (TextView) view.findViewById(R.id.pcpossesionlabel09);
            PCPossession.setText(paladinstats.get(24));

            TextView treasure = (TextView) view.findViewById(R.id.treasurebonuslabel09);
            treasure.setText(paladinstats.get(21));

            //icons added to party card
            ImageView imagecold = (ImageView) view.findViewById(R.id.meleecold09);
            // Same lookup as the monk card with 8 as the first argument. The row and icon pairing
            // of the second and third arguments is unchanged.
            if(localPartyCard.reportEnvironmental(8,0,0)){
                imagecold.setImageResource(R.drawable.coldicon);
            }else {
                imagecold.setImageResource(R.drawable.blankicon);
            }

            ImageView imagefire = (ImageView) view.findViewById(R.id.meleefire09);

            if(localPartyCard.reportEnvironmental(8,0,1)){
                imagefire.setImageResource(R.drawable.fireicon);
            }else {
                imagefire.setImageResource(R.drawable.blankicon);
            }

            ImageView imageshock = (ImageView) view.findViewById(R.id.meleeshock09);

            if(localPartyCard.reportEnvironmental(8,0,3)){
                imageshock.setImageResource(R.drawable.shockicon);
            }else {
                imageshock.setImageResource(R.drawable.blankicon);
            }

            ImageView imageeldritch = (ImageView) view.findViewById(R.id.meleeeldritch09);
            if(localPartyCard.reportEnvironmental(8,0,9)){

                imageeldritch.setImageResource(R.drawable.eldritchicon);
            }else {
                imageeldritch.setImageResource(R.drawable.blankicon);
            }

            ImageView imagesonic = (ImageView) view.findViewById(R.id.meleesonic09);
            if(localPartyCard.reportEnvironmental(8,0,5)){
                imagesonic.setImageResource(R.drawable.sonicicon);
            }else {
                imagesonic.setImageResource(R.drawable.blankicon);
            }
            ImageView imagepoison = (ImageView) view.findViewById(R.id.meleepoison09);
            if(localPartyCard.reportEnvironmental(8,0,4)){

                imagepoison.setImageResource(R.drawable.poisonicon);
            }else {
                imagepoison.setImageResource(R.drawable.blankicon);
            }

            ImageView imagedarkrift = (ImageView) view.findViewById(R.id.meleedarkrift09);
            if(localPartyCard.reportEnvironmental(8,0,7)){
                imagedarkrift.setImageResource(R.drawable.darkrifticon);
            }else {
                imagedarkrift.setImageResource(R.drawable.blankicon);
            }

            ImageView imagesacred = (ImageView) view.findViewById(R.id.meleesacred09);

            if(localPartyCard.reportEnvironmental(8,0,6)){
                imagesacred.setImageResource(R.drawable.sacredicon);
            }else {
                imagesacred.setImageResource(R.drawable.blankicon);
            }

            //2nd line

            ImageView imagecoldMAC = (ImageView) view.findViewById(R.id.missilecold09);
            if(localPartyCard.reportEnvironmental(8,1,0)){
                imagecoldMAC.setImageResource(R.drawable.coldicon);
            }else {
                imagecoldMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagefireMAC = (ImageView) view.findViewById(R.id.missilefire09);
            if(localPartyCard.reportEnvironmental(8,1,1)){
                imagefireMAC.setImageResource(R.drawable.fireicon);
            }else {
                imagefireMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imageshockMAC = (ImageView) view.findViewById(R.id.missileshock09);
            if(localPartyCard.reportEnvironmental(8,1,3)){
                imageshockMAC.setImageResource(R.drawable.shockicon);
            }else {
                imageshockMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imageeldritchMAC = (ImageView) view.findViewById(R.id.missileeldritch09);
            if(localPartyCard.reportEnvironmental(8,1,9)){
                imageeldritchMAC.setImageResource(R.drawable.eldritchicon);
            }else {
                imageeldritchMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagesonicMAC = (ImageView) view.findViewById(R.id.missilesonic09);
            if(localPartyCard.reportEnvironmental(8,1,5)){
                imagesonicMAC.setImageResource(R.drawable.sonicicon);
            }else {
                imagesonicMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagepoisonMAC = (ImageView) view.findViewById(R.id.missilepoison09);
            if(localPartyCard.reportEnvironmental(8,1,4)){
                imagepoisonMAC.setImageResource(R.drawable.poisonicon);
            }else {
                imagepoisonMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagedarkriftMAC = (ImageView) view.findViewById(R.id.missiledarkrift09);
            if(localPartyCard.reportEnvironmental(8,1,7)){
                imagedarkriftMAC.setImageResource(R.drawable.darkrifticon);
            }else {
                imagedarkriftMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagesacredMAC = (ImageView) view.findViewById(R.id.missilesacred09);
            if(localPartyCard.reportEnvironmental(8,1,6)){
                imagesacredMAC.setImageResource(R.drawable.sacredicon);
            }else {
                imagesacredMAC.setImageResource(R.drawable.blankicon);
            }

        }

        /**
         * Same contract as fillMonkStats, here for rangerstats and the ids ending in 10. It needs
         * at least 25 entries, leaves indices 3, 7, 22 and 23 unread, and needs the shared party
         * card set beforehand.
         */
        public void fillRangerStats(View view) {


            TextView RangerBasicTohit = (TextView) view.findViewById(R.id.meleetohitlabel10);
            RangerBasicTohit.setText(rangerstats.get(0));
            TextView RangerBasicDamage = (TextView) view.findViewById(R.id.meleedamagelabel10);
            RangerBasicDamage.setText(rangerstats.get(1));


            TextView PolyTohit = (TextView) view.findViewById(R.id.polymorphtohitlabel10);
            PolyTohit.setText("--");

            TextView PolyDamage = (TextView) view.findViewById(R.id.polymorphdamagelabel10);
            PolyDamage.setText("--");

            TextView MeleeAC = (TextView) view.findViewById(R.id.meleeAClabel10);
            MeleeAC.setText(rangerstats.get(2));
            TextView ArrowTohit = (TextView) view.findViewById(R.id.missiletohitlabel10);
            ArrowTohit.setText(rangerstats.get(4));

            TextView ArrowDamage = (TextView) view.findViewById(R.id.missiledamagelabel10);
            ArrowDamage.setText(rangerstats.get(5));

            TextView MissileAC = (TextView) view.findViewById(R.id.missileAClabel10);
            MissileAC.setText(rangerstats.get(6));

            TextView MissileSavingThrow = (TextView) view.findViewById(R.id.bonusvsmissilelabel10);
            MissileSavingThrow.setText(rangerstats.get(8));

            TextView ForSave = (TextView) view.findViewById(R.id.fortsavelabel10);
            ForSave.setText(rangerstats.get(9));

            TextView RefSave = (TextView) view.findViewById(R.id.reflexsavelabel10);
            RefSave.setText(rangerstats.get(10));

            TextView WillSave = (TextView) view.findViewById(R.id.willsavelabel10);
            WillSave.setText(rangerstats.get(11));

            TextView retaliation = (TextView) view.findViewById(R.id.retributionlabel10);
            retaliation.setText(rangerstats.get(12));

            TextView surprise = (TextView) view.findViewById(R.id.surpriselabel10);
            surprise.setText(rangerstats.get(13));

            TextView freemovement = (TextView) view.findViewById(R.id.freemovementlabel10);
            freemovement.setText(rangerstats.get(14));

            TextView psych = (TextView) view.findViewById(R.id.psychiclabel10);
            psych.setText(rangerstats.get(15));

            TextView healing = (TextView) view.findViewById(R.id.healingbonuslabel10);
            healing.setText(rangerstats.get(16));

            TextView tohit = (TextView) view.findViewById(R.id.tohitbonuslabel10);
            tohit.setText(rangerstats.get(17));

            TextView Damage = (TextView) view.findViewById(R.id.damagelabel10);
            Damage.setText(rangerstats.get(18));


            TextView spellres = (TextView) view.findViewById(R.id.Spellresistancelabel10);
            spellres.setText(rangerstats.get(19));

            TextView scrolls = (TextView) view.findViewById(R.id.twotimesscrolllabel10);
            scrolls.setText(rangerstats.get(20));

            TextView PCPossession = (TextView) view.findViewById(R.id.pcpossesionlabel10);
            PCPossession.setText(rangerstats.get(24));

            TextView treasure = (TextView) view.findViewById(R.id.treasurebonuslabel10);
            treasure.setText(rangerstats.get(21));

            //icons added to party card
            ImageView imagecold = (ImageView) view.findViewById(R.id.meleecold10);
            // Same lookup as the monk card with 9 as the first argument. The row and icon pairing
            // of the second and third arguments is unchanged.
            if (localPartyCard.reportEnvironmental(9, 0, 0)) {
                imagecold.setImageResource(R.drawable.coldicon);
            } else {
                imagecold.setImageResource(R.drawable.blankicon);
            }

            ImageView imagefire = (ImageView) view.findViewById(R.id.meleefire10);

            if (localPartyCard.reportEnvironmental(9, 0, 1)) {
                imagefire.setImageResource(R.drawable.fireicon);
            } else {
                imagefire.setImageResource(R.drawable.blankicon);
            }

            ImageView imageshock = (ImageView) view.findViewById(R.id.meleeshock10);

            if (localPartyCard.reportEnvironmental(9, 0, 3)) {
                imageshock.setImageResource(R.drawable.shockicon);
            } else {
                imageshock.setImageResource(R.drawable.blankicon);
            }

            ImageView imageeldritch = (ImageView) view.findViewById(R.id.meleeeldritch10);
            if (localPartyCard.reportEnvironmental(9, 0, 9)) {

                imageeldritch.setImageResource(R.drawable.eldritchicon);
            } else {
                imageeldritch.setImageResource(R.drawable.blankicon);
            }

            ImageView imagesonic = (ImageView) view.findViewById(R.id.meleesonic10);
            if (localPartyCard.reportEnvironmental(9, 0, 5)) {
                imagesonic.setImageResource(R.drawable.sonicicon);
            } else {
                imagesonic.setImageResource(R.drawable.blankicon);
            }
            ImageView imagepoison = (ImageView) view.findViewById(R.id.meleepoison10);
            if (localPartyCard.reportEnvironmental(9, 0, 4)) {

                imagepoison.setImageResource(R.drawable.poisonicon);
            } else {
                imagepoison.setImageResource(R.drawable.blankicon);
            }

            ImageView imagedarkrift = (ImageView) view.findViewById(R.id.meleedarkrift10);
            if (localPartyCard.reportEnvironmental(9, 0, 7)) {
                imagedarkrift.setImageResource(R.drawable.darkrifticon);
            } else {
                imagedarkrift.setImageResource(R.drawable.blankicon);
            }

            ImageView imagesacred = (ImageView) view.findViewById(R.id.meleesacred10);

            if (localPartyCard.reportEnvironmental(9, 0, 6)) {
                imagesacred.setImageResource(R.drawable.sacredicon);
            } else {
                imagesacred.setImageResource(R.drawable.blankicon);
            }

            //2nd line

            ImageView imagecoldMAC = (ImageView) view.findViewById(R.id.missilecold10);
            if (localPartyCard.reportEnvironmental(9, 1, 0)) {
                imagecoldMAC.setImageResource(R.drawable.coldicon);
            } else {
                imagecoldMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagefireMAC = (ImageView) view.findViewById(R.id.missilefire10);
            if (localPartyCard.reportEnvironmental(9, 1, 1)) {
                imagefireMAC.setImageResource(R.drawable.fireicon);
            } else {
                imagefireMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imageshockMAC = (ImageView) view.findViewById(R.id.missileshock10);
            if (localPartyCard.reportEnvironmental(9, 1, 3)) {
                imageshockMAC.setImageResource(R.drawable.shockicon);
            } else {
                imageshockMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imageeldritchMAC = (ImageView) view.findViewById(R.id.missileeldritch10);
            if (localPartyCard.reportEnvironmental(9, 1, 9)) {
                imageeldritchMAC.setImageResource(R.drawable.eldritchicon);
            } else {
                imageeldritchMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagesonicMAC = (ImageView) view.findViewById(R.id.missilesonic10);
            if (localPartyCard.reportEnvironmental(9, 1, 5)) {
                imagesonicMAC.setImageResource(R.drawable.sonicicon);
            } else {
                imagesonicMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagepoisonMAC = (ImageView) view.findViewById(R.id.missilepoison10);
            if (localPartyCard.reportEnvironmental(9, 1, 4)) {
                imagepoisonMAC.setImageResource(R.drawable.poisonicon);
            } else {
                imagepoisonMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagedarkriftMAC = (ImageView) view.findViewById(R.id.missiledarkrift10);
            if (localPartyCard.reportEnvironmental(9, 1, 7)) {
                imagedarkriftMAC.setImageResource(R.drawable.darkrifticon);
            } else {
                imagedarkriftMAC.setImageResource(R.drawable.blankicon);
            }

            ImageView imagesacredMAC = (ImageView) view.findViewById(R.id.missilesacred10);
            if (localPartyCard.reportEnvironmental(9, 1, 6)) {
                imagesacredMAC.setImageResource(R.drawable.sacredicon);
            } else {
                imagesacredMAC.setImageResource(R.drawable.blankicon);
            }
        }
    }
}

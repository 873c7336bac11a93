package com.rallalix.tom.charactergeneratorfortruedungeon;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.print.PrintHelper;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.PartyCardBlock;
import java.util.ArrayList;

public class BasicTransitionFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Static, so every instance of both classes shares one card. It must be set before
     * fillRogueStats or fillWizardStats runs, or the first reportEnvironmental call throws a
     * NullPointerException.
     */
    private static PartyCardBlock localPartyCard;
    /**
     * A fragment that fills the rogue and wizard stat panels of the party card and prints the card
     * as a bitmap.
     */
    public static class PartyCardView extends Fragment implements View.OnClickListener {
        private ArrayList<String> roguestats;
        private ArrayList<String> wizardstats;

        /**
         * Fills the rogue half of the card from roguestats and the shared localPartyCard.
         * roguestats must hold at least 25 entries because index 24 is read. Indexes 3 and 7 are
         * never shown. The rogue has no polymorph values, so those two labels always show "--".
         */
        public void fillRogueStats(View rogueView) {
            ((TextView) rogueView.findViewById(R.id.meleetohitlabel11)).setText(roguestats.get(0));
            ((TextView) rogueView.findViewById(R.id.meleedamagelabel11)).setText(roguestats.get(1));
            ((TextView) rogueView.findViewById(R.id.polymorphtohitlabel11)).setText("--");
            ((TextView) rogueView.findViewById(R.id.polymorphdamagelabel11)).setText("--");
            ((TextView) rogueView.findViewById(R.id.meleeAClabel11)).setText(roguestats.get(2));
            ((TextView) rogueView.findViewById(R.id.missiletohitlabel11)).setText(roguestats.get(4));
            ((TextView) rogueView.findViewById(R.id.missiledamagelabel11)).setText(roguestats.get(5));
            ((TextView) rogueView.findViewById(R.id.missileAClabel11)).setText(roguestats.get(6));
            ((TextView) rogueView.findViewById(R.id.bonusvsmissilelabel11)).setText(roguestats.get(8));
            ((TextView) rogueView.findViewById(R.id.fortsavelabel11)).setText(roguestats.get(9));
            ((TextView) rogueView.findViewById(R.id.reflexsavelabel11)).setText(roguestats.get(10));
            ((TextView) rogueView.findViewById(R.id.willsavelabel11)).setText(roguestats.get(11));
            ((TextView) rogueView.findViewById(R.id.retributionlabel11)).setText(roguestats.get(12));
            ((TextView) rogueView.findViewById(R.id.surpriselabel11)).setText(roguestats.get(13));
            ((TextView) rogueView.findViewById(R.id.freemovementlabel11)).setText(roguestats.get(14));
            ((TextView) rogueView.findViewById(R.id.psychiclabel11)).setText(roguestats.get(15));
            ((TextView) rogueView.findViewById(R.id.healingbonuslabel11)).setText(roguestats.get(16));
            ((TextView) rogueView.findViewById(R.id.tohitbonuslabel11)).setText(roguestats.get(17));
            ((TextView) rogueView.findViewById(R.id.damagelabel11)).setText(roguestats.get(18));
            ((TextView) rogueView.findViewById(R.id.Spellresistancelabel11)).setText(roguestats.get(19));
            ((TextView) rogueView.findViewById(R.id.twotimesscrolllabel11)).setText(roguestats.get(20));
            ((TextView) rogueView.findViewById(R.id.pcpossesionlabel11)).setText(roguestats.get(24));
            ((TextView) rogueView.findViewById(R.id.treasurebonuslabel11)).setText(roguestats.get(21));
            // Each icon is set in both branches, so filling an already populated view again
            // replaces every icon and never leaves a stale one.
            ImageView meleecold11 = (ImageView) rogueView.findViewById(R.id.meleecold11);
            // The first argument of reportEnvironmental is 10 throughout the rogue method. The
            // second is 0 for the melee row and 1 for the missile row. The third picks the icon.
            if(localPartyCard.reportEnvironmental(10,0,0)){
                meleecold11.setImageResource(R.drawable.coldicon);
            }
            else{
                meleecold11.setImageResource(R.drawable.blankicon);
            }
            ImageView meleefire11 = (ImageView) rogueView.findViewById(R.id.meleefire11);
            if(localPartyCard.reportEnvironmental(10,0,1)){
                meleefire11.setImageResource(R.drawable.fireicon);
            }
            else{
                meleefire11.setImageResource(R.drawable.blankicon);
            }
            ImageView meleeshock11 = (ImageView) rogueView.findViewById(R.id.meleeshock11);
            if(localPartyCard.reportEnvironmental(10,0,3)){
                meleeshock11.setImageResource(R.drawable.shockicon);
            }
            else{
                meleeshock11.setImageResource(R.drawable.blankicon);
            }
            ImageView meleeeldritch11 = (ImageView) rogueView.findViewById(R.id.meleeeldritch11);
            if(localPartyCard.reportEnvironmental(10,0,9)){
                meleeeldritch11.setImageResource(R.drawable.eldritchicon);
            }
            else{
                meleeeldritch11.setImageResource(R.drawable.blankicon);
            }
            ImageView meleesonic11 = (ImageView) rogueView.findViewById(R.id.meleesonic11);
            if(localPartyCard.reportEnvironmental(10,0,5)){
                meleesonic11.setImageResource(R.drawable.sonicicon);
            }
            else{
                meleesonic11.setImageResource(R.drawable.blankicon);
            }
            ImageView meleepoison11 = (ImageView) rogueView.findViewById(R.id.meleepoison11);
            if(localPartyCard.reportEnvironmental(10,0,4)){
                meleepoison11.setImageResource(R.drawable.poisonicon);
            }
            else{
                meleepoison11.setImageResource(R.drawable.blankicon);
            }
            ImageView meleedarkrift11 = (ImageView) rogueView.findViewById(R.id.meleedarkrift11);
            if(localPartyCard.reportEnvironmental(10,0,7)){
                meleedarkrift11.setImageResource(R.drawable.darkrifticon);
            }
            else{
                meleedarkrift11.setImageResource(R.drawable.blankicon);
            }
            ImageView meleesacred11 = (ImageView) rogueView.findViewById(R.id.meleesacred11);
            if(localPartyCard.reportEnvironmental(10,0,6)){
                meleesacred11.setImageResource(R.drawable.sacredicon);
            }
            else{
                meleesacred11.setImageResource(R.drawable.blankicon);
            }
            // The missile row repeats the melee calls with only the second argument changed from 0
            // to 1, and uses the same third argument for each icon.
            ImageView missilecold11 = (ImageView) rogueView.findViewById(R.id.missilecold11);
            if(localPartyCard.reportEnvironmental(10,1,0)){
                missilecold11.setImageResource(R.drawable.coldicon);
            }
            else{
                missilecold11.setImageResource(R.drawable.blankicon);
            }
            ImageView missilefire11 = (ImageView) rogueView.findViewById(R.id.missilefire11);
            if(localPartyCard.reportEnvironmental(10,1,1)){
                missilefire11.setImageResource(R.drawable.fireicon);
            }
            else{
                missilefire11.setImageResource(R.drawable.blankicon);
            }
            ImageView missileshock11 = (ImageView) rogueView.findViewById(R.id.missileshock11);
            if(localPartyCard.reportEnvironmental(10,1,3)){
                missileshock11.setImageResource(R.drawable.shockicon);
            }
            else{
                missileshock11.setImageResource(R.drawable.blankicon);
            }
            ImageView missileeldritch11 = (ImageView) rogueView.findViewById(R.id.missileeldritch11);
            if(localPartyCard.reportEnvironmental(10,1,9)){
                missileeldritch11.setImageResource(R.drawable.eldritchicon);
            }
            else{
                missileeldritch11.setImageResource(R.drawable.blankicon);
            }
            ImageView missilesonic11 = (ImageView) rogueView.findViewById(R.id.missilesonic11);
            if(localPartyCard.reportEnvironmental(10,1,5)){
                missilesonic11.setImageResource(R.drawable.sonicicon);
            }
            else{
                missilesonic11.setImageResource(R.drawable.blankicon);
            }
            ImageView missilepoison11 = (ImageView) rogueView.findViewById(R.id.missilepoison11);
            if(localPartyCard.reportEnvironmental(10,1,4)){
                missilepoison11.setImageResource(R.drawable.poisonicon);
            }
            else{
                missilepoison11.setImageResource(R.drawable.blankicon);
            }
            ImageView missiledarkrift11 = (ImageView) rogueView.findViewById(R.id.missiledarkrift11);
            if(localPartyCard.reportEnvironmental(10,1,7)){
                missiledarkrift11.setImageResource(R.drawable.darkrifticon);
            }
            else{
                missiledarkrift11.setImageResource(R.drawable.blankicon);
            }
            ImageView missilesacred11 = (ImageView) rogueView.findViewById(R.id.missilesacred11);
            if(localPartyCard.reportEnvironmental(10,1,6)){
                missilesacred11.setImageResource(R.drawable.sacredicon);
            }
            else{
                missilesacred11.setImageResource(R.drawable.blankicon);
            }
        }
        /**
         * The wizard version of fillRogueStats, with the same layout and ids ending in 12. Here
         * the polymorph labels come from indexes 22 and 23, not "--". wizardstats must hold at
         * least 25 entries, and indexes 3 and 7 are never shown.
         */
        public void fillWizardStats(View wizardView) {
            ((TextView) wizardView.findViewById(R.id.meleetohitlabel12)).setText(wizardstats.get(0));
            ((TextView) wizardView.findViewById(R.id.meleedamagelabel12)).setText(wizardstats.get(1));
            ((TextView) wizardView.findViewById(R.id.polymorphtohitlabel12)).setText(wizardstats.get(22));
            ((TextView) wizardView.findViewById(R.id.polymorphdamagelabel12)).setText(wizardstats.get(23));
            ((TextView) wizardView.findViewById(R.id.meleeAClabel12)).setText(wizardstats.get(2));
            ((TextView) wizardView.findViewById(R.id.missiletohitlabel12)).setText(wizardstats.get(4));
            ((TextView) wizardView.findViewById(R.id.missiledamagelabel12)).setText(wizardstats.get(5));
            ((TextView) wizardView.findViewById(R.id.missileAClabel12)).setText(wizardstats.get(6));
            ((TextView) wizardView.findViewById(R.id.bonusvsmissilelabel12)).setText(wizardstats.get(8));
            ((TextView) wizardView.findViewById(R.id.fortsavelabel12)).setText(wizardstats.get(9));
            ((TextView) wizardView.findViewById(R.id.reflexsavelabel12)).setText(wizardstats.get(10));
            ((TextView) wizardView.findViewById(R.id.willsavelabel12)).setText(wizardstats.get(11));
            ((TextView) wizardView.findViewById(R.id.retributionlabel12)).setText(wizardstats.get(12));
            ((TextView) wizardView.findViewById(R.id.surpriselabel12)).setText(wizardstats.get(13));
            ((TextView) wizardView.findViewById(R.id.freemovementlabel12)).setText(wizardstats.get(14));
            ((TextView) wizardView.findViewById(R.id.psychiclabel12)).setText(wizardstats.get(15));
            ((TextView) wizardView.findViewById(R.id.healingbonuslabel12)).setText(wizardstats.get(16));
            ((TextView) wizardView.findViewById(R.id.tohitbonuslabel12)).setText(wizardstats.get(17));
            ((TextView) wizardView.findViewById(R.id.damagelabel12)).setText(wizardstats.get(18));
            ((TextView) wizardView.findViewById(R.id.Spellresistancelabel12)).setText(wizardstats.get(19));
            ((TextView) wizardView.findViewById(R.id.twotimesscrolllabel12)).setText(wizardstats.get(20));
            ((TextView) wizardView.findViewById(R.id.pcpossesionlabel12)).setText(wizardstats.get(24));
            ((TextView) wizardView.findViewById(R.id.treasurebonuslabel12)).setText(wizardstats.get(21));
            // The wizard checks pass 11 as the first argument where the rogue passes 10. The other
            // two arguments follow the same pattern as in fillRogueStats.
            ImageView meleecold12 = (ImageView) wizardView.findViewById(R.id.meleecold12);
            if(localPartyCard.reportEnvironmental(11,0,0)){
                meleecold12.setImageResource(R.drawable.coldicon);
            }
            else{
                meleecold12.setImageResource(R.drawable.blankicon);
            }
            ImageView meleefire12 = (ImageView) wizardView.findViewById(R.id.meleefire12);
            if(localPartyCard.reportEnvironmental(11,0,1)){
                meleefire12.setImageResource(R.drawable.fireicon);
            }
            else{
                meleefire12.setImageResource(R.drawable.blankicon);
            }
            ImageView meleeshock12 = (ImageView) wizardView.findViewById(R.id.meleeshock12);
            if(localPartyCard.reportEnvironmental(11,0,3)){
                meleeshock12.setImageResource(R.drawable.shockicon);
            }
            else{
                meleeshock12.setImageResource(R.drawable.blankicon);
            }
            ImageView meleeeldritch12 = (ImageView) wizardView.findViewById(R.id.meleeeldritch12);
            if(localPartyCard.reportEnvironmental(11,0,9)){
                meleeeldritch12.setImageResource(R.drawable.eldritchicon);
            }
            else{
                meleeeldritch12.setImageResource(R.drawable.blankicon);
            }
            ImageView meleesonic12 = (ImageView) wizardView.findViewById(R.id.meleesonic12);
            if(localPartyCard.reportEnvironmental(11,0,5)){
                meleesonic12.setImageResource(R.drawable.sonicicon);
            }
            else{
                meleesonic12.setImageResource(R.drawable.blankicon);
            }
            ImageView meleepoison12 = (ImageView) wizardView.findViewById(R.id.meleepoison12);
            if(localPartyCard.reportEnvironmental(11,0,4)){
                meleepoison12.setImageResource(R.drawable.poisonicon);
            }
            else{
                meleepoison12.setImageResource(R.drawable.blankicon);
            }
            ImageView meleedarkrift12 = (ImageView) wizardView.findViewById(R.id.meleedarkrift12);
            if(localPartyCard.reportEnvironmental(11,0,7)){
                meleedarkrift12.setImageResource(R.drawable.darkrifticon);
            }
            else{
                meleedarkrift12.setImageResource(R.drawable.blankicon);
            }
            ImageView meleesacred12 = (ImageView) wizardView.findViewById(R.id.meleesacred12);
            if(localPartyCard.reportEnvironmental(11,0,6)){
                meleesacred12.setImageResource(R.drawable.sacredicon);
            }
            else{
                meleesacred12.setImageResource(R.drawable.blankicon);
            }
            ImageView missilecold12 = (ImageView) wizardView.findViewById(R.id.missilecold12);
            if(localPartyCard.reportEnvironmental(11,1,0)){
                missilecold12.setImageResource(R.drawable.coldicon);
            }
            else{
                missilecold12.setImageResource(R.drawable.blankicon);
            }
            ImageView missilefire12 = (ImageView) wizardView.findViewById(R.id.missilefire12);
            if(localPartyCard.reportEnvironmental(11,1,1)){
                missilefire12.setImageResource(R.drawable.fireicon);
            }
            else{
                missilefire12.setImageResource(R.drawable.blankicon);
            }
            ImageView missileshock12 = (ImageView) wizardView.findViewById(R.id.missileshock12);
            if(localPartyCard.reportEnvironmental(11,1,3)){
                missileshock12.setImageResource(R.drawable.shockicon);
            }
            else{
                missileshock12.setImageResource(R.drawable.blankicon);
            }
            ImageView missileeldritch12 = (ImageView) wizardView.findViewById(R.id.missileeldritch12);
            if(localPartyCard.reportEnvironmental(11,1,9)){
                missileeldritch12.setImageResource(R.drawable.eldritchicon);
            }
            else{
                missileeldritch12.setImageResource(R.drawable.blankicon);
            }
            ImageView missilesonic12 = (ImageView) wizardView.findViewById(R.id.missilesonic12);
            if(localPartyCard.reportEnvironmental(11,1,5)){
                missilesonic12.setImageResource(R.drawable.sonicicon);
            }
            else{
                missilesonic12.setImageResource(R.drawable.blankicon);
            }
            ImageView missilepoison12 = (ImageView) wizardView.findViewById(R.id.missilepoison12);
            if(localPartyCard.reportEnvironmental(11,1,4)){
                missilepoison12.setImageResource(R.drawable.poisonicon);
            }
            else{
                missilepoison12.setImageResource(R.drawable.blankicon);
            }
            ImageView missiledarkrift12 = (ImageView) wizardView.findViewById(R.id.missiledarkrift12);
            if(localPartyCard.reportEnvironmental(11,1,7)){
                missiledarkrift12.setImageResource(R.drawable.darkrifticon);
            }
            else{
                missiledarkrift12.setImageResource(R.drawable.blankicon);
            }
            ImageView missilesacred12 = (ImageView) wizardView.findViewById(R.id.missilesacred12);
            if(localPartyCard.reportEnvironmental(11,1,6)){
                missilesacred12.setImageResource(R.drawable.sacredicon);
            }
            else{
                missilesacred12.setImageResource(R.drawable.blankicon);
            }
        }

        /**
         * Returns the index of the first element equal to name. It also returns 0 when nothing
         * matches or the list is empty, so a result of 0 cannot tell a match at the first position
         * from no match. A null element in stats throws, but a null name only fails to match.
         */
        private int getNameFromList(String name, ArrayList<String> stats){
            int pos = 0;
            for(int x = 0; x < stats.size(); x++){
                if(stats.get(x).equals(name)){
                    pos = x;
                    break;
                }
            }
            return pos;
        }

        // Renders the scroll view's content into a bitmap with a 30px margin on every side.
        public static Bitmap createBitmapFromView(ScrollView v) {
            // Only the first child is measured, so the bitmap covers the whole scrollable content
            // and not just the visible window. The child must already be laid out. A zero width or
            // height makes Bitmap.createBitmap throw an IllegalArgumentException.
            int height = v.getChildAt(0).getHeight();
            int width = v.getChildAt(0).getWidth();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The scroll view draws into a canvas sized to its content, so anything drawn beyond
            // width and height is clipped.
            v.draw(canvas);
            // This adds 30px on each side. For example, 800x1200 content gives an 860x1260 bitmap.
            // A new ARGB_8888 bitmap starts fully transparent, so the margin stays transparent.
            Bitmap bm2 = Bitmap.createBitmap(width + 60, height + 60, Bitmap.Config.ARGB_8888);
            Canvas c2 = new Canvas(bm2);
            // The content is offset by (30,30) so it sits centred in the 60px-larger bitmap. A
            // null Paint draws the pixels unchanged.
            c2.drawBitmap(bitmap,30,30, null);
            return bm2;
        }

        /**
         * Only the print button is handled here. Clicks from any other view fall through the
         * switch and do nothing.
         */
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch(id){
                case R.id.partycardprintbutton:
                    HorizontalScrollView hsv = (HorizontalScrollView) getActivity().findViewById(R.id.partycardhorizontalscrollview);
                    // The view is looked up in the whole activity, not in this fragment's view.
                    // The activity's hierarchy must contain partycardverticlescrollview, or
                    // createBitmapFromView gets null.
                    ScrollView sv = (ScrollView) getActivity().findViewById(R.id.partycardverticlescrollview);
                    //Capturing Scroll view into a bitmap.
                    Bitmap bitmap = createBitmapFromView(sv);
                    PrintHelper ph = new PrintHelper(getActivity());
                    // FIT scales the whole bitmap to fit inside the page, so the full card is
                    // printed with no cropping, and the page may have blank space along one axis.
                    ph.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                    // The card is printed in landscape orientation.
                    ph.setOrientation(PrintHelper.ORIENTATION_LANDSCAPE);
                    // "Party Card" is the print job name shown by the system print UI.
                    ph.printBitmap("Party Card", bitmap);
                    break;
            }
        }
    }
}

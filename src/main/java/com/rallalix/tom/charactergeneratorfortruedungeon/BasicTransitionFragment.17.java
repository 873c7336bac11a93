package com.rallalix.tom.charactergeneratorfortruedungeon;
import android.view.View;
import android.widget.AdapterView;
import androidx.fragment.app.Fragment;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import java.util.ArrayList;

public class BasicTransitionFragment extends Fragment
        implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Static state lives as long as the process, across fragment instances, so turn counters and
     * one-shot effects persist until something resets them.
     */
    private static TDOnlineSpellCastClass LocalSpellClass;
    private static String servereffect1 = "None";
    private static TDCreatureFileClass LocalCreatureFile;
    private static TDStatBlock localStatBlock;
    private static int playerhitpoints = 0;
    private static int localroomnumber = 1;
    private static TDRandomizerClass LocalRandomGenerator;
    private static boolean ringofexpertiseeffect = false;
    private static boolean medallionofmagickeffect = false;
    private static boolean cabalsetbonusavailable = false;
    private static boolean spellstoreavailable = false;
    private static int castnomarkused = 0;
    /**
     * A no-mark cast is covered by the sacrifice only when its level is below this value. At -1,
     * nothing of level 0 or higher is covered.
     */
    private static int sacrificespelllevel = -1;
    private static int magepowercounttaken = 0;
    private static ArrayList<Integer> magepowerused;
    private static boolean characterflankingactive = false;

    /**
     * Validates and records one cast sequence of up to three spells. All checks and side effects
     * go through the static fields of the outer class, so every instance shares one turn state.
     */
    public static class ROTD_Sequence_Cast_Class extends Fragment
            implements View.OnClickListener, AdapterView.OnItemSelectedListener {

        /**
         * Each slot list holds: index 0 no-mark flag, 1 cabal flag, 2 spell store flag, 3 mage
         * power bitmask, 4 spell number (negative for an empty slot). The spell number also
         * indexes rowpoolused.
         */
        ArrayList<Integer> spellnumber1 = new ArrayList<>();
        String spellname1;
        ArrayList<Integer> spellnumber2 = new ArrayList<>();
        String spellname2;
        ArrayList<Integer> spellnumber3 = new ArrayList<>();
        String spellname3;
        /**
         * Number of mage powers in this sequence, checked against the medallion limits and added
         * to magepowercounttaken.
         */
        int magepowercount;

        /**
         * Bit n of the mask marks slot n, for example 0x200 marks slot 9. Bits 0x1 and 0x2 mark
         * nothing. Slots are only ever set to 1 here, never cleared.
         */
        private void SetMagePowerUsed(int mpcount) // marks the slots of the mage powers in use
        {
            // Created lazily with 16 zeroed slots so the set calls below stay in range.
            if (magepowerused == null)
            {
                magepowerused = new ArrayList<>();
                for (int ucount=0; ucount < 16; ucount++)
                    magepowerused.add(0);
            }

            // bits 0x4, 0x8 and 0x10 each lock slots 2 to 4
            if (0 < (0x4 & mpcount))
            {
                magepowerused.set(2, 1);
                magepowerused.set(3, 1);
                magepowerused.set(4 , 1);
            }

            if (0 < (0x8 & mpcount))
            {
                magepowerused.set(2, 1);
                magepowerused.set(3, 1);
                magepowerused.set(4 , 1);
            }

            if (0 < (0x10 & mpcount))
            {
                magepowerused.set(2, 1);
                magepowerused.set(3, 1);
                magepowerused.set(4 , 1);
            }

            if (0 < (0x400 & mpcount))
                magepowerused.set(10 , 1);

            if (0 < (0x20 & mpcount))
                magepowerused.set(5, 1);

            if (0 < (0x800 & mpcount))
                magepowerused.set(11, 1);

            if (0 < (0x80 & mpcount))
                magepowerused.set(7, 1);

            if (0 < (0x100 & mpcount))
                magepowerused.set(8, 1);

            if (0 < (0x40 & mpcount))
                magepowerused.set(6, 1);

            if (0 < (0x200 & mpcount))
                magepowerused.set(9, 1);

            if (0 < (0x1000 & mpcount))
                magepowerused.set(12, 1);

        }

        /**
         * Works on local copies of the ring, medallion and sacrifice state, so a failed check
         * changes nothing. MarkUsedAbilities repeats the same rules and commits them.
         */
        private boolean GetValidateSequence()  // checks cast types, remaining spell levels, and hit points for validity
        {
            int requiredspelllevel = sacrificespelllevel;
            boolean useringofexpertise = ringofexpertiseeffect;
            boolean getmedallionofmagick = medallionofmagickeffect;

            int[] rowpoolused = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
            int castlevel1 = 0;

            if (0 < spellnumber1.get(0)) // if cast without a mark
            {
                final int spellnumber = spellnumber1.get(4);
                final int spellcastlevel = LocalSpellClass.getSpellLevel(spellnumber);

                if (0 >= spellnumber1.get(2)) // if not using spell store
                {
                    if (0 >= (spellnumber1.get(3) & 0x1000)) // if power 0x1000 is not used
                    {
                        if (requiredspelllevel <= spellcastlevel) // if the sacrifice level is met
                        {
                            // The ring covers one level 0-1 cast and is tried before the
                            // medallion. A level 1 spell with both items uses the ring and leaves
                            // the medallion for a later slot.
                            boolean aquastonecheck = true;

                            if (useringofexpertise)
                            {
                                if (spellcastlevel < 2)
                                {
                                    useringofexpertise = false;
                                    aquastonecheck = false;
                                }
                            }

                            // The medallion covers one level 1-2 cast per sequence, because the
                            // local flag is cleared once it is used.
                            if (aquastonecheck && getmedallionofmagick && (spellcastlevel < 3) && (spellcastlevel > 0))
                            {
                                getmedallionofmagick = false;
                                aquastonecheck = false;
                            }

                            if (aquastonecheck)
                            {
                                int numberremainingcasts = localStatBlock.reportCastNoMarkCount();
                                if ((numberremainingcasts - castnomarkused) < 1) // if at limit for 0-cost casts
                                    return false;

                                // Counts only no-mark casts that neither item nor the sacrifice
                                // covers. With 3 allowed and 1 already used, two such casts pass
                                // and a third fails.
                                castlevel1 = castlevel1 + 1;
                            }
                        }
                    }
                }
            }
            else
            {
                // otherwise the spell counts against its row
                if (0 <= spellnumber1.get(4))
                    rowpoolused[spellnumber1.get(4)] = rowpoolused[spellnumber1.get(4)] + 1;
            }

            if ((0 < spellnumber2.get(0)) && (0 <= spellnumber2.get(4))) // if cast without a mark
            {
                final int spellnumber = spellnumber2.get(4);
                final int spellcastlevel = LocalSpellClass.getSpellLevel(spellnumber);

                if (0 >= spellnumber2.get(2)) // if not using spell store
                {
                    if (0 >= (spellnumber2.get(3) & 0x1000)) // if power 0x1000 is not used
                    {
                        if (requiredspelllevel <= spellcastlevel) // if the sacrifice level is met
                        {
                            boolean aquastonecheck = true;

                            if (useringofexpertise)
                            {
                                if (spellcastlevel < 2)
                                {
                                    useringofexpertise = false;
                                    aquastonecheck = false;
                                }
                            }

                            if (aquastonecheck && getmedallionofmagick && (spellcastlevel < 3) && (spellcastlevel > 0))
                            {
                                getmedallionofmagick = false;
                                aquastonecheck = false;
                            }

                            if (aquastonecheck)
                            {
                                int numberremainingcasts = localStatBlock.reportCastNoMarkCount();
                                castlevel1 = castlevel1 + 1;
                                if ((numberremainingcasts - castnomarkused) < castlevel1) // if at limit for 0-cost casts
                                    return false;
                            }
                        }
                    }
                }
            }
            else
            {
                // otherwise the spell counts against its row
                if (0 <= spellnumber2.get(4))
                    rowpoolused[spellnumber2.get(4)] = rowpoolused[spellnumber2.get(4)] + 1;
            }

            if ((0 < spellnumber3.get(0)) && (0 <= spellnumber3.get(4))) // if cast without a mark
            {
                final int spellnumber = spellnumber3.get(4);
                final int spellcastlevel = LocalSpellClass.getSpellLevel(spellnumber);

                if (0 >= spellnumber3.get(2)) // if not using spell store
                {
                    if (0 >= (spellnumber3.get(3) & 0x1000)) // if power 0x1000 is not used
                    {
                        // The last slot tests the ring and medallion inline without consuming
                        // them, because no later slot could use them.
                        if ((requiredspelllevel <= spellcastlevel) && (!useringofexpertise || (spellcastlevel >= 2))
                                && (!getmedallionofmagick || (spellcastlevel >= 3) || (spellcastlevel <= 0))) // if neither ring nor medallion covers the cast
                        {
                            int numberremainingcasts = localStatBlock.reportCastNoMarkCount();
                            if ((numberremainingcasts - castnomarkused) < (castlevel1 + 1)) // if at limit for 0-cost casts
                                return false;
                        }
                    }
                }
            }
            else
            {
                // otherwise the spell counts against its row
                if (0 <= spellnumber3.get(4))
                    rowpoolused[spellnumber3.get(4)] = rowpoolused[spellnumber3.get(4)] + 1;
            }

            if (0 < spellnumber1.get(1)) // cabal ability
            {
                if (!cabalsetbonusavailable)
                    return false;
            }

            if (0 < spellnumber2.get(1)) // cabal ability
            {
                if (!cabalsetbonusavailable)
                    return false;
            }

            if (0 < spellnumber3.get(1)) // cabal ability
            {
                if (!cabalsetbonusavailable)
                    return false;
            }

            if (0 < spellnumber1.get(2)) // spell store ability
            {
                if (!spellstoreavailable)
                    return false;
            }

            if (0 < spellnumber2.get(2)) // spell store ability
            {
                if (!spellstoreavailable)
                    return false;
            }

            if (0 < spellnumber3.get(2)) // spell store ability
            {
                if (!spellstoreavailable)
                    return false;
            }

            // A row fails when the casts planned for it exceed its remaining spells (available
            // minus used).
            for (int scount = 0; scount < 14; scount++) //  determines if your spell cast is under the limit for the number of spells allowed per level
            {
                if (0 < rowpoolused[scount]) // if you used a spell of that level
                {
                    if ((LocalSpellClass.getSpellsAvailable(scount) - LocalSpellClass.getSpellRowUsed(scount)) < rowpoolused[scount])
                        return false;
                }
            }

            // Combined power mask of the sequence. Slot 1 adds its mask only when it holds a
            // spell.
            int mancastalert = 0;
            if (0 <= spellnumber1.get(4))
                mancastalert = spellnumber1.get(3);

            if (0 <= spellnumber2.get(4))
                mancastalert = mancastalert + spellnumber2.get(3);

            if (0 <= spellnumber3.get(4))
                mancastalert = mancastalert + spellnumber3.get(3);

            // Equal hit points pass, so paying the cost may leave the player at 0.
            if (playerhitpoints < MagePowerHitPointCost(mancastalert))
                return false;

            if (MagePowerUsedConflict(mancastalert))
            {
                return false;
            }

            // The arch mage medallion is checked first and wins when both medallions are enabled.
            if (localStatBlock.reportArchMageMedallionEnable()) // allows up to 6 mage powers per turn
            {
                if (magepowercount > 6)
                    return false;
            }
            else if (localStatBlock.reportMageMedallionEnable()) // allows up to 4 mage powers per turn
            {
                if (magepowercount > 4)
                    return false;
            }
            else if (magepowercount > 1) // allows only one mage power per turn
                return false;

            return true;  // if got this far, the sequence is valid
        }

        /**
         * Builds one line per named slot, such as "Qk-Bolt-Frk\n" for the name "Bolt" with mask
         * 0xA0. Returns early when a slot list has fewer than 4 entries.
         */
        private String CollectSpellNames()  // send the list of spells used
        {

            if (spellnumber1.size() < 4)
                return "";

            String prefix = "";
            String suffix = "";
            String middle = "";
            // Only one marker is shown per spell, in the order quicken, no-mark, cabal, spell
            // store.
            if (0 < (spellnumber1.get(3) & 0x80))  // power 0x80 shows "Qk-" as prefix
            {
                prefix = prefix + "Qk-";
            }
            else if (0 < spellnumber1.get(0)) // if cast without a mark then show "-NoM" as suffix
            {
                suffix = suffix + "-NoM";
            }
            else if (0 < spellnumber1.get(1)) // if casting with Cabal, then show Cab- as prefix
            {
                prefix = prefix + "Cab-";
            }
            else if (0 < spellnumber1.get(2)) // if using spell store show spst- as prefix
            {
                prefix = prefix + "Spst-";
            }

            String powersget = MagePowerString(spellnumber1.get(3));  //   places an individual power on the list if used
            String spellget1;
            // Names containing "None" or of 2 characters or fewer count as empty slots and add no
            // line.
            if (spellname1.contains("None") || (spellname1.length() <= 2))
                spellget1 = "";
            else
            {
                spellget1 = prefix + middle + spellname1 + suffix + powersget + "\n";
            }

            if (spellnumber2.size() < 4)
                return spellget1;

            prefix = "";
            suffix = "";
            middle = "";
            if (0 < (spellnumber2.get(3) & 0x80))
            {
                prefix = prefix + "Qk-";
            }
            else if (0 < spellnumber2.get(0)) // if cast without a mark then show "-NoM" as suffix
            {
                suffix = suffix + "-NoM";
            }
            else if (0 < spellnumber2.get(1)) // if casting with Cabal, then show Cab- as prefix
            {
                prefix = prefix + "Cab-";
            }
            else if (0 < spellnumber2.get(2)) // if using spell store show spst- as prefix
            {
                prefix = prefix + "Spst-";
            }

            powersget = MagePowerString(spellnumber2.get(3));  //   places an individual power on the list if used
            if (!spellname2.contains("None") && (spellname2.length() > 2))
                spellget1 = spellget1 + prefix + middle + spellname2 + suffix + powersget + "\n";

            if (spellnumber3.size() < 4)
                return spellget1;

            prefix = "";
            suffix = "";
            middle = "";

            if (0 < (spellnumber3.get(3) & 0x80))
            {
                prefix = prefix + "Qk-";
            }
            else if (0 < spellnumber3.get(0)) // if cast without a mark then show "-NoM" as suffix
            {
                suffix = suffix + "-NoM";
            }
            else if (0 < spellnumber3.get(1)) // if casting with Cabal, then show Cab- as prefix
            {
                prefix = prefix + "Cab-";
            }
            else if (0 < spellnumber3.get(2)) // if using spell store show spst- as prefix
            {
                prefix = prefix + "Spst-";
            }

            powersget = MagePowerString(spellnumber3.get(3));  //   places an individual power on the list if used
            if (!spellname3.contains("None") && (spellname3.length() > 2))
                spellget1 = spellget1 + prefix + middle + spellname3 + suffix + powersget + "\n";

            return spellget1;
        }

        /**
         * Tags come out in this fixed order, not in bit order. Bits 0x2 and 0x80 add no tag, and
         * 0x80 shows only as the "Qk-" prefix.
         */
        private  String MagePowerString(int mpcount)
        {
            String mpnames = "";

            if (0 < (0x1 & mpcount))
                mpnames = mpnames + "-MEC";

            if (0 < (0x4 & mpcount))
                mpnames = mpnames + "-Cld";

            if (0 < (0x8 & mpcount))
                mpnames = mpnames + "-Fre";

            if (0 < (0x10 & mpcount))
                mpnames = mpnames + "-Shk";

            if (0 < (0x400 & mpcount))
                mpnames = mpnames + "-Asu";

            if (0 < (0x20 & mpcount))
                mpnames = mpnames + "-Frk";

            if (0 < (0x800 & mpcount))
                mpnames = mpnames + "-Bst";

            if (0 < (0x100 & mpcount))
                mpnames = mpnames + "-Shp";

            if (0 < (0x40 & mpcount))
                mpnames = mpnames + "-Int";

            if (0 < (0x200 & mpcount))
                mpnames = mpnames + "-Abs";

            if (0 < (0x1000 & mpcount))
                mpnames = mpnames + "-Cns";

            return mpnames;
        }

        /**
         * Returns false only when the creature type is Construct, Plant, Elemental or Undead and
         * the character lacks that critical ability. "Any" and unlisted types always pass.
         */
        private boolean localcriticalvalid()
        {
            String localcriticaltype = LocalCreatureFile.GetCriticalIdentifier(localroomnumber);

            if (localcriticaltype.equalsIgnoreCase("Any"))
            {
                return true;
            }
            if (localStatBlock.reportCriticalAny())
            {
                return true;
            }
            if (localcriticaltype.equalsIgnoreCase("Construct"))
            {
                if (localStatBlock.reportCriticalConstruct())
                    return true;
            }
            else if (localcriticaltype.equalsIgnoreCase("Plant"))
            {
                if (localStatBlock.reportCriticalPlant())
                    return true;
            }
            else if (localcriticaltype.equalsIgnoreCase("Elemental"))
            {
                if (localStatBlock.reportCriticalElemental())
                    return true;
            }
            else if (localcriticaltype.equalsIgnoreCase("Undead"))
            {
                if (localStatBlock.reportCriticalUndead())
                    return true;
            }
            else // limited range of possibilities, so as long as we missed one, we can say true
            {
                return true;
            }

            return false;
        }



        /**
         * With flanking active, keeps the best of three rolls. Flanking is used up by this roll
         * and is reported through servereffect1.
         */
        private int runD20diceroll()
        {
            int preroll;
            preroll = LocalRandomGenerator.randomnumber( 20);
            if (characterflankingactive)
            {
                int roll = LocalRandomGenerator.randomnumber( 20);
                if (roll > preroll)
                    preroll = roll;

                roll = LocalRandomGenerator.randomnumber( 20);
                if (roll > preroll)
                    preroll = roll;

                characterflankingactive = false; // turn it off
                servereffect1 = "flank buff";

            }
            return preroll;

        }

        /**
         * Commits one slot of a sequence that GetValidateSequence accepted, consuming the same
         * resources in the same order.
         */
        private void MarkUsedAbilities(String castingtype, ArrayList<Integer> spellsequencearray)
        {
            int requiredspelllevel = sacrificespelllevel;
            boolean useringofexpertise = ringofexpertiseeffect;
            boolean getmedallionofmagick = medallionofmagickeffect;

            int mancastalert = 0;

            if (0 < spellsequencearray.get(0))
            {
                final int spellnumber = spellsequencearray.get(4);
                final int spellcastlevel = LocalSpellClass.getSpellLevel(spellnumber);

                if (0 >= spellsequencearray.get(2)) // if not using spell store
                {
                    if (0 >= (spellsequencearray.get(3) & 0x1000)) // if power 0x1000 is not used
                    {
                        // The sacrifice is spent on the first covered cast. Setting it to 0 leaves
                        // no level 0 or higher spell covered.
                        if (requiredspelllevel > spellcastlevel)
                        {
                            sacrificespelllevel = 0;
                        }
                        else if (useringofexpertise && (spellcastlevel < 2))
                        {
                            // The ring and medallion are cleared in the shared fields, so later
                            // sequences this turn no longer get them.
                            ringofexpertiseeffect = false;
                        }
                        else if (getmedallionofmagick && (spellcastlevel < 3) && (spellcastlevel > 0))
                        {
                            medallionofmagickeffect = false;
                        }
                        else
                        {
                            int mancastcount = localStatBlock.reportCastNoMarkCount();
                            // The no-mark counter never goes past the allowed count.
                            if ((mancastcount - castnomarkused) >= 1)
                                castnomarkused = castnomarkused + 1;
                        }
                    }
                }
            }

            // Cabal and spell store are single use: once consumed here, any later sequence with
            // them fails validation.
            if (0 < spellsequencearray.get(1))
            {
                cabalsetbonusavailable = false;
            }

            if (0 < spellsequencearray.get(2))
            {
                spellstoreavailable = false;
            }

            if (0 <= spellsequencearray.get(4))
            {
                mancastalert = spellsequencearray.get(3);
            }

            // Hit points and the mage power total are charged here, after validation has confirmed
            // the player can pay.
            playerhitpoints = playerhitpoints - MagePowerHitPointCost(mancastalert);
            magepowercounttaken = magepowercounttaken + magepowercount;
            SetMagePowerUsed(mancastalert);
        }



    }

}

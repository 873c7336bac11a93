package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

import java.util.Locale;

/**
 * Builds three renderings of one character summary: an HTML page with tables, plain text, and HTML
 * paragraphs. Each method rebuilds the shared body field from scratch and returns it, so a later
 * call replaces the text an earlier one left there.
 */
public class TDStatBlock {

    /**
     * Indexed as [slot][0] for slots 0 to 100, so it needs at least 101 rows with at least one
     * element each, or the slot loops throw ArrayIndexOutOfBoundsException. Being static, it is
     * shared by every instance.
     */
    public static int[][] tokenblock;

    String body;
    String emailheader;
    String emailhittable;
    String emailfooter;
    /**
     * Must be assigned before any body method runs, because every slot loop calls it once per row
     * and a null here throws NullPointerException.
     */
    TDTokenDB localtokendb;

    public String statsemailbody2()
    {
        String tablestyle = "table, th, td {\r\n"+
                "border: 1px solid black;\r\n" +
                "border-collapse:\r\n" +
                "}\r\n" +
                "th, td {\r\n" +
                "padding: 5px;\r\n" +
                "text-align: center;\r\n" +
                "}\r\n";

        // Lines end in CRLF throughout, the line ending that mail message text uses.
        emailheader = "<!DOCTYPE html\r\n" +
                "<html>\r\n" +
                "\r\n" +
                "<head>\r\n" +
                "<style>" +
                tablestyle +
                "</style>\r\n" +
                "</head>\r\n" +
                "<body>\r\n" ;
        // Both body and emailheader now hold the page head plus the title line; the tables and
        // footer are appended to body at the end, so this must come first.
        body = emailheader = emailheader + String.format(Locale.ENGLISH, "<h2>%s : %s - Lvl %d</h2>\r\n", reportname(), reportclass(), reportlevel());

        // melee and missile columns side by side: totals, then per damage type
        emailhittable = "<table style=\"width:100%\">\r\n" +
                        "<tr>\r\n" +
                        "<th colspan=\"4\">Melee</th>\r\n" +
                        "<th colspan=\"4\">Missile</th>\r\n" +
                        "</tr>\r\n" ;
        emailhittable = emailhittable + String.format("<tr>\r\n" +
                        "<th>Type</th>\r\n" +
                        "<th>To Hit</th>\r\n" +
                        "<th>Damage</th>\r\n" +
                        "<th>AC</th>\r\n" +
                        "<th>Type</th>\r\n" +
                        "<th>To Hit</th>\r\n" +
                        "<th>Damage</th>\r\n" +
                        "<th>AC</th>\r\n" +
                        "</tr>");

        // Argument order follows the columns: melee to-hit, damage, AC, then the same three for
        // missile.
        emailhittable = emailhittable + String.format(Locale.ENGLISH,
                        "<th>Total</th>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<th>Total</th>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "</tr>\r\n" ,
                        reportmeleeattack(), reportmeleedamage(), reportmeleeac(),
                        reportmissileattack(), reportmissiledamage(), reportmissileac());

        // In each damage-type row, first argument 0 fills the melee column and 1 fills the missile
        // column; only the Damage cells carry a value.
        emailhittable = emailhittable + String.format(Locale.ENGLISH,
                        "<th>Cold</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "<th>Cold</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "</tr>\r\n",
                reportdamagetype(0, DamageTypes.COLDDAMAGETYPE.ordinal()),
                reportdamagetype(1, DamageTypes.COLDDAMAGETYPE.ordinal()) );

        emailhittable = emailhittable+ String.format(Locale.ENGLISH,
                        "<th>Fire</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "<th>Fire</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "</tr>\r\n",
                reportdamagetype(0, DamageTypes.FIREDAMAGETYPE.ordinal()),
                reportdamagetype(1, DamageTypes.FIREDAMAGETYPE.ordinal()) );

        emailhittable = emailhittable+ String.format(Locale.ENGLISH,
                        "<th>Acid</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "<th>Acid</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "</tr>\r\n",
                reportdamagetype(0, DamageTypes.ACIDDAMAGETYPE.ordinal()),
                reportdamagetype(1, DamageTypes.ACIDDAMAGETYPE.ordinal()) );

        emailhittable = emailhittable+ String.format(Locale.ENGLISH,
                        "<th>Shock</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "<th>Shock</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "</tr>\r\n",
                reportdamagetype(0, DamageTypes.SHOCKDAMAGETYPE.ordinal()),
                reportdamagetype(1, DamageTypes.SHOCKDAMAGETYPE.ordinal()) );

        emailhittable = emailhittable+ String.format(Locale.ENGLISH,
                        "<th>Sonic</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "<th>Sonic</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "</tr>\r\n",
                reportdamagetype(0, DamageTypes.SONICDAMAGETYPE.ordinal()),
                reportdamagetype(1, DamageTypes.SONICDAMAGETYPE.ordinal()) );

        emailhittable = emailhittable+ String.format(Locale.ENGLISH,
                        "<th>Poison</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "<th>Poison</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "</tr>\r\n",
                reportdamagetype(0, DamageTypes.POISONDAMAGETYPE.ordinal()),
                reportdamagetype(1, DamageTypes.POISONDAMAGETYPE.ordinal()) );

        emailhittable = emailhittable+ String.format(Locale.ENGLISH,
                        "<th>Eldritch</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "<th>Eldritch</th>\r\n" +
                        "<td> </td>\r\n" +
                        "<td>%d</td>\r\n" +
                        "<td> </td>\r\n" +
                        "</tr>\r\n",
                reportdamagetype(0, DamageTypes.ELDRITCHDAMAGETYPE.ordinal()),
                reportdamagetype(1, DamageTypes.ELDRITCHDAMAGETYPE.ordinal()) );
        emailhittable = emailhittable + "</table>\r\n";

        // The five numbers fill the first five of the eight header columns; the three flag cells
        // below complete the row.
        emailhittable = emailhittable +
                "<table style=\"width:100%\">\r\n" +
                "<tr>\r\n" +
                "<th>Monster</th>\r\n" +
                "<th colspan=\"3\">Saving Throw</th>\r\n" +
                "<th colspan=\"4\">Special Ability</th>\r\n" +
                "</tr>\r\n" +

                "<tr>\r\n" +
                "<th>Missile AC</th>\r\n" +
                "<th>Fort</th>\r\n" +
                "<th>Reflex</th>\r\n" +
                "<th>Will</th>\r\n" +
                "<th>Retrib</th>\r\n" +
                "<th>Surprise</th>\r\n" +
                "<th>Free Action</th>\r\n" +
                "<th>Psychic Prot</th>\r\n" +
                "</tr>\r\n" +
                String.format(Locale.ENGLISH,
                "<td>%d</td>\r\n" +
                "<td>%d</td>\r\n" +
                "<td>%d</td>\r\n" +
                "<td>%d</td>\r\n" +
                "<td>%d</td>\r\n",
                reportacvsranged(), reportfortitude(), reportreflex(),
                reportwill(), reportretribution());
        // This test is inverted compared with the two after it: the Surprise cell shows Yes only
        // when the character cannot be surprised.
        emailhittable = emailhittable + ((reportCanBeSurprised() == true) ? "<td> </td>\r\n" : "<td>Yes</td>\r\n" );
        emailhittable = emailhittable + ((reportFreeAction() == false) ? "<td> </td>\r\n" : "<td>Yes</td>\r\n" );
        // This cell also closes the row that was opened for the numeric cells.
        emailhittable = emailhittable + ((reportpsychicprotection() == true) ? "<td>Yes</td>\r\n</tr>\r\n" : "<td> </td>\r\n</tr>\r\n" );
        emailhittable = emailhittable + "</table>\r\n" ;

        emailhittable = emailhittable + "<table style=\"width:100%\">\r\n" +
                "<tr>\r\n" +
                "<th colspan=\"4\">Exit Room</th>\r\n" +
                "</tr>\r\n" +
                "<tr>\r\n" +
                "<th>Charm Avarice</th>\r\n" +
                "<th>Horn Plenty</th>\r\n" +
                "<th>Ring Riches</th>\r\n" +
                "<th>Charm Good Fortune</th>\r\n" +
                "</tr>\r\n";
        // the Charm of Avarice covers all the other exit-room items
        if (reportCharmAverice() == true)
        {
            // When the Charm of Avarice is held, the other three cells show Yes-COA whatever their
            // own flags are, and all four are shaded green.
            emailhittable = emailhittable + "<td style=\"background-color:#93E35B\">Yes</td>\r\n" +
                    "<td style=\"background-color:#93E35B\">Yes-COA</td>\r\n" +
                    "<td style=\"background-color:#93E35B\">Yes-COA</td>\r\n" +
                    "<td style=\"background-color:#93E35B\">Yes-COA</td>\r\n" +
                    "</tr>\r\n" ;
        } else {
        // The blank Avarice cell keeps the remaining three cells under their own headers.
        emailhittable = emailhittable + "<td> </td>\r\n";
        emailhittable = emailhittable + ((reportHOP() == false) ? "<td> </td>\r\n" : "<td style=\"background-color:#FEEE96\">Yes</td>\r\n" );
        emailhittable = emailhittable + ((reportRoR() == false) ? "<td> </td>\r\n" : "<td style=\"background-color:#FEEE96\">Yes</td>\r\n" );
        // The row is closed in both outcomes, so the table stays balanced either way.
        emailhittable = emailhittable + ((reportCoGF() == false) ? "<td> </td>\r\n</tr>\r\n" : "<td style=\"background-color:#FEEE96\">Yes</td>\r\n</tr>\r\n" );
        }

        emailhittable = emailhittable + "</table>\r\n" +
                "<table style=\"width:70%\">\r\n" +
                "<tr>\r\n" +
                "<th style=\"text-align:right\">Slot</th>\r\n" +
                "<th style=\"text-align:left\">Token</th>\r\n" +
                "</tr>\r\n" ;

        // one row per slot with the first token in it
        for (int loop=0; loop < 101; loop++)
        {
            // There is no Locale here, but only %s conversions are used, so the default locale
            // does not change the output.
            emailhittable = emailhittable + String.format("<td style=\"text-align:right\">%s</td>\r\n" +
                            "<td style=\"text-align:left\">%s</td>\r\n" +
                            "</tr>\r\n",
                    StatBlockgetSlotName(loop), localtokendb.gettokenname(tokenblock[loop][0]));
        }
        emailhittable = emailhittable + "</table>\r\n";

        emailfooter ="\r\n" + "</body>\r\n" +
                "</html>" ;

        // The order of the appends sets the page order: the header and title, then all tables,
        // then the closing tags.
        body = body + emailhittable;
        body=body + emailfooter;

        return body;
    }

    /**
     * Plain-text version. The filename is printed as given on its own line under the title.
     */
    public String statsemailbody(String filename)
    {
        body = String.format(Locale.ENGLISH,"%s : %s - Lvl %d\n\n", reportname(), reportclass(), reportlevel()) ;

        body = body + String.format(Locale.ENGLISH, "%s\n", filename) ;

        // %3d pads each value to at least three characters so the rows line up, for example 7
        // becomes "  7". Values wider than three characters are printed in full and push the rest
        // of the line right.
        body = body + String.format(Locale.ENGLISH, "Stats   Str: %3d   Int: %3d   Wis: %3d\n",
                reportstrength(), reportintelligence(), reportwisdom());

        body = body + String.format(Locale.ENGLISH, "Stats   Dex: %3d   Con: %3d   Chr: %3d\n",
                reportdexterity(), reportconstitution(), reportcharisma());

        body = body + String.format(Locale.ENGLISH, "Stats   HP: %3d \n\n",
                reporthitpoints());

        body = body + String.format(Locale.ENGLISH, "Melee   Att: %3d   Dam: %3d   AC: %3d\n",
                reportmeleeattack(), reportmeleedamage(), reportmeleeac());

        body = body + String.format(Locale.ENGLISH,"Missile Att: %3d   Dam: %3d   AC: %3d\n\n",
                reportmissileattack(), reportmissiledamage(), reportmissileac());

        body = body + String.format(Locale.ENGLISH,"Fort: %3d   Ref: %3d   Will: %3d\n\n",
                reportfortitude(), reportreflex(), reportwill());

        // As in the HTML table, holding Avarice reports all four exit-room items as Yes without
        // checking their own flags.
        if (reportCharmAverice() == true)
        {
            body = body + String.format(Locale.ENGLISH,"CoA: Yes   HoP: Yes   RoR: Yes   CoGF: Yes\n\n");
        } else {
            if (reportHOP() == true) {
                body = body + String.format(Locale.ENGLISH,"CoA: No    HoP: Yes   ");
            } else {
                body = body + String.format(Locale.ENGLISH,"CoA: No    HoP: No    ");
            }
            if (reportRoR() == true) {
                body = body + String.format(Locale.ENGLISH,"RoR: Yes   ");
            } else {
                body = body + String.format(Locale.ENGLISH,"RoR: No    ");
            }
            if (reportCoGF() == true) {
                body = body + String.format(Locale.ENGLISH,"CoGF: Yes\n\n");
            } else {
                body = body + String.format(Locale.ENGLISH,"CoGF: No\n\n");
            }
        }

        if (reportpsychicprotection() == true)
        {
            body = body + String.format(Locale.ENGLISH, "Psych: Yes   ");
        } else {
            body = body + String.format(Locale.ENGLISH, "Psych: No    ");
        }

        if (reportCanBeSurprised() == true)
        {
            body = body + String.format(Locale.ENGLISH,"Surprise: Can be \n");
        } else {
            body = body + String.format(Locale.ENGLISH,"Surprise: Cannot \n");
        }
        if (reportFreeAction() == true)
        {
            body = body + String.format(Locale.ENGLISH,"Free action: Yes \n\n");
        } else {
            body = body + String.format(Locale.ENGLISH,"Free Action: No  \n\n");
        }

        for (int loop=0; loop < 101; loop++)
        {
            // %-20s and %-30s left-justify and pad, but they never truncate, so a name over 20
            // characters shifts the token column on that line.
            body = body + String.format("%-20s \t %-30s\n",
                    StatBlockgetSlotName(loop), localtokendb.gettokenname(tokenblock[loop][0]));
        }
        return body;
    }

    /**
     * Paragraph-only HTML version. It leaves out the ability scores, hit points, and the psychic,
     * surprise and free-action lines that statsemailbody has.
     */
    public String statsemailHTMLbody( )
    {
        body = String.format(Locale.ENGLISH,"<p>%s : %s - Lvl %d</p>", reportname(), reportclass(), reportlevel()) ;
        body = body + String.format(Locale.ENGLISH,"<p> </p>");
        // Runs of spaces collapse when HTML is rendered, so the %3d padding does not line up the
        // values the way it does in the plain text.
        body = body + String.format(Locale.ENGLISH,"<p>Melee   Att: %3d   Dam: %3d   AC: %3d</p>",
                reportmeleeattack(), reportmeleedamage(), reportmeleeac());
        body = body + String.format(Locale.ENGLISH,"<p>Missile Att: %3d   Dam: %3d   AC: %3d</p>",
                reportmissileattack(), reportmissiledamage(), reportmissileac());
        body = body + String.format(Locale.ENGLISH,"<p> </p>");
        body = body + String.format(Locale.ENGLISH,"<p>Fort: %3d   Ref: %3d   Will: %3d</p>",
                reportfortitude(), reportreflex(), reportwill());
        body = body + String.format(Locale.ENGLISH,"<p> </p>");

        if (reportCharmAverice() == true)
        {
            body = body + String.format(Locale.ENGLISH,"<p>CoA: Yes   HoP: Yes   RoR: Yes   CoGF: Yes </p>");
            body = body + String.format(Locale.ENGLISH,"<p> </p>");
        } else {
            if (reportHOP() == true) {
                body = body + String.format(Locale.ENGLISH,"<p>CoA: No    HoP: Yes   ");
            } else {
                body = body + String.format(Locale.ENGLISH,"<p>CoA: No    HoP: No    ");
            }
            if (reportRoR() == true) {
                body = body + String.format(Locale.ENGLISH,"RoR: Yes   ");
            } else {
                body = body + String.format(Locale.ENGLISH,"RoR: No    ");
            }
            if (reportCoGF() == true) {
                body = body + String.format(Locale.ENGLISH,"CoGF: Yes </p>");
            } else {
                body = body + String.format(Locale.ENGLISH,"CoGF: No </p>");
            }
        // Together with the blank paragraph in the Avarice branch, this ensures that one blank
        // paragraph follows the exit-room line in both cases.
        body = body + String.format(Locale.ENGLISH,"<p> </p>");
        }

        for (int loop=0; loop < 101; loop++)
        {
            body = body + String.format("<p>%-20s <t> %-30s</p>",
                    StatBlockgetSlotName(loop), localtokendb.gettokenname(tokenblock[loop][0]));
        }
        return body;
    }
}

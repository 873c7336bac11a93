package com.rallalix.tom.charactergeneratorfortruedungeon;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

/**
 * State is held in static fields, so every instance of this fragment and of its nested fragment
 * reads and writes the same values.
 */
public class BasicTransitionFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener  {
    private static TDCreatureFileClass LocalCreatureFile;
    private static TDStatBlock localStatBlock;
    /**
     * 1-based room index into the room name list.
     */
    private static int mRoomNumber = 1;
    private static TDRandomizerClass LocalRandomGenerator;
    private static int vtd_difficulty = 0;
    private static int adventurepath = 0;
    private static String serverslotid = "";
    private static String serverclassid = "ranger";
    private static String servertype1 = "melee_main";
    private static String serverdieresult1 = "14";
    private static String servermodifiedresult1 = "17";
    private static String serversuccess1 = "true";
    private static String serverdamage1 = "19";
    private static String servereffect1 = "None";
    private static int spellcastdamagelow = 0;
    /**
     * -1 means no spell roll has been made yet.
     */
    private static int spellcastdieroll = -1;
    private static int spellcastmodifiedroll = -1;
    private static ArrayList<String> rotd_resulttext = new ArrayList<>();
    private static boolean eventenabled = false;
    private static boolean practiceenabled = false;
    private static int boostdamagevalue = 0;
    private static int polyelemental = -1;  //0 = Fire,  1 = Earth,  2 = Water,  3 = Air
    /**
     * First element chosen while iktomisactive is set; -1 means none recorded.
     */
    private static int polyoldelemental = -1;
    private static boolean iktomisactive = false;
    private static boolean iktomiused = false;
    private static int polydamage = 0;

    /**
     * Runs the online mode: difficulty and slot entry, room navigation, and posting rolls to the
     * dice server.
     */
    public static class RunOnlineTDRunClass extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener  {
        TextView vtd_difficultyview;
        Button enableeventbutton;
        TextView roomnumbertext;
        Button roomnumberbutton;
        Button prevroomnumberbutton;
        ArrayList<String> localRoomDescriptions;

        private int mStatusCode;
        StringRequest stringRequest;

        //=============================ONLINE TRUEDUNGEON SECTION
        private void SendSpellRequest() {
            if (eventenabled) {
                servertype1 = "spell";
                // A roll of 0 or less (the initial -1) means no spell roll was recorded. Then a
                // fixed 15/15 success with the low damage value is sent.
                if (spellcastdieroll > 0) {
                    serverdieresult1 = String.format("%d", spellcastdieroll);
                    servermodifiedresult1 = String.format("%d", spellcastmodifiedroll);
                    // The modified roll must be greater than 15, so 16 succeeds and 15 fails.
                    if (spellcastmodifiedroll > 15) {
                        serversuccess1 = "true";
                        serverdamage1 = String.format("%d", spellcastdamagelow);
                    }
                    else{
                        serversuccess1 = "false";
                        serverdamage1 = String.format("%d", 0);
                    }
                }
                else {
                    serverdieresult1 = String.format("%d", 15);
                    servermodifiedresult1 = String.format("%d", 15);
                    serversuccess1 = "true";
                    serverdamage1 = String.format("%d", spellcastdamagelow);
                }
                // A failed roll is always reported with zero damage.
                if (serversuccess1.equals("false")) {
                    serverdamage1 = "0";
                }

                String url1 = "https://dice-roller.example/roll";
                // Built by string concatenation. dieResult, modifiedResult, damage and isSuccess
                // go in without quotes, so those strings must stay plain integers and true/false
                // for the body to be valid JSON.
                String requestBody1 = "{" +
                        "\"version\": 1," +
                        "\"slotId\": \"" + serverslotid + "\"," +
                        "\"classId\": \"" + serverclassid + "\"," +
                        "\"eventType\": \"attack_roll\"," +
                        "\"rolls\": [" +
                        "{" +
                        "\"type\": \"" + servertype1 + "\"," +
                        "\"dieResult\": " + serverdieresult1 + "," +
                        "\"modifiedResult\": " + servermodifiedresult1 + "," +
                        "\"isSuccess\": " + serversuccess1 + "," +
                        "\"damage\": " + serverdamage1 + "," +
                        "\"effect\": \"" + servereffect1 + "\"" +
                        "}" +
                        "]" +
                        "}";
                // A new request queue is created for every send.
                RequestQueue requestQueue = Volley.newRequestQueue(getContext());
                stringRequest = new StringRequest(Request.Method.POST, url1, new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEY", response);
                        // The reply is split on colons, and the piece after a key containing
                        // "success" is tested for "true". Only a true result writes slot 1.
                        String[] parts1 = response.split(":");
                        for(int i=0; i<parts1.length; i++) {
                            if (parts1[i].contains("success")) {
                                if(parts1[i+1].contains("true")) {
                                    // set() never grows the list, so indexes 1, 2 and 4 of
                                    // rotd_resulttext must already exist when these handlers run.
                                    rotd_resulttext.set(1, "See Dice Roll");
                                    updateviewresults();
                                    break;
                                }
                            }
                        }
                    }
                    public void onResponse(org.json.JSONObject response) {
                        Log.d("Response", response.toString());
                        Log.i("statusCode", String.valueOf(mStatusCode));
                    }

                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error1) {
                        error1.getMessage();
                        VolleyLog.e("Error: ", error1.getMessage());
                        if(error1.networkResponse != null) {
                            int statusCode = error1.networkResponse.statusCode;
                        }
                        // No network response (e.g. no connection) leaves an empty body to check
                        byte[] updatecheck = error1.networkResponse != null ? error1.networkResponse.data : new byte[0];
                        String firstpass = new String(updatecheck, StandardCharsets.UTF_8);
                        VolleyLog.e("Error: ", error1.getMessage());
                        // The error body is matched by substring and the first match wins. An
                        // unmatched body leaves slot 2 unchanged, but the view is refreshed
                        // anyway.
                        if(firstpass.contains("Only currently accepting")) {
                            rotd_resulttext.set(2, "Wrong Roll");
                        }
                        else if(firstpass.contains("Invalid slotid")) {
                            rotd_resulttext.set(2, "Bad Slot Code");
                        }
                        else if(firstpass.contains("VDM has not setup")) {
                            rotd_resulttext.set(2, "Bad Slot Code");
                        }
                        else if(firstpass.contains("Your roll has already")) {
                            rotd_resulttext.set(2, "Repeat Roll");
                        }
                        else if(firstpass.contains("Not currently accepting")) {
                            rotd_resulttext.set(2, "Bad Roll");
                        }
                        updateviewresults();
                        if (mStatusCode == HttpsURLConnection.HTTP_OK) {
                            mStatusCode = HttpsURLConnection.HTTP_OK;
                        }
                    }
                }) {

                    // The server is told the body is UTF-8 JSON, matching the encoding used in
                    // getBody.
                    public String getBodyContentType() {
                        return "application/json; charset=utf-8";
                    }

                    public byte[] getBody() throws AuthFailureError {
                        try {
                            return requestBody1 == null ? null : requestBody1.getBytes("utf-8");
                        } catch (UnsupportedEncodingException uee) {
                            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody1, "utf-8");
                            return null;
                        }
                    }

                    // Records the HTTP status before the normal string parsing. 0 stands for no
                    // response object.
                    @Override
                    protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
                        if (response != null) {
                            mStatusCode = response.statusCode;
                        } else {
                            mStatusCode = 0;
                        }
                        return super.parseNetworkResponse(response);
                    }

                };
                requestQueue.add(stringRequest);
            } else {
                updateviewresults();
            }
        }

        //====================EVENT DATE WINDOW CHECK
        private boolean GetEventDateValid() {
            SimpleDateFormat sdformat = new SimpleDateFormat("dd/MM/yyyy");
            try {
                Date d1 = sdformat.parse("06/01/2022");
                Date d2 = sdformat.parse("06/06/2030");
                Date d3 = sdformat.parse("19/06/2018");
                Date d4 = new Date();
                if (d4.after(d1) && d4.before(d2)) {
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Changes the UI only while the event is on and inside the date window. Levels 1 to 4 have
         * names, and any other value shows NORMAL.
         */
        private void setEnableButtonStatus() {
            if (eventenabled && GetEventDateValid()) {
                enableeventbutton.setText("Set Slot");
                vtd_difficultyview.setVisibility(View.VISIBLE);
                if (vtd_difficulty == 1) {
                    vtd_difficultyview.setText("HARDCORE");
                } else if (vtd_difficulty == 2) {
                    vtd_difficultyview.setText("NIGHTMARE");
                } else if (vtd_difficulty == 3) {
                    vtd_difficultyview.setText("EPIC");
                } else if (vtd_difficulty == 4) {
                    vtd_difficultyview.setText("MYTHIC");
                } else {
                    vtd_difficultyview.setText("NORMAL");
                }
            }
        }

        /**
         * The slot ID is lowercased and trimmed. It is stored only while the date window is valid,
         * otherwise the previous value stays.
         */
        private void processSlotID() {
            final EditText taskEditText = new EditText(getContext());
            taskEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            taskEditText.setText(serverslotid);

            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setTitle("Enable the Dice Roller")
                    .setMessage("Enter the Slot ID:")
                    .setView(taskEditText)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        // The dialog has only a confirm button, so dismissing it keeps the old
                        // slot ID.
                        public void onClick(DialogInterface dialog, int which) {
                            String scratch_serverslotid = String.valueOf(taskEditText.getText()).toLowerCase().trim();
                            if (GetEventDateValid()) {
                                serverslotid = scratch_serverslotid;
                            }
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }

        /**
         * Reads a difficulty code and sets the mode flags. Codes are matched by substring in the
         * order below, so the first keyword found wins. Input holding both "swamp" and "grave"
         * gives Normal, and an unknown code changes no flag but still reloads the room list.
         */
        private void processEnableEvent() {
            final EditText taskEditText = new EditText(getContext());
            taskEditText.setInputType(InputType.TYPE_CLASS_TEXT);

            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setTitle("Set your Difficulty level")
                    .setMessage("Enter the Difficulty Code:")
                    .setView(taskEditText)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String scratch_difficulty = String.valueOf(taskEditText.getText()).toLowerCase().trim();
                            // Reset before the checks, so any code other than the dungeon one
                            // leaves the adventure path at 0.
                            adventurepath = 0;
                            if (GetEventDateValid()) {
                                if (scratch_difficulty.contains("dungeon")) {       //Prepare this for dungeon runs
                                    practiceenabled = true;
                                    adventurepath = 5;
                                    // Only the dungeon code loads the creature file, using
                                    // adventure path 5.
                                    AssetManager LocalAssetManage = getActivity().getAssets();
                                    LocalCreatureFile.LoadCreatureFile(LocalAssetManage, LocalRandomGenerator, adventurepath);
                                    vtd_difficulty = 0;
                                    setEnableButtonStatus();
                                } else if (scratch_difficulty.contains("swamp")) {       //Normal Difficulty
                                    eventenabled = true;
                                    vtd_difficulty = 0;
                                    setEnableButtonStatus();
                                } else if (scratch_difficulty.contains("grave")) {       //Hardcore
                                    eventenabled = true;
                                    vtd_difficulty = 1;
                                    setEnableButtonStatus();
                                } else if (scratch_difficulty.contains("weaver")) {       //Nightmare
                                    eventenabled = true;
                                    vtd_difficulty = 2;
                                    setEnableButtonStatus();
                                } else if (scratch_difficulty.contains("shrine")) {       //Epic
                                    eventenabled = true;
                                    vtd_difficulty = 3;
                                    setEnableButtonStatus();
                                } else if (scratch_difficulty.contains("bogdan")) {       //Mythic
                                    eventenabled = true;
                                    vtd_difficulty = 4;
                                    // Only Mythic also switches on damage resistance stats.
                                    localStatBlock.processdamageresistancestats(true);
                                    setEnableButtonStatus();
                                }
                                // The event flag takes priority. The practice flag is passed only
                                // when the event is off and practice is on. This must run before
                                // GetRoomNames so the room list matches the mode.
                                if (eventenabled || !practiceenabled) {
                                    LocalCreatureFile.SetEventEnabled(eventenabled);
                                } else {
                                    LocalCreatureFile.SetEventEnabled(practiceenabled);
                                }
                                // Reloaded after the mode flags are set, so the room buttons
                                // reflect the new mode.
                                localRoomDescriptions = LocalCreatureFile.GetRoomNames();
                                setRoomDescriptionButtons();
                                if (eventenabled) {
                                    processSlotID();
                                }
                            }
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();

        }

        /**
         * Room numbers are 1-based, and localRoomDescriptions must hold at least one entry.
         * Previous is disabled on rooms 1 and 2, next is disabled from the last room on, and an
         * out-of-range number is clamped to the last room before its name is shown.
         */
        private void setRoomDescriptionButtons() {
            if (mRoomNumber < 3) {
                prevroomnumberbutton.setEnabled(false);
                prevroomnumberbutton.setAlpha(0.4f);
            } else {
                prevroomnumberbutton.setEnabled(true);
                prevroomnumberbutton.setAlpha(1);
            }
            if (mRoomNumber >= localRoomDescriptions.size()) {
                roomnumberbutton.setAlpha(0.4f);
                roomnumberbutton.setEnabled(false);
            } else {
                roomnumberbutton.setAlpha(1);
                roomnumberbutton.setEnabled(true);
            }
            if (mRoomNumber > localRoomDescriptions.size()) {
                mRoomNumber = localRoomDescriptions.size();
            }
            roomnumbertext.setText(localRoomDescriptions.get(mRoomNumber - 1));
        }

        /**
         * The preset value 0 matches the dialog's default checked item, so confirming without
         * touching the list selects Fire.
         */
        private void processElemental() {
            CharSequence elementoptions[] = new CharSequence[]{"Fire Elemental", "Earth Elemental", "Water Elemental", "Air Elemental"};
            polyelemental = 0;
            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setTitle("Elemental Selection")
                    .setSingleChoiceItems(elementoptions, 0, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            polyelemental = whichButton;
                        }
                    })
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            int corrected_damage = boostdamagevalue;
                            LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, boostdamagevalue, vtd_difficulty, convertboostenvironmental());
                            int total_resistance = 0;
                            if (polyelemental >= 0 && polyelemental < 4) {
                                // The first pick is recorded only while iktomisactive is true. A
                                // later pick of a different element marks iktomiused.
                                if (polyoldelemental >= 0 && polyoldelemental != polyelemental) {
                                    iktomiused = true;
                                } else if (polyoldelemental < 0 && iktomisactive) {
                                    polyoldelemental = polyelemental;
                                }
                                // Each element passes its own last argument to the resistance
                                // lookup: 0 passes 1, 1 passes 5, 2 passes 0, and 3 passes 3.
                                switch (polyelemental) {
                                    case 0:
                                        total_resistance = LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, polydamage, vtd_difficulty, 1);
                                        break;
                                    case 1:
                                        total_resistance = LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, polydamage, vtd_difficulty, 5);
                                        break;
                                    case 2:
                                        total_resistance = LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, polydamage, vtd_difficulty, 0);
                                        break;
                                    case 3:
                                        total_resistance = LocalCreatureFile.GetMagicEnvironmentalResistance(mRoomNumber, polydamage, vtd_difficulty, 3);
                                        break;
                                    default:
                                        break;
                                }
                                // Not clamped. For example, polydamage 20 and resistance 6 give
                                // 14, and resistance above the damage gives a negative value.
                                corrected_damage = polydamage - total_resistance;
                                rotd_resulttext.set(4, String.format("%d", corrected_damage));
                                serverdamage1 = String.format("%d", corrected_damage);
                                rolldicesound();
                                updateROTDItems();
                                SendAttackRequest();
                            }
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }

    }

}

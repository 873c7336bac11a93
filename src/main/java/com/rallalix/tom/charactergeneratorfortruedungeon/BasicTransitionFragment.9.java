package com.rallalix.tom.charactergeneratorfortruedungeon;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDStatBlock;
import com.rallalix.tom.charactergeneratorfortruedungeon.utils.TDTokenDB;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Fragment that reports dice rolls to the roll service. All of its state is static, so it is
 * shared by every instance and by the nested class below.
 */
public class BasicTransitionFragment extends Fragment
    implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Used to turn a polymorph selection into a token number, so it must be set before
     * GetPolymorphPotionToken runs.
     */
    private static TDTokenDB localTokenDB;
    private static TDStatBlock localStatBlock;
    private static TDCreatureFileClass LocalCreatureFile;
    private static MediaPlayer mediaPlayer;
    /**
     * Room number used to look up the creature's critical identifier. Room 1 also replaces the
     * attack effect text.
     */
    private static int mRoomNumber = 1;
    /**
     * Holds the result of the last localcriticalvalid call. It is true until that method first
     * runs.
     */
    private static boolean mCriticalCapabable = true;

    /**
     * These values are spliced into the JSON body as raw text. The die results, modified results
     * and damage go in without quotes, so they must hold plain numeric text.
     */
    private static String serverslotid = "";
    private static String serverclassid = "ranger";
    private static String servertype1 = "melee_main";
    private static String servertype2 = "melee_main";
    private static String serverdieresult1 = "14";
    private static String servermodifiedresult1 = "17";
    /**
     * Written into the body without quotes, so it must be exactly "true" or "false" to be read as
     * a JSON boolean.
     */
    private static String serversuccess1 = "true";
    private static String serverdamage1 = "19";
    /**
     * "None" is the marker that makes save and initiative requests leave out the effect field.
     */
    private static String servereffect1 = "None";
    private static String serverdieresult2 = "1";
    private static String servermodifiedresult2 = "2";
    private static String serversuccess2 = "false";
    private static String serverdamage2 = "0";
    private static String servereffect2 = "None";

    private static int polymorphpotionactive = 0;
    /**
     * Result text shown by updateviewresults. Callbacks write indexes 1, 2 and 3 with set(), so
     * the list must already hold at least four entries. Otherwise set() throws
     * IndexOutOfBoundsException.
     */
    private static ArrayList<String> rotd_resulttext = new ArrayList<String>();
    /**
     * While false, no request is sent and the Send methods only refresh the view.
     */
    private static boolean eventenabled = false;

    public static class RunOnlineTDRunClass  extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
        private int mStatusCode;
        StringRequest stringRequest;
        String meleestatsjson;

        // Decides whether a critical hit is possible against the current room's creature
        private void localcriticalvalid() {
            // Starts false so that each branch below only has to grant the critical.
            mCriticalCapabable = false;
            String critidentifier = LocalCreatureFile.GetCriticalIdentifier(mRoomNumber);
            // An exact "Any" match, ignoring case, always allows a critical, whatever the stat
            // block says.
            if (critidentifier.equalsIgnoreCase("Any")) {
                mCriticalCapabable = true;
            } else if (localStatBlock.reportCriticalAny() == true) {
                mCriticalCapabable = true;
            } else if (critidentifier.contains("Construct")) {
                if (localStatBlock.reportCriticalConstruct() == true) {
                    mCriticalCapabable = true;
                }
            } else if (critidentifier.contains("Plant")) {
                if (localStatBlock.reportCriticalPlant() == true) {
                    mCriticalCapabable = true;
                }
            } else if (critidentifier.contains("Elemental")) {
                if (localStatBlock.reportCriticalElemental() == true) {
                    mCriticalCapabable = true;
                }
            } else if (critidentifier.contains("Undead")) {
                if (localStatBlock.reportCriticalUndead() == true) {
                    mCriticalCapabable = true;
                }
            } else if (critidentifier.contains("Incorporeal")) {
                if (localStatBlock.reportCriticalUndead() == true) {
                    mCriticalCapabable = true;
                }
            } else
                mCriticalCapabable = true;
        }
        /**
         * Maps the active selection 1..18 to its token name and looks up that token's number. A
         * negative value returns -1 without querying the token database.
         */
        private int GetPolymorphPotionToken() {
            String tokenname = "";
            if (polymorphpotionactive < 0) {
                return -1;
            }
            switch (polymorphpotionactive) {
                case 1: tokenname = "Potion Polymorph (Asp)"; break;
                case 2: tokenname = "Potion Polymorph (Bear)"; break;
                case 3: tokenname = "Potion Polymorph (Brownie)"; break;
                case 4: tokenname = "Potion Polymorph (Cave Bear)"; break;
                case 5: tokenname = "Potion Polymorph (Cobra)"; break;
                case 6: tokenname = "Potion Polymorph (Giant Spider)"; break;
                case 7: tokenname = "Potion Polymorph (Gremlin)"; break;
                case 8: tokenname = "Potion Polymorph (Lemure)"; break;
                case 9: tokenname = "Potion Polymorph (Otter)"; break;
                case 10: tokenname = "Potion Polymorph (Saluki)"; break;
                case 11: tokenname = "Potion Polymorph (Scrael)"; break;
                case 12: tokenname = "Potion Polymorph (Sea Hag)"; break;
                case 13: tokenname = "Potion Polymorph (Sea Troll)"; break;
                case 14: tokenname = "Potion Polymorph (Shark)"; break;
                case 15: tokenname = "Potion Polymorph (Viper)"; break;
                case 16: tokenname = "Trinket of the Dire Bear"; break;
                case 17: tokenname = "Trinket of the Lycan"; break;
                case 18: tokenname = "Trinket of Trollform"; break;
            }
            return localTokenDB.findtokennumber(tokenname);
        }
        /**
         * If the sound is already playing, it is rewound and keeps playing instead of being
         * started again. With no player, no sound is made.
         */
        private void rolldicesound() {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo(0);
                } else {
                    mediaPlayer.start();
                }
            }
        }
        /**
         * Sends an attack_roll event holding one or two rolls. Results come back asynchronously
         * through the listeners below.
         */
        private void SendAttackRequest() {
            if (!eventenabled) {
                updateviewresults();
                return;
            }
            String requestText;
            // A failed roll always reports zero damage. This overwrites the shared field, so the
            // zero also stays for later sends.
            if (serversuccess1.equals("false")) {
                serverdamage1 = "0";
            }
            // In room 1, both melee and ranged rolls send meleestatsjson as their effect,
            // replacing servereffect1.
            if (mRoomNumber == 1) {
                if (servertype1.contains("melee")) {
                    servereffect1 = meleestatsjson;
                } else if (servertype1.contains("range")) {
                    servereffect1 = meleestatsjson;
                }
            }
            requestText = "{" +
                    "\"version\": 1," +
                    "\"slotId\": \"" + serverslotid + "\"," +
                    "\"classId\": \"" + serverclassid + "\"," +
                    "\"eventType\": \"attack_roll\"," +
                    "\"rolls\": [{" +
                    "\"type\": \"" + servertype1 + "\"," +
                    "\"dieResult\": " + serverdieresult1 + "," +
                    "\"modifiedResult\": " + servermodifiedresult1 + "," +
                    "\"isSuccess\": " + serversuccess1 + "," +
                    "\"damage\": " + serverdamage1 + "," +
                    "\"effect\": \"" + servereffect1 + "\"" +
                    "}";
            // The second roll is only sent when its type is longer than three characters. For
            // example, "melee_main" is included, while "" or "n/a" is left out.
            if (servertype2.length() > 3) {
                if (serversuccess2.equals("false")) {
                    serverdamage2 = "0";
                }
                requestText = requestText + ",{" +
                        "\"type\": \"" + servertype2 + "\"," +
                        "\"dieResult\": " + serverdieresult2 + "," +
                        "\"modifiedResult\": " + servermodifiedresult2 + "," +
                        "\"isSuccess\": " + serversuccess2 + "," +
                        "\"damage\": " + serverdamage2 + "," +
                        "\"effect\": \"" + servereffect2 + "\"" +
                        "}";
            }
            // Closes the rolls array and the outer object. A single-roll body ends "...\"effect\":
            // \"None\"}]}".
            final String mRequestBody = requestText + "]}";
            // RequestQueue initialized
            RequestQueue mRequestQueue = Volley.newRequestQueue(getContext());
            // String Request initialized
            stringRequest = new StringRequest(Request.Method.POST, "https://roll-service.example/roll", new Response.Listener<String>() {

                @Override
                public void onResponse(String info) {
                    Log.i("VOLLEY", info);
                    // The reply is split on ':' and treated as success when a segment containing
                    // "success" is followed by one containing "true". For example,
                    // {"success":true} splits into {"success" and true}. Any other reply leaves
                    // the results unchanged.
                    String[] splftstring = info.split(":");
                    for (int it = 0; it < splftstring.length; it++) {
                        String testcall = splftstring[it];
                        if (testcall.contains("success")) {
                            String testcall2 = splftstring[it + 1];
                            if (testcall2.contains("true")) {
                                // Clears earlier results first, so only the success text is shown.
                                clearresults();
                                rotd_resulttext.set(1, "See Dice Roll");
                                updateviewresults();
                                if (mStatusCode == 200) {
                                }
                                return;
                            }
                        }
                    }
                }

                public void onResponse(JSONObject response) {
                    Log.d("Response", response.toString());
                    Log.i("statusCode", String.valueOf(mStatusCode));
                    if (mStatusCode == 200) {

                    } else {

                    }
                }

            }, new Response.ErrorListener() {

                // At last we define error response here if the web page is not loaded or device had error in the response

                @Override

                public void onErrorResponse(VolleyError error) {
                    // Errors are reported in result slot 2. Body text that matches none of the
                    // phrases below leaves slot 2 unchanged.
                    String info = error.getMessage();

                    VolleyLog.e("Error: ", error.getMessage());
                    String temp;

                    // The response body is only available when the server answered. A timeout or
                    // lost connection gives no networkResponse.
                    if (error.networkResponse != null) {
                        temp = String.valueOf(error.networkResponse.statusCode);
                    }
                    if (error.networkResponse != null) {
                        byte[] htmlBodyBytes = error.networkResponse.data;
                        info = new String(htmlBodyBytes, StandardCharsets.UTF_8);
                        VolleyLog.e("Error: ", error.getMessage());
                        if (info.contains("Only currently accepting")) {
                            rotd_resulttext.set(2, "Wrong Roll");
                        } else if (info.contains("Invalid slotid")) {
                            rotd_resulttext.set(2, "Bad Slot Code");
                        } else if (info.contains("VDM has not setup")) {
                            rotd_resulttext.set(2, "Bad Slot Code");
                        } else if (info.contains("Your roll has already")) {
                            rotd_resulttext.set(2, "Repeat Roll");
                        } else if (info.contains("Not currently accepting")) {
                            rotd_resulttext.set(2, "Bad Roll");
                        }
                    } else {
                        rotd_resulttext.set(2, "Network Error");
                    }
                    updateviewresults();
                    if (mStatusCode == 200) {

                    } else {

                    }
                }
            })

            {
                // Declares the body as UTF-8 JSON to match the bytes produced by getBody.
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        // The body is always built from a concatenation before this point, so the
                        // null branch is never taken here.
                        return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                        return null;
                    }
                }

                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {

                    // Runs before the listeners are called, so mStatusCode holds this reply's
                    // status when they read it. It is 0 when there is no response.
                    if (response != null) {
                        mStatusCode = response.statusCode;
                    } else {
                        mStatusCode = 0;
                    }
                    return super.parseNetworkResponse(response);
                }


            };
            mRequestQueue.add(stringRequest);
        }

        /**
         * Sends a save_roll event with a single roll and no damage field. Its results go to slot
         * 3.
         */
        private void SendSavingThrowRequest() {
            if (!eventenabled) {
                updateviewresults();
                return;
            }
            String requestText;
            requestText = "{" +
                    "\"version\": 1," +
                    "\"slotId\": \"" + serverslotid + "\"," +
                    "\"classId\": \"" + serverclassid + "\"," +
                    "\"eventType\": \"save_roll\"," +
                    "\"rolls\": [{" +
                    "\"type\": \"" + servertype1 + "\"," +
                    "\"dieResult\": " + serverdieresult1 + "," +
                    "\"modifiedResult\": " + servermodifiedresult1 + "," +
                    "\"isSuccess\": " + serversuccess1;
            final String mRequestBody;
            // The effect field is only added when it differs from "None". Otherwise the roll
            // object closes right after isSuccess.
            if (servereffect1.equals("None"))
                mRequestBody = requestText + "}]}";
            else mRequestBody = requestText + ",\"effect\": \"" + servereffect1 + "\"}]}";

            // RequestQueue initialized
            RequestQueue mRequestQueue = Volley.newRequestQueue(getContext());

            // String Request initialized
            stringRequest = new StringRequest(Request.Method.POST, "https://roll-service.example/roll", new Response.Listener<String>() {

                @Override
                public void onResponse(String info) {
                    Log.i("VOLLEY", info);
                    String[] splftstring = info.split(":");
                    for (int it = 0; it < splftstring.length; it++) {
                        String testcall = splftstring[it];
                        if (testcall.contains("success")) {
                            String testcall2 = splftstring[it + 1];
                            if (testcall2.contains("true")) {
                                if (mStatusCode == 200) {
                                }
                                clearresults();
                                rotd_resulttext.set(1, "See Dice Roll");
                                updateviewresults();
                                return;
                            }
                        }
                    }
                }

                public void onResponse(JSONObject response) {
                    Log.d("Response", response.toString());
                    Log.i("statusCode", String.valueOf(mStatusCode));
                    if (mStatusCode == 200) {
                    } else {
                    }
                }

            }, new Response.ErrorListener() {

                // At last we define error response here if the web page is not loaded or device had error in the response

                @Override

                public void onErrorResponse(VolleyError error) {
                    // Save errors are written to slot 3, not slot 2 as for attacks.
                    String info = error.getMessage();
                    String temp = "";
                    if (error.networkResponse != null) {
                        temp = String.valueOf(error.networkResponse.statusCode);
                    }
                    if (error.networkResponse != null) {
                        byte[] htmlBodyBytes = error.networkResponse.data;
                        info = new String(htmlBodyBytes, StandardCharsets.UTF_8);
                        VolleyLog.e("Error: ", error.getMessage());
                        if (info.contains("Only currently accepting")) {
                            rotd_resulttext.set(3, "Wrong Roll");
                        } else if (info.contains("Invalid slotid")) {
                            rotd_resulttext.set(3, "Bad Slot Code");
                        } else if (info.contains("VDM has not setup")) {
                            rotd_resulttext.set(3, "Bad Slot Code");
                        } else if (info.contains("Your roll has already")) {
                            rotd_resulttext.set(3, "Repeat Roll");
                        } else if (info.contains("Not currently accepting")) {
                            rotd_resulttext.set(3, "Bad Roll");
                        }
                    } else {
                        // With no server response, "Bad Connect" is shown and the body matching
                        // below is skipped.
                        rotd_resulttext.set(3, "Bad Connect");
                        updateviewresults();
                        return;
                    }
                    updateviewresults();
                    if (mStatusCode == 200) {

                    } else {

                    }
                }
            })

            {
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                        return null;
                    }
                }

                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {

                    if (response != null) {
                        mStatusCode = response.statusCode;
                    } else {
                        mStatusCode = 0;
                    }
                    return super.parseNetworkResponse(response);
                }


            };
            mRequestQueue.add(stringRequest);
        }

        /**
         * Sends an initiative_roll event. The roll carries only the die and modified results, with
         * no type, success or damage.
         */
        private void SendInitiativeRequest() {
            if (!eventenabled) {
                updateviewresults();
                return;
            }
            String requestText;
            requestText = "{" +
                    "\"version\": 1," +
                    "\"slotId\": \"" + serverslotid + "\"," +
                    "\"classId\": \"" + serverclassid + "\"," +
                    "\"eventType\": \"initiative_roll\"," +
                    "\"rolls\": [{" +
                    "\"dieResult\": " + serverdieresult1 + "," +
                    "\"modifiedResult\": " + servermodifiedresult1;
            final String mRequestBody;
            // As for saves, the effect is only sent when it is not "None".
            if (servereffect1.equals("None"))
                mRequestBody = requestText + "}]}";
            else mRequestBody = requestText + ",\"effect\": \"" + servereffect1 + "\"}]}";

            // RequestQueue initialized
            RequestQueue mRequestQueue = Volley.newRequestQueue(getContext());

            // String Request initialized
            stringRequest = new StringRequest(Request.Method.POST, "https://roll-service.example/roll", new Response.Listener<String>() {

                @Override
                public void onResponse(String info) {
                    Log.i("VOLLEY", info);
                    String[] splftstring = info.split(":");
                    for (int it = 0; it < splftstring.length; it++) {
                        String testcall = splftstring[it];
                        if (testcall.contains("success")) {
                            String testcall2 = splftstring[it + 1];
                            if (testcall2.contains("true")) {
                                clearresults();
                                rotd_resulttext.set(1, "See Dice Roll");
                                updateviewresults();
                                if (mStatusCode == 200) {
                                }
                                return;
                            }
                        }
                    }
                }

                public void onResponse(JSONObject response) {
                    Log.d("Response", response.toString());
                    Log.i("statusCode", String.valueOf(mStatusCode));
                    if (mStatusCode == 200) {

                    } else {

                    }
                }

            }, new Response.ErrorListener() {

                // At last we define error response here if the web page is not loaded or device had error in the response

                @Override

                public void onErrorResponse(VolleyError error) {
                    String info = error.getMessage();

                    VolleyLog.e("Error: ", error.getMessage());
                    String temp;

                    if (error.networkResponse != null) {
                        temp = String.valueOf(error.networkResponse.statusCode);
                    }
                    // With no server response there is no body to match, so the method reports
                    // "Bad Connect" and returns early.
                    if (error.networkResponse == null) {
                        rotd_resulttext.set(3, "Bad Connect");
                        updateviewresults();
                        return;
                    }

                    byte[] htmlBodyBytes = error.networkResponse.data;
                    info = new String(htmlBodyBytes, StandardCharsets.UTF_8);
                    VolleyLog.e("Error: ", error.getMessage());
                    // Initiative errors share slot 3 with saving throws, so one overwrites the
                    // other's message.
                    if (info.contains("Only currently accepting")) {
                        rotd_resulttext.set(3, "Wrong Roll");
                    } else if (info.contains("Invalid slotid")) {
                        rotd_resulttext.set(3, "Bad Slot Code");
                    } else if (info.contains("VDM has not setup")) {
                        rotd_resulttext.set(3, "Bad Slot Code");
                    } else if (info.contains("Your roll has already")) {
                        rotd_resulttext.set(3, "Repeat Roll");
                    } else if (info.contains("Not currently accepting")) {
                        rotd_resulttext.set(3, "Bad Roll");
                    }
                    updateviewresults();
                    if (mStatusCode == 200) {

                    } else {

                    }
                }
            })

            {
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                        return null;
                    }
                }

                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {

                    if (response != null) {
                        mStatusCode = response.statusCode;
                    } else {
                        mStatusCode = 0;
                    }
                    return super.parseNetworkResponse(response);
                }


            };
            mRequestQueue.add(stringRequest);
        }
    }
}

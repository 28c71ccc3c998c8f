/*
 * Shows a now-and-next programme card with a progress bar for the current programme. loadEpg sends
 * a Volley GET built from the stored credentials and a stream id. The JSON response is parsed into
 * EpgRoot objects that each hold EpgChild entries, and these are kept in shared fields.
 * updateEpgDisplay then reads the first two entries of the first root into the card. Only the
 * (Context, AttributeSet) constructor inflates the card and creates the preferences, so the other
 * constructors leave every view and the preferences null.
 */
package com.ixroto.custom;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixroto.adapter.EpgChild;
import com.ixroto.adapter.EpgRoot;
import com.ixroto.utils.ApiMethods;
import com.ixroto.utils.AppPreference;
import com.ixroto.utils.SystemUtils;
import com.goldbox.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomEpgContainer extends RelativeLayout {
    /**
     * This list is rebuilt on every successful response, so entries from earlier calls are
     * discarded.
     */
    private ArrayList<EpgRoot> epgRoots;
    /**
     * This holds the list of the last key parsed, and the check before the display update tests
     * it.
     */
    private ArrayList<EpgChild> epgChildren;
    /**
     * The queue is created lazily on the first loadEpg call and then reused.
     */
    private RequestQueue requestQueue;
    private EpgRoot currentRoot;

    private TextView nowTitle;
    private TextView nextTitle;

    private TextView nowDuration;
    private TextView nextDuration;

    private ProgressBar remainingTimeBar;
    private AppPreference preferences;
    public CustomEpgContainer(Context context) {
        super(context);

    }

    public CustomEpgContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The preferences supply the username and password that are sent with each request.
        preferences = new AppPreference(getContext().getApplicationContext());
        View view = inflate(getContext(), R.layout.view_epg_card_info, this);
        nowTitle = view.findViewById(R.id.epgNow);
        nextTitle = view.findViewById(R.id.epgNext);

        nowDuration = view.findViewById(R.id.epgNowDuration);
        nextDuration = view.findViewById(R.id.epgNextDuration);
        remainingTimeBar = view.findViewById(R.id.remaningTime);

    }

    public CustomEpgContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomEpgContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Reads only the first root's first two entries as now and next. With fewer than two entries,
     * the exception is caught after the now fields are already set, and the next fields stay empty.
     */
    private void updateEpgDisplay(){

        // The next fields are cleared first, so an old next entry does not remain when the new
        // data has only one entry.
        nextTitle.setText("");
        nextDuration.setText("");
        try {
            nowTitle.setText(epgRoots.get(0).getChildren().get(0).getTitle().toUpperCase());
            nowDuration.setText(epgRoots.get(0).getChildren().get(0).getStart()+"-"+epgRoots.get(0).getChildren().get(0).getEnd());
            nextTitle.setText(epgRoots.get(0).getChildren().get(1).getTitle().toUpperCase());
            nextDuration.setText(epgRoots.get(0).getChildren().get(1).getStart()+"-"+epgRoots.get(0).getChildren().get(1).getEnd());

            int currentMins = SystemUtils.parseTimeToMinutes(SystemUtils.getCurrentTime());
            int programStartTime =SystemUtils.parseTimeToMinutes( epgRoots.get(0).getChildren().get(0).getStart());
            int programEndTime = SystemUtils.parseTimeToMinutes(epgRoots.get(0).getChildren().get(0).getEnd());
            // progress: the share of the current programme that has run, on the bar's scale, also
            // for a programme that runs past midnight
            int progress  = ((currentMins - programStartTime + 1440) % 1440) * remainingTimeBar.getMax() / ((programEndTime - programStartTime + 1440) % 1440);
            // Example: start 1200, now 1230, end 1260 gives 30 of 60 minutes, 50 on a bar of 100.
            remainingTimeBar.setProgress(progress);
        }catch (Exception e){

            e.printStackTrace();
        }




    }
    /**
     * Requests at most two entries for streamId with action get_short_epg. The first call creates
     * the RequestQueue and later calls reuse it. A failed request is only logged, and the views
     * keep their previous text.
     */
    public void loadEpg(String streamId){
        try {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getContext());
            }
            // The query string is appended directly to playerApiUrl. The username and password are
            // URI-encoded, but streamId is inserted as given.
            String url = ApiMethods.playerApiUrl;
            String username = preferences.getUserName();
            String password = preferences.getUserPassword();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(

                    Request.Method.GET, url + "username=" + Uri.encode(username) + "&password=" + Uri.encode(password) + "&action=get_short_epg&stream_id=" + streamId + "&limit=2", null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        // Each top-level key of the response becomes one EpgRoot, and each element
                        // of that key's array becomes one EpgChild.
                        epgRoots = new ArrayList<>();
                        Iterator<String> iterator = response.keys();

                        while (iterator.hasNext()) {
                            String rootKey = iterator.next();
                            currentRoot = new EpgRoot();
                            currentRoot.setName(rootKey);
                            epgChildren = new ArrayList<>();
                            JSONArray jsonArray = response.getJSONArray(rootKey);

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject epgObj = jsonArray.getJSONObject(i);
                                EpgChild epgChild = new EpgChild();
                                // A missing field here throws a JSONException. That exception
                                // leaves the loop, is caught by the outer handler, and so no
                                // display update happens.
                                epgChild.setId(epgObj.getString("id"));
                                epgChild.setEpgId(epgObj.getString("epg_id"));
                                // The title and description arrive Base64-encoded. The decoded
                                // bytes are turned into text with the platform's default charset.
                                epgChild.setTitle(new String(Base64.decode(epgObj.getString("title"), Base64.DEFAULT)));
                                epgChild.setDescription(new String(Base64.decode(epgObj.getString("description"), Base64.DEFAULT)));
                                epgChild.setStartTimestamp(epgObj.getString("start_timestamp"));
                                epgChild.setStopTimestamp(epgObj.getString("stop_timestamp"));
                                epgChild.setLang(epgObj.getString("lang"));
                                try {
                                    // keep the time part that follows the 10-character date
                                    String startDate = epgObj.getString("start").substring(0, 10);
                                    // Every occurrence of the date text is removed, and then the
                                    // first six characters are kept. If the value is a
                                    // 10-character date, a space and 20:00:00, the result is "
                                    // 20:00" with its leading space.
                                    epgChild.setStart(epgObj.getString("start").replace(startDate, "").substring(0, 6));
                                    String stopDate = epgObj.getString("end").substring(0, 10);
                                    epgChild.setEnd(epgObj.getString("end").replace(stopDate, "").substring(0, 6));
                                } catch (JSONException ex) {



                                }
                                epgChildren.add(epgChild);
                            }

                            currentRoot.setChildren(epgChildren);

                            epgRoots.add(currentRoot);

                        }

                        // This tests only the last key's list, so an empty final array skips the
                        // update even when earlier keys had entries.
                        if(epgChildren.size()!=0){
                            updateEpgDisplay();
                        }


                    } catch (JSONException e) {
                        Log.i("EPG", "LOAD EPG FROM SERVER" + e);
                    }

                }
            }, new Response.ErrorListener() {


                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request is only logged, and the card keeps its previous text.
                    Log.i("EPG", "VOLLEY" + error);

                }
            });

            // The request runs asynchronously. Volley delivers the listener callbacks on the main
            // thread, which is where the views are updated.
            requestQueue.add(jsonObjectRequest);
        }catch (Exception e){
            Log.i("EPG","EPG  GENERAL ERROR"+e);
        }

    }
}

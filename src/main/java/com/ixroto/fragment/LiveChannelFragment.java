package com.ixroto.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v17.leanback.app.VerticalGridFragment;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.ixroto.activity.TvPlayerActivity;
import com.ixroto.adapter.TvChannelModel;
import com.ixroto.cards.LiveTvChannelsCard;
import com.ixroto.presenter.VodMoviePresenter;
import com.ixroto.utils.ApiMethods;
import com.ixroto.utils.AppPreference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * This class handles the code for displaying the live channels of a category
 */

public class LiveChannelFragment extends VerticalGridFragment {

    private static final String logTag = LiveChannelFragment.class.getSimpleName();

    private RequestQueue requestQueue; // Volley retrieval request queue
    private ArrayObjectAdapter channelAdapter; // Grid for collection of channels

    AppPreference preferences;


    /******
     * Plays the channel selected from the grid
     */
    private void playChannel (TvChannelModel channel ) {
        // Every value is stored before the player starts. If either parseInt below throws, the
        // number and name stay saved but the player is not launched.
        try {
            preferences.setLiveChannelNumber(channel.getNum());
            preferences.setLiveStreamName(channel.getName());
            // Stream and category ids arrive as strings and must be plain decimal integers. For
            // example, "1234" becomes 1234, while a null or non-numeric id throws
            // NumberFormatException.
            preferences.setLiveStreamId(Integer.parseInt(channel.getStreamId()));
            preferences.setLiveCategoryId(Integer.parseInt(channel.getCategoryId()));

            Intent intent = new Intent(getActivity(), TvPlayerActivity.class);

            // Record which screen launched the player
            preferences.setActivityNames("LIVE_CHANNEL_FRAGMENT");

            startActivity(intent);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    /***
     * Description: This method loads the channels of the selected category for this IPTV
     * service. It uses the Volley library for the request. The server returns the channels
     * in JSON format. We parse this content with the built-in org.json.JSONArray. Each channel
     * is then added to an adapter that shows it with a LiveTvChannelsCard, which is nothing
     * but a UI component for a channel in the grid.
     */
    private void loadChannels() {
        try {
            // Each fragment builds its own queue, which onDestroy stops.
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
            String apiUrl = ApiMethods.playerApiUrl;

            String username = preferences.getUserName();
            String password = preferences.getUserPassword();
            String categoryId = String.valueOf(preferences.getLiveCategoryId());

            // The adapter exists as soon as this line runs, before any response arrives. setupGrid
            // attaches this same instance, so onCreate must call loadChannels first or the grid
            // receives null.
            channelAdapter = new ArrayObjectAdapter(new LiveTvChannelsCard(getActivity().getApplicationContext()));
            // With category id 5 the URL is playerApiUrl +
            // "username=…&password=…&action=get_live_streams&category_id=5".
            JsonArrayRequest channelsRequest = new JsonArrayRequest(Request.Method.GET,
                    apiUrl + "username=" + Uri.encode(username) + "&password=" + Uri.encode(password) + "&action=get_live_streams&category_id=" + categoryId,
                    null,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            JSONObject channelJson;
                            try {
                                // An empty array adds nothing. A missing key in any entry throws
                                // JSONException and ends the loop: entries before it stay and
                                // later ones are dropped.
                                for(int i = 0; i< response.length(); i++) {
                                    channelJson = response.getJSONObject(i);
                                    TvChannelModel channel = new TvChannelModel ();

                                    channel.setNum (channelJson.getString("num"));
                                    channel.setName (channelJson.getString("name"));
                                    channel.setStreamType (channelJson.getString("stream_type"));
                                    channel.setStreamId ( channelJson.getString("stream_id"));
                                    channel.setStreamIcon (channelJson.getString("stream_icon"));
                                    channel.setCategoryId (channelJson.getString("category_id"));
                                    channelAdapter.add(channel);
                                }

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {}
                    });
            requestQueue.add(channelsRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /****
     * Channel grid is set up here
     */
    private void setupGrid() {
        try {
            VodMoviePresenter vodMoviePresenter = new VodMoviePresenter();
            // This grid has four columns; the movie grids use five.
            vodMoviePresenter.setNumberOfColumns(4);

            setGridPresenter(vodMoviePresenter);
            vodMoviePresenter.setShadowEnabled(false);
            // channelAdapter is the instance created in loadChannels. If that method failed before
            // creating it, null is passed here.
            setAdapter(channelAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    

    private void setupListeners() {
        setOnItemViewClickedListener(new ItemViewClickedListener());
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
    }
    
    
    //we call other funtions in created
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences must exist before setTitle and loadChannels read from them.
        preferences = new AppPreference(getActivity().getApplicationContext());
        setTitle ( preferences.getLiveCategoryName() ); //set fragment heading

        loadChannels(); //load channels from server
        setupGrid(); // arrange on page
        setupListeners(); // listens to user interactions
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue's dispatcher threads end with the fragment that started them.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
    
    
    
    private final class ItemViewClickedListener implements OnItemViewClickedListener {

        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder,
                                  Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {

            // instanceof is also false for null, so clicks on anything that is not a channel do
            // nothing.
            if (item instanceof TvChannelModel) {
                TvChannelModel channel = (TvChannelModel) item;
                playChannel(channel);
            }
        }
    }

    private final class ItemViewSelectedListener implements OnItemViewSelectedListener {

        /**
         * Selection has no effect on this screen.
         */
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                   RowPresenter.ViewHolder rowViewHolder, Row row) { }
    }
}

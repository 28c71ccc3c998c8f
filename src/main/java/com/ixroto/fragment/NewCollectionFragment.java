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
import android.support.v17.leanback.widget.VerticalGridPresenter;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.ixroto.activity.VodPlayerActivity;
import com.ixroto.adapter.MovieModel;
import com.ixroto.cards.NewCollectionCard;
import com.ixroto.utils.ApiMethods;
import com.ixroto.utils.AppPreference;
import com.ixroto.utils.SystemUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewCollectionFragment extends VerticalGridFragment {

    private static final String logTag = NewCollectionFragment.class.getSimpleName();

    private RequestQueue requestQueue; // Volley retrieval request queue
    private ArrayObjectAdapter movieAdapter; // Grid for collection of movies

    AppPreference preferences;


    /******
     * Plays the movie selected from the grid
     */
    private void playMovie (MovieModel movie) {
        // All values are stored before the player starts. If the stream id is not a decimal
        // integer, Integer.valueOf throws: the launch source and name stay written and the player
        // is not started.
        try {

            preferences.setActivityNames("START_ACTIVITY");
            preferences.setMovieName(movie.getName());
            preferences.setMovieStreamId(Integer.valueOf(movie.getStreamId()));
            // The extension goes under the same movie key as the other movie grids, which
            // VodPlayerActivity reads.
            preferences.setMovieStreamExtension(movie.getContainerExtension());
            Intent intent = new Intent(getActivity(), VodPlayerActivity.class);
            startActivity(intent);

        } catch (Exception e ) {
            e.printStackTrace();
        }
    }



    /***
     * Description: This method loads the movies of the new collection (category 24) for
     * this IPTV service. It uses the Volley library for the request. The server returns the
     * movies in JSON format. We parse this content with the built-in org.json.JSONArray. Each
     * movie is then added to an adapter that shows it with a NewCollectionCard, which is
     * nothing but a UI component for a movie in the grid.
     */
    private void loadMovies() {
        try {
            // Each fragment builds its own queue, which onDestroy stops.
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
            String apiUrl = ApiMethods.playerApiUrl;

            String username = preferences.getUserName();
            String password = preferences.getUserPassword();

            // Created before the request is queued and before setupPresenter attaches it, so
            // onCreate must call loadMovies first.
            movieAdapter = new ArrayObjectAdapter(new NewCollectionCard());

            // The category id is fixed in the query rather than read from preferences: playerApiUrl +
            // "username=…&password=…&action=get_vod_streams&category_id=24".
            JsonArrayRequest moviesRequest = new JsonArrayRequest(Request.Method.GET,
                    apiUrl + "username=" + Uri.encode(username) + "&password=" + Uri.encode(password) + "&action=get_vod_streams&category_id=24",
                    null,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            JSONObject movieJson;
                            try {
                                // A missing required key throws JSONException and ends the loop.
                                // Movies added before it stay. Series number, custom sid and
                                // direct source may be missing.
                                for(int i = 0; i< response.length(); i++) {
                                    movieJson = response.getJSONObject(i);
                                    MovieModel movie = new MovieModel ();

                                    movie.setNum (movieJson.getString("num"));
                                    movie.setName (movieJson.getString("name"));
                                    movie.setStreamType (movieJson.getString("stream_type"));
                                    movie.setStreamId ( movieJson.getString("stream_id"));
                                    movie.setStreamIcon (movieJson.getString("stream_icon"));
                                    // The timestamp has its own try, so a missing or non-numeric
                                    // "added" only leaves this movie's date unset. For example,
                                    // "1500000000" parses to 1500000000L.
                                    try {
                                        movie.setAdded (SystemUtils.formatTimestampWithSeconds(Long.parseLong(movieJson.getString("added"))));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    movie.setCategoryId (movieJson.getString("category_id"));
                                    movie.setSeriesNo (movieJson.optString("series_no"));
                                    movie.setContainerExtension (movieJson.getString("container_extension"));
                                    movie.setCustomSid (movieJson.optString("custom_sid"));
                                    movie.setDirectSource (movieJson.optString("direct_source"));
                                    movieAdapter.add(movie);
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
            requestQueue.add(moviesRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /****
     * Movie grid is set up here
     */
    private void setupPresenter() {
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter();

        // Uses the stock VerticalGridPresenter with five columns, unlike the other grids, which
        // use VodMoviePresenter.
        gridPresenter.setNumberOfColumns(5);
        gridPresenter.setShadowEnabled(false);
        setGridPresenter(gridPresenter);
        // movieAdapter is null here if loadMovies failed before creating it.
        setAdapter(movieAdapter);
    }


    private void setupListeners() {
        setOnItemViewClickedListener(new ItemViewClickedListener());
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
    }


    //we call other funtions in created
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Preferences must exist before loadMovies reads the credentials.
        preferences = new AppPreference(getActivity().getApplicationContext());
        setTitle ("BOA DIVERS\u00c3O"); //set fragment heading

        loadMovies(); //load movies from server
        setupPresenter(); // arrange on page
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

            // instanceof is also false for null, so only movie cards start playback.
            if (item instanceof MovieModel) {
                MovieModel movie = (MovieModel) item;
                playMovie(movie);
            }
        }
    }

    private final class ItemViewSelectedListener implements OnItemViewSelectedListener {

        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                   RowPresenter.ViewHolder rowViewHolder, Row row) {

            // Only a null selection is logged; other selections do nothing.
            if (item == null) {
                Log.w(logTag, "item is null");
            }
        }
    }
}

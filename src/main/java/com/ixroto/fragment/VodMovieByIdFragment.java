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
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.ixroto.activity.VodPlayerActivity;
import com.ixroto.adapter.MovieModel;
import com.ixroto.cards.VodMovieByIdCard;
import com.ixroto.presenter.VodMoviePresenter;
import com.ixroto.utils.ApiMethods;
import com.ixroto.utils.AppPreference;
import com.ixroto.utils.SystemUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * This fragment handles various movie categories
 * For each category selected this fragments gets all the movies
 * under that category from the Remote server and displays the result
 * in a grid. The grid is loaded from the given presenter
 */


public class VodMovieByIdFragment extends VerticalGridFragment {

    private static final String logTag = VodMovieByIdFragment.class.getSimpleName();

    private RequestQueue requestQueue; // Volley retrieval request queue
    private ArrayObjectAdapter movieAdapter; // Grid for collection of movies

    AppPreference preferences;


    /******
     * Plays the movie selected from the grid
     */
    private void playMovie (MovieModel movie) {
        // All values are stored before the player starts. If Integer.valueOf throws on a
        // non-numeric stream id, the launch source and name stay written and the player is not
        // started.
        try {

            preferences.setActivityNames("VOD_ACTIVITY");
            preferences.setMovieName(movie.getName());
            preferences.setMovieStreamId(Integer.valueOf(movie.getStreamId()));
            // This uses the same movie extension key as VodMovieAllFragment and the
            // new-collection screen.
            preferences.setMovieStreamExtension(movie.getContainerExtension());

            Intent intent = new Intent(getActivity(), VodPlayerActivity.class);
            startActivity(intent);

        } catch (Exception e ) {
            e.printStackTrace();
        }
    }


    /****
     * Movie grid is set up here
     */
    private void setupPresenter() {
        try {
            VodMoviePresenter vodMoviePresenter = new VodMoviePresenter();

            vodMoviePresenter.setNumberOfColumns(5);
            setGridPresenter(vodMoviePresenter);
            // Attaches the adapter created in loadMoviesByCategory. If that method failed before
            // creating it, null is passed here.
            setAdapter(movieAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setupListeners() {
        setOnItemViewClickedListener(new ItemViewClickedListener());
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
    }


    /****
     * Loads all the movies in a given category
     */
    public void loadMoviesByCategory () {
        try {
            // Each fragment builds its own queue, which onDestroy stops.
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());

            String apiUrl = ApiMethods.playerApiUrl;

            String username = preferences.getUserName();
            String password = preferences.getUserPassword();
            // The category comes from preferences. With id 7 the URL is playerApiUrl +
            // "username=…&password=…&action=get_vod_streams&category_id=7".
            String categoryId = String.valueOf(preferences.getVodCategoryId());

            // Created before the request is queued, so setupPresenter can attach it while the
            // response is still pending.
            movieAdapter = new ArrayObjectAdapter(new VodMovieByIdCard());

            JsonArrayRequest moviesRequest = new JsonArrayRequest(Request.Method.GET,
                    apiUrl + "username=" + Uri.encode(username) + "&password=" + Uri.encode(password) + "&action=get_vod_streams&category_id=" + categoryId,
                    null,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            JSONObject movieJson;
                            try {
                                // An empty array adds nothing. A missing required key throws
                                // JSONException and ends the loop; earlier movies stay. Series
                                // number, custom sid and direct source may be missing.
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
                                        movie.setAdded(SystemUtils.formatTimestampWithSeconds(Long.parseLong(movieJson.getString("added"))));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    } catch (JSONException e) {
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
            // Add the request to the RequestQueue.
            requestQueue.add(moviesRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //we call other funtions in created
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Preferences must exist before setTitle and loadMoviesByCategory read from them.
        preferences = new AppPreference(getActivity().getApplicationContext());
        // A null category name throws here, before anything loads. toUpperCase uses the default
        // locale.
        setTitle ( preferences.getVodCategoryName().toUpperCase() ); //set fragment heading

       // Must run before setupPresenter, which attaches the adapter created here.
       loadMoviesByCategory();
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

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
 * This fragment handles all the movies getting it from the Remote server
 * and displays the result in a grid. The grid is loaded from the given presenter
 */

public class VodMovieAllFragment extends VerticalGridFragment {

    private static final String logTag = VodMovieAllFragment.class.getSimpleName();

    private RequestQueue requestQueue; // Volley retrieval request queue
    private ArrayObjectAdapter movieAdapter; // Grid for collection of movies

    AppPreference preferences;


    /******
     * Plays the movie selected from the grid
     */
    private void playMovie (MovieModel movie) {
        // All values are stored before the player starts. A stream id that is not a decimal
        // integer makes Integer.valueOf throw: the launch source and name stay written and the
        // player is not started.
        try {
            preferences.setActivityNames("VOD_ACTIVITY");
            preferences.setMovieName(movie.getName());
            preferences.setMovieStreamId(Integer.valueOf(movie.getStreamId()));
            // The extension goes under the movie key that every movie grid uses and
            // VodPlayerActivity reads.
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
            vodMoviePresenter.setShadowEnabled(false);
            setGridPresenter(vodMoviePresenter);
            // Attaches the adapter built in loadMovies, so onCreate must load first. If loading
            // failed before the adapter existed, null is passed.
            setAdapter(movieAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setupListeners() {
        setOnItemViewClickedListener(new ItemViewClickedListener());
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
    }


    public void loadMovies () {
        try {
            // Each fragment builds its own queue, which onDestroy stops.
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());

            String apiUrl = ApiMethods.playerApiUrl;

            String username = preferences.getUserName();
            String password = preferences.getUserPassword();

            // Created before the request is queued, so setupPresenter can attach it while the
            // response is still pending.
            movieAdapter = new ArrayObjectAdapter(new VodMovieByIdCard());

            // There is no category_id parameter, so the request asks for every VOD stream:
            // playerApiUrl + "username=…&password=…&action=get_vod_streams".
            JsonArrayRequest moviesRequest = new JsonArrayRequest(Request.Method.GET,
                    apiUrl + "username=" + Uri.encode(username) + "&password=" + Uri.encode(password) + "&action=get_vod_streams",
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
                                    // "added" only leaves this movie's date unset and the loop
                                    // continues. For example, "1500000000" parses to 1500000000L.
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
                        public void onErrorResponse(VolleyError error) {

                        }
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

        // Preferences must exist before loadMovies reads the credentials.
        preferences = new AppPreference(getActivity().getApplicationContext());
        setTitle ("TODOS OS FILMES"); //set fragment heading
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

/*
 * Shows the video-on-demand screen: a list of movie categories fetched from the player API, next
 * to a fragment area that first holds VodMovieAllFragment. onCreate lays out the screen, starts
 * loadCategories and adds the first fragment under the tag "FIRST". When the JSON response
 * arrives, the list is filled and each click runs openCategory. openCategory saves the chosen
 * category's id and name in AppPreference and swaps the "FIRST" fragment for a
 * VodMovieByIdFragment. Back is intercepted to record this screen as the return target before
 * StartActivity opens.
 */
package com.ixroto.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.ixroto.adapter.MovieCategoryModel;
import com.ixroto.adapter.VodCategoryAdapter;
import com.ixroto.custom.TextClass;
import com.ixroto.fragment.VodMovieAllFragment;
import com.ixroto.fragment.VodMovieByIdFragment;
import com.ixroto.utils.ApiMethods;
import com.ixroto.utils.AppPreference;
import com.ixroto.utils.SystemUtils;
import com.goldbox.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VodActivity extends Activity {
    public static final String TAG = VodActivity.class.getSimpleName();

    /**
     * Written once with the current time in onCreate, in the typeface loaded there.
     */
    public TextClass clockText;
    private AppPreference preference;
    private Typeface typeface;
    private RelativeLayout centerContainer;
    private VodCategoryAdapter categoryAdapter;
    /**
     * Stays null until the first successful response, then is replaced by a fresh list on each
     * response, so a repeated load does not append to old entries.
     */
    private ArrayList<MovieCategoryModel> categories;
    private ListView categoryList;
    private RequestQueue requestQueue;
    /**
     * Holds whatever fragment carried the "FIRST" tag when openCategory last ran, which is the one
     * it removes.
     */
    private Fragment currentFragment;

    /**
     * Saves the category's id and name, removes the fragment tagged "FIRST" if there is one, and
     * adds a VodMovieByIdFragment under the same tag, so the next call finds and replaces that one
     * in turn.
     */
    private void openCategory(MovieCategoryModel category) {
        // show the movies of the chosen category
        {
            try {
                this.preference.setVodCategoryId(Integer.valueOf(category.getCategoryId()));
                this.preference.setVodCategoryName(category.getCategoryName());

                // A failed lookup or removal is only logged; the replacement fragment is still
                // added by the finally block.
                try {
                    this.currentFragment = getFragmentManager().findFragmentByTag("FIRST");
                    if (this.currentFragment != null) {
                        getFragmentManager().beginTransaction().remove(this.currentFragment).commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // This return does not skip the finally block, so even when saving the preferences
                // throws, the new fragment is still added, with whatever category was saved
                // before.
                return;
            } finally {
                // Runs on every path out of the try and after the removal was committed, so the
                // removal is queued first and the tag then points to the new fragment.
                getFragmentManager().beginTransaction().add(R.id.containerAllVod, new VodMovieByIdFragment(), "FIRST").commit();
            }
        }
    }

    /**
     * Builds a new request queue on each call and fetches the category list with a GET. The
     * response arrives later on the main thread.
     */
    public void loadCategories() {
        try {
            this.requestQueue = Volley.newRequestQueue(this);
            // User name and password go through Uri.encode, so characters such as & or = inside
            // them cannot split the query; the action parameter selects the category list.
            String categoriesUrl = ApiMethods.playerApiUrl + "username=" + Uri.encode(this.preference.getUserName()) + "&password=" + Uri.encode(this.preference.getUserPassword()) + "&action=get_vod_categories";
            JsonArrayRequest movieCategoryArrayRequest = new JsonArrayRequest(Request.Method.GET, categoriesUrl, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray jsonArray) {
                    try {
                        // Starting from a new list means the adapter reflects only this response.
                        VodActivity.this.categories = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getInt and getString throw JSONException when a key is missing, or
                            // when category_id cannot be read as an int; that ends the loop at
                            // that entry and skips the adapter setup below, leaving the list view
                            // as it was.
                            JSONObject categoryJson = jsonArray.getJSONObject(i);
                            MovieCategoryModel category = new MovieCategoryModel();
                            category.setCategoryId(categoryJson.getInt("category_id"));
                            category.setCategoryName(categoryJson.getString("category_name"));
                            category.setParentId(categoryJson.getString("parent_id"));
                            VodActivity.this.categories.add(category);
                        }
                        try {
                            // The adapter gets the application context and the list just built;
                            // focus then moves to the list, so key navigation starts in the
                            // categories.
                            VodActivity.this.categoryAdapter = new VodCategoryAdapter(getApplicationContext(), VodActivity.this.categories);
                            VodActivity.this.categoryList.setAdapter(VodActivity.this.categoryAdapter);
                            VodActivity.this.categoryList.setFocusable(true);
                            VodActivity.this.categoryList.requestFocus();

                            VodActivity.this.categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener()
                            {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id){
                                    if (position >=0 && position <= VodActivity.this.categories.size()) {
                                        // The clicked item comes from the adapter, which was built
                                        // from the same categories list.
                                        VodActivity.this.openCategory(VodActivity.this.categoryAdapter.getItem(position));
                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                // Errors are dropped, so a failed request leaves the list empty or still showing
                // the previous categories.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            this.requestQueue.add(movieCategoryArrayRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Leaves with the same slide animation that onCreate uses when entering.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.preference = new AppPreference(getApplicationContext());
        this.typeface = Typeface.createFromAsset(getAssets(), "SkyMedium.ttf");
        setContentView(R.layout.activity_vod_screen);
        this.clockText = findViewById(R.id.clockInfo);
        this.clockText.setText(SystemUtils.getCurrentTime());
        this.clockText.setTypeface(this.typeface);
        this.centerContainer = findViewById(R.id.containerCenter);

        //Widget container manipulation
        RelativeLayout.LayoutParams allParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The left margin is 26% of the screen width and the top margin is 2% of the height; on a
        // 1920x1080 display that is 1920*26/100 = 499 px and 1080*2/100 = 21 px, with integer
        // division dropping the fractions.
        allParams.leftMargin = SystemUtils.getDisplayMetrics(this).widthPixels * 26 / 100;
        allParams.rightMargin = 0;
        allParams.topMargin = SystemUtils.getDisplayMetrics(this).heightPixels * 2 / 100;
        this.centerContainer.setLayoutParams(allParams);
        this.categoryList = findViewById(R.id.movieGroupList);
        this.categoryList.setTextFilterEnabled(false);

        // The request is only queued here, so the fragment below is added before any category
        // arrives.
        loadCategories();
        try {
            // Tagged "FIRST" so that openCategory can find and remove it on the first category
            // click.
            getFragmentManager().beginTransaction().add(R.id.containerAllVod, new VodMovieAllFragment(), "FIRST").commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back records VOD_ACTIVITY as the return target and opens StartActivity, then still
        // passes the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, StartActivity.class);
            this.preference.setActivityNames("VOD_ACTIVITY");
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * The live TV screen: a list of channel categories fetched from the player API beside a
 * LiveChannelFragment area tagged "FIRST". onCreate requests the categories with the stored
 * credentials and adds the initial fragment. Choosing a category stores its id and name in
 * AppPreference, then removes the tagged fragment and adds a new LiveChannelFragment under the
 * same tag, after the selection has been stored. Back stores a screen name and starts
 * StartActivity.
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
import com.ixroto.adapter.TvCategoryAdapter;
import com.ixroto.adapter.TvCategoryModel;
import com.ixroto.custom.TextClass;
import com.ixroto.fragment.LiveChannelFragment;
import com.ixroto.utils.ApiMethods;
import com.ixroto.utils.AppPreference;
import com.ixroto.utils.SystemUtils;
import com.goldbox.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TvLiveCategory extends Activity {





    public  static final String logTag = TvLiveCategory.class.getSimpleName();
    /**
     * The category response fills this list in array order, and the adapter that the click
     * listener reads from is built from it.
     */
    private ArrayList<TvCategoryModel> categories;
    private TextClass clockText;
    private AppPreference preferences;
    private Typeface typeface;
    private ListView categoryList;
    private TvCategoryAdapter categoryAdapter;
    private  RelativeLayout  centerContainer;
    /**
     * Holds the fragment found under the tag "FIRST" during the last selectCategory call.
     */
    private Fragment fragment;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        preferences = new AppPreference(getApplicationContext ());
        this.typeface = Typeface.createFromAsset(getAssets(), "SkyMedium.ttf");

        setContentView(R.layout.activity_tv_live_category);
        clockText = findViewById(R.id.clockInfo);
        clockText.setText( SystemUtils.getCurrentDateString());
        clockText.setTypeface(this.typeface);


        categoryList =findViewById(R.id.channelGroupListView);
        categoryList.setTextFilterEnabled(false);
        centerContainer = findViewById(R.id.containerCenter);
        // The center container is shifted 26% of the width right and 2% of the height down; on a
        // 1920x1080 display that is 499 and 21 pixels.
        RelativeLayout.LayoutParams mLayoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams1.leftMargin = SystemUtils.getDisplayMetrics(this).widthPixels * 26 / 100;
        mLayoutParams1.rightMargin = 0;
        mLayoutParams1.topMargin = SystemUtils.getDisplayMetrics(this).heightPixels * 2 / 100;
        centerContainer.setLayoutParams(mLayoutParams1);
        // loadCategories only queues the request, so the list stays empty until the response
        // arrives, which comes after the fragment below has been added.
        loadCategories();

        try {
            // A recreated screen gets its fragment back from the saved state.
            if (savedInstanceState == null) {
                // The tag "FIRST" is how selectCategory finds this fragment again to remove it.
                getFragmentManager().beginTransaction().add(R.id.containerAllVideo , new LiveChannelFragment(), "FIRST").commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back starts StartActivity on top instead of returning through the back stack, after
        // storing this screen's name; super.onKeyDown then runs the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent in = new Intent(TvLiveCategory.this, StartActivity.class);
            preferences.setActivityNames("TV_LIVE_CATEGORY_SCREEN");
            startActivity(in);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
    super.onStart();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The queue exists only after loadCategories has run, and cancelAll(logTag) affects only
        // requests tagged with logTag.
        if (requestQueue != null) {

            requestQueue.cancelAll(logTag);
        }

    }

    private void loadCategories(){
        try {
            // Each call creates a new queue and overwrites the field, so onStop cancels through
            // the most recent one.
            this.requestQueue= Volley.newRequestQueue(this);
            String apiUrl = ApiMethods.playerApiUrl;
            String username = preferences.getUserName();
            String password = preferences.getUserPassword();
            // The request uses the username and password that login saved, URL-encoded, with
            // action=get_live_categories; the response must be a JSON array whose elements each
            // have category_id, category_name and parent_id.
            JsonArrayRequest categoryRequest = new JsonArrayRequest(Request.Method.GET, apiUrl + "username=" + Uri.encode(username) + "&password=" + Uri.encode(password) + "&action=get_live_categories", null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    try {

                        categories = new ArrayList<>();
                        // A missing key in any element throws JSONException to the outer catch
                        // before the adapter is built, so no categories are shown at all.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonobject = response.getJSONObject(i);
                            TvCategoryModel model = new TvCategoryModel();
                            model.setGroupId(jsonobject.getString("category_id"));
                            // Names are upper-cased here for display in the list.
                            model.setGroupName(jsonobject.getString("category_name").toUpperCase());
                            model.setParentId(jsonobject.getString("parent_id"));
                            categories.add(model);
                        }

                        try {
                            categoryAdapter = new TvCategoryAdapter(getApplicationContext(), categories);
                            categoryList.setAdapter(categoryAdapter);
                            categoryList.setFocusable(true);
                            categoryList.requestFocus();
                            categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                    if (position >= 0 && position <= categories.size()) {
                                        // The clicked position indexes the adapter, which was
                                        // built from categories in the same order.
                                        selectCategory(categoryAdapter.getItem(position));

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
                // Errors are ignored: the list stays empty and no message is shown.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            requestQueue.add(categoryRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void selectCategory(TvCategoryModel  category){

        // category_id arrives as a string and is parsed with Integer.valueOf, so a non-numeric id
        // throws NumberFormatException here, before any fragment is touched.
        preferences.setLiveCategoryId(Integer.valueOf (category.getGroupId()));
        preferences.setLiveCategoryName(category.groupName);

        preferences.editor.apply();
        preferences.editor.commit();

        // Replace the channel list fragment with one for the selected category
        try {
            // The current fragment is looked up by its tag and removed in its own transaction.
            fragment = getFragmentManager().findFragmentByTag("FIRST");
            if (fragment != null)
                getFragmentManager().beginTransaction().remove(fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }  finally {
            // The finally block runs even when the catch returns, so a new LiveChannelFragment is
            // added under the same tag whether or not the removal succeeded.
            getFragmentManager().beginTransaction().add(R.id.containerAllVideo , new LiveChannelFragment(), "FIRST").commit();
        }


    }
}

/*
 * Builds the sponsored app list from the JSON text stored in PrefsStore and shows it in a
 * RecyclerView, where a touch listener opens the tapped entry's link. appList is filled before the
 * adapter is set, and the click handler indexes that same list, so positions line up.
 */
package easy.zip.andunzip.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import easy.zip.andunzip.R;
import easy.zip.andunzip.models.AppInfo;
import easy.zip.andunzip.moreapps.MoreAppsAdapter;
import easy.zip.andunzip.utils.PrefsStore;
import easy.zip.andunzip.utils.RecyclerTouchListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shown on leaving the start screen: the stored app list, each tap opening the entry's link.
 */
public class MoreAppActivity extends AppCompatActivity {

    private ArrayList<AppInfo> appList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        getSupportActionBar().hide();
        try {
            // Same JSON as StartActivity's AppListTask reads; nothing stored leaves the list empty.
            JSONArray appArray = new JSONArray(new PrefsStore(this).getResult());
            // Each object needs all four keys; a missing key or a malformed entry throws, which
            // keeps the entries read before it and drops the rest.
            for (int i = 0; i < appArray.length(); i++) {
                JSONObject apps = appArray.getJSONObject(i);
                AppInfo app = new AppInfo();
                app.setTitle(apps.getString("app_name"));
                app.setUrl(apps.getString("app_link"));
                app.setPackageName(apps.getString("package_name"));
                app.setIconUrl(apps.getString("app_logo"));
                appList.add(app);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RecyclerView appRecycler = findViewById(R.id.more_app_list);
        appRecycler.setLayoutManager(new LinearLayoutManager(this));
        appRecycler.setAdapter(new MoreAppsAdapter(this, appList));
        appRecycler.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(position).getUrl())));
            }
        }));
    }
}

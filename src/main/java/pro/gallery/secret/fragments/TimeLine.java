/*
 * Builds the timeline screen from every entry DatabaseHandler returns. Each entry is a JSON object
 * whose "type", "time" and "data" fields are split into three parallel lists, one slot per entry.
 * The lists are reversed together so the entry returned last is shown first, then handed to
 * TImelineAdapter, which draws one row per entry. With no entries the list view is hidden instead.
 */
package pro.gallery.secret.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pro.gallery.secret.R;
import pro.gallery.secret.data.Logs;
import pro.gallery.secret.database.DatabaseHandler;
import pro.gallery.secret.models.TImelineAdapter;

public class TimeLine extends Fragment {
    private ListView listView;
    private Context context;
    private View view;
    private ArrayList<JSONObject> timelinedata;
    private TImelineAdapter adapter;
    /**
     * Each inner list holds the strings of one entry's "data" array; index i lines up with index i
     * of times and types.
     */
    private ArrayList<ArrayList<String>> paths;
    private ArrayList<String> times;
    private ArrayList<String> types;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.timeline, container, false);
        context = view.getContext();
        timelinedata = new DatabaseHandler(context).getallentry();
        listView = (ListView) view.findViewById(R.id.timeline_list);

        if (timelinedata != null && timelinedata.size() > 0) {
            paths = new ArrayList<ArrayList<String>>();
            types = new ArrayList<>();
            times = new ArrayList<>();
            for (int i = 0; i < timelinedata.size(); i++) {
                JSONObject jsonObject = timelinedata.get(i);
                // A JSONException is printed and the loop goes on to the next entry.
                try {
                    types.add(jsonObject.getString("type"));
                    times.add(jsonObject.getString("time"));

                    ArrayList<String> data = new ArrayList<>();
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int j = 0; j < jsonArray.length(); j++)
                        data.add(jsonArray.getString(j));
                    paths.add(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            Logs.d("TOTAL VALUES - " + paths.size());

            // All three lists must be reversed together, or a row would pair one entry's time with
            // another entry's files.
            Collections.reverse(paths);
            Collections.reverse(types);
            Collections.reverse(times);

            adapter = new TImelineAdapter(context, times, types, paths);
            listView.setAdapter(adapter);
        } else {
            listView.setVisibility(View.GONE);
        }
        return view;
    }
}

/*
 * Builds one JSON record for a batch of saved paths: a "type" of photo or video, the current date
 * as day/month/year, and a "data" array holding the paths in order. The result's text form suits
 * the TIMELINE table's data column.
 */
package pro.gallery.secret.database;

import android.text.format.Time;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataBean {

    public static JSONObject getdatatosave(String[] paths, boolean isPhotoes) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        Time time = new Time();
        time.setToNow();

        try {
            if (isPhotoes) {
                jsonObject.put("type", "photo");
            } else {
                jsonObject.put("type", "video");
            }
            // Time.month is zero-based
            jsonObject.put("time",time.monthDay+"/"+(time.month + 1)+"/"+time.year);
            for (int i = 0; i < paths.length; i++) {
                jsonArray.put(paths[i]);
            }

            jsonObject.put("data",jsonArray);

        } catch (Exception e) {
            // Any failure, including a null paths array, returns null, so callers must check the
            // result.
            jsonObject = null;
        }
        return jsonObject;
    }





}

/*
 * Presents a themed list of five entries and runs one action per tapped row. Moreadapter fills the
 * rows from two parallel arrays, and the click listener switches on the row position, so the order
 * of heads must match the switch cases. Row 0 opens a full-screen dialog that reuses this
 * activity's layout to list hack-attempt rows read once from DatabaseHandler.getallhackentry
 * through HacksAdapter. Tapping one of those rows shows the stored image rotated in a zoomable
 * view. Rows 1 to 4 open the store page, a share chooser, or one of two alert dialogs.
 */
package pro.gallery.secret.activites;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;

import pro.gallery.secret.R;
import pro.gallery.secret.data.Logs;
import pro.gallery.secret.database.DatabaseHandler;
import pro.gallery.secret.themer.Theme;
import pro.gallery.secret.views.TouchImageView;

public class More extends AppCompatActivity {
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // The background resource and the action bar colour both come from Theme, so the screen
        // follows the current theme each time it is created.
        findViewById(R.id.more_main).setBackgroundResource(Theme.getBackgroundresource(this));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Theme.getAccentColor(this)));

        listView = (ListView) findViewById(R.id.morelistview);
        listView.setAdapter(new Moreadapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Positions follow the heads array in Moreadapter: 0 is Hack Attempts and 4 is
                // About. There is no default branch, so any other position does nothing.
                switch (position) {
                    case 0:
                        // The dialog inflates the same activity_more layout, so the more_main and
                        // morelistview ids resolve inside it; this local listView shadows the
                        // activity field.
                        Dialog dialog = new Dialog(More.this, R.style.Theme_AppCompat_DialogWhenLarge);
                        dialog.setContentView(R.layout.activity_more);
                        dialog.findViewById(R.id.more_main).setBackgroundResource(Theme.getBackgroundresource(More.this));
                        ListView listView = (ListView) dialog.findViewById(R.id.morelistview);

                        // The array is final so the inner listener reads the same array
                        // HacksAdapter shows, and a tapped row's position indexes the matching
                        // entry.
                        final JSONArray jsonArray = new DatabaseHandler(More.this).getallhackentry();

                        listView.setAdapter(new HacksAdapter(jsonArray));
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Dialog dialog = new Dialog(More.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                                TouchImageView imageView = new TouchImageView(More.this);

                                ImageLoader imageLoader = ImageLoader.getInstance();
                                // The shared loader gets a default configuration before it
                                // displays anything in this dialog.
                                imageLoader.init(ImageLoaderConfiguration.createDefault(More.this));
                                try {
                                    // The 270-degree rotation matches the one HacksAdapter applies
                                    // to the thumbnails, so the preview has the same orientation
                                    // as the list.
                                    imageView.setRotation(270);
                                    imageLoader.displayImage("file://" + jsonArray.getJSONObject(position).getString("path"), imageView);
                                    dialog.setContentView(imageView);
                                    dialog.show();
                                }catch (JSONException e1){
                                    Toast.makeText(More.this, "Preview Not Available.", Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                        // Touches outside the dialog do not close the list; the back button still
                        // does.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        break;
                    case 1:
                        try{
                            // The market: URI opens the store app. If no activity handles it,
                            // startActivity throws, and the catch opens the same page by web URL
                            // instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        }catch (Exception e){
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        }finally {
                            // The finally block shows the thank-you toast whichever branch ran,
                            // even if the fallback launch also throws.
                            Toast.makeText(getApplication(), "Thank you for Review "+ getResources().getString(R.string.app_name),Toast.LENGTH_LONG).show();
                        }

                        break;
                    case 2:
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "An Awesome App, You Should try it Once\n\n");
                        intent.putExtra(Intent.EXTRA_TEXT,
                                "Check this App to Hide your Secret Photos or Videos Easily. Get this app from below link - \n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                        // NEW_TASK starts the chosen sharing app in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(Intent.createChooser(intent, "Tell via"));
                        break;
                    case 3:
                        new AlertDialog.Builder(More.this)
                                .setTitle("Tutorial")
                                .setMessage("Simple 3 Steps to Hide Your Sensitive Contains.\n\n1.Setup a lock.\n\n2.Add Photo or Video \n\n3.And Its Done, Ever in 3rd step its nothing.")
                                .setPositiveButton("Cool!", null)
                                .show();
                        break;
                    case 4:
                        new AlertDialog.Builder(More.this)
                                .setIcon(R.mipmap.ic_launcher)
                                .setTitle("About!")
                                .setMessage("Secret Gallery\nHide your Secret Photos or Videos Easily.\n\nv1.0\nAll Right Reserced.")
                                .setPositiveButton("Ok", null)
                                .show();
                        break;
                }

            }
        });


    }


    /**
     * Supplies the five menu rows. getCount uses heads.length, so icons needs at least as many
     * entries, in the same order.
     */
    class Moreadapter extends BaseAdapter {
        String[] heads = {"Hack Attempts", "Rate & Review", "Tell a Friend", "Tutorial", "About"};
        int[] icons = {R.drawable.hackattempt_icon, R.drawable.rate_icon, R.drawable.teelfriend_icon, R.drawable.titorial, R.drawable.about_icon};

        @Override
        public int getCount() {
            return heads.length;
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position itself, not row data; the click handler only uses the
            // position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Viewholder viewholder;
            // Inflation and findViewById run only for a fresh row. Recycled rows get their cached
            // views back from the tag.
            if (convertView == null) {
                viewholder = new Viewholder();
                convertView = LayoutInflater.from(More.this).inflate(R.layout.more_list_item, null);
                viewholder.icon = (ImageView) convertView.findViewById(R.id.more_list_image);
                viewholder.text = (TextView) convertView.findViewById(R.id.more_list_text);
                convertView.setTag(viewholder);
            } else {
                viewholder = (Viewholder) convertView.getTag();
            }
            viewholder.icon.setImageResource(icons[position]);
            viewholder.text.setText(heads[position]);
            return convertView;
        }
    }

    /**
     * Both adapters inflate more_list_item, so they share this holder for its image and text
     * views.
     */
    class Viewholder {
        ImageView icon;
        TextView text;
    }


    /**
     * Lists hack-attempt entries: each JSONArray element carries "time" and "path" keys, as
     * getallhackentry builds them.
     */
    class HacksAdapter extends BaseAdapter {
        public JSONArray jsonArray;

        public HacksAdapter(JSONArray jsonArray) {
            this.jsonArray = jsonArray;
        }

        @Override
        public int getCount() {
            return jsonArray.length();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Viewholder viewholder;
            if (convertView == null) {
                viewholder = new Viewholder();
                convertView = LayoutInflater.from(More.this).inflate(R.layout.more_list_item, null);
                viewholder.icon = (ImageView) convertView.findViewById(R.id.more_list_image);
                viewholder.text = (TextView) convertView.findViewById(R.id.more_list_text);
                convertView.setTag(viewholder);
            } else {
                viewholder = (Viewholder) convertView.getTag();
            }
            try {
                // The thumbnail is rotated to match the preview, loaded from the file path, scaled
                // to 400x400, and shows a placeholder while loading.
                viewholder.icon.setRotation(270);
                Picasso.with(More.this).load(new File(jsonArray.getJSONObject(position).getString("path"))).resize(400, 400).placeholder(R.drawable.loading_placeholder).into(viewholder.icon);
                viewholder.text.setText("Hack Attemp on \n" + jsonArray.getJSONObject(position).getString("time"));
            } catch (Exception e) {
                Logs.d("Error on hack Adapter. Error = " + e.toString());
            }

            return convertView;
        }
    }
}

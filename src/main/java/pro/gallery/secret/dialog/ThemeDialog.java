/*
 * Shows a full-window dialog that lists six themes, each as an icon and an upper-cased name, and
 * saves the tapped row's position in the default shared preferences under Keys.THEME. The
 * constructor sets the layout and applies the background from Theme before init looks up the list
 * and attaches the adapter and click listener, so the views exist by the time init runs. Picking a
 * theme only saves it: a toast says it applies on the next start, and the dialog closes.
 */
package pro.gallery.secret.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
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

import pro.gallery.secret.R;
import pro.gallery.secret.models.Keys;
import pro.gallery.secret.themer.Theme;

public class ThemeDialog extends Dialog implements AdapterView.OnItemClickListener {
    private SharedPreferences mPreferences;
    private ListView themelist;
    private Context context;

    public ThemeDialog(Context context) {
        // Window features must be requested before setContentView, because Android throws once
        // content has been added to the window.
        super(context, R.style.Theme_AppCompat_DialogWhenLarge);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.theme_dialog);
        findViewById(R.id.theme_dialog_main).setBackgroundResource(Theme.getBackgroundresource(context));

        // The context is stored before init runs, since init and ThemeAdapter read this field
        // rather than the constructor parameter.
        this.context = context;
        init();
    }

    private void init() {
        themelist = (ListView) findViewById(R.id.themedialog_list);
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        themelist.setAdapter(new ThemeAdapter());
        themelist.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The clicked row position is what gets saved under Keys.THEME, so it is also the index
        // into theme_names and theme_icons. Reordering or inserting entries changes which theme
        // any already-saved value selects.
        mPreferences.edit().putInt(Keys.THEME, i).apply();
        Toast.makeText(context, "New Theme will be apply from next App Startup", Toast.LENGTH_LONG).show();
        dismiss();

    }

    static class Viewholder {
        ImageView themeicon;
        TextView themename;
    }

    /**
     * Row i draws from the parallel arrays theme_names[i] and theme_icons[i], so both arrays must
     * keep the same length and order. getCount checks only the names array.
     */
    public class ThemeAdapter extends BaseAdapter {


        String[] theme_names =
                {"Default", "Red", "Green", "pink", "Purple", "skyblue"};


        /**
         * The "Default" entry at index 0 is drawn with the blue icon.
         */
        int[] theme_icons =
                {R.drawable.blue, R.drawable.red, R.drawable.green, R.drawable.pink, R.drawable.purple, R.drawable.skyblue};
        LayoutInflater layoutInflater;

        public ThemeAdapter() {

            layoutInflater = LayoutInflater.from(ThemeDialog.this.context);
        }

        @Override
        public int getCount() {
            return theme_names.length;
        }

        @Override
        public Object getItem(int i) {
            // The row position serves as both the item and its id, since no other data is kept for
            // each row.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            Viewholder holder;
            // A row is inflated and its views cached in a Viewholder tag only when the ListView
            // has no view to recycle. A recycled row reuses the holder from its tag.
            if (view == null) {
                holder = new Viewholder();

                view = layoutInflater.inflate(R.layout.theme_list_item, null);
                holder.themeicon = (ImageView) view.findViewById(R.id.theme_icon);
                holder.themename = (TextView) view.findViewById(R.id.theme_name);

                view.setTag(holder);
            } else {
                holder = (Viewholder) view.getTag();
            }
            // For example, position 3 shows "PINK" with the pink icon.
            holder.themename.setText(theme_names[i].toUpperCase());
            holder.themeicon.setImageResource(theme_icons[i]);
            return view;
        }
    }

}

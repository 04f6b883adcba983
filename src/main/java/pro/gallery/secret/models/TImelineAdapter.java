/*
 * Draws the timeline list, one row per entry, from three parallel lists given by TimeLine. dates
 * holds each entry's date, headers its type and paths its files. Each row shows the date, a count
 * line and a nested grid of the files.
 */
package pro.gallery.secret.models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pro.gallery.secret.R;
import pro.gallery.secret.data.Logs;
import pro.gallery.secret.views.TimelineGrids;

public class TImelineAdapter extends BaseAdapter {
    public static class ViewHolder {
        public TextView date, header;
        public TimelineGrids gridView;
    }

    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<String> dates, headers;
    private ArrayList<ArrayList<String>> paths;

    /**
     * The lists are kept, not copied, and must be the same length; getCount uses paths alone.
     */
    public TImelineAdapter(Context context, ArrayList<String> dates, ArrayList<String> headers, ArrayList<ArrayList<String>> paths) {
        this.context = context;
        this.dates = dates;
        this.paths = paths;
        this.headers = headers;

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // ViewHolder keeps the looked-up views in the row's tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.timeline_list_item, null);
            holder.date = (TextView) convertView.findViewById(R.id.timeline_date);
            holder.header = (TextView) convertView.findViewById(R.id.timeline_gridvide_header);
            holder.gridView = (TimelineGrids) convertView.findViewById(R.id.timeline_gridview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.date.setText(dates.get(position));
        // Only the exact string "video" counts as video; any other type is labelled as pictures.
        // An entry of 4 videos reads "4 Videos Added to Secret Gallery".
        if (headers.get(position).equals("video"))
            holder.header.setText(paths.get(position).size() + " Videos Added to Secret Gallery");
        else
            holder.header.setText(paths.get(position).size() + " Pictures Added to Secret Gallery");

        // A new grid adapter is made on every call, since a recycled row may still hold another
        // entry's files.
        holder.gridView.setAdapter(new TimelineGridviewAdapter(context, paths.get(position), headers.get(position).equals("video")));
        Logs.d(paths.get(position).size() + " Pics set on Grid " + position);
        return convertView;
    }
}

/*
 * Fills the photo grid. The items fix only the cell count, while each cell shows
 * Photo_Frag.hiddenimages at the same position. Picasso loads it from a file URI, crops it to
 * 512x512 and shows a placeholder until it loads.
 */
package pro.gallery.secret.models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import pro.gallery.secret.R;
import pro.gallery.secret.fragments.Photo_Frag;

public class ImageAdapter extends ArrayAdapter<Image_GridItem> implements AdapterInterface {

  private final LayoutInflater layoutInflater;
  private final Context context;

  public ImageAdapter(Context context, List<Image_GridItem> items) {
    super(context, 0, items);
    this.context = context;
    this.layoutInflater = LayoutInflater.from(context);
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled cell is reused as it is; the Picasso call below replaces its image for the new
    // position.
    ImageView imageView = (ImageView)convertView;
    if (imageView == null) {
      imageView = (ImageView)layoutInflater.inflate(R.layout.image_grid_item, null);
    }

    // Any exception, such as an index beyond hiddenimages, is printed and the cell is returned
    // without a new image.
    try {
      Picasso.with(context)
              .load("file://" + Photo_Frag.hiddenimages[position].getPath())
              .placeholder(R.drawable.loading_placeholder)
              .resize(512, 512)
              .centerCrop()
              .into(imageView);
    } catch (Exception e) {e.printStackTrace();}
    return imageView;
  }

  @Override public void appendItems(List<Image_GridItem> gridviewItems) {
    addAll(gridviewItems);
    notifyDataSetChanged();
  }

  @Override public void setItems(List<Image_GridItem> moreItems) {
    clear();
    appendItems(moreItems);
  }
}

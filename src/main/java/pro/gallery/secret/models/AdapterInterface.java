/*
 * Adds to a ListAdapter the two ways grid items are loaded: replacing or extending.
 */
package pro.gallery.secret.models;

import android.widget.ListAdapter;

import java.util.List;

public interface AdapterInterface extends ListAdapter {
  void appendItems(List<Image_GridItem> gridviewItems);
  void setItems(List<Image_GridItem> gridviewItems);
}

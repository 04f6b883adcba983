package pro.gallery.secret.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;

/**
 * One tile of the photo and video grids: how many columns and rows it spans, and its position.
 */
public class Image_GridItem implements AsymmetricItem {
    private int columnSpan;
    private int rowSpan;
    private int position;

    public Image_GridItem(int columnSpan, int rowSpan, int position) {
        this.columnSpan = columnSpan;
        this.rowSpan = rowSpan;
        this.position = position;
    }

    private Image_GridItem(Parcel in) {
        this(in.readInt(), in.readInt(), in.readInt());
    }

    @Override
    public int getColumnSpan() {
        return columnSpan;
    }

    @Override
    public int getRowSpan() {
        return rowSpan;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(columnSpan);
        dest.writeInt(rowSpan);
        dest.writeInt(position);
    }

    public static final Parcelable.Creator<Image_GridItem> CREATOR = new Parcelable.Creator<Image_GridItem>() {
        @Override
        public Image_GridItem createFromParcel(Parcel in) {
            return new Image_GridItem(in);
        }

        @Override
        public Image_GridItem[] newArray(int size) {
            return new Image_GridItem[size];
        }
    };
}

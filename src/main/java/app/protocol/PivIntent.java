/*
 * An Intent carrying an integer "pivid" extra. Parcelling reuses Intent's own format, and CREATOR
 * reads a plain Intent and wraps it through the copy constructor, so the extra survives the round
 * trip.
 */
package app.protocol;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class PivIntent extends Intent {

    public static final Parcelable.Creator<PivIntent> CREATOR = new Parcelable.Creator<PivIntent>() {
        @Override
        public PivIntent[] newArray(int i) {
            return new PivIntent[i];
        }

        @Override
        public PivIntent createFromParcel(Parcel in) {
            return new PivIntent(Intent.CREATOR.createFromParcel(in));
        }
    };

    /**
     * The id-only constructor starts from an empty Intent.
     */
    public PivIntent(int pivId) {
        putExtra("pivid", pivId);
    }

    public PivIntent(Intent intent) {
        super(intent);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

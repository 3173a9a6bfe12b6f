package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrorix.android.widget.HTMLTextView;
import com.obrorix.android.widget.PrefixEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Locale;

/**
 * Binding adapters the layouts call for resource ids, avatars, phone prefixes and device rows.
 */
public final class CircleImageBindings {

    private static final int INITIALS_SIZE = 128;

    private CircleImageBindings() {
    }

    /**
     * Shows a resource on the view it is bound to: a drawable on an ImageView, a string on a
     * TextView, rendered as HTML on an HTMLTextView. 0 stands for none and empties the view.
     */
    public static void setResource(View view, int resId) {
        if (view instanceof ImageView) {
            ImageView image = (ImageView) view;
            if (resId == 0) {
                image.setImageDrawable(null);
            } else {
                image.setImageResource(resId);
            }
        } else if (view instanceof HTMLTextView) {
            ((HTMLTextView) view).setHtml(resId);
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (resId == 0) {
                text.setText(null);
            } else {
                text.setText(resId);
            }
        }
    }

    /**
     * A person's avatar: the photo file when it can be read, otherwise the first letter of the
     * name on a plain circle. Rows are recycled, so the view never keeps an earlier person's photo.
     */
    public static void setImage(CircleImageView view, File photo, String name) {
        Bitmap bitmap = decode(photo);
        view.setImageBitmap(bitmap != null ? bitmap : initial(name));
        view.setContentDescription(name);
    }

    /**
     * Shows the photo file when it can be read; otherwise the view keeps the image it has.
     */
    public static void setImageFile(CircleImageView view, File photo) {
        Bitmap bitmap = decode(photo);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    public static void setPrefix(PrefixEditText view, String prefix) {
        view.setPrefix(prefix);
    }

    public static void setTitle(TextView view, Card device) {
        view.setText(device == null ? null : device.getTitle());
    }

    public static void setSubtitle(TextView view, Card device) {
        view.setText(device == null ? null : device.getDescription());
    }

    /**
     * The status icon shows only for an active device.
     */
    public static void setStatusIcon(ImageView view, Card device) {
        view.setVisibility(device != null && device.getActive() ? View.VISIBLE : View.GONE);
    }

    private static Bitmap decode(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    private static Bitmap initial(String name) {
        Bitmap bitmap = Bitmap.createBitmap(INITIALS_SIZE, INITIALS_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.LTGRAY);
        String trimmed = name == null ? "" : name.trim();
        if (!trimmed.isEmpty()) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(INITIALS_SIZE / 2f);
            paint.setTextAlign(Paint.Align.CENTER);
            String letter = trimmed.substring(0, 1).toUpperCase(Locale.getDefault());
            // The baseline is lowered by half the glyph height so the letter sits in the middle.
            float baseline = INITIALS_SIZE / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(letter, INITIALS_SIZE / 2f, baseline, paint);
        }
        return bitmap;
    }
}

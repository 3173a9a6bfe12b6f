package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding adapters for the media area of a rich content card.
 */
public final class ImageBindings {

    private ImageBindings() {
    }

    /**
     * Fills the container with the card's media: a looping Lottie animation from the assets, or
     * the drawable a Resource card carries as its rank. Other media, and no card, leave it empty;
     * videos play in RichContentVideoActivity.
     */
    public static void setCard(RelativeLayout container, Card card) {
        container.removeAllViews();
        if (card == null || card.getMediaType() == null) {
            return;
        }
        Context context = container.getContext();
        switch (card.getMediaType()) {
            case Lottie:
                LottieAnimationView animation = new LottieAnimationView(context);
                animation.setAnimation(card.getMedia());
                animation.loop(true);
                container.addView(animation, fill());
                animation.playAnimation();
                break;
            case Resource:
                ImageView image = new ImageView(context);
                image.setImageResource(card.getRank());
                container.addView(image, fill());
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the container's height at its width times the "width:height" ratio, for example
     * "16:9". The height is set once the container has been laid out and its width is known.
     */
    public static void setAspectRatio(final RelativeLayout container, String ratio) {
        if (ratio == null) {
            return;
        }
        String[] parts = ratio.split(":");
        final float width = Float.parseFloat(parts[0]);
        final float height = Float.parseFloat(parts[1]);
        container.post(() -> {
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.height = Math.round(container.getWidth() * height / width);
            container.setLayoutParams(params);
        });
    }

    private static RelativeLayout.LayoutParams fill() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }
}

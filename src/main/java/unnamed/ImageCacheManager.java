package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

import tsd.football.worldcup.app.R;

/**
 * Shows a logo: the file CacheManager keeps for its address when there is one, else the address
 * itself with the default team image while it loads or when it fails.
 */
public class ImageCacheManager {

    private Context context;

    /**
     * The context is kept for every later load, so an activity passed in stays referenced as long
     * as this manager lives.
     */
    public ImageCacheManager(Context context) {
        this.context = context;
    }

    public void loadImage(String url, ImageView imageView) {
        File cached = CacheManager.getCachedFile(context, url);
        if (cached != null) {
            Picasso.with(context).load(cached).into(imageView);
        } else {
            Picasso.with(context).load(url).placeholder(R.drawable.teamdefaut).error(R.drawable.teamdefaut).into(imageView);
        }
    }
}

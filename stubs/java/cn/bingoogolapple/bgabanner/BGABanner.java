/* Stand-in for BGABanner (cn.bingoogolapple:bga-banner, not served here): a paged banner view. Each
 * model of setData gets a page inflated from the given layout, which the adapter fills; the pages sit in
 * a ViewPager, so paging, setCurrentItem and page-change listeners work as usual. No auto-play and no
 * indicator. */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends FrameLayout {

    /** Fills the page view made for model. */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    private final ViewPager viewPager;
    private final List<View> views = new ArrayList<>();
    private final List<Object> models = new ArrayList<>();
    private Adapter adapter;

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGABanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    /** One page per model, inflated from layoutResId; tips (page titles) are not shown here. */
    public void setData(int layoutResId, List<?> models, List<String> tips) {
        this.views.clear();
        this.models.clear();
        if (models != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < models.size(); i++) {
                views.add(inflater.inflate(layoutResId, viewPager, false));
                this.models.add(models.get(i));
            }
        }
        viewPager.setAdapter(new PagesAdapter());
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item, false);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    private final class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);
            if (adapter != null) {
                adapter.fillBannerItem(BGABanner.this, view, models.get(position), position);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

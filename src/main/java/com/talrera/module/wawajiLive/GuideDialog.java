/*
 * Presents a three-page guide in a ViewPager with three indicator dots. Views are bound in
 * onCreateView, the pager is set up in onViewCreated through initData, and the bindings are
 * released in onDestroyView. Tapping a page moves to the next one, and tapping the last page
 * closes the dialog. A page-change listener keeps exactly one dot showing the selected image.
 */
package com.talrera.module.wawajiLive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.ExposedDialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenrorel.agentclient.R;

@Deprecated
public class GuideDialog extends ExposedDialogFragment {

    @BindView(R.id.aqi)
    ViewPager viewpager;
    /**
     * Holds the ButterKnife binding made in onCreateView; it is cleared in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.a0x)
    ImageView point1;
    @BindView(R.id.a0y)
    ImageView point2;
    @BindView(R.id.a0z)
    ImageView point3;
    @BindView(R.id.vc)
    LinearLayout line;

    /**
     * New instance guide dialog.
     *
     * @return the guide dialog
     */
    public static GuideDialog newInstance() {
        // The Bundle stays empty because the guide takes no input.
        Bundle bundle = new Bundle();
        GuideDialog fragment = new GuideDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Init data.
     */
    protected void initData() {
        // Pages are built fresh in instantiateItem and removed in destroyItem, so the adapter
        // keeps no views of its own.
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View view;
                // Positions 0 and 1 have their own layouts; every other position uses the third,
                // and with a count of 3 that can only be position 2.
                if (position == 0) {
                    view = View.inflate(getContext(), R.layout.i6, null);
                } else if (position == 1) {
                    view = View.inflate(getContext(), R.layout.i7, null);
                } else {
                    view = View.inflate(getContext(), R.layout.i8, null);
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This goes by the pager's current item, not the page's position: a tap
                        // moves 0 to 1 and 1 to 2, and on page 2 it closes the dialog.
                        if (viewpager.getCurrentItem() == 0) {
                            viewpager.setCurrentItem(1);
                        } else if (viewpager.getCurrentItem() == 1){
                            viewpager.setCurrentItem(2);
                        } else {
                            dismiss();
                        }
                    }
                });

                // The page must be added to the container here. The view itself is returned as the
                // page key, which isViewFromObject then compares by identity.
                container.addView(view);

                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        });
        // Only onPageSelected does any work. It fires on page changes, so the dots for the first
        // page show whatever the layout sets.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // All three dots are reset first, which clears the previous selection before the
                // new one is marked.
                point1.setImageResource(R.drawable.d7);
                point2.setImageResource(R.drawable.d7);
                point3.setImageResource(R.drawable.d7);

                if (position == 0) {
                    point1.setImageResource(R.drawable.d6);
                } else if (position == 1) {
                    point2.setImageResource(R.drawable.d6);
                } else {
                    point3.setImageResource(R.drawable.d6);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.hh);
        setCanceledOnTouchOutside(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.i9, container, false);
        // Binding right after inflating means the @BindView fields are already set when
        // onViewCreated runs initData.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the unbinder after use keeps a repeated onDestroyView from unbinding twice,
        // which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView has bound the fields, so viewpager and the dots are
        // non-null here.
        initData();
    }
}

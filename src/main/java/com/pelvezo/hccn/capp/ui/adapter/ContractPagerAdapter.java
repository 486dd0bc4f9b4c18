package com.pelvezo.hccn.capp.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.model.contract.entity.BaseContract;
import com.pelvezo.hccn.capp.util.TextFormatUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Adapter for contract pages shown in a {@link android.support.v4.view.ViewPager}
 *
 */
public class ContractPagerAdapter extends PagerAdapter {

    /**
     * Each page root is tagged "item_" plus its position, for example "item_2", so the animator
     * can find a page with findViewWithTag.
     */
    private static final String TAG_ITEM = "item_";

    private Context mContext;

    private ArrayList<BaseContract> mData;

    private LayoutInflater mInflater;

    /**
     * The listener is held weakly, so once it is garbage collected the clicks on the selected
     * wrapper are ignored.
     */
    private WeakReference<OnSelectedContractClickListener> mListener;

    /**
     * Cross-fades each page between its selected and unselected wrapper whenever the ViewPager
     * selects a new page.
     */
    public class PageScrollAnimator implements ViewPager.OnPageChangeListener {
        
        //time to animate for alpha change of the layouts
        private static final long ANIMATION_DURATION_MS = 200;

        /**
         * Identifiers of two kinds of the animation for changing the visibility status of the wrapper view
         */
        private static final int ANIMATION_SHOW_SELECTED = 1;
        private static final int ANIMATION_HIDE_SELECTED = 2;

        // ViewPager for the Component
        private ViewPager vPager;

        public PageScrollAnimator(ViewPager vPager) {
            this.vPager = vPager;
        }

        /**
         * initialize Alpha for selected and unselected wrapper
         */
        public void initialize() {
            // If the current page has not been instantiated yet, nothing is found and the alphas
            // are left untouched.
            View selectedView = vPager.findViewWithTag(tagForPosition(vPager.getCurrentItem()));
            if (selectedView != null) {
                selectedView.findViewById(R.id.wrapper_selected).setAlpha(1f);
                selectedView.findViewById(R.id.wrapper_unselected).setAlpha(0f);
            }
        }

        /**
         * Does nothing; animations are started in {@link #onPageSelected(int)}.
         *
         * @param position             The position of the first page currently being displayed.
         *                             Page position+1 will be visible if position_offset is nonzero.
         * @param positionOffset       scroll offset between 0 (current page) and 1 (next page)
         * @param positionOffsetPixels value in pixels indicating the offset from position
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Will be invoked when a new page is exposed.
         *
         * @param position the newly exposed page
         */
        @Override
        public void onPageSelected(int position) {
            // Each adapter position is looked up as a position tag, and positions whose page is
            // not currently instantiated are skipped.
            for (int i = 0; i < getCount(); i++) {
                View toAnimate = vPager.findViewWithTag(tagForPosition(i));
                if (toAnimate == null) {
                    continue;
                }

                if (i == position) {
                    // fade in the selected wrapper on the displayed page
                    startFadeAnimation(toAnimate, ANIMATION_SHOW_SELECTED);
                } else if (i == position - 1 || i == position + 1) {
                    // fade out the selected wrapper on neighbour pages
                    startFadeAnimation(toAnimate, ANIMATION_HIDE_SELECTED);
                } else {
                    // other pages show the unselected wrapper without animation
                    toAnimate.findViewById(R.id.wrapper_selected).setAlpha(0f);
                    toAnimate.findViewById(R.id.wrapper_unselected).setAlpha(1f);
                }
            }
        }

        /**
         * Will be invoked when the scroll state of the ViewPager changes
         *
         * @param state the state of the ViewPager
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            // do nothing
        }

        /**
         * Starts an animation of the view.
         *
         * @param toAnimate     View to be animated
         * @param animationType differs for the animation of showing or hiding the selected contract info
         */
        private void startFadeAnimation(View toAnimate, int animationType) {
            // SHOW makes the selected wrapper opaque and the unselected one transparent, and HIDE
            // does the reverse.
            View toShow;
            View toHide;

            switch (animationType) {
                case ANIMATION_SHOW_SELECTED:
                    toShow = toAnimate.findViewById(R.id.wrapper_selected);
                    toHide = toAnimate.findViewById(R.id.wrapper_unselected);
                    break;
                case ANIMATION_HIDE_SELECTED:
                    toShow = toAnimate.findViewById(R.id.wrapper_unselected);
                    toHide = toAnimate.findViewById(R.id.wrapper_selected);
                    break;
                default:
                    // Only the two animation constants are accepted, and any other value fails at
                    // once.
                    throw new RuntimeException("Invalid argument. Animation type should be" +
                            " ANIMATION_SHOW_SELECTED or ANIMATION_HIDE_SELECTED");
            }

            // animate() reuses the single ViewPropertyAnimator of the view. Passing null clears
            // any listener from an earlier run, and starting a new alpha animation replaces one
            // that is still running.
            toHide.animate()
                    .alpha(0f)
                    .setDuration(ANIMATION_DURATION_MS)
                    .setListener(null);

            toShow.animate()
                    .alpha(1f)
                    .setDuration(ANIMATION_DURATION_MS)
                    .setListener(null);
        }
    }

    public interface OnSelectedContractClickListener {
        void onSelectedContractClick(BaseContract contract);
    }

    public ContractPagerAdapter(Context context, ArrayList<BaseContract> data, OnSelectedContractClickListener listener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        // Stored weakly, so the adapter never keeps the listener alive.
        this.mListener = new WeakReference<>(listener);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key object returned by instantiateItem is the page's root view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and added to the container explicitly below. The root's layout
        // params from the XML are therefore not applied.
        View v = mInflater.inflate(R.layout.item_home_page_contract, null);
        // The position tag has to be set before the page is shown, so that PageScrollAnimator can
        // find the page.
        v.setTag(tagForPosition(position));

        //the selected layout
        View wrapperSelected = v.findViewById(R.id.wrapper_selected);
        ImageView selIcon = (ImageView) v.findViewById(R.id.img_type_icon);
        ImageView selIconNew = (ImageView) v.findViewById(R.id.img_new);
        TextView selType = (TextView) v.findViewById(R.id.txt_type);
        TextView selAmount = (TextView) v.findViewById(R.id.txt_amount);
        TextView selAmountDecimal = (TextView) v.findViewById(R.id.txt_amount_decimal);
        TextView selDate = (TextView) v.findViewById(R.id.txt_date_selected);
        //the unselected layout
        v.findViewById(R.id.wrapper_unselected);
        ImageView unIcon = (ImageView) v.findViewById(R.id.img_amount_icon);
        TextView unTypeAmount = (TextView) v.findViewById(R.id.txt_amount_unselected);
        TextView unInstalment = (TextView) v.findViewById(R.id.txt_instalment);
        TextView unInstalmentDecimal = (TextView) v.findViewById(R.id.txt_instalment_decimal);
        TextView unDaysLeft = (TextView) v.findViewById(R.id.txt_next_payment_days);
        TextView unDate = (TextView) v.findViewById(R.id.txt_date_unselected);

        // initialize data
        BaseContract contract = mData.get(position);

        // show/hide (new) mark
        if (contract.isNew()) {
            selIconNew.setVisibility(View.VISIBLE);
        } else {
            selIconNew.setVisibility(View.GONE);
        }

        // The lambda captures the contract of this position, so a click reports the contract the
        // page was built for.
        wrapperSelected.setOnClickListener((view) -> {
            if (mListener.get() != null) {
                mListener.get().onSelectedContractClick(contract);
            }
        });

        //set amount and caption
        selAmount.setText(contract.getAmountText(mContext));

        //apply special format for decimal part
        String amountDecimalText = contract.getAmountDecimalText(mContext);
        SpannableString decimalSpan = new SpannableString(amountDecimalText);
        // Only the last character gets the medium text appearance. For a 3-character text the span
        // runs from 2 to 3. An empty text would give a start of -1, which setSpan rejects.
        decimalSpan.setSpan(new TextAppearanceSpan(mContext, R.style.AppTheme_Text_ContractAmount_Medium), amountDecimalText.length() - 1, amountDecimalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        selAmountDecimal.setText(decimalSpan);

        selDate.setText(mContext.getString(R.string.home_contract_start_date, TextFormatUtils.formatDateShort(contract.getStartDate())));

        //set the respective icon as per Type Txt
        selIcon.setImageResource(contract.getTypeIconResId());

        selType.setText(contract.getTypeLabel(mContext));

        unIcon.setImageResource(contract.getTypeIconResId());

        // with special format in order to use smaller text for decimal
        unInstalment.setText(contract.getNextPayAmount() == null ? "" :
                TextFormatUtils.getIntegerPartString(contract.getNextPayAmount()));
        unInstalmentDecimal.setText(contract.getNextPayAmount() == null ? "" :
                TextFormatUtils.getFractionalPartString(contract.getNextPayAmount()));

        unDaysLeft.setText(mContext.getString(R.string.home_next_payment_date_complete, String.valueOf(contract.getDaysUntilNextDueDate())));

        unDate.setText(mContext.getString(R.string.home_contract_start_date, TextFormatUtils.formatDateShort(contract.getStartDate())));

        unTypeAmount.setText(contract.getTypeLabelWithAmount(mContext));

        //set color for contractList
        switch (contract.getColor()) {
            // Colours not listed here keep the background defined in the layout.
            case RED:
                wrapperSelected.setBackgroundResource(R.drawable.bg_homepage_contract_red);
                break;
            case ORANGE:
                wrapperSelected.setBackgroundResource(R.drawable.bg_homepage_contract_orange);
                break;
            case BLUE:
                wrapperSelected.setBackgroundResource(R.drawable.bg_homepage_contract_blue);
                break;
            default:
                break;
        }

        // ViewPager expects instantiateItem to add the page to the container itself.
        container.addView(v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the root view returned by instantiateItem for this position.
        container.removeView((View) object);
    }

    /**
     * Get an instance of {@link PageScrollAnimator} for the current instance of {@code this} adapter.
     *
     * @param pager to initialize the animator with
     * @return this adapter's {@link PageScrollAnimator} instance
     */
    public PageScrollAnimator createAnimator(ViewPager pager) {
        // Each call creates a new animator bound to the given pager, and this adapter does not
        // register it.
        return new PageScrollAnimator(pager);
    }

    private static String tagForPosition(int position) {
        return TAG_ITEM + position;
    }

}

/*
 * Collects texts, button actions and options for a common alert dialog through chained setters,
 * then build() turns them into a TDialog shown through the stored FragmentManager. The bind
 * listener reads the values back through the getters when the dialog's view is bound, hiding the
 * title, content, two-button row or single button when their values are empty. The click listener
 * routes taps on the three buttons to their actions, passing the dialog as IClose, and dismisses
 * the dialog itself when no action is set.
 */
package io.dcloud.uniplugin.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import io.dcloud.uniplugin.HybridInteractionModule;
import io.dcloud.uniplugin.utils.DeviceUtils;
import com.velmero.base.ui.tdialog.IClose;
import com.velmero.base.ui.tdialog.TDialog;
import com.velmero.base.ui.tdialog.base.BindViewHolder;
import com.velmero.base.ui.tdialog.listener.OnBindViewListener;
import com.velmero.base.ui.tdialog.listener.OnViewClickListener;

import uni.dcloud.io.uniplugin_module.R;

final public class DialogBuilder {
    private String mLeftButton;
    private String mContent;
    private String mRightButton;
    private String mSingleButton;
    private String mTitle;
    /**
     * Resource id of an icon drawn left of the title; it stays null unless setTitleDrawableLeft is
     * called, and while null the bind step adds no icon.
     */
    private Integer mTitledrawableLeft;
    /**
     * Dialog tag; when left null, build() falls back to "CommonDialogFragment".
     */
    private String mTag;
    /**
     * Passed to TDialog as whether a touch outside the dialog cancels it; false unless set.
     */
    private boolean mCancleOutsideable;
    /**
     * Manager the dialog is shown through; set by the constructor and used in build().
     */
    public   FragmentManager mFragmentManager;


    /**
     * Per-button callbacks; a null action makes that button simply dismiss the dialog.
     */
    private DialogClickAction mLeftBtnAction;
    private DialogClickAction mRightBtnAction;
    private DialogClickAction mSingleBtnAction;

    public DialogBuilder(FragmentManager fragmentManager) {
        this.mFragmentManager=fragmentManager;
    }

    final public DialogBuilder setContent(String content) {
        this.mContent=content;
        return this;
    }
    final public DialogBuilder setTitle(String title) {
        this.mTitle=title;
        return this;
    }
    final public DialogBuilder setTag(String tag) {
        this.mTag=tag;
        return this;
    }
    final public DialogBuilder setLeftButton(String mLeftButton) {
        this.mLeftButton=mLeftButton;
        return this;
    }
    final public DialogBuilder setRightButton(String content) {
        this.mRightButton=content;
        return this;
    }
    /**
     * The single button is shown independently of the left/right pair, so setting both kinds of
     * text shows both rows.
     */
    final public DialogBuilder setSingleButton(String content) {
        this.mSingleButton=content;
        return this;
    }
    final public DialogBuilder setCancleOutsideable(boolean r) {
        this.mCancleOutsideable=r;
        return this;
    }

    final public DialogBuilder setLeftBtnAction(DialogClickAction action) {
        this.mLeftBtnAction = action;
        return this;
    }

    final public DialogBuilder setRightBtnAction(DialogClickAction action) {
        this.mRightBtnAction = action;
        return this;
    }
    final public DialogBuilder setSingleBtnAction(DialogClickAction action) {
        this.mSingleBtnAction = action;
        return this;
    }
    /**
     * The id is stored boxed so that null can mean no icon; there is no getter, and the bind step
     * reads the field directly.
     */
    final public  DialogBuilder setTitleDrawableLeft(int number){
        this.mTitledrawableLeft=number;
        return this;
    }


    final public String getLeftButton() {
        return mLeftButton;
    }
    final public String getContent() {
        return mContent;
    }
    final public String getRightButton() {
        return mRightButton;
    }
    final public String getSingleButton() {
        return mSingleButton;
    }
    final public String getTitle() {
        return mTitle;
    }
    final public String getTag() {
        return mTag;
    }
    final public boolean getCancleOutsideable() {
        return mCancleOutsideable;
    }

    final public DialogClickAction getLeftBtnAction() {
        return mLeftBtnAction;
    }

    final public DialogClickAction getRightBtnAction() {
        return mRightBtnAction;
    }
    final public DialogClickAction getSingleBtnAction() {
        return mSingleBtnAction;
    }

    /**
     * Callback for a button tap; it gets the dialog as IClose and must close it itself, because
     * the dialog is only dismissed automatically when no action is set.
     */
    public interface DialogClickAction {
        void click(IClose v);
    }

    /**
     * Each call creates and shows a new dialog; texts and actions are not copied here but read
     * through the getters when the view is bound and when a button is tapped.
     */
    final public void build() {
        // The 0.6 dim darkens the content behind the dialog, and the 0.8 screen-width aspect is
        // computed with HybridInteractionModule.context.
        TDialog.Builder builder =   new TDialog.Builder(mFragmentManager)
                .setLayoutRes(R.layout.dialog_fragment_common_new)// set DialogFragment layout
                .setTag(getTag()!=null?getTag():"CommonDialogFragment")  // set dialog tag
                .setDimAmount(0.6f) // set dialog dim amount when the window is displayed.
                .setCancleableOutside(getCancleOutsideable())
                .setScreenWidthAspect(HybridInteractionModule.context, 0.8f)
                .setDialogAnimationRes(R.style.animate_dialog_scale) // set dialog show/dismiss animation
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        // All six views are looked up by id in dialog_fragment_common_new, so
                        // those ids have to exist in that layout.
                        LinearLayout mTwoBtnGroup = viewHolder.getView(R.id.ll_two_btn);
                        TextView mTvTitle = viewHolder.getView(R.id.tv_title);
                        TextView mTvContent = viewHolder.getView(R.id.tv_content);
                        TextView rtv_left = viewHolder.getView(R.id.rtv_left);
                        TextView rtv_right = viewHolder.getView(R.id.rtv_right);
                        TextView rtv_single = viewHolder.getView(R.id.rtv_single);

                        // A null or empty title hides the title view; the content below follows
                        // the same rule.
                        if (getTitle() == null || getTitle().length() == 0) {
                            mTvTitle.setVisibility(View.GONE);
                        } else {
                            mTvTitle.setText(getTitle());
                        }


                        if (getContent() == null || getContent().length() == 0) {
                            mTvContent.setVisibility(View.GONE);
                        } else {
                            mTvContent.setText(getContent());
                        }

                        // The two-button row is hidden only when the left text, right text and
                        // right action are all missing; a left action alone does not keep it
                        // visible. If only a right action is set, the row shows with both buttons
                        // given null, so blank, text.
                        if ((getLeftButton() == null || getLeftButton().isEmpty()) && getRightBtnAction() == null && (getRightButton() == null || getRightButton().isEmpty())) {
                            mTwoBtnGroup.setVisibility(View.GONE);
                        } else {
                            rtv_left.setText(getLeftButton());
                            rtv_right.setText(getRightButton());
                        }

                        // Visibility is set in both branches, so the single button's state never
                        // depends on the layout's default.
                        if (getSingleButton() == null || getSingleButton().isEmpty()) {
                            rtv_single.setVisibility(View.GONE);
                        } else {
                            rtv_single.setText(getSingleButton());
                            rtv_single.setVisibility(View.VISIBLE);
                        }
                        // Puts the icon on the title's left with a 3dp gap converted to pixels;
                        // the 0 for the other three sides means no drawable there.
                        if (mTitledrawableLeft != null) {
                            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(mTitledrawableLeft, 0, 0, 0);
                            mTvTitle.setCompoundDrawablePadding(DeviceUtils.dp2px(3));
                        }

                    }
                })
                .addOnClickListener(R.id.rtv_left, R.id.rtv_right, R.id.rtv_single)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        // Only the three ids registered with addOnClickListener reach here; each
                        // button runs its own action or, without one, dismisses with state loss
                        // allowed, so a tap after the activity has saved its state does not throw.
                        if (view.getId() == R.id.rtv_left) {
                            if (getLeftBtnAction() != null) {
                                getLeftBtnAction().click(tDialog);
                            } else {
                                tDialog.dismissAllowingStateLoss();
                            }
                        } else if (view.getId() == R.id.rtv_right) {
                            if (getRightBtnAction() != null) {
                                getRightBtnAction().click(tDialog);
                            } else {
                                tDialog.dismissAllowingStateLoss();
                            }
                        } else if (view.getId() == R.id.rtv_single) {
                            if (getSingleBtnAction() != null) {
                                getSingleBtnAction().click(tDialog);
                            } else {
                                tDialog.dismissAllowingStateLoss();
                            }
                        }

                    }
                });
        // create() builds the TDialog from the configured builder and show() displays it.
        builder.create().show();
    }
}

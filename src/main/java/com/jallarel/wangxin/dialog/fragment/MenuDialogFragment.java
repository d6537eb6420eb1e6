/*
 * Shows a bottom menu with one labelled option and a cancel button. The option label comes from a
 * "choice_1" argument. Selecting it reports item 0 to the hosting activity when that activity
 * implements OnMenuChoiceListener, then dismisses. Cancel only dismisses.
 */
package com.jallarel.wangxin.dialog.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.BaseDialogFragment;

import io.reactivex.functions.Consumer;

public class MenuDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_choice_one)
    TextView tvChoiceOne;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    Unbinder binder;

    /**
     * choice receives the index of the selected item; this dialog only ever sends 0.
     */
    public interface OnMenuChoiceListener {
        void choice(int item);
    }

    public static MenuDialogFragment newInstance(){
        // No arguments are set here, so the option keeps the label from the layout unless a caller
        // supplies a "choice_1" argument.
        return new MenuDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_menu, container, false);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // When arguments exist but lack "choice_1", getString returns null and the label is set to
        // empty text.
        if (getArguments() != null) {
            tvChoiceOne.setText(getArguments().getString("choice_1"));
        }
    }

    @Override
    protected void initListeners() {
        bindClick(tvChoiceOne, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                onChoiceOneClicked(o);
            }
        });
        bindClick(tvCancel, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                onCancelClicked(o);
            }
        });
    }

    private void onChoiceOneClicked(Object o) throws Exception {
        // The host is checked at click time rather than in onAttach. If it does not implement the
        // listener, the click just dismisses.
        if(getActivity() != null && getActivity() instanceof OnMenuChoiceListener){
            ((OnMenuChoiceListener) getActivity()).choice(0);
        }
        dismiss();
    }

    private void onCancelClicked(Object o) throws Exception {
        dismiss();
    }

    @Override
    protected void initData() {
        //kept blank
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bottom gravity, full width and a transparent background make the dialog sit as a sheet
        // without the default frame.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the two bound views when the view hierarchy is destroyed.
        binder.unbind();
    }
}

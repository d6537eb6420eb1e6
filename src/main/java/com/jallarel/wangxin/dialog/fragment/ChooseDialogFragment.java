/*
 * Shows a bottom dialog with an optional title, two labelled choices and a cancel button.
 * newInstance stores the title and labels in the arguments, and initViews reads them back and
 * fills the views. A click on either choice is reported to the host through OnChooseListener,
 * captured in onAttach when the host implements it, and the dialog is then dismissed. Cancel only
 * dismisses.
 */
package com.jallarel.wangxin.dialog.fragment;

import android.content.Context;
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

public class ChooseDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_title_line)
    View titleLine;
    @BindView(R.id.tv_choice_one)
    TextView tvChoiceOne;
    @BindView(R.id.tv_choice_two)
    TextView tvChoiceTwo;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    Unbinder binder;

    /**
     * Null when the host does not implement OnChooseListener; clicks on either choice still
     * dismiss the dialog.
     */
    private OnChooseListener listener;
    private String title;
    private String firstChoice;
    private String secondChoice;

    public interface OnChooseListener {
        void onChooseFirst();

        void onChooseSecond();
    }

    public static ChooseDialogFragment newInstance(String title, String firstChoice, String secondChoice) {
        ChooseDialogFragment fragment = new ChooseDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("firstChoice", firstChoice);
        bundle.putString("secondChoice", secondChoice);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnChooseListener) {
            listener = (OnChooseListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before content is attached, which is why it
        // comes before inflating and returning the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_choose, container, false);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // When there are no arguments, all three fields stay null, so the title row is hidden and
        // both choice labels end up empty.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            firstChoice = getArguments().getString("firstChoice");
            secondChoice = getArguments().getString("secondChoice");
        }
        // Only a null title hides the title and its divider line. An empty string still shows the
        // title row, with no text.
        if (title == null) {
            tvTitle.setVisibility(View.GONE);
            titleLine.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvChoiceOne.setText(firstChoice);
        tvChoiceTwo.setText(secondChoice);
    }

    @Override
    protected void initListeners() {
        bindClick(tvChoiceOne, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                onFirstChoiceClicked(o);
            }
        });
        bindClick(tvChoiceTwo, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                onSecondChoiceClicked(o);
            }
        });
        bindClick(tvCancel, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                onCancelClicked(o);
            }
        });
    }

    private void onFirstChoiceClicked(Object o) throws Exception {
        // The host is notified before dismiss, so it sees the choice while the dialog is still
        // attached.
        if (listener != null) {
            listener.onChooseFirst();
        }
        dismiss();
    }

    private void onSecondChoiceClicked(Object o) throws Exception {
        if (listener != null) {
            listener.onChooseSecond();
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
        // Applies the same bottom, full-width placement as the other sheets here.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            // A fully transparent background replaces the default dialog frame behind the layout.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so they are not used after the view hierarchy is gone.
        binder.unbind();
    }
}

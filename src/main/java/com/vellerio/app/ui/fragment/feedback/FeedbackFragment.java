/*
 * Shows a feedback form and handles its back and submit taps in one click handler. initView binds
 * the views and registers that handler, and onViewStateRestored records this page in CommonData. A
 * submit first checks the network and that both text fields hold non-blank text. It then calls
 * show(), waits 2.5 seconds on a worker thread and returns to the main thread to call dismiss(),
 * show a success toast and leave the page.
 */
package com.vellerio.app.ui.fragment.feedback;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.app.utils.NetworkUtils;
import com.vellerio.app.utils.RxView;
import com.vellerio.app.utils.ThreadPoolUtils;
import com.vellerio.app.utils.ToastUtils;

public class FeedbackFragment extends BaseFragment<FeedbackFragmentViewModel> implements RxView.Action1<View> {

    private ImageView imageViewBack;
    private TextView textViewTitle;
    private TextView textViewSubmit;
    private ImageView imageViewSelect;
    private ImageView imageViewPhoto;
    private EditText editTextContent;
    private EditText editTextContact;
    public LinearLayout linearLayoutBack;

    @Override
    protected void initView() {
        imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        imageViewSelect = (ImageView) findViewById(R.id.imageViewSelect);
        textViewSubmit = (TextView) findViewById(R.id.textViewSubmit);
        editTextContent = (EditText) findViewById(R.id.editTextContent);
        editTextContact = (EditText) findViewById(R.id.editTextContact);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        // imageViewSelect starts selected and is not among the clicked views, so nothing in this
        // class changes that state.
        imageViewSelect.setSelected(true);
        // The back image, the back row and the title pop the back stack. Submit runs the input
        // checks first.
        RxView.setOnClickListeners(this::onClick, imageViewBack, textViewTitle, textViewSubmit, linearLayoutBack);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This runs after every view creation, with a null bundle when nothing was saved, so the
        // current page is also set on first display.
        CommonData.setCurrentPage(PAGE.FeedbackFragment);
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by id, and a tap on any other registered view does nothing.
        if (view.getId() == R.id.imageViewBack || view.getId() == R.id.textViewTitle || view.getId() == R.id.linearLayoutBack) {
            NavHostFragment.findNavController(this).popBackStack();
        } else if (view.getId() == R.id.textViewSubmit) {
            // The checks run in the order network, content, contact, and each failure returns
            // early, so only the first problem is toasted. trim() makes whitespace-only input
            // count as empty; for example "   " fails the content check.
            if (!NetworkUtils.getInstance().isAvailable()) {
                ToastUtils.getInstance().show("网络未连接");
                return;
            }
            if (editTextContent.getText().toString().trim().isEmpty()) {
                ToastUtils.getInstance().show("请输入内容");
                return;
            }
            if (editTextContact.getText().toString().trim().isEmpty()) {
                ToastUtils.getInstance().show("请输入联系方式");
                return;
            }
            // show() is paired with the dismiss() in the inner runnable while the page is still
            // attached. The field values are not read after these checks.
            show();
            ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                @Override
                public void run() {
                    // The sleep blocks only the worker thread, so the main thread stays free
                    // during the 2500 ms wait.
                    SystemClock.sleep(2500);
                    // dismiss(), toasts and navigation are UI work, so they are posted back to the
                    // main thread.
                    ThreadPoolUtils.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // A page left or recreated during the wait is detached: its dialog
                            // and back stack went with it.
                            if (!isAdded()) {
                                return;
                            }
                            dismiss();
                            ToastUtils.getInstance().show("反馈成功");
                            // FeedbackFragment.this is needed because a bare this inside the
                            // Runnable refers to the Runnable.
                            NavHostFragment.findNavController(FeedbackFragment.this).popBackStack();
                        }
                    });
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout id this page supplies to BaseFragment.
        return R.layout.fragment_feedback;
    }

}

/*
 * Inflates four alternative layouts, stacks them full-size in a root RelativeLayout and hides them
 * all, then shows only the third one. Its close icon finishes the activity. Each nested holder
 * class keeps its inflated root view, and the third one also keeps a reference to its close
 * button.
 */
package com.vellerio.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ms.module.statusbar.utils.StatusBarUtils;
import com.vellerio.app.R;
import com.vellerio.app.ui.base.BaseAppCompatActivity;

public class UpdateAppActivity extends BaseAppCompatActivity implements View.OnClickListener{

    /**
     * Inflating with a null parent drops the layout_ attributes of the XML root, so onCreate
     * supplies MATCH_PARENT params when it adds the view.
     */
    static class View1{

        public View view;

        public View1(Context context){

            view = View.inflate(context, R.layout.activity_update_app_1, null);
        }
    }

    static class View2{

        public View view;

        public View2(Context context){

            view = View.inflate(context, R.layout.activity_update_app_2, null);
        }
    }

    static class View3{

        public View view;
        /**
         * The only child view kept by any holder, because it is the only one given a listener.
         */
        public ImageView imageViewClose;

        public View3(Context context){

            view = View.inflate(context, R.layout.activity_update_app_3, null);
            imageViewClose = view.findViewById(R.id.imageViewClose);
        }
    }

    static class View4{

        public View view;

        public View4(Context context){

            view = View.inflate(context, R.layout.activity_update_app_4, null);
        }
    }

    private View1 view1;
    private View2 view2;
    private View3 view3;
    private View4 view4;

    private RelativeLayout relativeLayoutRoot;

    @Override
    protected void initView() {

        // onCreate calls addView on this right after super.onCreate, so the lookup must have run
        // by then.
        relativeLayoutRoot = findViewById(R.id.relativeLayoutRoot);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        view1 = new View1(this);
        view2 = new View2(this);
        view3 = new View3(this);
        view4 = new View4(this);

        // All four are hidden before being added, so none shows briefly. In a RelativeLayout later
        // children draw on top, so visibility alone decides which layout appears.
        goneAll();

        relativeLayoutRoot.addView(view1.view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        relativeLayoutRoot.addView(view2.view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        relativeLayoutRoot.addView(view3.view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        relativeLayoutRoot.addView(view4.view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Only the third layout is shown; the other three stay GONE.
        view3.view.setVisibility(View.VISIBLE);

        view3.imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    @Override
    protected void setStatusBar() {

        // Makes the status bar translucent so the layout can draw underneath it.
        StatusBarUtils.setTranslucent(this);
    }


    private void goneAll(){

        view1.view.setVisibility(View.GONE);
        view2.view.setVisibility(View.GONE);
        view3.view.setVisibility(View.GONE);
        view4.view.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_app;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }
}

/*
 * Runs the recent-files screen, listing screenshots in a four-column grid and download files in a
 * list, with one shared delete button. After the view state is restored, it binds adapters to two
 * lists it owns, observes the view model's two result LiveData, and posts to both triggers so the
 * repository scans storage. Each result replaces a list's contents and sets that section's title
 * count, empty text and more-arrow. The adapters flip Item.select and call refresh() through the
 * static handle, which updates the delete button. Delete opens a dialog showing the summed size,
 * then navigates on and removes the selected paths on an io thread.
 */
package com.vellerio.app.ui.fragment.recent_files;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.app.ui.dialog.DeleteDialog;
import com.vellerio.app.ui.fragment.main.Main1Fragment;
import com.vellerio.app.ui.fragment.main.Main2Fragment;
import com.vellerio.app.ui.fragment.main.Main3Fragment;
import com.vellerio.app.utils.ByteSizeToStringUnitUtils;
import com.vellerio.app.utils.FileUtils;
import com.vellerio.app.utils.RxView;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 近期文件页面
 */
public class RecentFilesFragment extends BaseFragment<RecentFilesFragmentViewModel> implements RxView.Action1<View> {

    private LinearLayout linearLayoutBack;
    private RelativeLayout relativeLayoutEnter1, relativeLayoutEnter2;
    private ImageView imageViewBack;
    private ImageView imageViewEnter1, imageViewEnter2;
    private TextView textViewDelete, textViewTitle1, textViewTitle2, textViewTitle,textView1, textView2;
    private RecyclerView recyclerViewImage, recyclerViewFile;
    private View viewLine1,viewLine2;


    /**
     * 当前页面数据
     */
    private List<RecentFilesFileRecyclerViewAdapter.Item> datasFiles = new ArrayList<>();
    private List<RecentFilesImageRecyclerViewAdapter.Item> datasImages = new ArrayList<>();

    /**
     * Both adapters are built anew on each view-state restore, bound to the same two lists. The
     * lists are fragment fields, so their contents stay across view recreation until the next scan
     * replaces them.
     */
    private RecentFilesFileRecyclerViewAdapter fileAdapter;
    private RecentFilesImageRecyclerViewAdapter imageAdapter;
    /**
     * Static handle the adapters' click listeners use to call refresh(). Each attach overwrites
     * it, and detach clears it when it still points at this fragment.
     */
    private static RecentFilesFragment instance;

    public static RecentFilesFragment getInstance() {
        return instance;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        instance = this;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recent_files;
    }

    @Override
    protected RecentFilesFragmentViewModel initViewModel() {
        // A ViewModelProvider scoped to this fragment returns the same view model across
        // configuration changes, so its triggers and LiveData outlive a recreated view.
        return new ViewModelProvider(this).get(RecentFilesFragmentViewModel.class);
    }

    @Override
    protected void initView() {
        imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
        recyclerViewImage = (RecyclerView) findViewById(R.id.recyclerViewImage);
        recyclerViewFile = (RecyclerView) findViewById(R.id.recyclerViewFile);
        textViewTitle1 = (TextView) findViewById(R.id.textViewTitle1);
        textViewTitle2 = (TextView) findViewById(R.id.textViewTitle2);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        relativeLayoutEnter1 = (RelativeLayout) findViewById(R.id.relativeLayoutEnter1);
        relativeLayoutEnter2 = (RelativeLayout) findViewById(R.id.relativeLayoutEnter2);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        viewLine1 = findViewById(R.id.viewLine1);
        viewLine2 = findViewById(R.id.viewLine2);
        textView1 = (TextView) findViewById(R.id.textView1);
        textView2 = (TextView) findViewById(R.id.textView2);

        imageViewEnter1 = (ImageView) findViewById(R.id.imageViewEnter1);
        imageViewEnter2 = (ImageView) findViewById(R.id.imageViewEnter2);

        textViewDelete = (TextView) findViewById(R.id.textViewDelete);
        // Every clickable view found above routes its clicks to this fragment's onClick(View)
        // through RxView.
        RxView.setOnClickListeners(this, imageViewBack,imageViewEnter1,imageViewEnter2,textViewDelete, imageViewBack, relativeLayoutEnter1, relativeLayoutEnter2,linearLayoutBack,textViewTitle);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Marks this page as the current one in the shared CommonData state before loading starts.
        CommonData.setCurrentPage(PAGE.RecentFilesFragment);
        // The loading state stays until an observer calls hideAllStatus(), so whichever scan
        // finishes first clears it.
        showLoading();
        imageAdapter = new RecentFilesImageRecyclerViewAdapter(getContext(), datasImages);
        fileAdapter = new RecentFilesFileRecyclerViewAdapter(getContext(), datasFiles);
        recyclerViewFile.setAdapter(fileAdapter);
        recyclerViewImage.setAdapter(imageAdapter);
        recyclerViewImage.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerViewFile.setLayoutManager(new LinearLayoutManager(getContext()));
        // The observers are tied to the view lifecycle. They stop with this view, and a recreated
        // view registers fresh ones instead of stacking them.
        viewModel.liveDataFilesDatas.observe(getViewLifecycleOwner(), new Observer<Resource<List<RecentFilesFileRecyclerViewAdapter.Item>>>() {
            @Override
            public void onChanged(Resource<List<RecentFilesFileRecyclerViewAdapter.Item>> listResource) {
                // Contents are replaced in place rather than by swapping the list, because
                // fileAdapter holds this same list reference.
                datasFiles.clear();
                datasFiles.addAll(listResource.getData());
                fileAdapter.notifyDataSetChanged();
                // An empty result hides the list, its divider and the arrow, shows the empty-state
                // text, and puts a count of 0 in the title.
                if (datasFiles.size() == 0) {
                    recyclerViewFile.setVisibility(View.GONE);
                    viewLine2.setVisibility(View.GONE);
                    textView2.setVisibility(View.VISIBLE);
                    imageViewEnter2.setVisibility(View.GONE);
                    textViewTitle2.setText("下载文件(0)");
                }else{
                    textViewTitle2.setText("下载文件("+datasFiles.size()+")");
                    recyclerViewFile.setVisibility(View.VISIBLE);
                    viewLine2.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.GONE);
                    // This threshold matches the file adapter's three-row cap. With 5 files, the
                    // title shows 5, three rows appear, and the arrow to the storage page becomes
                    // visible.
                    if (datasFiles.size() > 3){
                        imageViewEnter2.setVisibility(View.VISIBLE);
                    }else{
                        imageViewEnter2.setVisibility(View.GONE);
                    }
                }
                hideAllStatus();
            }
        });
        viewModel.liveDataImageDatas.observe(getViewLifecycleOwner(), new Observer<Resource<List<RecentFilesImageRecyclerViewAdapter.Item>>>() {
            @Override
            public void onChanged(Resource<List<RecentFilesImageRecyclerViewAdapter.Item>> listResource) {
                datasImages.clear();
                datasImages.addAll(listResource.getData());
                imageAdapter.notifyDataSetChanged();
                if (datasImages.size() == 0) {
                    textViewTitle1.setText("截图(0)");
                    recyclerViewImage.setVisibility(View.GONE);
                    viewLine1.setVisibility(View.GONE);
                    textView1.setVisibility(View.VISIBLE);
                    imageViewEnter1.setVisibility(View.GONE);
                }else{
                    textViewTitle1.setText("截图("+datasImages.size()+")");
                    recyclerViewImage.setVisibility(View.VISIBLE);
                    viewLine1.setVisibility(View.VISIBLE);
                    textView1.setVisibility(View.GONE);
                    // Eight is the image adapter's cap, which is two grid rows of four. With 8
                    // images nothing is hidden and no arrow shows; with 9, the arrow shows.
                    if (datasImages.size() > 8) {
                        imageViewEnter1.setVisibility(View.VISIBLE);
                    } else {
                        imageViewEnter1.setVisibility(View.GONE);
                    }
                }
                hideAllStatus();
            }
        });
        // Setting the triggers is what starts loading. Each switchMap in the view model then asks
        // the repository for a new LiveData, and activating that LiveData runs a storage scan.
        // postValue delivers the value on the main thread.
        viewModel.mutableLiveDataFilesDatas.postValue(null);
        viewModel.mutableLiveDataImageDatas.postValue(null);
    }


    /**
     * Leaves the page according to where it was opened from. startSource, held by the base class,
     * is compared with the canonical names of the three main fragments, and each match navigates
     * to its own destination. Any other value, including null, just pops the back stack.
     */
    private void back() {
        if (Main1Fragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(this).navigate(R.id.homeFragment);
        } else if (Main2Fragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(this).navigate(R.id.mobilePhoneSlimmingFragment);
        } else if (Main3Fragment.class.getCanonicalName().equals(startSource)) {
            NavHostFragment.findNavController(this).navigate(R.id.myFragment);
        } else {
            NavHostFragment.findNavController(this).popBackStack();
        }
    }

    @Override
    public void onClick(View v) {
        // The back icon, the title and the back area all leave the page. Each section's arrow and
        // header row open the full screenshots page or the storage page.
        if (v.getId()== R.id.imageViewBack || v.getId()== R.id.textViewTitle || v.getId() ==R.id.linearLayoutBack){
            back();
        }else if (v.getId()== R.id.imageViewEnter1 || v.getId()== R.id.relativeLayoutEnter1){
            NavHostFragment.findNavController(this).navigate(R.id.action_recentFilesFragment_to_screenshotsFragment);
        }else if (v.getId()== R.id.imageViewEnter2 || v.getId()== R.id.relativeLayoutEnter2){
            NavHostFragment.findNavController(this).navigate(R.id.action_recentFilesFragment_to_storageFragment);
        }else if (v.getId()== R.id.textViewDelete){
            // The dialog text carries the total size of the selected files, computed once when the
            // dialog opens.
            DeleteDialog.show(getActivity(), "释放内存" + ByteSizeToStringUnitUtils.byteToStringUnit(getSelectLength()), new DeleteDialog.CallBack() {
                @Override
                public void delete() {
                    // Navigation to the cleaning page happens first. deleteFile() then collects
                    // the selected paths from this fragment's lists on an io thread.
                    NavHostFragment.findNavController(RecentFilesFragment.this).navigate(R.id.action_recentFilesFragment_to_rubbishCleanFragment);
                    deleteFile();
                }

                @Override
                public void cancel() {

                }
            });

        }
    }

    /**
     * 删除文件
     */
    private void deleteFile(){
        // Gathers the path of every selected item from both lists, files first and then images,
        // and passes them to FileUtils.delete in one call. subscribeOn(Schedulers.io()) puts the
        // whole subscribe body, including the list walk and the deletion, on an io thread.
        // Completion, or a thrown exception, reaches the observer on the main thread.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                List<String> paths = new ArrayList<>();
                for (RecentFilesFileRecyclerViewAdapter.Item item : datasFiles){
                    if (item.select){
                        paths.add(item.path);
                    }
                }
                for (RecentFilesImageRecyclerViewAdapter.Item item : datasImages){
                    if (item.select){
                        paths.add(item.path);
                    }
                }
                FileUtils.delete(paths);
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new io.reactivex.Observer<Boolean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Boolean aBoolean) {

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 更新选中的文件的数量
     */
    @Override
    public void refresh() {
        // Called by both adapters after each toggle. It counts selected items in both full lists,
        // not only the rows shown. For example, 2 files plus 1 image gives a count of 3, which
        // enables the button with the 007eff selector background and puts 3 in its text. A count
        // of 0 disables the button with the eeeeee background and the plain label.
        int count = 0;
        for (RecentFilesFileRecyclerViewAdapter.Item item : datasFiles){
            if (item.select){
                count++;
            }
        }
        for (RecentFilesImageRecyclerViewAdapter.Item item : datasImages){
            if (item.select){
                count++;
            }
        }
        if (count>0){
            textViewDelete.setBackground(getResources().getDrawable(R.drawable.selector_background_text_007eff));
            textViewDelete.setEnabled(true);
            textViewDelete.setTextColor(Color.parseColor("#ffffff"));
            textViewDelete.setText("删除"+count+"个文件");
        }else{
            textViewDelete.setBackground(getResources().getDrawable(R.drawable.selector_background_text_eeeeee));
            textViewDelete.setEnabled(false);
            textViewDelete.setTextColor(Color.parseColor("#ffffff"));
            textViewDelete.setText("删除");
        }
    }

    /**
     * 计算选中文件的大小
     */
    private long getSelectLength(){
        // Sums File.length() in bytes for every selected path in both lists; a path that no longer
        // exists adds 0. A long keeps large totals from overflowing: three selected 1 GB files sum
        // to 3221225472.
        long length = 0;
        for (int i = 0; i < datasFiles.size(); i++) {
            RecentFilesFileRecyclerViewAdapter.Item item = datasFiles.get(i);
            if (item.select){
                File file = new File(item.path);
                length = length + file.length();
            }
        }
        for (int i = 0; i < datasImages.size(); i++) {
            RecentFilesImageRecyclerViewAdapter.Item item = datasImages.get(i);
            if (item.select){
                File file = new File(item.path);
                length = length + file.length();
            }
        }
        return length;
    }
}

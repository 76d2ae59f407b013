/*
 * Builds the landing-page list as a RecyclerView adapter where each Item's type number picks both
 * the row layout and what the row does when bound. getFeatures supplies a pool of all eight row
 * types, and getRandom draws from that pool without putting values back, so a caller can assemble
 * the datas list in a shuffled order. onCreateViewHolder maps the type to a layout and holder
 * class. onBindViewHolder then dispatches on the holder class: feature rows wire their button to
 * navigate MainActivity to a fragment, and the ad row hands its container to TopOn to fill.
 */
package com.vellerio.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.sdk.TopOn;
import com.vellerio.app.ui.activity.MainActivity;
import com.vellerio.app.ui.fragment.anti_rubbing_net.AntiRubbingNetFragment;
import com.vellerio.app.ui.fragment.cache_clear.CacheClearFragment;
import com.vellerio.app.ui.fragment.cool_down.CoolDownFragment;
import com.vellerio.app.ui.fragment.network_acceleration.NetworkAccelerationFragment;
import com.vellerio.app.ui.fragment.one_click_acceleration.OneClickAccelerationFragment;
import com.vellerio.app.ui.fragment.recent_files.RecentFilesFragment;
import com.vellerio.app.ui.fragment.wechat_clean.WeChatCleanFragment;

import java.util.ArrayList;
import java.util.List;

public class LandingPageRecyclerViewAdapter extends RecyclerView.Adapter {

  /**
   * These constants double as RecyclerView view types, so each must stay distinct and must match a
   * branch in onCreateViewHolder for its row to inflate.
   */
  public static final int ADAPTER_ITEM_LANDING_PAGE_NETWORK = 10;
  public static final int ADAPTER_ITEM_LANDING_PAGE_RECENT_FILES = 11;
  public static final int ADAPTER_ITEM_LANDING_PAGE_MEMORY_GARBAGE = 12;
  public static final int ADAPTER_ITEM_LANDING_PAGE_TEMPERATURE = 13;
  public static final int ADAPTER_ITEM_LANDING_PAGE_CHAT_SPAM = 14;
  public static final int ADAPTER_ITEM_LANDING_PAGE_CYBER_RISK = 15;
  public static final int ADAPTER_ITEM_LANDING_PAGE_PROMOTE = 16;

  public static final int ADAPTER_ITEM_LANDING_PAGE_AD = 1010;

  /**
   * One row of the list; its type must be one of the constants above, because getItemViewType
   * returns it unchanged as the view type.
   */
  public static class Item{
    int type;

    public Item(int type) {
      this.type = type;
    }
  }

  private Context context;
  /**
   * Held by reference as passed in; the adapter reads its size and entries on every layout pass,
   * so later changes to the caller's list appear once a notify method is called.
   */
  private List<Item> datas;

  public LandingPageRecyclerViewAdapter(Context context, List<Item> datas) {
    this.context = context;
    this.datas = datas;
  }

  /**
   * Returns a new list on each call, holding all eight row types in a fixed order that ends with
   * the ad type; because it is fresh, getRandom can shrink it without affecting later calls.
   */
  public static List<Integer> getFeatures(){
    List<Integer> list = new ArrayList<>();
    list.add(ADAPTER_ITEM_LANDING_PAGE_NETWORK);
    list.add(ADAPTER_ITEM_LANDING_PAGE_RECENT_FILES);
    list.add(ADAPTER_ITEM_LANDING_PAGE_MEMORY_GARBAGE);
    list.add(ADAPTER_ITEM_LANDING_PAGE_TEMPERATURE);
    list.add(ADAPTER_ITEM_LANDING_PAGE_CHAT_SPAM);
    list.add(ADAPTER_ITEM_LANDING_PAGE_CYBER_RISK);
    list.add(ADAPTER_ITEM_LANDING_PAGE_PROMOTE);
    list.add(ADAPTER_ITEM_LANDING_PAGE_AD);
    return list;
  }

  /**
   * Picks a random index, reads the value there and removes that entry from the caller's list in
   * place, so the list shrinks by one per call. Since getFeatures holds distinct values, eight
   * calls on a fresh list return each of the eight types exactly once, in some order.
   */
  public static int getRandom(List<Integer> list){
    int i = CommonData.random.nextInt(list.size());
    int j = list.get(i);
    list.remove(i);
    return j;
  }

  /**
   * Inflates with attachToRoot false because RecyclerView attaches the row itself; each branch
   * uses the layout named after its type constant.
   */
  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == ADAPTER_ITEM_LANDING_PAGE_NETWORK){
      return new ViewHolderNetwork(LayoutInflater.from(context).inflate(R.layout.adapter_item_landing_page_network,parent,false));
    }else if (viewType == ADAPTER_ITEM_LANDING_PAGE_RECENT_FILES){
      return new ViewHolderRecentFiles(LayoutInflater.from(context).inflate(R.layout.adapter_item_landing_page_recent_files,parent,false));
    }else if (viewType == ADAPTER_ITEM_LANDING_PAGE_MEMORY_GARBAGE){
      return new ViewHolderMemoryGarbage(LayoutInflater.from(context).inflate(R.layout.adapter_item_landing_page_memory_garbage,parent,false));
    }else if (viewType == ADAPTER_ITEM_LANDING_PAGE_TEMPERATURE){
      return new ViewHolderTemperature(LayoutInflater.from(context).inflate(R.layout.adapter_item_landing_page_temperature,parent,false));
    }else if (viewType == ADAPTER_ITEM_LANDING_PAGE_CHAT_SPAM){
      return new ViewHolderChatSpam(LayoutInflater.from(context).inflate(R.layout.adapter_item_landing_page_chat_spam,parent,false));
    }else if (viewType == ADAPTER_ITEM_LANDING_PAGE_CYBER_RISK){
      return new ViewHolderCyberRisk(LayoutInflater.from(context).inflate(R.layout.adapter_item_landing_page_cyber_risk,parent,false));
    }else if (viewType == ADAPTER_ITEM_LANDING_PAGE_PROMOTE){
      return new ViewHolderPromote(LayoutInflater.from(context).inflate(R.layout.adapter_item_landing_page_promote,parent,false));
    }else if (viewType == ADAPTER_ITEM_LANDING_PAGE_AD){
      return new ViewHolderAd(LayoutInflater.from(context).inflate(R.layout.adapter_item_landing_page_ad,parent,false));
    }
    return null;
  }

  /**
   * Listeners are set again on every bind, and setOnClickListener replaces the previous one, so a
   * recycled holder never keeps an old target. The position argument is not read, because the
   * holder class alone decides the destination.
   */
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof ViewHolderNetwork){
      ((ViewHolderNetwork) holder).textViewNow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Navigates by the fragment's canonical class name through the MainActivity singleton,
          // so that instance must be available when the tap happens.
          MainActivity.getInstance().navigate(NetworkAccelerationFragment.class.getCanonicalName());
        }
      });
    }else if (holder instanceof ViewHolderRecentFiles){
      ((ViewHolderRecentFiles) holder).textViewNow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          MainActivity.getInstance().navigate(RecentFilesFragment.class.getCanonicalName());
        }
      });
    }else if (holder instanceof ViewHolderMemoryGarbage){
      ((ViewHolderMemoryGarbage) holder).textViewNow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          MainActivity.getInstance().navigate(CacheClearFragment.class.getCanonicalName());
        }
      });
    }else if (holder instanceof ViewHolderTemperature){
      ((ViewHolderTemperature) holder).textViewNow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          MainActivity.getInstance().navigate(CoolDownFragment.class.getCanonicalName());
        }
      });
    }else if (holder instanceof ViewHolderChatSpam){
      ((ViewHolderChatSpam) holder).textViewNow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          MainActivity.getInstance().navigate(WeChatCleanFragment.class.getCanonicalName());
        }
      });
    }else if (holder instanceof ViewHolderCyberRisk){
      ((ViewHolderCyberRisk) holder).textViewNow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          MainActivity.getInstance().navigate(AntiRubbingNetFragment.class.getCanonicalName());
        }
      });
    }else if (holder instanceof ViewHolderPromote){
      ((ViewHolderPromote) holder).textViewNow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          MainActivity.getInstance().navigate(OneClickAccelerationFragment.class.getCanonicalName());
        }
      });
    }else if (holder instanceof ViewHolderAd){
      ViewHolderAd viewHolder = (ViewHolderAd) holder;
      // Runs on every bind of an ad row, including after recycling, so the native ad request is
      // issued again into relativeLayoutAdRoot each time with the given placement id string.
      TopOn.getInstance().nativeAd1(context,"YOUR_TOPON_PLACEMENT_ID",viewHolder.relativeLayoutAdRoot);
    }
  }

  @Override
  public int getItemViewType(int position) {
    // Returning Item.type directly is what links each datas entry to a branch in
    // onCreateViewHolder.
    return datas.get(position).type;
  }

  @Override
  public int getItemCount() {
    return datas.size();
  }

  /**
   * Each feature holder looks up the same id, R.id.textViewNow, so all seven feature layouts must
   * define a view with that id for onBindViewHolder to attach its click listener.
   */
  static class ViewHolderNetwork extends RecyclerView.ViewHolder{

    private TextView textViewNow;

    public ViewHolderNetwork(@NonNull View itemView) {
      super(itemView);
      textViewNow = itemView.findViewById(R.id.textViewNow);
    }
  }

  static class ViewHolderRecentFiles extends RecyclerView.ViewHolder{

    private TextView textViewNow;

    public ViewHolderRecentFiles(@NonNull View itemView) {
      super(itemView);
      textViewNow = itemView.findViewById(R.id.textViewNow);
    }
  }

  static class ViewHolderMemoryGarbage extends RecyclerView.ViewHolder{

    private TextView textViewNow;

    public ViewHolderMemoryGarbage(@NonNull View itemView) {
      super(itemView);
      textViewNow = itemView.findViewById(R.id.textViewNow);
    }
  }

  static class ViewHolderTemperature extends RecyclerView.ViewHolder{

    private TextView textViewNow;

    public ViewHolderTemperature(@NonNull View itemView) {
      super(itemView);
      textViewNow = itemView.findViewById(R.id.textViewNow);
    }
  }

  static class ViewHolderChatSpam extends RecyclerView.ViewHolder{

    private TextView textViewNow;

    public ViewHolderChatSpam(@NonNull View itemView) {
      super(itemView);
      textViewNow = itemView.findViewById(R.id.textViewNow);
    }
  }

  static class ViewHolderCyberRisk extends RecyclerView.ViewHolder{

    private TextView textViewNow;

    public ViewHolderCyberRisk(@NonNull View itemView) {
      super(itemView);
      textViewNow = itemView.findViewById(R.id.textViewNow);
    }
  }

  static class ViewHolderPromote extends RecyclerView.ViewHolder{

    private TextView textViewNow;

    public ViewHolderPromote(@NonNull View itemView) {
      super(itemView);

      textViewNow = itemView.findViewById(R.id.textViewNow);
    }
  }

  /**
   * Holds only the container that the ad call fills; its layout must provide
   * R.id.relativeLayoutAdRoot.
   */
  static class ViewHolderAd extends RecyclerView.ViewHolder{

    private RelativeLayout relativeLayoutAdRoot;

    public ViewHolderAd(@NonNull View itemView) {
      super(itemView);

      relativeLayoutAdRoot = itemView.findViewById(R.id.relativeLayoutAdRoot);
    }
  }
}

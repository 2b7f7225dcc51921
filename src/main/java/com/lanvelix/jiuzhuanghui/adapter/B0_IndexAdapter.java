/*
 * Drives the home list as a fixed set of composite cells, each a custom view that binds a whole
 * list from the shared HomeModel: one-key items, recommended wines, banner entries and full wines.
 * getCount and getItemViewType make the position itself the view type, so position 0 is the
 * one-key cell and position 1 the recommended wines cell. getView reuses a recycled view only when
 * its class matches the cell needed. Otherwise it inflates the layout for that cell, then binds
 * the cell from dataModel.
 */
package com.lanvelix.jiuzhuanghui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvelix.BeeFramework.adapter.BeeBaseAdapter;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.component.AdvertisementCell;
import com.lanvelix.jiuzhuanghui.component.CommandWinesCell;
import com.lanvelix.jiuzhuanghui.component.OneKeyCell;
import com.lanvelix.jiuzhuanghui.component.WineFindFullWineCell;
import com.lanvelix.jiuzhuanghui.model.HomeModel;

import java.util.ArrayList;

public class B0_IndexAdapter extends BeeBaseAdapter {
  private HomeModel dataModel;

  public B0_IndexAdapter(Context c, HomeModel dataModel) {
    // The base adapter gets weatherList, but getCount is overridden here, so the row count does
    // not come from that list.
    super(c, dataModel.weatherList);
    this.dataModel = dataModel;
  }

  public B0_IndexAdapter(Context c, ArrayList dataList) {
    super(c, dataList);
  }

  @Override
  protected BeeCellHolder createCellHolder(View cellView) {
    // getView is overridden below and builds each cell itself without calling these hooks.
    return null;
  }

  @Override
  protected View bindData(int position, View cellView, ViewGroup parent,
                          BeeCellHolder h) {
    return null;
  }

  /*
   * cell view type, use for getView return view type.
   */
  protected static final int TYPE_ONEKEY = 0;
  protected static final int TYPE_WINES = 1;
  protected static final int TYPE_PLAYER = 2;
  protected static final int TYPE_FULL_WINES = 3;
  protected ImageLoader imageLoader = ImageLoader.getInstance();

  /**
   * cell type, use for adpater cell view type
   */
  @Override
  public int getViewTypeCount() {
    // Four view types match the TYPE_ constants 0 to 3, so the positions 0 and 1 that
    // getItemViewType returns stay inside this range.
    return 4;
  }

  @Override
  public int getCount() {
    // Fixed at two rows, so positions 0 and 1 are requested, giving the one-key cell and then the
    // recommended wines cell.
    return 2;
  }

  @Override
  public int getItemViewType(int position) {
    return position;
  }

  public int getItemViewRealType(int position) {
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View createCellView() {
    return null;
  }

  public int getDisplayMetricsWidth(Activity activity) {
    // Returns the shorter display side, which is the portrait width in either orientation, e.g.
    // 1920 by 1080 gives 1080.
    int w_screen = activity.getWindowManager().getDefaultDisplay().getWidth();
    int h_screen = activity.getWindowManager().getDefaultDisplay().getHeight();
    return Math.min(w_screen, h_screen);
  }
  
  @Override
  public View getView(int position, View cellView, ViewGroup parent) {

    if (getItemViewRealType(position) == TYPE_ONEKEY) {
      // A recycled view of the matching class is reused, and every cell is bound again, so a
      // reload shows the new data.
      if (cellView == null
              || cellView.getClass() != OneKeyCell.class) {
        // The cast below relies on this layout's root being a OneKeyCell. The same holds for each
        // layout and cast in the branches that follow.
        cellView = LayoutInflater.from(mContext).inflate(R.layout.w0_winefind_command_onekey, null);
      }
      ((OneKeyCell) cellView).bindData(dataModel.onekeyList);
    } else if (TYPE_WINES == getItemViewRealType(position)) {
      if (cellView == null
              || cellView.getClass() != CommandWinesCell.class) {
        cellView = LayoutInflater.from(mContext).inflate(R.layout.b0_index_command_wines, null);
      }
      ((CommandWinesCell) cellView).bindData(dataModel.wineList);
    } else if (TYPE_PLAYER == getItemViewRealType(position)) {
      if (cellView == null
              || cellView.getClass() != AdvertisementCell.class) {
        cellView = LayoutInflater.from(mContext).inflate(R.layout.b0_index_center_banner, null);
      }
      ((AdvertisementCell) cellView).bindData(dataModel.playerList);
    } else if (TYPE_FULL_WINES == getItemViewRealType(position)) {
      if (cellView == null
              || cellView.getClass() != WineFindFullWineCell.class) {
        cellView = LayoutInflater.from(mContext).inflate(R.layout.w0_winefind_command_fullwine, null);
      }
      ((WineFindFullWineCell) cellView).bindData(dataModel.fullWineList);
    }
    // A position that matches no type returns the given view unchanged.
    return cellView;
  }
}

/*
 * Lays out the newer home list as a flat sequence of rows: a one-key cell, a recommended-wines
 * title, rows of up to three recommended wines, a banner, a full-wines title, and rows of up to
 * two full wines, all read from the shared HomeModel. getCount works out the row counts wineNum
 * and fullwineNum and stores them in fields. The type methods and getView read those fields to
 * turn a position into a row type and a slice of a list, so getCount must run after each data
 * change before positions are resolved. Title and product rows are inflated anew on every call,
 * while the one-key and banner cells are reused when the recycled view has the right class.
 */
package com.lanvelix.jiuzhuanghui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvelix.BeeFramework.adapter.BeeBaseAdapter;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.activity.B1_ProductListActivity;
import com.lanvelix.jiuzhuanghui.component.AdvertisementCell;
import com.lanvelix.jiuzhuanghui.component.CommandWinesNewCell;
import com.lanvelix.jiuzhuanghui.component.IndexFullWineNewCell;
import com.lanvelix.jiuzhuanghui.component.OneKeyNewCell;
import com.lanvelix.jiuzhuanghui.model.HomeModel;
import com.lanvelix.jiuzhuanghui.protocol.COMMANDWINES;
import com.lanvelix.jiuzhuanghui.protocol.FILTER;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class B0_IndexNewAdapter extends BeeBaseAdapter {
  private HomeModel dataModel;

  public B0_IndexNewAdapter(Context c, HomeModel dataModel) {
    // The base adapter receives weatherList, but getCount is overridden, so the row count comes
    // from wineList and fullWineList instead.
    super(c, dataModel.weatherList);
    this.dataModel = dataModel;
  }

  public B0_IndexNewAdapter(Context c, ArrayList dataList) {
    super(c, dataList);
  }

  @Override
  protected BeeCellHolder createCellHolder(View cellView) {
    // getView below builds every cell itself and calls none of these hooks.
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
  protected static final int TYPE_WINES_TITLE = 1;
  protected static final int TYPE_WINES = 2;
  protected static final int TYPE_PLAYER = 3;
  protected static final int TYPE_FULL_TITLE = 4;
  protected static final int TYPE_FULL_WINES = 5;
  protected ImageLoader imageLoader = ImageLoader.getInstance();
  /**
   * Row counts cached by getCount: wine rows hold three items each and full-wine rows two.
   */
  private int wineNum = 0;
  private int fullwineNum = 0;

  /**
   * cell type, use for adpater cell view type
   */
  @Override
  public int getViewTypeCount() {
    return 6;
  }

  @Override
  public int getCount() {
    // Both counts round up, e.g. 7 wines give 7 / 3 = 2 plus 1 for the remainder, so 3 rows, and 4
    // full wines give exactly 2 rows. An empty list gives 0 rows.
    if (dataModel.wineList.size() % 3 > 0) {
      wineNum = dataModel.wineList.size() / 3 + 1;
    } else {
      wineNum = dataModel.wineList.size() / 3;
    }
    if (dataModel.fullWineList.size() % 2 > 0) {
      fullwineNum = dataModel.fullWineList.size() / 2 + 1;
    } else {
      fullwineNum = dataModel.fullWineList.size() / 2;
    }
    // Adds the four single rows (one-key, wines title, banner, full title), so the example above
    // totals 3 + 2 + 1 + 1 + 2 = 9.
    return wineNum + 2 + 1 + 1 + fullwineNum;
  }

  @Override
  public int getItemViewType(int position) {
//    0 一键下单模块      1
//    1 口粮酒标题        1
//    2 口粮酒            ceil（dataModel.wineList.size() / 3）
//    3 banner            1
//    4 经典全酒标题      1
//    5 经典全酒          ceil（dataModel.fullWineList.size() / 2）

    if (position == 0) {
      // With wineNum 3: position 0 is one-key, 1 the title, 2 to 4 wine rows, 5 the banner at 2 +
      // wineNum, 6 the full title, and 7 onward full-wine rows.
      position = TYPE_ONEKEY;
    } else if (position == 1) {
      position = TYPE_WINES_TITLE;
    } else if (position > 1 && position < 2 + wineNum) {
      position = TYPE_WINES;
    } else if (position == 2 + wineNum) {
      position = TYPE_PLAYER;
    } else if (position == 2 + wineNum + 1) {
      position = TYPE_FULL_TITLE;
    } else if (position > 2 + wineNum + 1) {
      position = TYPE_FULL_WINES;
    }
    // The position variable is reused to hold the type. The result stays between 0 and 5, inside
    // the six types from getViewTypeCount.
    return position;
  }

  /**
   * Repeats the getItemViewType mapping, and getView uses it to pick its branch.
   */
  public int getItemViewRealType(int position) {
    if (position == 0) {
      position = TYPE_ONEKEY;
    } else if (position == 1) {
      position = TYPE_WINES_TITLE;
    } else if (position > 1 && position < 2 + wineNum) {
      position = TYPE_WINES;
    } else if (position == 2 + wineNum) {
      position = TYPE_PLAYER;
    } else if (position == 2 + wineNum + 1) {
      position = TYPE_FULL_TITLE;
    } else if (position > 2 + wineNum + 1) {
      position = TYPE_FULL_WINES;
    }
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
    int w_screen = activity.getWindowManager().getDefaultDisplay().getWidth();
    int h_screen = activity.getWindowManager().getDefaultDisplay().getHeight();
    // The shorter display side, i.e. the portrait width in either orientation.
    return Math.min(w_screen, h_screen);
  }
  
  @Override
  public View getView(int position, View cellView, ViewGroup parent) {
    if (getItemViewRealType(position) == TYPE_ONEKEY) {
      if (cellView == null
              || cellView.getClass() != OneKeyNewCell.class) {
        cellView = LayoutInflater.from(mContext).inflate(R.layout.b0_index_onekey_new, null);
      }
      ((OneKeyNewCell) cellView).bindData(dataModel.onekeyList);
    } else if (TYPE_WINES_TITLE == getItemViewRealType(position)) {
      // Title rows are inflated anew on each call, so the click listener is attached to a new view
      // every time.
      cellView = LayoutInflater.from(mContext).inflate(R.layout.b0_index_wines_title_new, null);
      cellView.findViewById(R.id.tv_command_desc).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(mContext, B1_ProductListActivity.class);
          FILTER filter = new FILTER();
          // Opens the product list with sort_by set to is_best, passed as the filter's JSON text.
          // If serialising fails, the stack trace is printed and the list opens without that
          // extra.
          filter.sort_by = "is_best";
          try {
            intent.putExtra("filter", filter.toJson().toString());
          } catch (JSONException e) {
            e.printStackTrace();
          }
          mContext.startActivity(intent);
        }
      });

    } else if (TYPE_WINES == getItemViewRealType(position)) {
      cellView = LayoutInflater.from(mContext).inflate(R.layout.b0_index_wines_new, null);
      List<COMMANDWINES> itemList = null;
      // Wine rows begin at position 2, so a row's slice starts at (position - 2) * 3. With 7
      // wines, position 4 starts at index 6 and distance is 1, so subList(6, 7) holds the last
      // wine.
      int distance = dataModel.wineList.size() - (position - 2) * 3;
      int itemCount;
      if (distance < 3) {
        itemCount = distance;
      } else {
        itemCount = 3;
      }
      // subList returns a view backed by wineList, so the cell binds the model's own items.
      itemList = dataModel.wineList.subList((position - 2) * 3, (position - 2) * 3 + itemCount);
      ((CommandWinesNewCell) cellView).bindData(itemList);
    } else if (TYPE_PLAYER == getItemViewRealType(position)) {
      // A recycled banner of the same class is reused and bound again.
      if (cellView == null
              || cellView.getClass() != AdvertisementCell.class) {
        cellView = LayoutInflater.from(mContext).inflate(R.layout.b0_index_center_banner_new, null);
      }
      ((AdvertisementCell) cellView).bindData(dataModel.playerList);
    } else if (TYPE_FULL_TITLE == getItemViewRealType(position)) {
      cellView = LayoutInflater.from(mContext).inflate(R.layout.b0_index_fullwine_title_new, null);
    } else if (TYPE_FULL_WINES == getItemViewRealType(position)) {
      cellView = LayoutInflater.from(mContext).inflate(R.layout.b0_index_fullwine_new, null);
      List<COMMANDWINES> itemList = null;
      // Full-wine rows begin at position wineNum + 4, after the four single rows and the wine
      // rows. With wineNum 3 and 4 full wines, position 8 starts at index 2 and distance is 2, so
      // subList(2, 4) takes two items.
      int distance = dataModel.fullWineList.size() - (position - wineNum - 4) * 2;
      int itemCount;
      if (distance >= 2) {
        itemCount = 2;
      } else {
        itemCount = distance;
      }
      itemList = dataModel.fullWineList.subList((position - wineNum - 4) * 2, (position - wineNum - 4) * 2 + itemCount);
      ((IndexFullWineNewCell) cellView).bindData(itemList);
    }

    return cellView;
  }
}

package com.lanvelix.jiuzhuanghui.activity;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.lanvelix.jiuzhuanghui.AppTestCase;
import com.lanvelix.jiuzhuanghui.R;

import org.junit.Test;

public class W0_WineFindActivityTest extends AppTestCase {
	@Test
	public void J10_wineFindListsTheWineMainReply() throws Exception {
		final W0_WineFindActivity activity = start(W0_WineFindActivity.class, null);
		final ListView list = (ListView) activity.findViewById(R.id.home_listview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
	}
}

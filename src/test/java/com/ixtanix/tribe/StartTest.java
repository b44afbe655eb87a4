package com.ixtanix.tribe;

import com.ixtanix.tribe.bean.NewsEntity;
import com.ixtanix.tribe.view.MyActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestCase {

    @Test
    public void splashLeadsToTheServersChannelsAndNews() {
        MyActivity main = launch();
        assertEquals(6, tabs(main).getChildCount());
        assertEquals("新闻", tab(main, 0));
        assertEquals("旅游", tab(main, 5));
        // Channel 1's newest news first, header at row 0.
        assertEquals("城市地铁新线今日开通", ((NewsEntity) newsList(main, 0).getItemAtPosition(1)).getNewsTitle());
    }
}

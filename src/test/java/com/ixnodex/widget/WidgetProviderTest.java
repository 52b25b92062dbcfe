package com.ixnodex.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.Main;
import com.ixnodex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * 검색바 위젯: onUpdate 가 위젯 화면을 만들고, 위젯과 음성 버튼이 메인 화면을 연다.
 * (확장 위젯은 숨겨진 색 문자열로 Color.parseColor 가 실패해 화면을 만들 수 없다.)
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {

    @Test
    public void searchBarWidgetsOpenTheMainScreenFromEachButton() {
        assertButtonsOpenMain(WidgetProviderSearchBar.class, R.layout.widget_search_bar);
        assertButtonsOpenMain(WidgetProviderSearchBarTrans.class, R.layout.widget_search_bar_trans);
    }

    private static void assertButtonsOpenMain(Class<? extends AppWidgetProvider> provider, int layout) {
        Application app = ApplicationProvider.getApplicationContext();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

        int widgetId = widgets.createWidget(provider, layout);
        View view = widgets.getViewFor(widgetId);

        // 검색어 버튼의 주소는 숨겨진 인코딩 이름으로 만들 수 없어 연결되지 않는다
        for (int id : new int[] {R.id.mRootLayout, R.id.mSearchVoiceBtn}) {
            view.findViewById(id).performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertNotNull(provider.getSimpleName(), opened);
            assertEquals(Main.class.getName(), opened.getComponent().getClassName());
        }
    }
}

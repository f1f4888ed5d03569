/*
 * Robolectric tests for the body-data screen. Each test stores the logged-in member's readings on
 * the test server through ReadingModule.body(user), opens the screen by its route and checks the
 * row texts and the BMI worked out from height and weight. The first test refreshes by calling the
 * SwipeRefreshLayout listener directly. The second turns each picker's wheel and then compares the
 * save requests and the stored map. setUp must run first so that a member exists and is logged in
 * before open() loads anything.
 */
package com.cyralin.tujivideo.activity;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyralin.tujivideo.TestEnv;
import com.zoubuting.server.ReadingModule;
import com.zoubuting.server.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BodyDataTest {
    private State.User user;
    private MyBodyDataActivity page;

    @Before
    public void setUp() {
        TestEnv.app();
        user = TestEnv.SERVER.state().newUser(State.MEMBER);
        PhoneCodeScreensTest.loginAs(user);
    }

    /** Opens the screen by its route; the user's saved height and weight give a BMI once loaded. */
    private void open() {
        ARouter.getInstance().build("/body/data").navigation();
        page = Robolectric.buildActivity(MyBodyDataActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Loading is asynchronous, so the BMI row stays empty until the server reply is applied;
        // waiting on it means every row is filled.
        TestEnv.waitFor(() -> !text(page.bmi_data).isEmpty());
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private void pullToRefresh() throws ReflectiveOperationException {
        // SwipeRefreshLayout keeps its listener in the private field mListener, and calling it
        // directly stands in for a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is set to true first so that the wait below only ends once the activity has
        // finished handling the refresh and cleared it.
        page.refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.refreshLayout)).onRefresh();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        TestEnv.waitFor(() -> !page.refreshLayout.isRefreshing());
    }

    @Test
    public void savedDataFillsTheRowsWithBmi() throws Exception {
        // targetFeet fills the purpose row and gender "1" is shown as 男. BMI is 70 / 1.75² = 70 /
        // 3.0625 ≈ 22.86, shown as "22.9".
        ReadingModule.body(user).putAll(Map.of("gender", "1", "age", "30", "height", "175", "weight", "70", "targetFeet", "8000"));
        open();
        assertEquals("身体数据", text(page.ToolBarTitle));
        assertEquals("男", text(page.gender_data));
        assertEquals("30", text(page.age_data));
        assertEquals("175厘米", text(page.height_data));
        assertEquals("70kg", text(page.weight_data));
        assertEquals("8000", text(page.purpose_data));
        assertEquals("22.9", text(page.bmi_data));
        assertEquals("理想", text(page.bmi_type));

        // After the refresh the BMI is 90 / 3.0625 ≈ 29.39, shown as "29.4", which moves the
        // category to 肥胖.
        ReadingModule.body(user).put("weight", "90");
        pullToRefresh();
        assertEquals("90kg", text(page.weight_data));
        assertEquals("29.4", text(page.bmi_data));
        assertEquals("肥胖", text(page.bmi_type));

        // Port 1 on localhost refuses the request, so this refresh fails: it shows the error toast
        // and the rows keep their last values.
        PreferenceManager.getDefaultSharedPreferences(page).edit().putString("base_url", "http://127.0.0.1:1/").commit();
        pullToRefresh();
        assertEquals("请求数据失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("90kg", text(page.weight_data));
    }

    /** Opens a row's picker, turns the wheel to the value and presses 确定 (or 取消). */
    private void pick(View row, String value, boolean submit) {
        row.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = wheel(picker.getWindow().getDecorView());
        // The wheel value is the index of the matching displayed label, so value must be written
        // exactly as the wheel shows it, unit included.
        wheel.setValue(List.of(wheel.getDisplayedValues()).indexOf(value));
        picker.findViewById(submit ? com.qsmy.lib.R.id.btnSubmit : com.qsmy.lib.R.id.btnCancel).performClick();
        assertFalse(picker.isShowing());
        // A cancelled pick passes at once; a submitted one waits for the save toast, and reset()
        // keeps that toast from satisfying the next pick.
        TestEnv.waitFor(() -> !submit || "保存数据成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /**
     * Depth-first search of the view tree that returns the first NumberPicker found, or null if
     * there is none.
     */
    private static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker) return (NumberPicker) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void eachPickSavesItsFieldAndUpdatesBmi() {
        // 10 / 3.0² ≈ 1.11 gives "1.1", a value the screen shows with no category, so the category
        // label stays invisible.
        ReadingModule.body(user).putAll(Map.of("height", "300", "weight", "10"));
        open();
        assertEquals("1.1", text(page.bmi_data));
        assertEquals(View.INVISIBLE, page.bmi_type.getVisibility());

        pick(page.gender, "女", true);
        // The age pick is cancelled, so nothing is saved for it and the age row stays empty.
        pick(page.age, "40", false);
        pick(page.height, "168厘米", true);
        pick(page.weight, "58kg", true);
        pick(page.purpose, "8000", true);
        assertEquals("女", text(page.gender_data));
        assertEquals("", text(page.age_data));
        // 58 / 1.68² = 58 / 2.8224 ≈ 20.55, shown as "20.6".
        assertEquals("20.6", text(page.bmi_data));
        assertEquals("理想", text(page.bmi_type));
        assertEquals(View.VISIBLE, page.bmi_type.getVisibility());

        // The save bodies are kept in request order: one per submitted pick, each carrying only
        // its own field, with gender 女 sent as "0".
        List<String> saves = TestEnv.SERVER.requests().stream().filter(r -> r.path.equals("user/body/save"))
                .map(r -> r.body).collect(Collectors.toList());
        assertEquals(List.of("gender=0", "height=168", "weight=58", "targetFeet=8000"), saves);
        assertEquals(Map.of("gender", "0", "height", "168", "weight", "58", "targetFeet", "8000"), ReadingModule.body(user));
    }
}

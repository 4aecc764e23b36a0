/*
 * Drives the food screens end to end under Robolectric. Each test reaches a screen through the
 * taps its caller uses, so the unit and foodVo extras passed along are real rather than built by
 * hand. Readings arrive as EventBleStatus events on the default EventBus, carrying a
 * TemperatureBean built from a probe packet. Each post is followed by a main-looper idle, so
 * subscribers have run before the assertions. Helpers check the tip rows, the +/- target bounds
 * and the alarm sequence shared by the two detail screens that sound.
 */
package com.lzf.ble.app.module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzf.ble.app.R;
import com.lzf.ble.app.TestHost;
import com.lzf.ble.app.ble.EventBleStatus;
import com.lzf.ble.app.ble.TemperatureBean;
import com.lzf.ble.app.module.vo.FoodVo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.Supplier;

/** The food menu, its two lists and the three detail screens, each opened as its caller opens it. */
@RunWith(RobolectricTestRunner.class)
public class FoodScreensTest {

    /**
     * Resources of the freshly reset application, used to read the expected arrays and tip
     * strings.
     */
    private Resources res;

    @Before
    public void setUp() {
        // The reset comes first, so EventBus and TemperatureBean start empty for every test.
        res = TestHost.reset().getResources();
        // Gives every data source a default MediaInfo, so ShadowMediaPlayer accepts whatever sound
        // the screens load.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Idles so that work posted during start-up has run before the caller inspects the screen.
        TestHost.idle();
        return activity;
    }

    private static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each started activity is seen
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps a food menu row with the toggle at unit (1 = ℉); closes the menu, a listener too. */
    private static Intent fromMenu(int row, Class<?> list, int unit) {
        ActivityController<SelectFoodTypeActivity> menu =
                Robolectric.buildActivity(SelectFoodTypeActivity.class).setup();
        ((ToggleButton) menu.get().findViewById(R.id.btn_toggle_cf)).setChecked(unit == 1);
        // The toggle is set before the tap, since the tap carries its state as the "unit" extra.
        menu.get().findViewById(row).performClick();
        Intent intent = next(menu.get(), list);
        // Destroying the menu leaves only the screen it opened for the rest of the test.
        menu.pause().stop().destroy();
        return intent;
    }

    private static FoodListActivity candyList(int unit) {
        return start(FoodListActivity.class, fromMenu(R.id.ll_food_candy, FoodListActivity.class, unit));
    }

    private static FoodListDeepFryActivity deepFryList(int unit) {
        return start(FoodListDeepFryActivity.class,
                fromMenu(R.id.ll_food_deep_fry, FoodListDeepFryActivity.class, unit));
    }

    /** Taps a list row, or its view viewId, and returns the intent it started. */
    private static Intent tap(Activity a, int position, int viewId, Class<?> expected) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Scrolls, then measures and lays the list out at 480×800, so the holder for position is
        // bound before it is looked up.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which is
        // why the layout pass comes first.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == View.NO_ID ? row : row.findViewById(viewId)).performClick();
        return next(a, expected);
    }

    private static <T extends Activity> T open(Activity list, int position, Class<T> detail) {
        return start(detail, tap(list, position, View.NO_ID, detail));
    }

    private static FoodVo food(Intent intent) {
        // The detail screens receive the food as the Serializable "foodVo" extra.
        return (FoodVo) intent.getSerializableExtra("foodVo");
    }

    /** A probe packet: type 1 = ℃, 2 = ℉; the value in tenths of a degree. */
    private static void reading(int type, int tenths, int battery) {
        // Packet layout: 0xFB, type, value low byte, value high byte, battery, a zero byte, 0xFE;
        // for example 3255 tenths becomes 0xB7 then 0x0C.
        post(0, TemperatureBean.getInstance().build(new byte[]{(byte) 0xFB, (byte) type, (byte) tenths,
                (byte) (tenths >> 8), (byte) battery, 0, (byte) 0xFE}));
    }

    private static void post(int what, TemperatureBean data) {
        EventBleStatus event = new EventBleStatus();
        // what 0 carries a reading in data; the disconnect test posts 2 with no data.
        event.what = what;
        event.data = data;
        EventBus.getDefault().post(event);
        TestHost.idle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** One tip row per '|' piece; numbered rows show "1.", "2." from the second piece on. */
    private void assertTips(Activity a, int tipRes, boolean numbered) {
        ViewGroup tips = a.findViewById(R.id.ll_tip);
        // split takes a regex, so the bar must be escaped.
        String[] pieces = res.getString(tipRes).split("\\|");
        // Requires exactly one child per piece, so an extra or a missing row fails here.
        assertEquals(pieces.length, tips.getChildCount());
        for (int i = 0; i < pieces.length; i++) {
            assertEquals(pieces[i], text(tips.getChildAt(i).findViewById(R.id.tv_text)));
            if (numbered) {
                // Piece 0 is a heading with an empty number, so piece i shows "i.".
                assertEquals(i == 0 ? "" : i + ".", text(tips.getChildAt(i).findViewById(R.id.tv_left)));
            }
        }
    }

    @Test
    public void menuOpensEachListWithTheToggledUnitAndBackCloses() {
        // Covers both units, 0 for ℃ and 1 for ℉, on both menu rows.
        for (int unit = 0; unit <= 1; unit++) {
            assertEquals(unit, fromMenu(R.id.ll_food_deep_fry, FoodListDeepFryActivity.class, unit)
                    .getIntExtra("unit", -1));
            assertEquals(unit, fromMenu(R.id.ll_food_candy, FoodListActivity.class, unit).getIntExtra("unit", -1));
        }
        SelectFoodTypeActivity menu = Robolectric.buildActivity(SelectFoodTypeActivity.class).setup().get();
        // Tapping iv_left finishes the menu.
        menu.findViewById(R.id.iv_left).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void candyListHoldsThirteenFoodsWithTwoFullWidthHeadsAndOpensTheirDetails() {
        FoodListActivity activity = candyList(1);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(13, list.getAdapter().getItemCount());
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        assertEquals(2, grid.getSpanCount());
        int[] arrays = {R.array.array_1_min_c, R.array.array_1_max_c, R.array.array_1_min_F, R.array.array_1_max_F};
        for (int i = 0; i < 13; i++) {
            // Rows 0 and 9 are section heads: they span both columns and open FoodDetail1, while
            // the other rows open FoodDetail2.
            boolean head = i == 0 || i == 9;
            assertEquals(head ? 2 : 1, grid.getSpanSizeLookup().getSpanSize(i));
            FoodVo vo = food(tap(activity, i, View.NO_ID,
                    head ? FoodDetail1Activity.class : FoodDetail2Activity.class));
            int[] bounds = {vo.minC, vo.maxC, vo.minF, vo.maxF};
            for (int k = 0; k < 4; k++) {
                // Each bound must equal entry i of its string array, heads included, so the arrays
                // run parallel to the adapter.
                assertEquals(Integer.parseInt(res.getStringArray(arrays[k])[i]), bounds[k]);
            }
        }
    }

    @Test
    public void candySectionTitleFollowsTheFirstVisibleFoodWhenScrollingStops() {
        FoodListActivity activity = candyList(0);
        // The title image is checked by the resource it was created from.
        assertEquals(R.mipmap.ic_food_type_1_1_title, title(activity));
        // Position 12 lies in the second section, after head 9, so the title switches.
        scrollTo(activity, 12);
        assertEquals(R.mipmap.ic_food_type_1_2_title, title(activity));
        scrollTo(activity, 0);
        assertEquals(R.mipmap.ic_food_type_1_1_title, title(activity));
    }

    private static int title(Activity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.iv_food_title)).getDrawable()).getCreatedFromResId();
    }

    private static void scrollTo(Activity a, int position) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        list.smoothScrollToPosition(position);
        // Steps the simulated clock 16 ms at a time, at least once and at most 500 times, until
        // the scroll settles and the title can update.
        for (int i = 0; i == 0 || i < 500 && list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** A ℉ reading is shown with its unit; the battery icon shows for a low battery only. */
    private static void assertReadingAndLowBatteryIcon(Activity a) {
        // 3255 tenths in ℉ shows as "325.5"; battery byte 1 shows the low-battery icon.
        reading(2, 3255, 1);
        assertEquals("325.5", text(a, R.id.tv_temperature));
        assertEquals("℉", text(a, R.id.tv_temperature_unit));
        assertEquals(View.VISIBLE, visibility(a, R.id.iv_battey));
        reading(2, 3255, 0);
        assertEquals(View.GONE, visibility(a, R.id.iv_battey));
    }

    /** The deep-fry list has the same code; LiveReadingTest covers ℃ readings. */
    @Test
    public void listShowsLiveReadingsAndLowBatteryAndToastsADisconnect() {
        FoodListActivity activity = candyList(0);
        assertReadingAndLowBatteryIcon(activity);
        // what 2 with no data is a disconnect, which the list reports by toast.
        post(2, null);
        assertEquals("ble is disconnect", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deepFryListOpensHeaderFoodsFrenchFriesAndTheRest() {
        FoodListDeepFryActivity activity = deepFryList(1);
        // Row 0 holds three food images; each one opens FoodDetail1 with its own picture and its
        // _down detail image.
        int[] ids = {R.id.ll_iv_1, R.id.ll_iv_2, R.id.ll_iv_3};
        int[] foods = {R.mipmap.ic_food_type_2_1, R.mipmap.ic_food_type_2_2, R.mipmap.ic_food_type_2_3};
        int[] downs = {R.mipmap.ic_food_type_2_1_down, R.mipmap.ic_food_type_2_2_down, R.mipmap.ic_food_type_2_3_down};
        for (int i = 0; i < 3; i++) {
            FoodVo food = food(tap(activity, 0, ids[i], FoodDetail1Activity.class));
            assertEquals(foods[i], food.resId);
            assertEquals(downs[i], food.resIdDetailDown);
        }
        // Row 1 opens the French fries screen; rows 2 to 6 open FoodDetail2.
        assertEquals(R.mipmap.ic_food_type_2_4,
                food(tap(activity, 1, View.NO_ID, FoodDetailFrenchFriesActivity.class)).resId);
        for (int i = 2; i < 7; i++) {
            tap(activity, i, View.NO_ID, FoodDetail2Activity.class);
        }
    }

    @Test
    public void detail1ShowsTheFoodItsTipsAndEachReadingWithTheLowBatteryIcon() {
        FoodDetail1Activity activity = start(FoodDetail1Activity.class,
                tap(deepFryList(0), 0, R.id.ll_iv_2, FoodDetail1Activity.class));
        ImageView up = activity.findViewById(R.id.iv_food_up);
        // Glide loads off the main thread, so the test waits in real time until a drawable is set.
        TestHost.idleUntil(() -> up.getDrawable() != null);
        // Glide decodes a stream, so its request on the view names the resource.
        assertEquals(R.mipmap.ic_food_type_2_2, (int) ReflectionHelpers.getField(
                up.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag), "model"));
        assertTips(activity, R.string.str_food_type_2_2_text, false);

        assertReadingAndLowBatteryIcon(activity);
    }

    /** + and - move the target by one, never below 0 nor above 1000. */
    private static void assertPlusMinus(Activity a, int from) {
        View add = a.findViewById(R.id.iv_add);
        View sub = a.findViewById(R.id.iv_sub);
        add.performClick();
        // One tap on + moves the start value up by one.
        assertEquals(String.valueOf(from + 1), text(a, R.id.tv_set_temperature));
        // 1100 taps run past the 0 to 1000 range from any start within it, so the value must stop
        // at the bound.
        for (int i = 0; i < 1100; i++) {
            sub.performClick();
        }
        assertEquals("0", text(a, R.id.tv_set_temperature));
        for (int i = 0; i < 1100; i++) {
            add.performClick();
        }
        assertEquals("1000", text(a, R.id.tv_set_temperature));
        sub.performClick();
        assertEquals("999", text(a, R.id.tv_set_temperature));
    }

    @Test
    public void detail2TargetStartsAtTheFoodsMinimumInItsUnitAndMovesWithinBounds() {
        FoodDetail2Activity f = open(candyList(1), 1, FoodDetail2Activity.class);
        // Row 1 of the candy list starts at its minimum in the chosen unit: 223 in ℉, 106 in ℃.
        assertEquals("223", text(f, R.id.tv_set_temperature));
        assertEquals("℉", text(f, R.id.tv_set_temperature_unit));
        FoodDetail2Activity c = open(candyList(0), 1, FoodDetail2Activity.class);
        assertEquals("106", text(c, R.id.tv_set_temperature));
        assertEquals("℃", text(c, R.id.tv_set_temperature_unit));
        assertTips(c, R.string.str_food_type_1_2_text, true);
        assertPlusMinus(c, 106);
    }

    /** In tenths: pre-alarm once from level below target, alarm once from it, silence lower or on tap. */
    private static void assertAlarms(Activity a, Supplier<MediaPlayer> sound, int type, int target, int level) {
        // Exactly level tenths below the target is enough for the pre-alarm; with target 1060 and
        // level 10 that is 1050 tenths, or 105.0.
        reading(type, target - level, 0);
        // Battery byte 0 keeps the low-battery icon hidden.
        assertEquals(View.GONE, visibility(a, R.id.iv_battey));
        MediaPlayer pre = sound.get();
        assertEquals(R.raw.alarm_sound_1, shadowOf(pre).getSourceResId());
        assertTrue(pre.isPlaying());
        assertEquals(View.VISIBLE, visibility(a, R.id.v_sound));
        reading(type, target - 5, 0);
        // A second reading in the pre-alarm band keeps the same player, so the sound is not
        // restarted.
        assertSame(pre, sound.get());

        reading(type, target, 0);
        MediaPlayer alarm = sound.get();
        assertEquals(R.raw.alarm_sound_2, shadowOf(alarm).getSourceResId());
        assertTrue(alarm.isPlaying());
        reading(type, target + 5, 0);
        // Above the target the same alarm player stays in use.
        assertSame(alarm, sound.get());

        // One tenth below the pre-alarm band stops and drops the player and hides the mute view.
        reading(type, target - level - 1, 0);
        assertNull(sound.get());
        assertFalse(alarm.isPlaying());
        assertEquals(View.GONE, visibility(a, R.id.v_sound));

        reading(type, target - 5, 0);
        assertEquals(R.raw.alarm_sound_1, shadowOf(sound.get()).getSourceResId());
        // Tapping v_sound also silences a pre-alarm.
        a.findViewById(R.id.v_sound).performClick();
        assertNull(sound.get());
        assertEquals(View.GONE, visibility(a, R.id.v_sound));
    }

    @Test
    public void detail2AlarmsAroundTheTargetForCelsiusReadings() {
        FoodDetail2Activity activity = open(candyList(0), 1, FoodDetail2Activity.class);
        // Target 1060 tenths is 106 ℃, the food's start value, and the pre-alarm band is 10 tenths
        // wide.
        assertAlarms(activity, () -> activity.mediaPlayer, 1, 1060, 10);
    }

    @Test
    public void frenchFriesStageSetsTheTargetAndItsTips() {
        // Stage targets per unit: the ℃ first and second fry, then the ℉ ones.
        String[][] targets = {{"163", "190"}, {"325", "375"}};
        for (int unit = 0; unit <= 1; unit++) {
            Intent intent = tap(deepFryList(unit), 1, View.NO_ID, FoodDetailFrenchFriesActivity.class);
            String u = unit == 0 ? "℃" : "℉";
            for (int stage = 0; stage <= 1; stage++) {
                // A fresh screen is opened from the same intent for each stage, since choosing a
                // stage hides the picker.
                FoodDetailFrenchFriesActivity activity = start(FoodDetailFrenchFriesActivity.class, intent);
                View choice = activity.findViewById(stage == 0 ? R.id.tv_first_fry : R.id.tv_second_fry);
                assertEquals((stage == 0 ? "First fry " : "Second fry ") + targets[unit][stage] + u, text(choice));
                choice.performClick();
                assertEquals(View.GONE, visibility(activity, R.id.ll_select));
                assertEquals(View.VISIBLE, visibility(activity, R.id.ll_select_first_second));
                assertEquals(targets[unit][stage], text(activity, R.id.tv_set_temperature));
                assertEquals(u, text(activity, R.id.tv_set_temperature_unit));
                assertTips(activity, stage == 0 ? R.string.str_food_type_2_4_first_text
                        : R.string.str_food_type_2_4_second_text, false);
            }
        }
    }

    @Test
    public void frenchFriesTargetMovesWithinBoundsAndAlarmsForFahrenheitReadings() {
        Intent intent = tap(deepFryList(1), 1, View.NO_ID, FoodDetailFrenchFriesActivity.class);
        FoodDetailFrenchFriesActivity second = start(FoodDetailFrenchFriesActivity.class, intent);
        second.findViewById(R.id.tv_second_fry).performClick();
        assertPlusMinus(second, 375);
        FoodDetailFrenchFriesActivity first = start(FoodDetailFrenchFriesActivity.class, intent);
        // Before a stage is chosen, a reading of 70.0 ℉ starts no sound.
        reading(2, 700, 0);
        assertNull(first.mediaPlayer);
        first.findViewById(R.id.tv_first_fry).performClick();
        // The first fry at 325 ℉ is 3250 tenths, with a pre-alarm band 20 tenths wide.
        assertAlarms(first, () -> first.mediaPlayer, 2, 3250, 20);
    }
}

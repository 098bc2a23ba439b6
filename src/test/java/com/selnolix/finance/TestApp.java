package com.selnolix.finance;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.ID;
import com.selnolix.finance.view.FinanceListView;
import com.selnolix.finance.view.FormActivity;
import com.selnolix.finance.view.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Runs the app as Android would under Robolectric: the launcher activity on a fresh data folder,
 * then the activities it starts, and reads back what the screen shows.
 */
public class TestApp {

	/** Starts view.WelcomeActivity on a fresh data folder and follows it to MainActivity. */
	public static MainActivity start() {
		if (DBTool.database != null) DBTool.database.close();
		DBTool.database = null;
		Config.main = null;
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
		idle();
		return main;
	}

	/** Runs what is posted to the main thread until the condition holds (20 s at most). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs a menu command as a menu item would, and opens the form it starts, if any. */
	public static FormActivity menu(ID cmd) {
		Config.main.menuAction(cmd);
		return nextForm();
	}

	/** The items (sub-menu items too) that MainActivity's context menu for view v offers. */
	public static List<MenuItem> contextMenu(View v) {
		RoboMenu menu = new RoboMenu(Config.main);
		ContextMenu cm = (ContextMenu) Proxy.newProxyInstance(ContextMenu.class.getClassLoader(),
				new Class<?>[] { ContextMenu.class },
				(proxy, m, args) -> m.getDeclaringClass() == ContextMenu.class ? proxy : m.invoke(menu, args));
		Config.main.onCreateContextMenu(cm, v, null);
		List<MenuItem> items = new ArrayList<>();
		addItems(menu, items);
		return items;
	}

	static void addItems(Menu menu, List<MenuItem> items) {
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			items.add(item);
			if (item.hasSubMenu()) addItems(item.getSubMenu(), items);
		}
	}

	/** The titles of those items. */
	public static List<String> menuTitles(View v) {
		List<String> titles = new ArrayList<>();
		for (MenuItem item : contextMenu(v)) titles.add(String.valueOf(item.getTitle()));
		return titles;
	}

	/** The title bar and the text of each row of the current list, one row a line. */
	public static String screen(MainActivity main) {
		StringBuilder sb = new StringBuilder();
		sb.append(title(main)).append('\n');
		ListAdapter adapter = main.listview.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, main.listview);
			String text = text(row).trim();
			if (text.length() > 0) sb.append(text).append('\n');
		}
		return sb.toString();
	}

	static String title(MainActivity main) {
		return text(main.findViewById(ID.ID_MAIN_TITLE_BAR.ordinal())).trim();
	}

	/** All text shown in a view and its children, separated by spaces. */
	public static String text(View v) {
		if (v instanceof TextView) return ((TextView) v).getText() + " ";
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) sb.append(text(g.getChildAt(i)));
		}
		return sb.toString();
	}

	/** The input of the form row whose label is given. */
	public static View field(FormActivity form, String label) {
		View row = first(form.getWindow().getDecorView(), v -> {
			if (!(v instanceof LinearLayout) || ((LinearLayout) v).getChildCount() != 2) return false;
			View l = ((LinearLayout) v).getChildAt(0);
			return l instanceof TextView && !(l instanceof Button) && label.equals(((TextView) l).getText().toString());
		});
		assertNotNull("no row " + label, row);
		return ((LinearLayout) row).getChildAt(1);
	}

	/** The text a text row of the form holds. */
	public static String get(FormActivity form, String label) {
		return ((EditText) field(form, label)).getText().toString();
	}

	/** v and the views below it, in order, that pass the test. */
	public static List<View> views(View v, Predicate<View> test) {
		List<View> found = new ArrayList<>();
		if (test.test(v)) found.add(v);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) found.addAll(views(g.getChildAt(i), test));
		}
		return found;
	}

	static View first(View v, Predicate<View> test) {
		List<View> found = views(v, test);
		return found.isEmpty() ? null : found.get(0);
	}

	/** Types text into a text row, picks the named item of a spinner row, or sets a check box. */
	public static void set(FormActivity form, String label, String value) {
		View v = field(form, label);
		if (v instanceof EditText) ((EditText) v).setText(value);
		else if (v instanceof CheckBox) ((CheckBox) v).setChecked(Boolean.parseBoolean(value));
		else if (v instanceof Spinner) {
			Spinner sp = (Spinner) v;
			for (int i = 0; i < sp.getCount(); i++)
				if (String.valueOf(sp.getItemAtPosition(i)).equals(value)) {
					sp.setSelection(i);
					return;
				}
			throw new AssertionError("no item " + value + " in " + label);
		} else throw new AssertionError(label + " is not an input");
	}

	/** Presses the form's 确定 button and returns the error it shows ("" when it closed). */
	public static String ok(FormActivity form) {
		press(form.getWindow().getDecorView(), "确定");
		idle();
		if (form.isFinishing()) return "";
		return String.valueOf(((TextView) first(form.getWindow().getDecorView(), v -> v instanceof TextView
				&& !(v instanceof Button) && ((TextView) v).getCurrentTextColor() == 0xffff0000)).getText());
	}

	/** Runs a command's form with the given rows (label, value, ...) and presses 确定; returns what ok() does. */
	public static String run(ID cmd, String... rows) {
		FormActivity form = menu(cmd);
		assertNotNull(cmd + " opened no form", form);
		return fill(form, rows);
	}

	/** Fills the rows (label, value, ...) of an open form and presses 确定; returns what ok() does. */
	public static String fill(FormActivity form, String... rows) {
		assertNotNull(form);
		for (int i = 0; i < rows.length; i += 2) set(form, rows[i], rows[i + 1]);
		return ok(form);
	}

	/** Clicks the button with this text in v or below it; false when there is none. */
	public static boolean press(View v, String text) {
		Button b = findButton(v, text);
		if (b != null) b.performClick();
		return b != null;
	}

	/**
	 * Starts stubs/server.py on a free loopback port with a fresh data folder (extra arguments are
	 * passed on) and points the app's account and quote hosts at it. Stop it with stopServer().
	 */
	public static File startServer(String... extra) throws Exception {
		File data = Files.createTempDirectory("server").toFile();
		List<String> cmd = new ArrayList<>(Arrays.asList("python3", "stubs/server.py", "--port", "0", "--data", data.getPath()));
		cmd.addAll(Arrays.asList(extra));
		server = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		String url = line.substring(line.indexOf("http"));
		System.setProperty("finance.server", url);
		System.setProperty("finance.quote", url);
		return data;
	}

	static Process server;

	public static void stopServer() {
		if (server != null) server.destroy();
		server = null;
	}

	/**
	 * Waits until the two neighbour pages, which MainActivity fills on a worker thread after each
	 * tab change, show the lists of the tabs beside the current one (their rows are then built
	 * for the right list).
	 */
	public static void settle() {
		MainActivity main = Config.main;
		int n = main.tab_function.size();
		waitFor(() -> filled(main, 0, main.tab_function.get((main.cur_tab_index + n - 1) % n))
				&& filled(main, 2, main.tab_function.get((main.cur_tab_index + 1) % n)));
	}

	static boolean filled(MainActivity main, int page, ID content) {
		FinanceListView lv = main.viewpager_adapter.get(page);
		return lv.contentid == content && lv.getAdapter() == lv.listadapter;
	}

	/** The button of MainActivity's window with this text (菜单, 记账, 导航, or a 导航 icon). */
	public static Button button(String text) {
		Button b = findButton(Config.main.getWindow().getDecorView(), text);
		assertNotNull("no button " + text, b);
		return b;
	}

	static Button findButton(View v, String text) {
		return (Button) first(v, b -> b instanceof Button && text.equals(((Button) b).getText().toString()));
	}

	/** Opens a tab through the 导航 grid (首页, 收支, 报表 ...) and waits for the pages to settle. */
	public static void tab(String name) {
		button("导航").performClick();
		idle();
		button(name).performClick();
		idle();
		settle();
	}

	/** Opens the FormActivity that the app has just started (after a list click, say), if any. */
	public static FormActivity nextForm() {
		idle();
		Intent next = shadowOf(Config.main).getNextStartedActivity();
		if (next == null) return null;
		FormActivity form = Robolectric.buildActivity(FormActivity.class, next).setup().get();
		idle();
		return form;
	}

	/** The titles MainActivity's 菜单 button offers for the screen shown now. */
	public static List<String> menuTitles() {
		return menuTitles(Config.main.menubutton);
	}

	/** The title bar and rows of MainActivity's current list (see screen(MainActivity)). */
	public static String screen() {
		return screen(Config.main);
	}

	/** Shows this list and returns its screen. */
	public static String show(ID list) {
		Config.main.listview.display(list);
		return screen();
	}

	/** The position of the first record row (id >= 0) of the current list whose text contains text, else of the first other row. */
	public static int row(String text) {
		FinanceListView lv = Config.main.listview;
		ListAdapter adapter = lv.getAdapter();
		for (boolean record : new boolean[] { true, false })
			for (int i = 0; i < adapter.getCount(); i++)
				if ((adapter.getItemId(i) >= 0) == record && text(adapter.getView(i, null, lv)).contains(text)) return i;
		throw new AssertionError("no row " + text + " in\n" + screen());
	}

	/** Clicks, as a finger would, the first row of the current list whose text contains text, and waits for what it opens. */
	public static void clickRow(String text) {
		FinanceListView lv = Config.main.listview;
		int i = row(text), depth = lv.viewstack.size();
		long id = lv.getAdapter().getItemId(i);
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, id);
		// a row below 0 acts at once; a record row 150 ms later, from a worker thread through the
		// handler, by opening a page or a form; isdealing is cleared when the list takes clicks again
		waitFor(() -> !lv.isdealing && (id < 0 || lv.viewstack.size() > depth
				|| shadowOf(Config.main).peekNextStartedActivity() != null));
	}

	/** Opens the row with this id of the current list as a click on it does (selectAction). */
	public static void open(int id) {
		Config.main.listview.selected_new_id = id;
		Config.main.listview.selectAction();
		idle();
	}

	/** The message of the dialog shown last, or null when none is showing. */
	public static String dialogText() {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing()) return null;
		return String.valueOf(((TextView) d.findViewById(android.R.id.message)).getText());
	}

	/** Runs action and waits for the note (a toast) it ends with; returns the note's text. */
	public static String toast(Runnable action) {
		int toasts = ShadowToast.shownToastCount();
		action.run();
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		return text(ShadowToast.getLatestToast().getView()).trim();
	}

	/** The balance of 现金 (deposit 1), in fen. */
	public static long cash() {
		return new Deposit(1).sum;
	}

	/** Presses the positive button of the dialog shown last. */
	public static void confirm() {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((androidx.appcompat.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Runs an in-place command and presses 确认 on its question; returns the note shown then, if any. */
	public static String confirmed(ID cmd) {
		Config.main.menuAction(cmd);
		confirm();
		String note = dialogText();
		if (note != null) confirm();
		return note;
	}
}

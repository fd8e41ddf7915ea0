/*
 * Robolectric tests that launch MainActivity and drive it through its button taps, recreation and
 * options menu. The three parallel arrays list each button id, the raw sound it should play and
 * its label, and the tests walk them by index. Playback is checked through Robolectric's SoundPool
 * shadow, and dialogs through the alert-dialog shadow. The exit test swaps the JVM security
 * manager for the length of one menu action and restores it afterwards.
 */
package sl.xzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioPlaybackConfiguration;
import android.media.SoundPool;
import android.os.Looper;
import android.view.Menu;
import android.widget.Button;
import java.security.Permission;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Index i in BUTTONS, SOUNDS and LABELS describes one button, so the three arrays must keep
	 * the same order and length, or labels and sounds get paired with the wrong button.
	 */
	private static final int[] BUTTONS = { R.id.gou, R.id.laohu, R.id.laoying, R.id.ma, R.id.mao, R.id.meizhouhu,
			R.id.muniu, R.id.qianniao, R.id.wuya, R.id.xiaoyanggao, R.id.yazi, R.id.zhuomuniao };
	private static final int[] SOUNDS = { R.raw.gou, R.raw.laohu, R.raw.laoying, R.raw.ma, R.raw.mao, R.raw.meizhouhu,
			R.raw.muniu, R.raw.qianniao, R.raw.wuya, R.raw.xiaoyanggao, R.raw.yazi, R.raw.zhuomuniao };
	private static final String[] LABELS = { "狗", "老虎", "老鹰", "马", "猫", "美洲虎", "母牛", "千鸟", "乌鸦", "小羊羔", "鸭子",
			"啄木鸟" };

	/** Starts MainActivity the way the launcher does, from the manifest's launch intent. */
	private MainActivity start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("sl.xzq");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		// setup() takes the activity through create, start, resume and visible, so the views are
		// attached and laid out before the visibility checks run.
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	@Test
	public void startShowsTheTwelveLabelledButtons() {
		MainActivity activity = start();
		for (int i = 0; i < BUTTONS.length; i++) {
			Button button = activity.findViewById(BUTTONS[i]);
			assertEquals(LABELS[i], button.getText().toString());
			// isShown needs the button and all its ancestors visible, and getGlobalVisibleRect
			// returns false when the button has no visible area on screen, so together they
			// require a drawn button.
			assertTrue(LABELS[i], button.isShown() && button.getGlobalVisibleRect(new Rect()));
			// the real SoundPool.load opens the raw sound like this
			assertTrue(LABELS[i], activity.getResources().openRawResourceFd(SOUNDS[i]).getLength() > 0);
		}
	}

	@Test
	public void eachTapPlaysItsOwnSoundAndNoOther() {
		MainActivity activity = start();
		ShadowSoundPool pool = shadowOf(activity.spool);
		for (int i = 0; i < BUTTONS.length; i++) {
			// Resetting the played record before each tap keeps earlier taps from counting;
			// without it, every sound j < i would read as played on tap i.
			pool.clearPlayed();
			activity.findViewById(BUTTONS[i]).performClick();
			for (int j = 0; j < SOUNDS.length; j++) {
				// The expected value is i == j. On the first tap (i = 0), only SOUNDS[0] may be
				// reported as played, and the whole loop makes 144 checks.
				assertEquals(LABELS[i] + " -> " + LABELS[j], i == j, pool.wasResourcePlayed(SOUNDS[j]));
			}
		}
	}

	@Test
	public void recreatingReleasesTheOldPoolAndTheNewOnePlays() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		SoundPool old = controller.get().spool;
		// SoundPool exposes no state getter, so mState is read by reflection. The pool starts out
		// IDLE and must read RELEASED once the activity is recreated.
		assertEquals(AudioPlaybackConfiguration.PLAYER_STATE_IDLE, (int) ReflectionHelpers.getField(old, "mState"));
		controller.recreate();
		assertEquals(AudioPlaybackConfiguration.PLAYER_STATE_RELEASED, (int) ReflectionHelpers.getField(old, "mState"));
		// After recreate, controller.get() returns the new activity, so this tap exercises the
		// pool that replaced the old one.
		controller.get().findViewById(R.id.gou).performClick();
		assertTrue(shadowOf(controller.get().spool).wasResourcePlayed(R.raw.gou));
	}

	@Test
	public void aboutShowsTheAuthorAndOkClosesIt() {
		MainActivity activity = start();
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertEquals("关于", menu.findItem(MainActivity.MENU_ABOUT).getTitle().toString());
		menu.performIdentifierAction(MainActivity.MENU_ABOUT, 0);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("关于作者", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("author@mail.example"));
		assertEquals(R.drawable.icon, shadowOf(dialog).getIconId());

		Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("确定", ok.getText().toString());
		ok.performClick();
		// The dismissal is queued on the main looper, so the dialog only stops showing after the
		// looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aMenuIdThatIsNeitherItemOpensNothing() {
		MainActivity activity = start();
		// onOptionsItemSelected must return false for an id it does not handle, and no dialog may
		// appear.
		assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(MainActivity.MENU_EXIT + 1)));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void exitEndsTheProcessWithStatusZero() {
		MainActivity activity = start();
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertEquals("退出", menu.findItem(MainActivity.MENU_EXIT).getTitle().toString());
		SecurityManager before = System.getSecurityManager();
		// Turning checkExit into a SecurityException that carries the status keeps the test JVM
		// alive, and the empty checkPermission lets every other check pass, including restoring
		// the old manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission permission) {
			}
		});
		try {
			menu.performIdentifierAction(MainActivity.MENU_EXIT, 0);
			// Reached only if no exit was attempted. An AssertionError is not a SecurityException,
			// so it escapes the catch and fails the test.
			throw new AssertionError("Exit did not call System.exit");
		} catch (SecurityException expected) {
			assertEquals("exit 0", expected.getMessage());
		} finally {
			// Restoring in finally keeps later tests from running under the exit-blocking manager.
			System.setSecurityManager(before);
		}
	}
}

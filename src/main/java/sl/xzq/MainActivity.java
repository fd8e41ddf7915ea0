/*
 * Plays a short sound when one of twelve buttons is tapped, and adds an options menu with an info
 * dialog and an exit item. onCreate builds one SoundPool, loads each raw resource into it, and
 * keeps the returned sound ID in a matching field. Each button's listener passes its own field to
 * play. The pool is shared by all listeners and released in onDestroy.
 */
package sl.xzq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class MainActivity extends Activity {
	/**
	 * Item IDs used both when building the menu and when dispatching a selection, so the two
	 * values must stay distinct.
	 */
	protected static final int MENU_ABOUT = 1;
	protected static final int MENU_EXIT = 2;
	// SoundPool object
	SoundPool spool;
	// sound IDs of all loaded sounds
	int gouSound, laohuSound, laoyingSound, maSound, maoSound, meizhouhuSound, muniuSound, qianniaoSound, wuyaSound,
			xiaoyanggaoSound, yaziSound, zhuomuniaoSound;
	// references to the sound buttons
	Button gou, laohu, laoying, ma, mao, meizhouhu, muniu, qianniao, wuya, xiaoyanggao, yazi, zhuomuniao;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below; otherwise they return null
		// and setOnClickListener throws.
		setContentView(R.layout.main);

		// create the SoundPool
		spool = new SoundPool(3, AudioManager.STREAM_SYSTEM, 10);
		// load each raw sound file into the SoundPool and keep its sound ID
		gouSound = spool.load(this, R.raw.gou, 0);
		// Loading is asynchronous, so a tap that arrives before a sample finishes loading plays
		// nothing.
		laohuSound = spool.load(this, R.raw.laohu, 0);
		laoyingSound = spool.load(this, R.raw.laoying, 0);
		maSound = spool.load(this, R.raw.ma, 0);
		maoSound = spool.load(this, R.raw.mao, 0);
		meizhouhuSound = spool.load(this, R.raw.meizhouhu, 0);
		muniuSound = spool.load(this, R.raw.muniu, 0);
		qianniaoSound = spool.load(this, R.raw.qianniao, 0);
		wuyaSound = spool.load(this, R.raw.wuya, 0);
		xiaoyanggaoSound = spool.load(this, R.raw.xiaoyanggao, 0);
		yaziSound = spool.load(this, R.raw.yazi, 0);
		zhuomuniaoSound = spool.load(this, R.raw.zhuomuniao, 0);
		// bind a listener to each button that plays its sound
		gou = findViewById(R.id.gou);
		gou.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Full left and right volume, priority 1, loop 0 so the sample plays once, and
				// rate 1 for normal speed. With the pool capped at three streams, a fourth
				// overlapping tap stops the oldest of the equal-priority streams.
				spool.play(gouSound, 1, 1, 1, 0, 1);
			}
		});
		laohu = findViewById(R.id.laohu);
		laohu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				spool.play(laohuSound, 1, 1, 1, 0, 1);
			}
		});
		laoying = findViewById(R.id.laoying);
		laoying.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				spool.play(laoyingSound, 1, 1, 1, 0, 1);
			}
		});
		ma = findViewById(R.id.ma);
		ma.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				spool.play(maSound, 1, 1, 1, 0, 1);
			}
		});
		mao = findViewById(R.id.mao);
		mao.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				spool.play(maoSound, 1, 1, 1, 0, 1);
			}
		});
		meizhouhu = findViewById(R.id.meizhouhu);
		meizhouhu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				spool.play(meizhouhuSound, 1, 1, 1, 0, 1);
			}
		});
		muniu = findViewById(R.id.muniu);
		muniu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				spool.play(muniuSound, 1, 1, 1, 0, 1);
			}
		});
		qianniao = findViewById(R.id.qianniao);
		qianniao.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				spool.play(qianniaoSound, 1, 1, 1, 0, 1);
			}
		});
		wuya = findViewById(R.id.wuya);
		wuya.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				spool.play(wuyaSound, 1, 1, 1, 0, 1);
			}
		});
		xiaoyanggao = findViewById(R.id.xiaoyanggao);
		xiaoyanggao.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				spool.play(xiaoyanggaoSound, 1, 1, 1, 0, 1);
			}
		});
		yazi = findViewById(R.id.yazi);
		yazi.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				spool.play(yaziSound, 1, 1, 1, 0, 1);
			}
		});
		zhuomuniao = findViewById(R.id.zhuomuniao);
		zhuomuniao.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				spool.play(zhuomuniaoSound, 1, 1, 1, 0, 1);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// free the SoundPool and its loaded sounds; onCreate makes a new one if the activity returns
		spool.release();
		// The pool is released before the superclass teardown; onCreate builds a new pool if the
		// activity is created again.
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item IDs given here are the ones the switch in onOptionsItemSelected matches on.
		menu.add(Menu.NONE, MENU_ABOUT, Menu.NONE, "\u5173\u4e8e");
		menu.add(Menu.NONE, MENU_EXIT, Menu.NONE, "\u9000\u51fa");
		// The Activity default returns true, which lets the menu be shown.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_ABOUT:
			new AlertDialog.Builder(this).setTitle("\u5173\u4e8e\u4f5c\u8005").setMessage("\u5f20\u660e  \nauthor@mail.example").setIcon(
					R.drawable.icon).setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {

				// Nothing to do here: a builder button dismisses the dialog by itself when tapped.
				public void onClick(DialogInterface dialog, int which) {

				}
			}).show();
			break;
		case MENU_EXIT:
			// Ends the process at once, so lifecycle callbacks such as onDestroy do not run.
			System.exit(0);
		}

		// Reached after the info dialog is shown and for any unmatched ID; the superclass reports
		// such items as not handled.
		return super.onOptionsItemSelected(item);
	}
}

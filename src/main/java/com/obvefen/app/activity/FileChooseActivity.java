/*
 * Lets the user browse external storage and hands a chosen path back to the caller as a RESULT_OK
 * intent extra under STRING_RETURN. The caller passes bit flags under STRING_FILTER, defaulting to
 * FILTER_FILE, and an optional starting directory under "path". Item taps, the download-folder
 * button and the back key all change currentDir and call showSubFiles, which rebuilds the list and
 * a fresh adapter. The Done button builds its result from currentDir or from the adapter's checked
 * entries.
 */
package com.obvefen.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.adapter.FilelistAdapter;
import com.obvefen.new168.util.TestLog;
import com.obvefen.new168.util.ToastUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FileChooseActivity extends Activity {

	/**
	 * The flags are separate bits meant to be ORed: FILTER_DIR | FILTER_MULTI is 0x101, which sets
	 * chooseDir and chooseMulti below.
	 */
	public static final int FILTER_DIR = 1;
	public static final int FILTER_FILE = 0x10;
	public static final int FILTER_MULTI = 0x100;

	public static final String STRING_FILTER = "filter_name";
	public static final String STRING_RETURN = "return_string";

	TextView tvFilePath = null;
	ListView lvFileList = null;
	LinearLayout llBottom = null;
	Button btDone = null;
	Button btCancel = null, download_folder = null;

	/**
	 * Shared with the adapter, so a list index is also an adapter position and a checked-list
	 * index.
	 */
	ArrayList<File> files = null;
	FilelistAdapter adapter = null;
	/**
	 * True when currentDir has no parent; then no parent entry is placed at position 0.
	 */
	boolean isRoot = false;
	File currentDir = null;

	int filter;
	boolean chooseDir = false;
	boolean chooseFile = false;
	boolean chooseMulti = false;
	public String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_choose);

		tvFilePath = (TextView) findViewById(R.id.fcFilePath);
		lvFileList = (ListView) findViewById(R.id.fcFileList);
		llBottom = (LinearLayout) findViewById(R.id.linearLayoutFcBottom);
		btDone = (Button) findViewById(R.id.buttonFcDone);
		btCancel = (Button) findViewById(R.id.buttonFcCancel);
		download_folder = (Button) findViewById(R.id.download_folder);


		files = new ArrayList<File>();

		Intent intent = getIntent();
		filter = intent.getIntExtra(FileChooseActivity.STRING_FILTER,
				FileChooseActivity.FILTER_FILE);
		path = intent.getStringExtra("path");

		// For example, a filter of 0x11 sets chooseDir and chooseFile and leaves chooseMulti
		// false.
		chooseDir = (filter & FILTER_DIR) != 0;
		chooseFile = (filter & FILTER_FILE) != 0;
		chooseMulti = (filter & FILTER_MULTI) != 0;


		llBottom.setVisibility(View.VISIBLE);

		OnFileItemClickListener listener1 = new OnFileItemClickListener();
		OnFcButtonClickListener listener2 = new OnFcButtonClickListener();
		lvFileList.setOnItemClickListener(listener1);
		btDone.setOnClickListener(listener2);
		btCancel.setOnClickListener(listener2);
		download_folder.setOnClickListener(listener2);

		// If storage is not mounted, currentDir stays null and showSubFiles returns at once,
		// leaving the list empty.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			if (TextUtils.isEmpty(path)){
				currentDir = Environment.getExternalStorageDirectory();
			} else {
				currentDir = new File(path);
			}
		}

		showSubFiles();
	}

	private void showSubFiles() {
		if (currentDir == null)
			return;

		isRoot = currentDir.getParent() == null;

		tvFilePath.setText(currentDir.getAbsolutePath());
		// The list is cleared, filled and sorted on the main thread once the result is posted
		// back, so the attached adapter never sees it change in between.
		Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> subscriber) {
				subscriber.onNext("");
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<String>() {
					@Override
					public void call(String data) {
						// currentDir can become null between posting and delivery if the back key
						// walked past the filesystem root.
						if (currentDir == null)
							return;
						files.clear();
						readSubFiles();
						sortSubFiles();
						if (!isRoot) {
							// The parent is inserted after sorting so it stays at position 0,
							// which the item click listener relies on.
							files.add(0, currentDir.getParentFile());
						}

						// A new adapter is built on every refresh, so checked marks do not carry
						// over into another directory.
						adapter = new FilelistAdapter(FileChooseActivity.this,
								files, isRoot, chooseMulti);
						lvFileList.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				});
		}

	/**
	 * 读取子文件
	 */
	private void readSubFiles() {
		File[] tmpFiles = currentDir.listFiles(new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				// Directories are always listed; regular files appear only when FILTER_FILE was
				// set, so FILTER_DIR alone shows directories only.
				return pathname.isDirectory() || chooseFile;
			}
		});
		// listFiles returns null for an unreadable directory; the list then holds only the parent
		// entry, if any.
		if (tmpFiles != null && tmpFiles.length > 0) {
			for (File f : tmpFiles)
				files.add(f);
		}
	}

	/**
	 * 对文件进行排序
	 */
	private void sortSubFiles() {
		Collections.sort(files, new Comparator<File>() {
			@Override
			public int compare(File file1, File file2) {
				// Directories sort before files, and each group sorts by case-sensitive
				// String.compareTo, so "B" comes before "a".
				if (file1.isDirectory() && !file2.isDirectory()) {
					return -1;
				} else if (!file1.isDirectory() && file2.isDirectory()) {
					return +1;
				} else {
					return file1.getName().compareTo(file2.getName());
				}
			}
		});
	}

	private class OnFileItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			File file = (File) adapter.getItem(position);
			// Below the root, position 0 is the parent entry and navigates upward.
			if (isRoot || position != 0) {
				// Tapping a directory opens it, while tapping a file returns its path at once
				// without the Done button.
				currentDir = file;
				if (currentDir.isDirectory()) {
					showSubFiles();
				} else {
					Intent intent = new Intent();
					intent.putExtra(STRING_RETURN, currentDir.getAbsolutePath());
					setResult(RESULT_OK, intent);
					finish();
				}
			} else {
				currentDir = file;
				showSubFiles();
			}
			TestLog.i("FileChooseActivity onItemClick currentDir=" + currentDir);
		}

	}

	private class OnFcButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.buttonFcCancel:
				finish();
				break;
			case R.id.download_folder:
				// Overwrites path and repeats the mount check from onCreate; if storage is
				// unmounted, currentDir keeps its old value and is simply redisplayed.
				path = LinyingConfig.DOWNLOADFOLDER;

				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					if (TextUtils.isEmpty(path)){
						currentDir = Environment.getExternalStorageDirectory();
					} else {
						currentDir = new File(path);
					}
				}
				showSubFiles();
				break;
			case R.id.buttonFcDone:
				Intent intent = new Intent();
				String res = "";
				// Checked entries are joined with the three-character separator quote, space,
				// quote; checked "a" and "b" give "a' 'b' '", which is trimmed to "a' 'b".
				if (chooseMulti) {
					StringBuilder result = new StringBuilder("");
					List<Boolean> checkList = adapter.getCheckedIndexList();
					for (int i = 0; i < checkList.size(); i++) {
						if (checkList.get(i))
							result.append(files.get(i) + "' '");
					}
					// Trims only if something was appended, so no checked entry gives an empty
					// result.
					if (result.length() > 3)
						result.setLength(result.length() - 3);
					res = result.toString();
				} else {
					// In single mode the result is the directory being shown, since tapping a file
					// already returned it.
					res = currentDir.getAbsolutePath();
				}

				// Only a filter of exactly FILTER_FILE is checked; here res is the shown
				// directory, so the toast appears and the activity stays open.
				if (filter == FILTER_FILE && !(new File(res).isFile())) {
					ToastUtils.getInstance().toastforText(FileChooseActivity.this, "请选择文件");
					break;
				}
				intent.putExtra(STRING_RETURN, res);
				setResult(RESULT_OK, intent);
				finish();
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back moves up one directory; at the filesystem root the parent is null and the
			// activity closes.
			currentDir = currentDir == null ? null : currentDir.getParentFile();
			if (currentDir == null) {
				finish();
			} else {
				showSubFiles();
			}
			// Returning true consumes the key, so the default back handling does not also finish
			// the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		super.finish();
		// Logs the stack of whichever path called finish.
		TestLog.i(Log.getStackTraceString(new Throwable()));
	}
}
